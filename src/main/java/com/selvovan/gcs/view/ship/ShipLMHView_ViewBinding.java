/*
 * Fills a `ShipLMHView`'s three radio buttons and their group from the view's inflated layout, and
 * clears those fields again in `unbind()`. A lookup throws if any id is missing or has the wrong
 * type.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipLMHView_ViewBinding implements Unbinder {
  private ShipLMHView target;

  public ShipLMHView_ViewBinding(ShipLMHView target) {
    this(target, target);
  }

  public ShipLMHView_ViewBinding(ShipLMHView target, View source) {
    this.target = target;

    target.rbL = Utils.findRequiredViewAsType(source, R.id.rbL, "field 'rbL'", RadioButton.class);
    target.rbM = Utils.findRequiredViewAsType(source, R.id.rbM, "field 'rbM'", RadioButton.class);
    target.rbH = Utils.findRequiredViewAsType(source, R.id.rbH, "field 'rbH'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ShipLMHView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `this.target` first makes a second `unbind()` call throw instead of running twice.
    this.target = null;

    target.rbL = null;
    target.rbM = null;
    target.rbH = null;
    target.rg = null;
  }
}
