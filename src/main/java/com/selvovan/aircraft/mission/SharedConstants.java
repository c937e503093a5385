/*
 * String constants used as lookup keys. Every value is identical to its field name except the four
 * SMART_FOLLOW_NO_REMINDER keys, whose text leaves out NO_, so any code that writes or reads one
 * of these keys by its literal text must use the value, not the field name.
 */
package com.selvovan.aircraft.mission;

public class SharedConstants {
    public static final String NEW_MODE_FLAG = "NEW_MODE_FLAG";    // 新模式提示
    public static final String CURRENT_MODE = "CURRENT_MODE"; // 当前模式
    public static final String WATER_MODE = "WATER_MODE"; // 补水模式
    public static final String CHONG_TIAN_REMINDER = "CHONG_TIAN_REMINDER"; // 冲天提醒
    public static final String JIAN_YUAN_REMINDER = "JIAN_YUAN_REMINDER"; // 减员提醒
    public static final String TUO_YUAN_REMINDER = "TUO_YUAN_REMINDER"; // 脱员提醒
    public static final String HUAN_RAO_REMINDER = "HUAN_RAO_REMINDER"; // 环绕提醒
    public static final String LUO_XUAN_REMINDER = "LUO_XUAN_REMINDER"; // 螺旋提醒
    public static final String INTEREST_REMINDER = "INTEREST_REMINDER"; // 趣味提醒
    /**
     * The four smart-flight reminder keys share one comment but are distinct keys, the base one
     * plus _P, _L and _WATER suffixes, so each variant is stored and read on its own.
     */
    public static final String SMART_FOLLOW_NO_REMINDER = "SMART_FOLLOW_REMINDER"; // 智能飞行不再提醒
    public static final String SMART_FOLLOW_NO_REMINDER_P = "SMART_FOLLOW_REMINDER_P"; // 智能飞行不再提醒
    public static final String SMART_FOLLOW_NO_REMINDER_L = "SMART_FOLLOW_REMINDER_L"; // 智能飞行不再提醒
    public static final String SMART_FOLLOW_NO_REMINDER_WATER = "SMART_FOLLOW_REMINDER_WATER"; // 智能飞行不再提醒
    public static final String DV_VIDEO_RESOLUTION = "DV_VIDEO_RESOLUTION";// dv接口传递的视频、拍照分辨率
    public static final String AIR_GUIDE = "AIR_GUIDE"; // 空地引导结束
    public static final String BARRIER_INFO = "BARRIER_INFO";// 智能避障
    public static final String AIR_MAP_GUIDE = "AIR_MAP_GUIDE"; // 地图进入FPV、FPV进入地图引导
    public static final String DELAY_MODE_1 = "DELAY_MODE_1";// 是否为延时摄影其他模式
    public static final String DELAY_MODE_2 = "DELAY_MODE_2";// 是否为延时摄影航线模式
    public static final String DELAY_MODE_3 = "DELAY_MODE_3";// 进入前记录TP
    public static final String DELAY_MODE_4 = "DELAY_MODE_4";// 是否为延时摄影航点模式
}
