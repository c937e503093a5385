/*
 * Runs the basic settings panel: it shows the saved unit and swipe mode, opens secondary screens
 * for about and live stream, and resets the in-app guide flags. Values are read from
 * SharedPreferencesUtils on each resume. Picking a new value in a popup saves it, updates the
 * label and posts an RxBus event. Popups are not dialogs but two views added to mRootLayout: a
 * full-size background that closes them on tap, then the popup itself, placed at the tapped row's
 * height with its right margin grown by any right cutout inset. setRootLayout and initData must
 * both have run before a popup opens, since the popups use mRootLayout, the preference helper and
 * UnitStatus.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.model.UnitStatus;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.natives.PVSDK_AP03_API;

public class BasicSettingFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTitle;
    private ImageView closeBt;
    private TextView mAbout;
    private TextView mTextUnit;
    private TextView mTextSwipe;
    private TextView mTextResetAll;
    private FrameLayout mRootLayout;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private PVSDK_AP03_API powerApiSDK;
    /**
     * One instance is reused for every unit change; it is mutated and posted again each time, so
     * subscribers receive the same object.
     */
    private UnitStatus unitStatus;
    private TextView mLiveStream;
    private int unit;
    private int finger;
    private ToggleButton line_show_music_toggle;


    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_basic_setting_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        mTitle = findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getString(R.string.AP03_GeneralSetting_200));
        closeBt = findViewById(R.id.general_setting_close_iv);
        mAbout = findViewById(R.id.about);
        mTextUnit = findViewById(R.id.text_unit);
        mTextSwipe = findViewById(R.id.text_swipe);
        mTextResetAll = findViewById(R.id.text_guide_reset);
        mLiveStream = findViewById(R.id.live_stream_content);

        line_show_music_toggle = findViewById(R.id.line_show_music_toggle);
        line_show_music_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    @Override
    protected void initData() {
        unitStatus = new UnitStatus();
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        powerApiSDK = PVSDK_AP03_API.getInstance();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAbout.setOnClickListener(this);
        // The host must be AirCraftControlActivity, since this cast, like those in the about and
        // live stream clicks, throws ClassCastException otherwise.
        closeBt.setOnClickListener(view -> SettingUtils.closeView((AirCraftControlActivity) getActivity()));
        mTextUnit.setOnClickListener(this);
        mTextSwipe.setOnClickListener(this);
        mTextResetAll.setOnClickListener(this);
        mLiveStream.setOnClickListener(this);
    }

    /**
     * Sets the container the popups are added to. Both popup methods use it without a null check,
     * so it must be set before any popup opens.
     */
    public void setRootLayout(FrameLayout FrameLayout) {
        this.mRootLayout = FrameLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the labels follow values saved elsewhere; a missing key reads as
        // 0. Unit 0 shows string _203 and any other value shows _205, and the swipe mode maps the
        // same way to _221 and _222.
        unit = sharedPreferencesUtils.getInt("PV_UNIT_STATUS", 0);
        mTextUnit.setText(unit == 0 ? getString(R.string.AP03_GeneralSetting_203) : getString(R.string.AP03_GeneralSetting_205));

        finger = sharedPreferencesUtils.getInt("PV_SWIPE_STATUS", 0); //手势，0双指，1单指
        mTextSwipe.setText(finger == 0 ? getString(R.string.AP03_GeneralSetting_221) : getString(R.string.AP03_GeneralSetting_222));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.about) {
            // Opens a secondary page through SettingUtils with code 103; the live stream entry
            // below uses 110.
            SettingUtils.addSecondaryFragment((AirCraftControlActivity) getActivity(),103, this);
        } else if (id == R.id.text_unit) {
            showChangeUnitPop(mTextUnit);
        } else if (id == R.id.text_swipe) {
            showChangeSwipePop(mTextSwipe);
        } else if (id == R.id.text_guide_reset) {
            // The toast shows right after the writes; their result is not checked.
            resetGuide();//还原引导
            ToastUtils.showDefaultToast(R.string.AP03_Msg_200);
        } else if (id == R.id.live_stream_content) {
            SettingUtils.addSecondaryFragment((AirCraftControlActivity) getActivity(),110, this);
        }
    }

    /**
     * 还原引导
     */
    private void resetGuide() {
        // The two guide keys are written true, while every reminder key below is written false;
        // keep each key's polarity when adding one here.
        sharedPreferencesUtils.saveData("AIR_GUIDE", true);//拍摄动画
        sharedPreferencesUtils.saveData("AIR_MAP_GUIDE", true);//地图3D动画
        sharedPreferencesUtils.saveData("SMART_FOLLOW_REMINDER", false);//智能跟随
        sharedPreferencesUtils.saveData("SMART_FOLLOW_REMINDER_L", false);//智能跟随
        sharedPreferencesUtils.saveData("SMART_FOLLOW_REMINDER_P", false);//智能跟随
        sharedPreferencesUtils.saveData("SMART_FOLLOW_REMINDER_WATER", false);//智能跟随

        //小相机达标的引导
        sharedPreferencesUtils.saveData("INTEREST_REMINDER", false);//画面中心引导
        sharedPreferencesUtils.saveData("JIAN_YUAN_REMINDER", false);//渐远
        sharedPreferencesUtils.saveData("HUAN_RAO_REMINDER", false);//环绕
        sharedPreferencesUtils.saveData("LUO_XUAN_REMINDER", false);//螺旋
        sharedPreferencesUtils.saveData("CHONG_TIAN_REMINDER", false);//冲天
        sharedPreferencesUtils.saveData("TUO_YUAN_REMINDER", false);//拖远
    }

    /**
     * 滑动弹框
     */
    private void showChangeSwipePop(TextView target) {
        // Inflating with mRootLayout as parent but not attaching gives the popup
        // FrameLayout.LayoutParams from its XML, which the cast further down relies on.
        final View popView = LayoutInflater.from(getActivity()).inflate(R.layout.aircraft_setting_swipe_layout, mRootLayout, false);
        TextView textMs = popView.findViewById(R.id.text_double);
        TextView textMpj = popView.findViewById(R.id.text_single);
        // A plain view with no background of its own. It is sized to fill the root and added
        // before the popup, so it sits underneath and catches taps outside the popup.
        View bgView = new View(getActivity());

        // Captured once when the popup opens. Picking the option that already matches it only
        // closes the popup, without saving or posting.
        final int travel = sharedPreferencesUtils.getInt("PV_SWIPE_STATUS", 0);

        // The current choice is coloured blue and the other white; e.g. a stored 1 makes the
        // single option blue.
        textMs.setTextColor(travel == 0 ? ContextCompat.getColor(getActivity(), R.color.blue) : ContextCompat.getColor(getActivity(), R.color.white));
        textMpj.setTextColor(travel == 0 ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.blue));

        textMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (travel != 0) {
                    mTextSwipe.setText(R.string.AP03_GeneralSetting_221);
                    sharedPreferencesUtils.saveData("PV_SWIPE_STATUS", 0);
                    // SWIPE_TYPE subscribers receive the new mode under key 0.
                    SparseArray sb = new SparseArray();
                    sb.put(0, 0);
                    RxBus.get().post(RxBusConstant.SWIPE_TYPE, sb);
                }
                // All three tap handlers remove both views, including when nothing changed, so the
                // overlay goes away after any choice or outside tap.
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(popView);
            }
        });
        textMpj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (travel != 1) {
                    mTextSwipe.setText(R.string.AP03_GeneralSetting_222);
                    sharedPreferencesUtils.saveData("PV_SWIPE_STATUS", 1);
                    SparseArray sb = new SparseArray();
                    sb.put(0, 1);
                    RxBus.get().post(RxBusConstant.SWIPE_TYPE, sb);
                }
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(popView);
            }
        });

        bgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(popView);
            }
        });
        // Added before popView, so the popup is drawn above it and receives its own taps first.
        mRootLayout.addView(bgView);

        //计算刘海屏
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            // Needs API 28 or higher. mDisplayCutEnd is only overwritten when a cutout is present;
            // otherwise the value from an earlier popup stays.
            DisplayCutout displayCutout = mRootLayout.getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                mDisplayCutEnd = displayCutout.getSafeInsetRight();
            }
        }

        //需要知道具体控件的位置，才能精准定位弹框位置，
        int[] location = new int[2];
        // Screen coordinates are used directly as a margin inside mRootLayout, so the popup lines
        // up with the row only when mRootLayout's top sits at screen y 0; e.g. a row at y 300
        // gives topMargin 300.
        target.getLocationOnScreen(location);
        // 获取需要在其上方显示的控件的位置信息
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popView.getLayoutParams();
        //当前弹框在最顶层，topMargin就是从顶部边界开始，到底部边界
        layoutParams.topMargin = location[1];
        // The params come fresh from each inflation, so the inset is added once per popup and does
        // not build up: a 16px XML margin with a 90px inset becomes 106px.
        layoutParams.rightMargin += mDisplayCutEnd;
        popView.setLayoutParams(layoutParams);
        LogUtils.d("mDisplayCutEnd = " + mDisplayCutEnd);

        location[0] -= DensityUtils.dp2px(10);
        mRootLayout.addView(popView);
    }

    /**
     * 刘海屏右侧的安全区宽度，横屏时用于避免弹框被遮挡
     */
    private int mDisplayCutEnd = 0;

    /**
     * 设置弹框，单位等
     */
    private void showChangeUnitPop(TextView target) {
        // Uses the same overlay scheme as the swipe popup, keyed on PV_UNIT_STATUS, and posts the
        // shared UnitStatus instead of a SparseArray.
        final View popView = LayoutInflater.from(getActivity()).inflate(R.layout.aircraft_setting_unit_layout, mRootLayout, false);
        TextView textMs = popView.findViewById(R.id.text_ms);
        TextView textMpj = popView.findViewById(R.id.text_mpj);
        View bgView = new View(getActivity());

        final int travel = sharedPreferencesUtils.getInt("PV_UNIT_STATUS", 0);

        textMs.setTextColor(travel == 0 ? ContextCompat.getColor(getActivity(), R.color.blue) : ContextCompat.getColor(getActivity(), R.color.white));
        textMpj.setTextColor(travel == 0 ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.blue));

        textMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a real change updates UnitStatus, saves the value and posts it; an
                // unchanged choice just closes the popup.
                if (travel != 0) {
                    mTextUnit.setText(R.string.AP03_GeneralSetting_203);
                    unitStatus.setUnit(0);
                    sharedPreferencesUtils.saveData("PV_UNIT_STATUS", 0);
                    // The shared unitStatus object is posted, so a subscriber holding it sees its
                    // unit change on the next switch as well.
                    RxBus.get().post(RxBusConstant.UNIT_SWITCH_CHANGE, unitStatus);
                }
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(popView);
            }
        });
        textMpj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (travel != 1) {
                    mTextUnit.setText(R.string.AP03_GeneralSetting_205);
                    unitStatus.setUnit(1);
                    sharedPreferencesUtils.saveData("PV_UNIT_STATUS", 1);
                    RxBus.get().post(RxBusConstant.UNIT_SWITCH_CHANGE, unitStatus);
                }
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(popView);
            }
        });

        bgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(popView);
            }
        });
        mRootLayout.addView(bgView);

        //计算刘海屏
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            // Writes the same mDisplayCutEnd field as the swipe popup, so either popup can leave
            // an inset for the other.
            DisplayCutout displayCutout = mRootLayout.getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                mDisplayCutEnd = displayCutout.getSafeInsetRight();
            }
        }

        //需要知道具体控件的位置，才能精准定位弹框位置，
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // 获取需要在其上方显示的控件的位置信息
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popView.getLayoutParams();
        //当前弹框在最顶层，topMargin就是从顶部边界开始，到底部边界
        layoutParams.topMargin = location[1];
        layoutParams.rightMargin += mDisplayCutEnd;
        popView.setLayoutParams(layoutParams);

        location[0] -= DensityUtils.dp2px(10);
        mRootLayout.addView(popView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, balancing the register in initView.
        RxBus.get().unRegister(this);
    }

}
