/*
 * Test screen that renders the camera stream into a TextureView through the PVCamPlayerHelper
 * singleton. The player is created only once the surface exists, in onSurfaceTextureAvailable. The
 * listeners set there are cleared, and the helper is prepared for teardown, in
 * onSurfaceTextureDestroyed, so the player's life follows the surface's. A button halves the
 * view's horizontal scale.
 */
package com.selvovan.gcs.ui.aty.ship;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import com.qualarel.player.PVCamPlayerHelper;
import com.hisilicon.camplayer.HiCamPlayer;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/pvw4/TestRtspActivity")
public class TestRtspActivity extends BaseActivity implements TextureView.SurfaceTextureListener{

    private TextureView mtextureview;

    @Override
    protected int getContentView() {
        return R.layout.test_rtsp;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mtextureview = findViewById(R.id.test_rtsp_view);

        findViewById(R.id.testClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scaling is about the view's pivot and leaves its layout size unchanged; repeated
                // taps keep 0.5 because the value is set, not multiplied.
                mtextureview.setScaleX(0.5f);
            }
        });

        // Registering here means initCamPlayer waits for onSurfaceTextureAvailable instead of
        // running against a surface that may not exist yet.
        mtextureview.setSurfaceTextureListener(this);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        // The surface width and height are passed on to the player.
        PVCamPlayerHelper.getHelper().initCamPlayer(mtextureview,surfaceTexture, 1, width, height);
        // The helper needs a show-up listener even though no state is acted on here.
        PVCamPlayerHelper.getHelper().setOnShowUpListener(new PVCamPlayerHelper.OnShowUpListener() {
            @Override
            public void showUp(HiCamPlayer.HiCamPlayerState state) {

            }
        });

        PVCamPlayerHelper.getHelper().setOnSurfaceSizeChangeListener(new PVCamPlayerHelper.OnSurfaceSizeChangeListener() {
            @Override
            public void onSurfaceSizeChange(boolean landscape, int videoWidth, int videoHeight) {

                // Any view change made for the new video size is posted to the UI thread.
                TestRtspActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Listeners are cleared before prepareToDes so no callback reaches an activity whose
        // surface is gone.
        PVCamPlayerHelper.getHelper().setOnShowUpListener(null);
        PVCamPlayerHelper.getHelper().setOnSurfaceSizeChangeListener(null);
        PVCamPlayerHelper.getHelper().prepareToDes();
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
