/*
 * Declares listener interfaces for no-fly-zone handling on the ap03 gimbal: one reports sending a
 * no-fly-zone file, the other the results of realtime and output zone setup, version reads and
 * sqlite storage. Each int status constant has its own method. In-progress and failure states
 * carry a number argument instead of a constant per value.
 */
package com.selvovan.natives.callback;

public class NoFlyZoneCallback {
    /**
     * ap03云台设置禁飞区文件发送状态
     */
    public interface Ap03NotifyOnSendNoFlyZoneFileStatusListener {
        /**
         * Codes 0 to 2 cover the data transfer and 3 and 4 the MD5 check.
         */
        int NOFLYZONE_STATUS_SEND_DATA_SUCCESS = 0;
        int NOFLYZONE_STATUS_SEND_DATA_FAILED = 1;
        int NOFLYZONE_STATUS_SENDING_DATA = 2;
        int NOFLYZONE_STATUS_CHECK_MD5_SUCCESS = 3;
        int NOFLYZONE_STATUS_CHECK_MD5_FAILED = 4;

        void setNoflyzoneStatusSendDataSuccess();//发送成功
        void setNoflyzoneStatusSendDataFailed(int retryCount);//发送失败
        /**
         * Progress arrives as an int percentage through this one method rather than as code 2
         * alone.
         */
        void setNoflyzoneStatusSendingData(int percentage);
        void setNoflyzoneStatusCheckMd5Success();
        void setNoflyzoneStatusCheckMd5Failed();
    }

    /**
     * ap03禁飞区操作结果
     * {
     * 0:实时禁飞区设置失败
     * 1:实时禁飞区设置超时
     * 2:实时禁飞区正在设置
     * 3:实时禁飞区设置成功
     * 4:输出禁飞区设置失败
     * 5:输出禁飞区设置超时
     * 6:输出禁飞区正在设置
     * 7:输出禁飞区设置成功
     * 8:输出禁飞区版本读取失败
     * 9:输出禁飞区版本读取超时
     * 10:输出禁飞区版本读取成功
     * 11:输出禁飞区版本sqlite状态读取失败
     * 12:输出禁飞区版本sqlite状态读取超时
     * 13:输出禁飞区版本sqlite状态读取中
     * 14:输出禁飞区版本sqlite状态读取成功
     * }
     */
    public interface Ap03NotifyOnNoFlyZoneOperateResultListener {
        /**
         * The constants equal the numbers in the table above. Groups run failed, timeout,
         * progress, success: realtime is 0 to 3 and output is 4 to 7. The version group has no
         * progress code, so it spans only 8 to 10, and the sqlite group then starts at 11 and ends
         * at 14.
         */
        int NOFLY_ZONE_OPERATE_STATUS_REALTIME_FAILED = 0;
        int NOFLY_ZONE_OPERATE_STATUS_REALTIME_TIMEOUT = 1;
        int NOFLY_ZONE_OPERATE_STATUS_REALTIME_PROGRESS = 2;
        int NOFLY_ZONE_OPERATE_STATUS_REALTIME_SUCCESS = 3;
        int NOFLY_ZONE_OPERATE_STATUS_FACTORY_FAILED = 4;
        int NOFLY_ZONE_OPERATE_STATUS_FACTORY_TIMEOUT = 5;
        int NOFLY_ZONE_OPERATE_STATUS_FACTORY_PROGRESS = 6;
        int NOFLY_ZONE_OPERATE_STATUS_FACTORY_SUCCESS = 7;
        int NOFLY_ZONE_OPERATE_STATUS_VERSION_FAILED = 8;
        int NOFLY_ZONE_OPERATE_STATUS_VERSION_TIMEOUT = 9;
        /**
         * Only the version success callback brings data back, as a String version, while the other
         * outcomes carry nothing or a percentage.
         */
        int NOFLY_ZONE_OPERATE_STATUS_VERSION_SUCCESS = 10;
        int NOFLY_ZONE_OPERATE_STATUS_FACTORY_SQLITE_FAILED = 11;
        int NOFLY_ZONE_OPERATE_STATUS_FACTORY_SQLITE_TIMEOUT = 12;
        int NOFLY_ZONE_OPERATE_STATUS_FACTORY_SQLITE_PROGRESS = 13;
        int NOFLY_ZONE_OPERATE_STATUS_FACTORY_SQLITE_SUCCESS = 14;
        /**
         * 实时禁飞区设置失败回调
         */
        void setNoflyZoneOperateStatusRealtimeFailed();
        /**
         * 实时禁飞区设置超时回调
         */
        void setNoflyZoneOperateStatusRealtimeTimeout();
        /**
         * 实时禁飞区正在设置回调
         */
        void setNoflyZoneOperateStatusRealtimeProgress(int percentage);
        /**
         * 实时禁飞区设置成功回调
         */
        void setNoflyZoneOperateStatusRealtimeSuccess();
        /**
         * 输出禁飞区设置失败
         */
        void setNoflyZoneOperateStatusFactoryFailed();
        /**
         * 输出禁飞区设置超时
         */
        void setNoflyZoneOperateStatusFactoryTimeout();
        /**
         * 输出禁飞区设置过程百分比
         */
        void setNoflyZoneOperateStatusFactoryProgress(int percentage);
        /**
         * 输出禁飞区设置成功
         */
        void setNoflyZoneOperateStatusFactorySuccess();
        /**
         * 输出禁飞区版本获取失败
         */
        void setNoflyZoneOperateStatusVersionFailed();
        /**
         * 输出禁飞区版本获取超时
         */
        void setNoflyZoneOperateStatusVersionTimeout();
        /**
         * 输出禁飞区版本获取成功
         */
        void setNoflyZoneOperateStatusVersionSuccess(String version);
        /**
         * 输出禁飞区版本sqlite存储操作失败
         */
        void setNoflyZoneOperateStatusFactorySqliteFailed();
        /**
         * 输出禁飞区版本sqlite正在存储操作
         */
        void setNoflyZoneOperateStatusFactorySqliteProgress(int percentage);
        /**
         * 输出禁飞区版本sqlite存储成功操作
         */
        void setNoflyZoneOperateStatusFactorySqliteSuccess();
        /**
         * 输出禁飞区版本sqlite存储操作超时
         */
        void setNoflyZoneOperateStatusFactorySqliteTimeout();
    }
}
