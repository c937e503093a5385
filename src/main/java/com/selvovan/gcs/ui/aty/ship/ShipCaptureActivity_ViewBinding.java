/*
 * Binds the six view fields of ShipCaptureActivity by id from a root view and nulls them in
 * unbind. The one-argument constructor takes the window's decor view as the root, so the layout
 * must already be set on the activity. Each lookup throws if the id is absent or the view is not
 * of the expected type, which stops binding before any later field is set.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.selvovan.gcs.R;

public class ShipCaptureActivity_ViewBinding implements Unbinder {
  private ShipCaptureActivity target;

  public ShipCaptureActivity_ViewBinding(ShipCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShipCaptureActivity_ViewBinding(ShipCaptureActivity target, View source) {
    this.target = target;

    target.zXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zXingView'", ZXingView.class);
    target.mTextBack = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'mTextBack'", TextView.class);
    target.mTextBottom = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'mTextBottom'", TextView.class);
    target.mImageLight = Utils.findRequiredViewAsType(source, R.id.image_light, "field 'mImageLight'", ImageView.class);
    target.llTypeRemote = Utils.findRequiredViewAsType(source, R.id.ll_type_remote, "field 'llTypeRemote'", LinearLayout.class);
    target.llTypeSeeker = Utils.findRequiredViewAsType(source, R.id.ll_type_seeker, "field 'llTypeSeeker'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShipCaptureActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
    target.mTextBack = null;
    target.mTextBottom = null;
    target.mImageLight = null;
    target.llTypeRemote = null;
    target.llTypeSeeker = null;
  }
}
