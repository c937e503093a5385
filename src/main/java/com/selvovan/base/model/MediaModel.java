/*
 * Describes one album item for two uses. xUtils persists it through the column-annotated fields,
 * and the framework sends it across components as a Parcelable. Beside the stored columns it keeps
 * two transient UI values, the list section and the edit-mode check flag. These are not columns
 * but are parceled. Parcel writing and reading depend on one shared field order.
 */
package com.selvovan.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One photo or video of the app's album (xUtils table in gcs_media_info). Tag 0 is an image, 1 a
 * video. It can also travel in a Parcel.
 */
@Table(name = "media_model")
public class MediaModel implements Parcelable {

    /**
     * The xUtils primary key of media_model, and the first value in the parcel.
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
    @Column(name = "platform")
    private int platform;
    @Column(name = "editType")
    private int editType;
    @Column(name = "createTime")
    private long createTime;
    @Column(name = "modifyTime")
    private long modifyTime;
    @Column(name = "duration")
    private long duration;

    /** Position of the list section the item is shown in; not stored. */
    private int section;
    /** Selection state in the album's edit mode; not stored. */
    private boolean isChecked;

    /**
     * The row mapper needs a no-argument constructor to build instances reflectively. Because the
     * Parcel constructor exists, Java would not supply one implicitly.
     */
    public MediaModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in MediaModel(Parcel) exactly. Adding, removing or
        // reordering a field on one side only shifts every later value and corrupts the rebuilt
        // object.
        dest.writeInt(id);
        dest.writeString(imagePath);
        dest.writeString(videoPath);
        dest.writeString(videoThumbnail);
        dest.writeString(fileName);
        dest.writeInt(tag);
        dest.writeInt(platform);
        dest.writeInt(editType);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
        dest.writeLong(duration);
        // The section and the check flag are not database columns, but they are written here, so
        // they survive parceling.
        dest.writeInt(section);
        // Parcel is written a byte here, 1 for true and 0 for false, to match the readByte below.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; used only by CREATOR.
     */
    protected MediaModel(Parcel in) {
        id = in.readInt();
        imagePath = in.readString();
        videoPath = in.readString();
        videoThumbnail = in.readString();
        fileName = in.readString();
        tag = in.readInt();
        platform = in.readInt();
        editType = in.readInt();
        createTime = in.readLong();
        modifyTime = in.readLong();
        duration = in.readLong();
        section = in.readInt();
        // Any non-zero byte counts as true, so the 1 written above round-trips to checked.
        isChecked = in.readByte() != 0;
    }

    /**
     * The framework looks up this static field to rebuild MediaModel objects and typed arrays from
     * a Parcel.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new MediaModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
