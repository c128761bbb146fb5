/*
 * Lets greenDAO's AbstractDao store UgcUploadBean in the single-column table UGC_UPLOAD_BEAN. The
 * base class drives the hooks: bindValues fills statements on write, readKey and readEntity turn
 * cursor rows back into objects, and updateKeyAfterInsert writes the generated key into the
 * entity. Ordinal 0 in Properties, bind index 1 and cursor offset+0 all mean the same _id column.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UGC_UPLOAD_BEAN".
 */
public class UgcUploadBeanDao extends AbstractDao<UgcUploadBean, Long> {

    public static final String TABLENAME = "UGC_UPLOAD_BEAN";

    /**
     * Properties of entity UgcUploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the primary key; its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public UgcUploadBeanDao(DaoConfig config) {
        super(config);
    }

    public UgcUploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is the SQLite row id, so a row inserted with a NULL id gets a
        // new key.
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_UPLOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_UPLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcUploadBean entity) {
        // Clearing first stops a value bound for an earlier entity from staying in a reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the database assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcUploadBean entity) {
        // Twin of the method above for the platform SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this table's first column within the row; NULL reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UgcUploadBean readEntity(Cursor cursor, int offset) {
        UgcUploadBean entity = new UgcUploadBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UgcUploadBean entity, int offset) {
        // Updates the given entity instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(UgcUploadBean entity, long rowId) {
        // Example: an insert that returns rowId 42 leaves the entity with id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UgcUploadBean entity) {
        // Tolerates a null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UgcUploadBean entity) {
        // Requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated.
        return true;
    }

}
