/*
 * Binds the activity's seven view fields to views found by id under a root view, and clears them
 * again on unbind.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.selvovan.gcs.view.GalleryViewPager;

public class ShipGalleryActivity_ViewBinding implements Unbinder {
    private ShipGalleryActivity target;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole activity layout.
     */
    public ShipGalleryActivity_ViewBinding(ShipGalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShipGalleryActivity_ViewBinding(ShipGalleryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong class; the quoted field
        // name appears in that error.
        target.galleryPager = Utils.findRequiredViewAsType(source, R.id.gallery_pager, "field 'galleryPager'", GalleryViewPager.class);
        target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.cp, "field 'mLoadingView'", RelativeLayout.class);
        target.textDownload = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'textDownload'", TextView.class);
        target.previewLayoutFooter = Utils.findRequiredViewAsType(source, R.id.preview_layout_footer, "field 'previewLayoutFooter'", LinearLayout.class);
        target.textDelete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'textDelete'", TextView.class);
    }

    @Override
    public void unbind() {
        ShipGalleryActivity target = this.target;
        // Unbinding works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.galleryPager = null;
        target.homeTitle = null;
        target.toolbar = null;
        target.mLoadingView = null;
        target.textDownload = null;
        target.previewLayoutFooter = null;
        target.textDelete = null;
    }
}
