/*
 * Maps MkitAdChannelConfig to the MKIT_AD_CHANNEL_CONFIG table through greenDAO's AbstractDao,
 * with a Long key. createTable and dropTable manage the schema. The two bindValues overloads copy
 * an entity into a reusable insert or update statement by 1-based parameter index, and the two
 * readEntity overloads rebuild an entity from a cursor by 0-based column offset. Column order 0 to
 * 5 must stay the same across Properties, the CREATE statement, the binds and the reads. After an
 * insert, the row id is copied back into the entity's id.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MKIT_AD_CHANNEL_CONFIG".
 */
public class MkitAdChannelConfigDao extends AbstractDao<MkitAdChannelConfig, Long> {

    public static final String TABLENAME = "MKIT_AD_CHANNEL_CONFIG";

    /**
     * Properties of entity MkitAdChannelConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: readEntity reads at offset plus the ordinal, and
         * bindValues binds at the ordinal plus one. Only "_id" is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocId = new Property(1, int.class, "locId", false, "LOC_ID");
        public final static Property Cid = new Property(2, String.class, "cid", false, "CID");
        public final static Property StartPos = new Property(3, int.class, "startPos", false, "START_POS");
        public final static Property Step = new Property(4, int.class, "step", false, "STEP");
        public final static Property MaxShow = new Property(5, int.class, "maxShow", false, "MAX_SHOW");
    }

    public MkitAdChannelConfigDao(DaoConfig config) {
        super(config);
    }

    public MkitAdChannelConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again is harmless. Without it, the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so inserting with no id bound
        // lets SQLite pick the key. Every int field is NOT NULL, and only CID may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MKIT_AD_CHANNEL_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOC_ID\" INTEGER NOT NULL ," + // 1: locId
                "\"CID\" TEXT," + // 2: cid
                "\"START_POS\" INTEGER NOT NULL ," + // 3: startPos
                "\"STEP\" INTEGER NOT NULL ," + // 4: step
                "\"MAX_SHOW\" INTEGER NOT NULL );"); // 5: maxShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MKIT_AD_CHANNEL_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MkitAdChannelConfig entity) {
        // The statement is reused across entities, and a null id or cid skips its bind. Without
        // this clear, that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // For example, locId has ordinal 1, so it binds at index 2, and maxShow has ordinal 5, so
        // it binds at index 6.
        stmt.bindLong(2, entity.getLocId());

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }
        stmt.bindLong(4, entity.getStartPos());
        stmt.bindLong(5, entity.getStep());
        stmt.bindLong(6, entity.getMaxShow());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MkitAdChannelConfig entity) {
        // This overload does the same binding for a raw Android SQLiteStatement, so any column
        // change must be made in both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLocId());

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }
        stmt.bindLong(4, entity.getStartPos());
        stmt.bindLong(5, entity.getStep());
        stmt.bindLong(6, entity.getMaxShow());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, which is how a row with no key shows up.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MkitAdChannelConfig readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's first column sits. The four int fields
        // use getInt directly because their columns are NOT NULL, while id and cid check isNull
        // first so that SQL NULL stays null.
        MkitAdChannelConfig entity = new MkitAdChannelConfig( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // locId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cid
                cursor.getInt(offset + 3), // startPos
                cursor.getInt(offset + 4), // step
                cursor.getInt(offset + 5) // maxShow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MkitAdChannelConfig entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the overload that
        // builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocId(cursor.getInt(offset + 1));
        entity.setCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartPos(cursor.getInt(offset + 3));
        entity.setStep(cursor.getInt(offset + 4));
        entity.setMaxShow(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MkitAdChannelConfig entity, long rowId) {
        // Because _id aliases the rowid, rowId is exactly the new key. Storing it lets later
        // update or delete calls on this same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MkitAdChannelConfig entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MkitAdChannelConfig entity) {
        // Unlike getKey, this reads entity without a null check, so the caller must pass a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances of this entity are mutable, so paths that refresh an
        // existing object may use the setter-based readEntity.
        return true;
    }

}
