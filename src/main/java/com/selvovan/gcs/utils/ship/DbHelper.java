/*
 * Runs SQLite operations on one shared background HandlerThread. Each public method packs its
 * arguments into a WorkerArgs and posts it as a Message tagged with an event code. WorkerHandler
 * then executes the operation through DbQuery on that thread. Because every instance shares the
 * one static Looper, queued operations run one at a time in the order they are posted. Results and
 * errors reach the DbCallback on the worker thread, not on the caller's thread. An instance is
 * made with Builder.build and must be passed to initialize before getInstance returns it.
 */
package com.selvovan.gcs.utils.ship;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;

/**
 * 其他线程通过handler将数据库操作放到一个线程锁中进行操作。
 *
 */

public final class DbHelper {

    /**
     * Event codes carried in Message.what; WorkerHandler switches on them to pick the operation.
     */
    private static final int EVENT_ARG_DROP = 5;
    private static final int EVENT_ARG_QUERY = 1;
    private static final int EVENT_ARG_INSERT = 2;
    private static final int EVENT_ARG_UPDATE = 3;
    private static final int EVENT_ARG_DELETE = 4;
    private static final int DEFATULT_RETRY_COUNT = 3;

    private final String TAG = "DbHelper";
    /**
     * Static and created only once, so every DbHelper posts to the same single worker thread and
     * worker-side operations run one at a time.
     */
    private static Looper sLooper = null;
    private final Handler mWorkerThreadHandler;
    /**
     * Comes from VideoHelper.getInstance(context); the database accessors below throw
     * NullPointerException if it is null.
     */
    private SQLiteOpenHelper openHelper;
    private int retryCount = 0;
    /**
     * Set only through initialize; getInstance returns null until a built DbHelper has been passed
     * there.
     */
    private static DbHelper helper;

    private DbHelper(Context context) {
        // The lock covers both the looper check and its creation, so two constructions at the same
        // moment cannot start two HandlerThreads.
        synchronized (DbHelper.class) {
            if (null == sLooper) {
                HandlerThread thread = new HandlerThread("DbHelper");
                thread.start();
                sLooper = thread.getLooper();
            }
            this.openHelper = VideoHelper.getInstance(context);
            mWorkerThreadHandler = createHandler(sLooper);
        }
    }

    public static void initialize(DbHelper dbhelper) {
        helper = dbhelper;
    }

    private Handler createHandler(Looper looper) {
        return new WorkerHandler(looper);
    }

    public static DbHelper getInstance() {
        return helper;
    }

    /**
     * Called on the worker thread for each write event and, by drop, directly on the caller's
     * thread.
     */
    private SQLiteDatabase getWriteDatabase() {
        if (this.openHelper == null) {
            throw new NullPointerException("open helper must not null");
        }
        return this.openHelper.getWritableDatabase();
    }

    private SQLiteDatabase getReadDatabase() {
        if (this.openHelper == null) {
            throw new NullPointerException("open helper must not null");
        }
        return this.openHelper.getReadableDatabase();
    }

    /**
     * Single-row write with no callback, so the resulting row id is discarded.
     */
    public void insert(String table, ContentValues values) {
        insert(table, values, null);
    }

    public void insert(String table, ContentValues values, DbCallback<Long> callback) {
        // values is written only when valueList is null or empty; the callback receives the
        // replace result, which is the new row id or -1.
        WorkerArgs<Long> what = new WorkerArgs<>();
        what.table = table;
        what.values = values;
        what.callback = callback;
        Message message = mWorkerThreadHandler.obtainMessage();
        message.what = EVENT_ARG_INSERT;
        message.obj = what;
        mWorkerThreadHandler.sendMessage(message);
    }

    /*
    用于一次性添加多个数据库条目
     */
    public void insert(String table, List<ContentValues> valueList, DbCallback<Long> callback) {
        // With a non-empty valueList, all rows go into one transaction and the callback gets the
        // last row's result rather than a count; an empty list falls back to the single-row path
        // with values left null.
        WorkerArgs<Long> what = new WorkerArgs<>();
        what.table = table;
        what.callback=callback;
        what.valueList=valueList;
        Message message = mWorkerThreadHandler.obtainMessage();
        message.what = EVENT_ARG_INSERT;
        message.obj = what;
        mWorkerThreadHandler.sendMessage(message);
    }

    /**
     * The string is executed as raw SQL without bind arguments; the callback receives an open
     * Cursor that the handler never closes, so closing it falls to the callback.
     */
    public void query(String query, DbCallback<Cursor
            > callback) {
        WorkerArgs<Cursor> what = new WorkerArgs<>();
        what.query = query;
        what.callback = callback;
        Message message = mWorkerThreadHandler.obtainMessage();
        message.what = EVENT_ARG_QUERY;
        message.obj = what;
        mWorkerThreadHandler.sendMessage(message);
    }

    public void delete(String table, String where, String[] whereargs, DbCallback<Long> callback) {
        // The callback gets the number of rows deleted, or -1 when DbQuery.delete caught an
        // exception.
        WorkerArgs<Long> what = new WorkerArgs<>();
        what.table = table;
        what.callback = callback;
        what.where = where;
        what.whereargs = whereargs;
        Message message = mWorkerThreadHandler.obtainMessage();
        message.what = EVENT_ARG_DELETE;
        message.obj = what;
        mWorkerThreadHandler.sendMessage(message);
    }

    public void delete(String table, String where, String[] whereargs) {
        delete(table, where, whereargs, null);
    }

    public void deleteAll(String table) {
        deleteAll(table, null);
    }

    /**
     * A null where clause makes SQLite delete every row while keeping the table itself.
     */
    public void deleteAll(String table, DbCallback<Long> callback) {
        delete(table, null, null, callback);
    }

    public void drop(String table) {
        // This drop runs synchronously on the caller's thread, and then the same drop is queued
        // for the worker, whose SQLException is only logged.
        DbQuery.drop(getWriteDatabase(), table);
        WorkerArgs<Long> what = new WorkerArgs<>();
        what.table = table;
        Message message = mWorkerThreadHandler.obtainMessage();
        message.what = EVENT_ARG_DROP;
        message.obj = what;
        mWorkerThreadHandler.sendMessage(message);
    }

    /**
     * Each build call creates a new DbHelper; all of them share the one worker looper, and only
     * the one passed to initialize is returned by getInstance.
     */
    public static class Builder {
        Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public DbHelper build() {
            return new DbHelper(context);
        }
    }

    /**
     * @param <T> 表示回调的对象格式
     */
    protected static final class WorkerArgs<T> {
        public String name;
        /**
         * Each request fills only the fields its event reads: query for queries, table with values
         * or valueList for inserts, and table with where and whereargs for deletes; name is not
         * read by the handler.
         */
        public DbCallback<T> callback;
        public String query;
        public String table;
        public ContentValues values;
        public List<ContentValues> valueList;
        public String where;
        public String[] whereargs;
    }

    /**
     * Runs on the shared looper thread and finishes one message before taking the next.
     */
    protected class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // The raw type lets one handler serve both Cursor and Long callbacks.
            WorkerArgs args = (WorkerArgs) msg.obj;
            long row = -1L;
            switch (msg.what) {
                case EVENT_ARG_QUERY:
                    try {
                        Cursor query = DbQuery.query(getReadDatabase(), args.query);
                        if (null != query) {
                            // getCount forces the lazily run query to execute now on the worker
                            // thread, so SQL errors land in the catch below instead of appearing
                            // later inside the callback.
                            query.getCount();
                            if (null != args.callback) {
                                args.callback.onQuery(query);
                            }
                        } else {
                            // A null Cursor is reported as an error and is not passed to onQuery.
                            if (null != args.callback) {
                                args.callback.onError(new SQLiteException("query fail"));
                            }
                        }
                    } catch (Exception e) {
                        // Catches any Exception, including the NullPointerException thrown when
                        // the open helper is missing.
                        if (null != args.callback) {
                            args.callback.onError(e);
                        }
                    }
                    break;
                case EVENT_ARG_INSERT:
                    try {
                        // A non-empty valueList takes precedence over values.
                        if (args.valueList != null && args.valueList.size() > 0) {/*判断有没有数据，有就添加多个*/
                            row = DbQuery.insert(getWriteDatabase(), args.table, args.valueList);
                        }else {/*添加单个*/
                            row = DbQuery.insert(getWriteDatabase(), args.table, args.values);
                        }
                    } catch (SQLException e) {
                        // Only exceptions raised outside replace reach here, for example while
                        // opening the database; a failed replace has already become -1 in DbQuery
                        // and is delivered through onQuery.
                        if (null != args.callback) {
                            args.callback.onError(e);
                        }
                        return;
                    }
                    if (null != args.callback) {
                        args.callback.onQuery(row);
                    }
                    break;
                case EVENT_ARG_UPDATE:
                    // 更新事件同样以替换方式写入单条数据
                    try {
                        // where and whereargs are ignored here; which row gets replaced is decided
                        // by the primary key and UNIQUE columns in values.
                        row = DbQuery.insert(getWriteDatabase(), args.table, args.values);
                    } catch (SQLException e) {
                        if (null != args.callback) {
                            args.callback.onError(e);
                        }
                        return;
                    }
                    if (null != args.callback) {
                        args.callback.onQuery(row);
                    }
                    break;
                case EVENT_ARG_DELETE:
                    try {
                        Log.d("WorkerHandler", "EVENT_ARG_DELETE");
                        // DbQuery.delete catches failures inside its own try and returns -1, so
                        // this catch sees only errors raised outside it, such as while opening the
                        // database.
                        row = DbQuery.delete(getWriteDatabase(), args.table, args.where, args.whereargs);
                        if (null != args.callback) {
                            args.callback.onQuery(row);
                        }
                    } catch (SQLException e) {
                        if (null != args.callback) {
                            args.callback.onError(e);
                        }
                    }
                    break;
                case EVENT_ARG_DROP:
                    try {
                        // Drop requests carry no callback, so a SQLException is only logged.
                        DbQuery.drop(getWriteDatabase(), args.table);
                    } catch (SQLException e) {
                        Log.d("WorkerHandler", "e:" + e);
                    }
                    break;
            }
        }
    }
}
