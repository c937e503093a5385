/*
 * Callbacks through which a media screen learns the results of deleting, downloading and saving,
 * and is asked to load a preview thumbnail.
 */
package com.selvovan.media.ui.view;

import com.selvovan.base.base.BaseView;

public interface IMediaView extends BaseView{

    void deleteSuccess();

    void deleteError();

    void updateDownloadInfo(int progress, int mProgress);

    void updateDownError();

    void loadPreviewImage(String thumbnail);

    void saveOrCancelFail();

    void saveData();

    void cancelSaveData();

    void cancelDownUpdate();

    void loadStuckWork();
}
