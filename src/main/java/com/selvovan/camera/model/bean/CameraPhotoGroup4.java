/*
 * Holds a name and an int as a top-level expandable row whose children are CameraPhotoChild4
 * entries. View type 3 tells the multi-type adapter which layout to inflate for it.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvovan.camera.camera.CameraManager;

public class CameraPhotoGroup4 extends AbstractExpandableItem<CameraPhotoChild4> implements MultiItemEntity {
    private String mItemName;
    private int mImageResId;

    /**
     * The second argument is stored unchanged as the image resource id, so callers pass that id
     * here.
     */
    public CameraPhotoGroup4(String ItemName, int type) {
        mItemName = ItemName;
        mImageResId = type;
    }

    public String getItemName() {
        return mItemName;
    }

    public int getImageResId() {
        CameraManager.getInstance().getPhotoGraphType();
        return mImageResId;
    }

    public void setImageResId(int itemType) {
        this.mImageResId = itemType;
    }

    @Override
    public int getItemType() {
        // Fixed view type 3, distinct from the other row beans in this package.
        return 3;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
