/*
 * Supplies a ViewPager with one MediaPreviewFragment per FileInfo, passing the item as "model" and
 * its position as "index" in the arguments. Returning POSITION_NONE makes the pager rebuild every
 * page whenever the data set changes.
 */
package com.selvovan.media.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.media.ui.fragment.MediaPreviewFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaPreviewAdapter extends FragmentStatePagerAdapter {

    private List<FileInfo> mList;
    private Set<MediaPreviewFragment> fragments;

    public MediaPreviewAdapter(FragmentManager fm, List<FileInfo> list) {
        super(fm);
        mList = list;
        fragments = new HashSet<>();
    }

    @Override
    public Fragment getItem(int position) {
        // get builds a new instance on each call. The check and the return each call it, so the
        // fragment returned is a fresh one built after the set is updated.
        if (!fragments.contains(get(position))){
            MediaPreviewFragment fragment = new MediaPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("model", mList.get(position));
            bundle.putInt("index", position);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return get(position);
    }

    private MediaPreviewFragment get(int position){
        MediaPreviewFragment fragment = new MediaPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", mList.get(position));
        bundle.putInt("index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // FragmentStatePagerAdapter drops and recreates every page on notifyDataSetChanged, so
        // edits to mList show up.
        return POSITION_NONE;
    }

}
