/*
 * Binds a list of EditResBean entries to RecyclerView rows that show an image and a title, with
 * each row's selected state taken from its bean. A click is passed to the base adapter's
 * mItemClickListener with the row's position at click time. setSelect moves the select flag from
 * the last selected bean to the new one and then redraws every row, so the list and the stored
 * index must stay in step.
 */
package com.galvavio.edit.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavio.edit.R;
import com.galvavio.edit.model.entries.EditResBean;
import com.selvovan.base.base.BaseRecyclerViewAdapter;

import java.util.List;

public class ListAdapter extends BaseRecyclerViewAdapter<ListAdapter.ListHolder> {
    private List<EditResBean> mList;
    /**
     * Index of the bean whose flag setSelect last turned on. It starts at 0, so the first
     * setSelect call clears the flag on entry 0 whatever that bean held.
     */
    private int mLastSelectIndex=0;
    public ListAdapter(List<EditResBean> list){
        this.mList=list;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_resource_layout,parent,false);
        ListHolder listHolder=new ListHolder(view);
        return listHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder listHolder, int position) {
        listHolder.mResource.setImageResource(mList.get(position).getPicResId());
        listHolder.mResourceTitle.setText(mList.get(position).getTitleResId());
        listHolder.itemView.setSelected(mList.get(position).isSelect());
        listHolder.itemView.setOnClickListener(v-> {
                // The position is read when the click happens, not taken from the bind argument,
                // because a row can move after it was bound.
                int adapterPosition = listHolder.getAdapterPosition();
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(null, listHolder.itemView, adapterPosition, listHolder.getItemId());
            }
        );
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Any index outside the list throws from mList.get. For example, going from 0 to 3 clears bean
     * 0, sets bean 3, stores 3, and rebinds all rows so that both changed rows redraw.
     */
    public void setSelect(int position){
        // Choosing the current index again returns here and skips the full redraw.
        if (mLastSelectIndex==position)return;
        mList.get(mLastSelectIndex).setSelect(false);
        mList.get(position).setSelect(true);
        mLastSelectIndex=position;
        notifyDataSetChanged();
    }
    class ListHolder extends RecyclerView.ViewHolder{
        private TextView mResourceTitle;
        private ImageView mResource;

        ListHolder(@NonNull View itemView) {
            super(itemView);
            mResource=itemView.findViewById(R.id.image_resource);
            mResourceTitle=itemView.findViewById(R.id.resource_title);
        }
    }
}
