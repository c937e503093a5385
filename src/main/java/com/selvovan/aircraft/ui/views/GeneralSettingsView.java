/*
 * Hosts the aircraft settings panel: a row of six radio-button tabs above a content area, where
 * fragments are swapped through the host activity's support FragmentManager by hiding one and
 * adding or showing another. The constructor's page number picks the first tab and adds its
 * fragment. After that, tab clicks, showSelectedIndex and intoCustomKeyFragment move between
 * top-level pages, and each fragment is created on first use and kept in a field for reuse.
 * addSecondaryFragmentByIndex opens a sub-page and records it as a view tag on a tab, and
 * backToLastFragment clears that tag and returns to the tab's main page. mCurrentFragment is the
 * shared state that all of these read and update.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.activity.IMUCalibrationStartActivity;
import com.selvovan.aircraft.ui.fragment.AboutFragment;
import com.selvovan.aircraft.ui.fragment.BasicSettingFragment;
import com.selvovan.aircraft.ui.fragment.BatterySettingFragment;
import com.selvovan.aircraft.ui.fragment.CloudPlatformFragment;
import com.selvovan.aircraft.ui.fragment.ControllerMatchFragment;
import com.selvovan.aircraft.ui.fragment.FlightControlSettingFragment;
import com.selvovan.aircraft.ui.fragment.GimbalSeniorFragment;
import com.selvovan.aircraft.ui.fragment.IMUCalibrationFragment;
import com.selvovan.aircraft.ui.fragment.LiveStreamFragment;
import com.selvovan.aircraft.ui.fragment.PerceptionSettingFragment;
import com.selvovan.aircraft.ui.fragment.RemoteCalibrationFragment;
import com.selvovan.aircraft.ui.fragment.RemoteControlSettingFragment;
import com.selvovan.aircraft.ui.fragment.RemoteInstructionsFragment;
import com.selvovan.aircraft.ui.fragment.RemoteModeFragment;
import com.selvovan.aircraft.ui.fragment.ReturnPointSettingFragment;
import com.selvovan.aircraft.ui.fragment.RockerEXPSettingFragment;
import com.selvovan.aircraft.ui.fragment.VersionShowFragment;

/**
 * 总设置页面
 */

public class GeneralSettingsView extends LinearLayout implements View.OnClickListener {

    /**
     * A click on this view is forwarded to the host activity through onCloseClick.
     */
    private View mShdowView;
    /**
     * Given to the remote control and basic setting fragments through setRootLayout, once, when
     * each is created.
     */
    private FrameLayout mCommonLayout;

    /**
     * Tab group whose checked button is set by initFragmentByIndex and intoCustomKeyFragment; it
     * also carries the version and live stream sub-page tags under the basic_setting_rb key.
     */
    private RadioGroup mSettgingGroup;
    private RadioButton mFlightControlSettingRb;
    private RadioButton mPerceptionSettingRb;
    private RadioButton mRemoteControlSettingRb;
    private RadioButton mBatterySettingRb;
    private RadioButton mCloudPlatformRb;
    private RadioButton mBasicSettingRb;

    private FragmentManager mFragmentManager;
    private RelativeLayout mContentLayout;
    /**
     * Top-level tab numbers accepted by the constructors and showSelectedIndex; 3 has no case and
     * falls to the flight control default, and 7 is mapped to the battery tab.
     */
    public static final int FLIGHT_CONTROL_SETTING_TAG = 0;
    public static final int PERCEPTION_SETTING_TAG = 1;
    public static final int REMOTE_CONTROL_SETTING_TAG = 2;
    public static final int BATTERY_SETTING_TAG = 4;
    public static final int CLOUD_PLATFORM_SETTING_TAG = 5;
    public static final int BASIC_SETTING_TAG = 6;
    /**
     * Sub-page numbers for addSecondaryFragmentByIndex and backToLastFragment; they continue the
     * 100 to 105 range of the package-private constants below.
     */
    public static final int CONTROLLER_MATCH_TAG = 106;
    public static final int GIMBAL_SENIOR_SET = 107;
    public static final int REMOTE_INSTRUCTIONS = 108;
    public static final int VERSION_SHOW_MENU = 109;
    public static final int LIVE_STREAM_MENU = 110;
    private FlightControlSettingFragment mFlightControlSettingFragment;
    private PerceptionSettingFragment mPerceptionSettingFragment;
    private RemoteControlSettingFragment mRemoteControlSettingFragment;
    private BatterySettingFragment mBatterySettingFragment;
    private CloudPlatformFragment mCloudPlatformFragment;
    private BasicSettingFragment mBasicSettingFragment;
    /**
     * Fragment last made current; switchContentFragment compares against it to skip switching to
     * the page already shown, and tab clicks hide it. It is null until initFragments assigns it.
     */
    private Fragment mCurrentFragment;
    /**
     * Package-private sub-page numbers, each followed by the field holding its lazily created
     * fragment.
     */
    final int RETURN_POINT_SETTING_TAG = 100;
    private ReturnPointSettingFragment mReturnPointSettingFragment;
    final int ROCKER_EXP_SETTING_TAG = 101;
    private RockerEXPSettingFragment mRockerSettingFragment;
    final int ROCKER_CALIBRATION_SETTING_TAG = 102;
    private RemoteCalibrationFragment mRemoteCalibrationFragment;
    final int BASIC_SETTING_ABOUT_TAG = 103;
    private AboutFragment mAboutFragment;
    final int REMOTE_SETTING_MODE_TAG = 104;
    private IMUCalibrationStartActivity mIMUCalibrationStartFragment;
    private RemoteModeFragment mRemoteModeFragment;
    final int IMU_CALIBRATION_TAG = 105;
    private IMUCalibrationFragment mIMUCalibrationFragment;
    /**
     * Taken from the view's Context; it supplies the FragmentManager and receives close clicks.
     */
    private AirCraftControlActivity mActivity;

    /**
     * page selects the initial tab, using the same numbers as showSelectedIndex.
     */
    public GeneralSettingsView(Context context, AttributeSet attrs, int page) {
        super(context, attrs);
        initViews(context, page);
    }

    /**
     * Also forwards defStyleAttr to LinearLayout; pager selects the initial tab.
     */
    public GeneralSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int pager) {
        super(context, attrs, defStyleAttr);
        initViews(context, pager);
    }

    private void initViews(Context context, int page) {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below search them.
        View rootView = View.inflate(context, R.layout.aircraft_general_setting_layout, this);
        mShdowView = rootView.findViewById(R.id.shadow_view);

        mSettgingGroup = rootView.findViewById(R.id.general_setting_group);
        mFlightControlSettingRb = rootView.findViewById(R.id.flight_control_setting_rb);
        mPerceptionSettingRb = rootView.findViewById(R.id.perception_setting_rb);
        mRemoteControlSettingRb = rootView.findViewById(R.id.remote_control_setting_rb);
        mBatterySettingRb = rootView.findViewById(R.id.battery_setting_rb);
        mCloudPlatformRb = rootView.findViewById(R.id.cloud_platform_rb);
        mBasicSettingRb = rootView.findViewById(R.id.basic_setting_rb);
        mContentLayout = (RelativeLayout) rootView.findViewById(R.id.general_setting_content_layout);
        mCommonLayout = rootView.findViewById(R.id.common_layout);

        // Must follow the lookups above, because initFragmentByIndex checks buttons in
        // mSettgingGroup and passes mCommonLayout to new fragments.
        initFragments(page);
        initListenters();
    }

    private void initFragments(int page) {
        // The Context must be an AirCraftControlActivity, or this cast throws ClassCastException.
        mActivity = (AirCraftControlActivity) getContext();
        mFragmentManager = mActivity.getSupportFragmentManager();
        // initFragmentByIndex runs with isCurrentFragment true, so it only assigns
        // mCurrentFragment and checks a tab without committing anything; the fragment it picks is
        // then added by this transaction.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        initFragmentByIndex(page, true);

        // Added without a tag, while later pages are added by switchContentFragment under their
        // class's simple name.
        transaction.add(R.id.general_setting_content_layout, mCurrentFragment).commit();

    }

    /**
     * Every tab button and the shadow view share onClick below as their listener.
     */
    private void initListenters() {
        mFlightControlSettingRb.setOnClickListener(this);
        mPerceptionSettingRb.setOnClickListener(this);
        mRemoteControlSettingRb.setOnClickListener(this);
        mBatterySettingRb.setOnClickListener(this);
        mCloudPlatformRb.setOnClickListener(this);
        mBasicSettingRb.setOnClickListener(this);
        mShdowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab branch creates its main fragment on first use, keeps it, and switches to it
        // from mCurrentFragment; clicking the tab already shown does nothing because
        // switchContentFragment returns early.
        int viewId = v.getId();
        if (viewId == R.id.flight_control_setting_rb) {
            if(mFlightControlSettingFragment == null){
                mFlightControlSettingFragment = new FlightControlSettingFragment();
            }

            // addTagToWihichView stores some flight sub-pages on this button under its own id.
            // Only a ReturnPointSettingFragment or RockerEXPSettingFragment found here is
            // reopened; an empty tag or any other type, such as an IMUCalibrationFragment, leads
            // to the main flight control page.
            Fragment secondary_fragmen = (Fragment) mFlightControlSettingRb.getTag(R.id.flight_control_setting_rb);
            if (secondary_fragmen != null && secondary_fragmen instanceof ReturnPointSettingFragment) {
                //不为空时说明打开了二级页面，返回该二级页面
                switchContentFragment(mCurrentFragment, secondary_fragmen);
            } else if (secondary_fragmen != null && secondary_fragmen instanceof RockerEXPSettingFragment){
                switchContentFragment(mCurrentFragment, secondary_fragmen);
            } else {
                switchContentFragment(mCurrentFragment, mFlightControlSettingFragment);
            }
        } else if (viewId == R.id.perception_setting_rb) {
            // Unlike the flight control tab, this branch and the remaining tabs read no sub-page
            // tag and always show the tab's main fragment.
            if(mPerceptionSettingFragment == null){
                mPerceptionSettingFragment = new PerceptionSettingFragment();
            }
            switchContentFragment(mCurrentFragment, mPerceptionSettingFragment);
        } else if (viewId == R.id.remote_control_setting_rb) {
            if(mRemoteControlSettingFragment == null){

                mRemoteControlSettingFragment = new RemoteControlSettingFragment();
                // Set only when the fragment is created; later clicks reuse the same instance.
                mRemoteControlSettingFragment.setRootLayout(mCommonLayout);
            }

            switchContentFragment(mCurrentFragment, mRemoteControlSettingFragment);
        } else if (viewId == R.id.battery_setting_rb) {
            if(mBatterySettingFragment == null){
                mBatterySettingFragment = new BatterySettingFragment();
            }
            switchContentFragment(mCurrentFragment, mBatterySettingFragment);
        } else if (viewId == R.id.cloud_platform_rb) {
            if (mCloudPlatformFragment == null) {
                mCloudPlatformFragment = new CloudPlatformFragment();
            }
            switchContentFragment(mCurrentFragment, mCloudPlatformFragment);
        } else if (viewId == R.id.basic_setting_rb) {
            if(mBasicSettingFragment == null){
                mBasicSettingFragment = new BasicSettingFragment();
                mBasicSettingFragment.setRootLayout(mCommonLayout);
            }
            switchContentFragment(mCurrentFragment, mBasicSettingFragment);
        } else if (viewId == R.id.shadow_view) {
            // Despite its name, this call invokes the activity's onCloseClick at once, passing
            // this view.
            setOnCloseClickListener(mActivity, this);
        }
    }

    /**
     * Hides from and shows to in one committed transaction, adding to the first time under its
     * class's simple name. mCurrentFragment is assigned before the transaction, so the tag reads
     * to's class. Callers usually pass mCurrentFragment as from, but backToLastFragment passes the
     * sub-page. Example: perception is shown and a never-added battery fragment is passed, so
     * perception is hidden, battery is added and mCurrentFragment becomes battery.
     */
    public void switchContentFragment(Fragment from, Fragment to) {
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // FragmentManager throws IllegalStateException when the same fragment is added twice,
            // so a fragment already added is only shown.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from)
                        .add(R.id.general_setting_content_layout, to, mCurrentFragment.getClass().getSimpleName()).commit();   //提交
            } else {
                transaction.hide(from)
                        .show(to)
                        .commit(); //隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * 100 : 返航点
     * 101 摇杆设置
     * 102 定标设置
     * 103 关于界面
     */
    public void addSecondaryFragmentByIndex(int index, Fragment secondary_fragmen) {
        // index picks the sub-page to open, and secondary_fragmen is the page to hide. An index
        // with no case leaves mCurrentFragment unchanged, so the transaction below hides
        // secondary_fragmen, shows the current page, and no tag is stored.
        switch (index) {
            case RETURN_POINT_SETTING_TAG:
                if (mReturnPointSettingFragment == null) {
                    mReturnPointSettingFragment = new ReturnPointSettingFragment();
                }
                // Each case reuses its field, so reopening a sub-page shows the same instance with
                // its state.
                mCurrentFragment = mReturnPointSettingFragment;
                break;
            case ROCKER_EXP_SETTING_TAG:
                if (mRockerSettingFragment == null) {
                    mRockerSettingFragment = new RockerEXPSettingFragment();
                }
                mCurrentFragment = mRockerSettingFragment;
                break;

            case ROCKER_CALIBRATION_SETTING_TAG:
                if (mRemoteCalibrationFragment == null) {
                    mRemoteCalibrationFragment = new RemoteCalibrationFragment();
                }
                mCurrentFragment = mRemoteCalibrationFragment;
                break;
            case REMOTE_INSTRUCTIONS:
                if (remoteInstructionsFragment == null) {
                    remoteInstructionsFragment = new RemoteInstructionsFragment();
                }
                mCurrentFragment = remoteInstructionsFragment;
                break;
            case BASIC_SETTING_ABOUT_TAG:
                if (mAboutFragment == null) {
                    mAboutFragment = new AboutFragment();
                }
                mCurrentFragment = mAboutFragment;
                break;

            case REMOTE_SETTING_MODE_TAG:
                if (mRemoteModeFragment == null) {
                    mRemoteModeFragment = new RemoteModeFragment();
                }
                mCurrentFragment = mRemoteModeFragment;
                break;
            case IMU_CALIBRATION_TAG:
                if (mIMUCalibrationFragment == null) {
                    mIMUCalibrationFragment = new IMUCalibrationFragment();
                }
                mCurrentFragment = mIMUCalibrationFragment;
                break;
            case CONTROLLER_MATCH_TAG:
                if (matchFragment == null) {
                    matchFragment = new ControllerMatchFragment();
                }
                mCurrentFragment = matchFragment;
                break;
            case GIMBAL_SENIOR_SET:
                if (mGimbalSeniorFragment == null) {
                    mGimbalSeniorFragment = new GimbalSeniorFragment();
                }
                mCurrentFragment = mGimbalSeniorFragment;
                break;
            case VERSION_SHOW_MENU:
                if (versionShowFragment == null) {
                    versionShowFragment = new VersionShowFragment();
                }
                mCurrentFragment = versionShowFragment;
                break;
            case LIVE_STREAM_MENU:
                if (liveStreamFragment == null) {
                    liveStreamFragment = new LiveStreamFragment();
                }
                mCurrentFragment = liveStreamFragment;
                break;
        }
        // The sub-page is added under its class's simple name the first time and only shown later,
        // as switchContentFragment does for tabs, but no check for a fragment already current is
        // made here.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!mCurrentFragment.isAdded()) {
            transaction.hide(secondary_fragmen)
                    .add(R.id.general_setting_content_layout, mCurrentFragment, mCurrentFragment.getClass().getSimpleName()).commit();   //提交
        } else {
            transaction.hide(secondary_fragmen)
                    .show(mCurrentFragment)
                    .commit(); //隐藏当前的fragment，显示下一个
        }
        // Recording the sub-page on a tab lets onClick and backToLastFragment find it later.
        addTagToWihichView(index, mCurrentFragment);
    }

    /**
     * Uses View.setTag(int, Object), whose key must be an application resource id, so button ids
     * serve as keys. Return point, rocker and IMU pages go on the flight control button; the
     * calibration page goes there too but under the remote_control_setting_rb key. Mode, match and
     * instructions pages go on the remote control button, the gimbal page on the cloud platform
     * button, and version and live stream pages on the tab group. An unlisted index stores
     * nothing.
     */
    private void addTagToWihichView(int index, Fragment fragment) {
        switch (index) {
            case RETURN_POINT_SETTING_TAG:
                mFlightControlSettingRb.setTag(R.id.flight_control_setting_rb, fragment);
                break;
            case ROCKER_EXP_SETTING_TAG:
                mFlightControlSettingRb.setTag(R.id.flight_control_setting_rb, fragment);
                break;
            case ROCKER_CALIBRATION_SETTING_TAG:
                mFlightControlSettingRb.setTag(R.id.remote_control_setting_rb, fragment);
                break;
            case BASIC_SETTING_ABOUT_TAG:
                mBasicSettingRb.setTag(R.id.basic_setting_rb, fragment);
                break;
            case REMOTE_SETTING_MODE_TAG:
                mRemoteControlSettingRb.setTag(R.id.remote_control_setting_rb, fragment);
                break;
            case IMU_CALIBRATION_TAG:
                mFlightControlSettingRb.setTag(R.id.flight_control_setting_rb, fragment);
                break;
            case CONTROLLER_MATCH_TAG:
                mRemoteControlSettingRb.setTag(R.id.remote_control_setting_rb, fragment);
                break;
            case GIMBAL_SENIOR_SET:
                mCloudPlatformRb.setTag(R.id.cloud_platform_rb, fragment);
                break;
            case REMOTE_INSTRUCTIONS:
                mRemoteControlSettingRb.setTag(R.id.remote_control_setting_rb, fragment);
                break;
            case VERSION_SHOW_MENU:
                mSettgingGroup.setTag(R.id.basic_setting_rb, fragment);
                break;
            case LIVE_STREAM_MENU:
                mSettgingGroup.setTag(R.id.basic_setting_rb, fragment);
                break;
        }
    }

    /**
     * Sub-page fragments created on first use by addSecondaryFragmentByIndex and kept for reuse.
     */
    private RemoteInstructionsFragment remoteInstructionsFragment;
    private VersionShowFragment versionShowFragment;
    private GimbalSeniorFragment mGimbalSeniorFragment;
    private ControllerMatchFragment matchFragment;
    private LiveStreamFragment liveStreamFragment;

    /**
     * Creates the chosen tab's fragment if needed, then makes it current: it is assigned directly
     * when isCurrentFragment is true, as in initFragments before the first add, or reached through
     * switchContentFragment otherwise. Finally the tab's radio button is checked.
     */
    private void initFragmentByIndex(int index, boolean isCurrentFragment) {

        /**
         * 无人机总界面的页面
         */
        int page = index == 7 ? 4:index;
        // Example: index 7 becomes 4, BATTERY_SETTING_TAG, so the battery fragment is used and
        // battery_setting_rb is checked; 3 or any other unlisted number reaches the default branch
        // and shows flight control.
        switch (page) {
            case FLIGHT_CONTROL_SETTING_TAG:
                if(mFlightControlSettingFragment == null){
                    mFlightControlSettingFragment = new FlightControlSettingFragment();
                }
                if (isCurrentFragment) {
                    mCurrentFragment = mFlightControlSettingFragment;
                } else {
                    switchContentFragment(mCurrentFragment, mFlightControlSettingFragment);
                }
                mSettgingGroup.check(R.id.flight_control_setting_rb);
                break;

            case PERCEPTION_SETTING_TAG:
                if(mPerceptionSettingFragment == null){
                    mPerceptionSettingFragment = new PerceptionSettingFragment();
                }
                if (isCurrentFragment) {
                    mCurrentFragment = mPerceptionSettingFragment;
                } else {
                    switchContentFragment(mCurrentFragment, mPerceptionSettingFragment);
                }

                mSettgingGroup.check(R.id.perception_setting_rb);
                break;
            case REMOTE_CONTROL_SETTING_TAG:
                if(mRemoteControlSettingFragment == null){

                    mRemoteControlSettingFragment = new RemoteControlSettingFragment();
                    mRemoteControlSettingFragment.setRootLayout(mCommonLayout);

                }

                if (isCurrentFragment) {
                    mCurrentFragment = mRemoteControlSettingFragment;
                } else {
                    switchContentFragment(mCurrentFragment, mRemoteControlSettingFragment);
                }

                mSettgingGroup.check(R.id.remote_control_setting_rb);
                break;
            case BATTERY_SETTING_TAG:
                if(mBatterySettingFragment == null){
                    mBatterySettingFragment = new BatterySettingFragment();
                }

                if (isCurrentFragment) {
                    mCurrentFragment = mBatterySettingFragment;
                } else {
                    switchContentFragment(mCurrentFragment, mBatterySettingFragment);
                }

                mSettgingGroup.check(R.id.battery_setting_rb);
                break;
            case CLOUD_PLATFORM_SETTING_TAG:
                if (mCloudPlatformFragment == null) {
                    mCloudPlatformFragment = new CloudPlatformFragment();
                }
                if (isCurrentFragment) {
                    mCurrentFragment = mCloudPlatformFragment;
                } else {
                    switchContentFragment(mCurrentFragment, mCloudPlatformFragment);
                }

                mSettgingGroup.check(R.id.cloud_platform_rb);
                break;
            case BASIC_SETTING_TAG:
                if (mBasicSettingFragment == null) {
                    mBasicSettingFragment = new BasicSettingFragment();
                    mBasicSettingFragment.setRootLayout(mCommonLayout);
                }
                if (isCurrentFragment) {
                    mCurrentFragment = mBasicSettingFragment;
                } else {
                    switchContentFragment(mCurrentFragment, mBasicSettingFragment);
                }
                mSettgingGroup.check(R.id.basic_setting_rb);
                break;
            // Repeats the flight control case, so an unlisted page number still leaves
            // mCurrentFragment set during construction.
            default:
                if(mFlightControlSettingFragment == null){
                    mFlightControlSettingFragment = new FlightControlSettingFragment();
                }
                if (isCurrentFragment) {
                    mCurrentFragment = mFlightControlSettingFragment;
                } else {
                    switchContentFragment(mCurrentFragment, mFlightControlSettingFragment);
                }
                mSettgingGroup.check(R.id.flight_control_setting_rb);
                break;
        }
    }

    /**
     * 按了返回键
     */
    public void backToLastFragment(int tag) {
        // Returns from a sub-page to its tab's main page. Each case first clears the same view and
        // key that addTagToWihichView set for that index, so a later tab click opens the main
        // page, then switches away from the sub-page. Nothing happens if that sub-page was never
        // created or the tag has no case.
        switch (tag) {
            case RETURN_POINT_SETTING_TAG:
                if (mReturnPointSettingFragment != null) {
                    mFlightControlSettingRb.setTag(R.id.flight_control_setting_rb, null);
                    // from is the sub-page itself rather than mCurrentFragment, so that exact page
                    // is hidden.
                    switchContentFragment(mReturnPointSettingFragment, mFlightControlSettingFragment);
                }
                break;
            case ROCKER_EXP_SETTING_TAG:
                if (mRockerSettingFragment != null) {
                    mFlightControlSettingRb.setTag(R.id.flight_control_setting_rb, null);
                    switchContentFragment(mRockerSettingFragment, mFlightControlSettingFragment);
                }
                break;
            case ROCKER_CALIBRATION_SETTING_TAG:
                if (mRemoteCalibrationFragment != null) {
                    mFlightControlSettingRb.setTag(R.id.remote_control_setting_rb, null);
                    // The calibration sub-page goes back to the remote control page, although its
                    // tag sits on the flight control button.
                    switchContentFragment(mRemoteCalibrationFragment, mRemoteControlSettingFragment);
                }
                break;
            case BASIC_SETTING_ABOUT_TAG:
                if (mAboutFragment != null) {
                    mBasicSettingRb.setTag(R.id.basic_setting_rb, null);
                    switchContentFragment(mAboutFragment, mBasicSettingFragment);
                }
                break;
            case REMOTE_SETTING_MODE_TAG:
                if (mRemoteModeFragment != null) {
                    mRemoteControlSettingRb.setTag(R.id.remote_control_setting_rb, null);
                    switchContentFragment(mRemoteModeFragment, mRemoteControlSettingFragment);
                }
                break;
            case IMU_CALIBRATION_TAG:
                if (mIMUCalibrationFragment != null) {
                    mFlightControlSettingRb.setTag(R.id.flight_control_setting_rb, null);
                    switchContentFragment(mIMUCalibrationFragment, mFlightControlSettingFragment);
                }
                break;
            case CONTROLLER_MATCH_TAG:
                if (matchFragment != null) {
                    mRemoteControlSettingRb.setTag(R.id.remote_control_setting_rb, null);
                    switchContentFragment(matchFragment, mRemoteControlSettingFragment);
                }
                break;
            case GIMBAL_SENIOR_SET:
                if (mGimbalSeniorFragment != null) {
                    mCloudPlatformRb.setTag(R.id.cloud_platform_rb, null);
                    switchContentFragment(mGimbalSeniorFragment, mCloudPlatformFragment);
                }
                break;
            case REMOTE_INSTRUCTIONS:
                if (remoteInstructionsFragment != null) {
                    mRemoteControlSettingRb.setTag(R.id.remote_control_setting_rb, null);
                    switchContentFragment(remoteInstructionsFragment, mRemoteControlSettingFragment);
                }
                break;
            case VERSION_SHOW_MENU:
                if (versionShowFragment != null) {
                    mSettgingGroup.setTag(R.id.basic_setting_rb, null);
                    switchContentFragment(versionShowFragment, mBasicSettingFragment);
                }
                break;
            case LIVE_STREAM_MENU:
                if (liveStreamFragment != null) {
                    mSettgingGroup.setTag(R.id.basic_setting_rb, null);
                    switchContentFragment(liveStreamFragment, mBasicSettingFragment);
                }
                break;
        }
    }

    /**
     * 跳到自定义按键页面的前一个页面
     */
    public void intoCustomKeyFragment(int lastTag) {
        // Only 7 is handled, and any other lastTag does nothing. It checks the battery tab and
        // switches to its fragment, matching the 7-to-4 mapping in initFragmentByIndex.
        if (lastTag == 7) {
            if (mBatterySettingFragment == null) {
                mBatterySettingFragment = new BatterySettingFragment();
            }
            mSettgingGroup.check(R.id.battery_setting_rb);
            switchContentFragment(mCurrentFragment, mBatterySettingFragment);
        }
    }

    /**
     * Passing false makes initFragmentByIndex hide mCurrentFragment and show the chosen page
     * instead of only assigning it, which would leave the page unadded.
     */
    public void showSelectedIndex(int page) {
        //将其他fragmeng hide ;selected fragment show
        initFragmentByIndex(page, false);
    }

    public void setContentPaddingEnd(int contentPaddingEnd) {
        // Sets the right padding of the content area and resets left, top and bottom to 0.
        mContentLayout.setPadding(0, 0, contentPaddingEnd, 0);
    }

    /**
     * Receives a request to close this settings view; the host activity is passed as the listener
     * when the shadow view is clicked.
     */
    public interface OnCloseClickListener {
        void onCloseClick(GeneralSettingsView view);
    }

    /**
     * Calls listener.onCloseClick(view) right away and stores nothing; a null listener throws
     * NullPointerException.
     */
    public static void setOnCloseClickListener(OnCloseClickListener listener, GeneralSettingsView view) {
        listener.onCloseClick(view);
    }
}
