/*
 * Subclasses supply the row layout and fill each row in onBindData. The base class inflates the
 * rows, counts the items and attaches a click that starts FlightLogDetialActivity by class name
 * with "list_pos" and "pager_pos". The pager index is fixed per adapter, so changing page needs a
 * new adapter.
 */
package cn.selvovan.flightlog.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 飞行日志列表通用Adapter: one row layout, rows bound by onBindData; a tap on a row opens the
 * flight's replay with its list and pager positions.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private int mLayoutId;
    private int mPagerPos;

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int layoutId, int pagerPos) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
        mPagerPos = pagerPos;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // The listener is set on each bind, replacing the one left from the row's previous item.
        onBindData(holder, mDatas.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(mContext, "cn.selvovan.flightlog.activity.FlightLogDetialActivity");
            // The position is read at click time rather than captured at bind time, so it matches
            // the row's current place; a row being removed gives RecyclerView.NO_POSITION (-1).
            intent.putExtra("list_pos", holder.getAdapterPosition());
            intent.putExtra("pager_pos", mPagerPos);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void onBindData(RecyclerViewHolder holder, T t, int position);
}
