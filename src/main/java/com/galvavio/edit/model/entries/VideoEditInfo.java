/*
 * Mutable editing state for one session: the chosen music, picture and text indexes, title text,
 * the checked option id, playback position, total duration and a few flags. Index 0 means nothing
 * chosen, so each isNeed check is true only for a positive index. For example, selectPicIndex 2
 * makes isNeedPic true, and 0 makes it false. Defaults make a fresh instance mean nothing chosen,
 * playback at zero and a default logo still present.
 */
package com.galvavio.edit.model.entries;

import com.galvavio.edit.R;

public class VideoEditInfo {
    /***
     * 音乐的索引
     */
    private int selectMusicIndex = 0;

    /***
     * 图片的索引
     */
    private int selectPicIndex = 0;

    /***
     * 文字的索引
     */
    private int selectTextIndex = 0;
    /***
     * 保存的题目
     */
    private String title;

    /***
     * 保存的副标题
     */
    private String subTitle;

    /***
     * 标题是否保存
     */
    private boolean isSelectTitle;

    /***
     * 当前选中的选项id
     */
    private int checkId = R.id.show_start;

    /**
     * 判断当前是单个视频还是多个视频，防止重复播放
     */
    private boolean isSingleVideoPlayFlag = false;

    /**
     * 选中的截取位置
     */
    private int hadSelectSplicePosition = 0;

    /**
     * 当前播放的进度
     */
    private int currentPlayVideoPosition = 0;

    /**
     * 视频总时长
     */
    private int videoAllTime = 0;

    /**
     * 防止处理裁剪的时候，覆盖保存之前的音乐
     */
    private String hadSelectAudioPath = "";

    /**
     * 是否存在默认logo,防止第一次合成的时候，默认了一个logo
     */
    private boolean haveDefaultLogo = true;

    /**
     * Any positive index means a track is picked; 0, the default, and negative values both read as
     * no music.
     */
    public boolean isNeedMusic() {
        return selectMusicIndex > 0;
    }

    /**
     * Same positive-index rule, applied to the picture index.
     */
    public boolean isNeedPic() {
        return selectPicIndex > 0;
    }

    /**
     * Same rule for the text index, so setting it back to 0 turns the text option off.
     */
    public boolean isNeedText() {
        return selectTextIndex > 0;
    }

    public int getSelectMusicIndex() {
        return selectMusicIndex;
    }

    public void setSelectMusicIndex(int selectMusicIndex) {
        this.selectMusicIndex = selectMusicIndex;
    }

    public int getSelectPicIndex() {
        return selectPicIndex;
    }

    public void setSelectPicIndex(int selectPicIndex) {
        this.selectPicIndex = selectPicIndex;
    }

    public int getSelectTextIndex() {
        return selectTextIndex;
    }

    public void setSelectTextIndex(int selectTextIndex) {
        this.selectTextIndex = selectTextIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isSelectTitle() {
        return isSelectTitle;
    }

    public void setSelectTitle(boolean selectTitle) {
        isSelectTitle = selectTitle;
    }

    /**
     * Returns the show_start view id until setCheckId stores another option.
     */
    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public boolean isSingleVideoPlayFlag() {
        return isSingleVideoPlayFlag;
    }

    public void setSingleVideoPlayFlag(boolean singleVideoPlayFlag) {
        isSingleVideoPlayFlag = singleVideoPlayFlag;
    }

    public int getHadSelectSplicePosition() {
        return hadSelectSplicePosition;
    }

    public void setHadSelectSplicePosition(int hadSelectSplicePosition) {
        this.hadSelectSplicePosition = hadSelectSplicePosition;
    }

    public int getCurrentPlayVideoPosition() {
        return currentPlayVideoPosition;
    }

    /**
     * Stores the position exactly as given; it is not clamped against videoAllTime here.
     */
    public void setCurrentPlayVideoPosition(int currentPlayVideoPosition) {
        this.currentPlayVideoPosition = currentPlayVideoPosition;
    }

    public int getVideoAllTime() {
        return videoAllTime;
    }

    public void setVideoAllTime(int videoAllTime) {
        this.videoAllTime = videoAllTime;
    }

    public String getHadSelectAudioPath() {
        return hadSelectAudioPath;
    }

    public void setHadSelectAudioPath(String hadSelectAudioPath) {
        this.hadSelectAudioPath = hadSelectAudioPath;
    }

    /**
     * True on a fresh instance, so a default logo counts as present until
     * setHaveDefaultLogo(false) is called.
     */
    public boolean isHaveDefaultLogo() {
        return haveDefaultLogo;
    }

    public void setHaveDefaultLogo(boolean haveDefaultLogo) {
        this.haveDefaultLogo = haveDefaultLogo;
    }
}
