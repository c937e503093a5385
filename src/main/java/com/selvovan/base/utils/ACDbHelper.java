/*
 * Wraps one xUtils DbManager for the SQLite database gcs_activite_info, version 1, behind a lazily
 * created singleton. Each data method is synchronized on the single instance, so calls from
 * different threads run one at a time. Caught exceptions are turned into a false or null result,
 * usually after printing the stack trace, so callers must check the return value rather than
 * catch.
 */
package com.selvovan.base.utils;

import com.selvovan.base.model.MediaModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * @desc 数据库初始化
 * 如果有多个数据库，新建dbHelper即可
 */
public class ACDbHelper {

    private static volatile ACDbHelper dbHelper;
    private DbManager db;
    private final String dbname = "gcs_activite_info";

    /**
     * This is an instance field initializer, so it runs before the constructor body; that ordering
     * is what lets the constructor hand a finished config to x.getDb.
     */
    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(dbname)
            .setDbVersion(1)
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // Runs on every open; write-ahead logging on the Android SQLiteDatabase lets
                    // reads go on while a write is in progress.
                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {

                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    // Only a rising version, for example raising setDbVersion from 1 to 2, drops
                    // the MediaModel table and all its rows; other tables are left alone and a
                    // failed drop is ignored.
                    if (oldVersion < newVersion) {
                        try {
                            db.dropTable(MediaModel.class);
                        } catch (Exception e) {
                        }
                    }
                }
            });

    private ACDbHelper() {
        try {
            db = x.getDb(daoConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ACDbHelper getInstance() {
        // The outer check skips locking once the helper exists. The inner check stops two threads
        // that both saw null from building two helpers. volatile makes sure the published object
        // is fully built.
        if (dbHelper == null) {
            synchronized (ACDbHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new ACDbHelper();
                }
            }
        }
        return dbHelper;
    }

    /**
     * 单条存储数据
     *
     * @param entity
     * @return
     */
    public synchronized boolean save(Object entity) {
        try {
            db.save(entity);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 批量集合数据存储
     *
     * @param list
     * @return
     */
    public synchronized boolean saveAll(List<?> list) {
        try {
            // The whole list goes through the same save(Object) call used for single entities.
            db.save(list);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除单条数据
     *
     * @param entity
     */
    public synchronized boolean delete(Object entity) {
        try {
            db.delete(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 删除集合数据
     *
     * @param list
     */
    public synchronized boolean deleteAll(List<?> list) {
        try {
            db.delete(list);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 更新整条数据
     *
     * @param entity
     */
    public synchronized boolean update(Object entity) {
        try {
            // This calls saveOrUpdate, not update, so an entity not yet in the table is written
            // instead of being rejected.
            db.saveOrUpdate(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 更新多条数据
     *
     * @param list
     */
    public synchronized boolean upDataAll(List<?> list) {
        try {
            db.saveOrUpdate(list);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 更新单各属性
     *
     * @param entity
     * @param props
     */
    public synchronized boolean update(Object entity, String... props) {
        try {
            // Only the columns named in props are written; the rest of the stored row keeps its
            // values.
            db.update(entity, props);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询单条数据
     *
     * @param cls
     * @param id  主键id
     * @param <T>
     */
    public synchronized <T> Object searchOne(Class<T> cls, int id) {
        try {
            // The one-element "in" list acts like id = the given id. The result is typed Object,
            // so callers must cast it, and null also signals an error.
            return db.selector(cls).where("id", "in", new int[]{id}).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询多条数据
     *
     * @param cls
     * @param <T>
     */
    public synchronized <T> List<T> search(Class<T> cls) {
        try {
            return db.selector(cls).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null here means the query failed, which callers can tell apart from an empty list.
        return null;
    }

    /**
     * 查询多条数据并给与id倒叙排序
     *
     * @param cls
     * @param <T>
     */
    public synchronized <T> List<T> searchDesc(Class<T> cls) {
        try {
            // A true second argument sorts by id in descending order, highest id first; failures
            // return null without printing.
            return db.selector(cls).orderBy("id", true).findAll();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized <T> List<T> searchCriteria(Class<T> cls, String columnName, String targe) {
        try {
            // Builds the condition column = value, passing the value as a String, and returns
            // every matching row, or null on failure.
            return db.selector(cls).where(WhereBuilder.b(columnName, "=", targe)).findAll();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 更新或者存储数据，当不存在会存储
     *
     * @param entity
     */
    public synchronized boolean replace(Object entity) {
        try {
            // Writes the entity with replace semantics, so an existing row with the same key is
            // overwritten and a missing one is inserted.
            db.replace(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 更新或者存储list数据，当不存在会存储
     *
     * @param entity
     */
    public synchronized boolean replaceAll(Object entity) {
        try {
            // This is the same single db.replace call as replace; the parameter is typed Object,
            // so a List is handed straight through.
            db.replace(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
