package com.selvovan.media.utils;

import com.selvovan.base.model.MediaModel;

import java.util.Comparator;

public class YMComparator implements Comparator<MediaModel> {

    @Override
    public int compare(MediaModel mediaModel, MediaModel t1) {
        // The arguments are swapped, so the newest create time sorts first.
        return Long.compare(t1.getCreateTime(), mediaModel.getCreateTime());
    }
}
