/*
 * Uploads an avatar image and submits profile changes for the personal-info view. uploadPicture
 * sends the file as multipart and passes the resulting URL to the view before signalling
 * success(300). modifyPersonalInfo sends the edited fields and, on success, replaces the locally
 * stored user info with the server's copy before signalling success(400). Both report failures
 * through failure with the error message.
 */
package com.selvovan.user.presenter.impl;

import android.text.TextUtils;

import com.selvovan.base.base.BaseModel;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.model.UploadModel;
import com.selvovan.base.model.UserInfo;
import com.selvovan.base.model.UserModel;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.observable.ObservableLoader;
import com.selvovan.base.net.observable.RequestObservable;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.user.api.UrnManager;
import com.selvovan.user.presenter.IPersonalInfoPresenter;
import com.selvovan.user.ui.view.IPersonalInfoView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoPresenter extends BasePresenter<IPersonalInfoView, BaseModel> implements IPersonalInfoPresenter {
    @Override
    public void uploadPicture(String localPicturePath) {
        File file = new File(localPicturePath);
        // The part is named "file" and its filename always gets ".jpg" appended, so photo.png is
        // uploaded as photo.png.jpg.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("file", file.getName() + ".jpg", requestBody);

        ObservableLoader.getObservable(UrnManager.getInstance().getUserApi().upload(part))
                .subscribe(new RequestObservable<UploadModel>() {
                    @Override
                    public void onSuccess(UploadModel baseResult) {
                        String url = baseResult.getUrl();
                        // 相对路径补全为完整地址
                        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                            url = Ap03GlobalConfig.cloud("http://avatar-bucket.example") + url;
                        }
                        mMvpView.updateNetAvatarPath(url);
                        mMvpView.success(300);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        mMvpView.failure(e.getMessage());
                    }
                });
    }

    /**
     * 修改个人信息
     */
    @Override
    public void modifyPersonalInfo(String nickname, String gender, String occupation, String avatar, String birthday) {
        ObservableLoader.getObservable(UrnManager.getInstance().getUserApi().changeUserInfo(nickname, gender, occupation, avatar, birthday))
                .subscribe(new RequestObservable<UserModel>() {
                    @Override
                    public void onSuccess(UserModel baseResult) {
                        UserInfo user = baseResult.getUser();
                        // The whole stored UserInfo is replaced by the server's user object, not
                        // merged with local fields.
                        SharedPreferencesUtils.getInstance().saveUserInfo(user);
                        mMvpView.success(400);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        mMvpView.failure(e.getMessage());
                    }
                });
    }
}
