package com.selvovan.user.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.user.R;

/**
 * Messages: hosts the nav graph of the message list and the messages of one type.
 */
@Route(path = "/user/MessageActivity")
public class MessageActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.user_activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
