/*
 * Looks up the three views BottomListFragment declares with @BindView and assigns them to its
 * fields, then nulls those fields on unbind. The fragment gets this object from ButterKnife.bind
 * in onCreateView and calls unbind from onDestroyView.
 */
package com.selvovan.gcs.ui.fgt.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class BottomListFragment_ViewBinding implements Unbinder {
  private BottomListFragment target;

  public BottomListFragment_ViewBinding(BottomListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BottomListFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.textTips = null;
    target.llTips = null;
  }
}
