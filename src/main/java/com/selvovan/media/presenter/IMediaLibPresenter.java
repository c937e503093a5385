/*
 * Declares paged loading, downloading, deleting and save or unsave actions for media library
 * entries, with deletion and saving keyed by string identifiers.
 */
package com.selvovan.media.presenter;

import com.selvovan.localhttp.entity.MediaLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体库
 *
 */

public interface IMediaLibPresenter {
    void requestData(int pageCount, int mediaType);
    void download(ArrayList<MediaLib> urls);
    void deleteMedia(List<String> medias);
    void saveAndCancelSave(boolean isSaveVoice, List<String> medias);
}
