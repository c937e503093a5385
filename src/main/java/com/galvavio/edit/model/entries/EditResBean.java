/*
 * Holds one selectable list item: a picture resource id, an optional title resource id and a
 * selection flag. Each constructor leaves one field at its default: a missing title stays 0 and a
 * missing flag stays false.
 */
package com.galvavio.edit.model.entries;

import com.galvavio.edit.R;

public class EditResBean {


    /**
     * 图片id
     */
    private int picResId;
    /**
     * 是否被选中
     */
    private boolean isSelect;


    private int titleResId;

    public EditResBean(int picResId, boolean isSelect) {
        this.picResId = picResId;
        this.isSelect = isSelect;
    }

    public EditResBean(int picResId, int titleResId) {
        this.picResId = picResId;
        this.titleResId = titleResId;
    }

    public EditResBean(int picResId, int titleResId, boolean isSelect) {
        this.picResId = picResId;
        this.titleResId = titleResId;
        this.isSelect = isSelect;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }

    public int getTitleResId() {

        // A title id left at 0, as the (picResId, isSelect) constructor leaves it, is swapped for
        // the empty-string resource, so callers always get a usable string id.
        return titleResId == 0 ? R.string.empty_string : titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
