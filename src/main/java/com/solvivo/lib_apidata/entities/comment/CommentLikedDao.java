/*
 * Maps CommentLiked objects to the COMMENT_LIKED table: an auto-assigned Long _id and one nullable
 * COMMENT_ID text column. bindValues fills insert and update statements in the order id,
 * commentId. The readEntity methods read cursors back from a caller-given offset in the same
 * order. Finding out whether a comment is liked means querying by Properties.CommentId, a column
 * with no index or unique constraint.
 */
package com.solvivo.lib_apidata.entities.comment;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_LIKED".
 */
public class CommentLikedDao extends AbstractDao<CommentLiked, Long> {

    public static final String TABLENAME = "COMMENT_LIKED";

    /**
     * Properties of entity CommentLiked.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key at cursor offset+0; CommentId at ordinal 1 is the column to filter
         * on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommentId = new Property(1, String.class, "commentId", false, "COMMENT_ID");
    }

    public CommentLikedDao(DaoConfig config) {
        super(config);
    }

    public CommentLikedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is an INTEGER PRIMARY KEY; COMMENT_ID accepts NULL and repeated values.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_LIKED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMMENT_ID\" TEXT);"); // 1: commentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_LIKED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentLiked entity) {
        // Clearing ensures a null commentId is stored as NULL, not as the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound lets SQLite choose the row id on insert.
            stmt.bindLong(1, id);
        }

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentLiked entity) {
        // Same bindings as the overload above, for the Android SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset+0, giving null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentLiked readEntity(Cursor cursor, int offset) {
        // Both columns are checked with isNull, so NULL cells become null fields.
        CommentLiked entity = new CommentLiked( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // commentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentLiked entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommentLiked entity, long rowId) {
        // Writes the row id back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentLiked entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentLiked entity) {
        // True only once an id exists; the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
