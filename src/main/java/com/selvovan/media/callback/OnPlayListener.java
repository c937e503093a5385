/*
 * Playback callbacks for toggling UI visibility and downloading the current item.
 */
package com.selvovan.media.callback;

import com.selvovan.localhttp.entity.MediaLib;

public interface OnPlayListener {

    void uiHideShow(boolean isShow);

    void downFile(MediaLib assetData, int currentPosition);
}
