/*
 * Settings tab that loads each control from stored settings before attaching its listener. User
 * changes are then saved and passed to an optional listener, or to ShipMainActivity for the route
 * line. The route-line switch takes its start value from setToggleChecked, if that was called, or
 * else from the activity. While the view exists, the firmware manager's red-point notifier is
 * registered; it is removed in onDestroyView. The listener setters can be called at any time, and
 * a null listener is skipped.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.utils.SpStore;

/**
 * General tab of the settings panel: units (0 metric, 1 imperial), screen mode (0 clear, 1 move),
 * the route-line switch and the entry to the About page, with a red dot when an upgrade waits.
 */
public class ShipCommonAboutFragment extends BaseFragment {

    private FrameLayout mRootLayout;
    private UnitChangeListener mUnitChangeListener;
    private ClearModeChangeListener mClearModeChangeListener;
    private ToggleButton mLineToggle;
    private View mRedPoint;
    /** The route-line state to show once the view exists. */
    private Boolean mPendingToggle;
    /** True while the route-line switch is set from code, so no route change is recorded. */
    private boolean mSettingToggle;

    public interface UnitChangeListener {
        void currentMode(int unitMode);
    }

    public interface ClearModeChangeListener {
        void currentClearMode(int clearMode);
    }

    private final PVW4FirmWareUpdateManager.RedPointNotify redPointNotify = new PVW4FirmWareUpdateManager.RedPointNotify() {
        @Override
        public void hideRedPoint() {
            updateRedPoint(false);
        }

        @Override
        public void showRedPoint() {
            updateRedPoint(true);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.ship_common_about_item);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        RadioGroup unitGroup = (RadioGroup) findViewById(R.id.about_unit_group);
        // The group is checked before its listener is set, so restoring the stored unit neither
        // saves it again nor notifies mUnitChangeListener.
        unitGroup.check(SPHelperUtils.getInstance().getUnitMode() == 1 ? R.id.about_unit_imperial : R.id.about_unit_metric);
        unitGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any selection other than the imperial button saves 0, so metric is the fallback.
            int mode = checkedId == R.id.about_unit_imperial ? 1 : 0;
            SPHelperUtils.getInstance().saveUnitMode(mode);
            if (mUnitChangeListener != null) {
                mUnitChangeListener.currentMode(mode);
            }
        });

        RadioGroup clearGroup = (RadioGroup) findViewById(R.id.about_clear_mode_group);
        // Restored before the listener is attached, as with the unit group; a stored 1 selects
        // move, anything else selects clear.
        clearGroup.check(SpStore.getViewClearMode() == 1 ? R.id.about_clear_mode_move : R.id.about_clear_mode_clear);
        clearGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int mode = checkedId == R.id.about_clear_mode_move ? 1 : 0;
            SpStore.setViewClearMode(mode);
            if (mClearModeChangeListener != null) {
                mClearModeChangeListener.currentClearMode(mode);
            }
        });

        mLineToggle = (ToggleButton) findViewById(R.id.about_route_line_toggle);
        // A state passed to setToggleChecked earlier, even before this view existed, wins over the
        // activity's current line status.
        if (mPendingToggle != null) {
            mLineToggle.setChecked(mPendingToggle);
        } else if (mActivity instanceof ShipMainActivity) {
            mLineToggle.setChecked(((ShipMainActivity) mActivity).getLineStatus());
        }
        // Attached after the initial setChecked, so restoring the state does not call
        // setLineStatus.
        mLineToggle.setOnCheckedChangeListener((button, checked) -> {
            // setChecked calls this listener synchronously, so the flag raised in setToggleChecked
            // suppresses changes made from code; only taps reach the activity.
            if (!mSettingToggle && mActivity instanceof ShipMainActivity) {
                ((ShipMainActivity) mActivity).setLineStatus(checked);
            }
        });

        findViewById(R.id.about_detail_item).setOnClickListener(v -> {
            if (mActivity instanceof ShipMainActivity) {
                ((ShipMainActivity) mActivity).showCommonSettingAboutDetailFragment();
            }
        });

        mRedPoint = findViewById(R.id.about_red_point);
        PVW4FirmWareUpdateManager.getInstance().addRedPointNotify(redPointNotify);
        // Applies the manager's current state at once, since a notification sent before
        // addRedPointNotify was missed.
        updateRedPoint(PVW4FirmWareUpdateManager.getInstance().isShowRedPoint());
    }

    private void updateRedPoint(final boolean show) {
        // Local copy posted to the view's UI thread, whichever thread sends the notification.
        // Before processLogic sets mRedPoint, the update is dropped.
        final View redPoint = mRedPoint;
        if (redPoint != null) {
            redPoint.post(() -> redPoint.setVisibility(show ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, pairing with the add in processLogic, so a recreated
        // view does not leave an extra notifier behind.
        PVW4FirmWareUpdateManager.getInstance().removeRedPointNotify(redPointNotify);
        super.onDestroyView();
    }

    public void setRootLayout(FrameLayout rootLayout) {
        mRootLayout = rootLayout;
    }

    public void setUnitChangeListener(UnitChangeListener listener) {
        mUnitChangeListener = listener;
    }

    public void setClearModeChangeListener(ClearModeChangeListener listener) {
        mClearModeChangeListener = listener;
    }

    /**
     * Shows the route-line switch on or off without recording a route change.
     */
    public void setToggleChecked(boolean checked) {
        // Kept even after the view exists, so a recreated view restores this value in
        // processLogic.
        mPendingToggle = checked;
        if (mLineToggle != null) {
            // The flag is up only during setChecked, which does nothing when the state already
            // matches.
            mSettingToggle = true;
            mLineToggle.setChecked(checked);
            mSettingToggle = false;
        }
    }
}
