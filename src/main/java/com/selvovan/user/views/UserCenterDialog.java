package com.selvovan.user.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvovan.user.R;

public class UserCenterDialog extends Dialog implements View.OnClickListener {

    private ClickListenerInterface mInterface;

    public UserCenterDialog(@NonNull Context context) {
        super(context, R.style.user_noBgDialog);
        this.setCanceledOnTouchOutside(false);
    }

    public void setClickListener(ClickListenerInterface anInterface) {
        mInterface = anInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_select_photo);
        init();
    }

    private void init() {

        TextView take_photo = (TextView) findViewById(R.id.text_take_photo);
        TextView get_photo = (TextView) findViewById(R.id.text_get_photo);
        TextView cancel = (TextView) findViewById(R.id.text_cancel);

        take_photo.setOnClickListener(this);
        get_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.AnimBottom);//设置窗口弹出动画
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_take_photo) {
            mInterface.takePhoto();
        } else if (id == R.id.text_get_photo) {
            mInterface.getPhoto();
        } else if (id == R.id.text_cancel) {
            mInterface.cancel();
        }
    }

    public interface ClickListenerInterface {
        void takePhoto();

        void getPhoto();

        void cancel();
    }
}
