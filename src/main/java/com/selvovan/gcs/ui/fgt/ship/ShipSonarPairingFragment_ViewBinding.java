/*
 * Binds the pairing fragment's four views. The constructor looks up each id in the source view and
 * casts it into the target's field, and findRequiredViewAsType throws if a view is missing or of
 * the wrong type. unbind nulls those fields and clears its own target.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipSonarPairingFragment_ViewBinding implements Unbinder {
  private ShipSonarPairingFragment target;

  public ShipSonarPairingFragment_ViewBinding(ShipSonarPairingFragment target, View source) {
    this.target = target;

    target.sonarParingLogo = Utils.findRequiredViewAsType(source, R.id.sonar_paring_logo, "field 'sonarParingLogo'", ImageView.class);
    target.sonarPairTitle = Utils.findRequiredViewAsType(source, R.id.sonar_pair_title, "field 'sonarPairTitle'", TextView.class);
    target.sonarSsidView = Utils.findRequiredViewAsType(source, R.id.sonar_ssid_view, "field 'sonarSsidView'", EditText.class);
    target.sonarOkBtn = Utils.findRequiredViewAsType(source, R.id.sonar_ok_btn, "field 'sonarOkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ShipSonarPairingFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sonarParingLogo = null;
    target.sonarPairTitle = null;
    target.sonarSsidView = null;
    target.sonarOkBtn = null;
  }
}
