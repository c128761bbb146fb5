/*
 * Stores UgcUpLoadArticleBean objects as rows of one SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues methods copy an entity's
 * thirteen fields into a statement, and the two readEntity methods rebuild an entity from a
 * cursor. One column order is shared by the Properties ordinals, the CREATE TABLE text, the bind
 * indexes (ordinal + 1) and the cursor offsets, so a new column must take the same position in all
 * four. The image lists are stored as text through UploadImageConvert, and the timeKey key is
 * filled from the row id after an insert.
 */
package com.solvivo.lib_apidata.entities.upload;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.DaoSession;
import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UGC_UP_LOAD_ARTICLE_BEAN".
 */
public class UgcUpLoadArticleBeanDao extends AbstractDao<UgcUpLoadArticleBean, Long> {

    /**
     * Must match the table name written out in the createTable and dropTable SQL, which repeat it
     * as literal text.
     */
    public static final String TABLENAME = "UGC_UP_LOAD_ARTICLE_BEAN";

    /**
     * Properties of entity UgcUpLoadArticleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property, mapped to "_id". It is a Long so that null
         * can mean no key yet, letting SQLite assign one on insert because the column is INTEGER
         * PRIMARY KEY.
         */
        public final static Property TimeKey = new Property(0, Long.class, "timeKey", true, "_id");
        public final static Property Lang = new Property(1, int.class, "lang", false, "LANG");
        public final static Property Atype = new Property(2, int.class, "atype", false, "ATYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentLen = new Property(4, int.class, "contentLen", false, "CONTENT_LEN");
        /**
         * IMAGES and COVERS hold the text form of List<ImageItem> values, not plain strings as the
         * entity sees them.
         */
        public final static Property Images = new Property(5, String.class, "images", false, "IMAGES");
        public final static Property Covers = new Property(6, String.class, "covers", false, "COVERS");
        public final static Property PlayUrl = new Property(7, String.class, "playUrl", false, "PLAY_URL");
        public final static Property Cid = new Property(8, int.class, "cid", false, "CID");
        public final static Property OriginPlayUrl = new Property(9, String.class, "originPlayUrl", false, "ORIGIN_PLAY_URL");
        /**
         * A boolean kept in an INTEGER column as 1 or 0; see the bind and read code below.
         */
        public final static Property PostSuccess = new Property(10, boolean.class, "postSuccess", false, "POST_SUCCESS");
        public final static Property AppCategory = new Property(11, String.class, "appCategory", false, "APP_CATEGORY");
        public final static Property VideoTime = new Property(12, int.class, "videoTime", false, "VIDEO_TIME");
    }

    /**
     * One converter per list column; each turns a List<ImageItem> into a String when binding and
     * back when reading.
     */
    private final UploadImageConvert imagesConverter = new UploadImageConvert();
    private final UploadImageConvert coversConverter = new UploadImageConvert();

    public UgcUpLoadArticleBeanDao(DaoConfig config) {
        super(config);
    }

    public UgcUpLoadArticleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL columns match the primitive fields, which are always bound; the TEXT columns
        // stay nullable because a null reference field is simply not bound.
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_UP_LOAD_ARTICLE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: timeKey
                "\"LANG\" INTEGER NOT NULL ," + // 1: lang
                "\"ATYPE\" INTEGER NOT NULL ," + // 2: atype
                "\"CONTENT\" TEXT," + // 3: content
                "\"CONTENT_LEN\" INTEGER NOT NULL ," + // 4: contentLen
                "\"IMAGES\" TEXT," + // 5: images
                "\"COVERS\" TEXT," + // 6: covers
                "\"PLAY_URL\" TEXT," + // 7: playUrl
                "\"CID\" INTEGER NOT NULL ," + // 8: cid
                "\"ORIGIN_PLAY_URL\" TEXT," + // 9: originPlayUrl
                "\"POST_SUCCESS\" INTEGER NOT NULL ," + // 10: postSuccess
                "\"APP_CATEGORY\" TEXT," + // 11: appCategory
                "\"VIDEO_TIME\" INTEGER NOT NULL );"); // 12: videoTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_UP_LOAD_ARTICLE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcUpLoadArticleBean entity) {
        // Statements are reused between entities and null fields skip their bind, so without
        // clearing, a previous entity's value would stay at that index; cleared parameters bind as
        // NULL.
        stmt.clearBindings();

        Long timeKey = entity.getTimeKey();
        if (timeKey != null) {
            // When timeKey is null, parameter 1 stays NULL and SQLite picks a fresh rowid on
            // insert.
            stmt.bindLong(1, timeKey);
        }
        stmt.bindLong(2, entity.getLang());
        stmt.bindLong(3, entity.getAtype());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentLen());

        List<ImageItem> images = entity.getImages();
        if (images != null) {
            // A null list leaves the column NULL; an empty list still goes through the converter
            // and is stored as whatever text it returns.
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(images));
        }

        List<ImageItem> covers = entity.getCovers();
        if (covers != null) {
            stmt.bindString(7, coversConverter.convertToDatabaseValue(covers));
        }

        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        stmt.bindLong(9, entity.getCid());

        String originPlayUrl = entity.getOriginPlayUrl();
        if (originPlayUrl != null) {
            stmt.bindString(10, originPlayUrl);
        }
        // Stored as 1 for true and 0 for false, which readEntity turns back with a nonzero test.
        stmt.bindLong(11, entity.getPostSuccess() ? 1L : 0L);

        String appCategory = entity.getAppCategory();
        if (appCategory != null) {
            stmt.bindString(12, appCategory);
        }
        stmt.bindLong(13, entity.getVideoTime());
    }

    /**
     * Same binding as the DatabaseStatement version, for Android's SQLiteStatement; both must use
     * identical indexes and null rules.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcUpLoadArticleBean entity) {
        stmt.clearBindings();

        Long timeKey = entity.getTimeKey();
        if (timeKey != null) {
            stmt.bindLong(1, timeKey);
        }
        stmt.bindLong(2, entity.getLang());
        stmt.bindLong(3, entity.getAtype());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentLen());

        List<ImageItem> images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(images));
        }

        List<ImageItem> covers = entity.getCovers();
        if (covers != null) {
            stmt.bindString(7, coversConverter.convertToDatabaseValue(covers));
        }

        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        stmt.bindLong(9, entity.getCid());

        String originPlayUrl = entity.getOriginPlayUrl();
        if (originPlayUrl != null) {
            stmt.bindString(10, originPlayUrl);
        }
        stmt.bindLong(11, entity.getPostSuccess() ? 1L : 0L);

        String appCategory = entity.getAppCategory();
        if (appCategory != null) {
            stmt.bindString(12, appCategory);
        }
        stmt.bindLong(13, entity.getVideoTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, letting the row be read from
        // a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UgcUpLoadArticleBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order. Nullable columns are checked with
        // isNull first, primitives are read directly, and postSuccess counts any nonzero value as
        // true, so 1 gives true and 0 gives false.
        UgcUpLoadArticleBean entity = new UgcUpLoadArticleBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeKey
                cursor.getInt(offset + 1), // lang
                cursor.getInt(offset + 2), // atype
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getInt(offset + 4), // contentLen
                cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)), // images
                cursor.isNull(offset + 6) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 6)), // covers
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // playUrl
                cursor.getInt(offset + 8), // cid
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // originPlayUrl
                cursor.getShort(offset + 10) != 0, // postSuccess
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appCategory
                cursor.getInt(offset + 12) // videoTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UgcUpLoadArticleBean entity, int offset) {
        // Refills an existing entity in place with the same offsets and null rules as the
        // constructor version above.
        entity.setTimeKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLang(cursor.getInt(offset + 1));
        entity.setAtype(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentLen(cursor.getInt(offset + 4));
        entity.setImages(cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCovers(cursor.isNull(offset + 6) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setPlayUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCid(cursor.getInt(offset + 8));
        entity.setOriginPlayUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPostSuccess(cursor.getShort(offset + 10) != 0);
        entity.setAppCategory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoTime(cursor.getInt(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UgcUpLoadArticleBean entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity so it now has a key and later updates
        // and deletes can find its row.
        entity.setTimeKey(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UgcUpLoadArticleBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getTimeKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UgcUpLoadArticleBean entity) {
        // Needs a non-null entity; true once a key was set by the caller or by
        // updateKeyAfterInsert.
        return entity.getTimeKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
