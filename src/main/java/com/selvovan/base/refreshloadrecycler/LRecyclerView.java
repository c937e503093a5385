/*
 * Combines a SwipeRefreshLayout and a plain RecyclerView in one LinearLayout that offers
 * pull-to-refresh, load-more at the bottom and an empty-list tip. Refresh requests reset the
 * no-data and footer flags and go to the RefreshLoadListener. A scroll listener records the last
 * visible position; when scrolling stops on the final item, it shows the adapter's footer and
 * calls onLoadMore. The host reports completion through stopRefresh, which also switches between
 * the list and the tip. setLayoutManager and setAdapter must come first, because the listeners
 * dereference both.
 */
package com.selvovan.base.refreshloadrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovan.base.R;
import com.selvovan.base.pinnedrecycler.PinnedHeaderAdapter;

public class LRecyclerView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;

    private AppCompatTextView mNoDataTip;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    //布局管理器
    private RecyclerView.LayoutManager mLayoutManager;
    //滑动监听
    private RefreshLoadListener mRefreshLoadListener;
    //设置适配器
    private RecyclerAdapter mRecyclerAdapter;
    //是否还有更多数据
    private boolean isNoData;
    //是否显示加载状态(滑到底部)
    private boolean isShowFooter;
    /**
     * Last visible adapter position, updated on each scroll callback and compared with the last
     * row when scrolling goes idle; it is 0 before any scroll.
     */
    private int lastVisibleItem;
    //瀑布流需要
    private int[] lastPositions;

    public LRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        //布局
        LayoutInflater.from(context).inflate(R.layout.recyclerview, this, true);
        //获取控件
        mNoDataTip = findViewById(R.id.tip_message);
        mRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        //设置刷新监听事件
        mRefreshLayout.setOnRefreshListener(this);
        //设置滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // No minimum row count applies here: for 5 rows, going idle with lastVisibleItem 4
                // triggers loading. The count includes the footer row while it is shown.
                int count = mLayoutManager.getItemCount();
                int lastItemPosition = count - 1;
                // isShowFooter stops repeat requests until stopRefresh or onRefresh clears it;
                // isNoData stops them once the host reports no more data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == lastItemPosition
                        && !isNoData && !isShowFooter && mRefreshLoadListener != null) {
                    // The footer is set before calling the listener, so a synchronous stopRefresh
                    // inside onLoadMore can still reset it.
                    setFooter();
                    mRefreshLoadListener.onLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager is a LinearLayoutManager subclass; a staggered grid reports
                // one last position per span, so the largest one is taken.
                if (mLayoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                } else if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)mLayoutManager;
                    // Allocated from the span count on the first staggered scroll and reused
                    // afterwards.
                    if (lastPositions == null) {
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisibleItem = findMax(lastPositions);
                }
            }
        });
    }

    /**
     * Largest value in a non-empty array; for example, {3, 8, 5} gives 8.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];

        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Turning the footer on redraws the whole adapter with one extra last row.
     */
    private void setFooter() {
        isShowFooter = true;
        mRecyclerAdapter.setShowFooter(isShowFooter);
    }

    /**
     * Reached by a swipe or by startRefresh; it re-enables load-more by clearing both flags, and
     * only when a listener is set.
     */
    @Override
    public void onRefresh() {
        if (mRefreshLoadListener != null) {
            isNoData = false;
            isShowFooter = false;
            mRecyclerAdapter.setNoData(isNoData);
            mRecyclerAdapter.setShowFooter(isShowFooter);
            mRefreshLoadListener.onRefresh();
        }
    }

    /**
     * success == 1 stops only the refresh spinner. Otherwise, while more data is expected, the
     * footer is hidden so another load can start; with noData true, the footer keeps its state and
     * shows the end-of-list text.
     */
    public void stopRefresh(int success, boolean noData) {
        isNoData = noData;
        //根据条件，提示"没有更多内容"
        mRecyclerAdapter.setNoData(isNoData);
        //数据区域显示or隐藏
        boolean isContent = mRecyclerAdapter.getItemCount() > 0;
        showData(isContent);
        //结束刷新事件
        if (success == 1) {
            mRefreshLayout.setRefreshing(false);
        } else if (!isNoData) {
            isShowFooter = false;
            mRecyclerAdapter.setShowFooter(isShowFooter);
        }
    }

    /**
     * Shows exactly one of the list or the tip; for example, an empty wrapped adapter with no
     * footer gives count 0, so the tip appears.
     */
    private void showData(boolean isShow) {
        mRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mNoDataTip.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Must be called before scrolling, because the scroll listener reads mLayoutManager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Builds the wrapper from the current flags; refresh, load and notify calls all need it, so
     * this must run before them.
     */
    public void setAdapter(PinnedHeaderAdapter adapter) {
        mRecyclerAdapter = new RecyclerAdapter(adapter, mContext, isShowFooter, isNoData);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    public void notifyDataSetChanged() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Setting the spinner programmatically does not call the refresh listener, so onRefresh is
     * called here directly.
     */
    public void startRefresh() {
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    public void setRefreshLoadListener(RefreshLoadListener refreshLoadListener) {
        mRefreshLoadListener = refreshLoadListener;
    }

}
