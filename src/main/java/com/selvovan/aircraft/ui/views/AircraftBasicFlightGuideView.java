/*
 * Runs a step-by-step stick-training overlay for a remote controller. It holds fourteen stacked
 * pages and shows one at a time, indexed by position in layoutArray. A forward page change runs
 * hideIndexViews, then an initStepN method that binds that page's views and sets mCurrentIndex,
 * then showIndexViews. The host feeds raw stick readings into dealWithControlerResult, and on the
 * practice pages each reading recolours an arrow. A correct movement posts a delayed message, and
 * RemoteControlerHandler handles it by opening the next page. Close buttons lead to one of two
 * exit prompts that can return to the remembered page, and completing or dismissing releases
 * loaded images and notifies the OnGuideCompleteListener.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.base.base.BaseHandleReference;

/**
 * 基础飞行引导
 * <p>
 * 0: 说明页面
 * 1: 第二说明页面
 * 2: 遥控器解锁页面
 * 3: 左摇杆上页面
 * 4: 右摇杆上页面
 * 5: 右摇杆下页面
 * 6: 右摇杆左页面
 * 7: 右摇杆右页面
 * 8: 左摇杆左页面
 * 9: 左摇杆右页面
 * 10: 左摇杆下页面
 * 11: 完成页面
 * 12: 退出前提示页面
 * 13: 退出引导提示页面
 */
public class AircraftBasicFlightGuideView extends RelativeLayout implements
        View.OnClickListener {

    /**
     * Context used by initView to inflate the page layout.
     */
    private Context context;
    private View rootLayout;

    /**
     * Optional; doComplete calls it only when set, so with no listener, completing or dismissing
     * just releases the loaded images.
     */
    private OnGuideCompleteListener onGuideDismissListener;

    /**
     * The index into this array is the page number from the class Javadoc. The order of the
     * initializer in initView fixes it, so inserting a page shifts every index used by initStepN,
     * onClick and dealWithControlerResult.
     */
    private ConstraintLayout[] layoutArray;

    /**
     * Page shown now. dealWithControlerResult uses it to pick which axis to check, and only the
     * initStepN methods and showTargetIndexViews assign it.
     */
    private int mCurrentIndex = 0;
    /**
     * Page hidden by the latest hideIndexViews; the cancel buttons on the two exit prompts return
     * to it.
     */
    private int mLastIndex = 0;

    private ConstraintLayout mGuideLayout;

    /**
     * 遥控器图片引导页面
     **/
    private ImageView mGuideBg3;
    private ImageView mGuideClose3;
    private ImageView mGuide3LeftArrow;
    private ImageView mGuide3RightArrow;

    private ImageView mGuideBg4;
    private ImageView mGuideClose4;
    private ImageView mGuide4LeftArrow;

    private ImageView mGuideBg5;
    private ImageView mGuideClose5;
    private ImageView mGuide5RightArrow;

    private ImageView mGuideBg6;
    private ImageView mGuideClose6;
    private ImageView mGuide6RightArrow;

    private ImageView mGuideBg7;
    private ImageView mGuideClose7;
    private ImageView mGuide7RightArrow;

    private ImageView mGuideBg8;
    private ImageView mGuideClose8;
    private ImageView mGuide8RightArrow;

    private ImageView mGuideBg9;
    private ImageView mGuideClose9;
    private ImageView mGuide9LeftArrow;

    private ImageView mGuideBg10;
    private ImageView mGuideClose10;
    private ImageView mGuide10LeftArrow;

    private ImageView mGuideBg11;
    private ImageView mGuideClose11;
    private ImageView mGuide11LeftArrow;

    /**
     * Becomes true when the unlock page opens and false when the completion page opens. Exiting
     * through the prompt at index 13 leaves it unchanged, and isUpdateRemoteControlerResult
     * exposes it to callers.
     */
    private boolean updateRemoteControlerResult;

    private AirCraftControlActivity activity;

    public boolean isUpdateRemoteControlerResult() {
        return updateRemoteControlerResult;
    }

    /**
     * 说明页面
     **/
    private ConstraintLayout mGuideLayout2;
    private ImageView mGuideClose2;
    private TextView mNextStep2;

    private ConstraintLayout mGuideLayout3;
    private ConstraintLayout mGuideLayout4;
    private ConstraintLayout mGuideLayout5;
    private ConstraintLayout mGuideLayout6;
    private ConstraintLayout mGuideLayout7;
    private ConstraintLayout mGuideLayout8;
    private ConstraintLayout mGuideLayout9;
    private ConstraintLayout mGuideLayout10;
    private ConstraintLayout mGuideLayout11;

    private ConstraintLayout mGuideLayout12;

    public AircraftBasicFlightGuideView(Context context) {
        this(context, null);
    }

    public AircraftBasicFlightGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AircraftBasicFlightGuideView(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The cast requires the context to be an AirCraftControlActivity; any other context throws
        // ClassCastException during construction, before anything is inflated.
        this.activity = (AirCraftControlActivity) context;
        initView();
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so the
     * handler already exists when initView runs. The rocker callbacks share it to post step
     * messages, and exitFlightGuide uses it to drop them.
     */
    private RemoteControlerHandler mHandler = new RemoteControlerHandler(this);

    private void initView() {
        // Inflating with this as the root attaches all pages to this view, so findViewById on
        // rootLayout reaches the children of every page.
        rootLayout = LayoutInflater.from(context).inflate(
                R.layout.aircraft_basic_flight_guide_layout, this);
        mGuideLayout = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout);
        mGuideLayout2 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout2);
        mGuideLayout3 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout3);
        mGuideLayout4 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout4);
        mGuideLayout5 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout5);
        mGuideLayout6 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout6);

        mGuideLayout7 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout7);
        mGuideLayout8 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout8);
        mGuideLayout9 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout9);
        mGuideLayout10 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout10);
        mGuideLayout11 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout11);
        mGuideLayout12 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout12);

        mGuideLayout13 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide_layout13);

        mGuideLayout14 = (ConstraintLayout) rootLayout
                .findViewById(R.id.flight_guide14_layout);

        // Maps the layouts to indexes 0–13; mGuideLayout13 and mGuideLayout14 are the two exit
        // prompts at indexes 12 and 13.
        layoutArray = new ConstraintLayout[]{
                mGuideLayout,
                mGuideLayout2,
                mGuideLayout3,
                mGuideLayout4,
                mGuideLayout5,
                mGuideLayout6,
                mGuideLayout7,
                mGuideLayout8,
                mGuideLayout9,
                mGuideLayout10,
                mGuideLayout11,
                mGuideLayout12,
                mGuideLayout13,
                mGuideLayout14,

        };

        // Only page 0's buttons are bound here; every later page binds its own buttons when it is
        // first opened.
        initStepViews();
        // Makes page 0 visible; the starting visibility of the other pages comes from the inflated
        // layout.
        showIndexViews();
    }

    /**
     * 显示当前界面
     */
    private void showIndexViews() {
        // Callers run this after initStepN, so the new index is shown, not the one just hidden.
        layoutArray[mCurrentIndex].setVisibility(View.VISIBLE);
    }

    /**
     * 显示指定界面
     */
    private void showTargetIndexViews(int index) {
        // The bounds match layoutArray's fourteen entries. An out-of-range index leaves
        // mCurrentIndex unchanged and shows nothing, while the caller has already hidden the
        // current page.
        if (index >= 0 && index <= 13) {
            mCurrentIndex = index;
            layoutArray[mCurrentIndex].setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏当前界面
     */
    private void hideIndexViews() {
        // Records the hidden index in mLastIndex, which is why this must run before initStepN
        // overwrites mCurrentIndex.
        layoutArray[mCurrentIndex].setVisibility(View.GONE);
        mLastIndex = mCurrentIndex;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close on either intro page opens the prompt at index 12. For example, closing page 1
        // leaves mLastIndex at 1, so cancel returns there.
        if (id == R.id.fllight_guide_close) {
            hideIndexViews();
            initStep13Views();
            showIndexViews();
        } else if (id == R.id.flight_guide2_close) {
            hideIndexViews();
            initStep13Views();
            showIndexViews();

        } else if (id == R.id.flight_guide3_close) {
            exitFlightGuide();

        } else if (id == R.id.flight_guide4_close) {
            exitFlightGuide();

        } else if (id == R.id.flight_guide5_close) {
            exitFlightGuide();
        } else if (id == R.id.flight_guide6_close) {
            exitFlightGuide();
        } else if (id == R.id.flight_guide7_close) {
            exitFlightGuide();
        } else if (id == R.id.flight_guide8_close) {
            exitFlightGuide();
        } else if (id == R.id.flight_guide9_close) {
            exitFlightGuide();
        } else if (id == R.id.flight_guide10_close) {
            exitFlightGuide();
        } else if (id == R.id.flight_guide11_close) {
            exitFlightGuide();
        } else if (id == R.id.flight_guide12_complete) {
            doComplete();
        } else if (id == R.id.flight_guide_next) {
            hideIndexViews();
            initStep2Views();
            showIndexViews();
        } else if (id == R.id.flight_guide2_next) {
            hideIndexViews();
            initStep3Views();
            showIndexViews();

        } else if (id == R.id.flight_guide13_cancle) {
            // Saved before hideIndexViews because hiding overwrites mLastIndex with 12. Example:
            // close on page 1, then cancel gives index13Con 1; hiding then sets mLastIndex to 12,
            // and page 1 is shown again.
            int index13Con = mLastIndex;
            hideIndexViews();
            showTargetIndexViews(index13Con);
        } else if (id == R.id.flight_guide13_dismiss) {
            doComplete();

        } else if (id == R.id.flight_guide14_cancle) {
            // Same pattern for index 13. Returning to a practice page does not re-run its
            // initStepN, so the arrow keeps its last image and the page's axis is checked again on
            // the next reading.
            int index14Con = mLastIndex;
            hideIndexViews();
            showTargetIndexViews(index14Con);
        } else if (id == R.id.flight_guide14_dismiss) {
            doComplete();
        }
    }

    private void exitFlightGuide() {
        // Removes every pending step message, so a correct movement made just before closing
        // cannot move the guide past the prompt 200 ms later. After cancel, that movement has to
        // be made again.
        mHandler.removeCallbacksAndMessages(null);
        hideIndexViews();
        initStep14Views();
        showIndexViews();
    }

    /**
     * 初始化主说明页面
     **/
    private void initStepViews() {
        mGuideClose = (ImageView) rootLayout.findViewById(R.id.fllight_guide_close);
        mNextStep = (TextView) rootLayout.findViewById(R.id.flight_guide_next);
        mGuideClose.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        // Sets index 0 without hiding anything, since this runs only from initView.
        mCurrentIndex = 0;
    }

    /**
     * 初始化说明页面
     **/
    private void initStep2Views() {
        mGuideClose2 = (ImageView) rootLayout.findViewById(R.id.flight_guide2_close);
        mNextStep2 = (TextView) rootLayout.findViewById(R.id.flight_guide2_next);
        mGuideClose2.setOnClickListener(this);
        mNextStep2.setOnClickListener(this);
        // Entered from page 0's next button; the intro pages have no stick checks, so only button
        // clicks move past them.
        mCurrentIndex = 1;
    }

    /**
     * 初始化措施3解锁界面
     ***/
    private void initStep3Views() {
        mGuideClose3 = (ImageView) rootLayout.findViewById(R.id.flight_guide3_close);
        mGuide3LeftArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide3_left_arrow);
        mGuide3RightArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide3_right_arrow);
        mGuideClose3.setOnClickListener(this);
        // From index 2 on, dealWithControlerResult reacts to readings.
        mCurrentIndex = 2;
        updateRemoteControlerResult = true;
        mGuideBg3 = (ImageView) rootLayout.findViewById(R.id.flight_guide3_iv);
        // Glide.with(this) scopes the load to this view; doComplete later clears this background
        // along with the others.
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_unlock)
                .into(mGuideBg3);
    }

    /**
     * 初始化措施4左摇杆向上界面
     ***/
    private void initStep4Views() {
        mGuideClose4 = (ImageView) rootLayout.findViewById(R.id.flight_guide4_close);
        mGuide4LeftArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide4_left_arrow);
        mGuideClose4.setOnClickListener(this);
        // Each practice page from here through initStep11Views follows one pattern: bind close and
        // arrow, set its index, load a background. The index equals the message code that opened
        // it, and a correct reading here posts the next code, 4.
        mCurrentIndex = 3;

        mGuideBg4 = (ImageView) rootLayout.findViewById(R.id.flight_guide4_iv);
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_left)
                .into(mGuideBg4);
    }

    /**
     * 初始化措施5右摇杆向上界面
     ***/
    private void initStep5Views() {
        mGuideClose5 = (ImageView) rootLayout.findViewById(R.id.flight_guide5_close);
        mGuide5RightArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide5_right_arrow);
        mGuideClose5.setOnClickListener(this);
        mCurrentIndex = 4;

        mGuideBg5 = (ImageView) rootLayout.findViewById(R.id.flight_guide5_iv);
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_right)
                .into(mGuideBg5);
    }

    /**
     * 初始化措施6右摇杆向下界面
     ***/
    private void initStep6Views() {
        mGuideClose6 = (ImageView) rootLayout.findViewById(R.id.flight_guide6_close);
        mGuide6RightArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide6_right_arrow);
        mGuideClose6.setOnClickListener(this);
        mCurrentIndex = 5;

        mGuideBg6 = (ImageView) rootLayout.findViewById(R.id.flight_guide6_iv);
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_right)
                .into(mGuideBg6);
    }

    /**
     * 初始化措施7右摇杆向左界面
     ***/
    private void initStep7Views() {
        mGuideClose7 = (ImageView) rootLayout.findViewById(R.id.flight_guide7_close);
        mGuide7RightArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide7_right_arrow);
        mGuideClose7.setOnClickListener(this);
        mCurrentIndex = 6;

        mGuideBg7 = (ImageView) rootLayout.findViewById(R.id.flight_guide7_iv);
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_right)
                .into(mGuideBg7);
    }

    /**
     * 初始化措施8右摇杆向右界面
     ***/
    private void initStep8Views() {
        mGuideClose8 = (ImageView) rootLayout.findViewById(R.id.flight_guide8_close);
        mGuide8RightArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide8_right_arrow);
        mGuideClose8.setOnClickListener(this);
        mCurrentIndex = 7;

        mGuideBg8 = (ImageView) rootLayout.findViewById(R.id.flight_guide8_iv);
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_right)
                .into(mGuideBg8);
    }

    /**
     * 初始化措施9左摇杆向左界面
     ***/
    private void initStep9Views() {
        mGuideClose9 = (ImageView) rootLayout.findViewById(R.id.flight_guide9_close);
        mGuide9LeftArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide9_left_arrow);
        mGuideClose9.setOnClickListener(this);
        mCurrentIndex = 8;

        mGuideBg9 = (ImageView) rootLayout.findViewById(R.id.flight_guide9_iv);
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_left)
                .into(mGuideBg9);
    }

    /**
     * 初始化措施10左摇杆向右界面
     ***/
    private void initStep10Views() {
        mGuideClose10 = (ImageView) rootLayout.findViewById(R.id.flight_guide10_close);
        mGuide10LeftArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide10_left_arrow);
        mGuideClose10.setOnClickListener(this);
        mCurrentIndex = 9;

        mGuideBg10 = (ImageView) rootLayout.findViewById(R.id.flight_guide10_iv);
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_left)
                .into(mGuideBg10);
    }

    /**
     * 初始化措施11左摇杆向下界面
     ***/
    private void initStep11Views() {
        mGuideClose11 = (ImageView) rootLayout.findViewById(R.id.flight_guide11_close);
        mGuide11LeftArrow = (ImageView) rootLayout.findViewById(R.id.flight_guide11_left_arrow);
        mGuideClose11.setOnClickListener(this);
        mCurrentIndex = 10;

        mGuideBg11 = (ImageView) rootLayout.findViewById(R.id.flight_guide11_iv);
        Glide.with(this)
                .load(R.mipmap.aircraft_flight_guide_remote_left)
                .into(mGuideBg11);
    }

    private TextView mConplete12;

    /**
     * 初始化措施完成界面
     ***/
    private void initStep12Views() {
        mConplete12 = (TextView) rootLayout.findViewById(R.id.flight_guide12_complete);
        mConplete12.setOnClickListener(this);
        mCurrentIndex = 11;
        // Cleared once the completion page is reached.
        updateRemoteControlerResult = false;
    }

    private ConstraintLayout mGuideLayout13;
    private TextView mGuide13Cancel;
    private TextView mGuide13Dismiss;

    /**
     * 初始化退出前提示
     ***/
    private void initStep13Views() {
        mGuide13Cancel = (TextView) rootLayout.findViewById(R.id.flight_guide13_cancle);
        mGuide13Dismiss = (TextView) rootLayout.findViewById(R.id.flight_guide13_dismiss);
        mGuide13Cancel.setOnClickListener(this);
        mGuide13Dismiss.setOnClickListener(this);
        // Index 12 is the prompt reached from the intro pages; its cancel returns to mLastIndex.
        mCurrentIndex = 12;
    }

    private ConstraintLayout mGuideLayout14;
    private TextView mGuide14Cancel;
    private TextView mGuide14Dismiss;

    /**
     * 初始化退出前提示
     ***/
    private void initStep14Views() {
        mGuide14Cancel = (TextView) rootLayout.findViewById(R.id.flight_guide14_cancle);
        mGuide14Dismiss = (TextView) rootLayout.findViewById(R.id.flight_guide14_dismiss);
        mGuide14Cancel.setOnClickListener(this);
        mGuide14Dismiss.setOnClickListener(this);
        // Index 13 is the prompt reached from the practice pages through exitFlightGuide.
        mCurrentIndex = 13;
    }

    /**
     * 在收到遥控数据为合理解锁值时触发
     ***/
    private void onRemoteControlerUnLock() {
        // Both arrows turn green only when a single reading has both sticks in the unlock
        // position.
        mGuide3LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_r_d);
        mGuide3RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_l_d);
        // Message code 3 opens index 3 after 200 ms through handleMessage, so the green arrows
        // stay on screen for that time before the page changes.
        mHandler.sendEmptyMessageDelayed(3, 200);
    }

    /**
     * 摇杆处于中位时显示默认箭头
     ***/
    private void onRemoteControlerUnLockNormal(boolean isLeft, boolean isRight) {
        // Every call from dealWithControlerResult passes exactly one true flag; because of the
        // else-if, a call with both true would update only the left arrow.
        if (isLeft) {
            mGuide3LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_r_d);
        } else if (isRight) {
            mGuide3RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_l_d);
        }
    }

    /**
     * 在解锁步骤中不符合运动
     ***/
    private void onRemoteControlerValueError(boolean isLeft, boolean isRight) {
        if (isLeft) {
            mGuide3LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_r_d);
        } else if (isRight) {
            mGuide3RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_l_d);
        }
    }

    /**
     * 左摇杆状态为向上
     ***/
    private void onLeftRockerUp(int value) {
        // Value 1 means correct direction (green arrow and advance), 2 means wrong direction
        // (red), and any other value gives the neutral arrow. Every rocker method below uses the
        // same scale.
        if (value == 1) {
            mGuide4LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_u);
            // Each green reading posts another message. A repeated code 4 reruns the same
            // transition, which sets the same index and lands on the same page.
            mHandler.sendEmptyMessageDelayed(4, 200);
        } else if (value == 2) {
            mGuide4LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_u);
        } else {
            mGuide4LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_u);
        }
    }

    /**
     * 右摇杆状态为向上
     ***/
    private void onRightRockerUp(int value) {
        if (value == 1) {
            mGuide5RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_u);
            mHandler.sendEmptyMessageDelayed(5, 200);
        } else if (value == 2) {
            mGuide5RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_u);
        } else {
            mGuide5RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_u);
        }
    }

    /**
     * 右摇杆状态为向下
     ***/
    private void onRightRockerDown(int value) {
        if (value == 1) {
            mGuide6RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_d);
            mHandler.sendEmptyMessageDelayed(6, 200);
        } else if (value == 2) {
            mGuide6RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_d);
        } else {
            mGuide6RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_d);
        }
    }

    /**
     * 右摇杆状态为向左
     ***/
    private void onRightRockerLeft(int value) {
        if (value == 1) {
            mGuide7RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_l);
            mHandler.sendEmptyMessageDelayed(7, 200);
        } else if (value == 2) {
            mGuide7RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_l);
        } else {
            mGuide7RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_l);
        }
    }

    /**
     * 右摇杆状态为向右
     ***/
    private void onRightRockerRight(int value) {
        if (value == 1) {
            mGuide8RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_r);
            mHandler.sendEmptyMessageDelayed(8, 200);
        } else if (value == 2) {
            mGuide8RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_r);
        } else {
            mGuide8RightArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_r);
        }
    }

    /**
     * 左摇杆状态为向左
     ***/
    private void onLeftRockerLeft(int value) {
        if (value == 1) {
            mGuide9LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_l);
            mHandler.sendEmptyMessageDelayed(9, 200);
        } else if (value == 2) {
            mGuide9LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_l);
        } else {
            mGuide9LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_l);
        }
    }

    /**
     * 左摇杆状态为向右
     ***/
    private void onLeftRockerRight(int value) {
        if (value == 1) {
            mGuide10LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_r);
            mHandler.sendEmptyMessageDelayed(10, 200);
        } else if (value == 2) {
            mGuide10LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_r);
        } else {
            mGuide10LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_r);
        }
    }

    /**
     * 左摇杆状态为向下
     ***/
    private void onLeftRockerDown(int value) {
        if (value == 1) {
            mGuide11LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_green_d);
            mHandler.sendEmptyMessageDelayed(11, 200);
        } else if (value == 2) {
            mGuide11LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_red_d);
        } else {
            mGuide11LeftArrow.setImageResource(R.mipmap.aircraft_flight_guide_arrow_d);
        }
    }

    private ImageView mGuideClose;
    private TextView mNextStep;

    /**
     * 处理遥控器返回结果
     */
    public void dealWithControlerResult(int x, int y, int z, int r) {
        // Logs every reading at error level, including readings on pages that ignore them.
        Log.e("remote_value", "callback ..Result ...x=" + x + " y=" + y + " z=" + z + "  r=" + r);
        // Readings on any page other than indexes 2–10 fall through every branch and change
        // nothing.
        if (mCurrentIndex == 2) {//解锁锁定控制器
            boolean isLeft = false;
            boolean isRight = false;
            // The left stick counts as unlocked when z is below its neutral 500 and r is above 0.
            // Exactly z 500 with r 0 is neutral, and anything else is marked red.
            if (!(z < 500 && r > 0)) {
                if (z == 500 && r == 0) {
                    onRemoteControlerUnLockNormal(true, false);
                } else {
                    onRemoteControlerValueError(true, false);
                }
            } else {
                isLeft = true;
            }

            // The right stick counts when x and y are both below 0, with x 0 and y 0 as neutral.
            // Example: x −30, y −40, z 420, r 60 sets both flags and unlocks; z 420 with r 0 turns
            // the left arrow red and blocks the unlock.
            if (!(x < 0 && y < 0)) {
                if (x == 0 && y == 0) {
                    onRemoteControlerUnLockNormal(false, true);
                } else {
                    onRemoteControlerValueError(false, true);
                }
            } else {
                isRight = true;
            }
            if (isLeft && isRight) {
                onRemoteControlerUnLock();
            }
        } else if (mCurrentIndex == 3) {
            // Here z uses 500 as neutral while the other axes use 0. For example, z 620 gives
            // green and advances, 500 gives the neutral arrow, and 380 gives red.
            if (z > 500) {
                onLeftRockerUp(1);
            } else if (z == 500) {
                onLeftRockerUp(0);
            } else {
                onLeftRockerUp(2);
            }
        } else if (mCurrentIndex == 4) {
            // In the branches below, positive x is checked as up and negative as down, negative y
            // as left and positive as right, and negative r as left and positive as right.
            if (x > 0) {
                onRightRockerUp(1);
            } else if (x == 0) {
                onRightRockerUp(0);
            } else {
                onRightRockerUp(2);
            }
        } else if (mCurrentIndex == 5) {
            if (x < 0) {
                onRightRockerDown(1);
            } else if (x == 0) {
                onRightRockerDown(0);
            } else {
                onRightRockerDown(2);
            }
        } else if (mCurrentIndex == 6) {
            if (y < 0) {
                onRightRockerLeft(1);
            } else if (y == 0) {
                onRightRockerLeft(0);
            } else {
                onRightRockerLeft(2);
            }
        } else if (mCurrentIndex == 7) {
            if (y > 0) {
                onRightRockerRight(1);
            } else if (y == 0) {
                onRightRockerRight(0);
            } else {
                onRightRockerRight(2);
            }
        } else if (mCurrentIndex == 8) {
            if (r < 0) {
                onLeftRockerLeft(1);
            } else if (r == 0) {
                onLeftRockerLeft(0);
            } else {
                onLeftRockerLeft(2);
            }
        } else if (mCurrentIndex == 9) {
            if (r > 0) {
                onLeftRockerRight(1);
            } else if (r == 0) {
                onLeftRockerRight(0);
            } else {
                onLeftRockerRight(2);
            }
        } else if (mCurrentIndex == 10) {
            if (z < 500) {
                onLeftRockerDown(1);
            } else if (z == 500) {
                onLeftRockerDown(0);
            } else {
                onLeftRockerDown(2);
            }
        }
    }

    /**
     * Code n comes from the page at index n−1 and runs initStep(n+1)Views, which sets index n;
     * code 11 opens the completion page at index 11. Codes outside 3–11 are ignored.
     */
    private void handleMessage(Message msg) {
        if (msg.what == 3) {
            hideIndexViews();
            initStep4Views();
            showIndexViews();
        } else if (msg.what == 4) {
            hideIndexViews();
            initStep5Views();
            showIndexViews();
        } else if (msg.what == 5) {
            hideIndexViews();
            initStep6Views();
            showIndexViews();
        } else if (msg.what == 6) {
            hideIndexViews();
            initStep7Views();
            showIndexViews();
        } else if (msg.what == 7) {
            hideIndexViews();
            initStep8Views();
            showIndexViews();
        } else if (msg.what == 8) {
            hideIndexViews();
            initStep9Views();
            showIndexViews();
        } else if (msg.what == 9) {
            hideIndexViews();
            initStep10Views();
            showIndexViews();
        } else if (msg.what == 10) {
            hideIndexViews();
            initStep11Views();
            showIndexViews();
        } else if (msg.what == 11) {
            hideIndexViews();
            initStep12Views();
            showIndexViews();
        }
    }

    /**
     * Releases only the backgrounds of pages that were opened, since pages never reached leave
     * their fields null. It does not change page visibility itself.
     */
    private void doComplete() {
        if (mGuideBg3 != null) {
            Glide.with(this).clear(mGuideBg3);
        }
        if (mGuideBg4 != null) {
            Glide.with(this).clear(mGuideBg4);
        }
        if (mGuideBg5 != null) {
            Glide.with(this).clear(mGuideBg5);
        }
        if (mGuideBg6 != null) {
            Glide.with(this).clear(mGuideBg6);
        }
        if (mGuideBg7 != null) {
            Glide.with(this).clear(mGuideBg7);
        }
        if (mGuideBg8 != null) {
            Glide.with(this).clear(mGuideBg8);
        }
        if (mGuideBg9 != null) {
            Glide.with(this).clear(mGuideBg9);
        }
        if (mGuideBg10 != null) {
            Glide.with(this).clear(mGuideBg10);
        }
        if (mGuideBg11 != null) {
            Glide.with(this).clear(mGuideBg11);
        }
        // The listener learns of completion and of dismissal through the same call; nothing tells
        // them apart.
        if (onGuideDismissListener != null) {
            onGuideDismissListener.onGuideConplete();
        }
    }

    /**
     * Sets the listener that doComplete notifies.
     */
    public void setOnGuideDismissListener(
            OnGuideCompleteListener onGuideDismissListener) {
        this.onGuideDismissListener = onGuideDismissListener;
    }

    /**
     * Notified on each doComplete, which runs from the completion button and from the dismiss
     * button of either exit prompt.
     */
    public interface OnGuideCompleteListener {
        void onGuideConplete();
    }

    /**
     * Passes each message it receives to the view given to its constructor, through the
     * BaseHandleReference base.
     */
    public static class RemoteControlerHandler extends
            BaseHandleReference<AircraftBasicFlightGuideView> {

        public RemoteControlerHandler(AircraftBasicFlightGuideView view) {
            super(view);
        }

        @Override
        public void referenceHandleMessage(
                AircraftBasicFlightGuideView referenceObj, Message msg) {
            // handleMessage changes the page according to msg.what.
            referenceObj.handleMessage(msg);
        }

    }

}
