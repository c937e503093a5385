/*
 * Binds ShipCommonControlFragment to views found under a root view, in the ButterKnife style. The
 * constructor looks up each required view by id, casts it and assigns it to a fragment field. It
 * also attaches debounced click listeners that call the fragment's handler methods. The four
 * clickable layouts are kept in private fields as well, so unbind can detach their listeners after
 * it clears every fragment field. Construction needs the layout to exist already, and unbind may
 * run only once: a second call throws IllegalStateException.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

public class ShipCommonControlFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ShipCommonControlFragment target;

  /**
   * Kept only so unbind can remove this layout's click listener; the same holds for the three view
   * fields below.
   */
  private View viewRlRemotePairLayout;

  private View viewRockMode;

  private View viewRemoteMode;

  private View viewRlConfirmLayout;

  public ShipCommonControlFragment_ViewBinding(final ShipCommonControlFragment target,
      View source) {
    this.target = target;

    View view;
    // This id is both a bound field and a click target, so the view is found once as a plain View.
    // It is then cast for the field and reused for the listener. findRequiredView fails with the
    // given description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.rl_remote_pair_layout, "field 'rlRemotePairLayout' and method 'rl_remote_pair_layout'");
    target.rlRemotePairLayout = Utils.castView(view, R.id.rl_remote_pair_layout, "field 'rlRemotePairLayout'", RelativeLayout.class);
    viewRlRemotePairLayout = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so rapid
    // taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_remote_pair_layout();
      }
    });
    target.tvRemotePair = Utils.findRequiredViewAsType(source, R.id.tv_remote_pair, "field 'tvRemotePair'", TextView.class);
    target.remotePairArrow = Utils.findRequiredViewAsType(source, R.id.remote_pair_arrow, "field 'remotePairArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rock_mode, "field 'rockMode' and method 'rock_mode'");
    target.rockMode = Utils.castView(view, R.id.rock_mode, "field 'rockMode'", RelativeLayout.class);
    viewRockMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rock_mode();
      }
    });
    target.rockModeTv = Utils.findRequiredViewAsType(source, R.id.rock_mode_tv, "field 'rockModeTv'", TextView.class);
    target.remoteModeTv = Utils.findRequiredViewAsType(source, R.id.remote_mode_tv, "field 'remoteModeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remote_mode, "field 'remoteMode' and method 'remote_mode'");
    target.remoteMode = Utils.castView(view, R.id.remote_mode, "field 'remoteMode'", RelativeLayout.class);
    viewRemoteMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remote_mode();
      }
    });
    // Clicks on this layout go to rock_confirm_mode, not to a method named after the layout.
    view = Utils.findRequiredView(source, R.id.rl_confirm_layout, "field 'rlConfirmLayout' and method 'rock_confirm_mode'");
    target.rlConfirmLayout = Utils.castView(view, R.id.rl_confirm_layout, "field 'rlConfirmLayout'", RelativeLayout.class);
    viewRlConfirmLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rock_confirm_mode();
      }
    });
    target.confirmArrow = Utils.findRequiredViewAsType(source, R.id.rl_confirm_rock_arrow, "field 'confirmArrow'", ImageView.class);
    target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", TextView.class);
    target.rockArrow = Utils.findRequiredViewAsType(source, R.id.ship_common_setting_rock_arrow, "field 'rockArrow'", ImageView.class);
    target.remoteArrow = Utils.findRequiredViewAsType(source, R.id.ship_common_setting_remote_arrow, "field 'remoteArrow'", ImageView.class);
    // The four ViewStub fields only store the stubs; binding does not inflate them.
    target.rockConfirmVS = Utils.findRequiredViewAsType(source, R.id.rock_mode_confirm, "field 'rockConfirmVS'", ViewStub.class);
    target.rockModeVS = Utils.findRequiredViewAsType(source, R.id.rock_mode_vs, "field 'rockModeVS'", ViewStub.class);
    target.remoteModeVS = Utils.findRequiredViewAsType(source, R.id.remote_mode_vs, "field 'remoteModeVS'", ViewStub.class);
    target.remotePairVS = Utils.findRequiredViewAsType(source, R.id.remote_pair_vs, "field 'remotePairVS'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ShipCommonControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.rlRemotePairLayout = null;
    target.tvRemotePair = null;
    target.remotePairArrow = null;
    target.rockMode = null;
    target.rockModeTv = null;
    target.remoteModeTv = null;
    target.remoteMode = null;
    target.rlConfirmLayout = null;
    target.confirmArrow = null;
    target.rlConfirm = null;
    target.rockArrow = null;
    target.remoteArrow = null;
    target.rockConfirmVS = null;
    target.rockModeVS = null;
    target.remoteModeVS = null;
    target.remotePairVS = null;

    // Removing each listener drops the callback's captured reference to the fragment.
    viewRlRemotePairLayout.setOnClickListener(null);
    viewRlRemotePairLayout = null;
    viewRockMode.setOnClickListener(null);
    viewRockMode = null;
    viewRemoteMode.setOnClickListener(null);
    viewRemoteMode = null;
    viewRlConfirmLayout.setOnClickListener(null);
    viewRlConfirmLayout = null;
  }
}
