/*
 * Puts one header view in front of a WorksAdapter's items in a RecyclerView. Position 0 is the
 * header, and every other position is passed to the wrapped adapter shifted down by one, both for
 * binding and, by view type, for creating holders. addHeaderView has to run before the header row
 * is first created, because that holder wraps mHeaderView as it stands at that moment.
 */
package com.selvovan.media.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.utils.LogUtils;

public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View mHeaderView;
    private WorksAdapter mAdapter;

    public AdapterWrapper(WorksAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.HEADER.ordinal();
        } else if (position == mAdapter.getItemCount() + 1) {
            return ITEM_TYPE.FOOTER.ordinal();
        }
        return ITEM_TYPE.NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        LogUtils.d("size = = = " + mAdapter.getItemCount() + "1");
        // One slot more than the wrapped adapter has, for the header row.
        return mAdapter.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.d("position == == " + position);
        if (position > 0) {
            // Shift past the header, so wrapper position 3 binds wrapped item 2.
            mAdapter.onBindViewHolder((WorksAdapter.ViewHolder) holder, position - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.HEADER.ordinal()) {
            return new RecyclerView.ViewHolder(mHeaderView) {};
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    enum ITEM_TYPE {
        HEADER,  //头部
        FOOTER,  //尾部
        NORMAL   //正常条目
    }

    public void addHeaderView(View view) {
        mHeaderView = view;
    }
}
