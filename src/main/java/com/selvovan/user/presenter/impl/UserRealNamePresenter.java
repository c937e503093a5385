/*
 * Builds real-name registration requests, runs each on the IO scheduler and delivers the result to
 * the view on the main thread. Each public method first fetches the UserApi and calls
 * urnFail(null) at once if it is absent. The save and the edit share deviceMap for the common
 * fields and then add their own key. The request helper sends every reply through one success test
 * and every error through fail, so each call ends in at most one view callback.
 */
package com.selvovan.user.presenter.impl;

import com.selvovan.base.base.BaseModel;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.user.api.UrnManager;
import com.selvovan.user.api.UserApi;
import com.selvovan.user.bean.UrnBaseBean;
import com.selvovan.user.bean.UrnDeviceBean;
import com.selvovan.user.bean.UrnRegisterBean;
import com.selvovan.user.presenter.IUserRealNamePresenter;
import com.selvovan.user.ui.view.IUserRealNameView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Real-name (UAS) registration calls of the user's devices. A reply counts as success when its
 * code is 0; any other code, a failed request or a missing UserApi reaches the view as urnFail.
 */
public class UserRealNamePresenter extends BasePresenter<IUserRealNameView, BaseModel> implements IUserRealNamePresenter {

    /**
     * Callers pass the product id, its name, the serial number and the register number.
     */
    @Override
    public void umRnrSaveDevice(String deviceId, String deviceName, String devicePsn, String realRegisterNumber) {
        UserApi userApi = UrnManager.getInstance().getUserApi();
        if (userApi == null) {
            fail(null);
            return;
        }
        // Only the identifying key differs between a new save (deviceId) and an edit (id); userId
        // comes from the stored profile.
        HashMap<String, String> map = deviceMap(deviceName, devicePsn, realRegisterNumber);
        map.put("deviceId", deviceId);
        request(userApi.umRnrSaveDevice(map), bean -> mMvpView.urnSaveSuccess());
    }

    /**
     * Callers pass the id of the registered record instead of the product id.
     */
    @Override
    public void reEditRnrSaveDevice(String recordId, String deviceName, String devicePsn, String realRegisterNumber) {
        UserApi userApi = UrnManager.getInstance().getUserApi();
        if (userApi == null) {
            fail(null);
            return;
        }
        HashMap<String, String> map = deviceMap(deviceName, devicePsn, realRegisterNumber);
        map.put("id", recordId);
        request(userApi.reEditRnrSaveDevice(map), bean -> mMvpView.urnSaveSuccess());
    }

    @Override
    public void umRnrDeleteDevice(int id) {
        UserApi userApi = UrnManager.getInstance().getUserApi();
        if (userApi == null) {
            fail(null);
            return;
        }
        request(userApi.umRnrDeleteDevice(id), bean -> mMvpView.urnDeleteSuccess());
    }

    @Override
    public void umRnrQueryDeviceList() {
        UserApi userApi = UrnManager.getInstance().getUserApi();
        if (userApi == null) {
            fail(null);
            return;
        }
        // request passes the reply as UrnBaseBean, so it is cast back to UrnDeviceBean to read the
        // device list.
        request(userApi.umRnrQueryDeviceList(), bean -> mMvpView.urnDeviceSuccess(((UrnDeviceBean) bean).getDeviceList()));
    }

    @Override
    public void umRnrQueryHadDevice() {
        UserApi userApi = UrnManager.getInstance().getUserApi();
        if (userApi == null) {
            fail(null);
            return;
        }
        // Unlike the product list, this query is scoped to the current user by the id read from
        // stored preferences, and the reply is cast to UrnRegisterBean for its list.
        request(userApi.umRnrQueryHadDevice(SharedPreferencesUtils.getInstance().getUserInfo().getUserId()),
                bean -> mMvpView.urnRegisterSuccess(((UrnRegisterBean) bean).getUserDeviceList()));
    }

    /**
     * Values are put in unchanged, with no trimming or checks, so null or blank input is passed as
     * given.
     */
    private HashMap<String, String> deviceMap(String deviceName, String devicePsn, String realRegisterNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getInstance().getUserInfo().getUserId());
        map.put("deviceName", deviceName);
        map.put("devicePsn", devicePsn);
        map.put("realRegisterNumber", realRegisterNumber);
        return map;
    }

    /**
     * Subscribes at once and keeps no Disposable, so a reply can arrive after the view has
     * detached; both callbacks check mMvpView before touching it.
     */
    private void request(Observable<? extends UrnBaseBean> observable, Consumer<UrnBaseBean> onSuccess) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mMvpView == null) {
                        return;
                    }
                    // A null reply and a non-zero code both end in fail(null), so the view gets no
                    // message text; only a thrown error carries one.
                    if (bean != null && bean.getCode() == 0) {
                        onSuccess.accept(bean);
                    } else {
                        fail(null);
                    }
                }, throwable -> fail(throwable.getMessage()));
    }

    /**
     * Single exit for every failure path, including the missing-API checks; it does nothing when
     * no view is attached.
     */
    private void fail(String message) {
        if (mMvpView != null) {
            mMvpView.urnFail(message);
        }
    }
}
