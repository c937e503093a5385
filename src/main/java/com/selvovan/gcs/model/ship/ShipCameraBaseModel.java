/*
 * Public CmdId and State; isResultSuccess treats only State 0 as success and every other value as
 * failure.
 */
package com.selvovan.gcs.model.ship;

public class ShipCameraBaseModel {
    public int CmdId;
    public int State;

    /**
     * 0 成功 其他 失败
     */
    public boolean isResultSuccess() {
        if (State == 0) {
            return true;
        }
        return false;
    }
}
