/*
 * Shows about entries in a RecyclerView, one row per AboutItemBean with name, code and an optional
 * check label. The list is stored by reference, not copied, so the owner must call a notify method
 * after changing it. Taps on a row's code text go to the listener set through setOnClickListener.
 */
package com.selvovan.aircraft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.bean.AboutItemBean;
import com.selvovan.base.base.BaseRecyclerViewAdapter;

import java.util.List;

public class AboutAdapter extends BaseRecyclerViewAdapter<AboutAdapter.AboutViewHolder> {
    private Context mContext;
    private List<AboutItemBean> mList;
    private OnClickListener mListener;

    public AboutAdapter(Context context, List<AboutItemBean> aboutItemBeans) {
        this.mContext = context;
        this.mList = aboutItemBeans;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public AboutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.aircraft_about_item, parent, false);
        return new AboutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AboutViewHolder holder, int position) {
        holder.mVersionName.setText(mList.get(position).getVersionName());
        holder.mVersionCode.setText(mList.get(position).getVersionCode());
        // GONE rather than INVISIBLE, so the check label takes no space when isShowCheck is false.
        holder.mCheckVersion.setVisibility(mList.get(position).isShowCheck() ? View.VISIBLE : View.GONE);
        // Only the last row shows the bottom line; both branches set visibility because holders
        // are reused between rows.
        if (getItemCount() - 1 == position) {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomLine.setVisibility(View.GONE);
        }
        // The listener gets the check label view, not the clicked one, and the position captured
        // at bind time; nothing happens when no listener is set.
        holder.mVersionCode.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onClick(holder.mCheckVersion, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null.
        return mList.size();
    }


    static class AboutViewHolder extends RecyclerView.ViewHolder {
        private TextView mCheckVersion;
        private TextView mVersionCode;
        private TextView mVersionName;
        private View mBottomLine;

        AboutViewHolder(View itemView) {
            super(itemView);
            mCheckVersion = itemView.findViewById(R.id.check_version);
            mVersionCode = itemView.findViewById(R.id.version_code);
            mVersionName = itemView.findViewById(R.id.version_name);
            mBottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

}
