/*
 * Holds one burst asset as a Parcelable and decides which image path to show for it. The path
 * getters and isDone look for local files under the FileUtils AP03 directories, named from assetId
 * plus ".JPG". prePos acts as a switch between originImagePath and preImagePath, and it is also
 * passed to ImageUtil when checking that an image exists. The Parcel constructor and writeToParcel
 * must stay in the same field order.
 */
package com.selvovan.localhttp.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.ImageUtil;

import java.io.File;

public class BurstInfo implements Parcelable {

    protected String assetId;
    protected int assetType;
    protected int collected;
    protected String fileName;
    protected String thumbPath;
    protected String createDate;
    protected int damaged;
    protected long fileSize;
    private String thmPos;
    /**
     * The default "0-0" makes the getPreImagePath and getDngImagePath getters return preImagePath;
     * any other value makes them return originImagePath.
     */
    private String prePos = "0-0";
    private int width;
    private int height;
    private String preImagePath;
    private String originImagePath;

    protected boolean isSelected;

    public BurstInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, which is not the order they
     * are declared (width and height come before originImagePath, and originImagePath before
     * preImagePath). Adding a field means changing both methods at the same position.
     */
    protected BurstInfo(Parcel in) {
        assetId = in.readString();
        assetType = in.readInt();
        collected = in.readInt();
        fileName = in.readString();
        thumbPath = in.readString();
        createDate = in.readString();
        damaged = in.readInt();
        fileSize = in.readLong();
        width = in.readInt();
        height = in.readInt();
        originImagePath = in.readString();
        preImagePath = in.readString();
        thmPos = in.readString();
        prePos = in.readString();
        isSelected = in.readByte() != 0;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOriginImagePath() {
        return originImagePath;
    }

    public void setOriginImagePath(String path) {
        this.originImagePath = path;
    }

    /**
     * 使用独立的本地preImagePath
     */
    public String getPreImagePath() {
        // Checks in order: if a local preview file exists under the AP03 prev directory, its path
        // wins; if not, a prePos other than "0-0" returns originImagePath; otherwise preImagePath.
        // For example, prePos "12-34" with no local preview returns originImagePath.
        boolean isPrevExist = isPrevExist();

        if (isPrevExist) {
            return getPrevPath();
        }

        if (!"0-0".equalsIgnoreCase(prePos)) {
            return originImagePath;
        }

        return preImagePath;
    }

    /**
     * 使用imagePath
     */
    public String getDngImagePath() {

        // Follows the same prePos rule as getPreImagePath but skips the local preview lookup, so a
        // cached preview never replaces the original here.
        if (!"0-0".equalsIgnoreCase(prePos)) {
            return originImagePath;
        }

        return preImagePath;
    }

    public void setPreImagePath(String path) {
        this.preImagePath = path;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the first 10 characters of createDate. This has no empty check, so a null createDate
     * or one shorter than 10 characters throws instead of returning "".
     */
    public String getCreate_time() {
        return createDate.substring(0, 10);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getDamaged() {
        return damaged;
    }

    public void setDamaged(int damaged) {
        this.damaged = damaged;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getThmPos() {
        return thmPos;
    }

    public void setThmPos(String thmPos) {
        this.thmPos = thmPos;
    }

    public String getPrePos() {
        return prePos;
    }

    public void setPrePos(String prePos) {
        this.prePos = prePos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetId);
        dest.writeInt(assetType);
        dest.writeInt(collected);
        dest.writeString(fileName);
        dest.writeString(thumbPath);
        dest.writeString(createDate);
        dest.writeInt(damaged);
        dest.writeLong(fileSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(originImagePath);
        dest.writeString(preImagePath);
        dest.writeString(thmPos);
        dest.writeString(prePos);
        // The boolean is written as one byte, 1 or 0, and the constructor treats any nonzero byte
        // as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<BurstInfo> CREATOR = new Creator<BurstInfo>() {
        @Override
        public BurstInfo createFromParcel(Parcel in) {
            return new BurstInfo(in);
        }

        @Override
        public BurstInfo[] newArray(int size) {
            return new BurstInfo[size];
        }
    };

    /**
     * The local target is the AP03 media directory plus assetId.JPG. When originImagePath ends in
     * raw or dng (case-insensitive), the check goes to ImageUtil with prePos as both arguments.
     * Otherwise the file must exist and its length must exactly equal fileSize. For example,
     * "/x/a.DNG" gives type "DNG" and takes the ImageUtil branch. A path with no dot makes
     * lastIndexOf return -1, so the whole string is compared as the type.
     */
    public boolean isDone() {

        String absolutePath = FileUtils.getAP03MediaDir() + getLocalFileName();

        File file = new File(absolutePath);
        if (!TextUtils.isEmpty(originImagePath)) {

            String type = originImagePath.substring(originImagePath.lastIndexOf(".") + 1);

            if ("raw".equalsIgnoreCase(type) || "dng".equalsIgnoreCase(type)) {

                return ImageUtil.isMediaImageExit(absolutePath, prePos, prePos);
            }
        }
        // Only the non-raw/dng branch reaches this log, and it records existence, length and
        // expected size before the size comparison.
        Logger.w("media---burst---file.exists= " + file.exists() + " length= " + file.length() + " size= " + fileSize);
        if (file.exists() && file.length() == fileSize) {
            return true;
        }
        return false;
    }

    /**
     * Passes prePos for both ImageUtil arguments, the same way isDone does for raw/dng originals.
     */
    public boolean isPrevExist() {

        String absolutePath = getPrevPath();

        return ImageUtil.isMediaImageExit(absolutePath, prePos, prePos);
    }

    public String getPrevPath() {
        return FileUtils.getAP03PrevDir() + getPrevName();
    }

    /**
     * The name always ends in ".JPG", even for raw or dng originals. A null assetId gives
     * "null.JPG" through string concatenation.
     */
    public String getLocalFileName() {
        return assetId + ".JPG";
    }

    public String getTempLocalFileName() {
        return "temp" + getLocalFileName();
    }

    public String getAbsolutePath() {
        return originImagePath;
    }

    /**
     * Gives the same name as getLocalFileName; the two cached files are kept apart only by
     * directory (prev directory versus media directory).
     */
    public String getPrevName() {

        return assetId + ".JPG";
    }

    /**
     * The "temp" prefix gives a separate name for a partly written preview, apart from the
     * finished one.
     */
    public String getTempPrevName() {

        return "temp" + getPrevName();
    }
}
