/*
 * Describes one media file (name, path, thumbnail, size, creation time) together with list state
 * (selection, section) and download state (status, fraction, okgo Progress). It is Parcelable:
 * writeToParcel and the Parcel constructor move ten fields in one fixed order. Progress is never
 * parcelled and comes back null. downloadStatus starts at INIT and is otherwise set by callers,
 * with nothing here limiting it to the constants below.
 */
package com.selvovan.gcs.model.ship;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;

public class ShipMediaImageModel implements Parcelable {
    /**
     * Download status codes 0 to 6, stored in downloadStatus through setDownloadStatus.
     */
    public static final int NONE = 0;    //未开始
    public static final int WAITING = 1; //等待中
    public static final int LOADING = 2; //下载中
    public static final int PAUSE = 3;   //暂停中
    public static final int ERROR = 4;   //下载错误
    public static final int FINISH = 5;  //下载完成
    public static final int CHECK = 6;   //检查文件已经存在，可以直接进行下载


    /**
     * Lies outside the 0 to 6 range of the codes above and is the starting downloadStatus, marking
     * an item whose status was never set.
     */
    public static final int INIT = -1;

    /**
     * Parcelable factory: createFromParcel rebuilds an item through the protected Parcel
     * constructor, and newArray allocates typed arrays for the framework.
     */
    public static final Creator<ShipMediaImageModel> CREATOR = new Creator<ShipMediaImageModel>() {
        @Override
        public ShipMediaImageModel createFromParcel(Parcel in) {
            return new ShipMediaImageModel(in);
        }

        @Override
        public ShipMediaImageModel[] newArray(int size) {
            return new ShipMediaImageModel[size];
        }
    };

    private String filename;
    private String path;
    private String thmfile;
    private long size;
    private String creattime;
    private boolean isDownLoad;
    private boolean isSelect;
    private int section;

    //Download Type
    private int downloadStatus = INIT; //下载状态
    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR has a null progress.
     */
    private Progress progress;     //下载的进度信息
    private float fraction = 0;


    public ShipMediaImageModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one side but not the
     * other, or moved, shifts every later read onto the wrong bytes.
     */
    protected ShipMediaImageModel(Parcel in) {
        filename = in.readString();
        path = in.readString();
        thmfile = in.readString();
        size = in.readLong();
        creattime = in.readString();
        // Booleans travel as bytes, and any nonzero byte reads back as true.
        isDownLoad = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        section = in.readInt();
        downloadStatus = in.readInt();
        fraction = in.readFloat();
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThmfile() {
        return thmfile;
    }

    public void setThmfile(String thmfile) {
        this.thmfile = thmfile;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public String toString() {
        // Includes only the file-description fields, not the selection or download state.
        return "ShipMediaImageModel{" +
                "filename='" + filename + '\'' +
                ", path='" + path + '\'' +
                ", thmfile='" + thmfile + '\'' +
                ", size='" + size + '\'' +
                ", creattime='" + creattime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Write order is the contract with the Parcel constructor: filename, path, thmfile, size,
     * creattime, two boolean bytes, section, downloadStatus, then fraction.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeString(path);
        dest.writeString(thmfile);
        dest.writeLong(size);
        dest.writeString(creattime);
        dest.writeByte((byte) (isDownLoad ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(section);
        dest.writeInt(downloadStatus);
        dest.writeFloat(fraction);
    }

    public boolean isImage() {
        return TextUtils.equals(filename.toLowerCase(), "jpg");
    }

    public boolean isMp4() {
        return TextUtils.equals(filename.toLowerCase(), "mp4");
    }

}
