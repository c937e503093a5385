/*
 * Butter Knife binding for ConnectRemotePairActivity. The constructor finds each field's view by
 * id in a source view and assigns it to the activity, and unbind sets those fields to null. The
 * one-argument constructor uses the activity window's decor view as the source. Every lookup is
 * required, so a missing view or one of the wrong type fails when binding instead of later on
 * first use.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class ConnectRemotePairActivity_ViewBinding implements Unbinder {
  private ConnectRemotePairActivity target;

  public ConnectRemotePairActivity_ViewBinding(ConnectRemotePairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectRemotePairActivity_ViewBinding(ConnectRemotePairActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when its view is absent or
    // has another type.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.etPsn = Utils.findRequiredViewAsType(source, R.id.et_psn, "field 'etPsn'", EditText.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvPsnIndicator = Utils.findRequiredViewAsType(source, R.id.tv_psn_indicator, "field 'tvPsnIndicator'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ContentLoadingProgressBar.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConnectRemotePairActivity target = this.target;
    // unbind may succeed only once. The target is cleared first, so a second call throws and the
    // binding keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.ivScan = null;
    target.ivClear = null;
    target.etPsn = null;
    target.tvFinish = null;
    target.tvPsnIndicator = null;
    target.progress_bar = null;
    target.rl_finish = null;
  }
}
