/*
 * Maps CacheDb objects to the CACHE_DB table through greenDAO's AbstractDao, keyed by the Long _id
 * column. createTable must have run before any read or write. The bindValues overloads fill insert
 * and update statements at parameter positions 1 to 5. The readEntity methods rebuild entities
 * from a cursor, starting at a caller-given offset. Columns, Property ordinals, bind positions and
 * cursor offsets all follow one order (id, uid, cid, appLang, cacheJson), so changing one of them
 * means changing all of them together.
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
 * DAO for table "CACHE_DB".
 */
public class CacheDbDao extends AbstractDao<CacheDb, Long> {

    public static final String TABLENAME = "CACHE_DB";

    /**
     * Properties of entity CacheDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the cursor offsets used by readEntity, and one less than the bind
         * positions. Id is the only primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Cid = new Property(2, String.class, "cid", false, "CID");
        public final static Property AppLang = new Property(3, String.class, "appLang", false, "APP_LANG");
        public final static Property CacheJson = new Property(4, String.class, "cacheJson", false, "CACHE_JSON");
    }

    public CacheDbDao(DaoConfig config) {
        super(config);
    }

    public CacheDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CACHE_DB" (...),
        // so it can run against a database that already has the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, so SQLite assigns a row id when none is bound. The four
        // text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"CID\" TEXT," + // 2: cid
                "\"APP_LANG\" TEXT," + // 3: appLang
                "\"CACHE_JSON\" TEXT);"); // 4: cacheJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheDb entity) {
        // The statement is reused between entities, and a null field skips its bind. Without
        // clearing, that field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which is NULL, so SQLite picks the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }

        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(4, appLang);
        }

        String cacheJson = entity.getCacheJson();
        if (cacheJson != null) {
            stmt.bindString(5, cacheJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheDb entity) {
        // Same bindings as the overload above, for the Android SQLiteStatement type; the two
        // overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }

        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(4, appLang);
        }

        String cacheJson = entity.getCacheJson();
        if (cacheJson != null) {
            stmt.bindString(5, cacheJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor row, for example 0 for a
        // plain select. A NULL _id reads back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CacheDb readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so NULL cells become null fields instead of 0
        // or an empty value.
        CacheDb entity = new CacheDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appLang
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // cacheJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheDb entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppLang(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCacheJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CacheDb entity, long rowId) {
        // Copies SQLite's new row id into the entity. For example, an entity inserted with a null
        // id holds 42 afterwards if SQLite assigned row 42, and hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheDb entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheDb entity) {
        // True only after an id was set or written back by an insert. The entity itself is
        // dereferenced, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
