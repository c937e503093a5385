/*
 * Thin wrappers over SQLiteDatabase, called by DbHelper, for raw queries, replace-based inserts,
 * deletes, updates and DROP TABLE. Inserts and deletes run inside a transaction and return -1 on a
 * caught failure instead of throwing.
 */
package com.selvovan.gcs.utils.ship;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

/**
 * 数据库操作集合，不对外，只提供内部调用
 *
 */

final class DbQuery {

    private DbQuery() {

    }

    /**
     * The parameter named table holds the whole SQL statement, which runs with no bind arguments.
     */
    static Cursor query(SQLiteDatabase db, String table) {
        return db.rawQuery(table, null
        );
    }

    static long insert(SQLiteDatabase db, String table, ContentValues values) throws SQLException {

        db.beginTransaction();
        long row = -1L;
        try {
            // replace acts as INSERT OR REPLACE: a row that clashes on the primary key or a UNIQUE
            // column is removed and the new row inserted, returning the new row id or -1.
            row = db.replace(table, null, values);
            Log.d("WorkerHandler", "row:" + row);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            row = -1L;
        } finally {
            db.endTransaction();
        }
        return row;
    }

    static long insert(SQLiteDatabase db, String table, List<ContentValues> valueList){
        db.beginTransaction();
        long row = -1L;
        try {
            // replace reports its own errors as -1 without throwing, so one bad row does not stop
            // the loop; the value returned is the last row's result.
            for(ContentValues value : valueList){
                row = db.replace(table, null, value);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            row = -1L;
        } finally {
            db.endTransaction();
        }
        return row;
    }

    static long delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        db.beginTransaction();
        long row = -1L;
        try {
            row = db.delete(table, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        Log.d("DbQuery", "row:" + row);
        return row;
    }

    static long update(SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereargs) {
        // Runs outside any transaction and returns the number of rows changed.
        return db.update(table, values, whereClause, whereargs);
    }

    static void drop(SQLiteDatabase db, String table) {
        db.execSQL("DROP TABLE " + table);
    }
}
