/*
 * Shows a vertically paged list of posts handed over as JSON in shared preferences. For each post
 * it plays the media, shows the author and a follow button, and loads related posts by tag.
 * onCreate creates the view models and observers, schedules the first-run guide, reads intent
 * extras and the saved list, then builds the pager. The pager callbacks update the shared
 * `position` and `currentBean` and call playVideo. playVideo finds the item's child views,
 * pre-downloads the next two items through the proxy cache, and starts a player that is stored in
 * playerCache. Bus events remove disliked or deleted posts, refresh counts, and pause or resume
 * around ads. onDestroy unregisters the cache listeners and clears the saved list.
 */
package com.solvivo.module_vidcast_list;

import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.PreDownloadStatus;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.GuideRunnable;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_common.widget.viewpager.OnViewPagerListener;
import com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManager;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.share.ShareConstants;
import com.solvivo.lib_social.vidcast.CommentsPopup;
import com.solvivo.lib_social.vidcast.MoreMenuPopup;
import com.solvivo.lib_social.vidcast.more.menu.ShareAction;
import com.solvivo.lib_social.vidcast.more.menu.DownloadAction;
import com.solvivo.lib_social.vidcast.viewmodel.VidcastSocialViewmodel;
import com.solvivo.lib_video.player.cache.CacheErrorListener;
import com.solvivo.lib_video.player.cache.CacheManager;
import com.solvivo.lib_video.player.cache.CacheStatusListener;
import com.solvivo.lib_video.player.listener.click.DoubleClickLike;
import com.solvivo.lib_video.player.listener.click.SwitchoverScreen;
import com.solvivo.lib_video.player.listener.click.animation.LikeAnimator;
import com.solvivo.lib_video.player.video.VideoPlayer;
import com.solvivo.lib_video.player.video.VideoPlayerFactory;
import com.solvivo.lib_video.player.widget.VideoPlayerView;
import com.solvivo.module_vidcast_list.viewmodel.VicastDetailViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with the router under this path. It implements the adapter's menu callbacks, so
 * comment, share, related-item and login actions on a list item come back to this activity.
 */
@Route(path = "/Snapmodule_vidcast_list/VidCastDetailActivity")
public class VidCastDetailActivity extends BaseSwipeBackActivity implements VidCastDetailAdapter.OnMenuClickListener {
    @BindView(R2.id.ll_content)
    RelativeLayout llContent;
    @BindView(R2.id.arrow)
    ImageView arrow;
    @BindView(R2.id.guide_view)
    RelativeLayout guideView;
    @BindView(R2.id.hand)
    ImageView hand;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.rc_ugc_show)
    RecyclerView rcUgcShow;
    @BindView(R2.id.rl_ugc_comment_view)
    RelativeLayout rlUgcCommentView;
    @BindView(R2.id.iv_ugc_back)
    ImageView ivUgcBack;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    @BindView(R2.id.root_view)
    RelativeLayout rootView;
    @BindView(R2.id.iv_detail_head)
    ImageView ivDetailHead;
    @BindView(R2.id.iv_detail_more)
    ImageView ivDetailMore;

    /**
     * Child views of the page last handled by playVideo. They stay null until playVideo first
     * finds a laid-out item view, and they keep the previous page's views when a lookup finds
     * nothing. Bus events and related-item clicks write into them.
     */
    TextView commentView;
    TextView likeView;
    TextView downloadView;
    TextView whatsappView;
    TagFlowLayout tagLayout;
    ImageView heartLikeView;

    private VidCastDetailAdapter adapter;
    private ViewPagerLayoutManager layoutManager;

    /**
     * Player most recently built by playVideo. Lifecycle callbacks and ad events pause and resume
     * it, and onBackPressed consults it.
     */
    private VideoPlayer player;
    /**
     * Players keyed by the page index current when each was built. pauseOtherPlayers stops every
     * entry whose key differs from position.
     */
    private Map<Integer, VideoPlayer> playerCache = new HashMap<>();

    /**
     * Page index written by the pager callbacks and clamped by getCurrentIndex. It starts from the
     * "position" intent extra.
     */
    private int position = 0;

    /**
     * Entry source from the "comefrom" extra. It decides how load-more behaves, which label views
     * are reported under, and where back and emptying the list lead.
     */
    private String comeFrom;
    private String cid;
    private int pageFrom;
    private boolean showTag;
    private String followType;

    private CommentsPopup commentDialog;

    private VicastDetailViewModel detailViewModel;
    private VidcastSocialViewmodel socialViewModel;
    private UgcBean currentBean;
    private VideoPlayerView videoPlayerView;
    private GuideRunnable guideTask;

    /**
     * Created in initGuide, which onCreate calls before readIntentData, so the delayed play tasks
     * posted there have a handler.
     */
    private Handler handler;
    private DelayedPlayTask playTask;

    /**
     * One entry per pre-download started, duplicates included. onDestroy walks it to unregister
     * the cache listeners for each url.
     */
    private ArrayList<PreDownloadStatus> preDownloadList = new ArrayList<>();
    /**
     * Set when a related item is clicked and reset when the pager selects a page. It is passed to
     * the more-menu popup.
     */
    private boolean fromRelated = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_vidcast_detail);
        detailViewModel = ViewModelProviders.of(this).get(VicastDetailViewModel.class);
        socialViewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        // Views are bound only after setContentView, and before any method below touches a bound
        // view.
        ButterKnife.bind(this);
        // Order matters. The list observer must be registered before readIntentData sets the list.
        // initGuide must create the handler before readIntentData and initRecyclerView post play
        // tasks. LiveData delivers only once the activity is started, so handleData runs after
        // onCreate has finished.
        observeData();
        initGuide();
        readIntentData();
        initListeners();
    }

    private void observeData() {
        detailViewModel.getListData().observe(this, new LifecycleObserver<List<UgcBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<UgcBean> data) {
                handleData(data);
            }

            protected void handleData(@Nullable List<UgcBean> data) {
                // The 200 ms delayed finish closes the load-more footer on every delivery,
                // including empty ones.
                mSmartRefreshLayout.finishLoadMore(200);
                if (data == null || data.size() == 0) {
                    return;
                }
                // Push, message and deeplink entries drive playback from the first item. With
                // atype 8, a DelayedPlayTask is posted 500 ms later, and control still falls
                // through to setData below. Otherwise the list is shown only when that item has
                // images. If handler is null, every case falls through to setData.
                if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailmsg") || TextUtils.equals(comeFrom, "deeplink")) {
                    if (handler != null) {
                        currentBean = data.get(0);
                        if (currentBean.getAtype() == 8) {
                            playTask = new DelayedPlayTask(data.get(0));
                            handler.postDelayed(playTask, 500);
                        } else {
                            if (currentBean.getImages() == null || currentBean.getImages().size() == 0) {
                                return;
                            }
                            adapter.setData(data);
                            return;
                        }
                    }
                }
                adapter.setData(data);

            }

            @Override
            protected void onError(Exception e) {
                mSmartRefreshLayout.finishLoadMore(200);
            }
        });
        // Related posts for the current item's first tag. A null list is passed through to the
        // adapter as well.
        detailViewModel.getTagListData().observe(this, new LifecycleObserver<List<UgcBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<UgcBean> data) {
                handleRelated(data);
            }

            protected void handleRelated(@Nullable List<UgcBean> data) {
                mSmartRefreshLayout.finishLoadMore(200);
                adapter.updateRelatedList(data);
            }

            @Override
            protected void onError(Exception e) {
                mSmartRefreshLayout.finishLoadMore(200);
            }
        });
        // Result of follow and follow-state calls. The entity's data is a status string: "0" shows
        // the follow button, while any other value or an empty one hides it.
        socialViewModel.getLiveData().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                if (data instanceof BaseEntity) {
                    String status = (String) ((BaseEntity) data).getData();
                    if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "0")) {
                        tvFollow.setVisibility(View.VISIBLE);
                    } else {
                        tvFollow.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    private void initGuide() {
        // Starts the proxy cache server before any playback url is requested from it.
        CacheManager.getCache(mContext).startServer();
        handler = new Handler();
        // The guide runs only while the "isGuide" preference is false. The root view is disabled
        // and the guide is posted after 2 s. getCurrentIndex is evaluated here, before
        // readIntentData fills the list, so it returns 0.
        boolean isGuide = SharedPrefUtil.getBoolean(getApplicationContext(), "isGuide", false);
        if (!isGuide) {
            rootView.setEnabled(false);
            guideTask = new GuideRunnable(getCurrentIndex(), rcUgcShow, guideView);
            handler.postDelayed(guideTask, 2 * 1000);
        }
    }

    private void reportDetailView(UgcBean bean) {
        // An empty cid is reported as "900".
        String cid = TextUtils.isEmpty(bean.getCid()) ? "900" : bean.getCid();
        // Maps the entry source to the page label passed to loadArticleDetail. Deeplink sends two
        // reports, labelled "detailshare" and "detailpush". Sources not listed send none.
        switch (comeFrom) {
            case "detailpush":
                detailViewModel.loadArticleDetail(comeFrom, "detailpush", cid, bean.getUuid(), bean.getAtype(),
                        bean.getSourceId(), bean.getStrategyId());
                break;
            case "listpage":
            case "detailuhome":
            case "detailmsg":
                detailViewModel.loadArticleDetail(comeFrom, "detailuhome", cid, bean.getUuid(), bean.getAtype(),
                        bean.getSourceId(), bean.getStrategyId());
                break;
            case "deeplink":
                detailViewModel.loadArticleDetail(comeFrom, "detailshare", cid, bean.getUuid(), bean.getAtype(),
                        bean.getSourceId(), bean.getStrategyId());
                detailViewModel.loadArticleDetail(comeFrom, "detailpush", cid, bean.getUuid(), bean.getAtype(),
                        bean.getSourceId(), bean.getStrategyId());
                break;
        }
    }

    private void initListeners() {
        // Only load-more is used; pull-to-refresh is off.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Push, message and deeplink entries have nothing more to page in, so the footer
                // is closed at once.
                if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailmsg") || TextUtils.equals(comeFrom, "deeplink")) {
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    loadMore();
                }
            }
        });

        // Any touch on the overlay hides it and the keyboard. Returning false lets the touch
        // continue to the views below.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                llContent.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(mContext, llContent);
                return false;
            }
        });
        ivUgcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getDataList() != null) {
            currentBean = getDataList().get(getCurrentIndex());
        }
        initClickListeners();
    }

    private void initClickListeners() {
        // Following requires a login and an author pid. The server answer arrives through the
        // social view model observer, which updates the button.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtils.isLogin()) {
                    AppRouter.openLoginAlert();
                    return;
                }
                if (currentBean != null && currentBean.getAuthor() != null && !TextUtils.isEmpty(currentBean.getAuthor().getPid())) {
                    socialViewModel.follow(currentBean.getAuthor().getPid(), "s_d_foll");
                }
            }
        });
        // The more menu opens only for items with an author pid. It receives the comment container
        // and whether the current item came from a related click.
        ivDetailMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentBean != null && currentBean.getAuthor() != null && !TextUtils.isEmpty(currentBean.getAuthor().getPid())) {
                    new ReportLogger.Builder().build(mContext).sendLog("s_m_cl", "user_open", null);
                    MoreMenuPopup videoMenu = new MoreMenuPopup(mContext, llContent, getCurrentIndex(),
                            rlUgcCommentView, fromRelated);
                    videoMenu.setData(currentBean);
                    videoMenu.show();
                }
            }
        });
        ivDetailHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentBean != null && currentBean.getAuthor() != null && !TextUtils.isEmpty(currentBean.getAuthor().getPid())) {
                    adapter.openAuthorHome(currentBean, getCurrentIndex());
                }
            }
        });
    }

    private void readIntentData() {
        ViewPagerLayoutManager.setIsGesture(true);
        followType = getIntent().getStringExtra("followType");
        position = getIntent().getIntExtra("position", 0);
        showTag = getIntent().getBooleanExtra("isShowTag", false);
        comeFrom = getIntent().getStringExtra("comefrom");
        cid = getIntent().getStringExtra("cid");
        pageFrom = getIntent().getIntExtra("pagefrom", 0);

        // The post list arrives as JSON under "jsodetail", which onDestroy clears. When it is
        // empty, no pager or adapter is built.
        String jsonStr = SharedPrefUtil.getString(this, "jsodetail", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            List<UgcBean> jsonData = new Gson().fromJson(jsonStr, new TypeToken<List<UgcBean>>() {
            }.getType());
            if (jsonData != null) {
                detailViewModel.getListData().setValue(jsonData);
            }
            // Binds the author and reports the starting item now, without waiting for a pager
            // callback.
            if (getDataList() != null) {
                UgcBean ugcBean = getDataList().get(getCurrentIndex());
                currentBean = ugcBean;
                bindAuthorInfo(ugcBean);
                reportDetailView(ugcBean);
            }
            initRecyclerView();
        }
    }

    private List<UgcBean> getDataList() {
        // Returns the LiveData value itself, so removals in onRxEvent change the list the
        // observers hold.
        return detailViewModel.getListData().getValue();
    }

    /**
     * Clamps position before it is used as an index. A negative value becomes 0, and values from
     * the size up are pulled back to the last item. With 5 items, 7 and 5 become 4.
     */
    private int getCurrentIndex() {
        if (getDataList() != null) {
            if (position < 0) {
                position = 0;
            }
            if (position >= getDataList().size()) {
                position = getDataList().size() - 1;
            }
            return position;
        }
        return 0;
    }

    private void loadRelatedByTag(UgcBean bean) {
        //加载相关推荐
        if (bean.getTagInfoList() == null || bean.getTagInfoList().size() <= 0) {
            adapter.updateRelatedList(null);
        } else {
            detailViewModel.loadTagPage(bean.getTagInfoList().get(0).getId());
        }
    }

    private void initRecyclerView() {
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.onTouchListener(rcUgcShow);
        rcUgcShow.setLayoutManager(layoutManager);
        rcUgcShow.setLayoutFrozen(true);
        // The adapter starts empty; handleData fills it once the list is delivered.
        List<UgcBean> ugcBeans = new ArrayList<>();
        adapter = new VidCastDetailAdapter(this, ugcBeans, cid);
        adapter.setOnMenuClickListener(this);

        rcUgcShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles on a nonzero index that is a multiple of 10, such as 10
                // or 20, an ad view holder is requested. Index 0 never triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getCurrentIndex() != 0 && getCurrentIndex() % 10 == 0) {
                    //加载广告
                    MkitAdHelper.getAdViewHolder(null, VidCastDetailActivity.this, 5, "", "");
                }
            }
        });
        rcUgcShow.setAdapter(adapter);

        rcUgcShow.scrollToPosition(getCurrentIndex());

        if (getDataList() != null) {
            UgcBean ugcBean = getDataList().get(getCurrentIndex());
            // Only an item with a play url is started. The 500 ms delay gives the pager time to
            // lay out the page, because playVideo reads views from findViewByPosition.
            if (handler != null && !TextUtils.isEmpty(ugcBean.getPlayUrl())) {
                playTask = new DelayedPlayTask(ugcBean);
                handler.postDelayed(playTask, 500);
            }

            layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                @Override
                public void onInitComplete(int index) {
                }

                @Override
                public void onPageRelease(boolean isNext, int index) {
                    // Leaving a page pauses whatever player the factory tracks as current.
                    position = index;
                    VideoPlayerFactory.getInstance().pauseCurrent();
                }

                @Override
                public void onPageSelected(int index, boolean isBottom) {
                    position = index;
                    if (getDataList() != null) {
                        // A selected page is a list item, not a related one. Reporting, related
                        // loading, playback and currentBean all switch to it. playVideo binds the
                        // author from its argument, so setting currentBean afterwards does not
                        // affect that.
                        fromRelated = false;
                        UgcBean ugcBean = getDataList().get(getCurrentIndex());
                        reportDetailView(ugcBean);
                        loadRelatedByTag(ugcBean);
                        playVideo(false, getCurrentIndex(), ugcBean);
                        currentBean = ugcBean;
                    }
                }

                @Override
                public void onPageSway(int position) {
                    // While swiping, every cached player not at the new position is stopped.
                    VidCastDetailActivity.this.position = position;
                    pauseOtherPlayers();
                }


            });
        }
    }

    private void pauseOtherPlayers() {
        Set<Integer> keys = playerCache.keySet();
        for (Integer key : keys) {
            // Players are stopped rather than paused. With keys 2, 3 and 4 and position 3, the
            // players at 2 and 4 stop.
            if (key != position) {
                VideoPlayer player = playerCache.get(key);
                if (player != null) {
                    player.stop();
                }
            }
        }
    }

    private void loadMore() {
        if (!TextUtils.isEmpty(comeFrom) && TextUtils.equals(comeFrom, "listpage")) {
            // Falls back to 900 when the cid extra is missing or not a number, since parseInt
            // throws NumberFormatException for both.
            int cid = 900;
            try {
                cid = Integer.parseInt(this.cid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Which list pages in depends on the extras: tag-related when showTag is set, the
            // plain list when there is no followType, otherwise the follow list.
            if (showTag) {
                //相关推荐列表
                detailViewModel.loadMoreTags(cid);
            } else if (TextUtils.isEmpty(followType)) {
                //普通列表
                detailViewModel.loadMoreYours(cid);
            } else {
                //关注列表
                detailViewModel.loadFollowList(cid);
            }
        } else if (!TextUtils.isEmpty(comeFrom) && TextUtils.equals(comeFrom, "homepage") && getDataList() != null) {
            //个人主页
            detailViewModel.loadList(getDataList().get(0).getAuthor().getPid(), pageFrom);
        }
    }

    private void pauseAllPlayers() {
        // Leaves the player at the current position alone. Callers pair it with pauseCurrent.
        pauseOtherPlayers();
    }

    /**
     *  加载视屏，配置对应信息
     * @param isRelated 是否是从相关推荐点击进来的
     * @param position 列表的位置
     * @param ugcBean  数据模型
     */
    private void playVideo(boolean isRelated, final int position, final UgcBean ugcBean) {
        // The author header is updated even when no item view is found below.
        bindAuthorInfo(ugcBean);
        // findViewByPosition returns null for a page not yet laid out. In that case the fields
        // keep the views of the last page found.
        final View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            videoPlayerView = itemView.findViewById(R.id.player_ugc_item);
            commentView = itemView.findViewById(R.id.tv_ugc_item_comment);
            likeView = itemView.findViewById(R.id.tv_ugc_item_like);
            downloadView = itemView.findViewById(R.id.tv_ugc_item_download);
            tagLayout = itemView.findViewById(R.id.ll_ugc_item_tag);
            whatsappView = itemView.findViewById(R.id.tv_ugc_item_whatsapp);
            heartLikeView = itemView.findViewById(R.id.iv_heart_like);
        }

        // Nothing plays without a play url or before any player view has been found.
        if (!TextUtils.isEmpty(ugcBean.getPlayUrl()) && videoPlayerView != null) {
            adapter.updateSocialCounts(commentView, downloadView, likeView, ugcBean);
            // On an io thread, this starts pre-downloads, resolves the playback url and reads the
            // comment count from the local database. It emits [count, url] on the main thread.
            Observable.create(new Observable.OnSubscribe<List<String>>() {
                @Override
                public void call(Subscriber<? super List<String>> subscriber) {
                    List<String> data = new ArrayList<>();
                    String url;
                    // Related items play their original url, without pre-download or proxying.
                    if(isRelated){
                        url = ugcBean.getPlayUrl();
                    }else{
                        if (getDataList() == null) {
                            // Returning without onNext or onCompleted leaves the subscriber with
                            // no callback at all.
                            return;
                        }
                        final com.kingsoft.media.httpcache.KSYProxyService cache = CacheManager.getCache(mContext);
                        // Pre-download needs two items after the current one. At position 3, a
                        // size of 6 pre-downloads items 4 and 5, while a size of 5 pre-downloads
                        // neither. Each runs only for atype 8.
                        if (getDataList().size() > position + 2) {
                            UgcBean preDownloadBean = getDataList().get(position + 1);
                            UgcBean preDownloadBeyondBean = getDataList().get(position + 2);
                            if (preDownloadBean.getAtype() == 8) {
                                PreDownloadStatus preDownloadStatus = new PreDownloadStatus(preDownloadBean.getPlayUrl(), 0);
                                preDownloadList.add(preDownloadStatus);
                                // The listener maps live in CacheManager and are shared by every
                                // screen. Error and status listeners are registered together, once
                                // per url, keyed on the status map.
                                if (CacheManager.statusListeners.get(preDownloadBean.getPlayUrl()) == null) {
                                    CacheErrorListener cacheErrorListener = new CacheErrorListener(mContext, preDownloadBean.getPlayUrl());
                                    cache.registerErrorListener(cacheErrorListener);
                                    CacheManager.errorListeners.put(preDownloadBean.getPlayUrl(), cacheErrorListener);
                                    CacheStatusListener cacheStatusListener = new CacheStatusListener(mContext, preDownloadBean.getPlayUrl());
                                    CacheManager.statusListeners.put(preDownloadBean.getPlayUrl(), cacheStatusListener);
                                    cache.registerCacheStatusListener(cacheStatusListener, preDownloadBean.getPlayUrl());
                                }
                                // The pre-download call itself is repeated even when listeners
                                // already exist for the url.
                                cache.startPreDownload(preDownloadBean.getPlayUrl());
                            }
                            if (preDownloadBeyondBean.getAtype() == 8) {
                                PreDownloadStatus preDownloadStatus = new PreDownloadStatus(preDownloadBeyondBean.getPlayUrl(), 0);
                                preDownloadList.add(preDownloadStatus);
                                if (CacheManager.statusListeners.get(preDownloadBeyondBean.getPlayUrl()) == null) {
                                    CacheErrorListener cacheErrorListener = new CacheErrorListener(mContext, preDownloadBeyondBean.getPlayUrl());
                                    cache.registerErrorListener(cacheErrorListener);
                                    CacheManager.errorListeners.put(preDownloadBeyondBean.getPlayUrl(), cacheErrorListener);
                                    CacheStatusListener cacheStatusListener = new CacheStatusListener(mContext, preDownloadBeyondBean.getPlayUrl());
                                    CacheManager.statusListeners.put(preDownloadBeyondBean.getPlayUrl(), cacheStatusListener);
                                    cache.registerCacheStatusListener(cacheStatusListener, preDownloadBeyondBean.getPlayUrl());
                                }
                                cache.startPreDownload(preDownloadBeyondBean.getPlayUrl());
                            }
                        }
                        // A url without an http or https scheme is played as given. Otherwise the
                        // proxy url is used when the cache returns one.
                        if (!ugcBean.getPlayUrl().contains("http://") && !ugcBean.getPlayUrl().contains("https://")) {
                            url = ugcBean.getPlayUrl();
                        } else {
                            //缓存不为空，则用缓存地址，否则用原地址进行播放
                            String localUrl = cache.getProxyUrl(ugcBean.getPlayUrl(), false);
                            url = TextUtils.isEmpty(localUrl) ? ugcBean.getPlayUrl() : localUrl;
                        }
                    }
                    //评论数量
                    ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(mContext, ugcBean.getUuid());
                    // A zero count becomes "0"; other counts go through NumberFormatUtils.format.
                    data.add(articleStateBean.getCommentCount() == 0 ? "0" : NumberFormatUtils.format(articleStateBean.getCommentCount()));
                    data.add(url);
                    if (!TextUtils.isEmpty(url)) {
                        subscriber.onNext(data);
                    } else {
                        // An empty url completes the stream without emitting, so no player is
                        // built.
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<List<String>>() {
                        @Override
                        protected void onResponse(List<String> data) {
                            handleResult(data);
                        }

                        protected void handleResult(List<String> data) {
                            Log.e("tag", "onDetachedFromWindow-------->>>1-" + data.get(1));
                            String count = data.get(0);
                            // A "0" count leaves the comment view's existing text in place.
                            if (!TextUtils.isEmpty(count) && !TextUtils.equals(count, "0")) {
                                commentView.setText(count);
                            }
                            // Unmuted, with a loop count of Integer.MAX_VALUE, so playback keeps
                            // repeating.
                            player = new VideoPlayerFactory.Builder(0, videoPlayerView)
                                    .setMute(false)
                                    .setUrl(data.get(1))
                                    .setLoopCount(Integer.MAX_VALUE)
                                    .build()
                                    .start();
                            videoPlayerView.getmClickInfoListener().setSwitchoverScreen(new SwitchoverScreen() {
                                @Override
                                public void onSwitchover(int fullType) {
                                    new ReportLogger.Builder().build(mContext).sendLog("up_sw", "user_open", null);
                                }
                            });
                            // Cached under the index current when the result arrives. That index
                            // can differ from the one passed in if the page changed in between.
                            VidCastDetailActivity.this.playerCache.put(getCurrentIndex(), VidCastDetailActivity.this.player);
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }

                    });
        }
    }

    private void bindAuthorInfo(UgcBean bean) {
        if (bean != null) {
            User author = bean.getAuthor();
            if (author != null) {
                tvNickname.setText(author.getNickname());
                // Avatar loading is skipped while the activity is finishing.
                if (!isFinishing()) {
                    ImageLoadHelper.of(ivDetailHead).loadCircle(author.getAvatar(), ivDetailHead);
                }
                //判断是否已经关注，没有关注并且不是自己则显示出来
                User user = VidcastDbUtils.queryFollowState(mContext, author.getPid());
                // The follow button shows only when the local database reports follow state "0"
                // and the author is not the logged-in user. A missing record hides it.
                if (user != null && !TextUtils.isEmpty(user.getFollowState())
                        && TextUtils.equals(user.getFollowState(), "0") &&
                        !TextUtils.equals(bean.getAuthor().getPid(), UserUtils.getUserId())) {
                    tvFollow.setVisibility(View.VISIBLE);
                } else {
                    tvFollow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onWhatsapp(UgcBean ugcBean, int index) {
        // The share needs the app named by ShareConstants.WHATSAPP_PACKAGE; without it, a toast is
        // shown. A null item falls back to the current page's item.
        if (!CheckUtils.isAppInstalled(mContext, ShareConstants.WHATSAPP_PACKAGE)) {
            ToastUtils.showShort(mContext, (mContext.getString(R.string.app_not_found_notification)));
        } else {
            if (ugcBean == null) {
                ugcBean = getDataList().get(getCurrentIndex());
            }
            new ShareAction(this).getAction(index).action(ugcBean);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
        switch (event.getKey()) {
            case "vid_video_dislike":
                // Only this screen's own menu's post is acted on: every open list hears the event.
                if (event.getPayload() != currentBean) break;
                // The post is reported as disliked with the fixed values "0" and "-1", and its
                // atype and source id.
                socialViewModel.dislike(currentBean.getUuid(), "0", "-1", "" + currentBean.getAtype(), currentBean.getSourceId());
                VideoPlayerFactory.getInstance().pauseCurrent();
                pauseAllPlayers();
                // Paging gestures are switched off while the item is removed. Finishing with an
                // empty adapter switches them back on first.
                ViewPagerLayoutManager.setIsGesture(false);
                if (adapter.getItemCount() == 0) {
                    ViewPagerLayoutManager.setIsGesture(true);
                    finish();
                    return;
                }
                if (getDataList() != null) {
                    String uuid = ((UgcBean) event.getPayload()).getUuid();
                    // Removal happens only when the event's post is the one at the current index.
                    if (TextUtils.equals(uuid, getDataList().get(getCurrentIndex()).getUuid())) {
                        adapter.removeItem(getCurrentIndex());
                        getDataList().remove(getCurrentIndex());
                        adapter.notifyDataSetChanged();
                    }
                }
                // Closes any comment popup content and the overlay, since they belonged to the
                // removed post.
                rlUgcCommentView.removeAllViews();
                llContent.setVisibility(View.GONE);
                finishIfEmpty();
                break;
            case "vid_video_download":

                break;
            case "vid_video_share_whatsapp_link":

                break;
            case "vid_video_comment_count":
                // Re-reads the count from the local database and shows the raw number, without
                // NumberFormatUtils formatting.
                if (commentView != null) {
                    UgcBean ugcBean = (UgcBean) event.getPayload();
                    if (getDataList() == null || getDataList().size() == 0) {
                        return;
                    }
                    ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(mContext, ugcBean.getUuid());
                    // Written to commentView, which holds the comment view of the page last found
                    // by playVideo, whichever post the event names.
                    commentView.setText(articleStateBean.getCommentCount() + "");
                }
                break;
            case "vid_video_download_count":
                if (downloadView != null) {
                    UgcBean ugcBean = (UgcBean) event.getPayload();
                    ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(mContext, ugcBean.getUuid());
                    downloadView.setText(articleStateBean.getDownCount() + "");
                }
                break;
            case "vid_video_delete":
                // As with dislike, only the post on this screen's current page is acted on.
                if (event.getPayload() != currentBean) break;
                socialViewModel.deleteReview(currentBean.getUuid(), "" + currentBean.getAtype(), currentBean.getSourceId());
                VideoPlayerFactory.getInstance().pauseCurrent();
                pauseAllPlayers();
                ViewPagerLayoutManager.setIsGesture(false);
                if (adapter.getItemCount() == 0) {
                    ViewPagerLayoutManager.setIsGesture(true);
                    finish();
                    return;
                }
                if (getDataList() != null) {
                    String uuid = ((UgcBean) event.getPayload()).getUuid();
                    if (TextUtils.equals(uuid, getDataList().get(getCurrentIndex()).getUuid())) {
                        getDataList().remove(getCurrentIndex());
                        adapter.removeItem(getCurrentIndex());
                        adapter.notifyDataSetChanged();
                    }
                }
                adapter.notifyDataSetChanged();
                finishIfEmpty();
                break;
            case "RX_AD_CLOSED":
                // Ads pause and resume the last player built, not every cached one.
                if (player != null) player.resume();
                break;
            case "RX_AD_SHOW":
                if (player != null) player.pause();
                break;
        }
    }

    private void finishIfEmpty() {
        // Runs only when a list exists and has become empty. Push entries leave through
        // backToMain; all others finish directly.
        if (getDataList() != null && getDataList().size() == 0) {
            //数据已经删完了
            if (TextUtils.equals(comeFrom, "detailpush")) {
                backToMain();
            } else {
                finish();
            }

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onDestroy() {
        super.onDestroy();
        // Stops the cached players, then the last-built one, whose key may equal position.
        pauseOtherPlayers();
        if (player != null) {
            player.stop();
        }

        if (isDestroyed()) {
            try {
                // For each pre-downloaded url, both listeners are unregistered and dropped from
                // the shared maps, so a later screen registers fresh ones. Any exception is
                // printed and the rest of onDestroy still runs.
                com.kingsoft.media.httpcache.KSYProxyService cache = CacheManager.getCache(mContext);
                for (PreDownloadStatus preDownloadStatus : preDownloadList) {
                    CacheStatusListener cacheStatusListener = CacheManager.statusListeners.get(preDownloadStatus.url);
                    CacheErrorListener cacheErrorListener = CacheManager.errorListeners.get(preDownloadStatus.url);
                    if (cacheStatusListener != null) {
                        cache.unregisterCacheStatusListener(cacheStatusListener, preDownloadStatus.url);
                        CacheManager.statusListeners.remove(preDownloadStatus.url);
                    }
                    if (cacheErrorListener != null) {
                        cache.unregisterErrorListener(cacheErrorListener);
                        CacheManager.errorListeners.remove(preDownloadStatus.url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancels a pending delayed play so it cannot run against a destroyed screen.
        if (handler != null) {
            if (playTask != null) {
                handler.removeCallbacks(playTask);
            }
            playTask = null;
        }
        //退出后置空操作
        SharedPrefUtil.saveString(mContext, "jsodetail", "");
        playerCache.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only atype 8 items have their player paused or resumed.
        if (player != null && currentBean != null && currentBean.getAtype() == 8) {
            player.pause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && currentBean != null && currentBean.getAtype() == 8) {
            // Restarts the proxy server before resuming, because playback may go through proxy
            // urls.
            CacheManager.getCache(mContext).startServer();
            player.resume();
        }

        // Refreshes the follow state for the current item's author when there is one and it is not
        // the logged-in user. The answer updates the button through the social view model
        // observer.
        if (getDataList() != null && getDataList().size() > 0) {
            if (getDataList().size() > getCurrentIndex()) {
                User author = getDataList().get(getCurrentIndex()).getAuthor();
                if (author == null || TextUtils.isEmpty(author.getPid())) {
                    return;
                }
                if (getDataList() == null
                        || getDataList().get(getCurrentIndex()) == null
                        || getDataList().get(getCurrentIndex()).getAuthor() == null
                        || TextUtils.equals(author.getPid(), UserUtils.getUserId())) {
                    return;
                }
                socialViewModel.fetchFollowState(UserUtils.getUserId(), author.getPid());
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player factory sees the new configuration before the activity handles it.
        VideoPlayerFactory.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When a player exists but canExit is false, back does nothing here. With an exitable
        // player, push and deeplink entries go through backToMain; other entries hide the overlay
        // first.
        if (player != null && player.canExit()) {
            if (!TextUtils.equals(comeFrom, "detailpush") && !TextUtils.equals(comeFrom, "deeplink")) {
                if (llContent != null && llContent.isShown()) {
                    KeyboardUtils.hideKeyboard(mContext, llContent);
                    llContent.setVisibility(View.GONE);
                }
            } else {
                backToMain();
            }
            finish();
        } else if (player == null) {
            finish();
        }
    }

    @Override
    protected void backToMain() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the top task is inspected. When this activity is the only one in it, the main
        // screen is opened before finishing.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.get(0).numActivities == 1) {
            AppRouter.openMain(true, null);
        }

        finish();
    }

    @Override
    public void onComment(UgcBean ugcBean, final int position) {
        // The popup is placed in the overlay and comment container and opened for the given post.
        commentDialog = new CommentsPopup(this, llContent, rlUgcCommentView, position);
        commentDialog.setData(ugcBean);
        commentDialog.show(ugcBean, 1);
    }

    /**
     * The constructor runs when the task is created: it hides the follow button for the user's own
     * item and starts loading related items. Only playback waits. An item with no author keeps the
     * button as it is.
     */
    private class DelayedPlayTask implements Runnable {

        private UgcBean bean;

        public DelayedPlayTask(UgcBean bean) {
            this.bean = bean;
            if (currentBean != null) {
                User author = currentBean.getAuthor();
                if (author != null && !TextUtils.isEmpty(author.getPid()) && TextUtils.equals(author.getPid(), UserUtils.getUserId())) {
                    tvFollow.setVisibility(View.GONE);
                }
            }
            loadRelatedByTag(bean);
        }

        @Override
        public void run() {
            // The index is read when the task runs, not when it was posted, so a page change
            // during the 500 ms delay plays the bean on the new page's views.
            playVideo(false, getCurrentIndex(), bean);
        }
    }

    @Override
    public void onRelateditemClick(final UgcBean data) {
        fromRelated = true;
        // From here on, bus events, menus and click handlers act on the related post instead of
        // the page's list item.
        currentBean = data;
        //播放中先暂停播放
        VideoPlayerFactory.getInstance().pauseCurrent();
        if (!((Activity) mContext).isFinishing()) {
            //加载封面
            final List<ImageItem> images = data.getCovers();
            // The related post's first cover is shown in the player view of the page last found,
            // if it has a preview image.
            if (images != null && images.size() > 0 && videoPlayerView != null
                    && videoPlayerView.getPreviewImage() != null) {
                videoPlayerView.getPreviewImage().setVisibility(View.VISIBLE);
                ImageLoadHelper.with(mContext).load(images.get(0).getUrl(),
                        videoPlayerView.getPreviewImage(), R.color.black);
            }
        }
        Log.e("tag", "播放的地址-------->>>" + data.getPlayUrl());
        // An atype 8 post is played in the current page's player view with its original url. Any
        // other post only has the loading layout hidden.
        if (data.getAtype() == 8) {
            //加载视屏
            playVideo(true, getCurrentIndex(), data);
        } else {
            if (videoPlayerView != null) {
                videoPlayerView.getLoadLayout().setVisibility(View.GONE);
            }
        }
        reportDetailView(data);
        loadRelatedByTag(data);
        if (adapter != null) {
            adapter.bindTags(tagLayout, data);
        }
        // Rebinding needs all four item views, which exist only after playVideo has found a
        // laid-out page.
        if (commentView == null || downloadView == null || whatsappView == null || likeView == null) {
            return;
        }
        if (videoPlayerView != null) {
            // Comment and download use currentBean at click time. Share, like and double-tap use
            // the clicked related post.
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtils.isLogin()) {
                        onComment(currentBean, getCurrentIndex());
                    } else {
                        AppRouter.openLoginAlert();
                    }
                }
            });
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DownloadAction((Activity) mContext).getAction(getCurrentIndex()).action(currentBean);
                }
            });

            whatsappView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckUtils.isAppInstalled(mContext, ShareConstants.WHATSAPP_PACKAGE)) {
                        ToastUtils.showShort(mContext, (mContext.getString(R.string.app_not_found_notification)));
                    } else {
                        new ShareAction(VidCastDetailActivity.this).getAction(getCurrentIndex()).action(data);
                    }
                }
            });
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.likeUgc(data, likeView, heartLikeView);
                }
            });
            videoPlayerView.getmClickInfoListener().setDoubleClickLike(new DoubleClickLike() {
                @Override
                public void onDoubleClickeLike(MotionEvent e, float x, float y) {
                    if (UserUtils.isLogin()) {
                        // The heart is moved to the double-tap point before the animation plays
                        // and the like is sent.
                        heartLikeView.setX(x);
                        heartLikeView.setY(y);
                        new LikeAnimator(heartLikeView).playAnimation();
                        adapter.likeUgc(data, likeView, heartLikeView);
                    } else {
                        AppRouter.openLoginAlert();
                    }
                }
            });
        }
    }

    @Override
    public void LoginCallBack() {
        // Any login request from the adapter opens the login alert.
        AppRouter.openLoginAlert();
    }
}
