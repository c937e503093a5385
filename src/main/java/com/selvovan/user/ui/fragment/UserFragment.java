package com.selvovan.user.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.net.retrofit.message.MessageManager;
import com.selvovan.base.net.retrofit.message.response.MessageResponse;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.ImageManager;
import com.selvovan.base.utils.LotChinaUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.user.R;
import com.selvovan.user.ui.activity.MessageActivity;
import com.selvovan.user.ui.activity.ModifyPersonalInfoActivity;
import com.selvovan.user.ui.activity.SettingActivity;
import com.selvovan.user.ui.activity.UserRealNameRegisterActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

@Route(path = "/user/userFragment")
public class UserFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "UserFragment";

    private ImageView mUserSetting;
    private ImageView mUserMessage;
    private ImageView mAvatar;
    private TextView mTextMsg;
    private TextView mNickname;
    private TextView mModifyInfo;
    private TextView mRnRegister;
    private SharedPreferencesUtils mPreferencesUtils;
    private boolean isChina = false;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_fragment_user;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RxBus.get().register(this);
        mUserSetting = (ImageView) findViewById(R.id.user_setting);
        mUserMessage = (ImageView) findViewById(R.id.user_message);
        mAvatar = (ImageView) findViewById(R.id.user_avatar);
        mNickname = (TextView) findViewById(R.id.tv_nickname);
        mModifyInfo = (TextView) findViewById(R.id.tv_modify_personal_info);
        mRnRegister = (TextView) findViewById(R.id.tv_real_name_register);
        mTextMsg = (TextView) findViewById(R.id.text_msg);
    }

    @Override
    protected void initData() {
        mPreferencesUtils = SharedPreferencesUtils.getInstance();
        loadUserAvatar();
        getUnReadMsg();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    private void getUnReadMsg() {
        Log.d(TAG, "getUnReadMsg: ");
        MessageManager.getInstance()
                .getMessageApi()
                .getMessageList(SharedPreferencesUtils.getInstance().getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(MessageResponse messageResponse) {
                        Log.d(TAG, "onNext: messageResponse = " + messageResponse.toString());
                        LiveDataBusX.getInstance().with("message_count", Integer.class).postValue(messageResponse.data.total_unread_count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: ");
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mUserSetting.setOnClickListener(this);
        mUserMessage.setOnClickListener(this);
        mModifyInfo.setOnClickListener(this);
        mRnRegister.setOnClickListener(this);
        findViewById(R.id.msg_cover_view).setOnClickListener(this);
        LiveDataBusX.getInstance().with("message_count", Integer.class)
                .observe(this, messageCount -> {
                    Log.d(TAG, "setListener: ------==== " + String.valueOf(messageCount));

                    // -1 means one more unread message than currently shown
                    if (messageCount == -1) {
                        if (mTextMsg != null) {
                            String msg_count = mTextMsg.getText().toString();
                            if (TextUtils.isEmpty(msg_count) || msg_count.equals("0")) {
                                setMessageCount(1);
                            } else {
                                try {
                                    int count = Integer.parseInt(mTextMsg.getText().toString()) + 1;
                                    setMessageCount(count);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else if (messageCount > 0) {
                        setMessageCount(messageCount);
                    } else if (messageCount == 0) {
                        mTextMsg.setText("");
                        mTextMsg.setVisibility(View.GONE);
                    }
                });
    }

    private void setMessageCount(int count) {
        mTextMsg.setVisibility(View.VISIBLE);
        if (count > 99) {
            mTextMsg.setText("..");
        } else {
            mTextMsg.setText(String.valueOf(count));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String nickName = mPreferencesUtils.getUserInfo().getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            mNickname.setText(nickName);
        }

        String latitude = SharedPreferencesUtils.getInstance().getString(
                "BP_PHONE_LATITUDE");
        String longitude = SharedPreferencesUtils.getInstance().getString(
                "BP_PHONE_LONGITUDE");

        if (!latitude.isEmpty() && !longitude.isEmpty()) {
            isChina =
                    LotChinaUtil.getInstance().isInsideChina(Double.parseDouble(longitude),
                            Double.parseDouble(latitude));
        }

        mRnRegister.setVisibility(isChina ? View.VISIBLE : View.GONE);
        loadUserAvatar();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_setting) {
            startActivity(SettingActivity.class);
        } else if (id == R.id.tv_modify_personal_info) {
            startActivity(ModifyPersonalInfoActivity.class);
        } else if (id == R.id.tv_real_name_register) {
            UserRealNameRegisterActivity.goInTo(requireActivity());
        } else if (id == R.id.user_message || id == R.id.msg_cover_view) {
            startActivity(MessageActivity.class);
        }
    }

    @Subscribe(code = RxBusConstant.UPLOAD_SUCCESS, threadMode = ThreadMode.MAIN)
    public void changeAvatar() {
        loadUserAvatar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    private void loadUserAvatar() {
        String avatar = mPreferencesUtils.getString("local_avatar");
        if (!TextUtils.isEmpty(avatar) && new File(avatar).exists()) {
            ImageManager.get().loadCircleImageWithBoard(avatar, mAvatar);
        } else {
            ImageManager.get().loadCircleImageWithBoard(mPreferencesUtils.getUserInfo().getHeadImage(),
                    mAvatar);
        }
    }
}
