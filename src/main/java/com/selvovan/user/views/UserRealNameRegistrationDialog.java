package com.selvovan.user.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvovan.base.views.TipDialog;
import com.selvovan.user.R;
import com.selvovan.user.ui.activity.UserRealNameIntroductionActivity;
import com.selvovan.user.ui.activity.UserRealNameRegisterActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class UserRealNameRegistrationDialog extends Dialog implements View.OnClickListener,
        DialogInterface.OnDismissListener {

    private TextView mTvWork;
    private TextView mTvRegister;
    private ImageView mIvClose;

    private Disposable mDisposable;

    private TipDialog mTipDialog;

    public UserRealNameRegistrationDialog(@NonNull Context context) {
        super(context, R.style.user_noBgDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_real_name_registration);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mTvWork = findViewById(R.id.tv_user_dialog_rnr_work);
        mTvRegister = findViewById(R.id.tv_user_dialog_rnr_register);
        mIvClose = findViewById(R.id.iv_user_dialog_rnr_close);
        mTvWork.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvWork.getPaint().setAntiAlias(true);//抗锯齿
        initListener();
        workCloseShow();

        mTipDialog = new TipDialog(getContext(), "",
                getContext().getString(R.string.AP03_Verified_5), 3, null);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.AnimBottom);//设置窗口弹出动画
        }


    }

    private void initListener() {
        mTvWork.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        setOnDismissListener(this);
    }

    private void workCloseShow() {
        mDisposable =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(6)//1秒轮询一次
                        // 循环6次
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {

                            if (tick == 5) {
                                mIvClose.setVisibility(View.VISIBLE);

                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();//关闭连接防止内存泄漏
                                    mDisposable = null;
                                }
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_user_dialog_rnr_work == id) {
            UserRealNameIntroductionActivity.goInTo(getContext());
        }

        if (R.id.tv_user_dialog_rnr_register == id) {
            UserRealNameRegisterActivity.goInTo(getContext());
        }

        if (R.id.iv_user_dialog_rnr_close == id) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mTipDialog != null) {
            mTipDialog.show();
        }
    }
}
