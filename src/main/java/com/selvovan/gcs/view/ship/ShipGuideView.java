/*
 * Shows a full-screen overlay that steps through a list of guide entries, one at a time. Each
 * entry plays a bundled raw video and shows a title and tip text. `setDataList` resets the
 * position and shows the first entry. The arrow buttons and the video's completion listener move
 * `currentPosition` and call `setData`, which refreshes the video, the text and the visibility of
 * both arrows. The dismiss button may save a "don't show again" preference, notifies the
 * `OnGuideListener` with the checkbox state and hides the overlay. `onPause`, `reStart` and
 * `close` let the host pause, resume or hide the video.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.config.GuideConfig;
import com.selvovan.gcs.model.ship.GuideBean;

import java.util.List;

public class ShipGuideView extends RelativeLayout {

    private static final String TAG = "ShipGuideView";

    private Context mContext;
    private SPHelperUtils spHelperUtils;
    private List<GuideBean> mList;
    /**
     * Index into `mList` of the entry on screen; shared by the arrow handlers, the completion
     * listener and `setData`'s arrow logic.
     */
    private int currentPosition = 0;
    private OnGuideListener listener;

    @BindView(R2.id.ship_video)
    ShipVideoView mVideo;

    @BindView(R2.id.text_known)
    TextView mTextKnown;

    @BindView(R2.id.layout_video)
    RelativeLayout mLayoutVideo;

    @BindView(R2.id.text_mode)
    TextView mTextMode;

    @BindView(R2.id.text_mode_tip)
    TextView mTextModeTip;

    @BindView(R2.id.check_box)
    CheckBox mCheck;


    @BindView(R2.id.image_next)
    ImageView mImageNext;

    @BindView(R2.id.image_pre)
    ImageView mImagePre;

    public ShipGuideView(Context context) {
        this(context, null);
    }

    public ShipGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with `this` as root attaches the layout and returns this view.
        // `ButterKnife.bind` then fills the `@BindView` fields, which must happen before `init()`
        // uses them.
        View view = View.inflate(context, R.layout.layout_guide_view, this);
        this.mContext = context;
        this.spHelperUtils = SPHelperUtils.getInstance();
        ButterKnife.bind(view);
        init();
    }

    public ShipGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
         mTextKnown.setOnClickListener(view -> {
             // The preference is saved when the box is ticked, or when the entry hides the box.
             // Its key comes from the raw id of the list's first entry, whatever entry is on
             // screen.
             if(getChecked() || mCheck.getVisibility() == View.GONE) {
                 spHelperUtils.saveShowGuide(GuideConfig.guideResArray.get(mList.get(0).getRawId()));
             }

             if(listener != null) {
                 listener.click(getChecked());
             }
             setVisibility(View.GONE);
             mVideo.suspend();
             mVideo.setVisibility(GONE);
         });

        mImageNext.setOnClickListener(view -> {
            // Pre-increment advances the position before the lookup. `setData` hides the next
            // arrow on the last entry, and the previous arrow on the first.
            setData(mList.get(++ currentPosition));
        });

        mImagePre.setOnClickListener(view -> {
            setData(mList.get(-- currentPosition));
        });

        // Swallow clicks so they don't reach views underneath the guide
        setOnClickListener(v -> {

        });
        // Puts the video's surface above other surfaces in the window, so it stays visible over
        // any surface view beneath the guide.
        mVideo.setZOrderMediaOverlay(true);
    }

    public void setDataList(List<GuideBean> datas) {
        // Each new list starts unticked, so an earlier choice does not carry over into the save
        // check in the dismiss handler.
        mCheck.setChecked(false);
        mList = datas;
        if(mList.isEmpty()) {
            this.setVisibility(View.GONE);
            mVideo.setVisibility(View.GONE);
        } else {
            this.setVisibility(VISIBLE);
            mVideo.setVisibility(VISIBLE);
            currentPosition = 0;
            setData(mList.get(0));
        }
    }

    private void setData(GuideBean guideBean) {
        setVideoRes(guideBean.getRawId());
        setModeTitle(guideBean.getTitleId());
        // A sub-tip id of -1 means the entry has a single tip line. Any other value joins both
        // strings on two lines.
        if(guideBean.getSubTitleTipId() != -1) {
            setModeMultiTitleTip(guideBean.getTitleTipId(), guideBean.getSubTitleTipId());
        } else {
            setModeTitleTip(guideBean.getTitleTipId());
        }
        mCheck.setVisibility(guideBean.isShowTip() ? VISIBLE : GONE);

        // For a three-entry list: at 0 only next shows, at 1 both show, at 2 only previous shows.
        // With one entry this first branch matches at position 0, so both arrows are hidden.
        if(mList.size() - 1 == currentPosition) {
            if(mList.size() > 1) {
                mImagePre.setVisibility(VISIBLE);
            } else {
                mImagePre.setVisibility(GONE);
            }
            mImageNext.setVisibility(GONE);
        }
        else if(currentPosition == 0) {
            if(mList.size() > 1) {
                mImagePre.setVisibility(GONE);
                mImageNext.setVisibility(VISIBLE);
            } else {
                mImagePre.setVisibility(GONE);
                mImageNext.setVisibility(GONE);
            }
        } else {
            mImagePre.setVisibility(VISIBLE);
            mImageNext.setVisibility(VISIBLE);
        }
    }

    private void setVideoRes(int resId) {
        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + resId);
        mVideo.setVideoURI(uri);
        mVideo.start();
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Advance to the next guide, wrapping around to the first after the last
                if(mList.size() - 1 == currentPosition) {
                    // With a single entry the position stays at 0 and `setData` is skipped, so the
                    // same video just restarts below.
                    if(mList.size() > 1) {
                        currentPosition = 0;
                        GuideBean bean = mList.get(currentPosition);
                        setData(bean);
                    }

                } else {
                    GuideBean bean = mList.get(++ currentPosition);
                    setData(bean);
                }
                mVideo.start();
            }
        });

        // The empty handler makes the video clickable, so taps on it stop there instead of falling
        // through.
        mVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void onPause() {
        if(mVideo != null) {
            mVideo.pause();
        }
    }

    public void reStart() {
        if(mVideo != null) {
            mVideo.start();
        }
    }

    /**
     * Unlike the dismiss button, this hides the overlay without saving the preference or notifying
     * the listener.
     */
    public void close() {
        this.setVisibility(View.GONE);
        if(mVideo != null) {
            mVideo.suspend();
        }
        mVideo.setVisibility(GONE);
    }
    private void setModeTitle(int resId) {
        mTextMode.setText(resId);
    }

    private void setModeTitleTip(int resId) {
        mTextModeTip.setText(resId);
    }

    private void setModeMultiTitleTip(int resId1, int resId2) {
        // The two strings are resolved here because `TextView.setText(int)` takes only one
        // resource.
        String firstLine = getResources().getString(resId1);
        String secondLine = getResources().getString(resId2);
        mTextModeTip.setText(firstLine + "\n" + secondLine);
    }

    private boolean getChecked() {
        return mCheck.isChecked();
    }

    public void setListener(OnGuideListener listener) {
        this.listener = listener;
    }

    public interface OnGuideListener {
        void click(boolean ischeck);
    }
}
