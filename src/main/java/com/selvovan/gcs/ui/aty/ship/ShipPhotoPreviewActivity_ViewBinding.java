/*
 * Binds ShipPhotoPreviewActivity's views and routes its three clickable views to activity methods.
 * The constructor looks up each view under the given root and stores it in the matching activity
 * field. For delete, download and back, it also wraps the activity call in a debounced click
 * listener. unbind clears every bound field and detaches the three listeners; it can run only
 * once, because a second call finds the target cleared and throws IllegalStateException.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.selvovan.gcs.view.PhotoPrViewPager;
import com.selvovan.gcs.view.ship.ShipRoundProgress;

public class ShipPhotoPreviewActivity_ViewBinding implements Unbinder {
  private ShipPhotoPreviewActivity target;

  /**
   * The three click targets are kept here because unbind has to remove their listeners after the
   * activity's own fields are cleared.
   */
  private View textDeleteView;

  private View textDownloadView;

  private View imageBackView;

  public ShipPhotoPreviewActivity_ViewBinding(ShipPhotoPreviewActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShipPhotoPreviewActivity_ViewBinding(final ShipPhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast, so a single lookup serves both. A missing or wrongly typed view throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.text_delete, "field 'text_delete' and method 'text_delete'");
    target.text_delete = Utils.castView(view, R.id.text_delete, "field 'text_delete'", TextView.class);
    textDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_download, "field 'text_download' and method 'text_download'");
    target.text_download = Utils.castView(view, R.id.text_download, "field 'text_download'", TextView.class);
    textDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_download();
      }
    });
    // Field-only views are found and type-checked in one call.
    target.layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layout_header'", RelativeLayout.class);
    target.layout_footer = Utils.findRequiredViewAsType(source, R.id.preview_layout_footer, "field 'layout_footer'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'checkBox'", CheckBox.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.album_viewpager, "field 'mViewPager'", PhotoPrViewPager.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'image_back'");
    target.image_back = Utils.castView(view, R.id.image_back, "field 'image_back'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image_back();
      }
    });
    target.photo_num_all = Utils.findRequiredViewAsType(source, R.id.photo_num_all, "field 'photo_num_all'", TextView.class);
    // The progress view at R.id.cp is bound as a plain View, so no type check applies.
    target.psb = Utils.findRequiredView(source, R.id.cp, "field 'psb'");
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_status, "field 'roundProgressBar'", ShipRoundProgress.class);
  }

  @Override
  public void unbind() {
    ShipPhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the null check above instead of
    // clearing the fields twice.
    this.target = null;

    target.text_delete = null;
    target.text_download = null;
    target.layout_header = null;
    target.layout_footer = null;
    target.checkBox = null;
    target.mViewPager = null;
    target.image_back = null;
    target.photo_num_all = null;
    target.psb = null;
    target.roundProgressBar = null;

    // The listeners are detached so that the views no longer hold references to the activity
    // through them.
    textDeleteView.setOnClickListener(null);
    textDeleteView = null;
    textDownloadView.setOnClickListener(null);
    textDownloadView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
