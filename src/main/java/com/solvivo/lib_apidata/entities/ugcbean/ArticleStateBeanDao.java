/*
 * Maps ArticleStateBean to ARTICLE_STATE_BEAN for greenDAO's AbstractDao, keyed by the uuid string
 * instead of a row id. Writes bind the seven fields in column order through bindValues; reads
 * build or refill an entity from a cursor at a given offset. Because the key is a String, an
 * insert never produces a key, so the entity must carry its uuid beforehand. Column ordinal,
 * CREATE order, bind index minus one and cursor offset must agree in every method.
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
 * DAO for table "ARTICLE_STATE_BEAN".
 */
public class ArticleStateBeanDao extends AbstractDao<ArticleStateBean, String> {

    public static final String TABLENAME = "ARTICLE_STATE_BEAN";

    /**
     * Properties of entity ArticleStateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks uuid as the primary key, stored in column UUID.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property LikeState = new Property(1, boolean.class, "likeState", false, "LIKE_STATE");
        public final static Property LikeCount = new Property(2, int.class, "likeCount", false, "LIKE_COUNT");
        public final static Property CommentCount = new Property(3, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property DownCount = new Property(4, int.class, "downCount", false, "DOWN_COUNT");
        public final static Property ReadCount = new Property(5, int.class, "readCount", false, "READ_COUNT");
        public final static Property ShareCountWhatsApp = new Property(6, int.class, "shareCountWhatsApp", false, "SHARE_COUNT_WHATS_APP");
    }

    public ArticleStateBeanDao(DaoConfig config) {
        super(config);
    }

    public ArticleStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is NOT NULL, so a row needs a uuid; the boolean is stored as INTEGER 0 or
        // 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_STATE_BEAN\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"LIKE_STATE\" INTEGER NOT NULL ," + // 1: likeState
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 2: likeCount
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 3: commentCount
                "\"DOWN_COUNT\" INTEGER NOT NULL ," + // 4: downCount
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 5: readCount
                "\"SHARE_COUNT_WHATS_APP\" INTEGER NOT NULL );"); // 6: shareCountWhatsApp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_STATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleStateBean entity) {
        // Cleared first so that a null uuid reaches the statement as NULL and not as the previous
        // entity's value.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        // A null uuid leaves parameter 1 NULL, and the NOT NULL constraint then rejects the
        // insert.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // true is written as 1L and false as 0L, which matches the != 0 test on the read side.
        stmt.bindLong(2, entity.getLikeState() ? 1L: 0L);
        // The int counts widen to long for binding without loss.
        stmt.bindLong(3, entity.getLikeCount());
        stmt.bindLong(4, entity.getCommentCount());
        stmt.bindLong(5, entity.getDownCount());
        stmt.bindLong(6, entity.getReadCount());
        stmt.bindLong(7, entity.getShareCountWhatsApp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleStateBean entity) {
        // Same binding for the platform statement type; keep it in step with the overload above.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getLikeState() ? 1L: 0L);
        stmt.bindLong(3, entity.getLikeCount());
        stmt.bindLong(4, entity.getCommentCount());
        stmt.bindLong(5, entity.getDownCount());
        stmt.bindLong(6, entity.getReadCount());
        stmt.bindLong(7, entity.getShareCountWhatsApp());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL UUID column gives null, although the table's constraint does not allow one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ArticleStateBean readEntity(Cursor cursor, int offset) {
        // Reads offset+0 to offset+6 in constructor argument order; any non-zero LIKE_STATE, such
        // as 1, becomes true, and the counts are read as int.
        ArticleStateBean entity = new ArticleStateBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.getShort(offset + 1) != 0, // likeState
                cursor.getInt(offset + 2), // likeCount
                cursor.getInt(offset + 3), // commentCount
                cursor.getInt(offset + 4), // downCount
                cursor.getInt(offset + 5), // readCount
                cursor.getInt(offset + 6) // shareCountWhatsApp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ArticleStateBean entity, int offset) {
        // Refills an existing entity in place, with the same mapping as the constructor path.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLikeState(cursor.getShort(offset + 1) != 0);
        entity.setLikeCount(cursor.getInt(offset + 2));
        entity.setCommentCount(cursor.getInt(offset + 3));
        entity.setDownCount(cursor.getInt(offset + 4));
        entity.setReadCount(cursor.getInt(offset + 5));
        entity.setShareCountWhatsApp(cursor.getInt(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(ArticleStateBean entity, long rowId) {
        // rowId is ignored: the key is the uuid the entity already holds, so nothing is written
        // back.
        return entity.getUuid();
    }

    @Override
    public String getKey(ArticleStateBean entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ArticleStateBean entity) {
        // A null uuid means no key; the entity itself must not be null here.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets existing rows be updated by uuid.
        return true;
    }

}
