/*
 * Holds string constants, most of which are their field names in lower case. IS_WATER_FOLLOW_MODE
 * and FLY_ISARM_NOTIFY keep upper case, and the LAPSE_ fields drop that prefix from their values.
 * Every field is a compile-time constant, so javac copies each value into every referencing class.
 */
package com.selvovan.base.constant;

public class LiveDataConstant {

    // IS_WATER_FOLLOW_MODE
    public static final String IS_WATER_FOLLOW_MODE = "IS_WATER_FOLLOW_MODE";

    // AIR MAIN MODE
    public static final String AIR_MAIN_MODE = "air_main_mode";

    /**
     * The value stays in upper case like the field name, unlike most values here.
     */
    public static final String FLY_ISARM_NOTIFY = "FLY_ISARM_NOTIFY";

    public static final String AVOID_MANUAL_OPEN_AND_MODE_E = "avoid_manual_open_and_mode_e";

    // 跟随避障确认分辨率成功
    public static final String AVOID_FOLLOW_OPEN_CHECK_RESOLUTION = "avoid_follow_open_check_resolution";

    //  跟随避障，更改了开关
    public static final String AVOID_FOLLOW_OPEN = "avoid_follow_open";

    // 跟随避障警告
    public static final String AVOID_FOLLOW_WARNING = "avoid_follow_warning";

    public static final String LAPSE_INTERVAL = "lapse_interval";
    /**
     * From here down the values shorten the field names, e.g. LAPSE_TRAIL_CURRENT_SUIT_STATUS
     * holds just "suit_status", so match on the value rather than on the field name.
     */
    public static final String LAPSE_VIDEO_LENGTH = "video_length";
    public static final String LAPSE_TRAIL_DATA = "trail_data";
    public static final String LAPSE_TRAIL_CURRENT_SUIT_STATUS = "suit_status";
    public static final String LAPSE_TRAIL_TOTAL_DISTANCE = "total_distance";
    public static final String LAPSE_TRAIL_SPEED = "trail_speed";
    public static final String LAPSE_TRAIL_TIME = "trail_time";
    public static final String LAPSE_LAT_LON_MODEL = "lat_lon_model";
    public static final String LAPSE_ANGLE_MODEL = "angle_model";
    public static final String LAPSE_HEIGHT_SPEED_MODEL = "height_speed";

    public static final String LAPSE_FIND_MATCH_PAIR = "match_pair";


    /**
     * The value reverses the word order of the field name: "ned_local_position".
     */
    public static final String LAPSE_LOCAL_NED_POSITION = "ned_local_position";

    // 固件更新
    public static final String OTA_FORCE_UPDATE = "ota_force_update";

    // im消息
    public static final String USER_MESSAGE_COUNT = "message_count";
}
