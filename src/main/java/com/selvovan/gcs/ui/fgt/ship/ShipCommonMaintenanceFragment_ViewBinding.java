/*
 * Binds ShipCommonMaintenanceFragment to its views. The constructor casts nine required views to
 * their types and assigns them to the fragment's fields. It also wires a debounced click on the
 * adjustment row to rl_adjust_item. unbind clears those fields and the click listener, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipCommonMaintenanceFragment_ViewBinding implements Unbinder {
  private ShipCommonMaintenanceFragment target;

  private View viewRlAdjustItem;

  public ShipCommonMaintenanceFragment_ViewBinding(final ShipCommonMaintenanceFragment target,
      View source) {
    this.target = target;

    View view;
    target.electronicLifeLeftIv = Utils.findRequiredViewAsType(source, R.id.electronic_life_left_iv, "field 'electronicLifeLeftIv'", ImageView.class);
    target.electronicLifeLeftTxt = Utils.findRequiredViewAsType(source, R.id.electronic_life_left_txt, "field 'electronicLifeLeftTxt'", TextView.class);
    target.electronicLeftPgb = Utils.findRequiredViewAsType(source, R.id.electronic_left_pgb, "field 'electronicLeftPgb'", ProgressBar.class);
    target.electronicLifeLeftLayout = Utils.findRequiredViewAsType(source, R.id.electronic_life_left_layout, "field 'electronicLifeLeftLayout'", RelativeLayout.class);
    target.shipElectronicRightIv = Utils.findRequiredViewAsType(source, R.id.ship_electronic_right_iv, "field 'shipElectronicRightIv'", ImageView.class);
    target.shipElectronicRightTxt = Utils.findRequiredViewAsType(source, R.id.ship_electronic_right_txt, "field 'shipElectronicRightTxt'", TextView.class);
    target.shipElectronicRightPgb = Utils.findRequiredViewAsType(source, R.id.ship_electronic_right_pgb, "field 'shipElectronicRightPgb'", ProgressBar.class);
    target.shipElectronicRightLayout = Utils.findRequiredViewAsType(source, R.id.ship_electronic_right_layout, "field 'shipElectronicRightLayout'", RelativeLayout.class);
    target.tvAdjustItem = Utils.findRequiredViewAsType(source, R.id.tv_adjust_item, "field 'tvAdjustItem'", TextView.class);
    // The adjustment row is needed only for its click, so no fragment field receives it.
    // viewRlAdjustItem keeps the view so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_adjust_item, "method 'rl_adjust_item'");
    viewRlAdjustItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_adjust_item();
      }
    });
  }

  @Override
  public void unbind() {
    ShipCommonMaintenanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind fails at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.electronicLifeLeftIv = null;
    target.electronicLifeLeftTxt = null;
    target.electronicLeftPgb = null;
    target.electronicLifeLeftLayout = null;
    target.shipElectronicRightIv = null;
    target.shipElectronicRightTxt = null;
    target.shipElectronicRightPgb = null;
    target.shipElectronicRightLayout = null;
    target.tvAdjustItem = null;

    // Detaching the listener drops the callback's captured reference to the fragment.
    viewRlAdjustItem.setOnClickListener(null);
    viewRlAdjustItem = null;
  }
}
