/*
 * Maps User to the USER table through greenDAO's AbstractDao, with the String pid as primary key
 * instead of a generated number. The base class calls bindValues with parameters in column order 1
 * to 10, readKey and readEntity with a cursor offset to rebuild objects from columns 0 to 9, and
 * getKey, hasKey and updateKeyAfterInsert to find the key. Because the key is text, SQLite never
 * generates it: the caller must set pid, and updateKeyAfterInsert ignores the row id.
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
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its cursor offset and its last argument is the column name;
         * only Pid is marked as the primary key.
         */
        public final static Property Pid = new Property(0, String.class, "pid", true, "PID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Utype = new Property(3, String.class, "utype", false, "UTYPE");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Describe = new Property(6, String.class, "describe", false, "DESCRIBE");
        public final static Property PhoneAcc = new Property(7, String.class, "phoneAcc", false, "PHONE_ACC");
        public final static Property InviteCode = new Property(8, String.class, "inviteCode", false, "INVITE_CODE");
        /**
         * FOLLOW_STATE is the last column, index 9, so its bind parameter is 10.
         */
        public final static Property FollowState = new Property(9, String.class, "followState", false, "FOLLOW_STATE");
    }

    /**
     * Both constructors pass config, with the table's statements and column info, to AbstractDao;
     * the second also links this DAO to a DaoSession.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PID is TEXT PRIMARY KEY NOT NULL, so an insert with a null pid fails and a plain insert
        // of an existing pid fails as a duplicate, while the other nine columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: pid
                "\"UID\" TEXT," + // 1: uid
                "\"USER_ID\" TEXT," + // 2: userId
                "\"UTYPE\" TEXT," + // 3: utype
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"DESCRIBE\" TEXT," + // 6: describe
                "\"PHONE_ACC\" TEXT," + // 7: phoneAcc
                "\"INVITE_CODE\" TEXT," + // 8: inviteCode
                "\"FOLLOW_STATE\" TEXT);"); // 9: followState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when USER is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Reused statements keep old bindings, so clearing first stops a null field here from
        // inheriting the previous user's value.
        stmt.clearBindings();

        String pid = entity.getPid();
        // Each null field is skipped, leaving its parameter NULL; example: pid p1 with a null
        // nickname binds p1 at 1 and leaves 5 as NULL.
        if (pid != null) {
            stmt.bindString(1, pid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String utype = entity.getUtype();
        if (utype != null) {
            stmt.bindString(4, utype);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(7, describe);
        }

        String phoneAcc = entity.getPhoneAcc();
        if (phoneAcc != null) {
            stmt.bindString(8, phoneAcc);
        }

        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(9, inviteCode);
        }

        String followState = entity.getFollowState();
        if (followState != null) {
            stmt.bindString(10, followState);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as the DatabaseStatement version above, for Android's own SQLiteStatement;
        // both must change together when a column is added.
        stmt.clearBindings();

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(1, pid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String utype = entity.getUtype();
        if (utype != null) {
            stmt.bindString(4, utype);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(7, describe);
        }

        String phoneAcc = entity.getPhoneAcc();
        if (phoneAcc != null) {
            stmt.bindString(8, phoneAcc);
        }

        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(9, inviteCode);
        }

        String followState = entity.getFollowState();
        if (followState != null) {
            stmt.bindString(10, followState);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the pid at the first column of this entity's block; offset is nonzero when the
        // cursor carries other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Values are passed in the User constructor's parameter order, which must stay equal to
        // the column order 0 to 9.
        User entity = new User( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // utype
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // describe
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneAcc
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inviteCode
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // followState
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing User in place instead of allocating one; a NULL column overwrites that
        // field with null.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUtype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescribe(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneAcc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInviteCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFollowState(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // The SQLite row id is ignored, since a text key is never generated; the pid the caller
        // set is returned as the key.
        return entity.getPid();
    }

    @Override
    public String getKey(User entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // True only when pid is set; a User with a null pid has no key and cannot be inserted into
        // this table.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
