/*
 * For each DAO class given, reads the table's current column names and copies its rows into a
 * NAME_TEMP table. It then drops and recreates the table through the DAO's static dropTable and
 * createTable, copies back only the columns both schemas share, and drops the temp table. Classes
 * are handled one after another. A table that does not exist yet yields no columns, so it is only
 * created.
 */
package com.selvovan.base.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the given tables over a schema change: copies each table aside, creates the
 * new table and copies back the columns both have.
 */
public class MigrationHelper {
    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            List<String> oldColumns = columns(db, table);
            // Clears any temp table of the same name left from before, which would otherwise make
            // CREATE TABLE ... AS fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (!oldColumns.isEmpty()) {
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            }
            // dropTable(db, true) uses IF EXISTS. createTable(db, false) has no IF NOT EXISTS,
            // which is fine because the table was just dropped.
            invoke(daoClass, "dropTable", db, true);
            invoke(daoClass, "createTable", db, false);
            if (!oldColumns.isEmpty()) {
                List<String> common = new ArrayList<>();
                // Matching is exact string equality against the new schema's names. For example,
                // old ID, CITY, OLDCOL and new ID, CITY, NAME copies only ID and CITY.
                for (String column : config.allColumns) {
                    if (oldColumns.contains(column)) {
                        common.add("\"" + column + "\"");
                    }
                }
                if (!common.isEmpty()) {
                    String list = TextUtils.join(",", common);
                    db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
                }
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, only the result's column names. Any failure, such as a missing
        // table, gives an empty list.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static void invoke(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            // Looks up a public static method taking (Database, boolean) and calls it with a null
            // receiver. Lookup or call failures surface as IllegalStateException.
            Method method = daoClass.getMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
