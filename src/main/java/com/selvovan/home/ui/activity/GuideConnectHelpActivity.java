/*
 * Help page for connecting, with a back button, a button to the remote-pairing guide and an
 * after-sales text. The end of that text becomes a blue underlined link to AfterSaleListActivity.
 * The page adds a device-connection listener and a ground-link listener in setListener and removes
 * both in onDestroy. A device connection opens HomeActivity and closes the page unless
 * Constant.ACTIVATION_FLAG is set. A lost ground link opens the remote-controller guide with a
 * toast and closes the page. Both moves run on the UI thread and only while this page is the top
 * activity.
 */
package com.selvovan.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvovan.upgrade.activity.AfterSaleListActivity;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.R;
import com.selvovan.natives.callback.Dl01ConnectCallback;

public class GuideConnectHelpActivity extends BaseActivity implements View.OnClickListener,Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {
    private ImageView mbackBt;
    private TextView mIntoPaireBt, mAfterSales;

    @Override
    protected int getLayoutRes() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.home_activity_guide_connect_help_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initTopBar finds the views and then calls the private no-argument initView overload,
        // which builds the link.
        initTopBar();
    }

    private void initTopBar() {
        mbackBt = findViewById(R.id.guide_help_back_iv);
        mIntoPaireBt = findViewById(R.id.guide_into_remote_paire);
        mAfterSales = findViewById(R.id.guide_content4);
        initView();
    }

    /**
     * Makes the last few characters of the after-sales text clickable.
     */
    private void initView() {
        String str = mAfterSales.getText().toString();
        SpannableString spannableString = new SpannableString(str);
        Context context = this;
        WebClickableSpan webClickableSpan = new WebClickableSpan(context, "#3A75F2");
        // The number of trailing characters to link depends on the language: 18 for Japanese, 4
        // for Chinese and 20 otherwise. For example, a 30-character text outside those two
        // languages links characters 10 to 29.
        int length = 0;
        if (LanguageUtils.getLanguageIsJapan()) {
            length = 18;
        } else if (LanguageUtils.getLanguageisChina()) {
            length = 4;
        } else {
            length = 20;
        }
        // The comparison is strict, so text no longer than the count stays plain with no span, and
        // a linked range never starts at 0. For example, a 20-character text with a count of 20 is
        // left unchanged.
        if (str.length() > length) {
            spannableString.setSpan(webClickableSpan, str.length() - length, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), str.length() - length, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // ClickableSpan only gets taps through LinkMovementMethod, and the transparent
            // highlight hides the tap flash.
            mAfterSales.setMovementMethod(LinkMovementMethod.getInstance());
            mAfterSales.setHighlightColor(getResources().getColor(android.R.color.transparent));
            mAfterSales.setText(spannableString);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mbackBt.setOnClickListener(this);
        mIntoPaireBt.setOnClickListener(this);
        // Taps on the linked part of the after-sales text are handled by WebClickableSpan; onClick
        // has no branch for this view's id.
        mAfterSales.setOnClickListener(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
        GCSConnectionManager.get().addDl01GroundConnectionListener(dl01GrondConnectListener);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.guide_help_back_iv) {
            finish();
        } else if (id == R.id.guide_into_remote_paire) {
            startActivity(new Intent(this, GuideRemoteControlPaireActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        GCSConnectionManager.get().removeDl01GroundConnectionListener(dl01GrondConnectListener);
        super.onDestroy();
    }

    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        // Only connections act here; disconnects are left to the ground-link listener.
        if (isConnected) {
            onDeviceConnect();
        }
    }

    private void onDeviceConnect() {
        // Skips navigation while activation is in progress; successful activation clears the flag.
        if (Constant.ACTIVATION_FLAG){
            return;
        }
        runOnUiThread(() -> {
            // The top-activity check stops a covered instance from opening HomeActivity and
            // closing itself.
            if (AppUtils.isActivityTop(GuideConnectHelpActivity.class, GuideConnectHelpActivity.this)) {
                startActivity(new Intent(GuideConnectHelpActivity.this, HomeActivity.class));
                finish();
            }
        });
    }

    private void onRemoteControlerDisConnect() {
        runOnUiThread(() -> {
            if (AppUtils.isActivityTop(GuideConnectHelpActivity.class, GuideConnectHelpActivity.this)) {
                startActivity(new Intent(GuideConnectHelpActivity.this, GuideRemoteControlerConnectActivity.class));
                // The toast is shown along with the switch to the remote-controller guide.
                ToastUtils.shortToast(R.string.AP03_ConnectGuide_52_22);
                finish();
            }
        });
    }

    /**
     * onCheckOk and onConnectLinkSuccess do nothing. Disconnect, timeout, link failure and check
     * error all lead to the remote-controller guide.
     */
    private Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {

        @Override
        public void onCheckOk() {

        }

        @Override
        public void onConnectLinkSuccess() {

        }

        @Override
        public void onLinkDisconnect() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onConnectLinkTimeOut() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onConnectLinkFailed() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onCheckError() {
            onRemoteControlerDisConnect();
        }
    };

    /**
     * The class is non-static so onClick can start the after-sales list from the enclosing
     * activity.
     */
    public class WebClickableSpan extends ClickableSpan {
        private String color = "";
        private Context context;

        public WebClickableSpan(Context context, String color) {
            this.color = color;
            this.context = context;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span in the given color with no underline of its own; the UnderlineSpan
            // over the same range adds the underline. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse, such as the empty default.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(color));
        }
        @Override
        public void onClick(View view) {

            Intent intent = new Intent(GuideConnectHelpActivity.this, AfterSaleListActivity.class);
            startActivity(intent);
        }
    }

}
