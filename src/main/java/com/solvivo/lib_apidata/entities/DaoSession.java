/*
 * Holds one set of the 17 entity DAOs, bound to a database and an identity-scope type. The
 * constructor copies each DaoConfig from the map a DaoMaster built and attaches a fresh identity
 * scope to each copy. It then creates each DAO from its copy and this session, and registers every
 * DAO under its entity class so that AbstractDaoSession's generic entity methods can find it.
 * DaoMaster.newSession supplies the map the constructor reads. The getters hand out those DAOs,
 * and clear() empties all their caches at once.
 */
package com.solvivo.lib_apidata.entities;

import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBeanDao;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfigDao;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBeanDao;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.category.CacheDbDao;
import com.solvivo.lib_apidata.entities.category.CategoryDb;
import com.solvivo.lib_apidata.entities.category.CategoryDbDao;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelConfigDao;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.channel.ChannelItemDao;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.comment.CommentLikedDao;
import com.solvivo.lib_apidata.entities.status.StatusItemBean;
import com.solvivo.lib_apidata.entities.status.StatusItemBeanDao;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBeanDao;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBeanDao;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, copied from the master's map so that the identity scope attached to it
     * belongs to this session alone.
     */
    private final DaoConfig pushHistoryDaoConfig;
    private final DaoConfig categoryDbDaoConfig;
    private final DaoConfig cacheDbDaoConfig;
    private final DaoConfig commentLikedDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig statusItemBeanDaoConfig;
    private final DaoConfig articleStateBeanDaoConfig;
    private final DaoConfig ugcUploadBeanDaoConfig;
    private final DaoConfig channelConfigDaoConfig;
    private final DaoConfig channelItemDaoConfig;
    private final DaoConfig pgcNewsItemDaoConfig;
    private final DaoConfig adMobItemBeanDaoConfig;
    private final DaoConfig mkitAdChannelConfigDaoConfig;
    private final DaoConfig mkitAdItemBeanDaoConfig;
    private final DaoConfig subChanelBeanDaoConfig;
    private final DaoConfig likeStateDaoConfig;
    private final DaoConfig ugcUpLoadArticleBeanDaoConfig;

    /**
     * Final and set once in the constructor; each DAO uses the config of the matching name for the
     * whole life of the session.
     */
    private final PushHistoryDao pushHistoryDao;
    private final CategoryDbDao categoryDbDao;
    private final CacheDbDao cacheDbDao;
    private final CommentLikedDao commentLikedDao;
    private final UserDao userDao;
    private final StatusItemBeanDao statusItemBeanDao;
    private final ArticleStateBeanDao articleStateBeanDao;
    private final UgcUploadBeanDao ugcUploadBeanDao;
    private final ChannelConfigDao channelConfigDao;
    private final ChannelItemDao channelItemDao;
    private final PgcNewsItemDao pgcNewsItemDao;
    private final AdMobItemBeanDao adMobItemBeanDao;
    private final MkitAdChannelConfigDao mkitAdChannelConfigDao;
    private final MkitAdItemBeanDao mkitAdItemBeanDao;
    private final SubChanelBeanDao subChanelBeanDao;
    private final LikeStateDao likeStateDao;
    private final UgcUpLoadArticleBeanDao ugcUpLoadArticleBeanDao;

    /**
     * type applies to every DAO in this session; DBHelper's path always passes
     * IdentityScopeType.Session through DaoMaster.newSession().
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Stores the database in AbstractDaoSession, where the DAOs and the session's transaction
        // helpers share it.
        super(db);

        // daoConfigMap.get returns null for a DAO the master never registered, so clone() here
        // throws before any DAO exists. Cloning leaves the master's entry unchanged, so several
        // sessions made from one DaoMaster each get their own scope.
        pushHistoryDaoConfig = daoConfigMap.get(PushHistoryDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice through this session returns
        // the same cached object; with None, each load builds a new object.
        pushHistoryDaoConfig.initIdentityScope(type);

        categoryDbDaoConfig = daoConfigMap.get(CategoryDbDao.class).clone();
        categoryDbDaoConfig.initIdentityScope(type);

        cacheDbDaoConfig = daoConfigMap.get(CacheDbDao.class).clone();
        cacheDbDaoConfig.initIdentityScope(type);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).clone();
        commentLikedDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        statusItemBeanDaoConfig = daoConfigMap.get(StatusItemBeanDao.class).clone();
        statusItemBeanDaoConfig.initIdentityScope(type);

        articleStateBeanDaoConfig = daoConfigMap.get(ArticleStateBeanDao.class).clone();
        articleStateBeanDaoConfig.initIdentityScope(type);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).clone();
        ugcUploadBeanDaoConfig.initIdentityScope(type);

        channelConfigDaoConfig = daoConfigMap.get(ChannelConfigDao.class).clone();
        channelConfigDaoConfig.initIdentityScope(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
        channelItemDaoConfig.initIdentityScope(type);

        pgcNewsItemDaoConfig = daoConfigMap.get(PgcNewsItemDao.class).clone();
        pgcNewsItemDaoConfig.initIdentityScope(type);

        adMobItemBeanDaoConfig = daoConfigMap.get(AdMobItemBeanDao.class).clone();
        adMobItemBeanDaoConfig.initIdentityScope(type);

        mkitAdChannelConfigDaoConfig = daoConfigMap.get(MkitAdChannelConfigDao.class).clone();
        mkitAdChannelConfigDaoConfig.initIdentityScope(type);

        mkitAdItemBeanDaoConfig = daoConfigMap.get(MkitAdItemBeanDao.class).clone();
        mkitAdItemBeanDaoConfig.initIdentityScope(type);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).clone();
        subChanelBeanDaoConfig.initIdentityScope(type);

        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).clone();
        likeStateDaoConfig.initIdentityScope(type);

        ugcUpLoadArticleBeanDaoConfig = daoConfigMap.get(UgcUpLoadArticleBeanDao.class).clone();
        ugcUpLoadArticleBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, and each DAO receives this session
        // along with its own config.
        pushHistoryDao = new PushHistoryDao(pushHistoryDaoConfig, this);
        categoryDbDao = new CategoryDbDao(categoryDbDaoConfig, this);
        cacheDbDao = new CacheDbDao(cacheDbDaoConfig, this);
        commentLikedDao = new CommentLikedDao(commentLikedDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        statusItemBeanDao = new StatusItemBeanDao(statusItemBeanDaoConfig, this);
        articleStateBeanDao = new ArticleStateBeanDao(articleStateBeanDaoConfig, this);
        ugcUploadBeanDao = new UgcUploadBeanDao(ugcUploadBeanDaoConfig, this);
        channelConfigDao = new ChannelConfigDao(channelConfigDaoConfig, this);
        channelItemDao = new ChannelItemDao(channelItemDaoConfig, this);
        pgcNewsItemDao = new PgcNewsItemDao(pgcNewsItemDaoConfig, this);
        adMobItemBeanDao = new AdMobItemBeanDao(adMobItemBeanDaoConfig, this);
        mkitAdChannelConfigDao = new MkitAdChannelConfigDao(mkitAdChannelConfigDaoConfig, this);
        mkitAdItemBeanDao = new MkitAdItemBeanDao(mkitAdItemBeanDaoConfig, this);
        subChanelBeanDao = new SubChanelBeanDao(subChanelBeanDaoConfig, this);
        likeStateDao = new LikeStateDao(likeStateDaoConfig, this);
        ugcUpLoadArticleBeanDao = new UgcUpLoadArticleBeanDao(ugcUpLoadArticleBeanDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert(entity) or
        // load(PushHistory.class, key) reach the right DAO; a call on an entity class not
        // registered here fails.
        registerDao(PushHistory.class, pushHistoryDao);
        registerDao(CategoryDb.class, categoryDbDao);
        registerDao(CacheDb.class, cacheDbDao);
        registerDao(CommentLiked.class, commentLikedDao);
        registerDao(User.class, userDao);
        registerDao(StatusItemBean.class, statusItemBeanDao);
        registerDao(ArticleStateBean.class, articleStateBeanDao);
        registerDao(UgcUploadBean.class, ugcUploadBeanDao);
        registerDao(ChannelConfig.class, channelConfigDao);
        registerDao(ChannelItem.class, channelItemDao);
        registerDao(PgcNewsItem.class, pgcNewsItemDao);
        registerDao(AdMobItemBean.class, adMobItemBeanDao);
        // MkitAdChannelConfig and ChannelConfig are separate entities from the advertisement and
        // channel packages, each with its own DAO and table.
        registerDao(MkitAdChannelConfig.class, mkitAdChannelConfigDao);
        registerDao(MkitAdItemBean.class, mkitAdItemBeanDao);
        registerDao(SubChanelBean.class, subChanelBeanDao);
        registerDao(LikeState.class, likeStateDao);
        registerDao(UgcUpLoadArticleBean.class, ugcUpLoadArticleBeanDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config in field order; a config left out here is skipped whenever the
     * session is cleared.
     */
    public void clear() {
        // Once cleared, the next load by key reads the row again instead of returning a cached
        // object; objects that callers already hold are not refreshed.
        pushHistoryDaoConfig.clearIdentityScope();
        categoryDbDaoConfig.clearIdentityScope();
        cacheDbDaoConfig.clearIdentityScope();
        commentLikedDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        statusItemBeanDaoConfig.clearIdentityScope();
        articleStateBeanDaoConfig.clearIdentityScope();
        ugcUploadBeanDaoConfig.clearIdentityScope();
        channelConfigDaoConfig.clearIdentityScope();
        channelItemDaoConfig.clearIdentityScope();
        pgcNewsItemDaoConfig.clearIdentityScope();
        adMobItemBeanDaoConfig.clearIdentityScope();
        mkitAdChannelConfigDaoConfig.clearIdentityScope();
        mkitAdItemBeanDaoConfig.clearIdentityScope();
        subChanelBeanDaoConfig.clearIdentityScope();
        likeStateDaoConfig.clearIdentityScope();
        ugcUpLoadArticleBeanDaoConfig.clearIdentityScope();
    }

    /**
     * This getter and those below return the DAO built in the constructor, so repeated calls give
     * the same object, tied to this session's caches.
     */
    public PushHistoryDao getPushHistoryDao() {
        return pushHistoryDao;
    }

    public CategoryDbDao getCategoryDbDao() {
        return categoryDbDao;
    }

    public CacheDbDao getCacheDbDao() {
        return cacheDbDao;
    }

    public CommentLikedDao getCommentLikedDao() {
        return commentLikedDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public StatusItemBeanDao getStatusItemBeanDao() {
        return statusItemBeanDao;
    }

    public ArticleStateBeanDao getArticleStateBeanDao() {
        return articleStateBeanDao;
    }

    /**
     * UgcUploadBeanDao comes from the ugcbean package and is a different DAO from
     * UgcUpLoadArticleBeanDao in the upload package, despite the close names.
     */
    public UgcUploadBeanDao getUgcUploadBeanDao() {
        return ugcUploadBeanDao;
    }

    public ChannelConfigDao getChannelConfigDao() {
        return channelConfigDao;
    }

    public ChannelItemDao getChannelItemDao() {
        return channelItemDao;
    }

    /**
     * PgcNewsItem, like PushHistory, User, SubChanelBean and LikeState, is an entity in this
     * package itself, so it needs no import.
     */
    public PgcNewsItemDao getPgcNewsItemDao() {
        return pgcNewsItemDao;
    }

    public AdMobItemBeanDao getAdMobItemBeanDao() {
        return adMobItemBeanDao;
    }

    public MkitAdChannelConfigDao getMkitAdChannelConfigDao() {
        return mkitAdChannelConfigDao;
    }

    public MkitAdItemBeanDao getMkitAdItemBeanDao() {
        return mkitAdItemBeanDao;
    }

    public SubChanelBeanDao getSubChanelBeanDao() {
        return subChanelBeanDao;
    }

    public LikeStateDao getLikeStateDao() {
        return likeStateDao;
    }

    /**
     * Last of the 17 getters; a new entity needs a config field, a DAO field, its constructor
     * steps, a clear() line and a getter like this one.
     */
    public UgcUpLoadArticleBeanDao getUgcUpLoadArticleBeanDao() {
        return ugcUpLoadArticleBeanDao;
    }
}
