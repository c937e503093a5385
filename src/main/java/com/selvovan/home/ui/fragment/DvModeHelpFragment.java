/*
 * Shows a help page with two instructional clips, one per setup step, each behind a cover image
 * and a play button, plus links back, to the handheld device screen, and to a QR scan. The four
 * parallel arrays share one index scheme: 0 is the open clip and 1 is the Wi-Fi clip. initView
 * fills the view arrays that setListener, initData and the lifecycle methods then read. Tapping a
 * play button loads and starts its clip and hides the cover; when the clip completes, playback
 * stops and the cover comes back. A successful scan result is passed as the "ssid" argument to the
 * next destination.
 */
package com.selvovan.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.navigation.Navigation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.home.R;
import com.selvovan.home.ui.activity.QrCaptureActivity;

/**
 * describe :DV 帮助页面
 */
public class DvModeHelpFragment extends BaseFragment {
    private ImageView mImageOpen;
    private ImageView mImageOpenBg;
    private ImageView mImageWifi;
    private ImageView mImageWifiBg;
    private VideoView mVideoOpen;
    private VideoView mVideoWifi;
    private TextView mTextScan;
    /**
     * Slots 0 and 1 stay null until initView fills them, so initData, onResume and the click
     * handlers need initView to have run first.
     */
    private VideoView[] videoViews = new VideoView[2];
    /**
     * Raw clip ids used both to build the playback URI and to load the cover frame; index i pairs
     * with videoViews[i], images[i] and imageBgs[i].
     */
    private int[] resIds = {R.raw.home_guide_help_open, R.raw.home_guide_help_wifi};
    private ImageView[] imageBgs = new ImageView[2];
    private ImageView[] images = new ImageView[2];
    private Activity activity;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_dv_main_help_fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building resource URIs and as the Glide context; cleared again in onDetach.
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    protected void initView(Bundle bundle) {

        mTextScan = (TextView) findViewById(R.id.text_scan);
        ImageView back = (ImageView) findViewById(R.id.image_back);
        // Pops this destination off the navigation back stack.
        back.setOnClickListener((View v) -> {
            Navigation.findNavController(v).navigateUp();
        });

        TextView cameraText = (TextView) findViewById(R.id.text_camera);
        cameraText.setOnClickListener((View v)-> {

            //跳转到手持
            ARouter.getInstance().build("/handheld/NewHandheldDeviceActivity").navigation();

        });


        TextView textView = (TextView) findViewById(R.id.text);
        textView.setFocusable(true);  //take focus at the top of the page
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();

        mImageOpen = (ImageView) findViewById(R.id.image_open);
        mImageWifi = (ImageView) findViewById(R.id.image_wifi);

        mImageOpenBg = (ImageView) findViewById(R.id.image_open_bg);
        mImageWifiBg = (ImageView) findViewById(R.id.image_wifi_bg);


        mVideoOpen = (VideoView) findViewById(R.id.video_open);
        mVideoWifi = (VideoView) findViewById(R.id.video_wifi);

        videoViews[0] = mVideoOpen;
        videoViews[1] = mVideoWifi;

        images[0] = mImageOpen;
        images[1] = mImageWifi;

        imageBgs[0] = mImageOpenBg;
        imageBgs[1] = mImageWifiBg;

    }

    @Override
    protected void setListener() {
        super.setListener();
        mImageOpen.setOnClickListener((View v) -> {

            videoViews[0].setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + resIds[0]));
            videoViews[0].start();

            // A GONE play button is also the marker onResume reads to decide that this clip was
            // playing.
            mImageOpen.setVisibility(View.GONE);
            mImageOpenBg.setVisibility(View.GONE);

        });

        mImageWifi.setOnClickListener((View v) -> {
            videoViews[1].setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + resIds[1]));
            videoViews[1].start();
            mImageWifi.setVisibility(View.GONE);
            mImageWifiBg.setVisibility(View.GONE);
        });

        mTextScan.setOnClickListener((View v) -> {


            // Request code 1001 is matched in onActivityResult; the string is handed to the scan
            // screen.
            QrCaptureActivity.startConnectScanActivity(this, 1,getResources().getString(R.string.AP03_ConnectGuide_34),1001);
        });


    }

    @Override
    protected void initData() {

        // Runs twice, once per clip, giving each its first source, its completion handling and a
        // cover frame.
        for (int i = 0; i < videoViews.length; i++) {
            initVideoPath(videoViews[i], i);

            // Glide decodes one frame from the clip, 2 microseconds in, loads a 10%-size thumbnail
            // first, and center-crops the result into the cover image.
            Glide
                    .with(activity)
                    .load(Uri.parse("android.resource://" + activity.getPackageName() + "/" + resIds[i]))
                    .frame(2)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(imageBgs[i]);
        }

    }

    private void initVideoPath(VideoView videoView, int videoIndex) {

        // Puts the video surface in the media overlay layer so it is drawn above other surfaces in
        // the window.
        videoView.setZOrderMediaOverlay(true);
        videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + resIds[videoIndex]));
        // The listener captures videoIndex, so each clip restores only its own cover and button.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                videoView.pause();
                videoView.stopPlayback();
                // Restores the button and preview for the same videoIndex so the clip can be
                // replayed.
                images[videoIndex].setVisibility(View.VISIBLE);
                imageBgs[videoIndex].setVisibility(View.VISIBLE);
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan returns without navigating.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001://扫码返回

                Bundle bundle = new Bundle();
                // The scanned text is forwarded under the key "ssid", which the main DV page reads
                // in initData to prefill its SSID field.
                bundle.putString("ssid",data.getStringExtra("qr_result_code"));
                Navigation.findNavController(mTextScan).navigate(R.id.action_2_main, bundle);

                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only clips whose play button is hidden, meaning they were playing when the page
        // paused; clips still behind their cover stay stopped.
        if (images[0].getVisibility() == View.GONE) videoViews[0].start();
        if (images[1].getVisibility() == View.GONE) videoViews[1].start();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoViews[0].pause();
        videoViews[1].pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoViews[0].suspend();
        videoViews[1].suspend();
    }
}
