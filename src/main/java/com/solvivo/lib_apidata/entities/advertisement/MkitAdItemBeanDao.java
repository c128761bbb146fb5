/*
 * Persists MkitAdItemBean in the MKIT_AD_ITEM_BEAN table through greenDAO's AbstractDao, keyed by
 * a Long id. The schema, both bindValues overloads and both readEntity overloads follow one column
 * order, 0 to 12, given by Properties. Binds use 1-based indices and reads use a 0-based offset.
 * The four String columns plus the id are nullable, and the eight int columns are NOT NULL.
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
 * DAO for table "MKIT_AD_ITEM_BEAN".
 */
public class MkitAdItemBeanDao extends AbstractDao<MkitAdItemBean, Long> {

    public static final String TABLENAME = "MKIT_AD_ITEM_BEAN";

    /**
     * Properties of entity MkitAdItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. The bind index is always that ordinal plus
         * one, so tid at ordinal 12 binds at 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property AdKey = new Property(2, String.class, "adKey", false, "AD_KEY");
        public final static Property LocationId = new Property(3, int.class, "locationId", false, "LOCATION_ID");
        public final static Property ChannelId = new Property(4, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property ShowStyle = new Property(5, int.class, "showStyle", false, "SHOW_STYLE");
        public final static Property ShowType = new Property(6, int.class, "showType", false, "SHOW_TYPE");
        public final static Property Source = new Property(7, int.class, "source", false, "SOURCE");
        public final static Property ShowRate = new Property(8, int.class, "showRate", false, "SHOW_RATE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property UseScore = new Property(10, int.class, "useScore", false, "USE_SCORE");
        public final static Property Score = new Property(11, int.class, "score", false, "SCORE");
        public final static Property Tid = new Property(12, String.class, "tid", false, "TID");
    }

    public MkitAdItemBeanDao(DaoConfig config) {
        super(config);
    }

    public MkitAdItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix yields a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" as INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with no id gets a
        // fresh key. The TEXT columns AD_ID, AD_KEY, CHANNEL_ID and TID have no NOT NULL
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MKIT_AD_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AD_ID\" TEXT," + // 1: adId
                "\"AD_KEY\" TEXT," + // 2: adKey
                "\"LOCATION_ID\" INTEGER NOT NULL ," + // 3: locationId
                "\"CHANNEL_ID\" TEXT," + // 4: channelId
                "\"SHOW_STYLE\" INTEGER NOT NULL ," + // 5: showStyle
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 6: showType
                "\"SOURCE\" INTEGER NOT NULL ," + // 7: source
                "\"SHOW_RATE\" INTEGER NOT NULL ," + // 8: showRate
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"USE_SCORE\" INTEGER NOT NULL ," + // 10: useScore
                "\"SCORE\" INTEGER NOT NULL ," + // 11: score
                "\"TID\" TEXT);"); // 12: tid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MKIT_AD_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MkitAdItemBean entity) {
        // The clear resets every slot to NULL first. That is how a null adId, adKey, channelId,
        // tid or id reaches the row, since those binds are skipped below and would otherwise keep
        // the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // For nullable strings, the bind is skipped rather than done with null, leaving the
        // cleared slot as SQL NULL.
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }

        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(3, adKey);
        }
        // For example, locationId has ordinal 3, so it binds at index 4.
        stmt.bindLong(4, entity.getLocationId());

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(5, channelId);
        }
        // These int fields always bind, and a field that was never set is stored as 0.
        stmt.bindLong(6, entity.getShowStyle());
        stmt.bindLong(7, entity.getShowType());
        stmt.bindLong(8, entity.getSource());
        stmt.bindLong(9, entity.getShowRate());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getUseScore());
        stmt.bindLong(12, entity.getScore());

        // tid is the last column, ordinal 12, so it binds at index 13, the highest index in the
        // statement.
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(13, tid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MkitAdItemBean entity) {
        // This overload duplicates the DatabaseStatement version for a raw Android
        // SQLiteStatement, so a column change must be applied to both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }

        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(3, adKey);
        }
        stmt.bindLong(4, entity.getLocationId());

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(5, channelId);
        }
        stmt.bindLong(6, entity.getShowStyle());
        stmt.bindLong(7, entity.getShowType());
        stmt.bindLong(8, entity.getSource());
        stmt.bindLong(9, entity.getShowRate());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getUseScore());
        stmt.bindLong(12, entity.getScore());

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(13, tid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, otherwise the long at the entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MkitAdItemBean readEntity(Cursor cursor, int offset) {
        // Each field reads at offset plus its ordinal, so with offset 2, tid is read from cursor
        // column 14. String columns check isNull to keep SQL NULL as null, while int columns use
        // getInt directly because they are NOT NULL.
        MkitAdItemBean entity = new MkitAdItemBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adKey
                cursor.getInt(offset + 3), // locationId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // channelId
                cursor.getInt(offset + 5), // showStyle
                cursor.getInt(offset + 6), // showType
                cursor.getInt(offset + 7), // source
                cursor.getInt(offset + 8), // showRate
                cursor.getInt(offset + 9), // status
                cursor.getInt(offset + 10), // useScore
                cursor.getInt(offset + 11), // score
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // tid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MkitAdItemBean entity, int offset) {
        // Overwrites every field of an existing instance with the same mapping as the constructing
        // overload, including nulls for NULL string columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationId(cursor.getInt(offset + 3));
        entity.setChannelId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowStyle(cursor.getInt(offset + 5));
        entity.setShowType(cursor.getInt(offset + 6));
        entity.setSource(cursor.getInt(offset + 7));
        entity.setShowRate(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setUseScore(cursor.getInt(offset + 10));
        entity.setScore(cursor.getInt(offset + 11));
        entity.setTid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(MkitAdItemBean entity, long rowId) {
        // Copies the new row's id into the entity so it now counts as having a key and later
        // updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MkitAdItemBean entity) {
        // Tolerates a null entity by returning a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MkitAdItemBean entity) {
        // Dereferences entity directly, so it must not be null. Any entity whose id is still null
        // counts as unkeyed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks these entities as mutable for AbstractDao, allowing in-place refresh through the
        // setter-based readEntity.
        return true;
    }

}
