/*
 * Keeps one media-library listing as an original list and a display list in which a title MediaLib
 * with asset type 99 comes before each run of equal create_time values. Besides the last time, it
 * tracks the title's index in the display list, so the title's selection can follow its items: a
 * title stays selected only while every item added to its group is selected.
 */
package com.selvovan.media.model.impl;

import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.model.IMediaLibModel;

import java.util.ArrayList;

public class MediaLibModel implements IMediaLibModel {

    private ArrayList<MediaLib> mAllData;//经过处理后的所有数据
    private ArrayList<MediaLib> mOriginAllData;//原始所有数据
    private String mLastAllDataTime;//最后一次数据的time
    /**
     * Index of the current group's title in mAllData, or -1 when no title has been added since the
     * last reset.
     */
    private int mLastPosition;//最后一次position

    public MediaLibModel() {
        this.mAllData = new ArrayList<>();
        this.mOriginAllData = new ArrayList<>();
        this.mLastAllDataTime = "";
        this.mLastPosition = -1;
    }

    /**
     * resetList drops both lists, while resetListData keeps the originals so the display list can
     * be rebuilt from them.
     */
    public void resetList() {
        resetListData();
        mOriginAllData.clear();
    }

    public void resetListData() {
        mLastAllDataTime = "";
        mLastPosition = -1;
        mAllData.clear();
    }

    @Override
    public ArrayList<MediaLib> getOriginListData() {
        return mOriginAllData;
    }

    @Override
    public ArrayList<MediaLib> getListData() {
        return mAllData;
    }

    @Override
    public synchronized void generalList(MediaLib data) {
        mOriginAllData.add(data);
        if (mLastAllDataTime.equals(data.getCreate_time())) {
            if (mLastPosition != -1) {
                MediaLib title = mAllData.get(mLastPosition);
                // If A is selected and then B is added unselected with the same time, the title
                // starts selected from A and is cleared at B; nothing here sets it back.
                if (title.isSelected() && !data.isSelected()) {
                    title.setSelected(false);
                }
            }
            mAllData.add(data);
        } else {
            MediaLib generateParameter = generateParameter(data);
            generateParameter.setSelected(data.isSelected());
            mAllData.add(generateParameter);
            mAllData.add(data);
            mLastAllDataTime = data.getCreate_time();
            // The title was added just before data, so it sits second from the end.
            mLastPosition = mAllData.size() - 2;
        }
    }

    @Override
    public synchronized void generalListAfterDelete(MediaLib data) {
        if (mLastAllDataTime.equals(data.getCreate_time())) {
            if (mLastPosition != -1) {
                MediaLib title = mAllData.get(mLastPosition);
                if (title.isSelected() && !data.isSelected()) {
                    title.setSelected(false);
                }
            }
            mAllData.add(data);
        } else {
            MediaLib generateParameter = generateParameter(data);
            generateParameter.setSelected(data.isSelected());
            mAllData.add(generateParameter);
            mAllData.add(data);
            mLastAllDataTime = data.getCreate_time();
            mLastPosition = mAllData.size() - 2;
        }
    }

    private MediaLib generateParameter(MediaLib data) {
        MediaLib fileData = new MediaLib();
        fileData.setAssetType(99);
        fileData.setCreateDate(data.getCreate_time());
        return fileData;
    }

}
