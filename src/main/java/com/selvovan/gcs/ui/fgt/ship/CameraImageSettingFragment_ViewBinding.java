/*
 * Binds the fragment's view fields to views found by ID in source, routes clicks on the
 * shooting-mode header to ship_camara_shootingmode_layout, and undoes both in unbind. Butter
 * Knife's findRequired helpers throw if a view is absent or has the wrong type, and the quoted
 * description names the field in that error.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class CameraImageSettingFragment_ViewBinding implements Unbinder {
  private CameraImageSettingFragment target;

  /**
   * Kept here so unbind can still detach the click listener after the fragment's own field has
   * been nulled.
   */
  private View shootingmodeLayoutView;

  public CameraImageSettingFragment_ViewBinding(final CameraImageSettingFragment target,
      View source) {
    this.target = target;

    target.shipCamaraShootingmodeName = Utils.findRequiredViewAsType(source, R.id.ship_camara_shootingmode_name, "field 'shipCamaraShootingmodeName'", TextView.class);
    target.shipCamaraShootingmodeValue = Utils.findRequiredViewAsType(source, R.id.ship_camara_shootingmode_value, "field 'shipCamaraShootingmodeValue'", TextView.class);
    target.shipCamaraItemArrow = Utils.findRequiredViewAsType(source, R.id.ship_camara_item_arrow, "field 'shipCamaraItemArrow'", ImageView.class);
    View view;
    // One lookup serves both the layout field and the click method, so the cast and the listener
    // use the same view.
    view = Utils.findRequiredView(source, R.id.ship_camara_shootingmode_layout, "field 'shipCamaraShootingmodeLayout' and method 'ship_camara_shootingmode_layout'");
    target.shipCamaraShootingmodeLayout = Utils.castView(view, R.id.ship_camara_shootingmode_layout, "field 'shipCamaraShootingmodeLayout'", RelativeLayout.class);
    shootingmodeLayoutView = view;
    // The debouncing listener from Butter Knife drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ship_camara_shootingmode_layout();
      }
    });
    target.shipCamaraShootingmodeListview = Utils.findRequiredViewAsType(source, R.id.ship_camara_shootingmode_listview, "field 'shipCamaraShootingmodeListview'", ExpandableListView.class);
    target.shipCamaraPicSizeLine = Utils.findRequiredView(source, R.id.ship_camara_shootingmode_line, "field 'shipCamaraPicSizeLine'");
    target.shipCamaraPicSizeListview = Utils.findRequiredViewAsType(source, R.id.ship_camara_pic_size_listview, "field 'shipCamaraPicSizeListview'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    CameraImageSettingFragment target = this.target;
    // Clearing target first makes unbind usable once only; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipCamaraShootingmodeName = null;
    target.shipCamaraShootingmodeValue = null;
    target.shipCamaraItemArrow = null;
    target.shipCamaraShootingmodeLayout = null;
    target.shipCamaraShootingmodeListview = null;
    target.shipCamaraPicSizeLine = null;
    target.shipCamaraPicSizeListview = null;

    // Removing the listener releases the anonymous class that holds the final target reference.
    shootingmodeLayoutView.setOnClickListener(null);
    shootingmodeLayoutView = null;
  }
}
