/*
 * Maps PushHistory to a one-column SQLite table for greenDAO. The AbstractDao base class calls
 * bindValues to fill insert and update statements, readKey and readEntity to turn cursor rows back
 * into objects, and updateKeyAfterInsert to copy the new row id into the entity. createTable and
 * dropTable are static, so schema setup can run them before any DAO exists.
 */
package com.solvivo.lib_apidata.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_HISTORY".
 */
public class PushHistoryDao extends AbstractDao<PushHistory, Long> {

    public static final String TABLENAME = "PUSH_HISTORY";

    /**
     * Properties of entity PushHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the cursor offset used below; true marks id as the primary key, stored
         * in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public PushHistoryDao(DaoConfig config) {
        super(config);
    }

    public PushHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so a row inserted with no id gets the
        // next free rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushHistory entity) {
        // Clearing first matters because statements are reused: without it, an id bound for an
        // earlier entity would stay when this one's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PushHistory readEntity(Cursor cursor, int offset) {
        PushHistory entity = new PushHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(PushHistory entity, long rowId) {
        // Example: inserting a PushHistory with a null id into an empty table gives rowId 1, which
        // is set on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
