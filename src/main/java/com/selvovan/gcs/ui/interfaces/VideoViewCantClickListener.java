/*
 * Lets a video view be told whether user clicks are allowed.
 */
package com.selvovan.gcs.ui.interfaces;

public interface VideoViewCantClickListener {
    /**
     * 设置是否允许用户点击
     */
    void setCantClick(boolean b);
}
