/*
 * Callback for no-fly zone operations in realtime, factory, version and factory sqlite stages.
 * Each stage reports timeout, failure and success, and every stage except version also reports an
 * int progress.
 */
package com.selvovan.sdk.callback;

public interface Ap03NoFlyOpreateResultListener {
     void setNoflyZoneOperateStatusRealtimeProgress(int progress);
     void setNoflyZoneOperateStatusRealtimeTimeout();
     void setNoflyZoneOperateStatusRealtimeFailed();
     void setNoflyZoneOperateStatusRealtimeSuccess();
     void setNoflyZoneOperateStatusFactoryProgress(int progress);
     void setNoflyZoneOperateStatusFactoryTimeout();
     void setNoflyZoneOperateStatusFactoryFailed();
     void setNoflyZoneOperateStatusFactorySuccess();
     void setNoflyZoneOperateStatusVersionFailed();
     /**
      * Only this success method carries a value, the current version as a string.
      */
     void setNoflyZoneOperateStatusVersionSuccess(String sqliteCurrentVSCodeValue);
     void setNoflyZoneOperateStatusVersionTimeout();
     void setNoflyZoneOperateStatusFactorySqliteTimeout();
     void setNoflyZoneOperateStatusFactorySqliteProgress(int progress);
     void setNoflyZoneOperateStatusFactorySqliteFailed();
     void setNoflyZoneOperateStatusFactorySqliteSuccess();
}
