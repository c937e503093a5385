package com.selvovan.base.push;

import android.content.Context;

/**
 * Description: 推送接口
 */

public interface IPushActions {
    //判断当前服务推送关闭参数
    boolean isStopPush(Context context);
    //判断是否关闭推送
    boolean isPushStopped(Context context);
    //打开推送
    void openPush();
    //关闭推送
    void closePush();
    //初始化推送
    void initPush(Context context);
    //开启推送
    void resumeJPush(Context context);
    //停止推送
    void stopJPush(Context context);

    /**
     * Only a Context is passed, so the implementation chooses the tag values.
     */
    void setTags(Context context);
    //设置别名
    void setAlias(Context context);
}
