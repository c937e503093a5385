package com.selvovan.gcs.config;

/**
 * Parameter keys. Each constant's value is the same text as its name, and the string value is what
 * serves as the key, so values must stay unique.
 */
public class PVParameter {

	/**
	 * 接收器的FC版本
	 */
	public static final String PV_V_VER = "PV_V_VER";

	/**
	 * 接收器的状态MAVLINK code 0~7 STANDBY - CRITICAL.
	 */
	public static final String PV_V_STAT = "PV_V_STAT";

	/**
	 * 接收器的类型 xking or xhawk.
	 */
	public static final String PV_V_TYPE = "PV_V_TYPE";

	/**
	 * 接收器的RC MODE 0~1 NAVI or ??.
	 */
	public static final String PV_V_RC_MODE = "PV_V_RC_MODE";

	/**
	 * 接收器的KEY FLAG 0~9.
	 */
	public static final String PV_V_KEY_FLAG = "PV_V_KEY_FLAG";
	/**
	 * 电子围栏
	 */
	public static final String PV_GEOFENCE = "PV_GEOFENCE";

	/*********************RC********************/
	/**
	 * PV RC的电池电量0~100.
	 */
	public static final String PV_RC_BATT = "PV_RC_BATT";

	/**
	 * 当前是否连接
	 */
	public static final String PV_BS_CONNECT = "PV_BS_CONNECT";

	/**
	 * BS版本
	 */
	public static final String PV_BS_VER = "PV_BS_VER";

	/**
	 * 控制器版本(投送控制器STM32板) (128扩位1字节)
	 */
	public static final String PV_RC_VER_TG = "PV_RC_VER_TG";
	/**
	 * 控制器版本(标准控制器STM32板)(128扩位1字节)
	 */
	public static final String PV_RC_VER_STD = "PV_RC_VER_STD";

	/**
	 * 控制类型
	 */
	public static final String PV_RC_TYPE = "PV_RC_TYPE";

	/**
	 * 遥控器支持的飞行模式
	 */
	public static final String PV_RC_MODE = "PV_RC_MODE";

	/**
	 * 进出投送返航点
	 */
	public static final String PV_RO_PSN_0 = "PV_RO_PSN_0";
	/**
	 * Same meaning as PV_RO_PSN_0; the four keys differ only in the trailing index 0 to 3.
	 */
	public static final String PV_RO_PSN_1 = "PV_RO_PSN_1";
	public static final String PV_RO_PSN_2 = "PV_RO_PSN_2";
	public static final String PV_RO_PSN_3 = "PV_RO_PSN_3";

	/**
	 * 云台的连接状态(直连, 伪连接)
	 */
	public static final String PV_GIM_STATUS = "PV_GIM_STATUS";

	/**
	 * 云台版本
	 */
	public static final String PV_GIM_VER = "PV_GIM_VER";
	/**
	 * 云台模式
	 */
	public static final String PV_GIM_MODE = "PV_GIM_MODE";
	/**
	 * 云台横滚补偿
	 */
	public static final String PV_GIM_ROLL_ADJ = "PV_GIM_ROLL_ADJ";
	/**
	 * 自动标定
	 */
	public static final String PV_GIM_AUTO_CAL = "PV_GIM_AUTO_CAL";

	/**
	 * 电池温度
	 */
	public static final String PV_BATT_TEMP = "PV_BATT_TEMP";

	/**
	 * Camera SD剩余容量
	 */
	public static final String PV_CAM_SD_LEFT = "PV_CAM_SD_LEFT";

	/**
	 * Camera 可拍照数量
	 */
	public static final String PV_CAM_SD_PLEFT = "PV_CAM_SD_PLEFT";

	/**
	 * 遥控器是否 已经 升级
	 */
	public static final String PV_RC_UPDATE = "PV_RC_UPDATE";

	/**
	 *  前5个字段合并到8位, 每位均为取值0或1（0：否；1：是）
	 * 第0位：是否GPS解锁
	 *  1位:是否接受指令升级
	 *  2位:是否接收到bs改变控制器参数的指令
	 *  3位:是否触发关机
	 *  4位:是否inAir
	 *  5位:轻触，1表示已轻点开机键2次
	 *  6-15位：预留
	 */
	public static final String FLY_MODE = "FLY_MODE";

	/**
	 * 设置任务模式的接口 取值为：跳舞、AB跟随
	 */
	public static final String PV_MISSION_MODE = "PV_MISSION_MODE";

	/**
	 * 任务类型的接口 0：无任务模式，1：h航点任务 2：AB跟随 3：跳舞
	 */
	public static final String PV_MISSION_TYPE = "PV_MISSION_TYPE";

	/**
	 * RAY RC Battery
	 */
	public static final String RAY_RC_BATTER = "RAY_RC_BATTER";
	/**
	 * 深度传感器ID
	 */
	public static final String DEEP_SENSOR_ID = "DEEP_SENSOR_ID";
	/**
	 * 是否连接ray的遥控器
	 */
	public static final String RAY_RC_CONNECT = "RAY_RC_CONNECT";

}
