/*
 * Looks up the popup's child views by id, stores them in the FishPositionView fields and attaches
 * debounced click listeners that all call the target's onClick. unbind reverses this: it clears
 * the fields and listeners and drops the target, and it can run only once.
 */
package com.selvovan.gcs.view.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class FishPositionView_ViewBinding implements Unbinder {
  private FishPositionView target;

  private View closeView;

  private View collectView;

  private View fishView;

  public FishPositionView_ViewBinding(FishPositionView target) {
    // With no separate source, the target view is searched for its own children.
    this(target, target);
  }

  public FishPositionView_ViewBinding(final FishPositionView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the error message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.ship_function_list_close, "field 'mImageClose' and method 'onClick'");
    target.mImageClose = Utils.castView(view, R.id.ship_function_list_close, "field 'mImageClose'", ImageView.class);
    closeView = view;
    // The debounced listener drops a click that arrives before the previous click's re-enable has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTag = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'mTextTag'", TextView.class);
    target.mTextLatlng = Utils.findRequiredViewAsType(source, R.id.text_latlng, "field 'mTextLatlng'", TextView.class);
    target.mImageFish = Utils.findRequiredViewAsType(source, R.id.image_fish, "field 'mImageFish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_collect, "field 'mTextCollect' and method 'onClick'");
    target.mTextCollect = Utils.castView(view, R.id.text_collect, "field 'mTextCollect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fish button gets a click handler but no field.
    view = Utils.findRequiredView(source, R.id.text_fish, "method 'onClick'");
    fishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FishPositionView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageClose = null;
    target.mTextTag = null;
    target.mTextLatlng = null;
    target.mImageFish = null;
    target.mTextCollect = null;

    // Clearing the listeners stops the views from holding the target through the anonymous
    // classes.
    closeView.setOnClickListener(null);
    closeView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    fishView.setOnClickListener(null);
    fishView = null;
  }
}
