/*
 * Full-screen dialog that plays a list of guide videos one at a time, each with a title, a tip
 * text and an optional check box. The list travels as JSON in the fragment arguments and is parsed
 * in onCreate. onCreateView then finds the views, builds the video controller, shows the first
 * entry and wires the buttons. currentPosition selects the entry on screen: the arrows step it by
 * one, and a finished video advances it, wrapping from the last entry to the first. setData
 * redraws the video, the texts and the arrows for that entry. Pressing the confirm text may save a
 * preference and then reports the check box state to the listener.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.config.GuideConfig;
import com.selvovan.gcs.model.ship.GuideBean;
import com.selvovan.gcs.utils.ResourceUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.VideoOnlyController;

import java.util.List;

public class ShipGuideDialogFragment extends DialogFragment {
    private static final String TAG = "ShipGuideDialogFragment";
    /**
     * Arguments key under which newInstance stores the guide list as a JSON string.
     */
    public static final String PARAM_GUIDE_LIST = "param_guide_list";
    NiceVideoPlayer mNiceVideoPlayer;
    TextView mTextKnown;
    RelativeLayout mLayoutVideo;
    TextView mTextMode;
    TextView mTextModeTip;
    CheckBox mCheckBox;
    ImageView mImageNext;
    ImageView mImagePre;

    private OnShipGuideListener listener;
    private List<GuideBean> mList;
    /**
     * Index into mList of the entry on screen; it is reset to 0 whenever a non-empty list is set.
     */
    private int currentPosition = 0;
    VideoOnlyController controller;
    private SPHelperUtils spHelperUtils;


    public static ShipGuideDialogFragment newInstance(List<GuideBean> param) {
        ShipGuideDialogFragment fragment = new ShipGuideDialogFragment();
        Bundle args = new Bundle();
        // The list is stored as a JSON string, which onCreate parses back using a TypeToken for
        // List<GuideBean>.
        args.putString(PARAM_GUIDE_LIST, new Gson().toJson(param));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mList is filled here only when arguments are present.
        if (getArguments() != null) {
            String guideList = getArguments().getString(PARAM_GUIDE_LIST);
            mList = new Gson().fromJson(guideList, new TypeToken<List<GuideBean>>() {
            }.getType());
        }
        // 设置全屏样式
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar_Fullscreen);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_ship_guide, container, false);
        // A transparent window background lets only the inflated layout show over the full-screen
        // theme.
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent));
        // Order matters here: initData uses the views found by initView, and initListener
        // registers on the controller that initData creates.
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        mNiceVideoPlayer = view.findViewById(R.id.nice_video_player);
        mTextKnown = view.findViewById(R.id.text_known);
        mLayoutVideo = view.findViewById(R.id.layout_video);
        mTextMode = view.findViewById(R.id.text_mode);
        mTextModeTip = view.findViewById(R.id.text_mode_tip);
        mCheckBox = view.findViewById(R.id.check_box);
        mImageNext = view.findViewById(R.id.image_next);
        mImagePre = view.findViewById(R.id.image_pre);
    }

    private void initData() {
        spHelperUtils = SPHelperUtils.getInstance();
        controller = new VideoOnlyController(getActivity());
        mNiceVideoPlayer.initBlackBackground();
        setDataList(mList);
    }

    /**
     * Replaces the list from outside; a non-empty list restarts at its first entry, and the check
     * box is unchecked either way.
     */
    public void updateDataList(List<GuideBean> mList) {
        setDataList(mList);
    }

    private void initListener() {
        mTextKnown.setOnClickListener((v) -> {
            // The preference is keyed by the first entry's raw id, mapped through
            // GuideConfig.guideResArray, whichever entry is on screen. This handler does not
            // dismiss the dialog; it only reports the check box state to the listener, if one is
            // set.
            if (mCheckBox.isChecked()) {
                spHelperUtils.saveShowGuide(GuideConfig.guideResArray.get(mList.get(0).getRawId()));
            }

            if (null != listener) {
                listener.onConfirm(mCheckBox.isChecked());
            }
        });

        // Each arrow moves one step. setData hides the next arrow on the last entry and the
        // previous arrow on the first, so clicks keep the index within the list.
        mImageNext.setOnClickListener(v -> {
            currentPosition += 1;
            GuideBean guideBean = mList.get(currentPosition);
            setData(guideBean);
        });
        mImagePre.setOnClickListener(v -> {
            currentPosition -= 1;
            GuideBean guideBean = mList.get(currentPosition);
            setData(guideBean);
        });

        controller.setOnVideoChangedListener(new VideoOnlyController.OnVideoChangedListener() {
            @Override
            public void onCompletion() {

                // A single entry loops in the player, so nothing happens here for it. With several
                // entries the last one wraps to the first; for example, 3 entries at index 2 go
                // back to 0.
                if (mList.size() - 1 == currentPosition) {
                    //是最后一条,如果是1条数据也是第一条
                    if (mList.size() > 1) {
                        currentPosition = 0;
                        GuideBean guideBean = mList.get(currentPosition);
                        setData(guideBean);
                    }
                } else {
                    currentPosition += 1;
                    GuideBean guideBean = mList.get(currentPosition);
                    setData(guideBean);
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming and suspending go through the shared player manager rather than through
        // mNiceVideoPlayer directly.
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }


    @Override
    public void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video player when the dialog is destroyed.
        mNiceVideoPlayer.release();
    }

    private void setDataList(List<GuideBean> list) {

        mCheckBox.setChecked(false);
        // An empty list only clears the check box and leaves the previous list, video and position
        // in place.
        if (list.isEmpty()) {
            return;
        }
        mList = list;

        currentPosition = 0;
        GuideBean guideBean = mList.get(currentPosition);
        setData(guideBean);
    }


    private void updateVideo(String uri) {
        Log.e(TAG, "updateVideo: " + uri);
        // The previous player is released before the new source is set up, so each entry starts on
        // a fresh player.
        mNiceVideoPlayer.releasePlayer();
        mNiceVideoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        mNiceVideoPlayer.setUp(uri, null);
        // Only a single entry loops. With several entries, each finished video reaches
        // onCompletion, which moves to the next one.
        mNiceVideoPlayer.setLooping(mList.size() == 1);


        // Loads the black background drawable into the controller's image view before the
        // controller is attached and playback starts at 0.
        Glide.with(this)                             //配置上下文
                .load(R.drawable.video_black_background)       //设置图片路径
                .priority(Priority.HIGH)
                .into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.start(0);

    }


    private void setData(GuideBean guideBean) {
        updateVideo(ResourceUtils.getRawResource(guideBean.getRawId()));
        setModeTitle(guideBean.getTitleId());


        // -1 marks an entry without a second tip string; otherwise both tip strings are shown on
        // two lines.
        if (guideBean.getSubTitleTipId() != -1) {
            setModeMultiTitleTip(guideBean.getTitleTipId(), guideBean.getSubTitleTipId());
        } else {
            setModeTitleTip(guideBean.getTitleTipId());
        }

        mCheckBox.setVisibility(guideBean.isShowTip() ? View.VISIBLE : View.GONE);

        // Arrow visibility by position: with 3 entries, index 0 shows only next, index 1 shows
        // both and index 2 shows only previous. A single entry shows neither arrow.
        if (mList.size() - 1 == currentPosition) {
            //是最后一条,如果是1条数据也是第一条
            if (mList.size() > 1) {
                mImagePre.setVisibility(View.VISIBLE);
            } else {
                mImagePre.setVisibility(View.GONE);
            }
            mImageNext.setVisibility(View.GONE);

        } else if (currentPosition == 0) {
            if (mList.size() > 1) {
                mImagePre.setVisibility(View.GONE);
                mImageNext.setVisibility(View.VISIBLE);
            } else {
                mImagePre.setVisibility(View.GONE);
                mImageNext.setVisibility(View.GONE);
            }
        } else {
            mImagePre.setVisibility(View.VISIBLE);
            mImageNext.setVisibility(View.VISIBLE);
        }
    }

    private void setModeTitle(int id) {
        mTextMode.setText(id);
    }


    private void setModeTitleTip(int id) {
        mTextModeTip.setText(id);
    }


    /**
     * Both ids are string resources; the tip becomes the first string, a line break, then the
     * second string.
     */
    private void setModeMultiTitleTip(int resId1, int resId2) {

        String firstLine = getResources().getString(resId1);
        String secondLine = getResources().getString(resId2);

        mTextModeTip.setText(firstLine + "\n" + secondLine);
    }

    public interface OnShipGuideListener {
        void onConfirm(boolean isCheck);
    }

    public void setListener(OnShipGuideListener listener) {
        this.listener = listener;
    }
}
