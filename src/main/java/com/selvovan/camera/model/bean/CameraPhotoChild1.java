/*
 * Holds one selectable second-level row of item type 4 under CameraPhotoGroup1, and can itself
 * expand into CameraPhotoChildChild2 rows. Three constructors fill different subsets of name,
 * image string, int image id and flag; any field a constructor skips keeps its Java default, null
 * or 0.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照相的具体细节
 */
public class CameraPhotoChild1 extends AbstractExpandableItem<CameraPhotoChildChild2> implements MultiItemEntity {

    private String mItemName;
    private String mItemImage;
    private boolean isSelect;
    private int mImageResId;

    public CameraPhotoChild1(String name, boolean isSe) {
        mItemName = name;
        isSelect = isSe;
    }

    public CameraPhotoChild1(String name, int imageId, boolean isSe) {
        mItemName = name;
        mImageResId = imageId;
        isSelect = isSe;
    }

    /**
     * The only constructor that sets mItemImage; rows built any other way return null from
     * getItemImage.
     */
    public CameraPhotoChild1(String image, String name, int imageId, boolean isSe) {
        mItemImage = image;
        mItemName = name;
        mImageResId = imageId;
        isSelect = isSe;
    }

    public String getItemImage() {
        return mItemImage;
    }

    public String getItemName() {
        return mItemName;
    }

    public void setItemName(String name) {
        mItemName = name;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public void setImageResId(int id) {
        mImageResId = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    /**
     * Level 1 tells the expandable adapter this row sits one step below the level-0 groups such as
     * CameraPhotoGroup1.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
