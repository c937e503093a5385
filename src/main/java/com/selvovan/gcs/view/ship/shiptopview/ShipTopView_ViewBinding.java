/*
 * Binds each widget field of ShipTopView to the view with its id in the inflated layout, and
 * clears those fields again on unbind. Every lookup happens in the constructor; a required id
 * missing from the layout makes construction fail, with the quoted field description in the error.
 */
package com.selvovan.gcs.view.ship.shiptopview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.selvovan.gcs.view.ship.ShipTopSignalView;

public class ShipTopView_ViewBinding implements Unbinder {
  private ShipTopView target;

  public ShipTopView_ViewBinding(ShipTopView target) {
    this(target, target);
  }

  /**
   * source is the root searched for ids; the one-argument constructor searches the target view
   * itself.
   */
  public ShipTopView_ViewBinding(ShipTopView target, View source) {
    this.target = target;

    target.topSetting = Utils.findRequiredViewAsType(source, R.id.top_setting, "field 'topSetting'", ImageView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.bodyPower = Utils.findRequiredViewAsType(source, R.id.body_power, "field 'bodyPower'", ShipTopSignalView.class);
    target.remotePower = Utils.findRequiredViewAsType(source, R.id.remote_power, "field 'remotePower'", ShipTopSignalView.class);
    target.sonarPower = Utils.findRequiredViewAsType(source, R.id.sonar_power, "field 'sonarPower'", ShipTopSignalView.class);
    target.remoteSignal = Utils.findRequiredViewAsType(source, R.id.remote_signal, "field 'remoteSignal'", ShipTopSignalView.class);
    target.sateSignal = Utils.findRequiredViewAsType(source, R.id.sate_signal, "field 'sateSignal'", ShipTopSignalView.class);
    target.connectText = Utils.findRequiredViewAsType(source, R.id.connect_text, "field 'connectText'", TextView.class);
    target.topUpgradeIndicator = Utils.findRequiredViewAsType(source, R.id.top_upgrade_indicator, "field 'topUpgradeIndicator'", TextView.class);
    target.flTopSetting = Utils.findRequiredViewAsType(source, R.id.fl_top_setting, "field 'flTopSetting'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShipTopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topSetting = null;
    target.topDivider = null;
    target.bodyPower = null;
    target.remotePower = null;
    target.sonarPower = null;
    target.remoteSignal = null;
    target.sateSignal = null;
    target.connectText = null;
    target.topUpgradeIndicator = null;
    target.flTopSetting = null;
  }
}
