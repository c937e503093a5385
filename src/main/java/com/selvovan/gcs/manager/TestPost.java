/*
 * Sends one firmware query with fixed arguments through the Retrofit service. On success the
 * parsed list is logged as JSON; on failure a bare message is logged. Nothing is returned, and the
 * result goes only to the log.
 */
package com.selvovan.gcs.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.selvovan.base.net.RetrofitHelper;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.observable.ObservableLoader;
import com.selvovan.base.net.observable.RequestObservable;

import java.util.List;

public class TestPost {

    public void testBody() {
        // The four string arguments are passed to remote_query exactly as written.
        ObservableLoader.getObservable(
                RetrofitHelper.getRetrofitHelper().getService(PVW4FirmWareUpdateManager.Remote_FirmWare.class).remote_query("PVW4RC", "remote_7", "remote_7", "DL01_5,MCU_5,WIFI_5")
        ).subscribe(new RequestObservable<List<FirmwareQueryModel>>() {
            @Override
            public void onSuccess(List<FirmwareQueryModel> models) throws Exception {
                Log.w("lzqOk", "succed:" + new Gson().toJson(models));
            }

            @Override
            public void onFailure(ApiException e) throws Exception {
                Log.w("lzqOk", "onFailure:");
            }
        });
    }

}
