/*
 * Loads the stored nickname and avatar, lets the user pick a new avatar from the camera or the
 * picker screen, and saves the profile through the presenter. A chosen picture is stored locally
 * and shown at once, then uploaded. Once the presenter reports the uploaded URL through
 * updateNetAvatarPath, that URL becomes mAvatarUrl, which saveInfo sends. The screen closes only
 * on a CHANGE_INFO success, and failures passed to failure appear as a toast.
 */
package com.selvovan.user.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.ImageManager;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.service.ui.activity.ServiceImageActivity;
import com.selvovan.user.R;
import com.selvovan.user.annotation.OperateCode;
import com.selvovan.user.presenter.impl.PersonalInfoPresenter;
import com.selvovan.user.ui.view.IPersonalInfoView;
import com.selvovan.user.views.UserCenterDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edit profile: avatar (camera or album, uploaded, kept as local_avatar and announced with RxBus
 * 195), nickname, and the phone/email binding.
 */
public class ModifyPersonalInfoActivity extends BaseActivity<PersonalInfoPresenter, BaseModel> implements IPersonalInfoView,
        View.OnClickListener, UserCenterDialog.ClickListenerInterface {
    /**
     * These request codes tell the camera result from the picker result in onActivityResult; they
     * only need to differ from each other.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_GET_PHOTO = 2;

    private Toolbar mToolbar;
    private TextView mTitle, mTvBind;
    private ImageView mAvatar;
    private EditText mEtNickname;
    private View mBtSave;
    private UserCenterDialog mPhotoDialog;
    /**
     * Remote avatar URL passed on save. It starts as the stored head image and changes only when
     * an upload reports its URL, so saving before the upload answers passes the old URL.
     */
    private String mAvatarUrl;

    @Override
    protected int getLayoutRes() {
        return R.layout.user_activity_modify_personal_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.base_toolbar);
        mTitle = findViewById(R.id.base_title);
        mAvatar = findViewById(R.id.iv_user_modify_avatar);
        mEtNickname = findViewById(R.id.et_user_modify_nickname);
        mTvBind = findViewById(R.id.tv_user_modify_bind);
        mBtSave = findViewById(R.id.bt_user_modify_save);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
        setSupportActionBar(mToolbar);
        ActionBar acBar = getSupportActionBar();
        if (acBar != null) {
            acBar.setDisplayShowTitleEnabled(false);
        }
        mTitle.setText(R.string.account_edit_profile);
        mEtNickname.setText(SharedPreferencesUtils.getInstance().getUserInfo().getNickname());
        mAvatarUrl = SharedPreferencesUtils.getInstance().getUserInfo().getHeadImage();
        String local = SharedPreferencesUtils.getInstance().getString("local_avatar");
        // The local file is used only when its path is stored and the file still exists. If the
        // cache file is gone, the remote URL is shown instead.
        ImageManager.get().loadCircleImageWithBoard(!TextUtils.isEmpty(local) && new File(local).exists() ? local : mAvatarUrl, mAvatar);
        // One dialog instance is reused; its buttons call back into takePhoto, getPhoto and
        // cancel, each of which dismisses it first.
        mPhotoDialog = new UserCenterDialog(this);
        mPhotoDialog.setClickListener(this);
    }

    @Override
    protected void setListener() {
        mAvatar.setOnClickListener(this);
        mTvBind.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back arrow only closes the screen; the nickname edit is not saved.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_user_modify_avatar) {
            mPhotoDialog.show();
        } else if (id == R.id.tv_user_modify_bind) {
            startActivity(PhoneBindActivity.class);
        } else if (id == R.id.bt_user_modify_save) {
            saveInfo();
        }
    }

    /**
     * The presenter hands its five arguments to changeUserInfo in that call's order: birthday,
     * country, head image, nickname, user id. Birthday and country stay unchanged (null leaves
     * them out of the request).
     */
    private void saveInfo() {
        // The nickname is trimmed but not checked, so an empty field is passed as an empty string.
        mPresenter.modifyPersonalInfo(null, null, mAvatarUrl, mEtNickname.getText().toString().trim(),
                SharedPreferencesUtils.getInstance().getUserInfo().getUserId());
    }

    @Override
    public void takePhoto() {
        mPhotoDialog.dismiss();
        // Without EXTRA_OUTPUT the camera returns only a small thumbnail Bitmap in the extras
        // under "data", which onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    @Override
    public void getPhoto() {
        mPhotoDialog.dismiss();
        startActivityForResult(new Intent(this, ServiceImageActivity.class), REQUEST_GET_PHOTO);
    }

    @Override
    public void cancel() {
        mPhotoDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no Intent stops here and leaves the avatar unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_GET_PHOTO) {
            path = data.getStringExtra(ServiceImageActivity.IMG_PATH_LOGO);
        } else if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The timestamp gives each capture its own cache file, so an earlier file still named
            // by local_avatar is not overwritten.
            File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                path = file.getAbsolutePath();
            } catch (IOException e) {
                // If the file can't be opened, the error is shown and path stays null, so the
                // steps below are skipped.
                failure(e.getMessage());
            }
        }
        // The path is stored, shown and posted before the upload starts, so the new picture stays
        // local and visible even if the upload later fails.
        if (!TextUtils.isEmpty(path)) {
            SharedPreferencesUtils.getInstance().saveData("local_avatar", path);
            ImageManager.get().loadCircleImageWithBoard(path, mAvatar);
            RxBus.get().post(RxBusConstant.UPLOAD_SUCCESS);
            mPresenter.uploadPicture(path);
        }
    }

    @Override
    public void success(@OperateCode int operation) {
        // Any other operation code leaves the screen open.
        if (operation == OperateCode.CHANGE_INFO) {
            finish();
        }
    }

    @Override
    public void failure(String message) {
        ToastUtils.centerShortToast(message);
    }

    @Override
    public void updateNetAvatarPath(String url) {
        // Only the remote URL changes here; the preview already shows the local file.
        mAvatarUrl = url;
    }
}
