// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: a row of titles with an indicator under them, made by an adapter.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/** Adjust mode shares the width among the titles; otherwise they keep their widths and scroll. */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private int mSelected;
    private final List<PositionData> mPositions = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    private void init() {
        removeAllViews();
        mTitles = new LinearLayout(getContext());
        mTitles.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTitles.addView(title, lp);
        }
        FrameLayout content = new FrameLayout(getContext());
        content.addView(mTitles, new LayoutParams(mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // The strip never scrolls to follow the selected title, unlike the library's
            // navigator, which scrolls its titles as the pager moves.
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mSelected = Math.min(mSelected, Math.max(0, count - 1));
        select(mSelected);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPositions.clear();
        if (mTitles == null) {
            return;
        }
        for (int i = 0; i < mTitles.getChildCount(); i++) {
            View v = mTitles.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            mIndicator.onPageScrolled(mSelected, 0, 0);
        }
    }

    private IPagerTitleView title(int index) {
        return mTitles == null || index < 0 || index >= mTitles.getChildCount() ? null : (IPagerTitleView) mTitles.getChildAt(index);
    }

    private void select(int index) {
        if (mTitles == null) {
            return;
        }
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                title(i).onSelected(i, count);
            } else {
                title(i).onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitles == null) {
            return;
        }
        int count = mTitles.getChildCount();
        IPagerTitleView current = title(position);
        IPagerTitleView next = title(position + 1);
        if (current != null) {
            current.onLeave(position, count, positionOffset);
        }
        if (next != null) {
            next.onEnter(position + 1, count, positionOffset);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        select(position);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, 0, 0);
        }
    }

    /**
     * The scroll state is dropped here, while the library's navigator passes it on to its
     * indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
