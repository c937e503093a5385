/*
 * Binds views from a source view tree onto fields of a ShipCommonSettingView and wires seven click
 * handlers to its methods, implementing ButterKnife's Unbinder so the binding can be undone. The
 * constructor looks up each required view by resource id and casts it to the field's widget type
 * where the target has a field. It keeps a private reference to every clickable view. unbind then
 * nulls the target's fields and detaches those listeners through the kept references, so it needs
 * a completed constructor and works only once.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.selvovan.gcs.view.RedPointRadioButton;

public class ShipCommonSettingView_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the bound fields; it is set to null on the first unbind, which is
     * how a second call is detected.
     */
    private ShipCommonSettingView target;

    /**
     * Each of these keeps a clicked view so unbind can clear its listener, including the sonar
     * button, which has no field on the target.
     */
    private View controlBtnView;
    private View batteryBtnView;
    private View maintenanceBtnView;
    private View aboutBtnView;
    private View rightCancelBtView;
    private View leftBackView;
    private View sonarBtnView;

    /**
     * Uses the target itself as the root to search, for when the views to bind are its own
     * children.
     */
    public ShipCommonSettingView_ViewBinding(ShipCommonSettingView target) {
        this(target, target);
    }

    public ShipCommonSettingView_ViewBinding(final ShipCommonSettingView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method so that failure says what was being bound.
        view = Utils.findRequiredView(source, R.id.ship_common_control_btn, "field 'shipCommonControlBtn' and method 'ship_common_control_btn'");
        // castView throws if the found view is not a RadioButton, so the layout must keep this
        // widget type under this id.
        target.shipCommonControlBtn = Utils.castView(view, R.id.ship_common_control_btn, "field 'shipCommonControlBtn'", RadioButton.class);
        controlBtnView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to doClick, so
        // the target method is not run twice for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ship_common_control_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ship_common_battey_btn, "field 'shipCommonBatteyBtn' and method 'ship_common_battey_btn'");
        target.shipCommonBatteyBtn = Utils.castView(view, R.id.ship_common_battey_btn, "field 'shipCommonBatteyBtn'", RadioButton.class);
        batteryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ship_common_battey_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ship_common_maintenance_btn, "field 'shipCommonMaintenanceBtn' and method 'ship_common_maintenance_btn'");
        target.shipCommonMaintenanceBtn = Utils.castView(view, R.id.ship_common_maintenance_btn, "field 'shipCommonMaintenanceBtn'", RadioButton.class);
        maintenanceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ship_common_maintenance_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ship_common_about_btn, "field 'shipCommonAboutBtn' and method 'ship_common_about_btn'");
        // The about button must be a RedPointRadioButton, a narrower type than the other three
        // menu buttons require.
        target.shipCommonAboutBtn = Utils.castView(view, R.id.ship_common_about_btn, "field 'shipCommonAboutBtn'", RedPointRadioButton.class);
        aboutBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ship_common_about_btn();
            }
        });
        // These three views get fields but no click handlers, so unbind only nulls their fields.
        target.shipCommonMenu = Utils.findRequiredViewAsType(source, R.id.ship_common_menu, "field 'shipCommonMenu'", RadioGroup.class);
        target.shipCommonDetail = Utils.findRequiredViewAsType(source, R.id.ship_common_detail, "field 'shipCommonDetail'", RelativeLayout.class);
        target.commonRoot = Utils.findRequiredViewAsType(source, R.id.common_root, "field 'commonRoot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ritht_cancel_bt, "field 'rithtCancelBt' and method 'ritht_cancel_bt'");
        // Assigned as a plain View with no cast, so any widget type under this id is accepted.
        target.rithtCancelBt = view;
        rightCancelBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ritht_cancel_bt();
            }
        });
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ship_left_back, "field 'shipLeftBack' and method 'ship_left_back'");
        target.shipLeftBack = Utils.castView(view, R.id.ship_left_back, "field 'shipLeftBack'", TextView.class);
        leftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ship_left_back();
            }
        });
        // Only the handler is bound; the target has no field for this view, so sonarBtnView is the
        // only reference unbind can use to clear it.
        view = Utils.findRequiredView(source, R.id.ship_common_sonar_btn, "method 'ship_common_sonar_btn'");
        sonarBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ship_common_sonar_btn();
            }
        });
    }

    @Override
    public void unbind() {
        ShipCommonSettingView target = this.target;
        // Copying target into a local and checking it first makes a second unbind throw before any
        // field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the target's widget fields read as null, so code that runs on the target
        // after unbind must not use them.
        target.shipCommonControlBtn = null;
        target.shipCommonBatteyBtn = null;
        target.shipCommonMaintenanceBtn = null;
        target.shipCommonAboutBtn = null;
        target.shipCommonMenu = null;
        target.shipCommonDetail = null;
        target.commonRoot = null;
        target.rithtCancelBt = null;
        target.contentTitle = null;
        target.shipLeftBack = null;

        // Listeners are removed through this class's own references rather than the target's
        // fields, since those fields were just nulled and the sonar view never had one.
        controlBtnView.setOnClickListener(null);
        controlBtnView = null;
        batteryBtnView.setOnClickListener(null);
        batteryBtnView = null;
        maintenanceBtnView.setOnClickListener(null);
        maintenanceBtnView = null;
        aboutBtnView.setOnClickListener(null);
        aboutBtnView = null;
        rightCancelBtView.setOnClickListener(null);
        rightCancelBtView = null;
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        sonarBtnView.setOnClickListener(null);
        sonarBtnView = null;
    }
}
