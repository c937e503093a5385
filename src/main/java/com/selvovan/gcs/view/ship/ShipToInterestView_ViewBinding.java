/*
 * Binds ShipToInterestView's four text views by looking up their ids in a source view and
 * assigning them to the target's fields; unbind clears those fields once.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

/**
 * 船兴趣点
 */
public class ShipToInterestView_ViewBinding implements Unbinder {
  private ShipToInterestView target;

  public ShipToInterestView_ViewBinding(ShipToInterestView target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type, with the quoted field
   * name in the message.
   */
  public ShipToInterestView_ViewBinding(ShipToInterestView target, View source) {
    this.target = target;

    target.mTextHide = Utils.findRequiredViewAsType(source, R.id.tv_function_hide, "field 'mTextHide'", TextView.class);
    target.mTextStart = Utils.findRequiredViewAsType(source, R.id.tv_function_pause, "field 'mTextStart'", TextView.class);
    target.mTextTile = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTile'", TextView.class);
    target.mTextTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'mTextTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ShipToInterestView target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextHide = null;
    target.mTextStart = null;
    target.mTextTile = null;
    target.mTextTips = null;
  }
}
