package com.selvovan.gcs.camera.w4;

/**
 * Event codes passed to onChannelEvent; each constant has a distinct value from 0 to 21.
 */
public interface IChannelListener {
    int PDT_EVT_NORMAL_OPT = 0;        /* Normal operation */
    int PDT_EVT_REC_FULL = 1;        /* Recording media storage full */
    int PDT_EVT_REC_ERR = 2;        /* Recording error */
    int PDT_EVT_SNAP_FULL = 3;        /* Snapshot media storage full */
    int PDT_EVT_SNAP_ERR = 4;        /* Snapshot error */
    int PDT_EVT_SD_NOEXIST = 5;        /* SD card not existed */
    int PDT_EVT_SD_ERR = 6;        /* SD card error */
    int PDT_EVT_CHIP_TEMP_HIGH = 7;
    int PDT_EVT_PWR_TEMP_HIGH = 8;
    int PDT_EVT_PWR_LOW = 9;
    int PDT_EVT_FISH_ERR = 10;    /* Fisheye error */
    int PDT_EVT_FISH_OK = 11;    /* Fisheye ok */
    int PDT_EVT_USB_CONNECTED = 12;    /* USB connected */
    int PDT_EVT_SHUT_DOWN = 13;    /* Shut down */
    int PDT_EVT_USB_DISCONNECTED = 14;    /* USB disconnected */
    int PDT_EVT_CHIP_TEMP_ALARM = 15;    /* Chip temperature alarm */
    int PDT_EVT_PWR_TEMP_ALARM = 16;    /* Power temperature alarm */
    int PDT_EVT_PWR_LOW_ALARM = 17;    /* Power low alarm */
    int PDT_EVT_SD_MOUNT_ON = 18;
    int PDT_EVT_AC_ON = 19;
    int PDT_EVT_AC_OFF = 20;
    int PDT_EVT_WIFI_OFF = 21;

    /**
     * CameraHelper passes each event it receives to all of its registered listeners.
     */
    void onChannelEvent(int event);
}
