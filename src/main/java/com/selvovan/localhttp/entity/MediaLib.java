/*
 * Describes one media asset by id, type, size and several paths, and works out where its local
 * copies live. Asset types below 4 are treated as video and 4 and above as images, and types 6 and
 * 7 are judged through their BurstInfo list. Path getters return a cached file under a FileUtils
 * directory when it passes a disk check, and otherwise fall back to the stored paths. The object
 * is Parcelable, and equality rests on assetId alone.
 */
package com.selvovan.localhttp.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Getters that check files read the disk on every call and cache nothing, so calling them in a
 * list binding repeats that file I/O each time.
 */
public class MediaLib implements Parcelable {
    protected String assetId;
    protected int assetType;
    protected int collected;
    protected String fileName;
    protected String thumbPath;
    protected String createDate;
    protected int damaged;
    protected long fileSize;
    private int width;
    private int height;
    private int frameRate;
    private float speedRate;
    private String videoPath;
    private String preVideoPath;
    private long duration;


    private String originImagePath;
    private String preImagePath;

    /**
     * Parsed by isThmExist as "start-end" integers to get the smallest THM file size it accepts.
     */
    private String thmPos;
    /**
     * Defaults to "0-0"; getters compare against that exact string, ignoring case, to choose
     * between preImagePath or thumbPath and originImagePath.
     */
    private String prePos = "0-0";


    protected boolean isSelected;
    /**
     * Read only for asset types 6 and 7; it may be null, which isDone treats like an empty list.
     */
    private ArrayList<BurstInfo> images;

    public MediaLib() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in
     * only one of the two misreads every value after it.
     */
    protected MediaLib(Parcel in) {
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
        frameRate = in.readInt();
        speedRate = in.readFloat();
        videoPath = in.readString();
        preVideoPath = in.readString();
        duration = in.readLong();
        originImagePath = in.readString();
        preImagePath = in.readString();
        thmPos = in.readString();
        prePos = in.readString();
        images = in.createTypedArrayList(BurstInfo.CREATOR);
        isSelected = in.readByte() != 0;
    }

    public static final Creator<MediaLib> CREATOR = new Creator<MediaLib>() {
        @Override
        public MediaLib createFromParcel(Parcel in) {
            return new MediaLib(in);
        }

        @Override
        public MediaLib[] newArray(int size) {
            return new MediaLib[size];
        }
    };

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

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public float getSpeedRate() {
        return speedRate;
    }

    public void setSpeedRate(float speedRate) {
        this.speedRate = speedRate;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getPreVideoPath() {
        // Order matters: a usable LRV file wins, then the finished local copy in the media dir,
        // and only then the stored preVideoPath. Both checks touch the disk.
        return isLrvExist() ? getLrvPath() : (isDone() ? (FileUtils.getAP03MediaDir() +getLocalFileName()) :preVideoPath);
    }

    public void setPreVideoPath(String preVideoPath) {
        this.preVideoPath = preVideoPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getOriginImagePath() {
        return originImagePath;
    }

    public void setOriginImagePath(String originImagePath) {
        this.originImagePath = originImagePath;
    }

    public String getPreImagePath() {
        // A cached preview file wins; otherwise prePos "0-0" selects preImagePath, and any other
        // prePos selects originImagePath.
        return isPrevExist() ? getPrevPath() : ("0-0".equalsIgnoreCase(prePos) ? preImagePath : originImagePath);
    }

    public String getDngImagePath() {
        // Same fallback as getPreImagePath, without the cached preview check.
        return "0-0".equalsIgnoreCase(prePos) ? preImagePath : originImagePath;
    }

    public void setPreImagePath(String preImagePath) {
        this.preImagePath = preImagePath;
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
        // A THM file that passes isThmExist wins for every asset type.
        if (isThmExist()) {
            return getThmPath();
        } else {
            // For images, prePos decides the fallback; for videos the stored thumbPath is
            // returned.
            if (assetType >= 4) {
                if ("0-0".equalsIgnoreCase(prePos)) {
                    return thumbPath;
                } else {
                    // no thumbnail available for this image: fall back to the original image
                    return originImagePath;
                }
            }
        }
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getCreateDate() {
        return createDate;
    }
    public String getCreate_time() {
        // Returns the first ten characters; throws if createDate is null or shorter than ten
        // characters.
        return createDate.substring(0,10);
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


    public ArrayList<BurstInfo> getImages() {
        return images;
    }

    public void setImages(ArrayList<BurstInfo> images) {
        this.images = images;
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
        dest.writeInt(frameRate);
        dest.writeFloat(speedRate);
        dest.writeString(videoPath);
        dest.writeString(preVideoPath);
        dest.writeLong(duration);
        dest.writeString(originImagePath);
        dest.writeString(preImagePath);
        dest.writeString(thmPos);
        dest.writeString(prePos);
        dest.writeTypedList(images);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public boolean isDone() {
        // Types 6 and 7 are done only when every BurstInfo entry is done; a null or empty list
        // counts as done.
        if (assetType == 6 || assetType == 7) {
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    if (!images.get(i).isDone()) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            // Builds the expected local copy from the media dir and getLocalFileName, which needs
            // a non-null videoPath when assetType is below 4.
            String localPath = FileUtils.getAP03MediaDir() + getLocalFileName();
            File f = new File(localPath);
            boolean isdng = false;
            if (!TextUtils.isEmpty(originImagePath)) {
                // Takes the text after the last dot; with no dot, lastIndexOf gives -1, so the
                // whole path is compared. For example "x/IMG.DNG" gives "DNG", which matches
                // ignoring case.
                String extension = originImagePath.substring(originImagePath.lastIndexOf(".") + 1);
                if ("raw".equalsIgnoreCase(extension) || "dng".equalsIgnoreCase(extension)) {
                    isdng = true;
                }
            }
            if (isdng) {
                // RAW and DNG images are checked by ImageUtil with prePos for both position
                // arguments, instead of by exact size.
                return ImageUtil.isMediaImageExit(localPath, prePos, prePos);
            }
            // Other files count as done only when their length equals fileSize exactly, so a
            // partial or larger file is not done.
            return f.exists() && f.length() == fileSize;

        }
    }

    public boolean isLrvExist() {
        String lrvPath = getLrvPath();
        File file = new File(lrvPath);
        // The LRV file must exist, be non-empty and pass ImageUtil.isVideoCanUse.
        if (file.exists() && file.length() > 0 && ImageUtil.isVideoCanUse(lrvPath)) {
            return true;
        }
        return false;
    }

    public String getLrvPath() {
        return FileUtils.getAP03LrvDir() + getLrvName();
    }

    public boolean isThmExist() {
        String thmPah = getThmPath();
        File file = new File(thmPah);
        // Images with a prePos other than "0-0" are checked by size; every other case is checked
        // as a decodable image below.
        if (assetType >= 4 && !"0-0".equalsIgnoreCase(prePos)) {
            // image type
            int pos = 0;
            int len = 0;
            if (!TextUtils.isEmpty(thmPos)) {
                // thmPos must hold two integers split by "-", or parseInt or the array index
                // throws. For example "100-600" requires at least 500 bytes. An empty thmPos
                // leaves both at 0, so any existing file passes.
                String[] posList = thmPos.split("-");
                pos = Integer.parseInt(posList[0]);
                len = Integer.parseInt(posList[1]);

            }
            if (file.exists() && file.length() >= len - pos) {
                return true;
            }
            return false;
        } else {
            // The file must be non-empty and pass ImageUtil.isImageExit.
            if (file.exists() && file.length() > 0) {
                if (ImageUtil.isImageExit(thmPah)) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    public String getThmPath() {
        return FileUtils.getAP03ThmDir() + getThmName();
    }

    public boolean isPrevExist() {
        String prevPath = getPrevPath();
        return ImageUtil.isMediaImageExit(prevPath, prePos, prePos);
    }
    public String getPrevPath(){
        return FileUtils.getAP03PrevDir() + getPrevName();
    }

    public String getLocalFileName() {
        if (assetType < 4) {
            // The match is case-sensitive: a videoPath containing "MOV" gives assetId + ".MOV",
            // and anything else, including ".mov", gives ".MP4".
            if (videoPath.contains("MOV")) {
                return assetId + ".MOV";
            } else {
                return assetId + ".MP4";
            }
        } else {

            return assetId + ".JPG";

        }
    }

    public String getTempLocalFileName() {
        // Temp names put "temp" before the final name, so a partial file never collides with a
        // finished one in the same directory.
        return "temp" + getLocalFileName();

    }

    public String getAbsolutePath() {
        // Returns the video path for types below 4 and the original image path otherwise.
        if (assetType < 4) {
            return videoPath;
        } else {
            return originImagePath;
        }
    }

    public String getThmName() {
        return assetId + ".THM";
    }

    public String getTempThmName() {
        return "temp" + getThmName();
    }


    public String getPrevName() {

        // Same name as an image's local file name; getPrevPath keeps them apart by putting it in
        // the prev directory.
        return assetId + ".JPG";

    }

    public String getTempPrevName() {

        return "temp" + getPrevName();

    }

    public String getLrvName() {
        return assetId + ".LRV";
    }

    public String getTempLrvName() {
        return "temp" + getLrvName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MediaLib medialib = (MediaLib) o;
        // Only assetId is compared, so two objects with different paths but the same id are equal;
        // a null assetId throws here.
        return assetId.equals(medialib.assetId);
    }

    @Override
    public int hashCode() {
        // Hashes only assetId, matching equals.
        return Objects.hash(assetId);
    }
}
