/*
 * Binds the close icon of a ShipFunctionLocation to its field and sends its debounced clicks to
 * ship_detail_close_iv(); unbind() undoes both and throws if called a second time.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipFunctionLocation_ViewBinding implements Unbinder {
  private ShipFunctionLocation target;

  private View view7f090021;

  public ShipFunctionLocation_ViewBinding(ShipFunctionLocation target) {
    this(target, target);
  }

  public ShipFunctionLocation_ViewBinding(final ShipFunctionLocation target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id, and castView throws if that view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ship_detail_close_iv, "field 'detailClose' and method 'ship_detail_close_iv'");
    target.detailClose = Utils.castView(view, R.id.ship_detail_close_iv, "field 'detailClose'", ImageView.class);
    view7f090021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_detail_close_iv();
      }
    });
  }

  @Override
  public void unbind() {
    ShipFunctionLocation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else makes a second unbind() fail at the null check
    // above.
    this.target = null;

    target.detailClose = null;

    // Removing the listener stops the icon from keeping the released target reachable through its
    // click handler.
    view7f090021.setOnClickListener(null);
    view7f090021 = null;
  }
}
