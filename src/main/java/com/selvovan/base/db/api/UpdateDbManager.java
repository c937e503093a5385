/*
 * Lazily builds one DbApi whose base is the no-fly-zone URL cut back to and including its last
 * slash; for example, a/b/queryBaseList gives a/b/.
 */
package com.selvovan.base.db.api;

import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.net.RetrofitUtil;

/**
 * Holds the DbApi of the no-fly-zone server (the folder of Ap03GlobalConfig.getDbNoFlyZone()).
 */
public class UpdateDbManager {
    private static volatile UpdateDbManager instance;
    private final DbApi mDbApi;

    private UpdateDbManager() {
        String url = Ap03GlobalConfig.getDbNoFlyZone();
        mDbApi = RetrofitUtil.getInstance().getGsonService(DbApi.class, url.substring(0, url.lastIndexOf('/') + 1));
    }

    public static UpdateDbManager getInstance() {
        // Double-checked locking over the volatile field means concurrent first calls create only
        // one instance.
        if (instance == null) {
            synchronized (UpdateDbManager.class) {
                if (instance == null) {
                    instance = new UpdateDbManager();
                }
            }
        }
        return instance;
    }

    public DbApi getDbApi() {
        return mDbApi;
    }
}
