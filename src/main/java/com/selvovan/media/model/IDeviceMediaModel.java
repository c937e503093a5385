package com.selvovan.media.model;

import com.selvovan.base.base.BaseModel;
import com.selvovan.localhttp.entity.FileInfo;

import java.util.ArrayList;

/**
 * Keeps a list per type. Origin lists hold files as received, and processed lists also add a title
 * entry for each create time.
 */
public interface IDeviceMediaModel extends BaseModel {

    /**
     * 获取原始list数据
     *
     * @param type
     * @return
     */
    ArrayList<FileInfo> getOriginListByType(int type);

    /**
     * 获取处理后的list数据
     *
     * @param type
     * @return
     */
    ArrayList<FileInfo> getListByType(int type);

    /**
     * 通用处理list数据
     *
     * @param data
     * @param type 2,照片;3,视频;其他,全部
     */
    void generalList(FileInfo data, int type);

    /**
     * 删除后通用处理list数据
     *
     * @param data
     * @param type 2,照片;3,视频;其他,全部
     */
    void generalListAfterDelete(FileInfo data, int type);
}
