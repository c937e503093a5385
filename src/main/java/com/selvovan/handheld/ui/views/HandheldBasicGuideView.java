/*
 * Runs a first-use guide as nine page layouts held in layoutArray, with mCurrentIndex naming the
 * page on screen. Button clicks and the public gesture callbacks all move pages the same way: hide
 * the current page while recording it in mLastIndex, call an initStepN method that binds that
 * page's buttons and sets mCurrentIndex, then show the new page. Indices 0 to 6 form the forward
 * flow from welcome through settings, gesture pages and completion, while 7 and 8 are exit prompts
 * whose cancel button returns to the page saved in mLastIndex. Finishing or dismissing is reported
 * through OnBasicGuideCompleteListener, and the hosting context must be a
 * NewHandheldDeviceActivity.
 */
package com.selvovan.handheld.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.camera.camera.CameraManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.ui.activity.NewHandheldDeviceActivity;

public class HandheldBasicGuideView extends ConstraintLayout implements View.OnClickListener {

    private NewHandheldDeviceActivity activity;
    private View mRootLayout;
    private LayoutInflater inflater;
    /**
     * Index into layoutArray, 0 to 8; always set by an initStepN method before showIndexViews uses
     * it.
     */
    private int mCurrentIndex;
    private ConstraintLayout[] layoutArray;
    private ConstraintLayout mBasicGuideLayout, mBasicGuideLayout2, mBasicGuideLayout3,
            mBasicGuideLayout4, mBasicGuideLayout5, mBasicGuideLayout6, mBasicGuideLayout7,mBasicGuideLayout8,mBasicGuideLayout9;
    private TextView mGuideNextBt, mGuideCompleteBt, mGuide8DismissBt, mGuide8CancleBt
            , mGuide9DismissBt, mGuide9CancleBt;
    private ImageView mGuideCloseBt, mGuide2NextBt, mGuide2CloseBt, mGuide3CloseBt, mGuide4CloseBt, mGuide5CloseBt, mGuide6CloseBt;
    private ToggleButton mGuide3NextBt;
    private OnBasicGuideCompleteListener mOnBasicGuideCompleteListener;
    private boolean isVertical;
    /**
     * Page hidden most recently, used by the exit prompts' cancel buttons to go back.
     */
    private int mLastIndex = 0;
    /**
     * Becomes true once the completion page is reached, after which the follow-gesture callbacks
     * no longer move the guide.
     */
    private boolean showResultPage = false;

    public HandheldBasicGuideView(Context context) {
        this(context, null);
    }

    public HandheldBasicGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandheldBasicGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //设置当前activity
        this.activity = (NewHandheldDeviceActivity) context;
        inflater = LayoutInflater.from(context);
        isVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        initLayoutViews();
    }

    private void initLayoutViews() {
        if (isVertical) {
            // Inflating with this as root attaches the page layouts directly to this view.
            mRootLayout = inflater.inflate(R.layout.handheld_basic_guide_portrait_layout, this);
        } else {
            mRootLayout = inflater.inflate(R.layout.handheld_basic_guide_landscape_layout, this);
        }
        // Reset on every rebuild, so after rotation the follow-gesture callbacks work again.
        showResultPage = false;
        mBasicGuideLayout = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout);
        mBasicGuideLayout2 = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout2);
        mBasicGuideLayout3 = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout3);
        mBasicGuideLayout4 = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout4);
        mBasicGuideLayout5 = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout5);
        mBasicGuideLayout6 = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout6);
        mBasicGuideLayout7 = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout7);
        mBasicGuideLayout8 = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout8);
        mBasicGuideLayout9 = (ConstraintLayout) mRootLayout.findViewById(R.id.basic_guide_layout9);
        // Array order fixes the indices the initStepN methods assign: welcome is 0, completion is
        // 6, the two exit prompts are 7 and 8.
        layoutArray = new ConstraintLayout[]{mBasicGuideLayout, mBasicGuideLayout2,mBasicGuideLayout3, mBasicGuideLayout4,
                mBasicGuideLayout5, mBasicGuideLayout6, mBasicGuideLayout7,mBasicGuideLayout8,mBasicGuideLayout9};

        //init Step1
        initStepLayous();
        //Show Index Layout
        showIndexViews();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Removing the old pages first keeps two inflated layouts from stacking, and stops
        // findViewById from finding views with the old ids.
        removeAllViews();
        initLayoutViews();
    }

    private void showIndexViews() {
        // Only turns one page on; hiding the previous page is left to hideIndexViews, which every
        // transition calls first.
        layoutArray[mCurrentIndex].setVisibility(VISIBLE);
    }
    private void showTargetIndexViews(int index) {
        // The range matches the nine pages; an out-of-range index keeps mCurrentIndex and shows
        // nothing, leaving the screen blank after the hide.
        if (index>=0&&index<=8){
            mCurrentIndex = index;
            layoutArray[mCurrentIndex].setVisibility(VISIBLE);
        }
    }



    private void hideIndexViews() {
        layoutArray[mCurrentIndex].setVisibility(GONE);
        // Must run before the next initStepN call, because that call overwrites mCurrentIndex.
        mLastIndex = mCurrentIndex;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //1.欢迎引导界面
        if (id == R.id.basic_guide_next) {
            hideIndexViews();
            initStep2Views();
            showIndexViews();
        }
        //2.切跟进模式
        else if (id == R.id.basic_guide2_target) {
            //开启设置界面
            showCameraSettingView();
            hideIndexViews();
            initStep3Views();
            showIndexViews();
        }
        //3.进入手势界面
        else if (id == R.id.toggle_button3) {
            //开启手势识别
            CameraManager.getInstance().enableGesture(1);
            hideIndexViews();
            initStep4Views();
            showIndexViews();
        }
        //完成引导
        else if (id == R.id.basic_guide7_complete) {
            onComplete();
        }
        //引导退出界面
        else if (id == R.id.basic_guide_close) {
            hideIndexViews();
            initStep8Views();
            showIndexViews();
        } else if (id == R.id.basic_guide2_close) {
            exitHandheldGuide();
        } else if (id == R.id.basic_guide3_close) {
            exitHandheldGuide();
        } else if (id == R.id.basic_guide4_close) {
            exitHandheldGuide();
        } else if (id == R.id.basic_guide5_close) {
            exitHandheldGuide();
        } else if (id == R.id.basic_guide6_close) {
            exitHandheldGuide();
        } else if (id == R.id.basic_guide8_dismiss) {
            onComplete();
        } else if (id == R.id.basic_guide8_cancle) {
            // Saved before hideIndexViews overwrites mLastIndex; example: close on page 2 shows
            // page 8 with mLastIndex 2, and cancel then returns to page 2.
            int index = mLastIndex;
            hideIndexViews();
            showTargetIndexViews(index);
        } else if (id == R.id.basic_guide9_dismiss) {
            onComplete();
        } else if (id == R.id.basic_guide9_cancle) {
            int index = mLastIndex;
            hideIndexViews();
            showTargetIndexViews(index);
        }
    }

    private void onComplete() {
        // With no listener set, the complete and dismiss buttons do nothing and the current page
        // stays visible.
        if(mOnBasicGuideCompleteListener != null){
            mOnBasicGuideCompleteListener.onBasicGuideComplete();
        }
    }

    /**
     * 2.显示相机设置界面
     */
    private void showCameraSettingView() {
        activity.openGuideCameraSettingView(true);
    }

    /**
     * 手持退出
     */
    private void exitHandheldGuide() {
        hideIndexViews();
        initStep9Views();
        showIndexViews();
    }

    /**
     * 1.初始化欢迎引导界面
     */
    private void initStepLayous() {
        mGuideCloseBt = findViewById(R.id.basic_guide_close);
        mGuideNextBt = findViewById(R.id.basic_guide_next);
        mGuideCloseBt.setOnClickListener(this);
        mGuideNextBt.setOnClickListener(this);
        // Buttons are found with this view's findViewById, which searches every page, so ids must
        // be unique across all nine pages.
        mCurrentIndex = 0;
    }

    /**
     * 2.初始化跟进模式
     */
    private void initStep2Views() {
        mGuide2NextBt = findViewById(R.id.basic_guide2_target);
        mGuide2CloseBt = findViewById(R.id.basic_guide2_close);
        mGuide2NextBt.setOnClickListener(this);
        mGuide2CloseBt.setOnClickListener(this);
        mCurrentIndex = 1;
    }

    /**
     * 3.初始化手势引导界面
     */
    private void initStep3Views() {
        mGuide3CloseBt = findViewById(R.id.basic_guide3_close);
        mGuide3NextBt = findViewById(R.id.toggle_button3);
        mGuide3NextBt.setOnClickListener(this);
        mGuide3CloseBt.setOnClickListener(this);
        mCurrentIndex = 2;
    }

    /**
     * 4.初始化开启跟进手势引导界面
     */
    private void initStep4Views() {
        mGuide4CloseBt = findViewById(R.id.basic_guide4_close);
        mGuide4CloseBt.setOnClickListener(this);
        // Pages 3 to 5 have no forward button; they only advance when the activity calls the
        // public gesture callbacks below.
        mCurrentIndex = 3;
    }

    /**
     * 5.初始化关闭跟进手势引导界面
     */
    private void initStep5Views() {
        mGuide5CloseBt = findViewById(R.id.basic_guide5_close);
        mGuide5CloseBt.setOnClickListener(this);
        mCurrentIndex = 4;
    }

    /**
     * 6.初始化拍照手势引导界面
     */
    private void initStep6Views() {
        mGuide6CloseBt = findViewById(R.id.basic_guide6_close);
        mGuide6CloseBt.setOnClickListener(this);
        mCurrentIndex = 5;
    }

    /**
     * 7.初始化完成界面
     */
    private void initStep7Views() {
        mGuideCompleteBt = findViewById(R.id.basic_guide7_complete);
        mGuideCompleteBt.setOnClickListener(this);
        mCurrentIndex = 6;
    }

    /**
     * 8.初始化关闭新手指导弹框界面
     */
    private void initStep8Views() {
        mGuide8DismissBt = findViewById(R.id.basic_guide8_dismiss);
        mGuide8CancleBt = findViewById(R.id.basic_guide8_cancle);
        mGuide8DismissBt.setOnClickListener(this);
        mGuide8CancleBt.setOnClickListener(this);
        mCurrentIndex = 7;
    }

    /**
     * 9.初始化新手退出界面
     */
    private void initStep9Views() {
        mGuide9DismissBt = findViewById(R.id.basic_guide9_dismiss);
        mGuide9CancleBt = findViewById(R.id.basic_guide9_cancle);
        mGuide9DismissBt.setOnClickListener(this);
        mGuide9CancleBt.setOnClickListener(this);
        mCurrentIndex = 8;
    }

    /**
     * 设置跟随手势生效的回调界面
     */
    public void onFollowGestureCallBack() {
        // Ignored once the completion page has been shown.
        if (showResultPage)return;
        hideIndexViews();
        initStep5Views();
        showIndexViews();
    }

    /**
     * 设置关闭跟随手势生效回调界面
     */
    public void onCloseFollowGestureCallBack() {
        if (showResultPage)return;
        hideIndexViews();
        initStep6Views();
        showIndexViews();
    }

    /**
     * 设置拍照手势生效的回调界面
     */
    public void onPhotoGestureCallBack() {
        // Has no showResultPage guard, so it jumps to the completion page from any page and then
        // locks out the follow callbacks.
        hideIndexViews();
        initStep7Views();
        showIndexViews();
        showResultPage = true;
    }

    public void setOnBasicGuideCompleteListener(OnBasicGuideCompleteListener onBasicGuideCompleteListener){
        this.mOnBasicGuideCompleteListener = onBasicGuideCompleteListener;
    }

    /**
     * 新手指导完成监听器
     */
    public interface OnBasicGuideCompleteListener {
        void onBasicGuideComplete();
    }
}
