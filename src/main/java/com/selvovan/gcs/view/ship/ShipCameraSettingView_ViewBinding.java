/*
 * Connects a ShipCameraSettingView to its layout. The constructor looks up each required view by
 * id, stores it in the target's fields and hooks the three menu buttons to the target's click
 * methods. unbind undoes this by clearing the target's fields and the button listeners, and it may
 * be called only once.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

/**
 * 无人船相机设置
 */

public class ShipCameraSettingView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ShipCameraSettingView target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields have been cleared.
     */
    private View shipCameraBaseBtnView;
    private View shipCameraVideoBtnView;
    private View shipCameraCommonBtnView;

    public ShipCameraSettingView_ViewBinding(ShipCameraSettingView target) {
        // Uses the target view itself as the source in which child views are searched.
        this(target, target);
    }

    public ShipCameraSettingView_ViewBinding(final ShipCameraSettingView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source; the quoted text names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.ship_camera_base_btn, "field 'shipCameraBaseBtn' and method 'ship_camera_base_btn'");
        target.shipCameraBaseBtn = Utils.castView(view, R.id.ship_camera_base_btn, "field 'shipCameraBaseBtn'", RadioButton.class);
        shipCameraBaseBtnView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to the
        // target's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ship_camera_base_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ship_camera_video_btn, "field 'shipCameraVideoBtn' and method 'ship_camera_video_btn'");
        target.shipCameraVideoBtn = Utils.castView(view, R.id.ship_camera_video_btn, "field 'shipCameraVideoBtn'", RadioButton.class);
        shipCameraVideoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ship_camera_video_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ship_camera_common_btn, "field 'shipCameraCommonBtn' and method 'ship_camera_common_btn'");
        target.shipCameraCommonBtn = Utils.castView(view, R.id.ship_camera_common_btn, "field 'shipCameraCommonBtn'", RadioButton.class);
        shipCameraCommonBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ship_camera_common_btn();
            }
        });
        // The menu group and the detail container get no listeners, so unbind has nothing to
        // detach for them.
        target.shipCameraMenu = Utils.findRequiredViewAsType(source, R.id.ship_camera_menu, "field 'shipCameraMenu'", RadioGroup.class);
        target.shipCameraDetail = Utils.findRequiredViewAsType(source, R.id.ship_camera_detail, "field 'shipCameraDetail'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShipCameraSettingView target = this.target;
        // A second unbind throws instead of touching views that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shipCameraBaseBtn = null;
        target.shipCameraVideoBtn = null;
        target.shipCameraCommonBtn = null;
        target.shipCameraMenu = null;
        target.shipCameraDetail = null;

        shipCameraBaseBtnView.setOnClickListener(null);
        shipCameraBaseBtnView = null;
        shipCameraVideoBtnView.setOnClickListener(null);
        shipCameraVideoBtnView = null;
        shipCameraCommonBtnView.setOnClickListener(null);
        shipCameraCommonBtnView = null;
    }
}
