/*
 * A camera option panel that builds its content from one of two layout resources, one for portrait
 * and one for landscape, and lets the user pick value 4 or 7 or close the panel. The constructor
 * and every rebuild run inflates then init, so the view fields always point at the current
 * children. Clicks go to the registered callback, and an arrow image marks the row that was
 * picked. Each call to setVisibility reads the current resolution from CameraManager, so the title
 * image and arrow match the camera when the panel is shown.
 */
package com.selvovan.handheld.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.handheld.R;

public class SlowMotionSelectLayout extends LinearLayout {

    private LayoutInflater inflater;
    private Context context;
    private SlowMotionSelectCallBack callBack;
    private ImageView mImageTitle;
    private LinearLayout mLayoutFhd;
    private LinearLayout mLayoutHd;
    private ImageView mImageArrowHd;
    private ImageView mImageArrowFhd;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Chooses which layout resource inflates uses; it is true only when the configuration
     * orientation is portrait.
     */
    private boolean isVertical = true;

    public SlowMotionSelectLayout(Context context) {
        this(context, null);
    }

    public SlowMotionSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlowMotionSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Must be set before inflates runs, since inflates reads it to pick the layout.
        isVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        inflates();
        init();
    }

    /**
     * Stores the given value, which init only writes to the log, then rebuilds the children; the
     * layout choice still follows isVertical.
     */
    public void setLayoutOrientation(int orientationIn) {
        this.orientation = orientationIn;
        this.removeAllViews();
        inflates();
        init();
    }

    /**
     * Looks the views up again after every inflation, because references to removed children would
     * no longer be on screen.
     */
    private void init() {
        LogUtils.d("orientation = " + orientation);
        mImageTitle = (ImageView) findViewById(R.id.image_fps_set);
        mLayoutFhd = (LinearLayout) findViewById(R.id.layout_fhd_120);
        mLayoutHd = (LinearLayout) findViewById(R.id.layout_hd_120);
        mImageArrowFhd = (ImageView) findViewById(R.id.image_fhd_120);
        mImageArrowHd = (ImageView) findViewById(R.id.image_hd_120);
        mImageTitle.setOnClickListener(onClickListener);
        mLayoutHd.setOnClickListener(onClickListener);
        mLayoutFhd.setOnClickListener(onClickListener);
    }

    private void initData() {
        int currentResol = CameraManager.getInstance().getCameraCurrentResolution();
        mImageTitle.setImageResource(CameraUtil.getCurrentResolutionImg(currentResol));
        if (currentResol == 4) {
            mImageArrowFhd.setVisibility(VISIBLE);
            mImageArrowHd.setVisibility(INVISIBLE);
        } else if (currentResol == 7) {
            mImageArrowFhd.setVisibility(INVISIBLE);
            mImageArrowHd.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the arrow on the picked row and hides the other: 4 marks the FHD row and 7 the HD row.
     * Any other value leaves both arrows unchanged.
     */
    public void setSelect(int value) {
        if (value == 4) {
            mImageArrowFhd.setVisibility(VISIBLE);
            mImageArrowHd.setVisibility(INVISIBLE);
        } else if (value == 7) {
            mImageArrowFhd.setVisibility(INVISIBLE);
            mImageArrowHd.setVisibility(VISIBLE);
        }
    }

    /**
     * Passing this as the root attaches the inflated children straight to this layout.
     */
    private void inflates() {
        if (isVertical) {
            inflater.inflate(R.layout.handheld_fps_set_layout_ver, this);
        } else {
            inflater.inflate(R.layout.handheld_fps_set_layout_hor, this);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Clearing first keeps the old layout from staying next to the new one, where findViewById
        // could return the old views with the same ids.
        this.removeAllViews();
        inflates();
        init();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        int currentResol = CameraManager.getInstance().getCameraCurrentResolution();
        mImageTitle.setImageResource(CameraUtil.getCurrentResolutionImg(currentResol));
        setSelect(currentResol);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.image_fps_set) {
                if (callBack != null) {
                    callBack.close();
                }
            } else if (id == R.id.layout_fhd_120) {
                if (callBack != null) {
                    callBack.select(4);
                }
                // The arrow is updated here whether or not a callback is set.
                setSelect(4);
            } else if (id == R.id.layout_hd_120) {
                if (callBack != null) {
                    callBack.select(7);
                }
                setSelect(7);
            }
        }
    };
    public void setCallBack(SlowMotionSelectCallBack callBack) {
        this.callBack = callBack;
    }

    private void selectFHD(int value) {
    }

    /**
     * Receives the picked value (4 or 7) from select, and close when the title image is tapped.
     */
    public interface SlowMotionSelectCallBack {
        void select(int value);

        void close();
    }
}
