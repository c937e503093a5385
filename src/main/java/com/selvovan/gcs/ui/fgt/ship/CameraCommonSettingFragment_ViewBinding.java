/*
 * Binds the ExpandableListView with id ship_camara_common_listview to
 * CameraCommonSettingFragment's list field and nulls it on unbind; the lookup throws if that id is
 * missing or is not an ExpandableListView.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class CameraCommonSettingFragment_ViewBinding implements Unbinder {
  private CameraCommonSettingFragment target;

  public CameraCommonSettingFragment_ViewBinding(CameraCommonSettingFragment target, View source) {
    this.target = target;

    target.shipCamaraStyleListview = Utils.findRequiredViewAsType(source, R.id.ship_camara_common_listview, "field 'shipCamaraStyleListview'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    CameraCommonSettingFragment target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipCamaraStyleListview = null;
  }
}
