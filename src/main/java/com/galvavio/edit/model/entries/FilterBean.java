/*
 * Plain holder for one filter entry: a picture resource id, a label given as a literal string
 * rather than a resource id, and a selected flag. All three are set through the single constructor
 * and can be changed afterwards.
 */
package com.galvavio.edit.model.entries;

public class FilterBean {
    /**
     * 图片id
     */
    private int picResId;
    /**
     * label标签
     */
    private String titleStr;
    /**
     * 是否被选中
     */
    private boolean isSelect;

    public FilterBean(int picResId, String titleStr, boolean isSelect) {
        this.picResId = picResId;
        this.titleStr = titleStr;
        this.isSelect = isSelect;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
