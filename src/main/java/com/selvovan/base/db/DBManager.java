/*
 * Owns the single greenDAO master and session over the GeoData database and wraps the reads and
 * writes on that table. The first getInstance() opens the database through DbOpenHelper, whose
 * upgrade path deletes the file and calls copySql2App(); when that copy completes, reopen() points
 * the master and session at the new file. Rows whose operating is "del" stay stored and are
 * filtered out by the list queries, and queryUpdateTime() supplies the newest update_time that is
 * kept under PV_DATABASE_UPDATE_TIME.
 */
package com.selvovan.base.db;

import android.content.Context;
import android.text.TextUtils;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.db.model.DaoMaster;
import com.selvovan.base.db.model.DaoSession;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoDataDao;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    /**
     * volatile so the double-checked getInstance() cannot hand out a partly constructed instance.
     */
    private static volatile DBManager mInstance;
    /**
     * DbOpenHelper.deleteDb() uses the same file name as a literal; both must match.
     */
    private static String DB_NAME = "powerdata.db";
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    /**
     * 静态工厂方法
     */
    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取可写数据库
     */
    private DBManager() {
        // Only getInstance() calls this, while mInstance is still null, so the check passes;
        // getWritableDatabase() may run DbOpenHelper's create or upgrade callbacks before it
        // returns.
        if (mInstance == null) {
            DbOpenHelper helper = new DbOpenHelper(BaseApplication.getInstanceApp(), DB_NAME);
            mDaoMaster = new DaoMaster(helper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
        }
    }

    /**
     * Closes the file that the session had open and opens the database file again, once
     * DbOpenHelper has put the bundled copy in its place.
     */
    void reopen() {
        // Sessions and DAOs taken before this call still refer to the closed database.
        mDaoMaster.getDatabase().close();
        DbOpenHelper helper = new DbOpenHelper(BaseApplication.getInstanceApp(), DB_NAME);
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getMaster() {
        return mDaoMaster;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Later getSession() calls return this session; greenDAO sessions keep separate entity caches,
     * so objects loaded through the old one are not shared.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }


    public List<GeoData> queryAll() {
        QueryBuilder<GeoData> builder = mDaoSession.getGeoDataDao().queryBuilder();
        // isNull is needed because in SQL NULL <> 'del' is not true, so notEq alone would also
        // drop rows with no operating value.
        builder.whereOr(GeoDataDao.Properties.Operating.isNull(), GeoDataDao.Properties.Operating.notEq("del"));
       return builder.list();
    }

    public List<GeoData> queryByVersion(String updateTime) {
        String lastTime = SharedPreferencesUtils.getInstance().getString("PV_DATABASE_UPDATE_TIME", "");
        LogUtils.e("=== lastTime" + lastTime + "   " + updateTime);
        // With no stored time, no argument, or equal times, an empty list is returned without
        // querying.
        if (TextUtils.isEmpty(lastTime) || TextUtils.isEmpty(updateTime) || lastTime.equals(updateTime)) {
            return new ArrayList<>();
        }
        QueryBuilder<GeoData> builder = mDaoSession.getGeoDataDao().queryBuilder();
        // 筛选掉删除的数据
        builder.whereOr(GeoDataDao.Properties.Operating.isNull(), GeoDataDao.Properties.Operating.notEq("del"));
        // greenDAO ANDs this with the whereOr above. Times compare as strings, which follows time
        // order only for one fixed-width format: for argument T1 and stored time T2, rows with T1
        // ≤ update_time ≤ T2 return, none when T1 is after T2.
        builder.where(builder.and(GeoDataDao.Properties.Update_time.le(lastTime), GeoDataDao.Properties.Update_time.ge(updateTime)));
        return builder.list();
    }

    /**
     * Returns the non-deleted rows strictly inside a fixed update_time window and logs their
     * count.
     */
    public List<GeoData> test(String updateTime) {
        String lastTime = SharedPreferencesUtils.getInstance().getString("PV_DATABASE_UPDATE_TIME", "");
        QueryBuilder<GeoData> builder = mDaoSession.getGeoDataDao().queryBuilder();
        // 筛选掉删除的数据
        builder.whereOr(GeoDataDao.Properties.Operating.isNull(), GeoDataDao.Properties.Operating.notEq("del"));
        builder.where(builder.and(GeoDataDao.Properties.Update_time.lt("2019-07-17 18:46:53"), GeoDataDao.Properties.Update_time.gt("2019-07-17 18:37:20")));
        List<GeoData> data = builder.list();
        LogUtils.e("lastTime  data.size() = " + data.size());
        return data;
    }

    public String queryUpdateTime() {
        // 最大的更新时间
        GeoData lastData = null;
        // Descending order with limit(1) fetches only the newest row, deleted ones included; an
        // empty table gives an empty string.
        List<GeoData> lastGeoData = mDaoSession.getGeoDataDao().queryBuilder()
                .orderDesc(GeoDataDao.Properties.Update_time)
                .limit(1)
                .build()
                .list();
        if (lastGeoData != null && lastGeoData.size() > 0) {
            lastData = lastGeoData.get(0);
        }

        return lastData == null ? "" : lastData.update_time;
    }

    public GeoData selectById(long id) {
        List<GeoData> list = mDaoSession.getGeoDataDao().queryRaw(" where id = ?", String.valueOf(id));
        // First matching row, or null when none match.
        return list == null || list.isEmpty() ? null : list.get(0);
    }




    /**
     * Each record becomes a new GeoData written with insertOrReplace(), so a row with the same key
     * is overwritten, not duplicated; "del" records are stored too. data must not be null; an
     * empty list writes nothing.
     */
    public void insertOrUpdate(List<GeoOnLineData> data) {
        GeoData geoData;
        for(GeoOnLineData onLineData: data) {
            geoData = new GeoData();
            geoData.id = onLineData.get_id();
            geoData.city = onLineData.getCity();
            geoData.update_time = onLineData.getUpdate_time();
            geoData.geometry = String.valueOf(onLineData.getGeometry());
            geoData.color = onLineData.getColor();
            geoData.country = onLineData.getCountry();
            geoData.description = onLineData.getDescription();
            geoData.operating = onLineData.getOperating();
            geoData.height = onLineData.getHeight();
            geoData.layer_type = onLineData.getLayer_type();
            geoData.nofly_level = onLineData.getNofly_level();
            geoData.point = String.valueOf(onLineData.getPoint());
            geoData.radius = onLineData.getRadius();
            geoData.url = onLineData.getUrl();
            geoData.name = onLineData.getName();
            geoData.xmax = onLineData.getXmax();
            geoData.xmin = onLineData.getXmin();
            geoData.ymax = onLineData.getYmax();
            geoData.ymin = onLineData.getYmin();
            LogUtils.e("saveTimeData", "insertOrUpdate = " + mDaoSession.getGeoDataDao().insertOrReplace(geoData) + "  " + geoData.update_time);
        }
    }


    /**
     * Nothing is copied until subscription; the copy runs on an io thread and progress, completion
     * and errors arrive on the main thread.
     */
    public static Observable<Integer> copySql2App(final Context context) {
        return Observable.create(
                (ObservableOnSubscribe<Integer>) emitter -> {
                    copyDataBase(context, emitter);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * An existing database file is never overwritten: then only onComplete() is sent.
     */
    private static void copyDataBase(Context context, ObservableEmitter<Integer> observer) {
        InputStream myInput = null;
        int progress = 0;
        int oldProgress = 0;
        try {
            myInput = context.getResources().openRawResource(R.raw.powerdata);//R.raw开头sql文件

            File dbFile = context.getDatabasePath(DB_NAME);
            LogUtils.e("outFileName = " + dbFile.getAbsolutePath() + !dbFile.exists());
            if (!dbFile.exists()) {
                File dbDir = new File(dbFile.getParent());
                if (!dbDir.exists()) {
                    dbDir.mkdirs();
                }
                OutputStream myOutput = new FileOutputStream(dbFile);
                byte[] buffer = new byte[1024];
                int length;
                // available() is taken as the resource's total size for the percentages.
                int totalBytes = myInput.available();
                int copiedBytes = 0;
                while ((length = myInput.read(buffer)) > 0) {
                    copiedBytes = copiedBytes + length;
                    myOutput.write(buffer, 0, length);
                    // Integer percentage: with 204800 bytes, the first 1024-byte chunk gives
                    // 1024*100/204800 = 0, the second 1. Zero is sent for every chunk that rounds
                    // to 0, since oldProgress stays 0; each later value once.
                    progress = (copiedBytes * 100 / totalBytes);
                    if (progress == 0 && oldProgress == 0) {
                        observer.onNext(progress);
                    } else if (oldProgress != progress) {
                        observer.onNext(progress);
                        oldProgress = progress;
                    }
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
                observer.onComplete();
                LogUtils.e("onComplete =  emitter.onComplete() = ");
            } else {
                myInput.close();
                observer.onComplete();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            observer.onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            observer.onError(e);
        }
    }
}
