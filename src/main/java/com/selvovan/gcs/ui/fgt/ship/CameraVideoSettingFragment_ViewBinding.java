/*
 * Binds the fragment's annotated view fields to views looked up under the given root. It also
 * wires the layout row's click to ship_camara_video_mode_layout. unbind reverses this: it nulls
 * each bound field and detaches the click listener, and it can succeed only once.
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

public class CameraVideoSettingFragment_ViewBinding implements Unbinder {
  private CameraVideoSettingFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view instance.
   */
  private View viewfe4;

  public CameraVideoSettingFragment_ViewBinding(final CameraVideoSettingFragment target,
      View source) {
    this.target = target;

    View view;
    target.shipCamaraVideoModeName = Utils.findRequiredViewAsType(source, R.id.ship_camara_video_mode_name, "field 'shipCamaraVideoModeName'", TextView.class);
    target.shipCamaraVideoModeValue = Utils.findRequiredViewAsType(source, R.id.ship_camara_video_mode_value, "field 'shipCamaraVideoModeValue'", TextView.class);
    target.shipCamaraVideoModeItemArrow = Utils.findRequiredViewAsType(source, R.id.ship_camara_video_mode_item_arrow, "field 'shipCamaraVideoModeItemArrow'", ImageView.class);
    // Looked up once as a plain View, so the same instance serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ship_camara_video_mode_layout, "field 'shipCamaraVideoModeLayout' and method 'ship_camara_video_mode_layout'");
    target.shipCamaraVideoModeLayout = Utils.castView(view, R.id.ship_camara_video_mode_layout, "field 'shipCamaraVideoModeLayout'", RelativeLayout.class);
    viewfe4 = view;
    // Clicks reach the fragment through ButterKnife's debouncing listener, which can drop rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ship_camara_video_mode_layout();
      }
    });
    target.shipCamaraVideoModeListview = Utils.findRequiredViewAsType(source, R.id.ship_camara_video_mode_listview, "field 'shipCamaraVideoModeListview'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    CameraVideoSettingFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipCamaraVideoModeName = null;
    target.shipCamaraVideoModeValue = null;
    target.shipCamaraVideoModeItemArrow = null;
    target.shipCamaraVideoModeLayout = null;
    target.shipCamaraVideoModeListview = null;

    viewfe4.setOnClickListener(null);
    viewfe4 = null;
  }
}
