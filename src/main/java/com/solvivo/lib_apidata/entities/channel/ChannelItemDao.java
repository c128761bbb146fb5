/*
 * Maps ChannelItem objects to the CHANNEL_ITEM table, keyed by an auto-assigned Long _id. Writes
 * go through bindValues, which fills statement parameters 1 to 7. Reads go through readEntity,
 * which takes columns offset+0 to offset+6 from a cursor, so an offset can place these columns
 * after another table's in a joined row. The three text columns allow NULL and are bound only when
 * set. type, showType and position are NOT NULL and always bound. Several rows may share a
 * channelId, since nothing here makes that column unique.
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
 * DAO for table "CHANNEL_ITEM".
 */
public class ChannelItemDao extends AbstractDao<ChannelItem, Long> {

    public static final String TABLENAME = "CHANNEL_ITEM";

    /**
     * Properties of entity ChannelItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 match the cursor offsets in readEntity and, plus one, the parameter
         * positions in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Lang = new Property(3, String.class, "lang", false, "LANG");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property ShowType = new Property(5, int.class, "showType", false, "SHOW_TYPE");
        public final static Property Position = new Property(6, int.class, "position", false, "POSITION");
    }

    public ChannelItemDao(DaoConfig config) {
        super(config);
    }

    public ChannelItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is a key. CHANNEL_ID has no UNIQUE constraint or index, so duplicates are
        // allowed and lookups by it scan the table.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"NAME\" TEXT," + // 2: name
                "\"LANG\" TEXT," + // 3: lang
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 5: showType
                "\"POSITION\" INTEGER NOT NULL );"); // 6: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelItem entity) {
        // Clears earlier bindings so a skipped null string ends up NULL, instead of carrying over
        // from the previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound lets SQLite assign the row id on insert.
            stmt.bindLong(1, id);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(4, lang);
        }
        // Primitive ints are bound unconditionally, so an unset type, showType or position is
        // stored as 0.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getShowType());
        stmt.bindLong(7, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelItem entity) {
        // Same bindings as the overload above, for the Android SQLiteStatement type; the two must
        // stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(4, lang);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getShowType());
        stmt.bindLong(7, entity.getPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, for example 0 for a
        // plain select; _id sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChannelItem readEntity(Cursor cursor, int offset) {
        // The strings are checked with isNull, so NULL stays null. The int columns are read
        // directly because they are NOT NULL.
        ChannelItem entity = new ChannelItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lang
                cursor.getInt(offset + 4), // type
                cursor.getInt(offset + 5), // showType
                cursor.getInt(offset + 6) // position
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelItem entity, int offset) {
        // Overwrites every field of an existing entity, in the same column order as the
        // constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLang(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setShowType(cursor.getInt(offset + 5));
        entity.setPosition(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelItem entity, long rowId) {
        // Stores SQLite's new row id in the entity so it has a key afterwards; for example, the
        // first insert into an empty table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelItem entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelItem entity) {
        // True only after an id was set or written back by an insert; the entity itself must not
        // be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
