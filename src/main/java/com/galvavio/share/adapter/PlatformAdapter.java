/*
 * Grid adapter that pairs a string-resource title with an icon resource by position and shows each
 * pair as one TextView with the icon drawn above the text. The count comes from the icon array, so
 * the title array must be at least as long or getView indexes past its end.
 */
package com.galvavio.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvavio.share.R;

public class PlatformAdapter extends BaseAdapter {

    private Context mContext;
    private int[] mTitles;
    private int[] mIcons;

    public PlatformAdapter(Context context, int[] titles, int[] icons) {
        mContext = context;
        mTitles = titles;
        mIcons = icons;
    }

    @Override
    public int getCount() {
        return mIcons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon resource id, boxed, not a view or platform name.
        return mIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PlatformHolder holder;
        // Recycled cells reuse the holder stored in their tag, avoiding a fresh findViewById per
        // bind.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.media_item_share_platform, viewGroup, false);
            holder = new PlatformHolder(view);
            view.setTag(holder);
        } else {
            holder = (PlatformHolder) view.getTag();
        }

        holder.mPlatform.setText(mTitles[position]);
        // The second argument is the top drawable; zeros leave the other sides empty.
        holder.mPlatform.setCompoundDrawablesWithIntrinsicBounds(0, mIcons[position], 0, 0);

        return view;
    }

    private class PlatformHolder {
        TextView mPlatform;

        PlatformHolder(View view) {
            mPlatform = view.findViewById(R.id.platform);
        }
    }
}
