package com.galvavio.edit.presenter;

import com.galvavio.edit.model.entries.VideoEditInfo;

import java.util.List;

/**
 * Every method returns void, so results and errors must reach the view by some path other than a
 * return value. cancelVideoEdit is the only method declared here for stopping edit work already
 * started.
 */
public interface IAVEditPresenter {

    /**
     * 添加到列表当中
     */
    void addEditFunctionList();

    /**
     * 添加到列表当中
     */
    void addMusicList();

    /**
     * 添加到列表当中
     */
    void addPicList();

    /**
     * 添加到列表当中
     */
    void addTextList();

    /**
     * 添加logo或者水印类的资源
     * @param picPosition 对应的资源类型
     */
    void addTexture(String defaultTexturePath,String userTexturePath,int funType,int picPosition);

    /**
     * 给视频视频添加logo等水印
     * @param videoTrackPath 视频
     */
    void getVideoTrack(String videoTrackPath);

    /**
     * 获取logo或水印对应的文件路径
     * @param index
     */
    void getPicPath(int index);

    /**
     *开启假象loading
     */
    void imitateLoadingProgress(int  processIndex);

    /**
     * 编辑时间轴
     */
    void getVideoAllTime(List<String> editingVideoPathList, int videoEditDuration, int currentEditPosition,boolean isSingleVideoMute);

    /**
     * 更新编辑时间轴
     *
     * @param videoPath
     */
    void getVideoThumbBySecond(String videoPath);

    /**
     * 视频裁剪缩略图
     *
     * @param videoPath
     */
    void getCropVideoThumb(String videoPath);


    /**
     * 视频编辑主要页面的拼接缩略图
     *
     * @param videoPathList 所有视频
     */
    void videoConcat(List<String> videoPathList);

    /**
     * 视频复制，
     *  @param videoPath 需要被修改的视频路径
     *
     */
    void  workVideoCopy(String videoPath);

    /**
     * 视频截图
     * @param videoPath      视频路径
     * @param time 重复标记的截图字样
     */
    void workVideoSeparate(String videoPath, List<Integer> time);

    /**
     * 视频
     *
     * @param videoPath       原视频
     * @param voiceVideoPath  导入的音乐
     */
    void audioConcat(String videoPath, String voiceVideoPath);


    /***
     *获取当前视频的倒放
     * @param videoPath
     */

    void playFromEnd(String videoPath);


    /**
     * 视频合成，原声背景的音乐
     *
     * @param videoPath
     * @param voicePath
     */
    void avMerge(String videoPath, String voicePath);


    /**
     * 视频变速处理，
     *
     * @param videoPath 视频路径
     */
    void workVideoSpeed(String videoPath, float speed);

    /**
     * 截取视频，
     *
     * @param videoPath     原视频路径
     * @param startPosition 开始截取的位置
     * @param endPosition   结束截取的位置
     */
    void videoClip(String videoPath, int startPosition, int endPosition);

    /**
     * 视频调色，
     *
     * @param videoPath
     * @param brightness 亮度
     * @param contrast   对比度
     * @param saturation 饱和度
     * @param red
     * @param green
     * @param blue
     */
    void workVideoColorMixing(String videoPath, float brightness, float contrast, float saturation, float red, float green, float blue);

    /**
     * 提取logo或水印
     *
     * @param resourcePath 资源路径
     */
    void addText(String videoPath, String resourcePath,String textTitle);

    /**
     * 添加关键帧
     *
     * @param videoPath
     */
    void addKeyFrame(String videoPath);

    /**
     * 开启裁剪界面
     *
     * @param videoPath
     */
    void workClipVideo(String videoPath, int startPosition, int endPosition);


    /**
     * 静音处理，单个视频不处理，多个视频直接拼接
     *
     * @param videoPath
     */
    void workMuteFun(String videoPath);

    /**
     * 开始视频编辑，
     * @param pictureSelectItem
     */
    public void workAllVideoEdit(List<String> allVideoPathList,String backgroundMusicPath,float finalBackgroundProgress,float finalVoiceProgress ,boolean isMute,String miniTime,int effect_selected, int template_selected, VideoEditInfo pictureSelectItem);

    /**
     * 取消编辑操作
     *
     */
    public void cancelVideoEdit();

}
