/*
 * Maps CategoryDb objects to the CATEGORY_DB table, using the appLang text itself as the primary
 * key instead of a row id. Because the key comes from the entity, inserting a second entity with
 * the same appLang breaks the primary-key constraint unless a replacing insert is used. The row id
 * SQLite reports is not kept anywhere. Columns, Property ordinals, bind positions and cursor
 * offsets share the order appLang, categoryJson.
 */
package com.solvivo.lib_apidata.entities.category;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_DB".
 */
public class CategoryDbDao extends AbstractDao<CategoryDb, String> {

    public static final String TABLENAME = "CATEGORY_DB";

    /**
     * Properties of entity CategoryDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * AppLang is flagged as the primary key with ordinal 0, so key reads and entity reads both
         * start at offset+0.
         */
        public final static Property AppLang = new Property(0, String.class, "appLang", true, "APP_LANG");
        public final static Property CategoryJson = new Property(1, String.class, "categoryJson", false, "CATEGORY_JSON");
    }

    public CategoryDbDao(DaoConfig config) {
        super(config);
    }

    public CategoryDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // APP_LANG is TEXT PRIMARY KEY NOT NULL, so an insert with a null appLang is rejected by
        // SQLite. CATEGORY_JSON may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_DB\" (" + //
                "\"APP_LANG\" TEXT PRIMARY KEY NOT NULL ," + // 0: appLang
                "\"CATEGORY_JSON\" TEXT);"); // 1: categoryJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryDb entity) {
        // Clearing keeps a null categoryJson from inheriting the value bound for the previous
        // entity on this reused statement.
        stmt.clearBindings();

        String appLang = entity.getAppLang();
        // A null appLang leaves parameter 1 unbound. Unlike an INTEGER PRIMARY KEY, this text key
        // is not filled in by SQLite, and the NOT NULL constraint rejects the row.
        if (appLang != null) {
            stmt.bindString(1, appLang);
        }

        String categoryJson = entity.getCategoryJson();
        if (categoryJson != null) {
            stmt.bindString(2, categoryJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryDb entity) {
        // Same bindings as the overload above, for the Android SQLiteStatement type.
        stmt.clearBindings();

        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(1, appLang);
        }

        String categoryJson = entity.getCategoryJson();
        if (categoryJson != null) {
            stmt.bindString(2, categoryJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the APP_LANG text at offset+0, or null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CategoryDb readEntity(Cursor cursor, int offset) {
        // categoryJson is read with an isNull check, so a NULL cell becomes null and not an empty
        // string.
        CategoryDb entity = new CategoryDb( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appLang
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // categoryJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryDb entity, int offset) {
        entity.setAppLang(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(CategoryDb entity, long rowId) {
        // The key is the text appLang, not the numeric rowId, so rowId is ignored and the entity
        // is not changed. For example, inserting an entity with appLang "hi" returns "hi".
        return entity.getAppLang();
    }

    @Override
    public String getKey(CategoryDb entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getAppLang();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryDb entity) {
        // Only a non-null appLang counts as a key; the entity itself must not be null.
        return entity.getAppLang() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
