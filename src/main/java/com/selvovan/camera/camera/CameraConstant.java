/*
 * Holds shared camera status codes and two grid-line tag strings used as plain keys.
 */
package com.selvovan.camera.camera;

/**
 * <br>================================================
 * <br>  常量类
 * <br>
 * <br>================================================
 */
public class CameraConstant {

    /**
     * camera status 变量
     */
    public static int STATUS_CAMERA_RECORD = 1;
    /**
     * The status codes are non-final statics, so they are not compile-time constants and cannot
     * serve as switch case labels.
     */
    public static int STATUS_CAMERA_RECORDING = 2;
    public static int STATUS_CAMERA_PHOTO = 0;

    /**
     * 辅助线
     */
    public static final String AIRCRAFT_GRID_LINE_TAG = "AIRCRAFT_GRID_LINE_TAG";


    public static final String HANDHELD_GRID_LINE_TAG = "HANDHELD_GRID_LINE_TAG";



}
