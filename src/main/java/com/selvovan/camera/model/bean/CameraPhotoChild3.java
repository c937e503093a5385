/*
 * Holds three image-tuning values as strings, sharpness, contrast and saturation, in one row of
 * item type 6. It does not expand, and each value can be replaced through its own setter.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照相的具体细节
 */
public class CameraPhotoChild3 implements MultiItemEntity {

    private String mSharpness;
    private String mContrast;
    private String mSaturation;

    /**
     * Arguments run sharpness, contrast, saturation; all three are Strings, so a swapped order
     * still compiles without warning.
     */
    public CameraPhotoChild3(String sharpness, String contrast, String saturation) {
        mSharpness = sharpness;
        mContrast = contrast;
        mSaturation = saturation;
    }

    public String getSharpness() {
        return mSharpness;
    }

    public void setSharpness(String sharpness) {
        this.mSharpness = sharpness;
    }

    public String getContrast() {
        return mContrast;
    }

    public void setContrast(String contrast) {
        this.mContrast = contrast;
    }

    public String getSaturation() {
        return mSaturation;
    }

    public void setSaturation(String saturation) {
        this.mSaturation = saturation;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
