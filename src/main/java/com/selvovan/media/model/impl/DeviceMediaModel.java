/*
 * Keeps device file listings for three categories chosen by an int type: 2 for photos, 3 for
 * videos, and any other value for all files. Each category has an original list of files as added
 * and a display list in which generalList inserts a "title" FileInfo before each new create_time.
 * A last-time field per category remembers the previous item's create_time, so consecutive equal
 * times share one title. resetList and generalListAfterDelete work only on the display lists,
 * which leaves the originals available to refill them.
 */
package com.selvovan.media.model.impl;

import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.media.model.IDeviceMediaModel;

import java.util.ArrayList;

public class DeviceMediaModel implements IDeviceMediaModel {
    private ArrayList<FileInfo> mAllData;//经过处理后的所有数据
    private ArrayList<FileInfo> mPhotos;//经过处理后的图片
    private ArrayList<FileInfo> mVideos;//经过处理后的视频
    private ArrayList<FileInfo> mOriginAllData;//原始所有数据
    private ArrayList<FileInfo> mOriginPhotos;//原始图片
    private ArrayList<FileInfo> mOriginVideos;//原始视频
    private String mLastAllDataTime;//最后一次数据的time
    private String mLastPhotoTime;//最后一次图片的time
    private String mLastVideoTime;//最后一次视频的time

    public DeviceMediaModel() {
        this.mAllData = new ArrayList<>();
        this.mPhotos = new ArrayList<>();
        this.mVideos = new ArrayList<>();
        this.mOriginAllData = new ArrayList<>();
        this.mOriginPhotos = new ArrayList<>();
        this.mOriginVideos = new ArrayList<>();
        this.mLastAllDataTime = "";
        this.mLastPhotoTime = "";
        this.mLastVideoTime = "";
    }

    /**
     * Replaces the lists with new objects rather than clearing them, so lists handed out earlier
     * keep their old contents. Unlike the other methods, type 1 means all files here, and any
     * value outside 1 to 3 changes nothing.
     */
    public synchronized void initList(int type) {
        if (type == 1) {
            this.mAllData = new ArrayList<>();
            this.mOriginAllData = new ArrayList<>();
            this.mLastAllDataTime = "";
        } else if (type == 2) {
            this.mPhotos = new ArrayList<>();
            this.mOriginPhotos = new ArrayList<>();
            this.mLastPhotoTime = "";
        } else if (type == 3) {
            this.mVideos = new ArrayList<>();
            this.mOriginVideos = new ArrayList<>();
            this.mLastVideoTime = "";
        }
    }

    /**
     * Clears the display list in place and forgets the last time, so references already taken from
     * getListByType now see an empty list; the original list is kept.
     */
    public void resetList(int type) {
        if (type == 2) {
            mLastPhotoTime = "";
            mPhotos.clear();
        } else if (type == 3) {
            mLastVideoTime = "";
            mVideos.clear();
        } else {
            mLastAllDataTime = "";
            mAllData.clear();
        }
    }

    /**
     * Returns the live internal list, not a copy, so changes made by callers affect the model.
     */
    @Override
    public ArrayList<FileInfo> getOriginListByType(int type) {
        if (type == 2) {
            return this.mOriginPhotos == null ? new ArrayList<FileInfo>() : this.mOriginPhotos;
        } else if (type == 3) {
            return this.mOriginVideos == null ? new ArrayList<FileInfo>() : this.mOriginVideos;
        } else {
            return this.mOriginAllData == null ? new ArrayList<FileInfo>() : this.mOriginAllData;
        }
    }

    @Override
    public ArrayList<FileInfo> getListByType(int type) {
        if (type == 2) {
            return this.mPhotos == null ? new ArrayList<FileInfo>() : this.mPhotos;
        } else if (type == 3) {
            return this.mVideos == null ? new ArrayList<FileInfo>() : this.mVideos;
        } else {
            return this.mAllData == null ? new ArrayList<FileInfo>() : this.mAllData;
        }
    }

    /**
     * Items with equal create_time share a title only when they are added one after another. For
     * times T1, T1, T2 the display list becomes [title T1, a, b, title T2, c], while the original
     * list holds [a, b, c].
     */
    @Override
    public synchronized void generalList(FileInfo data, int type) {
        if (type == 2) {
            mOriginPhotos.add(data);
            if (mLastPhotoTime.equals(data.getCreate_time())) {
                mPhotos.add(data);
            } else {
                mPhotos.add(generateParameter(data));
                mPhotos.add(data);
                mLastPhotoTime = data.getCreate_time();
            }
        } else if (type == 3) {
            mOriginVideos.add(data);
            if (mLastVideoTime.equals(data.getCreate_time())) {
                mVideos.add(data);
            } else {
                mVideos.add(generateParameter(data));
                mVideos.add(data);
                mLastVideoTime = data.getCreate_time();
            }
        } else {
            mOriginAllData.add(data);
            if (mLastAllDataTime.equals(data.getCreate_time())) {
                mAllData.add(data);
            } else {
                mAllData.add(generateParameter(data));
                mAllData.add(data);
                mLastAllDataTime = data.getCreate_time();
            }
        }
    }

    /**
     * Uses the same grouping as generalList but leaves the original list untouched, so it can
     * refill a display list emptied by resetList.
     */
    @Override
    public synchronized void generalListAfterDelete(FileInfo data, int type) {
        if (type == 2) {
            if (mLastPhotoTime.equals(data.getCreate_time())) {
                mPhotos.add(data);
            } else {
                mPhotos.add(generateParameter(data));
                mPhotos.add(data);
                mLastPhotoTime = data.getCreate_time();
            }
        } else if (type == 3) {
            if (mLastVideoTime.equals(data.getCreate_time())) {
                mVideos.add(data);
            } else {
                mVideos.add(generateParameter(data));
                mVideos.add(data);
                mLastVideoTime = data.getCreate_time();
            }
        } else {
            if (mLastAllDataTime.equals(data.getCreate_time())) {
                mAllData.add(data);
            } else {
                mAllData.add(generateParameter(data));
                mAllData.add(data);
                mLastAllDataTime = data.getCreate_time();
            }
        }
    }

    /**
     * Builds a title entry whose type is set to "title", with only create_time copied from the
     * file.
     */
    private FileInfo generateParameter(FileInfo data) {
        FileInfo fileData = new FileInfo();
        fileData.setType("title");
        fileData.setCreate_time(data.getCreate_time());
        return fileData;
    }

}
