/*
 * Describes one style preset row that can hold MultiItemEntity children. It carries a title and
 * sharpness, contrast and saturation values, given either as strings or as resource ids.
 * isIconItem comes straight from the caller's last constructor argument and is not derived from
 * which form was used. The selection, custom and check-index state starts at its defaults and
 * changes only through setters.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CameraRecordingVideoStyleChild extends AbstractExpandableItem< MultiItemEntity> implements MultiItemEntity {
    private String title;
    private String sharpness;
    private String contrast;
    private String saturation;

    private boolean isIconItem;
    private int sharpnessResId;
    private int contrastResId;
    private int saturationResId;

    private boolean isCustomItem;
    private boolean isSelect;
    /**
     * Starts at 0; only setCheckIndex changes it.
     */
    private int checkIndex;

    public int getCheckIndex() {
        return checkIndex;
    }

    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCustomItem() {
        return isCustomItem;
    }
    public void setCustomItem(boolean customItem) {
        isCustomItem = customItem;
    }

    /**
     * String form: the three resource ids stay 0.
     */
    public CameraRecordingVideoStyleChild(String title, String sharpness, String contrast, String saturation,boolean isItem) {
        this.title = title;
        this.sharpness = sharpness;
        this.contrast = contrast;
        this.saturation = saturation;
        isIconItem = isItem;
    }

    /**
     * Resource-id form: the sharpness, contrast and saturation strings stay null, so getSharpness
     * and the other string getters return null for these rows.
     */
    public CameraRecordingVideoStyleChild(String title, int sharpnessResId, int contrastResId, int saturationResId,boolean isItem) {
        this.title = title;
        this.sharpnessResId = sharpnessResId;
        this.contrastResId = contrastResId;
        this.saturationResId = saturationResId;
        isIconItem = isItem;
    }

    public boolean isIconItem() {
        return isIconItem;
    }

    /**
     * Overwrites the flag chosen at construction; the stored string and id fields are left as they
     * are.
     */
    public void setIconItem(boolean itemType) {
        isIconItem = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSharpness() {
        return sharpness;
    }

    public void setSharpness(String sharpness) {
        this.sharpness = sharpness;
    }

    public String getContrast() {
        return contrast;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public String getSaturation() {
        return saturation;
    }

    public void setSaturation(String saturation) {
        this.saturation = saturation;
    }

    public int getSharpnessResId() {
        return sharpnessResId;
    }

    public void setSharpnessResId(int sharpnessResId) {
        this.sharpnessResId = sharpnessResId;
    }

    public int getContrastResId() {
        return contrastResId;
    }

    public void setContrastResId(int contrastResId) {
        this.contrastResId = contrastResId;
    }

    public int getSaturationResId() {
        return saturationResId;
    }

    public void setSaturationResId(int saturationResId) {
        this.saturationResId = saturationResId;
    }

    @Override
    public int getItemType() {
        // View type 14 for style rows.
        return 14;
    }

    @Override
    public int getLevel() {
        // Level 0, like the other group beans in this package.
        return 0;
    }
}
