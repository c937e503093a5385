/*
 * Attaches a `ShipFunctionScanArea` to the child views of its layout and detaches it later. The
 * constructor finds each required child by id, casts it and stores it in a field of the target.
 * For seven of these views it also installs a debounced click listener that calls the matching
 * method on the target. `unbind()` must run at most once after binding. It clears every field it
 * set, then removes the seven listeners and drops its own references to those views.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipFunctionScanArea_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind()`; a null value here marks the bindings as already cleared.
   */
  private ShipFunctionScanArea target;

  /**
   * Only the views that get click listeners are kept here, so `unbind()` can remove those
   * listeners later. Plain views need no extra reference.
   */
  private View tvFunctionHideView;
  private View tvFunctionDeleteView;
  private View tvFunctionPauseView;
  private View detailCloseView;
  private View shipAirlineRectView;
  private View shipAirlineTriangleView;
  private View shipAirlinePolygonView;

  public ShipFunctionScanArea_ViewBinding(ShipFunctionScanArea target) {
    // Because the target is passed as both owner and search root, the target must itself be the
    // `View` that contains these ids.
    this(target, target);
  }

  public ShipFunctionScanArea_ViewBinding(final ShipFunctionScanArea target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is missing from `source` or the view has another
    // type. The quoted description names the field in that error.
    target.airlineSpeed = Utils.findRequiredViewAsType(source, R.id.ship_function_airline_speed, "field 'airlineSpeed'", TextView.class);
    target.thresholdValueBar = Utils.findRequiredViewAsType(source, R.id.threshold_value_bar, "field 'thresholdValueBar'", AppCompatSeekBar.class);
    target.shipTvRect = Utils.findRequiredViewAsType(source, R.id.ship_tv_rect, "field 'shipTvRect'", TextView.class);
    target.tvShipTriangle = Utils.findRequiredViewAsType(source, R.id.tv_ship_triangle, "field 'tvShipTriangle'", TextView.class);
    // Views that also get a click handler are found and cast in two steps. This keeps the raw
    // `View` reference, which is needed both to set the listener and to remove it in `unbind()`.
    view = Utils.findRequiredView(source, R.id.tv_function_hide, "field 'tvFunctionHide' and method 'tv_function_hide'");
    target.tvFunctionHide = Utils.castView(view, R.id.tv_function_hide, "field 'tvFunctionHide'", TextView.class);
    tvFunctionHideView = view;
    // The debouncing listener ignores further clicks until a posted reset runs on the main thread,
    // so a fast double tap calls `tv_function_hide()` only once. Its enabled flag is shared by all
    // such listeners, so a quick tap on another bound button is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_function_hide();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function_delete, "field 'tvFunctionDelete' and method 'tv_function_delete'");
    target.tvFunctionDelete = Utils.castView(view, R.id.tv_function_delete, "field 'tvFunctionDelete'", TextView.class);
    tvFunctionDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_function_delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function_pause, "field 'tvFunctionPause' and method 'tv_function_pause'");
    target.tvFunctionPause = Utils.castView(view, R.id.tv_function_pause, "field 'tvFunctionPause'", TextView.class);
    tvFunctionPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_function_pause();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_detail_close_iv, "field 'detailClose' and method 'ship_detail_close_iv'");
    target.detailClose = Utils.castView(view, R.id.ship_detail_close_iv, "field 'detailClose'", ImageView.class);
    detailCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ship_detail_close_iv();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_airline_rect, "field 'mIVAirLineRect' and method 'ship_airline_rect'");
    target.mIVAirLineRect = Utils.castView(view, R.id.ship_airline_rect, "field 'mIVAirLineRect'", ImageView.class);
    shipAirlineRectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ship_airline_rect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_airline_triangle, "field 'mIvAirLineTriangle' and method 'ship_airline_triangle'");
    target.mIvAirLineTriangle = Utils.castView(view, R.id.ship_airline_triangle, "field 'mIvAirLineTriangle'", ImageView.class);
    shipAirlineTriangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ship_airline_triangle();
      }
    });
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ship_airline_polygon, "field 'mImagePolygon' and method 'ship_airline_polygon'");
    target.mImagePolygon = Utils.castView(view, R.id.ship_airline_polygon, "field 'mImagePolygon'", ImageView.class);
    shipAirlinePolygonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ship_airline_polygon();
      }
    });
    // The remaining lookups bind display and input widgets without click handlers, so only the
    // target's fields are set.
    target.mTextPolygon = Utils.findRequiredViewAsType(source, R.id.ship_tv_polygon, "field 'mTextPolygon'", TextView.class);
    target.mTextTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'mTextTips'", TextView.class);
    target.mToggle = Utils.findRequiredViewAsType(source, R.id.toggle_fish, "field 'mToggle'", ToggleButton.class);
    target.mSeeker = Utils.findRequiredViewAsType(source, R.id.scan_seekBar, "field 'mSeeker'", AppCompatSeekBar.class);
    target.mTextSpacing = Utils.findRequiredViewAsType(source, R.id.text_spacing, "field 'mTextSpacing'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first. A second call then finds null and throws
    // `IllegalStateException` instead of clearing twice.
    ShipFunctionScanArea target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases its hold on the layout's child views once binding ends.
    target.airlineSpeed = null;
    target.thresholdValueBar = null;
    target.shipTvRect = null;
    target.tvShipTriangle = null;
    target.tvFunctionHide = null;
    target.tvFunctionDelete = null;
    target.tvFunctionPause = null;
    target.detailClose = null;
    target.mIVAirLineRect = null;
    target.mIvAirLineTriangle = null;
    target.mTextType = null;
    target.mImagePolygon = null;
    target.mTextPolygon = null;
    target.mTextTips = null;
    target.mToggle = null;
    target.mSeeker = null;
    target.mTextSpacing = null;

    // Each anonymous listener captures the final `target`. Removing it keeps these views from
    // holding on to the unbound target, and stops later clicks from reaching it.
    tvFunctionHideView.setOnClickListener(null);
    tvFunctionHideView = null;
    tvFunctionDeleteView.setOnClickListener(null);
    tvFunctionDeleteView = null;
    tvFunctionPauseView.setOnClickListener(null);
    tvFunctionPauseView = null;
    detailCloseView.setOnClickListener(null);
    detailCloseView = null;
    shipAirlineRectView.setOnClickListener(null);
    shipAirlineRectView = null;
    shipAirlineTriangleView.setOnClickListener(null);
    shipAirlineTriangleView = null;
    shipAirlinePolygonView.setOnClickListener(null);
    shipAirlinePolygonView = null;
  }
}
