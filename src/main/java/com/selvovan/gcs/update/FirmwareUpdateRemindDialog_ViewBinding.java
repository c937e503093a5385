/*
 * Binds clicks for the dialog FirmwareUpdateRemindDialog: the constructor looks up five required
 * views by id under a root view and gives each a debouncing listener that calls the same-named
 * method on the target. unbind reverses this and may run only once.
 */
package com.selvovan.gcs.update;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class FirmwareUpdateRemindDialog_ViewBinding implements Unbinder {
  private FirmwareUpdateRemindDialog target;

  private View selectBtnView;

  private View doubleCancelBtnView;

  private View doubleSureBtnView;

  private View singleCancelBtnView;

  private View singleSureBtnView;

  @UiThread
  public FirmwareUpdateRemindDialog_ViewBinding(FirmwareUpdateRemindDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be set
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareUpdateRemindDialog_ViewBinding(final FirmwareUpdateRemindDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the method that
    // needed it in the error.
    view = Utils.findRequiredView(source, R.id.selectBtn, "method 'selectBtn'");
    selectBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap calls the target
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.doubleCancelBtn, "method 'doubleCancelBtn'");
    doubleCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doubleCancelBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.doubleSureBtn, "method 'doubleSureBtn'");
    doubleSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doubleSureBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.SingleCancelBtn, "method 'SingleCancelBtn'");
    singleCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SingleCancelBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.SingleSureBtn, "method 'SingleSureBtn'");
    singleSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SingleSureBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed so the views no longer hold the anonymous classes that reference
    // the target.
    selectBtnView.setOnClickListener(null);
    selectBtnView = null;
    doubleCancelBtnView.setOnClickListener(null);
    doubleCancelBtnView = null;
    doubleSureBtnView.setOnClickListener(null);
    doubleSureBtnView = null;
    singleCancelBtnView.setOnClickListener(null);
    singleCancelBtnView = null;
    singleSureBtnView.setOnClickListener(null);
    singleSureBtnView = null;
  }
}
