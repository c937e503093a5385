/*
 * Sorts media models newest-created first: the arguments are swapped in Long.compare, so a time of
 * 200 precedes 100.
 */
package com.selvovan.media.utils;

import com.selvovan.base.model.MediaModel;

import java.util.Comparator;

public class YMComparator implements Comparator<MediaModel> {

    @Override
    public int compare(MediaModel first, MediaModel second) {
        return Long.compare(second.getCreateTime(), first.getCreateTime());
    }
}
