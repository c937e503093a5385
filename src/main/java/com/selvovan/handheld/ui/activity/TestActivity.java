/*
 * Test screen for a native PCM denoise call. initData fills an 882-byte buffer with the value 1
 * and logs it. Each tap on the button passes that same buffer to JniPCMDenoiseNative.mPCMDeNoise
 * and logs the array it returns.
 */
package com.selvovan.handheld.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.handheld.R;
import com.selvovan.opensource.JniPCMDenoiseNative;

import java.util.Arrays;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    private Button testBtn;
    private byte[] pcmSamples = new byte[882];

    @Override
    protected int getLayoutRes() {
        return R.layout.hanheld_test_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // testBtn must be found here before setListener uses it, or that call fails with a
        // NullPointerException.
        testBtn = findViewById(R.id.hand_button);
    }

    @Override
    protected void initData() {
        super.initData();
        for (int i = 0; i < 882; i++) {
            pcmSamples[i] = 1;
        }
        Log.d("pcm_test_value", "-------------" + Arrays.toString(pcmSamples));
    }

    @Override
    protected void setListener() {
        super.setListener();
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrays.toString prints "null" if the native call returns null, so that case is
                // still logged.
                Log.d("pcm_test_value", "========" + Arrays.toString(JniPCMDenoiseNative.mPCMDeNoise(pcmSamples)));
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
