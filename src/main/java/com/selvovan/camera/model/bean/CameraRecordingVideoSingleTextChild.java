/*
 * Holds one text option in the recording settings list, marking whether it belongs to the video
 * format choices and carrying a format code. It reports view type 12 to the multi-type adapter.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CameraRecordingVideoSingleTextChild implements MultiItemEntity {
    private String itemContent;
    /**
     * There is no setter, so the value passed to the constructor stays fixed for the object's
     * lifetime.
     */
    private int  formatType=0;
    /**
     * False until setSelect is called. The constructor never sets it.
     */
    private boolean isSelect;
    private boolean isVideoForamt;

    public boolean isVideoForamt() {
        return isVideoForamt;
    }

    public void setVideoForamt(boolean videoForamt) {
        isVideoForamt = videoForamt;
    }

    public CameraRecordingVideoSingleTextChild(String itemContent,boolean videoForamt,int formatType) {
        this.itemContent = itemContent;
        isVideoForamt = videoForamt;
        this.formatType=formatType;
    }
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFormatType() {
        return formatType;
    }

    public String getItemContent() {
        return itemContent;
    }

    @Override
    public int getItemType() {
        // Not expandable, so this class provides only a view type, 12, and no level.
        return 12;
    }
}
