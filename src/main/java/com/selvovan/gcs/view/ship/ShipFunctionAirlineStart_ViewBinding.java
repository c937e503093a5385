/*
 * ButterKnife binding for the route-start panel. It finds the close icon, stores it in the panel's
 * detailClose field and routes its clicks to ship_detail_close_iv. unbind nulls that field and the
 * click listener, and throws if the bindings were already cleared.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipFunctionAirlineStart_ViewBinding implements Unbinder {
  private ShipFunctionAirlineStart target;

  private View view1000;

  public ShipFunctionAirlineStart_ViewBinding(ShipFunctionAirlineStart target) {
    // Using the panel as the source means the search runs over its own inflated children.
    this(target, target);
  }

  public ShipFunctionAirlineStart_ViewBinding(final ShipFunctionAirlineStart target, View source) {
    this.target = target;

    View view;
    // Throws while binding if the layout lacks this id. The quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ship_detail_close_iv, "field 'detailClose' and method 'ship_detail_close_iv'");
    target.detailClose = Utils.castView(view, R.id.ship_detail_close_iv, "field 'detailClose'", ImageView.class);
    view1000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ship_detail_close_iv();
      }
    });
  }

  @Override
  public void unbind() {
    ShipFunctionAirlineStart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailClose = null;

    view1000.setOnClickListener(null);
    view1000 = null;
  }
}
