/*
 * Maps AdMobItemBean to the AD_MOB_ITEM_BEAN table through greenDAO's AbstractDao, with an INTEGER
 * _id primary key that SQLite fills in when id is null. The base class calls bindValues to write
 * parameters 1 to 11, readKey and readEntity to rebuild beans from cursor columns offset + 0 to
 * offset + 10, and updateKeyAfterInsert to put the new row id on the bean. The covers list is the
 * one non-scalar field: the DAO's own AdCoverConvert turns it into JSON text on the way in and
 * back into a list on the way out.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_MOB_ITEM_BEAN".
 */
public class AdMobItemBeanDao extends AbstractDao<AdMobItemBean, Long> {

    public static final String TABLENAME = "AD_MOB_ITEM_BEAN";

    /**
     * Properties of entity AdMobItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are cursor offsets; Covers is declared as String because that is its column
         * type, while the bean holds a List.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property Atype = new Property(2, String.class, "atype", false, "ATYPE");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
        public final static Property ActType = new Property(4, String.class, "actType", false, "ACT_TYPE");
        public final static Property LandingUrl = new Property(5, String.class, "landingUrl", false, "LANDING_URL");
        public final static Property Covers = new Property(6, String.class, "covers", false, "COVERS");
        public final static Property StartTime = new Property(7, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, String.class, "endTime", false, "END_TIME");
        public final static Property Position = new Property(9, int.class, "position", false, "POSITION");
        public final static Property ShowTime = new Property(10, String.class, "showTime", false, "SHOW_TIME");
    }

    /**
     * One converter per DAO, shared by all bind and read calls below.
     */
    private final AdCoverConvert coversConverter = new AdCoverConvert();

    public AdMobItemBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The second constructor also ties this DAO to a DaoSession.
     */
    public AdMobItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // START_TIME and POSITION are NOT NULL because their fields are primitives; the other
        // columns accept NULL, and a NULL _id gets a new rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_MOB_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AD_ID\" TEXT," + // 1: adId
                "\"ATYPE\" TEXT," + // 2: atype
                "\"LOCATION\" TEXT," + // 3: location
                "\"ACT_TYPE\" TEXT," + // 4: actType
                "\"LANDING_URL\" TEXT," + // 5: landingUrl
                "\"COVERS\" TEXT," + // 6: covers
                "\"START_TIME\" INTEGER NOT NULL ," + // 7: startTime
                "\"END_TIME\" TEXT," + // 8: endTime
                "\"POSITION\" INTEGER NOT NULL ," + // 9: position
                "\"SHOW_TIME\" TEXT);"); // 10: showTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_MOB_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdMobItemBean entity) {
        // Clearing bindings first stops values from the last bean bound to this reused statement
        // from staying in columns this bean leaves null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }

        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }

        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(5, actType);
        }

        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(6, landingUrl);
        }

        List<AdCoverBean> covers = entity.getCovers();
        // A null list leaves COVERS NULL; an empty list is stored as [] and reads back as an empty
        // list, not null. Example: two covers with urls a and b become [{"url":"a"},{"url":"b"}],
        // and a cover with a null url becomes {} because Gson skips null fields.
        if (covers != null) {
            stmt.bindString(7, coversConverter.convertToDatabaseValue(covers));
        }
        // Primitives are always bound, so an unset startTime is stored as 0 rather than NULL.
        stmt.bindLong(8, entity.getStartTime());

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(9, endTime);
        }
        // position is an int bound through bindLong, which widens it without loss.
        stmt.bindLong(10, entity.getPosition());

        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(11, showTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdMobItemBean entity) {
        // Same binding as above for Android's SQLiteStatement; both methods must list columns in
        // the same order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }

        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }

        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(5, actType);
        }

        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(6, landingUrl);
        }

        List<AdCoverBean> covers = entity.getCovers();
        if (covers != null) {
            stmt.bindString(7, coversConverter.convertToDatabaseValue(covers));
        }
        stmt.bindLong(8, entity.getStartTime());

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(9, endTime);
        }
        stmt.bindLong(10, entity.getPosition());

        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(11, showTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id, at the first column of this bean's block in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdMobItemBean readEntity(Cursor cursor, int offset) {
        // Values go in the constructor's parameter order, matching columns 0 to 10; COVERS text
        // goes through the converter, and the two NOT NULL columns are read without a null check.
        AdMobItemBean entity = new AdMobItemBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // atype
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // location
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // actType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // landingUrl
                cursor.isNull(offset + 6) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 6)), // covers
                cursor.getLong(offset + 7), // startTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // endTime
                cursor.getInt(offset + 9), // position
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // showTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdMobItemBean entity, int offset) {
        // Overwrites every field of an existing bean, including id, instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLandingUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A NULL COVERS column gives a null list, so callers must null-check getCovers on beans
        // that were saved without covers.
        entity.setCovers(cursor.isNull(offset + 6) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setStartTime(cursor.getLong(offset + 7));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPosition(cursor.getInt(offset + 9));
        entity.setShowTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdMobItemBean entity, long rowId) {
        // Example: a bean inserted with null id into a table whose largest rowid is 4 gets id 5,
        // also returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdMobItemBean entity) {
        // A null bean gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdMobItemBean entity) {
        // True only after id is set, either by the caller or by a completed insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
