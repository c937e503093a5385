/*
 * Binds SonarTitleView's status views to its fields by id and clears them on unbind(). The
 * constructor must run before any of those fields are used, and unbind() may be called only once.
 */
package com.selvovan.gcs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class SonarTitleView_ViewBinding implements Unbinder {
  private SonarTitleView target;

  public SonarTitleView_ViewBinding(SonarTitleView target) {
    // The view is its own search root, since it inflates its layout into itself.
    this(target, target);
  }

  public SonarTitleView_ViewBinding(SonarTitleView target, View source) {
    this.target = target;

    // Each call throws if the id is missing under source or if the found view is not of the
    // requested class.
    target.deviceConnectMark = Utils.findRequiredViewAsType(source, R.id.device_connect_mark, "field 'deviceConnectMark'", ImageView.class);
    target.deviceConnectContent = Utils.findRequiredViewAsType(source, R.id.device_connect_content, "field 'deviceConnectContent'", TextView.class);
    target.deviceConnectBg = Utils.findRequiredViewAsType(source, R.id.device_connect_bg, "field 'deviceConnectBg'", LinearLayout.class);
    target.signalMark = Utils.findRequiredViewAsType(source, R.id.signal_mark, "field 'signalMark'", ImageView.class);
    target.batteryMark = Utils.findRequiredViewAsType(source, R.id.battery_mark, "field 'batteryMark'", ImageView.class);
    target.batteryContent = Utils.findRequiredViewAsType(source, R.id.battery_content, "field 'batteryContent'", TextView.class);
    target.batteryBg = Utils.findRequiredViewAsType(source, R.id.battery_bg, "field 'batteryBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SonarTitleView target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the view.
    this.target = null;

    target.deviceConnectMark = null;
    target.deviceConnectContent = null;
    target.deviceConnectBg = null;
    target.signalMark = null;
    target.batteryMark = null;
    target.batteryContent = null;
    target.batteryBg = null;
  }
}
