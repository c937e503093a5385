/*
 * Callbacks that pause or continue a waypoint flight and stop or resume circling.
 */
package com.selvovan.gcs.ui.interfaces;

public interface PauseOrContinueListener {
    void pauseWay(boolean ispause);// 暂停飞行

    void continutWay(boolean iscontinute); // 继续飞行

    void passeCircle(boolean isStop);// 停止盘旋

    void continueCirlce(boolean isContinue); // 继续盘旋
}
