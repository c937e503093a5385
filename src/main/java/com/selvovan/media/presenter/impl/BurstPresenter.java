/*
 * Deletes selected items from a burst group on the device and reports the outcome to the burst
 * view. The constructor registers a response listener on the shared AP03RequestHelper. deleteBurst
 * records whether the whole group was selected and queues a one-shot delete command. The listener
 * later turns the reply into deleteBurstSuccess or deleteBurstFail. removeListener detaches that
 * listener again and must be called when the presenter is discarded.
 */
package com.selvovan.media.presenter.impl;

import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseModel;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.localhttp.AP03MessageDispatchUtils;
import com.selvovan.localhttp.AP03RequestHelper;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BurstInfo;
import com.selvovan.media.ui.view.IBurstView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BurstPresenter extends BasePresenter<IBurstView, BaseModel> {
    /**
     * Only requestCode 1 with a JSON reply whose code is 1 counts as success; a parse error, any
     * other code or any other requestCode goes to deleteBurstFail.
     */
    private PVW4RequestSimpleListener mRequestListener = new PVW4RequestSimpleListener() {
        @Override
        public void deleteBurstData(int requestCode, String result) {
            super.deleteBurstData(requestCode, result);

            if (requestCode == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int state = jsonObject.optInt("code");
                    if (state == 1) {
                        // isDeleteAll is read from the field set by the latest deleteBurst call,
                        // so the view learns whether the whole group was removed.
                        mMvpView.deleteBurstSuccess(isDeleteAll);
                    } else {
                        mMvpView.deleteBurstFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMvpView.deleteBurstFail();
                }
            } else {
                Logger.t("media").e("onFailure=deleteBurstData");
                mMvpView.deleteBurstFail();
            }
        }
    };
    private AP03RequestHelper mRequestHelper;
    private boolean isDeleteAll;

    public BurstPresenter() {
        mRequestHelper = AP03RequestHelper.get();
        mRequestHelper.addListener(mRequestListener);
    }

    public void deleteBurst(String burstID, ArrayList<BurstInfo> selectList, ArrayList<BurstInfo> allList) {
        // Only list sizes are compared: selecting 3 of 3 frames sets this true, 2 of 3 sets it
        // false.
        isDeleteAll = selectList.size() == allList.size();
        String assetIds = getBurstAssertIds(selectList);
        Logger.w("media---deleteBurst ids= " + assetIds + " burstId= " + burstID);

        AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().deleteBurstData(burstID, assetIds).build());
    }

    /**
     * Joins asset ids with commas and no trailing separator, e.g. ids 5, 7 and 9 give "5,7,9".
     */
    private String getBurstAssertIds(ArrayList<BurstInfo> selectList) {
        StringBuilder sb = new StringBuilder();

        int size = selectList.size();

        for (int i = 0; i < size; i++) {
            BurstInfo burstInfo = selectList.get(i);
            sb.append(burstInfo.getAssetId());
            if (i < size - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    public void removeListener() {
        mRequestHelper.removeListener(mRequestListener);
    }
}
