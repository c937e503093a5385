/*
 * Wraps one xUtils DbManager over the gcs_media_info database behind a lazily created singleton.
 * The constructor sets schema version 2 and turns on write-ahead logging when the database opens.
 * On a 1 to 2 upgrade it moves MedioModel rows into the form returned by
 * MediaManagerHelper.convertOldMediaModel before dropping the old table. Most data methods lock
 * the instance, forward to DbManager and turn exceptions into false or null, so callers see
 * failure only through those return values.
 */
package com.selvovan.base.utils;

import com.selvovan.base.model.MedioModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbHelper {
    private static final String TAG = "DbHelper";
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile DbHelper dbHelper;
    /**
     * Stays null if x.getDb throws in the constructor.
     */
    private DbManager db;
    DbManager.DaoConfig daoConfig;
    private static final String dbname = "gcs_media_info";

    private DbHelper() {

        // 1.配置数据库参数
        daoConfig = new DbManager.DaoConfig()
                .setDbName(dbname) //设置数据库名
                .setDbVersion(2)     //设置数据库版本，版本升高时触发DbUpgradeListener
                .setDbOpenListener(new DbManager.DbOpenListener() {//数据库open的监听
                    @Override
                    public void onDbOpened(DbManager db) {
                        //开启数据库支持多线程操作
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {//数据库升级的监听
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // Only the exact 1 to 2 step migrates; any other version pair leaves the
                        // data as it is.
                        if (oldVersion == 1 && newVersion == 2) {
                            try {
                                // 查询所有旧版本数据
                                List<MedioModel> oldModels = db.selector(MedioModel.class).findAll();
                                if (oldModels != null) {
                                    List<Object> newList = new ArrayList<>();
                                    for (MedioModel oldMode : oldModels) {
                                        // The converted list is saved before the old table is
                                        // dropped, so a failed save leaves MedioModel in place.
                                        // Any exception here is ignored.
                                        Object newModel = MediaManagerHelper.convertOldMediaModel(oldMode);
                                        newList.add(newModel);
                                    }
                                    db.save(newList);
                                    db.dropTable(MedioModel.class);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
        //使用XUtils3的对象映射功能
        try {
            db = x.getDb(daoConfig);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the second check inside the lock stops two first callers from each
     * building a DbManager.
     */
    public static DbHelper getInstance() {

        if (dbHelper == null) {
            synchronized (DbHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DbHelper();
                }
            }
        }

        return dbHelper;
    }


    /**
     * 增加
     * 保存一个单一对象数据
     */
    public synchronized boolean save(Object object) {

        // Returns true once DbManager.save returns; a DbException is printed and reported as
        // false.
        try {
            db.save(object);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 保存多条数据
     */
    public synchronized boolean saveAll(List<?> dataArray) {

        // The whole list goes to DbManager in a single call.
        try {
            db.save(dataArray);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 删除一个单一对象数据
     */
    public synchronized boolean delete(Object object) {

        // Removes the row matching the object; any exception, not only DbException, becomes false.
        try {
            db.delete(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除数据库中多条数据
     */
    public synchronized boolean deleteAll(List<?> dataArray) {

        try {
            db.delete(dataArray);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes every row of the class whose column columnName equals value. Returns false on any error.
     */
    public synchronized boolean deleteCriteria(Class<?> clazz, String columnName, String value) {


        try {
            db.delete(
                    clazz,
                    WhereBuilder.b(columnName, "=", value)
            );
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 更新
     * 修改保存一个单一对象数据
     */
    public synchronized boolean update(Object object) {

        // saveOrUpdate inserts the object when no row with its id exists and updates that row
        // otherwise.
        try {
            db.saveOrUpdate(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改保存多条数据
     */
    public synchronized boolean upDataAll(List<?> dataArray) {

        try {
            db.saveOrUpdate(dataArray);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Writes only the named columns of the row matching the object; other columns keep their
     * stored values.
     */
    public synchronized boolean update(Object object, String... columnNames) {
        try {
            db.update(object,
                    columnNames);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 查询单条
     * 根据id
     */
    public synchronized <T> Object searchOne(Class<T> clazz, int id) {

        try {
            // id in {id} matches the same rows as id = id, and findFirst yields null when none
            // match. The row comes back as Object, so callers must cast it.
            return db.selector(clazz)
                    .where("id", "in", new int[]{id})
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 查询单条
     * 根据Path
     */
    public synchronized <T> T searchImageByPath(Class<T> clazz, String imagePath) {

        try {
            // Exact match on imagePath; returns null if there is no such row or on error.
            return db.selector(clazz)
                    .where("imagePath", "in", new String[]{imagePath})
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as searchImageByPath, on the videoPath column.
     */
    public synchronized <T> T searchVideoByPath(Class<T> clazz, String videoPath) {

        try {
            return db.selector(clazz)
                    .where("videoPath", "in", new String[]{videoPath})
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 查询多条
     * 根据tag查询，按modifyTime倒序
     */
    public synchronized <T> List<T> search(Class<T> clazz, int tag) {
        try {
            // tag is passed as its decimal string, so 3 becomes "3". orderBy with true sorts
            // modifyTime descending, newest first. Errors return null without a stack trace.
            return db.selector(clazz)
                    .where("tag", "in", new String[]{tag + ""})
                    .orderBy("modifyTime", true)
                    .findAll();

        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Every row of clazz, or null on error.
     */
    public <T> List<T> search(Class<T> clazz) {
        try {
            return db.selector(clazz).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every row ordered by id descending, so the highest id comes first; null on error.
     */
    public synchronized <T> List<T> searchDesc(Class<T> clazz) {
        try {
            return db.selector(clazz)
                    .orderBy("id", true)
                    .findAll();

        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Rows whose column columnName equals value. Returns null on error.
     */
    public synchronized <T> List<T> searchCriteria(Class<T> clazz, String columnName, String value) {
        try {
            return db.selector(clazz)
                    .where(WhereBuilder.b(columnName, "=", value))
                    .findAll();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Hands the object to DbManager.replace; returns true once that returns, false on any
     * exception.
     */
    public synchronized boolean replace(Object object) {

        try {
            db.replace(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards its argument to db.replace exactly as replace does, so a List reaches DbManager
     * unchanged.
     */
    public synchronized boolean replaceAll(Object object) {

        try {
            db.replace(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
