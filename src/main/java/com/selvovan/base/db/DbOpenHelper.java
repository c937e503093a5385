/*
 * Opens the database through greenDAO's generated DevOpenHelper and, on a schema upgrade, replaces
 * the local file with the bundled copy and brings it up to date. onUpgrade() runs the parent
 * upgrade, deletes the file, starts copySql2App() and calls MigrationHelper on the open handle;
 * the copy's completion reopens DBManager and runs saveTimeData(), which fetches records and
 * stores the newest update_time.
 */
package com.selvovan.base.db;

import android.content.Context;

import com.selvovan.base.db.api.UpdateDbManager;
import com.selvovan.base.db.model.DaoMaster;
import com.selvovan.base.db.model.GeoDataDao;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.net.observable.StringObservable;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {


    private Context context;

    public DbOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        LogUtils.d("oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // The copy runs asynchronously, so migrate() below works on the still-open handle without
        // waiting for it.
        deleteDb();
        //参数是所有实体类的.class
        MigrationHelper.getInstance().migrate(db, GeoDataDao.class);
    }

    private void deleteDb() {
        File file = context.getDatabasePath("powerdata.db");
        if (file.exists()) {
            // copyDataBase() skips an existing file, so only a successful delete leads to a fresh
            // copy.
            if(file.delete()) {
                initSql();
            }
        }
    }

    private void initSql() {
        DBManager.copySql2App(context).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer value) {
                LogUtils.e("DbOpenHelper onNext = " + value);
            }

            @Override
            public void onError(Throwable e) {
                // Only logged: DBManager is not reopened and no sync follows.
                LogUtils.e("DbOpenHelper onError = ");
            }

            @Override
            public void onComplete() {
                LogUtils.e("DbOpenHelper onComplete...");
                // Sync may only start once the copied file is complete, because it reads the
                // newest local update_time. The session still has the deleted file open, so it
                // opens the copy first.
                DBManager.getInstance().reopen();
                saveTimeData();
            }
        });
    }


    private void saveTimeData() {
        // An empty table sends an empty string to the update call.
        final String updateTime = DBManager.getInstance().queryUpdateTime();
        // Subscribing and observing on io keeps the inserts in onNext() off the main thread.
        StringObservable.getObservable(UpdateDbManager.getInstance().getDbApi().updateDb(updateTime))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<GeoOnLineData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("DbOpenHelper geoData.size() = onSubscribe");
                    }

                    @Override
                    public void onNext(List<GeoOnLineData> geoData) {
                        DBManager.getInstance().insertOrUpdate(geoData);
                        // Re-read after each batch, so the stored time equals the table's newest
                        // update_time, the value queryByVersion() compares against.
                        String update_time = DBManager.getInstance().queryUpdateTime();
                        SharedPreferencesUtils.getInstance().saveData("PV_DATABASE_UPDATE_TIME", update_time);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("DbOpenHelper geoData.size() = onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("DbOpenHelper geoData.size() = onComplete");
                    }
                });
    }
}
