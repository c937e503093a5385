/*
 * Connects a ShipFunctionListView to the views in its layout. The two-argument constructor finds
 * each view by resource id under source and stores it in the matching field of target. Seven of
 * those views also get click handlers that call target's methods. Each clickable view is kept in a
 * private field so unbind() can later remove its handler. The layout must already be inflated
 * under source before construction, and unbind() may run only once, since a second call throws.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipFunctionListView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value here means the bindings have
   * already been released.
   */
  private ShipFunctionListView target;

  /**
   * Each of these seven View fields holds one clickable view so that unbind() can remove its click
   * listener; the constructor assigns all of them.
   */
  private View view7f09010b;

  private View view7f090109;

  private View view7f09010c;

  private View view7f090106;

  private View view7f0900c3;

  private View view7f0900c1;

  private View view7f090107;

  /**
   * Passes target as both the binding target and the root to search, so this form only works when
   * target already holds its own inflated layout.
   */
  public ShipFunctionListView_ViewBinding(ShipFunctionListView target) {
    this(target, target);
  }

  public ShipFunctionListView_ViewBinding(final ShipFunctionListView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error, so a layout mismatch shows up at bind time rather
    // than as a null field later.
    target.ivOffHook = Utils.findRequiredViewAsType(source, R.id.iv_off_hook, "field 'ivOffHook'", ImageView.class);
    target.tvFunctionTitle = Utils.findRequiredViewAsType(source, R.id.tv_function_title, "field 'tvFunctionTitle'", TextView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    target.llIntelli = Utils.findRequiredViewAsType(source, R.id.ll_intelli, "field 'llIntelli'", LinearLayout.class);
    // Each clickable view is first looked up as a plain View and then cast into the target field.
    // The same reference is kept for unbind() and given a listener whose doClick calls the
    // matching target method, with rapid repeated clicks debounced.
    view = Utils.findRequiredView(source, R.id.ship_function_list_search_fish, "field 'shipSearchFish' and method 'ship_function_list_search_fish'");
    target.shipSearchFish = Utils.castView(view, R.id.ship_function_list_search_fish, "field 'shipSearchFish'", LinearLayout.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_function_list_search_fish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_function_list_off_hook, "field 'shipOffHook' and method 'ship_function_list_off_hook'");
    target.shipOffHook = Utils.castView(view, R.id.ship_function_list_off_hook, "field 'shipOffHook'", LinearLayout.class);
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_function_list_off_hook();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_function_list_vr, "field 'shipVr' and method 'ship_function_list_vr'");
    target.shipVr = Utils.castView(view, R.id.ship_function_list_vr, "field 'shipVr'", LinearLayout.class);
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_function_list_vr();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_function_list_airline_sche, "field 'shipAirLine' and method 'ship_function_list_airline_sche'");
    target.shipAirLine = Utils.castView(view, R.id.ship_function_list_airline_sche, "field 'shipAirLine'", LinearLayout.class);
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_function_list_airline_sche();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_function_scan_area, "field 'shipScanArea' and method 'ship_function_scan_area'");
    target.shipScanArea = Utils.castView(view, R.id.ship_function_scan_area, "field 'shipScanArea'", LinearLayout.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_function_scan_area();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_function_list_safe_area, "field 'shipSafeArea' and method 'ship_function_list_safe_area'");
    target.shipSafeArea = Utils.castView(view, R.id.ship_function_list_safe_area, "field 'shipSafeArea'", LinearLayout.class);
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_function_list_safe_area();
      }
    });
    // The close control is cast to ImageView, unlike the LinearLayout rows above it, so changing
    // its type in the layout means changing this cast too.
    view = Utils.findRequiredView(source, R.id.ship_function_list_close, "field 'shipClose' and method 'ship_function_list_close'");
    target.shipClose = Utils.castView(view, R.id.ship_function_list_close, "field 'shipClose'", ImageView.class);
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_function_list_close();
      }
    });
    // The remaining views only display content: they are bound to fields but get no click handler
    // and need no listener removal in unbind().
    target.shipIvAirlineScheme = Utils.findRequiredViewAsType(source, R.id.ship_iv_airline_scheme, "field 'shipIvAirlineScheme'", ImageView.class);
    target.shipIvScanArea = Utils.findRequiredViewAsType(source, R.id.ship_iv_scan_area, "field 'shipIvScanArea'", ImageView.class);
    target.shipIvSafeZone = Utils.findRequiredViewAsType(source, R.id.iv_safe_zone_icon, "field 'shipIvSafeZone'", ImageView.class);
    target.tvAirlineScheme = Utils.findRequiredViewAsType(source, R.id.tv_airline_scheme, "field 'tvAirlineScheme'", TextView.class);
    target.tvSafeZoneDesc = Utils.findRequiredViewAsType(source, R.id.tv_safe_zone_desc, "field 'tvSafeZoneDesc'", TextView.class);
    target.tvScanArea = Utils.findRequiredViewAsType(source, R.id.tv_scan_area, "field 'tvScanArea'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the method clear this.target first, so a repeated call hits the null
    // check and throws instead of running twice.
    ShipFunctionListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references held by target; after this, target's own
    // code sees null in each of them.
    target.ivOffHook = null;
    target.tvFunctionTitle = null;
    target.llFunction = null;
    target.llIntelli = null;
    target.shipSearchFish = null;
    target.shipOffHook = null;
    target.shipVr = null;
    target.shipAirLine = null;
    target.shipScanArea = null;
    target.shipSafeArea = null;
    target.shipClose = null;
    target.shipIvAirlineScheme = null;
    target.shipIvScanArea = null;
    target.shipIvSafeZone = null;
    target.tvAirlineScheme = null;
    target.tvSafeZoneDesc = null;
    target.tvScanArea = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // handlers that point back at target.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
  }
}
