/*
 * A ViewHolder that caches child views by id, so repeated getView calls for the same id skip
 * findViewById.
 */
package cn.selvovan.flightlog.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recyclerview 通用ViewHolder
 */
class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;

    RecyclerViewHolder(View itemView){
        super(itemView);
        mViews = new SparseArray<View>();
    }

    View getView(int viewId){
        View view = mViews.get(viewId);
        // A null result is stored too, but it reads as a miss, so the next call for that id
        // searches again.
        if(view==null){
            view = itemView.findViewById(viewId);
            mViews.put(viewId,view);
        }
        return view;
    }
}
