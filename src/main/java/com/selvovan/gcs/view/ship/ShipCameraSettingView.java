/*
 * Shows camera settings as a side menu of radio buttons over a detail area, swapping a fragment
 * into that area for each button. The constructor inflates the layout, binds the views and picks
 * the middle button's icon from cameraType. init then adds the basic page and registers a listener
 * with the shared PVW4 request helper. When that helper reports a successful full parameter read,
 * the basic, image and video pages receive the new values. clear removes every page that was added
 * and unregisters the listener, so it should be called when the view is dropped.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.ui.fgt.ship.CameraBasicSettingFragment;
import com.selvovan.gcs.ui.fgt.ship.CameraCommonSettingFragment;
import com.selvovan.gcs.ui.fgt.ship.CameraImageSettingFragment;
import com.selvovan.gcs.ui.fgt.ship.CameraVideoSettingFragment;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;

public class ShipCameraSettingView extends RelativeLayout {

    @BindView(R2.id.ship_camera_base_btn)
    RadioButton shipCameraBaseBtn;
    @BindView(R2.id.ship_camera_video_btn)
    RadioButton shipCameraVideoBtn;
    @BindView(R2.id.ship_camera_common_btn)
    RadioButton shipCameraCommonBtn;
    @BindView(R2.id.ship_camera_menu)
    RadioGroup shipCameraMenu;
    @BindView(R2.id.ship_camera_detail)
    RelativeLayout shipCameraDetail;
    private Context context;
    private ShipMainActivity activity;

    private Fragment currentFragment;
    private CameraBasicSettingFragment basicSettingFragment;
    private CameraCommonSettingFragment commonSettingFragment;
    private FragmentManager fragmentManager;
    private CameraVideoSettingFragment videoSettingFragment;
    private CameraImageSettingFragment cameraImageSettingFragment; //相机拍照设置

    /**
     * Shared helper from PVW4RequestListenerHelper.get(); the listener added in init stays
     * registered until clear removes it.
     */
    PVW4RequestListenerHelper pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();

    /**
     * Fragment tags indexed by the pos passed to switchContent: 0 basic, 1 video, 2 common. The
     * image page is also switched in with pos 1, so it receives the index 1 tag as well.
     */
    private String[] framents = {
            CameraBasicSettingFragment.class.getSimpleName(),
            CameraVideoSettingFragment.class.getSimpleName(),
            CameraCommonSettingFragment.class.getSimpleName(),
    };

    /**
     * 1 selects the video icon and video page for the middle button; any other value selects the
     * shoot icon and image page.
     */
    private int cameraType = 0;

    public ShipCameraSettingView(Context context) {
        this(context, null);
    }

    public ShipCameraSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The third argument is kept as the camera type and is not passed on to the RelativeLayout
     * constructor.
     */
    public ShipCameraSettingView(Context context, AttributeSet attrs, int cameraType) {
        super(context, attrs);
        // View.inflate with this as root attaches the layout and returns this view, so the bind
        // below targets this instance and fills the @BindView fields.
        View view = View.inflate(context, R.layout.ship_camera_setting, this);
        this.context = context;
        this.cameraType = cameraType;

        ButterKnife.bind(view);

        // The icon is set here so the button matches cameraType before any click; the click
        // handler sets it again on each press.
        if (this.cameraType == 1) {
            shipCameraVideoBtn.setButtonDrawable(getResources().getDrawable(R.drawable.ship_camera_video_selector));
        } else {
            shipCameraVideoBtn.setButtonDrawable(getResources().getDrawable(R.drawable.ship_camera_shoot_selector));
        }
        init();
    }

    /**
     * Must run after binding, because it checks a bound button.
     */
    private void init() {
        // The listener is registered before the pages are created, which is why it null-checks
        // each page.
        pvw4RequestListenerHelper.addListener(simpleListener);
        basicSettingFragment = new CameraBasicSettingFragment();
        commonSettingFragment = new CameraCommonSettingFragment();
        videoSettingFragment = new CameraVideoSettingFragment();
        cameraImageSettingFragment = new CameraImageSettingFragment();

        // The context must be a ShipMainActivity or this cast throws ClassCastException; that
        // activity's support fragment manager hosts all the pages.
        activity = (ShipMainActivity) context;

        fragmentManager = activity.getSupportFragmentManager();
        // Only the basic page is added now; the other pages are added by switchContent the first
        // time they are clicked.
        fragmentManager.beginTransaction()
                .add(R.id.ship_camera_detail, basicSettingFragment, CameraBasicSettingFragment.class.getSimpleName())
                .commit();

        // setChecked does not fire the click handler, so currentFragment is set directly to match
        // the page just added.
        shipCameraBaseBtn.setChecked(true);
        currentFragment = basicSettingFragment;
    }

    /**
     * Each added page is removed in its own transaction with commitAllowingStateLoss, so clearing
     * still works after the activity has saved its state; pages that were never added are skipped.
     */
    public void clear() {
        if (basicSettingFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(basicSettingFragment).commitAllowingStateLoss();
        }
        if (commonSettingFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(commonSettingFragment).commitAllowingStateLoss();
        }
        if (videoSettingFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(videoSettingFragment).commitAllowingStateLoss();
        }

        if (cameraImageSettingFragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(cameraImageSettingFragment).commitAllowingStateLoss();
        }
        // Unregistering keeps later parameter results from reaching pages that have just been
        // removed.
        pvw4RequestListenerHelper.removeListener(simpleListener);
    }

    @OnClick(R2.id.ship_camera_base_btn)
    void ship_camera_base_btn() {
        switchContent(currentFragment, basicSettingFragment, 0);
    }

    @OnClick(R2.id.ship_camera_video_btn)
    void ship_camera_video_btn() {
        // With cameraType 1 the middle button opens the video page, otherwise the image page; both
        // use pos 1.
        if (cameraType == 1) {
            shipCameraVideoBtn.setButtonDrawable(getResources().getDrawable(R.drawable.ship_camera_video_selector));
            switchContent(currentFragment, videoSettingFragment, 1);
        } else {
            shipCameraVideoBtn.setButtonDrawable(getResources().getDrawable(R.drawable.ship_camera_shoot_selector));
            switchContent(currentFragment, cameraImageSettingFragment, 1);
        }
    }

    @OnClick(R2.id.ship_camera_common_btn)
    void ship_camera_common_btn() {
        switchContent(currentFragment, commonSettingFragment, 2);
    }

    /**
     * Does nothing when to is already current. Otherwise from is hidden, and to is added on first
     * use or shown after that, so pages keep their state between switches. Example: basic is
     * current and common is clicked, so basic is hidden and common is added with tag framents[2];
     * a second click on common changes nothing.
     */
    public void switchContent(Fragment from, Fragment to, int pos) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.ship_camera_detail, to, framents[pos]).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Receives full parameter reads from the shared helper; the common page is not updated here.
     */
    PVW4RequestSimpleListener simpleListener = new PVW4RequestSimpleListener() {
        @Override
        public void getAllParams(int requestCode, BaseModel<PVW4AllParams> model) {
            super.getAllParams(requestCode, model);
            // Only request code 1 with a successful model updates anything; other codes and failed
            // results are ignored.
            if(requestCode == 1){
                if (model.isPVW4Success()) {
                    if (basicSettingFragment != null) {
                        basicSettingFragment.updateAllParameterValue(model);
                    }

                    if(cameraImageSettingFragment != null){
                        cameraImageSettingFragment.updateAllParameterValue(model);
                    }

                    if (videoSettingFragment != null){
                        videoSettingFragment.updateAllParameterValue(model);
                    }
                }
            }
        }
    };
}
