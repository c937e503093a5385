/*
 * ButterKnife binding for the route-planning panel. It looks up the speed label, seek bar, close
 * icon and pause text in the source view and assigns them to the panel's fields. It then routes
 * clicks on the close, pause, hide and reset views to the matching panel methods. unbind clears
 * those fields and listeners, and throws if called a second time.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipFunctionAirlineSche_ViewBinding implements Unbinder {
  private ShipFunctionAirlineSche target;

  private View view1000;

  private View view10fb;

  private View view118a;

  private View view11cb;

  public ShipFunctionAirlineSche_ViewBinding(ShipFunctionAirlineSche target) {
    // This one-argument form searches the panel's own view tree, which is the case when
    // ButterKnife.bind is given the panel itself.
    this(target, target);
  }

  public ShipFunctionAirlineSche_ViewBinding(final ShipFunctionAirlineSche target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class, so a
    // layout mismatch fails here, while the panel is being built.
    target.airlineSpeed = Utils.findRequiredViewAsType(source, R.id.ship_function_airline_speed, "field 'airlineSpeed'", TextView.class);
    target.thresholdValueBar = Utils.findRequiredViewAsType(source, R.id.threshold_value_bar, "field 'thresholdValueBar'", AppCompatSeekBar.class);
    // The close icon is both a field and a click target, so it is looked up once, cast for the
    // field and kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ship_detail_close_iv, "field 'detailClose' and method 'ship_detail_close_iv'");
    target.detailClose = Utils.castView(view, R.id.ship_detail_close_iv, "field 'detailClose'", ImageView.class);
    view1000 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap calls the panel method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ship_detail_close_iv();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function_pause, "field 'tvFunctionPause' and method 'tv_function_pause'");
    target.tvFunctionPause = Utils.castView(view, R.id.tv_function_pause, "field 'tvFunctionPause'", TextView.class);
    view10fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_function_pause();
      }
    });
    // The hide and delete views are click targets only and have no field on the panel.
    view = Utils.findRequiredView(source, R.id.tv_function_hide, "method 'tv_function_hide'");
    view118a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_function_hide();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function_delete, "method 'tv_function_delete'");
    view11cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_function_delete();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the panel's fields be cleared after the binding has dropped its own
    // reference to the panel.
    ShipFunctionAirlineSche target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the panel's bound fields are null, so panel methods that use them must not run
    // after unbind.
    target.airlineSpeed = null;
    target.thresholdValueBar = null;
    target.detailClose = null;
    target.tvFunctionPause = null;

    view1000.setOnClickListener(null);
    view1000 = null;
    view10fb.setOnClickListener(null);
    view10fb = null;
    view118a.setOnClickListener(null);
    view118a = null;
    view11cb.setOnClickListener(null);
    view11cb = null;
  }
}
