/*
 * Connects a ShipSonarSetFragment to its inflated layout. The constructor looks up each view by id
 * in source, casts it and stores it in the matching fragment field. It also attaches two listeners
 * that forward taps on the sonar layout and check changes on the auto-depth toggle to fragment
 * methods. unbind reverses all of this: it clears every field and both listeners, and it may run
 * only once per binding.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipSonarSetFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment; unbind sets it to null, which marks the binding as
     * already cleared.
     */
    private ShipSonarSetFragment target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was set on.
     */
    private View sonarLayoutView;

    /**
     * Kept only so unbind can remove the checked-change listener from the toggle it was set on.
     */
    private View autoDeepToggleView;

    public ShipSonarSetFragment_ViewBinding(final ShipSonarSetFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing from
        // source or the view has another type, so a layout lacking any of these views cannot be
        // bound at all.
        target.depthMaxNum = Utils.findRequiredViewAsType(source, R.id.depth_max_num, "field 'depthMaxNum'", TextView.class);
        target.depthMinNum = Utils.findRequiredViewAsType(source, R.id.depth_min_num, "field 'depthMinNum'", TextView.class);
        // This view feeds both a field and a click handler, so it is fetched once as a plain View,
        // then cast for layoutSonar and remembered in sonarLayoutView.
        View view = Utils.findRequiredView(source, R.id.sonar_layout, "field 'layoutSonar' and method 'sonar_layout'");
        target.layoutSonar = Utils.castView(view, R.id.sonar_layout, "field 'layoutSonar'", LinearLayout.class);
        sonarLayoutView = view;
        // The debouncing listener drops clicks that follow too closely on one still being handled,
        // so sonar_layout is not run twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sonar_layout();
            }
        });
        target.sonar_progress_bar = Utils.findRequiredViewAsType(source, R.id.sonar_progress_bar, "field 'sonar_progress_bar'", ContentLoadingProgressBar.class);
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.sonar_stub, "field 'viewStub'", ViewStub.class);
        target.imageArrow = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageArrow'", ImageView.class);
        target.manutal_Deep_View = Utils.findRequiredViewAsType(source, R.id.pvw4_mantual_deep, "field 'manutal_Deep_View'", TextView.class);
        target.depth_min_text_view = Utils.findRequiredViewAsType(source, R.id.depth_min, "field 'depth_min_text_view'", TextView.class);
        target.depth_max_view = Utils.findRequiredViewAsType(source, R.id.depth_max, "field 'depth_max_view'", TextView.class);
        // Same pattern as the sonar layout: the local view is reused, cast to ToggleButton for
        // tg_auto and kept for unbind.
        view = Utils.findRequiredView(source, R.id.auto_deep_toggle, "field 'tg_auto' and method 'auto_deep_toggle'");
        target.tg_auto = Utils.castView(view, R.id.auto_deep_toggle, "field 'tg_auto'", ToggleButton.class);
        autoDeepToggleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Android fires this on every checked-state change, including ones made from code
                // through setChecked, so auto_deep_toggle must cope with changes that did not come
                // from the user.
                target.auto_deep_toggle(buttonView, isChecked);
            }
        });
        target.light_switch = Utils.findRequiredViewAsType(source, R.id.light_toggle, "field 'light_switch'", ToggleButton.class);
        // These three are bound as plain View rather than a specific widget type, so only View
        // methods can be used on them without a cast.
        target.manutal_title = Utils.findRequiredView(source, R.id.manutal_title, "field 'manutal_title'");
        target.manutal_content = Utils.findRequiredView(source, R.id.manual_content, "field 'manutal_content'");
        target.manutal_divider = Utils.findRequiredView(source, R.id.manutal_divider, "field 'manutal_divider'");
        target.color_content = Utils.findRequiredViewAsType(source, R.id.pvw4_color_content, "field 'color_content'", TextView.class);
        target.maual_arrow = Utils.findRequiredView(source, R.id.ship_common_setting_rock_arrow, "field 'maual_arrow'");
        target.data_swtich = Utils.findRequiredViewAsType(source, R.id.data_store_toggle, "field 'data_swtich'", ToggleButton.class);
        target.data_store = Utils.findRequiredViewAsType(source, R.id.data_store_des, "field 'data_store'", TextView.class);
        target.data_store_location = Utils.findRequiredViewAsType(source, R.id.data_store_location, "field 'data_store_location'", TextView.class);
    }

    @Override
    public void unbind() {
        ShipSonarSetFragment target = this.target;
        // A second unbind fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block every bound field reads null, so fragment code that touches these views
        // after unbind must check for null first.
        target.depthMaxNum = null;
        target.depthMinNum = null;
        target.layoutSonar = null;
        target.sonar_progress_bar = null;
        target.viewStub = null;
        target.imageArrow = null;
        target.manutal_Deep_View = null;
        target.depth_min_text_view = null;
        target.depth_max_view = null;
        target.tg_auto = null;
        target.light_switch = null;
        target.manutal_title = null;
        target.manutal_content = null;
        target.manutal_divider = null;
        target.color_content = null;
        target.maual_arrow = null;
        target.data_swtich = null;
        target.data_store = null;
        target.data_store_location = null;

        // The listeners are removed through the views kept by the constructor, because the
        // fragment's own fields were just cleared.
        sonarLayoutView.setOnClickListener(null);
        sonarLayoutView = null;
        ((CompoundButton) autoDeepToggleView).setOnCheckedChangeListener(null);
        autoDeepToggleView = null;
    }
}
