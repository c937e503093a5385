/*
 * Holds one camera media file, either a recording or a snapshot, as a Parcelable and resolves its
 * paths. Getters for the thumbnail, low-resolution copy and preview return a local cached file
 * under the FileUtils AP03 directories when one exists, and fall back to the remote path
 * otherwise. Local names are the remote file name prefixed with size, and isDone treats a download
 * as complete only when the local length equals size exactly. The type field decides whether
 * record_path or snap_path is the main file.
 */
package com.selvovan.localhttp.entity;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvovan.base.utils.FileUtils;

import java.io.File;

public class FileInfo implements Parcelable {

    private String type;
    private long size;
    private String create_time;
    private String snap_path;
    private String thm_file_path;
    private String record_path;
    private String lrv_file_path;
    private boolean isSelected;
    private String duration;
    private String preview_file_path;

    /**
     * This is an instance field, not static, so it is rebuilt for each object and is never
     * parceled. It ends with "/" so that getLrv_file_path can join it to a name by plain
     * concatenation.
     */
    public final String MEDIA_PATH = Environment.getExternalStorageDirectory() + File.separator + "NewVisionPlus" + File.separator + "Media/";


    public FileInfo() {


    }

    /**
     * Reads in the same order writeToParcel writes: strings and the long first, then isSelected as
     * a byte, where any nonzero value means true.
     */
    protected FileInfo(Parcel in) {
        type = in.readString();
        size = in.readLong();
        create_time = in.readString();
        snap_path = in.readString();
        thm_file_path = in.readString();
        record_path = in.readString();
        lrv_file_path = in.readString();
        duration = in.readString();
        preview_file_path = in.readString();
        isSelected = in.readByte() != 0;

    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Returns "" for a null or empty create_time, and otherwise its first 10 characters. A
     * non-empty value shorter than 10 characters still throws.
     */
    public String getCreate_time() {
        return TextUtils.isEmpty(create_time) ? "" : create_time.substring(0, 10);
    }


    public String getCreateTime() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSnap_path() {
        return snap_path;
    }

    public void setSnap_path(String snap_path) {
        this.snap_path = snap_path;
    }

    /**
     * Returns the cached thumbnail in the AP03 thm directory when it exists as a regular file, and
     * otherwise the remote thm_file_path.
     */
    public String getThm_file_path() {

        if (isThmExist()) {
            return getThmPath();
        }

        return thm_file_path;
    }

    public void setThm_file_path(String thm_file_path) {
        this.thm_file_path = thm_file_path;
    }

    public String getRecord_path() {
        return record_path;
    }

    public void setRecord_path(String record_path) {
        this.record_path = record_path;
    }

    /**
     * Checks in order: the fully downloaded main file in MEDIA_PATH, then a cached low-resolution
     * copy, then the remote path. The null check comes first because getLrvName would otherwise
     * build a File from null, which throws NullPointerException.
     */
    public String getLrv_file_path() {

        if (isDone()) {
            return MEDIA_PATH + getLocalFileName();
        } else if (lrv_file_path != null && isLrvExist()) {
            return getLrvPath();
        }

        return lrv_file_path;
    }

    public void setLrv_file_path(String lrv_file_path) {
        this.lrv_file_path = lrv_file_path;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPreview_file_path() {

        // The null guard has the same purpose as in getLrv_file_path: getPrevName builds a File
        // from preview_file_path.
        if (preview_file_path != null && isPrevExist()) {
            return getPrevPath();
        }

        return preview_file_path;
    }

    public void setPreview_file_path(String preview_file_path) {
        this.preview_file_path = preview_file_path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeLong(size);
        dest.writeString(create_time);
        dest.writeString(snap_path);
        dest.writeString(thm_file_path);
        dest.writeString(record_path);
        dest.writeString(lrv_file_path);
        dest.writeString(duration);
        dest.writeString(preview_file_path);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Returns the length of the local main file, or 0 when that file does not exist.
     */
    public long getReadBytes() {
        long readBytes = 0;
        File file = getFile();

        if (file.exists()) {
            readBytes = file.length();
        }

        return readBytes;
    }

    public File getFile() {
        return new File(MEDIA_PATH, getLocalFileName());
    }

    /**
     * Creates the directory on demand, and the result of mkdirs is not checked.
     */
    public String getMediaDir() {
        File file = new File(MEDIA_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return MEDIA_PATH;
    }

    /**
     * Needs an exact length match. For example, size 1048576 with a 1048000-byte local file
     * returns false.
     */
    public boolean isDone() {
        File file = new File(MEDIA_PATH, getLocalFileName());

        if (file.exists() && file.length() == size) {
            return true;
        }

        return false;
    }

    public boolean isLrvExist() {
        File file = new File(getLrvPath());

        if (file.exists() && file.isFile()) {
            return true;
        }

        return false;
    }

    public String getLrvPath() {
        return FileUtils.getAP03LrvDir() + getLrvName();
    }

    public boolean isThmExist() {
        File file = new File(getThmPath());

        if (file.exists() && file.isFile()) {
            return true;
        }

        return false;
    }

    /**
     * Returning "" for a null thm_file_path means getThmName never reaches new File(null).
     */
    public String getThmPath() {

        if (thm_file_path == null) {
            return "";
        }

        return FileUtils.getAP03ThmDir() + getThmName();
    }

    public boolean isPrevExist() {
        File file = new File(getPrevPath());

        if (file.exists() && file.isFile()) {
            return true;
        }

        return false;
    }

    public String getPrevPath() {
        return FileUtils.getAP03PrevDir() + getPrevName();
    }

    /**
     * A null type throws at equals. Unlike getLocalFileName, this method has no empty-path guard,
     * so a null path throws as well.
     */
    public String getFileName() {
        String name = "";

        if (type.equals("record")) {
            name = new File(record_path).getName();
        } else {
            name = new File(snap_path).getName();
        }
        return name;
    }

    /**
     * Prefixes the name with size. For example, size 2048 with record_path "/DCIM/a.MP4" gives
     * "2048a.MP4". An empty path leaves just "2048".
     */
    public String getLocalFileName() {

        String name = "";
        if (type.equals("record")) {

            if (!TextUtils.isEmpty(record_path))
                name = new File(record_path).getName();
        } else {
            if (!TextUtils.isEmpty(snap_path))
                name = new File(snap_path).getName();
        }
        return size + name;
    }

    /**
     * Built from getFileName, so with a non-empty path this is "temp" plus the local name, for
     * example "temp2048a.MP4".
     */
    public String getTempLocalFileName() {
        return "temp" + size + getFileName();
    }

    public String getAbsolutePath() {
        String name = "";

        if (type.equals("record")) {
            name = record_path;
        } else {
            name = snap_path;
        }

        return name;
    }

    /**
     * Uses the same size prefix as the other cache names. For example, size 2048 with
     * thm_file_path "/t/a.THM" gives "2048a.THM".
     */
    public String getThmName() {
        File file = new File(thm_file_path);

        return size + file.getName();
    }

    public String getTempThmName() {

        return "temp" + getThmName();
    }

    public String getPrevName() {
        File file = new File(preview_file_path);

        return size + file.getName();
    }

    public String getTempPrevName() {

        return "temp" + getPrevName();
    }

    /**
     * Assumes lrv_file_path is not null; callers such as getLrv_file_path check for null first.
     */
    public String getLrvName() {
        File file = new File(lrv_file_path);

        return size + file.getName();
    }


    public String getTempLrvName() {

        return "temp" + getLrvName();
    }
}
