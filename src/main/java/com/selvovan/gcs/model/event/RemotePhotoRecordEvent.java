/*
 * Has no fields; its type alone is the signal.
 */
package com.selvovan.gcs.model.event;

/**
 * 单拍停止录像
 */
public class RemotePhotoRecordEvent {

    public RemotePhotoRecordEvent(){
    }
}
