/*
 * Holds a name and a value as a top-level expandable row whose children are CameraPhotoChild3
 * entries. The chad adapter library's multi-type adapter reads getItemType to pick the row layout
 * and getLevel to place the row in the expand hierarchy.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CameraPhotoGroup3 extends AbstractExpandableItem< CameraPhotoChild3 > implements MultiItemEntity {

    private String mItemName;
    private String mItemValue;

    public CameraPhotoGroup3( String ItemName, String ItemValue ) {

        mItemName = ItemName;
        mItemValue = ItemValue;
    }

    public String getItemName() {
        return mItemName;
    }
    public void setItemName( String itemName ){
        this.mItemName = itemName;
    }

    public String getItemValue() {
        return mItemValue;
    }
    public void setItemValue( String itemvalue ) {
        this.mItemValue = itemvalue;
    }
    @Override
    public int getItemType() {
        // Fixed view type 2. It must differ from the types the other row beans return, or the
        // adapter binds this row with their layout.
        return 2;
    }

    @Override
    public int getLevel() {
        // Level 0 places this row at the top of the expandable list.
        return 0;
    }
}
