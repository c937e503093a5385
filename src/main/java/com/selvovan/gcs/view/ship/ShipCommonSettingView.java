/*
 * Hosts the general settings screen: a radio menu of five pages (control, battery, sonar,
 * maintenance, about) switched into one detail container, with a title that follows the selected
 * page. Pages are created in init, the control page is added at once, and switchContent adds or
 * shows the others on demand. The about button's red point mirrors PVW4FirmWareUpdateManager, both
 * at startup and on each later notification. Extra detail pages can be pushed with a back button
 * to return to the about page, and clear removes every added page.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutDetailFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonBatteryFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonMaintenanceFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipSonarSetFragment;
import com.selvovan.gcs.view.RedPointRadioButton;

public class ShipCommonSettingView extends RelativeLayout {


    @BindView(R2.id.ship_common_control_btn)
    RadioButton shipCommonControlBtn;
    @BindView(R2.id.ship_common_battey_btn)
    RadioButton shipCommonBatteyBtn;
    @BindView(R2.id.ship_common_about_btn)
    RedPointRadioButton shipCommonAboutBtn;
    @BindView(R2.id.ship_common_maintenance_btn)
    RadioButton shipCommonMaintenanceBtn;
    @BindView(R2.id.ship_common_menu)
    RadioGroup shipCommonMenu;
    @BindView(R2.id.common_root)
    FrameLayout commonRoot;
    @BindView(R2.id.ship_common_detail)
    RelativeLayout shipCommonDetail;
    @BindView(R2.id.ritht_cancel_bt)
    View rithtCancelBt;
    @BindView(R2.id.content_title)
    TextView contentTitle;
    @BindView(R2.id.ship_left_back)
    TextView shipLeftBack;
    private Context context;
    private ShipMainActivity activity;

    private Fragment currentFragment;
    private ShipCommonControlFragment mShipCommonControlFragment;
    private ShipCommonBatteryFragment mShipCommonbatteryFragment;
    private ShipSonarSetFragment mShipSonarSetFragment;
    private ShipCommonMaintenanceFragment mShipCommonMaintenanceFragment;
    private ShipCommonAboutFragment mShipCommonAboutFragment;
    private FragmentManager fragmentManager;
    private ShipCommonAboutDetailFragment shipCommonAboutDetailFragment;
    /**
     * Fragments passed to showDetailFragment, each kept once so clear can remove them; emptied at
     * the end of clear.
     */
    private final List<Fragment> detailFragments = new ArrayList<>();


    /**
     * Tags indexed by pos in switchContent; the order matches mTitles and the menu handlers, 0 to
     * 4.
     */
    private String[] framents = {
            ShipCommonControlFragment.class.getSimpleName(),
            ShipCommonBatteryFragment.class.getSimpleName(),
            ShipSonarSetFragment.class.getSimpleName(),
            ShipCommonMaintenanceFragment.class.getSimpleName(),
            ShipCommonAboutFragment.class.getSimpleName(),
    };

    /**
     * Field initializers run after the super constructor, so resources are available here; each
     * entry is the title for the same pos as framents.
     */
    private String[] mTitles = {
            getResources().getString(R.string.PVW4_GeneralSetting_113),
            getResources().getString(R.string.PVW4_GeneralSetting_35),
            getResources().getString(R.string.PVW4_GeneralSetting_114),
            getContext().getString(R.string.PVW4_GeneralSetting_43),
            getResources().getString(R.string.PVW4_GeneralSetting_56)
    };
    private int cameraType = 0;


    public ShipCommonSettingView(Context context) {
        this(context, null);
    }

    public ShipCommonSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipCommonSettingView(Context context, AttributeSet attrs, int cameraType) {
        // The third argument is handed to the RelativeLayout constructor and is also stored in
        // cameraType.
        super(context, attrs, cameraType);
        View view = View.inflate(context, R.layout.ship_common_setting, this);
        this.context = context;
        this.cameraType = cameraType;

        ButterKnife.bind(view);

        init();
    }

    /**
     * The context must be a ShipMainActivity or the cast below throws ClassCastException.
     */
    private void init() {
        mShipCommonControlFragment = new ShipCommonControlFragment();
        mShipCommonbatteryFragment = new ShipCommonBatteryFragment();
        mShipCommonMaintenanceFragment = new ShipCommonMaintenanceFragment();
        mShipSonarSetFragment = new ShipSonarSetFragment();
        mShipCommonAboutFragment = new ShipCommonAboutFragment();
        activity = (ShipMainActivity) context;
        fragmentManager = activity.getSupportFragmentManager();
        // The control page is added without a tag, unlike pages added later through switchContent.
        fragmentManager.beginTransaction()
                .add(R.id.ship_common_detail, mShipCommonControlFragment)
                .commit();

        // setChecked does not fire the click handler, so the title and currentFragment are set
        // here by hand.
        shipCommonControlBtn.setChecked(true);
        contentTitle.setText(mTitles[0]);
        currentFragment = mShipCommonControlFragment;
        // The about and sonar pages are given the screen's root layout.
        mShipCommonAboutFragment.setRootLayout(commonRoot);
        mShipSonarSetFragment.setRootLayout(commonRoot);

        // After registering, the current state is read so the point is right even if no
        // notification arrives later.
        PVW4FirmWareUpdateManager.getInstance().addRedPointNotify(redPointNotify);
        if (PVW4FirmWareUpdateManager.getInstance().isShowRedPoint()) {
            showRed();
        } else {
            hideRed();
        }
    }

    /**
     * post queues the change on the button's message queue, so the point is updated on the main
     * thread whatever thread the notification came from.
     */
    void showRed() {
        shipCommonAboutBtn.post(new Runnable() {
            @Override
            public void run() {
                shipCommonAboutBtn.showRedPoint();
            }
        });
    }

    void hideRed() {
        shipCommonAboutBtn.post(new Runnable() {
            @Override
            public void run() {
                shipCommonAboutBtn.hideRedPoint();
            }
        });
    }

    PVW4FirmWareUpdateManager.RedPointNotify redPointNotify = new PVW4FirmWareUpdateManager.RedPointNotify() {
        @Override
        public void showRedPoint() {
            showRed();
        }

        @Override
        public void hideRedPoint() {
            hideRed();
        }
    };

    /**
     * Each added page is removed in its own transaction with commitAllowingStateLoss, so clearing
     * still works after state has been saved. The about detail page is checked for null because it
     * is created only on the first showAboutDetailFragment call.
     */
    public void clear() {
        if (mShipCommonControlFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(mShipCommonControlFragment).commitAllowingStateLoss();
        }
        if (mShipCommonbatteryFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(mShipCommonbatteryFragment).commitAllowingStateLoss();
        }
        if (mShipCommonMaintenanceFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(mShipCommonMaintenanceFragment).commitAllowingStateLoss();
        }
        if (mShipSonarSetFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(mShipSonarSetFragment).commitAllowingStateLoss();
        }
        if (mShipCommonAboutFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(mShipCommonAboutFragment).commitAllowingStateLoss();
        }

        if (shipCommonAboutDetailFragment != null && shipCommonAboutDetailFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(shipCommonAboutDetailFragment).commitAllowingStateLoss();
        }
        for (Fragment f : detailFragments) {
            if (f.isAdded()) {
                fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
        detailFragments.clear();
    }

    /**
     * Same behavior as the camera screen's switch, plus the title update. Example: control is
     * current and battery is clicked, so control is hidden, battery is added with tag framents[1]
     * and the title becomes mTitles[1]; clicking battery again does nothing, title included.
     */
    public void switchContent(Fragment from, Fragment to, int pos) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.ship_common_detail, to, framents[pos]).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }

            contentTitle.setText(mTitles[pos]);
        }
    }


    public void closeMenu() {
    }

    @OnClick(R2.id.ship_common_control_btn)
    void ship_common_control_btn() {
        switchContent(currentFragment, mShipCommonControlFragment, 0);
        // Sets the control title even when control is already current and switchContent returns
        // without changing anything.
        contentTitle.setText(mTitles[0]);
    }

    @OnClick(R2.id.ship_common_battey_btn)
    void ship_common_battey_btn() {
        switchContent(currentFragment, mShipCommonbatteryFragment, 1);
    }

    @OnClick(R2.id.ship_common_sonar_btn)
    void ship_common_sonar_btn() {
        switchContent(currentFragment, mShipSonarSetFragment, 2);
    }

    @OnClick(R2.id.ship_common_maintenance_btn)
    void ship_common_maintenance_btn() {
        switchContent(currentFragment, mShipCommonMaintenanceFragment, 3);
    }

    @OnClick(R2.id.ship_common_about_btn)
    void ship_common_about_btn() {
        switchContent(currentFragment, mShipCommonAboutFragment, 4);
    }

    @OnClick(R2.id.ritht_cancel_bt)
    void ritht_cancel_bt() {
        // The activity is passed as the IRemoveContentListener, so ShipMainActivity has to
        // implement that interface for this to compile.
        setOnRemoveContentListener(activity, this);
    }

    @OnClick(R2.id.ship_left_back)
    void ship_left_back() {
        // Hides the back button and returns to the about page, which gets the index 4 tag and
        // title.
        if (shipLeftBack.getVisibility() == View.VISIBLE) {
            shipLeftBack.setVisibility(View.GONE);
        }
        switchContent(currentFragment, mShipCommonAboutFragment, 4);
    }

    /**
     * A null fragment is ignored. The fragment is switched in with pos 3, so on its first add it
     * receives the maintenance tag, and the title becomes mTitles[3].
     */
    public void showDetailFragment(Fragment fragment) {
        if (ObjectUtils.isNull(fragment)) {
            return;
        }
        shipLeftBack.setVisibility(View.VISIBLE);
        if (!detailFragments.contains(fragment)) {
            detailFragments.add(fragment);
        }
        switchContent(currentFragment, fragment, 3);
    }

    /**
     * 显示关于详情页面
     */
    public void showAboutDetailFragment() {
        shipLeftBack.setVisibility(View.VISIBLE);
        // Created once and reused, so later calls show the same instance instead of adding a new
        // one.
        if (null == shipCommonAboutDetailFragment) {
            shipCommonAboutDetailFragment = new ShipCommonAboutDetailFragment();
        }
        switchContent(currentFragment, shipCommonAboutDetailFragment, 4);
        // Runs after switchContent, so this title replaces the mTitles[4] title that switchContent
        // just set.
        contentTitle.setText(R.string.PVW4_GeneralSetting_68);
    }

    /**
     * The about page is created in init during construction, so this forwards the listener to it.
     */
    public void setUnitChangeListener(ShipCommonAboutFragment.UnitChangeListener listener) {
        if (mShipCommonAboutFragment != null)
            mShipCommonAboutFragment.setUnitChangeListener(listener);
    }

    public void setClearModeChangeListener(ShipCommonAboutFragment.ClearModeChangeListener listener) {
        if (mShipCommonAboutFragment != null) {
            mShipCommonAboutFragment.setClearModeChangeListener(listener);
        }
    }

    /**
     * openLines and closeLines only set the about page's toggle on or off.
     */
    public void openLines() {
        if (mShipCommonAboutFragment != null) {
            mShipCommonAboutFragment.setToggleChecked(true);
        }
    }

    public void closeLines() {
        if (mShipCommonAboutFragment != null) {
            mShipCommonAboutFragment.setToggleChecked(false);
        }
    }

    /**
     * Implemented by whoever should remove this view when its cancel button is pressed.
     */
    public interface IRemoveContentListener {
        void onRemoveContent(ShipCommonSettingView shipCommonSettingView);
    }

    /**
     * Calls the listener at once with the given view and keeps no reference to the listener.
     */
    public void setOnRemoveContentListener(IRemoveContentListener listener, ShipCommonSettingView shipCommonSettingView) {
        listener.onRemoveContent(shipCommonSettingView);
    }

}
