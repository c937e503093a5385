/*
 * Binds the child views of a SonarParamQuickSetView to its fields, and later clears them. The
 * constructor looks up each view by id under a source view and assigns it to the matching field.
 * unbind() sets the same fields to null so the view tree is no longer referenced, and it may run
 * only once per binding.
 */
package com.selvovan.gcs.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class SonarParamQuickSetView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view from construction until unbind() sets it to null; the null is how a
   * second unbind() is detected.
   */
  private SonarParamQuickSetView target;

  public SonarParamQuickSetView_ViewBinding(SonarParamQuickSetView target) {
    // Uses the target itself as the root to search, which suits a view that inflated its own
    // layout into itself.
    this(target, target);
  }

  public SonarParamQuickSetView_ViewBinding(SonarParamQuickSetView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or if the view is not of the given
    // class. The string names the field in that error message.
    target.paramLayoutTitle = Utils.findRequiredViewAsType(source, R.id.param_layout_title, "field 'paramLayoutTitle'", TextView.class);
    // paramClose and rightLayout are looked up without a type check, so they are held as plain
    // View.
    target.paramClose = Utils.findRequiredView(source, R.id.param_close, "field 'paramClose'");
    target.paramSensorTitle = Utils.findRequiredViewAsType(source, R.id.param_sensor_title, "field 'paramSensorTitle'", TextView.class);
    target.paramSensorContent = Utils.findRequiredViewAsType(source, R.id.param_sensor_content, "field 'paramSensorContent'", TextView.class);
    target.paramSensorMin = Utils.findRequiredViewAsType(source, R.id.param_sensor_min, "field 'paramSensorMin'", TextView.class);
    target.sensorSeekBar = Utils.findRequiredViewAsType(source, R.id.sensor_seek_bar, "field 'sensorSeekBar'", AppCompatSeekBar.class);
    target.paramSensorMax = Utils.findRequiredViewAsType(source, R.id.param_sensor_max, "field 'paramSensorMax'", TextView.class);
    target.paramSensorLayout = Utils.findRequiredViewAsType(source, R.id.param_sensor_layout, "field 'paramSensorLayout'", LinearLayout.class);
    target.showFishTitle = Utils.findRequiredViewAsType(source, R.id.show_fish_title, "field 'showFishTitle'", TextView.class);
    target.showFishContent = Utils.findRequiredViewAsType(source, R.id.show_fish_content, "field 'showFishContent'", ToggleButton.class);
    target.muteTitle = Utils.findRequiredViewAsType(source, R.id.mute_title, "field 'muteTitle'", TextView.class);
    target.muteContent = Utils.findRequiredViewAsType(source, R.id.mute_content, "field 'muteContent'", ToggleButton.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", ConstraintLayout.class);
    target.rightLayout = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
  }

  @Override
  public void unbind() {
    SonarParamQuickSetView target = this.target;
    // A second call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paramLayoutTitle = null;
    target.paramClose = null;
    target.paramSensorTitle = null;
    target.paramSensorContent = null;
    target.paramSensorMin = null;
    target.sensorSeekBar = null;
    target.paramSensorMax = null;
    target.paramSensorLayout = null;
    target.showFishTitle = null;
    target.showFishContent = null;
    target.muteTitle = null;
    target.muteContent = null;
    target.leftLayout = null;
    target.rightLayout = null;
  }
}
