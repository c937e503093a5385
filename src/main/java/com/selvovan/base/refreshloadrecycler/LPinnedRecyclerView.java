/*
 * Wraps a PinnedHeaderRecyclerView and a SwipeRefreshLayout in one LinearLayout that supports
 * pull-to-refresh, load-more at the bottom and pinned-header clicks. A pull or startRefresh resets
 * the no-data and footer flags and calls the RefreshLoadListener's onRefresh. A scroll listener
 * tracks the last visible position; when scrolling stops on the last item, it shows the adapter's
 * footer and calls onLoadMore. The host ends either request with stopRefresh. setLayoutManager and
 * setAdapter must be called before any scrolling or refreshing, because the listeners dereference
 * the layout manager and the wrapping RecyclerAdapter.
 */
package com.selvovan.base.refreshloadrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.selvovan.base.pinnedrecycler.PinnedHeaderItemDecoration;
import com.selvovan.base.pinnedrecycler.PinnedHeaderRecyclerView;

public class LPinnedRecyclerView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener, PinnedHeaderRecyclerView.OnPinnedHeaderClickListener {

    private Context mContext;

    private AppCompatTextView mNoDataTip;
    private SwipeRefreshLayout mRefreshLayout;
    private PinnedHeaderRecyclerView mRecyclerView;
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
     * Last visible adapter position, written on every scroll callback and read when scrolling
     * becomes idle; it stays 0 until the first scroll.
     */
    private int lastVisibleItem;
    //瀑布流需要
    private int[] lastPositions;

    public LPinnedRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public LPinnedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPinnedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        //布局
        LayoutInflater.from(context).inflate(R.layout.pinned_recyclerview, this, true);
        //获取控件
        mNoDataTip = findViewById(R.id.tip_message);
        mRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        //设置刷新监听事件
        mRefreshLayout.setOnRefreshListener(this);
        // Header clicks arrive in onPinnedHeaderClick, which forwards them to the listener's
        // onPinnedClick.
        mRecyclerView.setOnPinnedHeaderClickListener(this);

        //设置滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // This throws if setLayoutManager was not called; the count includes the footer
                // row while it is shown.
                int count = mLayoutManager.getItemCount();
                int lastItemPosition = count - 1;
                // Lists of 11 or fewer rows never load more: for count 11, lastItemPosition is 10
                // and the method returns here.
                if (lastItemPosition <= 10) {
                    return;
                }

                // Loading fires once per arrival at the bottom: isShowFooter blocks repeats until
                // stopRefresh or onRefresh clears it, and isNoData blocks it after the host
                // reports the end. Example: with 30 rows, going idle with lastVisibleItem 29
                // triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == lastItemPosition
                        && !isNoData && !isShowFooter && mRefreshLoadListener != null) {
                    // The footer is set before onLoadMore, so a stopRefresh that the listener
                    // calls synchronously can still clear it afterwards.
                    setFooter();
                    mRefreshLoadListener.onLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so the first two branches get the
                // same kind of answer; staggered grids report one last position per span.
                if (mLayoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                } else if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)mLayoutManager;
                    // The array is sized from the span count at the first staggered scroll and is
                    // reused after that.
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
     * Returns the largest entry and needs a non-empty array; for example, {7, 12, 9} gives 12.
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
     * Marks the footer as shown and pushes that to the adapter, which adds one row and redraws
     * every row.
     */
    private void setFooter() {
        isShowFooter = true;
        mRecyclerAdapter.setShowFooter(isShowFooter);
    }

    /**
     * Runs on a user pull and from startRefresh; clearing both flags lets load-more fire again.
     * Without a listener, the flags are left unchanged.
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
     * Called by the host when a refresh or load finishes. success == 1 only stops the refresh
     * spinner and leaves the footer flag as it is. Any other value with noData false hides the
     * footer, so the next bottom arrival can load again. With noData true, the footer keeps its
     * state and shows the end-of-list text.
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
     * The list is shown only when it has rows; the tip view is hidden in both cases.
     */
    private void showData(boolean isShow) {
        mRecyclerView.setVisibility(isShow ? VISIBLE : GONE);
        mNoDataTip.setVisibility(GONE);
    }

    /**
     * Must come before any scrolling, since the scroll listener reads mLayoutManager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    /**
     * Wraps the given adapter with the current footer and no-data flags; it must come before any
     * refresh, load or notify call, because those all go through mRecyclerAdapter.
     */
    public void setAdapter(PinnedHeaderAdapter adapter) {
        mRecyclerAdapter = new RecyclerAdapter(adapter, mContext, isShowFooter, isNoData);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
    }

    public void notifyDataSetChanged() {
        mRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * 部分刷新
     *
     * @param position
     */
    public void notifyItemChanged(int position) {
        // Positions match the wrapped adapter's, since the footer is always the last row.
        mRecyclerAdapter.notifyItemChanged(position);
    }

    /**
     * setRefreshing(true) alone does not invoke the refresh listener, so onRefresh is called
     * directly to reset the flags and request data.
     */
    public void startRefresh() {
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    //滑动监听
    public void setRefreshLoadListener(RefreshLoadListener refreshLoadListener) {
        mRefreshLoadListener = refreshLoadListener;
    }

    /**
     * Forwards a pinned-header click only when a listener is set.
     */
    @Override
    public void onPinnedHeaderClick(int position) {
        if (mRefreshLoadListener != null) {
            mRefreshLoadListener.onPinnedClick(position);
        }
    }
}
