/*
 * Binds ShipMediaActivity's views and its select button. The constructor looks up the tab bar,
 * toolbar, pager and progress bar by id and stores them in the activity's fields, then routes
 * debounced clicks on tv_select to the activity's tv_select method. unbind reverses this once,
 * clearing the fields and the click listener; a second call throws.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvovan.gcs.R;

public class ShipMediaActivity_ViewBinding implements Unbinder {
    private ShipMediaActivity target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View tvSelectView;

    public ShipMediaActivity_ViewBinding(ShipMediaActivity target) {
        // Uses the window's decor view as the root for all lookups, so the activity's content view
        // must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ShipMediaActivity_ViewBinding(final ShipMediaActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.milstPb = Utils.findRequiredViewAsType(source, R.id.milst_pb, "field 'milstPb'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_select, "method 'tv_select'");
        tvSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_select();
            }
        });
    }

    @Override
    public void unbind() {
        ShipMediaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.toolbar = null;
        target.viewPager = null;
        target.milstPb = null;

        tvSelectView.setOnClickListener(null);
        tvSelectView = null;
    }
}
