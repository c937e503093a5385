/*
 * Mutable record of one picture: id, title, file path, MIME type, creation and modification times,
 * thumbnail path, width and height, location and length. Every field has a setter, and only the
 * thumbnail path can be read back.
 */
package com.selvovan.service.bean;

/**
 * One image of the MediaStore, as the image picker lists it.
 */
public class ImageBean {
    private long id;
    private String title;
    private String originalPath;
    private String mimeType;
    private long createDate;
    private long modifiedDate;
    private String thumbnailPath;
    private int width;
    private int height;
    /**
     * Latitude and longitude are kept as doubles with no range check. A position left unset stays
     * at the default 0, which can't be told apart from a real point on the equator and the prime
     * meridian.
     */
    private double latitude;
    private double longitude;
    private long length;

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
