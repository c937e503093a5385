/*
 * Drives a four-step firmware update dialog: init inflates the layout, caches its views, fills in
 * the step 3 heading and opens on step 1. Taps on the second, third and fourth step icons, wired
 * through FirmwareUpdateDialog_ViewBinding, call step2, step3 and step4. Each of these swaps the
 * visible content panel, highlights that step's icon, and sets the title and the button group.
 * Each step hides only the panel of the step before it, and no step resets earlier icons. So
 * exactly one panel shows, and the highlighted icons fill in left to right, only when the steps
 * run in order.
 */
package com.selvovan.gcs.update;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;

import java.util.Locale;

public class FirmwareUpdateDialog extends Dialog {
    private LinearLayout doubleBtnContaner;
    private TextView doubleCancelBtn;
    private TextView doubleSureBtn;

    private TextView singleCancelBtn;
    private TextView singleSureBtn;

    private TextView title;
    /**
     * Step indicator icons: each stepN swaps the matching one to its highlighted image, and the
     * last three are the click targets that move the dialog to a step.
     */
    private ImageView progrees1;
    private ImageView progrees2;
    private ImageView progrees3;
    private ImageView progrees4;

    private TextView step1Content;
    private RelativeLayout step2Content;
    private LinearLayout step3Content;
    private TextView step3Title;

    private ImageView step4ContentIv;
    private TextView updateRemind;

    public FirmwareUpdateDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public FirmwareUpdateDialog(Context context) {
        this(context, 0);
    }

    private void init(Context context) {
        setContentView(R.layout.gcs_dialog_firmware_update);
        title = findViewById(R.id.title);
        progrees1 = findViewById(R.id.progress1);
        progrees2 = findViewById(R.id.progress2);
        progrees3 = findViewById(R.id.progress3);
        progrees4 = findViewById(R.id.progress4);
        step1Content = findViewById(R.id.step1Content);
        step2Content = findViewById(R.id.step2Content);
        step3Content = findViewById(R.id.step3Content);
        step3Title = findViewById(R.id.step3Title);
        step4ContentIv = findViewById(R.id.step4ContentIv);
        updateRemind = findViewById(R.id.updateRemind);
        doubleBtnContaner = findViewById(R.id.doubleBtnContaner);
        doubleCancelBtn = findViewById(R.id.doubleCancelBtn);
        doubleSureBtn = findViewById(R.id.doubleSureBtn);
        singleCancelBtn = findViewById(R.id.SingleCancelBtn);
        singleSureBtn = findViewById(R.id.SingleSureBtn);
        step1Content.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Locale.ENGLISH keeps the substituted 30 in ASCII digits whatever the device locale; the
        // same 30 appears as the percentage on the next line.
        String content = String.format(Locale.ENGLISH, context.getResources().getString(R.string.Upgrade_50), 30);
        // The heading starts as the colored text "30%" from the font tag, and the formatted
        // Upgrade_50 text is appended after it, so the percentage always comes first.
        step3Title.setText(Html.fromHtml("<font color=\"#222222\">" + 30 + "%"));
        step3Title.append(content);
        // Clearing every panel first matters because step1 shows its own panel but hides none of
        // the others.
        hideAllStepContent();
        step1();
    }


    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }


    @OnClick(R2.id.progress2)
    void progress2() {
        step2();
    }

    @OnClick(R2.id.progress3)
    void progress3() {
        step3();
    }

    @OnClick(R2.id.progress4)
    void progress4() {
        step4();
    }

    /**
     * hideAllBtns runs before the two-button row is shown, so no single button from another state
     * stays visible.
     */
    private void step1() {
        hideAllBtns();
        showDoubleBtn();
        step1Content.setVisibility(View.VISIBLE);
        progrees1.setImageResource(R.mipmap.firmware_update_1s);
    }

    private void step2() {
        hideAllBtns();
        showSingleCancelBtn();
        step1Content.setVisibility(View.GONE);
        step2Content.setVisibility(View.VISIBLE);
        progrees2.setImageResource(R.mipmap.firmware_update_2s);
        title.setText(R.string.Upgrade_42);
    }

    /**
     * Step 3 leaves the buttons alone, so after step2 the single cancel button remains; if reached
     * straight from step 1, the two-button row would remain instead.
     */
    private void step3() {
        step2Content.setVisibility(View.GONE);
        step3Content.setVisibility(View.VISIBLE);
        progrees3.setImageResource(R.mipmap.firmware_update_3s);
        title.setText(R.string.Upgrade_47);
    }

    /**
     * Step 4 replaces the buttons with the single confirm button and shows the completion image,
     * the remind text and the completion title.
     */
    private void step4() {
        hideAllBtns();
        showSingleSureBtn();
        step3Content.setVisibility(View.GONE);
        step4ContentIv.setVisibility(View.VISIBLE);
        updateRemind.setText(R.string.Upgrade_96);
        progrees4.setImageResource(R.mipmap.firmware_update_4s);
        title.setText(R.string.gcs_update_ship_firmware_data_complete);
    }

    private void hideAllStepContent() {
        step1Content.setVisibility(View.GONE);
        step2Content.setVisibility(View.GONE);
        step3Content.setVisibility(View.GONE);
        step4ContentIv.setVisibility(View.GONE);
    }

    /**
     * Hides all three button groups; each step that changes buttons calls this first and then
     * shows exactly one group.
     */
    private void hideAllBtns() {
        doubleBtnContaner.setVisibility(View.GONE);
        singleSureBtn.setVisibility(View.GONE);
        singleCancelBtn.setVisibility(View.GONE);
    }

    private void showSingleCancelBtn() {
        singleCancelBtn.setVisibility(View.VISIBLE);
    }

    private void showSingleSureBtn() {
        singleSureBtn.setVisibility(View.VISIBLE);
    }

    private void showDoubleBtn() {
        doubleBtnContaner.setVisibility(View.VISIBLE);
    }
}
