/*
 * greenDAO DAO mapping PgcNewsItem to PGC_NEWS_ITEM. Every method follows one column order: _id,
 * UUID, ATYPE, TITLE, IMAGE, SOURCE_ID, WAY, BATCH, CID. Properties ordinals, createTable columns,
 * bind positions (ordinal plus one) and cursor offsets all follow it, so adding or moving a column
 * means changing each of them together. The text columns and the id may be NULL; the int and long
 * columns are NOT NULL.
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
 * DAO for table "PGC_NEWS_ITEM".
 */
public class PgcNewsItemDao extends AbstractDao<PgcNewsItem, Long> {

    public static final String TABLENAME = "PGC_NEWS_ITEM";

    /**
     * Properties of entity PgcNewsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here are the cursor offsets in readEntity; the last argument is the SQL column
         * name that QueryBuilder conditions use, such as those in PgcNewsCache.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Atype = new Property(2, int.class, "atype", false, "ATYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property SourceId = new Property(5, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property Way = new Property(6, int.class, "way", false, "WAY");
        public final static Property Batch = new Property(7, long.class, "batch", false, "BATCH");
        public final static Property Cid = new Property(8, String.class, "cid", false, "CID");
    }

    public PgcNewsItemDao(DaoConfig config) {
        super(config);
    }

    public PgcNewsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the create does nothing on an existing table, and MigrationHelper
        // passes true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The int and long fields get NOT NULL columns, which Java primitives always satisfy; the
        // id, as INTEGER PRIMARY KEY, is the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"PGC_NEWS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"ATYPE\" INTEGER NOT NULL ," + // 2: atype
                "\"TITLE\" TEXT," + // 3: title
                "\"IMAGE\" TEXT," + // 4: image
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 5: sourceId
                "\"WAY\" INTEGER NOT NULL ," + // 6: way
                "\"BATCH\" INTEGER NOT NULL ," + // 7: batch
                "\"CID\" TEXT);"); // 8: cid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PGC_NEWS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PgcNewsItem entity) {
        // Bindings are cleared first so that a null string or id leaves its position NULL instead
        // of keeping a value from an earlier bind of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        // Primitives are bound every time; position 3 is ordinal 2, ATYPE.
        stmt.bindLong(3, entity.getAtype());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getSourceId());
        stmt.bindLong(7, entity.getWay());
        // batch is a long, so bindLong keeps its full range.
        stmt.bindLong(8, entity.getBatch());

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(9, cid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PgcNewsItem entity) {
        // Same bindings for the platform SQLiteStatement; keep the two overloads identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getAtype());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getSourceId());
        stmt.bindLong(7, entity.getWay());
        stmt.bindLong(8, entity.getBatch());

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(9, cid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PgcNewsItem readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first; the NOT NULL int and long columns are
        // read straight.
        PgcNewsItem entity = new PgcNewsItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.getInt(offset + 2), // atype
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
                cursor.getInt(offset + 5), // sourceId
                cursor.getInt(offset + 6), // way
                cursor.getLong(offset + 7), // batch
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // cid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PgcNewsItem entity, int offset) {
        // Refills an existing instance using the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtype(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceId(cursor.getInt(offset + 5));
        entity.setWay(cursor.getInt(offset + 6));
        entity.setBatch(cursor.getLong(offset + 7));
        entity.setCid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(PgcNewsItem entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so a later insertOrReplace of the
        // same object replaces that row instead of adding one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PgcNewsItem entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PgcNewsItem entity) {
        // An entity not yet inserted has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
