/*
 * Holds string constants, each a compile-time constant that javac inlines into referencing
 * classes, so changing a value means recompiling those classes. Most values repeat their field
 * names exactly.
 */
package com.selvovan.base.constant;

public class PubSharedConstants {

    /**
     * Same name and value as FlightConstants.PV_GIM_MODE, so both refer to one interned string;
     * changing one without the other makes them compare unequal.
     */
    public static final String PV_GIM_MODE = "PV_GIM_MODE";
    public static final String PV_REMOTE_MODE = "PV_REMOTE_MODE";
    /**
     * 云台模式
     **/
    public static final String PV_GIM_P_LOCK = "PV_GIM_P_LOCK";
    /**
     * 监视模式
     **/
    public static final String PV_GIM_DV_MODE = "PV_GIM_DV_MODE";
    /**
     * 侧滑图片
     **/
    public static final String PV_SWIPE_STATUS = "PV_SWIPE_STATUS";

    /**
     * 单位模式
     **/
    public static final String PV_UNIT_STATUS = "PV_UNIT_STATUS";
    public static final String PV_GIM_SCENE_WS = "PV_GIM_SCENE_WS";
    public static final String AP03_RECORD_NOISE_SWITCH = "AP03_RECORD_NOISE_SWITCH";
    /**
     * 镜面反转开关
     */
    public static final String AP03_MIRROR_REVERSE_SWITCH = "AP03_MIRROR_REVERSE_SWITCH";
    public static final String AP03_DEVICE_VERSION_CODE = "AP03_DEVICE_VERSION_CODE";
    public static final String AP03_MC_VERSION = "AP03_MC_VERSION";
    public static final String AP03_FC_VERSION = "AP03_FC_VERSION";
    public static final String AP03_JPUSH_ALIAS_CODE = "AP03_JPUSH_ALIAS_CODE";
    public static final String AP03_JPUSH_TAG_CODE = "AP03_JPUSH_TAG_CODE";
    public static final String AP03_DV_SSID = "AP03_DV_SSID";
    public static final String AP03_FLY_DELAY_PHOTO_SWITCH = "AP03_FLY_DELAY_PHOTO_SWITCH";
    /**
     * 新用户模式学习
     **/
    public static final String AP03_NEW_USER_MODE = "AP03_NEW_USER_MODE";


    public static final String AP03_DELAY_MODE = "AP03_DELAY_MODE";
    public static final String AP03_HANDHELD_GUIDE = "AP03_HANDHELD_GUIDE";

    /**
     * Unlike the other AP03_ fields, the value drops the prefix, so code matching on the literal
     * must use "FIREBASE_STATUS".
     */
    public static final String AP03_FIREBASE_STATUS = "FIREBASE_STATUS";
    public static final String RECORD_SWITCH_STATUS = "RECORD_SWITCH_STATUS";

    public static final String AP03_STREAM_AUDIO_STATUS = "AP03_STREAM_AUDIO_STATUS";
    public static final String PV_DATABASE_UPDATE_TIME = "PV_DATABASE_UPDATE_TIME";
    /**
     * 激活码
     */
    public static final String AP03_ACTIVATION_CODE = "AP03_ACTIVATION_CODE";


    /**
     * All three AP03_FLY_UAS_ID fields begin with the same text, so a prefix match on
     * "AP03_FLY_UAS_ID" would hit all three.
     */
    public static final String AP03_FLY_UAS_ID = "AP03_FLY_UAS_ID";
    public static final String AP03_FLY_UAS_ID_UPDATE_TIME = "AP03_FLY_UAS_ID_UPDATE_TIME";
    public static final String AP03_FLY_UAS_ID_PSN_CODE = "AP03_FLY_UAS_ID_PSN_CODE";
    /**
     * 激活码
     */
    public static final String AP03_ACTIVATION_HW_CODE = "AP03_ACTIVATION_HW_CODE";
    /**
     * 激活码
     */
    public static final String AP03_ACTIVATION_PSN_CODE= "AP03_ACTIVATION_PSN_CODE";
    public static final String AP03_AIRMAP_COUNTRY = "AP03_AIRMAP_COUNTRY";

}
