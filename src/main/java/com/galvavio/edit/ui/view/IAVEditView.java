/*
 * Callback contract through which video editing logic reports back to its screen. It covers the
 * output paths of finished operations, numeric progress and failure messages, dialog and watermark
 * visibility, thumbnail and split-frame updates, and loading of the resource list with a current
 * selection. Most success callbacks carry a single path; a few carry lists of paths or extra
 * flags.
 */
package com.galvavio.edit.ui.view;

import com.galvavio.edit.model.entries.EditResBean;
import com.galvavio.edit.model.entries.VideoSeparateBean;
import com.galvavio.edit.model.entries.VideoThumb;
import com.selvovan.base.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface IAVEditView extends BaseView {
    void editSuccess(String path);

    void prepareToPlay(String path);

    void showDialog();

    void cancelDialog();

    /**
     * notify adapter When captured thumbnail
     * @param videoThumb
     */
    void notifyAdapter(VideoThumb videoThumb);

    /**
     * Accurately get the video duration
     * @param currentPosition
     */
    void getVideoAllTime(int currentPosition,boolean isNotify);

    void addKeyFrameSuccess(String path);

    void clipSuccess(String path);

    void hideWatermark();

    void showWatermark();

    void videoCopySuccess(String path);

    void addResourceList(List<EditResBean> data, int currentSelect);

    //add video巧剪特效
    void showPic(String path);


    //视频分割
    void updateVideoSeparateData(VideoSeparateBean bean);
    //显示视频分割图片
    void showVideoSeparate(String path);
    void mergeSuccess(String path);
    void successCancel();

    /**
     * Unlike the single-path success callbacks, this one gets a list of paths together with an
     * index.
     */
    void workEditVideoSuccess(ArrayList<String> path, int currentItem);
    void separateVideoSuccess(List<String> path);

    void editProgress(int value);

    /**
     * A failure carries a message string, not a path.
     */
    void editFailure(String msg);
    void videoSpeedSuccess(String path);
    void videoConcatSuccess(String path);
    void videoColorMixingSuccess(String path);
    void controlMute(String path,boolean noAudio);
}
