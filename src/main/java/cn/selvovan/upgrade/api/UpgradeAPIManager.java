/*
 * Lazily creates one process-wide holder of the FirmwareApi service, built once from
 * RetrofitHelper using double-checked locking.
 */
package cn.selvovan.upgrade.api;

import com.selvovan.base.net.RetrofitHelper;

public final class UpgradeAPIManager {
    /**
     * volatile lets threads that skip the synchronized block see a fully constructed instance.
     */
    private static volatile UpgradeAPIManager sFirmwareUpgradeManager = null;
    private FirmwareApi mFirmwareApi;

    private UpgradeAPIManager() {

        mFirmwareApi = RetrofitHelper.getRetrofitHelper().getService(FirmwareApi.class);
    }

    public FirmwareApi getFirmwareApi() {
        return mFirmwareApi;
    }

    public static UpgradeAPIManager getInstance() {
        if (sFirmwareUpgradeManager == null) {
            synchronized (UpgradeAPIManager.class) {
                if (sFirmwareUpgradeManager == null) {
                    sFirmwareUpgradeManager = new UpgradeAPIManager();
                }
            }
        }
        return sFirmwareUpgradeManager;
    }
}
