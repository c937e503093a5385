/*
 * Runs the app's main tabbed screen: a bottom navigation bar swaps four tab fragments held in one
 * container, and they are saved and restored across recreation. It hooks into the USB and device
 * connection managers and shows full-screen overlay prompts in rootView that walk the user from a
 * USB prompt to the tethering settings, and hides them once the device connects or USB is
 * unplugged. On start it sends users who are not logged in to the login screen. It copies the
 * local database and then pulls incremental geo data in the background. It tracks the phone
 * battery percentage in a static field and keeps a message-count badge on the fourth tab up to
 * date.
 */
package com.selvovan.home.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.selvovan.upgrade.activity.FirmwareDownloadActivity;
import cn.selvovan.upgrade.activity.FirmwareUpgradeActivity;
import cn.selvovan.upgrade.presenter.impl.BattaryPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvovan.airmap.utils.JPushUtil;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.db.DBManager;
import com.selvovan.base.db.api.UpdateDbManager;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.fragment.AgreementFragment;
import com.selvovan.base.net.observable.StringObservable;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.utils.ActivityUtils;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.IntentUtil;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.LoopingManager;
import com.selvovan.base.utils.ProgressDialogUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.USBUtils;
import com.selvovan.base.views.FakeDialogView;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.home.R;
import com.selvovan.home.model.impl.HomeModel;
import com.selvovan.home.presenter.impl.HomePresenter;
import com.selvovan.home.ui.view.IHomeView;
import com.selvovan.map.manager.FlightLogLatLonImp;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.PVConnectHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ARouter resolves this activity through this path string, so callers that navigate by route
 * depend on it staying unchanged.
 */
@Route(path = "/home/homeActivity")
public class HomeActivity extends BaseActivity<HomePresenter, HomeModel> implements IHomeView {
    /**
     * The four fragment keys are used by onSaveInstanceState to store the tab fragments and by
     * initView to read them back, so each key must match in both places.
     */
    public static final String HOME_FRAGMENT_KEY = "home_fragment";
    public static final String MEDIA_FRAGMENT_KEY = "media_fragment";
    public static final String SERVICE_FRAGMENT_KEY = "service_fragment";
    public static final String MINE_FRAGMENT_KEY = "mine_fragment";
    /**
     * Bundle key for the menu item id of the visible tab, not for a position.
     */
    private static final String SAVED_CURRENT_ID = "currentId";
    private static final String TAG = "HomeActivity";
    /**
     * Holds a menu item id such as R.id.tab_menu_home, not a 0-3 position; it is -1 only until
     * initView sets it in either branch.
     */
    private int mCurrentFragmentIndex = -1;
    /**
     * Keyed by the four tab menu item ids, so a selected MenuItem's id looks up its fragment
     * directly.
     */
    private SparseArray<Fragment> mFragmentsMap = new SparseArray<>();
    private BottomNavigationView bottomNavigationView;
    private TextView mTextMsg;
    /**
     * Registered in initView and unregistered in onDestroy; the null check there covers an
     * activity destroyed before registration.
     */
    private BatteryReceiver receiver;
    /**
     * Replaced on every onStart and released in onStop.
     */
    private BattaryPresenter battaryPresenter;

    @Override
    protected int getLayoutRes() {
        // The three log folders are set up only when storage write permission is already granted;
        // without it the loggers stay uninitialised, and the layout id is returned either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            com.selvovan.base.utils.Log.init(Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/LOG_FIRM/");
            LogConnectStuf.init(Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/LOG_AUDIO/");
            LogTestStuf.init(Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/LOG_TEST/");
        }

        return R.layout.home_activity_home;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0; only 2 has an effect, and selecting the item fires the
        // navigation listener, which swaps in the discovery fragment.
        int index = intent.getIntExtra("index", 0);
        if (index == 2) {
            bottomNavigationView.setSelectedItemId(R.id.tab_menu_discovery);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bottomNavigationView = findViewById(R.id.home_bottom_view);
        // A null tint list stops the bar from recolouring the icons, so their own drawable colours
        // are shown.
        bottomNavigationView.setItemIconTintList(null);
        // Each selection swaps the previously shown tab fragment for the one mapped to the new
        // item id; returning true marks the item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            Fragment oldFragment = mFragmentsMap.get(mCurrentFragmentIndex);
            Fragment newFragment = mFragmentsMap.get(item.getItemId());
            // Updated before the swap, so a later onSaveInstanceState stores the tab now on
            // screen.
            mCurrentFragmentIndex = item.getItemId();
            ActivityUtils.replaceFragment(getSupportFragmentManager(), oldFragment, newFragment, R.id.home_container);
            return true;
        });

        // Reaches into the bar's child views: child 0 is the menu view and its child at index 3 is
        // the fourth tab item, which receives the badge layout.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView4 = (BottomNavigationItemView) menuView.getChildAt(3);
        View badge = LayoutInflater.from(this).inflate(R.layout.home_layout_badge_view, menuView, false);
        itemView4.addView(badge);
        mTextMsg = badge.findViewById(R.id.text_home_msg);
        // The badge stays hidden until setMessageCount makes it visible.
        mTextMsg.setVisibility(View.GONE);


        // On recreation the fragment manager already holds the old fragments, so the same
        // instances are fetched by key instead of new ones being built; a key that was never saved
        // gives null.
        if (savedInstanceState != null) {
            Fragment homeFragment = getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            Fragment mediaFragment = getSupportFragmentManager().getFragment(savedInstanceState, MEDIA_FRAGMENT_KEY);
            Fragment serviceFragment = getSupportFragmentManager().getFragment(savedInstanceState, SERVICE_FRAGMENT_KEY);
            Fragment userFragment = getSupportFragmentManager().getFragment(savedInstanceState, MINE_FRAGMENT_KEY);
            mFragmentsMap.put(R.id.tab_menu_home, homeFragment);
            mFragmentsMap.put(R.id.tab_menu_album, mediaFragment);
            mFragmentsMap.put(R.id.tab_menu_discovery, serviceFragment);
            mFragmentsMap.put(R.id.tab_menu_profile, userFragment);
            // Falls back to the home tab if the saved id is missing.
            mCurrentFragmentIndex = savedInstanceState.getInt(SAVED_CURRENT_ID, R.id.tab_menu_home);
        } else {
            // On a fresh instance the map is still empty, so the four fragments are always created
            // here.
            if (mFragmentsMap.size() != 4) {
                mFragmentsMap.clear();
                mFragmentsMap.put(R.id.tab_menu_home, RouterUtil.Home.getHomeFragment());
                mFragmentsMap.put(R.id.tab_menu_album, RouterUtil.Media.getMediaFragment());
                mFragmentsMap.put(R.id.tab_menu_discovery, RouterUtil.Find.getFindFragment());
                mFragmentsMap.put(R.id.tab_menu_profile, RouterUtil.User.getUserFragment());
            }

            // All four fragments are added to the same container up front and only home is then
            // shown, so later tab switches move between fragments that are already added.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragmentsMap.get(R.id.tab_menu_home), R.id.home_container);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragmentsMap.get(R.id.tab_menu_album), R.id.home_container);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragmentsMap.get(R.id.tab_menu_discovery), R.id.home_container);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragmentsMap.get(R.id.tab_menu_profile), R.id.home_container);
            mCurrentFragmentIndex = R.id.tab_menu_home;
            ActivityUtils.showFragment(getSupportFragmentManager(), mFragmentsMap.get(mCurrentFragmentIndex));
            // Runs the queued add and show transactions now instead of on a later main-loop pass,
            // so the fragments are attached before initData or onNewIntent can select a tab.
            getSupportFragmentManager().executePendingTransactions();
        }

        // Each of the three registrations here is paired with a removal in onDestroy, so the
        // activity stops getting callbacks after it is destroyed; a listener added here needs a
        // matching removal there.
        GcsUsbManager.getInstance().addUsbStateListener(this.usbStateListener);

        GCSConnectionManager.get().addConnectedStuffListeners(stuffListener);
        GCSConnectionManager.get().addConnectListener(onBodyConnectListener);

        // Called only to create the singleton; the returned instance is discarded.
        FlightLogLatLonImp.getInstance();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once as well as later changes.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        this.receiver = new BatteryReceiver();
        registerReceiver(receiver, filter);

    }

    /**
     * Turns the broadcast's raw level and scale into a whole percentage that is stored in a static
     * field shared through BattaryPresenter.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getExtras().getInt("level");
            int scale = intent.getExtras().getInt("scale");
            // Multiplying before dividing keeps the integer result meaningful: level 45, scale 50
            // gives 4500 / 50 = 90, while 45 / 50 * 100 would be 0; level 37, scale 40 truncates
            // 92.5 to 92.
            BattaryPresenter.phone_ele = (level * 100) / scale;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only non-null tab fragments are stored, under the same keys that initView reads back.
        Fragment f = mFragmentsMap.get(R.id.tab_menu_home);
        if (f != null) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, f);
        }

        f = mFragmentsMap.get(R.id.tab_menu_album);
        if (f != null) {
            getSupportFragmentManager().putFragment(outState, MEDIA_FRAGMENT_KEY, f);
        }

        f = mFragmentsMap.get(R.id.tab_menu_discovery);
        if (f != null) {
            getSupportFragmentManager().putFragment(outState, SERVICE_FRAGMENT_KEY, f);
        }

        f = mFragmentsMap.get(R.id.tab_menu_profile);
        if (f != null) {
            getSupportFragmentManager().putFragment(outState, MINE_FRAGMENT_KEY, f);
        }

        // Restored in initView, with home as the default.
        outState.putInt(SAVED_CURRENT_ID, mCurrentFragmentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        // Covers a launch with a fresh intent; onNewIntent handles the same extra when the
        // existing instance is reused.
        int index = getIntent().getIntExtra("index", 0);
        LogUtils.d("index = " + index);
        // Asynchronous: the incremental geo download in saveTimeData starts only after the
        // database copy completes.
        initSql();
        CameraManager.getInstance().initCameraSdk(false);
        SharedPreferencesUtils spUtil = SharedPreferencesUtils.getInstance();
        // The user id goes to the flight log only when the user info carries a non-empty id.
        if (spUtil != null) {
            String userId = spUtil.getUserInfo().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                FlightLogUtil.getInstance().setUserId(userId);
                LogUtils.d("flight_lot", "  ------------" + "userId=" + userId);
            }
        }
        // Same tab jump as in onNewIntent; an index of 0 or any value other than 2 leaves the home
        // tab selected.
        if (index == 2) {
            bottomNavigationView.setSelectedItemId(R.id.tab_menu_discovery);
        }
        JPushUtil.getInstance().initPush(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Initialises the connection managers before the badge observer is attached.
        GCSConnectionManager.get().initAllManager();

        // Observing with this activity as lifecycle owner ties the subscription to the activity's
        // lifecycle, so it ends when the activity is destroyed.
        LiveDataBusX.getInstance()
                .with("message_count", Integer.class)
                .observe(this, count -> {
                    Log.d(TAG, "setListener: ------ " + count);
                    // -1 adds one to the number shown, a positive count replaces it, and 0 clears
                    // and hides the badge; other negatives are ignored. With "5" shown, -1 gives
                    // 6; with empty text or "0" it gives 1.
                    if (count == -1) {
                        if (mTextMsg != null) {
                            String num = mTextMsg.getText().toString();
                            if (TextUtils.isEmpty(num) || num.equals("0")) {
                                setMessageCount(1);
                            } else {
                                // A badge showing ".." cannot be parsed, so the exception is
                                // caught and the badge keeps showing "..".
                                try {
                                    setMessageCount(Integer.parseInt(mTextMsg.getText().toString()) + 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else if (count > 0) {
                        setMessageCount(count);
                    } else if (count == 0) {
                        // Clearing the text makes the next -1 start again from 1.
                        mTextMsg.setText("");
                        mTextMsg.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows the badge, and any count over 99 appears as "..": 150 shows "..", while 99 shows "99".
     */
    private void setMessageCount(int count) {
        mTextMsg.setVisibility(View.VISIBLE);
        if (count > 99) {
            mTextMsg.setText("..");
        } else {
            mTextMsg.setText(String.valueOf(count));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new presenter is created on every start and released in onStop. It is initialised
        // before the login check, so it exists even when the activity is about to finish.
        battaryPresenter = new BattaryPresenter();
        Log.w("lzqFirm", "homeacti vity onstart");
        battaryPresenter.init(this);
        // When the stored flag is missing or false, the login screen is opened and this activity
        // finishes; the return skips the logged-in work below.
        if (!SharedPreferencesUtils.getInstance().getBoolean("isLogin", false)) {
            ARouter.getInstance().build("/login/createLoginActivity").navigation();
            finish();
            return;
        } else {

            // Runs only for a logged-in user.
            NewActiviteUtil.getIntance().searchTheDbToPostActivite();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog still open when the screen returns to the foreground.
        ProgressDialogUtils.dismissDialog();

        // With the device already connected, the prompts are hidden and the rest is skipped;
        // active tethering is confirmed to the manager, but the method still goes on to the
        // ask-for-dialog check.
        if (GCSConnectionManager.get().isAp03Connected()) {
            hideUsbTips();
            return;
        } else {
            if (USBUtils.isTetheringActive()) {
                GCSConnectionManager.get().onConfirmUsbTething();
                hideUsbTips();
            }

        }
        // The manager's flag decides whether to prompt; an open tethering-settings prompt starts
        // fading out first, and showUsbTips then adds the USB prompt.
        if (GCSConnectionManager.get().needShowAskForDialog) {
            if (!GCSConnectionManager.get().isAp03Connected()) {
                com.selvovan.base.utils.Log.w("lzqDia", "showUsb -A");
                // dismiss only starts a 200 ms fade, so the old overlay can still be attached when
                // the new one is added.
                if (fakeIntentTips != null && ((ViewGroup) rootView).indexOfChild(fakeIntentTips) != -1) {  // 如果已经存在
                    dismiss(fakeIntentTips);

                }
                showUsbTips();
            }

        }

        Log.w("lzqUsb", "HomeActivity addUsbStateListener:");

    }

    /**
     * Adds a full-screen USB prompt to rootView unless one is already attached; OK fades it out
     * and then opens the tethering prompt, and Cancel only fades it out. A connected device hides
     * the prompts instead.
     */
    public void showUsbTips() {
        com.selvovan.base.utils.Log.w("connect_status", "HomeActivity showUsbTips().." + " GCSConnectionManager.get().isAp03Connected()=" + GCSConnectionManager.get().isAp03Connected());
        if (GCSConnectionManager.get().isAp03Connected()) {
            hideUsbTips();
            return;
        }

        // The field keeps pointing at a removed view, so attachment is tested with indexOfChild
        // rather than a null check; a detached view leads to a new one being built.
        if (fakeUsbTips != null && ((ViewGroup) rootView).indexOfChild(fakeUsbTips) != -1) {  // 如果已经存在
            Log.w("lzqDia", "没有满足条件");
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fakeUsbTips = new FakeDialogView(this, null);
            fakeUsbTips.setLayoutParams(params);
            ((TextView) fakeUsbTips.findViewById(R.id.content)).setText(R.string.ConnectGuide_50);
            fakeUsbTips.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(fakeUsbTips);
                    // The 200 ms delay equals the fade length in dismiss, so the second prompt
                    // appears once the first has been removed.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showIntentTips();
                        }
                    }, 200);

                }
            });

            fakeUsbTips.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(fakeUsbTips);
                }
            });

            ((ViewGroup) rootView).addView(fakeUsbTips);
        }
    }

    /**
     * Second step of the USB flow, built only when no tethering prompt is attached: OK opens the
     * system USB tethering settings and leaves the overlay up, and Cancel closes it.
     */
    public void showIntentTips() {
        if (fakeIntentTips == null || ((ViewGroup) rootView).indexOfChild(fakeIntentTips) == -1) {


            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fakeIntentTips = new FakeDialogView(this, null);
            fakeIntentTips.setLayoutParams(params);
            TextView titleView = (TextView) fakeIntentTips.findViewById(R.id.text_title);
            TextView contentView = (TextView) fakeIntentTips.findViewById(R.id.content);
            fakeIntentTips.findViewById(R.id.title).setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.W4_ConnectGuide_51));
            contentView.setText(R.string.ConnectGuide_58);


            fakeIntentTips.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IntentUtil.openUsbTetherSetting(HomeActivity.this, 0);

                }
            });

            fakeIntentTips.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The manager is told about the refusal only when tethering is still off at
                    // the moment of cancelling.
                    if (!USBUtils.isTetheringActive()) {
                        GCSConnectionManager.get().onNagetiveOfUsb1();
                    }
                    dismiss(fakeIntentTips);
                }
            });
            ((ViewGroup) rootView).addView(fakeIntentTips);
        }


    }


    /**
     * Single-button overlay with Cancel hidden; OK goes straight to restartApp and the overlay is
     * never dismissed.
     */
    public void showRestartTips() {
        if (restartTips != null && ((ViewGroup) rootView).indexOfChild(restartTips) != -1) {  // 如果已经存在
            Log.w("lzqDia", "没有满足条件");
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            restartTips = new FakeDialogView(this, null);
            restartTips.setLayoutParams(params);
            ((TextView) restartTips.findViewById(R.id.content)).setText(R.string.AP03_Msg_139_8);
            restartTips.findViewById(R.id.text_cancel).setVisibility(View.GONE);
            restartTips.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    restartApp();
                }
            });

            ((ViewGroup) rootView).addView(restartTips);
        }
    }

    /**
     * Disables the overlay, fades it from opaque to clear over 200 ms and removes it from rootView
     * when the animation ends. Until then it is still a child, so the indexOfChild checks treat it
     * as present, and a show call during the fade does nothing.
     */
    public void dismiss(FakeDialogView dialogView) {
        Log.w("lzqDia", "dismiss");
        dialogView.setEnabled(false);
        final FakeDialogView finalDialogView = dialogView;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);

        dialogView.startAnimation(alphaAnimation);
        // The listener is attached in the same main-thread call as startAnimation, before any
        // animation frame runs, so onAnimationEnd still fires and removes the view.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ViewGroup) rootView).removeView(finalDialogView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.w("lzqDia", "onPause ");
    }

    /**
     * Posts to rootView so the removal runs on the main thread even when called from connection
     * callbacks; only the USB and tethering prompts are faded, never the restart prompt.
     */
    private void hideUsbTips() {
        Log.w("lzqUsb", "hideUsbTips ");
        rootView.post(() -> {
            if (fakeIntentTips != null && ((ViewGroup) rootView).indexOfChild(fakeIntentTips) != -1) {  // 如果已经存在
                dismiss(fakeIntentTips);
            }

            if (fakeUsbTips != null && ((ViewGroup) rootView).indexOfChild(fakeUsbTips) != -1) {  // 如果已经存在
                dismiss(fakeUsbTips);

            }
        });


    }

    /**
     * Copies the bundled database into the app; saveTimeData runs only from onComplete, so a
     * failed copy skips the incremental update.
     */
    private void initSql() {
        DBManager.copySql2App(getApplicationContext()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                LogUtils.e("onNext = " + integer);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError = ");
            }

            @Override
            public void onComplete() {
                LogUtils.e("onComplete...");
                saveTimeData();
            }
        });

    }

    /**
     * Asks the update API for geo records newer than the update time stored in the database,
     * inserts each batch and saves the new update time; subscription and delivery both run on the
     * io scheduler.
     */
    private void saveTimeData() {

        // The preference value is only logged; the request uses the time read from the database.
        String lastTime = SharedPreferencesUtils.getInstance().getString("PV_DATABASE_UPDATE_TIME", "");
        String lastTimeFromDb = DBManager.getInstance().queryUpdateTime();
        LogUtils.d("result", "lastTime = " + lastTime + ", lastTimeFromDb = " + lastTimeFromDb);
        StringObservable.getObservable(UpdateDbManager.getInstance().getDbApi().updateDb(lastTimeFromDb))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<GeoOnLineData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("geoData.size() = " + "onSubscribe");
                    }

                    @Override
                    public void onNext(List<GeoOnLineData> dataList) {
                        //返回增量数据插入表中

                        DBManager.getInstance().insertOrUpdate(dataList);
                        //获取新的时间字段存储

                        String newLastTime = DBManager.getInstance().queryUpdateTime();
                        SharedPreferencesUtils.getInstance().saveData("PV_DATABASE_UPDATE_TIME", newLastTime);

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("geoData.size() = " + "onError " + e.getMessage() );
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("geoData.size() = " + "onComplete");
                    }
                });

    }

    /**
     * Places the fragment with a replace transaction on home_container, which removes the
     * fragments already in that container.
     */
    @Override
    public void showFragmentPager(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.home_container, fragment);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }


    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, including the login redirect in onStart and restartApp.
        GcsUsbManager.getInstance().onDes();
    }

    @Override
    public void toDownloadActivity(int type) {
        Intent intent = new Intent(this, FirmwareDownloadActivity.class);
        // The download screen reads "param_type" while the upgrade screen reads
        // "param_update_type"; each key must match its receiving activity.
        intent.putExtra("param_type", type);
        startActivity(intent);
    }

    @Override
    public void toUpgradeActivity(int type) {
        Intent intent = new Intent(this, FirmwareUpgradeActivity.class);
        intent.putExtra("param_update_type", type);
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The back key is consumed here and the presenter's exist call decides what happens; super
        // never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            mPresenter.exist();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    // Finishes this activity, then relaunches it after a delay and kills the current process
    private void restartApp() {
        // The flags are added to the activity's own intent, which is then started again.
        runOnUiThread(() -> {
            Log.w("lzqUsb", "重启Activity");
            getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            finish();
            // Created inside runOnUiThread, so the handler is tied to the main looper; after 3000
            // ms the intent is started and this process is killed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 3000);
        });
    }


    /**
     * The three overlay references stay null until first shown and are kept after removal, which
     * is why the show methods test attachment rather than null.
     */
    FakeDialogView fakeUsbTips = null;
    FakeDialogView fakeIntentTips = null;
    FakeDialogView restartTips = null;
    /**
     * Only onUsbOut and askForTethering act; the other callbacks are empty.
     */
    GCSConnectionManager.ConnectStuffListener stuffListener = new GCSConnectionManager.ConnectStuffListener() {
        @Override
        public void updateConnectUI() {

        }

        @Override
        public void updateDisconnectUI() {

        }

        @Override
        public void onUsbIn() {

        }

        @Override
        public void onUsbOut() {
            hideUsbTips();

        }

        @Override
        public void needOpenUSBShare() {

        }

        @Override
        public void needOpenPermission() {

        }

        @Override
        public void getTheTethering() {

        }

        @Override
        public void askForTethering() {
            // Skipped once the activity is finishing; posting to the container view moves
            // showUsbTips onto the main thread.
            if (!HomeActivity.this.isFinishing()) {

                findViewById(R.id.home_container).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.w("lzqDia", " fragment askForTethering  2222222222");
                        showUsbTips();

                    }
                });
            }

        }

        @Override
        public void connectModeChanged() {

        }
    };
    /**
     * Only onUsb2Confirm acts; onError posts an empty runnable and the other callbacks are empty.
     */
    GcsUsbManager.UsbStateListener usbStateListener = new GcsUsbManager.UsbStateListener() {
        @Override
        public void onUsbIn() {

        }

        @Override
        public void onUsbOut() {

        }

        @Override
        public void getAccessoryAndHasPermission() {

        }

        @Override
        public void getAccessoryAndDoNotHasPermission() {

        }

        @Override
        public void didNotGetAccessory() {

        }

        @Override
        public void needRestartActivity() {

        }

        @Override
        public void onError() {
            runOnUiThread(() -> {

            });


        }

        @Override
        public void onUsb2Confirm() {
            Log.w("lzqUsb", "HomeActivity onUsb2Confirm");

            hideUsbTips();
            // When the device type is 1 and the application's AOA-in-time flag is set, a check is
            // queued for 3 seconds later; MyHandler then tests the link again before opening a
            // guide screen.
            if (GCSConnectionManager.ConnectionType.DEVICE == 1 && BaseApplication.getInstanceApp().getAoaConnectInTime()) {

                LogUtils.e("reomte_get", " .......111111111111111111");
                Message removeAoa = new Message();
                removeAoa.what = REMOVE_HANDLER_MSG_TAG;
                mHandler.sendMessageDelayed(removeAoa, 3000);

            }

        }

        @Override
        public void onUsb2CanConnected() {

        }

        @Override
        public void onUsb2Disconnected() {

        }
    };

    /**
     * Message code for the delayed connection check; onDestroy removes any pending one.
     */
    private static final int REMOVE_HANDLER_MSG_TAG = 1000;

    /**
     * Opens GuideConnectDeviceActivity when either status call returns its checked value (100 or
     * 9), and GuideRemoteControlerConnectActivity otherwise.
     */
    private void intoRemoteControlerConnect(){
        if (Dl01ConnectSDK.get().getGroundStatus() == 100 || ConnectRemoteSDK.get().getConnectState() == 9) {
            Intent intent = new Intent(this, GuideConnectDeviceActivity.class);
            LogUtils.e("reomte_get", " ..remove.......4444444444444444444");
            startActivity(intent);
        } else {  // not connected
            startActivity(new Intent(HomeActivity.this, GuideRemoteControlerConnectActivity.class));
            LogUtils.e("reomte_get", " ..remove.......5555555555555555555555");
        }
    }
    /**
     * Holds the activity only through a weak reference, so the 3-second delayed message does not
     * keep a destroyed activity alive.
     */
    private final Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The agreement dialog is shown from onCreate, before any later lifecycle step.
        showAgreement();
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null&&bundle.getBoolean("JPUSH_BOOLEAN_FLAG")){
            // The returned fragment is discarded; only the call itself is made.
            RouterUtil.User.getPushFragment();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the presenter created in the latest onStart.
        if (battaryPresenter != null) {

            battaryPresenter.unInit();
        }
    }

    /**
     * A static class keeps no hidden reference to the activity; the weak reference returns null
     * once the activity is collected, and the message is then dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HomeActivity> mActivity;


        MyHandler(HomeActivity activity) {
            mActivity = new WeakReference<>(activity);


        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }

            if (msg.what == REMOVE_HANDLER_MSG_TAG) {
                LogUtils.e("reomte_get", " ..remove.......3333333333333333333333");
                // The link is checked at delivery time, 3 seconds after the confirm, so a
                // connection made during the delay opens no guide screen.
                if (!GCSSDKConnManager.get().isAp03Connected()) { // aircraft not connected
                    mActivity.get().intoRemoteControlerConnect();

                }

            }


        }
    }


    /**
     * Unregisters the battery receiver, stops looping work, drops a pending delayed check so no
     * guide screen opens after destruction, and removes the three listeners added in initView
     * before super runs.
     */
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        LoopingManager.stopRunning();
        mHandler.removeMessages(REMOVE_HANDLER_MSG_TAG);
        GcsUsbManager.getInstance().removeUsbStateLisener(this.usbStateListener);

        GCSConnectionManager.get().removeConnectedStuffListener(stuffListener);
        GCSConnectionManager.get().removeConnectListener(onBodyConnectListener);

        super.onDestroy();
    }

    /**
     * Only onAp03DeviceConnected acts, hiding the USB prompts; the other callbacks are empty.
     */
    PVConnectHelper.OnBodyConnectListener onBodyConnectListener = new PVConnectHelper.OnBodyConnectListener() {
        @Override
        public void onAp03SelfDisconnect() {

        }

        @Override
        public void onAp03DeviceDisConnect() {

        }

        @Override
        public void onAp03DeviceConnectFailed() {

        }

        @Override
        public void onAp03DeviceConnected() {
            hideUsbTips();
        }


        @Override
        public void onAp03DeviceConnectTimeout() {

        }

        @Override
        public void onAp03HeartbeatRecovery() {

        }

        @Override
        public void onAp03HeartbeatTimeout() {

        }


        @Override
        public void onW4SelfDisconnect() {

        }

        @Override
        public void onW4DeviceConnectFailed() {

        }

        @Override
        public void onW4DeviceConnected() {

        }

        @Override
        public void onW4DeviceConnectTimeout() {

        }


        @Override
        public void onW4HeartbeatRecovery() {

        }

        @Override
        public void onW4HeartbeatTimeout() {

        }

        @Override
        public void onW4DeviceDisConnect() {

        }

        @Override
        public void onChainConnected() {

        }

        @Override
        public void onChainDisconnected() {

        }

        @Override
        public void onChainConnectTimeout() {

        }

        @Override
        public void onChainConnectFailed() {

        }
    };


    /**
     * Shown only while the stored flag is true; accepting closes the dialog and clears the flag so
     * it is not shown on the next launch.
     */
    private void showAgreement() {
        if (SPHelperUtils.getInstance().getShowAgreement()) {
            AgreementFragment fragment = AgreementFragment.newInstance();
            fragment.show(getSupportFragmentManager(), "AgreementFragment");
            fragment.setOnFragmentActionListener(new AgreementFragment.OnFragmentActionListener() {
                @Override
                public void onAcceptListener() {
                    // Allowing state loss avoids an exception if the accept happens after the
                    // activity's state has been saved.
                    fragment.dismissAllowingStateLoss();
                    SPHelperUtils.getInstance().setShowAgreement(false);
                }
            });
        }
    }


}
