/*
 * Builds the GeoDataDao from a per-session copy of the master's config and registers it as the DAO
 * for GeoData.
 */
package com.selvovan.base.db.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session on the no-fly-zone database: holds the DAOs.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig geoDataDaoConfig;
    private final GeoDataDao geoDataDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that each session gets its own identity scope. get() returns
        // null, and clone() then throws, if GeoDataDao was never registered.
        geoDataDaoConfig = daoConfigMap.get(GeoDataDao.class).clone();
        geoDataDaoConfig.initIdentityScope(type);
        geoDataDao = new GeoDataDao(geoDataDaoConfig, this);
        registerDao(GeoData.class, geoDataDao);
    }

    public void clear() {
        // Empties only this session's cached entities; the rows in the database stay.
        geoDataDaoConfig.clearIdentityScope();
    }

    public GeoDataDao getGeoDataDao() {
        return geoDataDao;
    }
}
