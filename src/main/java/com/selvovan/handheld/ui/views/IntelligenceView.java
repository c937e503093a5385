/*
 * Shows a menu with delay, slow motion, panoramic and HDR entries plus a close button, sending
 * only the close tap to an IntelligenceInter callback. Layout inflation and click wiring happen
 * only in the (Context, AttributeSet) constructor, so the view is meant to be created from XML.
 * The callback has to be set with setIntelligenceListener before the close button is tapped.
 */
package com.selvovan.handheld.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvovan.handheld.R;

public class IntelligenceView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    private RelativeLayout delayLayout;
    private RelativeLayout slowMotionLayout;
    private RelativeLayout panoramicLayout;
    private RelativeLayout mHDRLayout;
    private ImageView mCloseImg;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setIntelligenceListener(IntelligenceInter intelligenceListener) {
        this.intelligenceInter = intelligenceListener;
    }

    private IntelligenceInter intelligenceInter;

    public IntelligenceView(Context context) {
        super(context);
    }

    public IntelligenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        setListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.handhel_intelligence_menu_layout, this);
        delayLayout = view.findViewById(R.id.handheld_delay_layout);
        slowMotionLayout = view.findViewById(R.id.handheld_slow_motion_layout);
        panoramicLayout = view.findViewById(R.id.handheld_panoramic_layout);
        mHDRLayout = view.findViewById(R.id.handheld_hdr_layout);
        mCloseImg = view.findViewById(R.id.handheld_close);
    }

    /**
     * All five views share this view as their click listener, and onClick tells them apart by id.
     */
    private void setListener() {
        delayLayout.setOnClickListener(this);
        slowMotionLayout.setOnClickListener(this);
        panoramicLayout.setOnClickListener(this);
        mHDRLayout.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close button has an action; the other entries are not handled yet.
        if (v.getId() == R.id.handheld_close) {
            intelligenceInter.mCloseAI();
        }
    }

    /**
     * Implemented by the host to react to the close button.
     */
    public interface IntelligenceInter {
        void mCloseAI();
    }

}
