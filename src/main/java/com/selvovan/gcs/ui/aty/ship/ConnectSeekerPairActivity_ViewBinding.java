/*
 * Binds the four view fields of ConnectSeekerPairActivity by id from a root view and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that root, so the
 * activity's content must already be set. Each lookup throws if its id is missing or the view has
 * another type.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class ConnectSeekerPairActivity_ViewBinding implements Unbinder {
  private ConnectSeekerPairActivity target;

  public ConnectSeekerPairActivity_ViewBinding(ConnectSeekerPairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectSeekerPairActivity_ViewBinding(ConnectSeekerPairActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.etPsn = Utils.findRequiredViewAsType(source, R.id.et_psn, "field 'etPsn'", EditText.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectSeekerPairActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.ivScan = null;
    target.etPsn = null;
    target.tvFinish = null;
  }
}
