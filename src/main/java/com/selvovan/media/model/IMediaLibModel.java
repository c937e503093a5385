/*
 * Contract for a media-library listing kept in two forms: the items as added, and a display list
 * with title entries inserted; the general methods feed items into both.
 */
package com.selvovan.media.model;

import com.selvovan.base.base.BaseModel;
import com.selvovan.localhttp.entity.MediaLib;

import java.util.ArrayList;

public interface IMediaLibModel extends BaseModel {

    /**
     * 获取原始list数据
     *
     * @return
     */
    ArrayList<MediaLib> getOriginListData();

    /**
     * 获取处理后的list数据
     *
     * @return
     */
    ArrayList<MediaLib> getListData();

    /**
     * 通用处理list数据
     *
     * @param data
     */
    void generalList(MediaLib data);

    /**
     * 删除后通用处理list数据
     *
     * @param data
     */
    void generalListAfterDelete(MediaLib data);
}
