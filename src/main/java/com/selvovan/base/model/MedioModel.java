/*
 * Maps rows of the older medio_model table through xUtils column annotations. It exposes only
 * getters, so it is read and never built up by callers. It stores modifyTime as a date string and
 * keeps the check flag as a column, where MediaModel uses a long time and keeps the flag off the
 * table.
 */
package com.selvovan.base.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The album record of database version 1; DbHelper converts its rows to MediaModel and drops the
 * table.
 */
@Table(name = "medio_model")
public class MedioModel {

    /**
     * Primary key of medio_model.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "imagePath")
    private String imagePath;
    @Column(name = "videoPath")
    private String videoPath;
    @Column(name = "videoThumbnail")
    private String videoThumbnail;
    @Column(name = "fileName")
    private String fileName;
    @Column(name = "tag")
    private int tag;
    /** yyyy-MM-dd */
    @Column(name = "modifyTime")
    private String modifyTime;
    /**
     * Unlike MediaModel, the selection flag is a stored column in this table.
     */
    @Column(name = "isChecked")
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTag() {
        return tag;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
