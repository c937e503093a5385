/*
 * Maps GeoData objects to and from rows of GEO_DATA for greenDAO. Each Properties entry's ordinal
 * is its cursor offset in readEntity, and that ordinal plus one is its bind index in bindValues.
 * createTable lists the columns in that same order, so adding or moving a column means changing
 * all of these places together. Text columns are nullable and numeric ones are NOT NULL. Ids come
 * from the entity itself, and after an insert the new row id is copied back.
 */
package com.selvovan.base.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of GeoData, table GEO_DATA (column names are the field names in capitals), keyed by ID.
 */
public class GeoDataDao extends AbstractDao<GeoData, Long> {

    /**
     * The SQL strings below repeat this name literally, so a rename must change them too.
     */
    public static final String TABLENAME = "GEO_DATA";

    /**
     * The columns, in table order.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, field name, primary-key flag and column name;
         * ordinal 0 is ID and 18 is YMAX.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property Update_time = new Property(2, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Geometry = new Property(3, String.class, "geometry", false, "GEOMETRY");
        public final static Property Color = new Property(4, String.class, "color", false, "COLOR");
        public final static Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Operating = new Property(7, String.class, "operating", false, "OPERATING");
        public final static Property Height = new Property(8, int.class, "height", false, "HEIGHT");
        public final static Property Point = new Property(9, String.class, "point", false, "POINT");
        public final static Property Radius = new Property(10, double.class, "radius", false, "RADIUS");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property Layer_type = new Property(13, int.class, "layer_type", false, "LAYER_TYPE");
        public final static Property Nofly_level = new Property(14, int.class, "nofly_level", false, "NOFLY_LEVEL");
        public final static Property Xmin = new Property(15, double.class, "xmin", false, "XMIN");
        public final static Property Xmax = new Property(16, double.class, "xmax", false, "XMAX");
        public final static Property Ymin = new Property(17, double.class, "ymin", false, "YMIN");
        public final static Property Ymax = new Property(18, double.class, "ymax", false, "YMAX");
    }

    public GeoDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session-bound form, which DaoSession uses; the one-argument form has no session.
     */
    public GeoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true adds IF NOT EXISTS, making the call a no-op on an existing table, while
     * false makes creating an existing table fail. ID is an INTEGER PRIMARY KEY, so it is SQLite's
     * row id.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_DATA\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL, " +
                "\"CITY\" TEXT, " +
                "\"UPDATE_TIME\" TEXT, " +
                "\"GEOMETRY\" TEXT, " +
                "\"COLOR\" TEXT, " +
                "\"COUNTRY\" TEXT, " +
                "\"DESCRIPTION\" TEXT, " +
                "\"OPERATING\" TEXT, " +
                "\"HEIGHT\" INTEGER NOT NULL, " +
                "\"POINT\" TEXT, " +
                "\"RADIUS\" REAL NOT NULL, " +
                "\"URL\" TEXT, " +
                "\"NAME\" TEXT, " +
                "\"LAYER_TYPE\" INTEGER NOT NULL, " +
                "\"NOFLY_LEVEL\" INTEGER NOT NULL, " +
                "\"XMIN\" REAL NOT NULL, " +
                "\"XMAX\" REAL NOT NULL, " +
                "\"YMIN\" REAL NOT NULL, " +
                "\"YMAX\" REAL NOT NULL);");
    }

    /**
     * With ifExists false, dropping a table that is not there fails.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_DATA\"");
    }

    /**
     * Binds one entity for insert or update with index = ordinal + 1; for example, CITY (ordinal
     * 1) binds at 2 and YMAX (ordinal 18) at 19.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GeoData entity) {
        // Clearing first matters because a statement may be reused. A null String is simply not
        // bound, so it must fall back to NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        // The id is always bound. An entity whose id is still 0 is stored with ID 0 rather than a
        // fresh row id, and a second such insert violates the primary key.
        stmt.bindLong(1, entity.id);
        String city = entity.city;
        if (city != null) {
            stmt.bindString(2, city);
        }
        String update_time = entity.update_time;
        if (update_time != null) {
            stmt.bindString(3, update_time);
        }
        String geometry = entity.geometry;
        if (geometry != null) {
            stmt.bindString(4, geometry);
        }
        String color = entity.color;
        if (color != null) {
            stmt.bindString(5, color);
        }
        String country = entity.country;
        if (country != null) {
            stmt.bindString(6, country);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(7, description);
        }
        String operating = entity.operating;
        if (operating != null) {
            stmt.bindString(8, operating);
        }
        // height is bound unconditionally, 0 included, matching its NOT NULL column.
        stmt.bindLong(9, entity.height);
        String point = entity.point;
        if (point != null) {
            stmt.bindString(10, point);
        }
        stmt.bindDouble(11, entity.radius);
        String url = entity.url;
        if (url != null) {
            stmt.bindString(12, url);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(13, name);
        }
        stmt.bindLong(14, entity.layer_type);
        stmt.bindLong(15, entity.nofly_level);
        stmt.bindDouble(16, entity.xmin);
        stmt.bindDouble(17, entity.xmax);
        stmt.bindDouble(18, entity.ymin);
        stmt.bindDouble(19, entity.ymax);
    }

    /**
     * Performs the same binding for a raw SQLiteStatement; keep it identical to the
     * DatabaseStatement overload above, since greenDAO may use either.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GeoData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.id);
        String city = entity.city;
        if (city != null) {
            stmt.bindString(2, city);
        }
        String update_time = entity.update_time;
        if (update_time != null) {
            stmt.bindString(3, update_time);
        }
        String geometry = entity.geometry;
        if (geometry != null) {
            stmt.bindString(4, geometry);
        }
        String color = entity.color;
        if (color != null) {
            stmt.bindString(5, color);
        }
        String country = entity.country;
        if (country != null) {
            stmt.bindString(6, country);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(7, description);
        }
        String operating = entity.operating;
        if (operating != null) {
            stmt.bindString(8, operating);
        }
        stmt.bindLong(9, entity.height);
        String point = entity.point;
        if (point != null) {
            stmt.bindString(10, point);
        }
        stmt.bindDouble(11, entity.radius);
        String url = entity.url;
        if (url != null) {
            stmt.bindString(12, url);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(13, name);
        }
        stmt.bindLong(14, entity.layer_type);
        stmt.bindLong(15, entity.nofly_level);
        stmt.bindDouble(16, entity.xmin);
        stmt.bindDouble(17, entity.xmax);
        stmt.bindDouble(18, entity.ymin);
        stmt.bindDouble(19, entity.ymax);
    }

    /**
     * The key is the first column of the row at offset, read as a long. ID is NOT NULL, so the
     * result is a real value.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public GeoData readEntity(Cursor cursor, int offset) {
        GeoData entity = new GeoData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GeoData entity, int offset) {
        // Each column is read at offset + ordinal, so a row whose GEO_DATA columns start at offset
        // 5 has CITY at 6 and YMAX at 23.
        entity.id = cursor.getLong(offset + 0);
        // Nullable text columns are tested with isNull and yield null; the NOT NULL numeric
        // columns are read directly.
        entity.city = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.update_time = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.geometry = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.color = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.country = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.description = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.operating = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.height = cursor.getInt(offset + 8);
        entity.point = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.radius = cursor.getDouble(offset + 10);
        entity.url = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.name = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.layer_type = cursor.getInt(offset + 13);
        entity.nofly_level = cursor.getInt(offset + 14);
        entity.xmin = cursor.getDouble(offset + 15);
        entity.xmax = cursor.getDouble(offset + 16);
        entity.ymin = cursor.getDouble(offset + 17);
        entity.ymax = cursor.getDouble(offset + 18);
    }

    /**
     * Called after an insert: the new row id is written into entity.id and returned as the key.
     * For this INTEGER PRIMARY KEY, the row id equals ID.
     */
    @Override
    protected final Long updateKeyAfterInsert(GeoData entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * A null entity gives a null key; otherwise id is boxed.
     */
    @Override
    public Long getKey(GeoData entity) {
        return entity != null ? entity.id : null;
    }

    /**
     * Throws for every entity: the key is a primitive long, so there is no missing-key state to
     * test.
     */
    @Override
    public boolean hasKey(GeoData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets update() rewrite existing rows by key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
