/*
 * greenDAO DAO that maps LikeState to the LIKE_STATE table, whose only column is the integer
 * primary key _id. It creates and drops the table, binds the id into statements, reads it back
 * from cursors and writes the new row id into the entity after an insert.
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
 * DAO for table "LIKE_STATE".
 */
public class LikeStateDao extends AbstractDao<LikeState, Long> {

    public static final String TABLENAME = "LIKE_STATE";

    /**
     * Properties of entity LikeState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the bind position minus one and the cursor column offset; true marks
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public LikeStateDao(DaoConfig config) {
        super(config);
    }

    public LikeStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, and
        // MigrationHelper always passes true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_STATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeState entity) {
        // Clearing first means a null id leaves position 1 NULL, so SQLite assigns a fresh row id
        // to the INTEGER PRIMARY KEY.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeState entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the column be read from a cursor whose columns start later, such as a joined
        // query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LikeState readEntity(Cursor cursor, int offset) {
        LikeState entity = new LikeState( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LikeState entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(LikeState entity, long rowId) {
        // After an insert the entity takes its row id, so a later save updates the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LikeState entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LikeState entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
