/*
 * Binds seven view fields of a RockerCalibrateFragment to views found by id under a source view,
 * and clears them again on unbind. The constructor fills every field and fails if a required view
 * is missing or has another type. unbind nulls both the fields and the stored target, so calling
 * it a second time throws.
 */
package com.selvovan.gcs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.selvovan.gcs.view.ship.ConfirmView;

public class RockerCalibrateFragment_ViewBinding implements Unbinder {
  private RockerCalibrateFragment target;

  public RockerCalibrateFragment_ViewBinding(RockerCalibrateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and uses the quoted field name in that error message.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm_view, "field 'confirmView'", ConfirmView.class);
    target.tvCalibrate = Utils.findRequiredViewAsType(source, R.id.tv_calibrate, "field 'tvCalibrate'", TextView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    RockerCalibrateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind reaches the null check above
    // and fails instead of silently running again.
    this.target = null;

    target.rlRoot = null;
    target.tvTitle = null;
    target.tvPercent = null;
    target.confirmView = null;
    target.tvCalibrate = null;
    target.tvIndicator = null;
    target.ivClose = null;
  }
}
