/*
 * Drives a row of capture slots, each drawn by its isAdded state: 0 is a filled slot with image,
 * number and delete icon, 1 is the slot with a plus icon for adding, and any other value is an
 * empty dashed slot. addData fills a slot and turns the next one into the add slot, while
 * deleteData removes one entry and appends another so the length stays the same. Clicks are passed
 * to an OnItemClickListener, with add and delete each also reporting onItemCountChange. The list
 * is held by reference, and setData swaps it wholesale.
 */
package com.selvovan.aircraft.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.bean.TrailCaptureData;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.StringUtils;

import java.util.List;

public class TrailCaptureAdapter extends RecyclerView.Adapter<TrailCaptureAdapter.ViewHolder> {
    private List<TrailCaptureData> dataList;
    private OnItemClickListener onItemClickListener;

    public TrailCaptureAdapter(List<TrailCaptureData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(TrailCaptureData trailCaptureData, int position) {
        // Replaces the entry at this position. Unless it is position 4, the entry after it becomes
        // the add slot, so filling slot 2 of [0,0,1,2,2] gives [0,0,0,1,2].
        dataList.set(position, trailCaptureData);
        if (position != 4) {
            dataList.get(position + 1).isAdded = 1;
        }
        // Refreshes the replaced slot and the one after it, the two entries that may have changed.
        notifyItemRangeChanged(position, 2);
    }

    /**
     * 删除数据
     */
    public void deleteData(int position) {
        // Removal shifts later entries left, and one entry is appended to keep the length. The
        // appended entry gets 1 as its last argument when the last remaining entry is filled and 2
        // otherwise. For example, deleting index 1 of [0,0,0,0,0] checks [0,0,0,0], where the last
        // entry is 0.
        dataList.remove(position);
        if (dataList.get(dataList.size() - 1).isAdded == 0) {
            dataList.add(new TrailCaptureData(5, null, 1));
        } else {
            dataList.add(new TrailCaptureData(5, null, 2));
        }
        notifyDataSetChanged();
    }

    public void setData(List<TrailCaptureData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public TrailCaptureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trail_capture_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrailCaptureAdapter.ViewHolder holder, final int position) {
        TrailCaptureData data = dataList.get(position);
        // Each state sets visibility, images and the listener on every bind, so a recycled holder
        // carries nothing over from its previous slot.
        if (data.isAdded == 0) {
            //如果是有图片的item,显示图片和文字
            if (data.bitmap != null) {
                holder.mImageView.setImageBitmap(data.bitmap);
                holder.mImageView.setBackgroundResource(R.color.transparent);
            }
            holder.mImageOperate.setImageResource(R.mipmap.icon_lapse_trail_delete);
            holder.mImageOperate.setVisibility(View.VISIBLE);
            // The shown number is one-based, so position 0 displays 1.
            holder.mTextNum.setText(String.valueOf(position + 1));
            holder.mTextNum.setVisibility(View.VISIBLE);
            // The position captured here is refreshed by the full rebind that deleteData triggers.
            // A click is dropped when NoFastClickUtil.isFastClick(500) returns true.
            holder.mImageView.setOnClickListener(view -> {
                if (NoFastClickUtil.isFastClick(500)) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClick(position);
                    onItemClickListener.onItemCountChange(position);
                }
            });
        } else if (data.isAdded == 1) {
            //如果是添加item，显示加号，不显示文字
            holder.mImageView.setImageResource(R.color.transparent);
            holder.mImageView.setBackgroundResource(R.drawable.trail_capture_bg);
            holder.mImageOperate.setImageResource(R.mipmap.icon_lapse_trail_add);
            holder.mImageOperate.setVisibility(View.VISIBLE);
            holder.mTextNum.setVisibility(View.GONE);
            holder.mImageView.setOnClickListener(view -> {
                if (NoFastClickUtil.isFastClick(500)) {
                    return;
                }
                // onItemCountChange fires only when onAddClick returns true, and it passes the
                // index after the one clicked.
                if (onItemClickListener != null && onItemClickListener.onAddClick(position)) {
                    onItemClickListener.onItemCountChange(position + 1);
                }
            });
        } else {
            //如果是空出来的item,只显示虚线背景
            holder.mImageView.setImageResource(R.color.transparent);
            holder.mImageView.setBackgroundResource(R.drawable.trail_capture_dash_bg);
            holder.mImageOperate.setVisibility(View.GONE);
            holder.mTextNum.setVisibility(View.GONE);
            // Clearing the listener stops an empty slot from keeping a delete or add action from a
            // recycled holder.
            holder.mImageView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when StringUtils.isListValid rejects the list, so a null or rejected list
        // shows no rows.
        return StringUtils.isListValid(dataList) ? dataList.size() : 0;
    }

    /**
     * With an empty list the count is 0, so this compares against -1 and is false for every real
     * position.
     */
    public boolean isLastItem(int position) {
        return position == getItemCount() - 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private ImageView mImageOperate;
        private TextView mTextNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mImageOperate = (ImageView) itemView.findViewById(R.id.image_operate);
            mTextNum = (TextView) itemView.findViewById(R.id.text_num);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * recycleview item点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * 点击添加返回是否添加成功
         */
        boolean onAddClick(int position);

        /**
         * 点击删除
         */
        void onDeleteClick(int position);

        /**
         * 增加或删除的时候回调
         */
        void onItemCountChange(int position);
    }
}
