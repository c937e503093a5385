/*
 * Media view for library items that refreshes data, updates one item at a position and exposes the
 * current selection.
 */
package com.selvovan.media.ui.view;

import com.selvovan.localhttp.entity.MediaLib;

import java.util.ArrayList;

public interface IMediaLibView extends IMediaView {

    void notifyData();

    void notifyAdapter(MediaLib media4K, int position);

    ArrayList<MediaLib> getHadSelectData();
}
