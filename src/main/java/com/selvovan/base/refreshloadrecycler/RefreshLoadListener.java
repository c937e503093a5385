/*
 * Callbacks from the list views for refresh, load-more and pinned-header clicks.
 */
package com.selvovan.base.refreshloadrecycler;

public interface RefreshLoadListener {

    void onRefresh();

    void onLoadMore();

    void onPinnedClick(int position);

}
