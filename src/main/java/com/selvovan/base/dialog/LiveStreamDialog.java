/*
 * Two-mode dialog fragment for setting up and controlling a live stream push, with the mode taken
 * from the tag passed to show(). Under "start_push_stream" the user enters an RTMP address and a
 * live code. The button then moves from next step to start, calling nextStep and then
 * startPushStream. Under "push_streaming" the button stops the stream. The button's current label,
 * compared with string resources, is the state that decides what each tap does. The audio toggle
 * starts from a stored preference and reports each user tap to its own callback.
 */
package com.selvovan.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvovan.base.R;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;

import java.util.Objects;

/**
 * @ClassName LiveStreamDialog.java
 * @Description 直播推流弹出框
 */
public class LiveStreamDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 关闭按钮, 下一步, 设置中布局
     */
    private ImageView mCloseLive;
    private TextView mNextStep;
    private TextView mLiveTitle;
    private RelativeLayout mNextLayout;
    private RelativeLayout mStartLayout;
    private SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * 推流RTMP地址, 原直播码设置
     */
    private EditText mSetUrlText;
    private EditText mLiveCodeText;

    /**
     * 声音开关, 声音开关状态, 弹框模式
     */
    private ToggleButton audioSwitchBtn;
    private boolean audioEnabled;
    /**
     * Holds the fragment tag; with null or any other tag, both layouts and the button keep what
     * the XML defines.
     */
    private String dialogMode;

    private LiveStreamCallback liveStreamCallback;
    private AudioStatusCallback audioStatusCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME , R.style.custom_dialog_style);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.custom_live_stream_layout ,container ,true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCloseLive = view.findViewById(R.id.live_close_img);
        mNextStep = view.findViewById(R.id.text_ok);
        mNextLayout = view.findViewById(R.id.live_stream_address_layout);
        mStartLayout = view.findViewById(R.id.live_stream_switch_layout);
        mLiveTitle = view.findViewById(R.id.live_stream_title);
        mSetUrlText = view.findViewById(R.id.edit_address);
        mLiveCodeText = view.findViewById(R.id.edit_live_code);
        audioSwitchBtn = view.findViewById(R.id.live_stream_toggle);
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        // Defaults to on when no value has been stored under this key.
        audioEnabled = sharedPreferencesUtils.getBoolean("AP03_STREAM_AUDIO_STATUS", true);
        if (audioEnabled) {
            audioSwitchBtn.setChecked(true);
        } else {
            audioSwitchBtn.setChecked(false);
        }
        // The tag given to show() selects the mode, so callers must pass one of the two strings
        // checked below.
        dialogMode = getTag();
        if (null != dialogMode) {
            if (dialogMode.equals("start_push_stream")) {
                mNextLayout.setVisibility(View.VISIBLE);
                mStartLayout.setVisibility(View.GONE);
                mNextStep.setText(getResources().getString(R.string.AP03_ConnectGuide_16));
                // Gray marks the button as not ready until an address is typed; afterTextChanged
                // updates the color.
                mNextStep.setTextColor(getResources().getColor(R.color.gray_color));
            } else if (dialogMode.equals("push_streaming")) {
                mNextLayout.setVisibility(View.GONE);
                mStartLayout.setVisibility(View.VISIBLE);
                mNextStep.setText(getResources().getString(R.string.AP03_DV_GeneralSetting_45_2));
                mNextStep.setTextColor(getResources().getColor(R.color.live_red));
            }
        }
        setListener();
    }

    private void setListener() {
        mCloseLive.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        // A click listener rather than a checked-change listener, so only user taps are reported;
        // the setChecked call above also runs before this is attached.
        audioSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != audioStatusCallback) {
                    audioStatusCallback.onLiveStreamAudioEnable(audioSwitchBtn.isChecked());
                }
            }
        });
        mSetUrlText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stop mode has no address step, so the red stop color is left as it is.
                if ("push_streaming".equals(dialogMode)) {
                    return;
                }
                // Example: typing "r" turns the label to the cursor color, and clearing the field
                // turns it gray again; the color is only a hint, since the tap handler checks the
                // text itself.
                if (!s.toString().equals("") && !s.toString().isEmpty()) {
                    mNextStep.setTextColor(getResources().getColor(R.color.cursor_color));
                } else {
                    mNextStep.setTextColor(getResources().getColor(R.color.gray_color));
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 注意此处使用的是 requireActivity
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor outside touches close the dialog; only the close image or a finishing
        // button tap dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_close_img) {
            dismiss();
        } else if (id == R.id.text_ok) {
            // The label doubles as the state, so changing these string resources or the setText
            // calls changes which branch a tap takes.
            if (mNextStep.getText().toString().equals(getResources().getString(R.string.AP03_ConnectGuide_16))) {
                if (!mSetUrlText.getText().toString().startsWith("rtmp://")) {
                    ToastUtils.shortToast(getResources().getString(R.string.APP_Login_36));
                } else {
                    mNextLayout.setVisibility(View.GONE);
                    mStartLayout.setVisibility(View.VISIBLE);
                    mNextStep.setText(getResources().getString(R.string.AP03_DV_GeneralSetting_41));
                    mLiveTitle.setText(getResources().getString(R.string.AP03_DV_GeneralSetting_40_4));
                    if (null != liveStreamCallback) {
                        // Both fields are passed exactly as typed, and the live code may be empty.
                        liveStreamCallback.nextStep(mSetUrlText.getText().toString(), mLiveCodeText.getText().toString());
                    }
                }
            } else if (mNextStep.getText().toString().equals(getResources().getString(R.string.AP03_DV_GeneralSetting_41))) {
                if (null != liveStreamCallback) {
                    liveStreamCallback.startPushStream();
                }
                // Dismisses even when no callback is set, so the start request is then lost.
                dismiss();
            } else if (mNextStep.getText().toString().equals(getResources().getString(R.string.AP03_DV_GeneralSetting_45_2))) {
                if (null != liveStreamCallback) {
                    liveStreamCallback.stopPushStream();
                }
                dismiss();
            }
        }
    }

    public void setStreamCallback(LiveStreamCallback callback) {
        liveStreamCallback = callback;
    }

    public void setAudioCallback(AudioStatusCallback callback) {
        audioStatusCallback = callback;
    }

    public interface LiveStreamCallback {
        void nextStep(String rtmpUrl, String liveCode);

        void startPushStream();

        void stopPushStream();
    }

    public interface AudioStatusCallback {
        void onLiveStreamAudioEnable(boolean enable);
    }
}
