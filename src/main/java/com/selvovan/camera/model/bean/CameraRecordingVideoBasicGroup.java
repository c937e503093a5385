/*
 * Describes one top-level recording-settings row that can hold any MultiItemEntity children. Which
 * fields are filled depends on the constructor used, and layoutType records that choice. The video
 * format label is not stored at all; it is read from the CameraManager singleton each time it is
 * asked for.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvovan.camera.camera.CameraManager;

public class CameraRecordingVideoBasicGroup extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    /**
     * Defaults to 0, but every constructor overwrites it with the caller's value.
     */
    private int layoutType = 0;
    private String littileResolution;
    private String littileFPS;
    private String mItemTitle;
    private String mItemContent;

    private int mArrowResId;

    private int itemContentBg;
    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getLittileResolution() {
        return littileResolution;
    }

    public void setLittileResolution(String littileResolution) {
        this.littileResolution = littileResolution;
    }

    public String getLittileFPS() {
        return littileFPS;
    }

    public void setLittileFPS(String littileFPS) {
        this.littileFPS = littileFPS;
    }
    /**
     * Image form: only the title, itemContentBg and layoutType are set, so mItemContent,
     * littileResolution and littileFPS stay null.
     */
    public CameraRecordingVideoBasicGroup(String itemTitle,int imageID, int layoutType) {

        mItemTitle = itemTitle;
        itemContentBg=imageID;
        this.layoutType= layoutType;
    }

    /**
     * Text form: sets the title and content and leaves itemContentBg at 0 and both littile strings
     * null.
     */
    public CameraRecordingVideoBasicGroup(String itemTitle,String ItemContent, int layoutType) {

        mItemTitle = itemTitle;
        mItemContent=ItemContent;
        this.layoutType=layoutType;

    }

    /**
     * Resolution/FPS form: mItemContent stays null and itemContentBg stays 0.
     */
    public CameraRecordingVideoBasicGroup(String itemTitle,String res,String fps, int layoutType) {

        mItemTitle = itemTitle;
        littileResolution=res;
        littileFPS=fps;
        this.layoutType=layoutType;
    }

    public int getItemContentBg() {
        return itemContentBg;
    }

    public void setItemContentBg(int itemContentBg) {
        this.itemContentBg = itemContentBg;
    }

    public String getItemTitle() {
        return mItemTitle;
    }
    public String getItemContent() {
        return mItemContent;
    }
    public void setItemContent(String ItemContent) {
        this.mItemContent = ItemContent;
    }
    /**
     * The muxer setting is read live on every call, so the label follows changes made after this
     * row was built.
     */
    public String getVideoFormatString(){

        int format = CameraManager.getInstance().getCameraMuxerFormatType();
        // Only 0 yields "MP4". Any other value, such as 1 or -1, falls through to "MOV".
        if (0 == format) {
            return "MP4";
        } else {
            return "MOV";
        }
    }
    @Override
    public int getItemType() {
        // View type 1 selects the basic group layout in the multi-type adapter.
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
