package com.galvavio.edit.model;

import android.util.SparseArray;

import com.galvavio.edit.model.entries.EditResBean;
import com.galvavio.edit.model.entries.VideoEditInfo;
import com.galvavio.edit.model.entries.VideoSeparateBean;
import com.galvavio.edit.model.entries.VideoThumb;
import com.selvovan.base.base.BaseModel;

import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Model contract for editing. List getters feed the pickers. The media work comes back as RxJava
 * types, and the OnSubscribe ones must be wrapped with create before anything runs.
 */
public interface IAVEditModel extends BaseModel {

    List<EditResBean> getEditFunctionList();

    List<EditResBean> getMusicList();

    /**
     * Int keys map to names. This map is the kind of resMap that getResourcePath expects.
     */
    SparseArray<String> getMusicNames();

    List<EditResBean> getPicList();

    /**
     * Picture names use the same int-keyed form as music names, for getResourcePath.
     */
    SparseArray<String> getPicNames();

    /**
     * Text entries come without a name map, unlike music and pictures.
     */
    List<EditResBean> getTextList();

    /**
     * 裁剪需要的缩略图
     *
     * @param videoPath 视频路径
     * @return
     */
    ObservableOnSubscribe<VideoThumb> getCropVideoThumb(String videoPath);

    /**
     * Returns only a subscribe callback. Nothing runs until the caller wraps it with
     * Observable.create and subscribes.
     */
    ObservableOnSubscribe<String> getResourcePath(SparseArray<String> resMap, int resourceType);

    /**
     * 提取logo或水印类资源的文件路径
     *
     * @param resourcePath
     * @return
     */
     FlowableOnSubscribe<String> getWorkPicFilePath(String resourcePath) ;

    /**
     * 应用场景：叠加水印，
     *
     * @param picIndex 图片的索引
     * @return
     */
    String getTexturePosition(int picIndex);

    /**
     * 变速处理，
     *
     * @param videoPath 视频路径
     * @param speed     变速
     * @return
     */
    Flowable<String> workVideoSpeed(String videoPath, float speed);

    /**
     * 视频调色，
     *
     * @param videoPath  视频路径
     * @param brightness 亮度
     * @param contrast   对比度
     * @param saturation 饱和度
     * @param red        红
     * @param green      绿
     * @param blue       蓝
     * @return
     */
    Flowable<String> workVideoColorMixing(String videoPath
            , float brightness, float contrast, float saturation, float red, float green, float blue);


    /**
     * 音视频合成
     *
     * @param audioPath 音频路径
     * @param videoPath 视频路径
     * @return
     */
    Observable<String> workLogoMerge(String audioPath, String videoPath, String outPutPath);


    /**
     * 获取视频每秒对应的缩率图
     *
     * @return
     */
    Flowable<VideoSeparateBean> getVideoThumbBySecond(String videoPath);

    /**
     * @param multiVideoBeanList 各个视频路径
     * @return
     */
    FlowableOnSubscribe<Integer> getVideoAllTime(List<String> multiVideoBeanList, int videoAllTime, int clipVideoCount);

    /**
     * 获取当前时间的前一帧图片
     *
     * @param currentTime
     * @return
     */
    Observable<String> getPlayFromEndVideo(String currentTime);

    /**
     * 视频复制
     *
     * @return
     */
    Observable<Boolean> workVideoCopy(String videoPath, String currentTime);


    /**
     * 获取翻转后的视频路径
     *
     * @param videoPath
     * @return
     */
    Observable<String> getRotationVideo(String videoPath);

    /**
     * 视频截图，
     *
     * @param videoPath      视频路径
     * @param cuttingedTimes 重复标记的截图字样
     * @return
     */
    Flowable<List<String>> workVideoSeparate(String videoPath, List<Integer> cuttingedTimes);

    /**
     * 视频截取，
     *
     * @param videoPath     视频路径
     * @param startPosition 开始截取的位置
     * @param endPosition   结束截取的位置
     * @return
     */
    Observable<String> workClipVideo(String videoPath, int startPosition, int endPosition);

    /**
     * 视频拼接
     *
     * @return
     */
    Flowable<String[]> workAllVideoEdit(String videoPath
            , List<String> videoList, String backgroudMusic
            , float finalBackgroudValue, float finalVoiceValue, boolean isMute, String picPath, String textPath, int bacColor, VideoEditInfo pictureSelectItem);


    /**
     * 拼接前的初始化，
     *
     * @param videoPaths
     * @return
     */
    Observable<ArrayList<String>> workEditVideo(List<String> videoPaths);


}
