package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvovan.base.views.CircleRelativeLayout;

/**
 * One pane of the main ship screen (map, video or sonar). The pane shown in the small window is
 * the cycle view, clipped to a circle; the full-screen pane is not. Unless told otherwise the
 * pane stretches its content to its own size.
 */
public class CustomCycleLayout extends CircleRelativeLayout {

    private boolean isCycleView = true;
    private boolean fillParent = true;

    public CustomCycleLayout(Context context) {
        super(context);
    }

    public CustomCycleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCycleView(boolean isCycleView) {
        this.isCycleView = isCycleView;
        setIsCycle(isCycleView);
        invalidate();
    }

    public boolean getIsCycleView() {
        return isCycleView;
    }

    /**
     * The content keeps the size its layout gives it, as the video picture does.
     */
    public void setNotFillParent() {
        fillParent = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (fillParent && content != null) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (lp != null && (lp.width != LayoutParams.MATCH_PARENT || lp.height != LayoutParams.MATCH_PARENT)) {
                lp.width = LayoutParams.MATCH_PARENT;
                lp.height = LayoutParams.MATCH_PARENT;
                content.setLayoutParams(lp);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
