/*
 * ButterKnife binding for the delete-point popup. It finds the confirm and cancel views in the
 * given source view and routes their clicks to the popup's confirm_text and cancel_text methods.
 * unbind drops the target and both click listeners, and it may run only once.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipDeletePointWinow_ViewBinding implements Unbinder {
  private ShipDeletePointWinow target;

  private View view1673;

  private View view168f;

  public ShipDeletePointWinow_ViewBinding(ShipDeletePointWinow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The quoted text names the bound method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.confirm_text, "method 'confirm_text'");
    view1673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm_text();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'cancel_text'");
    view168f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel_text();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of reaching views whose references were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view1673.setOnClickListener(null);
    view1673 = null;
    view168f.setOnClickListener(null);
    view168f = null;
  }
}
