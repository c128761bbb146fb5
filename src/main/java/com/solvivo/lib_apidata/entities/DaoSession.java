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

import org.greenrobot.greendao.a.a_2;
import org.greenrobot.greendao.c;
import org.greenrobot.greendao.database.Database;

/**
 * Holds one config and one DAO per entity. The 17 entries mirror the registrations in DaoMaster; a
 * DAO added there also needs a config field, a DAO field, setup in the constructor, a registerDao
 * call, a clear() line and a getter here.
 */
public class DaoSession extends c {

    /**
     * Config fields are final and set only in the constructor.
     */
    private final a_2 pushHistoryDaoConfig;
    private final a_2 categoryDbDaoConfig;
    private final a_2 cacheDbDaoConfig;
    private final a_2 commentLikedDaoConfig;
    private final a_2 userDaoConfig;
    private final a_2 statusItemBeanDaoConfig;
    private final a_2 articleStateBeanDaoConfig;
    private final a_2 ugcUploadBeanDaoConfig;
    private final a_2 channelConfigDaoConfig;
    private final a_2 channelItemDaoConfig;
    private final a_2 pgcNewsItemDaoConfig;
    private final a_2 adMobItemBeanDaoConfig;
    private final a_2 mkitAdChannelConfigDaoConfig;
    private final a_2 mkitAdItemBeanDaoConfig;
    private final a_2 subChanelBeanDaoConfig;
    private final a_2 likeStateDaoConfig;
    private final a_2 ugcUpLoadArticleBeanDaoConfig;

    /**
     * Each DAO is created once per session, and the getters return that same instance for the
     * session's whole life.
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
     * type is applied to every config before any DAO is built. daoConfigMap must hold an entry for
     * each of the 17 DAO classes; for a missing one get returns null and the constructor throws a
     * NullPointerException.
     */
    public DaoSession(Database db, org.greenrobot.greendao.identityscope.c type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Each config is stored and given the scope before the DAO that uses it is constructed
        // below.
        pushHistoryDaoConfig = daoConfigMap.get(PushHistoryDao.class).a();
        pushHistoryDaoConfig.a(type);

        categoryDbDaoConfig = daoConfigMap.get(CategoryDbDao.class).a();
        categoryDbDaoConfig.a(type);

        cacheDbDaoConfig = daoConfigMap.get(CacheDbDao.class).a();
        cacheDbDaoConfig.a(type);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).a();
        commentLikedDaoConfig.a(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);

        statusItemBeanDaoConfig = daoConfigMap.get(StatusItemBeanDao.class).a();
        statusItemBeanDaoConfig.a(type);

        articleStateBeanDaoConfig = daoConfigMap.get(ArticleStateBeanDao.class).a();
        articleStateBeanDaoConfig.a(type);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).a();
        ugcUploadBeanDaoConfig.a(type);

        channelConfigDaoConfig = daoConfigMap.get(ChannelConfigDao.class).a();
        channelConfigDaoConfig.a(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).a();
        channelItemDaoConfig.a(type);

        pgcNewsItemDaoConfig = daoConfigMap.get(PgcNewsItemDao.class).a();
        pgcNewsItemDaoConfig.a(type);

        adMobItemBeanDaoConfig = daoConfigMap.get(AdMobItemBeanDao.class).a();
        adMobItemBeanDaoConfig.a(type);

        mkitAdChannelConfigDaoConfig = daoConfigMap.get(MkitAdChannelConfigDao.class).a();
        mkitAdChannelConfigDaoConfig.a(type);

        mkitAdItemBeanDaoConfig = daoConfigMap.get(MkitAdItemBeanDao.class).a();
        mkitAdItemBeanDaoConfig.a(type);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).a();
        subChanelBeanDaoConfig.a(type);

        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).a();
        likeStateDaoConfig.a(type);

        ugcUpLoadArticleBeanDaoConfig = daoConfigMap.get(UgcUpLoadArticleBeanDao.class).a();
        ugcUpLoadArticleBeanDaoConfig.a(type);

        // Constructed only after every config is ready; each DAO receives this session.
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

        // Registration comes last, once every DAO exists, and pairs each entity class with its
        // DAO.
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
        registerDao(MkitAdChannelConfig.class, mkitAdChannelConfigDao);
        registerDao(MkitAdItemBean.class, mkitAdItemBeanDao);
        registerDao(SubChanelBean.class, subChanelBeanDao);
        registerDao(LikeState.class, likeStateDao);
        registerDao(UgcUpLoadArticleBean.class, ugcUpLoadArticleBeanDao);
    }
    
    /**
     * Calls c() on every config in field order; a config left out here is skipped whenever the
     * session is cleared.
     */
    public void clear() {
        pushHistoryDaoConfig.c();
        categoryDbDaoConfig.c();
        cacheDbDaoConfig.c();
        commentLikedDaoConfig.c();
        userDaoConfig.c();
        statusItemBeanDaoConfig.c();
        articleStateBeanDaoConfig.c();
        ugcUploadBeanDaoConfig.c();
        channelConfigDaoConfig.c();
        channelItemDaoConfig.c();
        pgcNewsItemDaoConfig.c();
        adMobItemBeanDaoConfig.c();
        mkitAdChannelConfigDaoConfig.c();
        mkitAdItemBeanDaoConfig.c();
        subChanelBeanDaoConfig.c();
        likeStateDaoConfig.c();
        ugcUpLoadArticleBeanDaoConfig.c();
    }

    /**
     * No getter creates a DAO; all return the instances fixed in the constructor.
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

    public UgcUploadBeanDao getUgcUploadBeanDao() {
        return ugcUploadBeanDao;
    }

    public ChannelConfigDao getChannelConfigDao() {
        return channelConfigDao;
    }

    public ChannelItemDao getChannelItemDao() {
        return channelItemDao;
    }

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

    public UgcUpLoadArticleBeanDao getUgcUpLoadArticleBeanDao() {
        return ugcUpLoadArticleBeanDao;
    }
}
