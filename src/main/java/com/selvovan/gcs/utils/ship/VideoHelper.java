/*
 * Opens the SQLite database holding the interest table and creates that table when the database
 * file is first made.
 */
package com.selvovan.gcs.utils.ship;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoHelper extends SQLiteOpenHelper {


    private static SQLiteOpenHelper helper;

    /**
     * Returns one shared helper per process; only the first caller's context is used to build it.
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context)
    {
        if(helper == null)
        {
            helper = new VideoHelper(context);
        }

        return helper;
    }

    public VideoHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on existing databases.
        this(context, "gcs." + "interest", null, 88);
    }

    public VideoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public VideoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // interest_latlng is UNIQUE, so no two rows can share a lat/lng string; _id grows with
        // each insert.
        db.execSQL("CREATE TABLE  interest (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, type integer, interest_desc text, interest_address text, imgfile text, interest_latlng text UNIQUE);");
    }

    /**
     * No statements run here, so a database from an older version keeps the tables it already has.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
