/*
 * Open helper whose upgrade step hands the database and a list of DAO classes to
 * MigrationHelper.migrate, instead of dropping tables as DevOpenHelper does. A new file still gets
 * its tables from the inherited DaoMaster.OpenHelper.onCreate, and DBHelper also calls onUpgrade
 * itself right after opening the database.
 */
package com.solvivo.lib_apidata.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvivo.lib_apidata.entities.DaoMaster;
import com.solvivo.lib_apidata.entities.LikeStateDao;
import com.solvivo.lib_apidata.entities.PgcNewsItemDao;
import com.solvivo.lib_apidata.entities.PushHistoryDao;
import com.solvivo.lib_apidata.entities.SubChanelBeanDao;
import com.solvivo.lib_apidata.entities.UserDao;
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

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * A null factory lets the platform use its default cursors.
     */
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    /**
     * oldVersion and newVersion are never read, so the same migration runs for any version pair,
     * including the fixed pair DBHelper passes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Lists the same 17 DAO classes that DaoMaster registers, in a different order; an entity
        // class left out here is not passed to the migration.
        MigrationHelper.migrate(db,
                ChannelConfigDao.class,
                ChannelItemDao.class,
                UserDao.class,
                CommentLikedDao.class,
                LikeStateDao.class,
                SubChanelBeanDao.class,
                UgcUploadBeanDao.class,
                PgcNewsItemDao.class,
                PushHistoryDao.class,
                AdMobItemBeanDao.class,
                MkitAdItemBeanDao.class,
                MkitAdChannelConfigDao.class,
                CacheDbDao.class,
                ArticleStateBeanDao.class,
                CategoryDbDao.class,
                UgcUpLoadArticleBeanDao.class,
                StatusItemBeanDao.class);
    }
}
