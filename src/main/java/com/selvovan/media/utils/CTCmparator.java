package com.selvovan.media.utils;

import com.selvovan.base.model.MediaModel;

import java.util.Comparator;

public class CTCmparator  implements Comparator<MediaModel> {
    @Override
    public int compare(MediaModel media4K, MediaModel t1) {
        // The arguments are swapped, so the newest modify time sorts first.
        return Long.compare(t1.getModifyTime(), media4K.getModifyTime());
    }
}
