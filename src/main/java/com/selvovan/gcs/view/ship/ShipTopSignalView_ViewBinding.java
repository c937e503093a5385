/*
 * Binds ShipTopSignalView's signal icon, content text and content icon by id from a source view
 * into the target's fields; unbind sets those fields back to null.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipTopSignalView_ViewBinding implements Unbinder {
  private ShipTopSignalView target;

  public ShipTopSignalView_ViewBinding(ShipTopSignalView target) {
    this(target, target);
  }

  public ShipTopSignalView_ViewBinding(ShipTopSignalView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'ivSignal'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShipTopSignalView target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSignal = null;
    target.tvContent = null;
    target.ivContent = null;
  }
}
