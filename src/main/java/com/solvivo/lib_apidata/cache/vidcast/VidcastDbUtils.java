/*
 * Static helpers over the greenDAO session. They handle article state rows keyed by post uuid,
 * User rows keyed by pid for follow state, and CacheDb rows that hold a feed page as a JSON array
 * of UgcBean. Writes use insertOrReplace on the primary key, so a second save of the same uuid or
 * pid overwrites the row.
 */
package com.solvivo.lib_apidata.cache.vidcast;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.UserDao;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.category.CacheDbDao;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBeanDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Local state of the video feeds: per-post counters and like state, per-author follow state (in
 * User rows keyed by pid) and the cached feed pages.
 */
public class VidcastDbUtils {

    /**
     * Never null: a post with no stored state gets a new state holding only its uuid.
     */
    public static ArticleStateBean queryArticleState(Context context, String uuid) {
        ArticleStateBean state = DBHelper.getDaoSession(context).getArticleStateBeanDao().load(uuid);
        // The new state is not written; it is only stored once it is passed to
        // saveArticleStateWithState.
        if (state == null) {
            state = new ArticleStateBean();
            state.uuid = uuid;
        }
        return state;
    }

    public static void saveArticleStateWithState(Context context, ArticleStateBean state) {
        // Overwrites every column of the row with this uuid.
        DBHelper.getDaoSession(context).getArticleStateBeanDao().insertOrReplace(state);
    }

    /**
     * Takes the counts the server sent with the post. The like state comes from the post only
     * the first time; after that the locally stored one is kept.
     */
    public static void saveArticleState(Context context, UgcBean bean) {
        ArticleStateBeanDao dao = DBHelper.getDaoSession(context).getArticleStateBeanDao();
        ArticleStateBean state = dao.load(bean.getUuid());
        if (state == null) {
            state = new ArticleStateBean();
            state.uuid = bean.getUuid();
            state.likeState = bean.isLiked();
        }
        state.likeCount = bean.getLikeCount();
        state.commentCount = bean.getCommentCount();
        state.downCount = bean.getDownCount();
        state.readCount = bean.getReadCount();
        // Without share info, shareCountWhatsApp keeps its stored value, or the default for a new
        // state.
        if (bean.getShareInfo() != null) {
            state.shareCountWhatsApp = bean.getShareInfo().getShareCountWhatsApp();
        }
        dao.insertOrReplace(state);
    }

    /**
     * The stored User row of the author, holding the follow state; null when none is stored.
     */
    public static User queryFollowState(Context context, String pid) {
        return DBHelper.getDaoSession(context).getUserDao().load(pid);
    }

    public static void saveFollowState(Context context, String pid, String state) {
        // A null pid writes nothing.
        if (pid == null) {
            return;
        }
        UserDao dao = DBHelper.getDaoSession(context).getUserDao();
        // The existing row is loaded so its other fields survive; only the follow state changes.
        User user = dao.load(pid);
        if (user == null) {
            user = new User();
            user.setPid(pid);
        }
        user.setFollowState(state);
        dao.insertOrReplace(user);
    }

    /**
     * Keeps one page per uid, cid and language: the new one replaces the stored one.
     */
    public static void saveCache(Context context, CacheDb cacheDb) {
        CacheDbDao dao = DBHelper.getDaoSession(context).getCacheDbDao();
        // The lookup uses cacheDb's own uid, cid and language, so any older page under the same
        // key is removed before the insert.
        dao.deleteInTx(queryCacheRows(dao, cacheDb.getUid(), cacheDb));
        // Clearing the id makes the insert take a new row id.
        cacheDb.setId(null);
        dao.insert(cacheDb);
    }

    /**
     * The cached page stored under uid, and key's cid and language; an empty list when none.
     */
    public static List<UgcBean> queryCache(Context context, String uid, CacheDb key) {
        List<CacheDb> rows = queryCacheRows(DBHelper.getDaoSession(context).getCacheDbDao(), uid, key);
        // A row with no JSON counts as no page.
        if (rows.isEmpty() || rows.get(0).getCacheJson() == null) {
            return new ArrayList<>();
        }
        // fastjson parses the stored JSON array into UgcBean objects.
        return JSON.parseArray(rows.get(0).getCacheJson(), UgcBean.class);
    }

    private static List<CacheDb> queryCacheRows(CacheDbDao dao, String uid, CacheDb key) {
        // Each where call adds a condition joined with AND.
        QueryBuilder<CacheDb> builder = dao.queryBuilder();
        where(builder, CacheDbDao.Properties.Uid, uid);
        where(builder, CacheDbDao.Properties.Cid, key.getCid());
        where(builder, CacheDbDao.Properties.AppLang, key.getAppLang());
        return builder.list();
    }

    private static void where(QueryBuilder<CacheDb> builder, Property property, String value) {
        // SQL "= NULL" never matches, so a null value is matched with IS NULL instead; for
        // example, uid null and cid "5" give UID IS NULL AND CID = '5'.
        builder.where(value == null ? property.isNull() : property.eq(value));
    }
}
