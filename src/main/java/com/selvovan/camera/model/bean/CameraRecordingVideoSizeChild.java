package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;

/**
 * Video size row (4K, 2.7K, FHD ...) with view type 11 and level 1; its atoms hold the frame rates.
 * type is the size group that CameraUtil.getCurrentSelctChild matches against a resolution code.
 */
public class CameraRecordingVideoSizeChild extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String itemTitle;
    private String itemContent;
    private int itemSelectFps;
    private String label;
    private int type;

    public CameraRecordingVideoSizeChild(String title, String content, int selectFps, String label, int type) {
        this.itemTitle = title;
        this.itemContent = content;
        this.itemSelectFps = selectFps;
        this.label = label;
        this.type = type;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemContent() {
        return itemContent;
    }

    /**
     * The frame rate of the camera's current resolution when it belongs to this size, else the
     * rate given at construction.
     */
    public int getItemSelectFPS() {
        int resolution = CameraManager.getInstance().getCameraCurrentResolution();
        if (CameraUtil.getCurrentSelctChild(type, resolution)) {
            return Integer.parseInt(CameraUtil.getCameraResolutionFps(resolution));
        }
        return itemSelectFps;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return 11;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
