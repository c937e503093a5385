/*
 * Wires twelve views of CameraBasicSettingFragment into its fields and clears them on unbind. Each
 * of the Iso, Ev, Wb, Mm and Ldc settings gets a TextView for its value and a WheelHorizontalView,
 * and two ToggleButtons serve the reversal and shake switches. The constructor fills every field
 * from the inflated source view. unbind sets the same fields to null and clears target, so the
 * fragment stops holding views once its view is torn down.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.selvovan.gcs.view.wheelview.WheelHorizontalView;

public class CameraBasicSettingFragment_ViewBinding implements Unbinder {
  private CameraBasicSettingFragment target;

  public CameraBasicSettingFragment_ViewBinding(CameraBasicSettingFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so layout ids and field types must change together.
    target.shipCameraBasicIsoValue = Utils.findRequiredViewAsType(source, R.id.ship_camera_basic_iso_values, "field 'shipCameraBasicIsoValue'", TextView.class);
    // Wheel view ids are spelled with "camara" while the value TextView ids use "camera"; each
    // must match the layout id exactly.
    target.shipCameraBasicIsoHorizontalView = Utils.findRequiredViewAsType(source, R.id.ship_camara_basic_iso, "field 'shipCameraBasicIsoHorizontalView'", WheelHorizontalView.class);
    target.shipCameraBasicEvValue = Utils.findRequiredViewAsType(source, R.id.ship_camera_basic_ev_values, "field 'shipCameraBasicEvValue'", TextView.class);
    target.shipCameraBasicEvHorizontalView = Utils.findRequiredViewAsType(source, R.id.ship_camara_basic_ev, "field 'shipCameraBasicEvHorizontalView'", WheelHorizontalView.class);
    target.shipCameraBasicWbValue = Utils.findRequiredViewAsType(source, R.id.ship_camera_basic_wb_values, "field 'shipCameraBasicWbValue'", TextView.class);
    target.shipCameraBasicWbHorizontalView = Utils.findRequiredViewAsType(source, R.id.ship_camara_basic_wb, "field 'shipCameraBasicWbHorizontalView'", WheelHorizontalView.class);
    target.shipCameraBasicMmValue = Utils.findRequiredViewAsType(source, R.id.ship_camera_basic_mm_values, "field 'shipCameraBasicMmValue'", TextView.class);
    target.shipCameraBasicMmHorizontalView = Utils.findRequiredViewAsType(source, R.id.ship_camara_basic_mm, "field 'shipCameraBasicMmHorizontalView'", WheelHorizontalView.class);
    target.shipCameraReversalSwitch = Utils.findRequiredViewAsType(source, R.id.ship_camera_reversal_switch, "field 'shipCameraReversalSwitch'", ToggleButton.class);
    target.shipCameraShakeSwitch = Utils.findRequiredViewAsType(source, R.id.ship_camera_shake_switch, "field 'shipCameraShakeSwitch'", ToggleButton.class);
    target.shipCameraBasicLdcValues = Utils.findRequiredViewAsType(source, R.id.ship_camera_basic_ldc_values, "field 'shipCameraBasicLdcValues'", TextView.class);
    target.shipCamaraBasicLdc = Utils.findRequiredViewAsType(source, R.id.ship_camara_basic_ldc, "field 'shipCamaraBasicLdc'", WheelHorizontalView.class);
  }

  @Override
  public void unbind() {
    CameraBasicSettingFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor one for one, so adding a binding means adding
    // its line here as well.
    target.shipCameraBasicIsoValue = null;
    target.shipCameraBasicIsoHorizontalView = null;
    target.shipCameraBasicEvValue = null;
    target.shipCameraBasicEvHorizontalView = null;
    target.shipCameraBasicWbValue = null;
    target.shipCameraBasicWbHorizontalView = null;
    target.shipCameraBasicMmValue = null;
    target.shipCameraBasicMmHorizontalView = null;
    target.shipCameraReversalSwitch = null;
    target.shipCameraShakeSwitch = null;
    target.shipCameraBasicLdcValues = null;
    target.shipCamaraBasicLdc = null;
  }
}
