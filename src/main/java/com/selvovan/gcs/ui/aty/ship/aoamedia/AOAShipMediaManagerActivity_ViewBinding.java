/*
 * Connects the activity's view fields to views in its layout by id and clears them again on
 * unbind, in the ButterKnife binder style. Each lookup goes through findRequiredViewAsType, which
 * fails with an error naming the field when the id is missing or the view is of another class.
 */
package com.selvovan.gcs.ui.aty.ship.aoamedia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class AOAShipMediaManagerActivity_ViewBinding implements Unbinder {
  private AOAShipMediaManagerActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must be set before
   * binding.
   */
  public AOAShipMediaManagerActivity_ViewBinding(AOAShipMediaManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AOAShipMediaManagerActivity_ViewBinding(AOAShipMediaManagerActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textDownload = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'textDownload'", TextView.class);
    target.textDelete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'textDelete'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_select_title, "field 'mTextTitle'", TextView.class);
    target.mTextSelectAll = Utils.findRequiredViewAsType(source, R.id.ship_select_all, "field 'mTextSelectAll'", TextView.class);
    target.mTextCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'mTextCancel'", TextView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AOAShipMediaManagerActivity target = this.target;
    // A second unbind throws instead of doing nothing. The target is cleared before its fields are
    // nulled, so the fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textDownload = null;
    target.textDelete = null;
    target.mTextTitle = null;
    target.mTextSelectAll = null;
    target.mTextCancel = null;
    target.mLayoutLoading = null;
  }
}
