package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

/**
 * Binds ShipGuideView's fields. Any missing id or mismatched type throws at construction.
 */
public class ShipGuideView_ViewBinding implements Unbinder {
  private ShipGuideView target;

  public ShipGuideView_ViewBinding(ShipGuideView target) {
    this(target, target);
  }

  public ShipGuideView_ViewBinding(ShipGuideView target, View source) {
    this.target = target;

    // ShipVideoView is checked as the type, so the layout must use that class for this id.
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.ship_video, "field 'mVideo'", ShipVideoView.class);
    target.mTextKnown = Utils.findRequiredViewAsType(source, R.id.text_known, "field 'mTextKnown'", TextView.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", RelativeLayout.class);
    target.mTextMode = Utils.findRequiredViewAsType(source, R.id.text_mode, "field 'mTextMode'", TextView.class);
    target.mTextModeTip = Utils.findRequiredViewAsType(source, R.id.text_mode_tip, "field 'mTextModeTip'", TextView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheck'", CheckBox.class);
    target.mImageNext = Utils.findRequiredViewAsType(source, R.id.image_next, "field 'mImageNext'", ImageView.class);
    target.mImagePre = Utils.findRequiredViewAsType(source, R.id.image_pre, "field 'mImagePre'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShipGuideView target = this.target;
    // unbind() is one-shot. A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideo = null;
    target.mTextKnown = null;
    target.mLayoutVideo = null;
    target.mTextMode = null;
    target.mTextModeTip = null;
    target.mCheck = null;
    target.mImageNext = null;
    target.mImagePre = null;
  }
}
