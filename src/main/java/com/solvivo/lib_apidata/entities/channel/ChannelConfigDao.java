/*
 * Maps ChannelConfig objects to CHANNEL_CONFIG, with an auto-assigned Long _id and three NOT NULL
 * integer columns. Only the Long key can be absent. The int fields are always bound, so a fresh
 * entity stores zeros rather than NULLs. The entity's channels list has no column here and is
 * neither written nor read, so it does not survive a save and reload through this DAO. Columns,
 * Property ordinals, bind positions and cursor offsets share the order id, officialId,
 * officialVersion, customVersion.
 */
package com.solvivo.lib_apidata.entities.channel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL_CONFIG".
 */
public class ChannelConfigDao extends AbstractDao<ChannelConfig, Long> {

    public static final String TABLENAME = "CHANNEL_CONFIG";

    /**
     * Properties of entity ChannelConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets read in readEntity; Id alone is the primary key,
         * on column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The int.class properties map to NOT NULL columns, so queries on them never meet NULL.
         */
        public final static Property OfficialId = new Property(1, int.class, "officialId", false, "OFFICIAL_ID");
        public final static Property OfficialVersion = new Property(2, int.class, "officialVersion", false, "OFFICIAL_VERSION");
        public final static Property CustomVersion = new Property(3, int.class, "customVersion", false, "CUSTOM_VERSION");
    }

    public ChannelConfigDao(DaoConfig config) {
        super(config);
    }

    public ChannelConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY that SQLite fills in when unbound. The three integer
        // columns are NOT NULL to match the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OFFICIAL_ID\" INTEGER NOT NULL ," + // 1: officialId
                "\"OFFICIAL_VERSION\" INTEGER NOT NULL ," + // 2: officialVersion
                "\"CUSTOM_VERSION\" INTEGER NOT NULL );"); // 3: customVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelConfig entity) {
        // Clearing matters for the reused statement: a null id must reach SQLite as NULL, not as
        // the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints need no null check and are widened to long for bindLong. A value such as
        // -1 is stored as -1.
        stmt.bindLong(2, entity.getOfficialId());
        stmt.bindLong(3, entity.getOfficialVersion());
        stmt.bindLong(4, entity.getCustomVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelConfig entity) {
        // Same bindings as the overload above, for the Android SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOfficialId());
        stmt.bindLong(3, entity.getOfficialVersion());
        stmt.bindLong(4, entity.getCustomVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset+0, where offset is this table's first column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChannelConfig readEntity(Cursor cursor, int offset) {
        ChannelConfig entity = new ChannelConfig( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // officialId
                cursor.getInt(offset + 2), // officialVersion
                cursor.getInt(offset + 3) // customVersion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelConfig entity, int offset) {
        // Refills an existing entity in the same column order as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOfficialId(cursor.getInt(offset + 1));
        entity.setOfficialVersion(cursor.getInt(offset + 2));
        entity.setCustomVersion(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelConfig entity, long rowId) {
        // Writes SQLite's row id back into the entity so that later updates and deletes by key
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelConfig entity) {
        if (entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelConfig entity) {
        // True only once an id exists; the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
