/*
 * Process-wide holder, created lazily through a nested holder class, of a media list shared
 * between screens.
 */
package com.selvovan.media.utils;

import com.selvovan.localhttp.entity.MediaLib;

import java.util.ArrayList;

public class MediaLibDataManager {

    private ArrayList<MediaLib> mMediaPreList = new ArrayList<>();

    private static class SingleHelper {
        public static final MediaLibDataManager instance = new MediaLibDataManager();
    }

    private MediaLibDataManager() {
    }

    public static MediaLibDataManager getInstance() {
        return SingleHelper.instance;
    }


    /**
     * Replaces the contents of the single list rather than the list itself, so a reference
     * obtained from getMediaPreData stays current. Null or empty input leaves the list empty:
     * setting [a, b] and then null yields [].
     */
    public void setMediaPreData(ArrayList<MediaLib> mediaList) {

        if (mMediaPreList != null && mMediaPreList.size() > 0) {
            mMediaPreList.clear();
        }
        if (mMediaPreList != null && mediaList != null && mediaList.size() > 0) {
            mMediaPreList.addAll(mediaList);
        }

    }


    /**
     * Returns the live list rather than a copy, so callers see later replacements.
     */
    public ArrayList<MediaLib> getMediaPreData() {
        return mMediaPreList;
    }

}
