/*
 * Wraps one xUtils database behind a lazily created shared instance, for saving, updating,
 * replacing, deleting and querying entities. The constructor opens the database from daoConfig,
 * whose open listener turns on write-ahead logging. Every data method is synchronized on the
 * instance, so calls run one at a time. Each method catches the library's exceptions and reports
 * them as a false or null result.
 */
package com.selvovan.gcs.utils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ACDbHelper {

    /**
     * Marked volatile so that the double-checked locking in getInstance never hands out a
     * reference to a half-built helper.
     */
    private static volatile ACDbHelper dbHelper;
    private DbManager db;
    private final String dbname="gcs_activite_info";

    /**
     * Instance field initializer, so it is built before the constructor body passes it to x.getDb.
     */
    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(dbname)
            // 不设置dbDir时, 默认存储在app的私有目录.
            .setDbVersion(1)
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                // Empty upgrade hook: raising the version runs no migration code here.
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });

    private ACDbHelper() {
        // If opening fails, the stack trace is printed and db stays null. Later calls then hit a
        // NullPointerException, which methods that catch only DbException let escape.
        try {
            db = x.getDb(daoConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ACDbHelper getInstance() {
        if (dbHelper == null) {
            synchronized (ACDbHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new ACDbHelper();
                }
            }
        }
        return dbHelper;
    }

    // 保存实体
    public synchronized boolean save(Object entity) {
        try {
            db.save(entity);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    //保存实体集合
    public synchronized boolean saveAll(List<?> entities) {
        try {
            db.save(entities);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    //删除
    public synchronized boolean delete(Object object) {
        try {
            db.delete(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //删除集合
    public synchronized boolean deleteAll(List<?> entities) {
        try {
            db.delete(entities);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    //更新
    public synchronized boolean update(Object object) {
        // saveOrUpdate inserts when no row matches and otherwise updates the row; the overload
        // below updates only the named columns.
        try {
            db.saveOrUpdate(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean upDataAll(List<?> entities) {
        try {
            db.saveOrUpdate(entities);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    //更新某一列
    public synchronized boolean update(Object object, String... columnName) {
        try {
            db.update(object, columnName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Filters the id column with an IN list of the single value i and returns the first match, or
     * null if any exception is caught.
     */
    public synchronized <T> Object searchOne(Class<T> clz, int i) {
        try {
            Object object = db.selector(clz).where("id", "in", new int[]{i}).findFirst();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public synchronized <T> List<T> search(Class<T> clz) {
        try {
            List<T> object = db.selector(clz).findAll();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Sorted by id descending; failures here return null without printing, as in searchCriteria.
     */
    public synchronized <T> List<T> searchDesc(Class<T> clz) {
        try {
            List<T> object = db.selector(clz).orderBy("id", true).findAll();
            return object;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Builds a single equality condition, name = value, and returns every matching row.
     */
    public synchronized <T> List<T> searchCriteria(Class<T> clz, String name, String value) {
        try {
            List<T> object = db.selector(clz).where(WhereBuilder.b(name, "=", value)).findAll();
            return object;
        } catch (Exception e) {
            return null;
        }

    }

    //存在：更新     不存在：添加
    public synchronized boolean replace(Object object) {
        try {
            db.replace(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Makes the same db.replace call as replace, with the argument passed unchanged.
     */
    public synchronized boolean replaceAll(Object object) {
        try {
            db.replace(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
