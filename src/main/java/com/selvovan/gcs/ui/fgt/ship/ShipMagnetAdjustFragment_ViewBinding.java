/*
 * Fills the fragment's six view fields from a source view and later clears them. The constructor
 * looks up each id with a type check, and unbind sets the same fields back to null. unbind can
 * succeed only once, because it clears target and a second call throws IllegalStateException.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipMagnetAdjustFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings have already been cleared.
     */
    private ShipMagnetAdjustFragment target;

    public ShipMagnetAdjustFragment_ViewBinding(ShipMagnetAdjustFragment target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised if the id is missing or the view
        // has a different type.
        target.tvMagnetAdjustTitle = Utils.findRequiredViewAsType(source, R.id.tv_magnet_adjust_title, "field 'tvMagnetAdjustTitle'", TextView.class);
        target.ivFrontBack = Utils.findRequiredViewAsType(source, R.id.iv_front_back, "field 'ivFrontBack'", ImageView.class);
        target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
        target.ivLeftRight = Utils.findRequiredViewAsType(source, R.id.iv_left_right, "field 'ivLeftRight'", ImageView.class);
        target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
        target.flClose = Utils.findRequiredViewAsType(source, R.id.fl_close, "field 'flClose'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so its fields can still be nulled after
        // this.target is reset.
        ShipMagnetAdjustFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMagnetAdjustTitle = null;
        target.ivFrontBack = null;
        target.ivUpDown = null;
        target.ivLeftRight = null;
        target.relativelayout = null;
        target.flClose = null;
    }
}
