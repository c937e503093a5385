/*
 * Declares what a device media screen asks of its presenter: paged listing, downloading and
 * deleting files, and reading or switching storage between SD and RAM.
 */
package com.selvovan.media.presenter;

import com.selvovan.localhttp.entity.FileInfo;

import java.util.ArrayList;

/**
 * Media Library
 *
 */

public interface IDeviceMediaPresenter {
    void requestData(int pageCount, int mediaType);
    void download(ArrayList<FileInfo> urls);
    void deleteMedia(ArrayList<FileInfo> mediaInfos, int mediaType);

    void requestCurrentState();

    void switchToSD();

    void switchToRAM();

    void requestData(int type, String keyword, int page);
}
