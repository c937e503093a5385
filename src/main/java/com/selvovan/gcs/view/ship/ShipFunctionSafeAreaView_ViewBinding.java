/*
 * Binds a ShipFunctionSafeAreaView's two size labels and three clickable controls to its fields,
 * and sends each control's debounced clicks to the matching view method. The three clickable views
 * are also kept here so that unbind(), which may run only once, can remove their listeners after
 * clearing the target's fields.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipFunctionSafeAreaView_ViewBinding implements Unbinder {
  private ShipFunctionSafeAreaView target;

  /**
   * These three fields hold the hide, send and close views for unbind(); the constructor assigns
   * each one exactly once.
   */
  private View view7f090195;

  private View view7f090193;

  private View view7f090021;

  public ShipFunctionSafeAreaView_ViewBinding(ShipFunctionSafeAreaView target) {
    this(target, target);
  }

  public ShipFunctionSafeAreaView_ViewBinding(final ShipFunctionSafeAreaView target, View source) {
    this.target = target;

    View view;
    // The two size labels only display values, so they get no listener and need no field in this
    // class.
    target.shipTvSafeLength = Utils.findRequiredViewAsType(source, R.id.ship_tv_safe_length, "field 'shipTvSafeLength'", TextView.class);
    target.shipTvSafeWidth = Utils.findRequiredViewAsType(source, R.id.ship_tv_safe_width, "field 'shipTvSafeWidth'", TextView.class);
    // For each clickable control, the view is found once, cast into the target field, kept locally
    // and given a listener. findRequiredView and castView throw if the id is missing or the type
    // differs.
    view = Utils.findRequiredView(source, R.id.ship_safe_detail_hide, "field 'shipSafeDetailHide' and method 'ship_safe_detail_hide'");
    target.shipSafeDetailHide = Utils.castView(view, R.id.ship_safe_detail_hide, "field 'shipSafeDetailHide'", TextView.class);
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_safe_detail_hide();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_safe_detail_send, "field 'shipSafeDetailSend' and method 'ship_safe_detail_send'");
    target.shipSafeDetailSend = Utils.castView(view, R.id.ship_safe_detail_send, "field 'shipSafeDetailSend'", TextView.class);
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_safe_detail_send();
      }
    });
    // This close id is the same one ShipFunctionLocation's binding uses, but each binding searches
    // only under its own source view.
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
    ShipFunctionSafeAreaView target = this.target;
    // Clearing this.target before anything else makes a second unbind() call fail at the null
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipTvSafeLength = null;
    target.shipTvSafeWidth = null;
    target.shipSafeDetailHide = null;
    target.shipSafeDetailSend = null;
    target.detailClose = null;

    // The listeners are removed after the target's fields are cleared, and each stored view
    // reference is then dropped.
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090021.setOnClickListener(null);
    view7f090021 = null;
  }
}
