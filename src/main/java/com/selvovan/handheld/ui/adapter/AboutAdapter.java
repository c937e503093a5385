/*
 * Binds a list of AboutItemBean rows into RecyclerView items. Each item shows the row's label and
 * value, a header that only the first row shows, a bottom line that only the last row shows, and a
 * check control that only flagged rows show. Taps on the check control go to an optional
 * OnClickListener with the row's position.
 */
package com.selvovan.handheld.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.base.BaseRecyclerViewAdapter;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.AboutItemBean;

import java.util.List;

public class AboutAdapter extends BaseRecyclerViewAdapter<AboutAdapter.AboutViewHolder> {

    private Context mContext;
    private List<AboutItemBean> mList;
    private OnClickListener mListener;

    public AboutAdapter(Context context, List<AboutItemBean> list) {
        mContext = context;
        // The adapter keeps the caller's list rather than a copy, so changes the caller makes show
        // up on the next bind or count.
        mList = list;
    }

    public void setOnClickListener(OnClickListener listener){
        this.mListener = listener;
    }

    @NonNull
    @Override
    public AboutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =  LayoutInflater.from(mContext).inflate(R.layout.hand_about_item,viewGroup,false);
        return new AboutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AboutViewHolder holder, int position) {
        // Every visibility is set on both branches because recycled holders keep whatever state
        // the previous row left behind.
        holder.mVersion.setVisibility(position==0? View.VISIBLE: View.GONE);
        holder.mVersionName.setText(mList.get(position).getVersionName());
        holder.mVersionCode.setText(mList.get(position).getVersionCode());
        holder.mCheckVersion.setVisibility(mList.get(position).isShowCheck()? View.VISIBLE: View.GONE);
        if (getItemCount()-1 == position) {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomLine.setVisibility(View.GONE);
        }
        // The listener is read when the tap happens, so one set after binding still receives it,
        // and a null listener means taps are ignored. The position passed on is the one the row
        // had when it was bound.
        holder.mCheckVersion.setOnClickListener(v->{
            OnClickListener listener = mListener;
            if (listener!=null) {
                listener.onClick(holder.mCheckVersion, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class AboutViewHolder extends RecyclerView.ViewHolder{
        private TextView mVersion, mCheckVersion, mVersionCode, mVersionName;
        private View mBottomLine;
        AboutViewHolder(@NonNull View itemView) {
            super(itemView);
            mVersion = itemView.findViewById(R.id.tv_version);
            mCheckVersion = itemView.findViewById(R.id.check_version);
            mVersionCode = itemView.findViewById(R.id.version_code);
            mVersionName = itemView.findViewById(R.id.version_name);
            mBottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }

    public interface OnClickListener{
        void onClick(View view, int position);
    }
}
