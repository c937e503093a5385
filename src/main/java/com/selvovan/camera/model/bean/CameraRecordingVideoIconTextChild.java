/*
 * Holds one selectable option with a text label and two icon resource ids, one for the normal
 * state and one for the selected state. It reports view type 13 so the adapter can choose its
 * layout. The selection flag is only stored here; nothing in this class switches between the
 * icons.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class  CameraRecordingVideoIconTextChild extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String itemContent;
    private int iconResId;

    public int getIconSelectResId() {
        return iconSelectResId;
    }

    public void setIconSelectResId(int iconSelectResId) {
        this.iconSelectResId = iconSelectResId;
    }

    private int iconSelectResId;
    /**
     * False until setSelect is called.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * The normal and selected icon ids are both kept for the item's lifetime and can be replaced
     * later through their setters.
     */
    public CameraRecordingVideoIconTextChild(String itemContent, int iconResId, int iconSelectResId) {
        this.itemContent = itemContent;
        this.iconResId = iconResId;
        this.iconSelectResId = iconSelectResId;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    @Override
    public int getItemType() {
        // View type 13, separate from the group types.
        return 13;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
