/*
 * Binds the activity's seven annotated view fields to views looked up by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. The two-argument constructor does the lookups, and each lookup must find a view of the
 * stated type. An instance can be unbound only once.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipMagnetAdjustActivity_ViewBinding implements Unbinder {
  private ShipMagnetAdjustActivity target;

  public ShipMagnetAdjustActivity_ViewBinding(ShipMagnetAdjustActivity target) {
    // The decor view is the window's top-level view, so the lookups search all of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ShipMagnetAdjustActivity_ViewBinding(ShipMagnetAdjustActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when a required view is missing or
    // has the wrong type.
    target.tvCurrentState = Utils.findRequiredViewAsType(source, R.id.tv_current_state, "field 'tvCurrentState'", TextView.class);
    target.tvMagnetAdjustTitle = Utils.findRequiredViewAsType(source, R.id.tv_magnet_adjust_title, "field 'tvMagnetAdjustTitle'", TextView.class);
    target.ivFrontBack = Utils.findRequiredViewAsType(source, R.id.iv_front_back, "field 'ivFrontBack'", ImageView.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
    target.ivLeftRight = Utils.findRequiredViewAsType(source, R.id.iv_left_right, "field 'ivLeftRight'", ImageView.class);
    target.flClose = Utils.findRequiredViewAsType(source, R.id.fl_close, "field 'flClose'", FrameLayout.class);
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShipMagnetAdjustActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentState = null;
    target.tvMagnetAdjustTitle = null;
    target.ivFrontBack = null;
    target.ivUpDown = null;
    target.ivLeftRight = null;
    target.flClose = null;
    target.relativelayout = null;
  }
}
