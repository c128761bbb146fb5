/*
 * Ties the 17 entity DAOs to one database. createAllTables and dropAllTables run each DAO's table
 * statement, and the constructors register every DAO class so that its DaoConfig lands in
 * daoConfigMap. newSession passes that map on to a new DaoSession. The nested OpenHelper creates
 * all tables when the platform makes a new file, while DevOpenHelper answers any version change by
 * dropping and recreating every table. A DaoMaster has to be built on an open database before any
 * session can be asked for.
 */
package com.solvivo.lib_apidata.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBeanDao;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfigDao;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBeanDao;
import com.solvivo.lib_apidata.entities.category.CacheDbDao;
import com.solvivo.lib_apidata.entities.category.CategoryDbDao;
import com.solvivo.lib_apidata.entities.channel.ChannelConfigDao;
import com.solvivo.lib_apidata.entities.channel.ChannelItemDao;
import com.solvivo.lib_apidata.entities.comment.CommentLikedDao;
import com.solvivo.lib_apidata.entities.status.StatusItemBeanDao;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBeanDao;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBeanDao;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers. Raising it makes the platform call
     * onUpgrade on existing files, which wipes every table in DevOpenHelper and runs the migration
     * in MySQLiteOpenHelper.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Runs the DAOs in the same order as the constructor and dropAllTables; a DAO added to the
        // schema needs a line in all three places.
        PushHistoryDao.createTable(db, ifNotExists);
        CategoryDbDao.createTable(db, ifNotExists);
        CacheDbDao.createTable(db, ifNotExists);
        CommentLikedDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        StatusItemBeanDao.createTable(db, ifNotExists);
        ArticleStateBeanDao.createTable(db, ifNotExists);
        UgcUploadBeanDao.createTable(db, ifNotExists);
        ChannelConfigDao.createTable(db, ifNotExists);
        ChannelItemDao.createTable(db, ifNotExists);
        PgcNewsItemDao.createTable(db, ifNotExists);
        AdMobItemBeanDao.createTable(db, ifNotExists);
        MkitAdChannelConfigDao.createTable(db, ifNotExists);
        MkitAdItemBeanDao.createTable(db, ifNotExists);
        SubChanelBeanDao.createTable(db, ifNotExists);
        LikeStateDao.createTable(db, ifNotExists);
        UgcUpLoadArticleBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PushHistoryDao.dropTable(db, ifExists);
        CategoryDbDao.dropTable(db, ifExists);
        CacheDbDao.dropTable(db, ifExists);
        CommentLikedDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        StatusItemBeanDao.dropTable(db, ifExists);
        ArticleStateBeanDao.dropTable(db, ifExists);
        UgcUploadBeanDao.dropTable(db, ifExists);
        ChannelConfigDao.dropTable(db, ifExists);
        ChannelItemDao.dropTable(db, ifExists);
        PgcNewsItemDao.dropTable(db, ifExists);
        AdMobItemBeanDao.dropTable(db, ifExists);
        MkitAdChannelConfigDao.dropTable(db, ifExists);
        MkitAdItemBeanDao.dropTable(db, ifExists);
        SubChanelBeanDao.dropTable(db, ifExists);
        LikeStateDao.dropTable(db, ifExists);
        UgcUpLoadArticleBeanDao.dropTable(db, ifExists);
    }

    /**
     * Opens or creates the named file through DevOpenHelper, so any version change on that file
     * drops all tables. Each call builds a new helper, master and session.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Hands the platform database to StandardDatabase and continues in the Database constructor,
     * where every DAO class is registered.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass fills daoConfigMap, which DaoSession reads by class. A DAO missing here
        // makes that lookup return null, and the session constructor then fails at clone().
        super(db, SCHEMA_VERSION);
        registerDaoClass(PushHistoryDao.class);
        registerDaoClass(CategoryDbDao.class);
        registerDaoClass(CacheDbDao.class);
        registerDaoClass(CommentLikedDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(StatusItemBeanDao.class);
        registerDaoClass(ArticleStateBeanDao.class);
        registerDaoClass(UgcUploadBeanDao.class);
        registerDaoClass(ChannelConfigDao.class);
        registerDaoClass(ChannelItemDao.class);
        registerDaoClass(PgcNewsItemDao.class);
        registerDaoClass(AdMobItemBeanDao.class);
        registerDaoClass(MkitAdChannelConfigDao.class);
        registerDaoClass(MkitAdItemBeanDao.class);
        registerDaoClass(SubChanelBeanDao.class);
        registerDaoClass(LikeStateDao.class);
        registerDaoClass(UgcUpLoadArticleBeanDao.class);
    }
    
    /**
     * Each call builds a new session with scope IdentityScopeType.Session; DBHelper keeps a single
     * session per process rather than calling this repeatedly.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Same as newSession() but with a scope the caller chooses; IdentityScopeType.None gives a
     * session whose DAOs keep no cache of loaded entities.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Hands SCHEMA_VERSION to the platform helper, which compares it with the version
            // stored in the file to choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new file, so the tables are created without the
            // if-not-exists flag.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Extends OpenHelper, so a new file goes through the same createAllTables path; only the
         * upgrade behavior differs.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row in every table is lost here, and onCreate then rebuilds empty tables at
            // the current schema version.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
