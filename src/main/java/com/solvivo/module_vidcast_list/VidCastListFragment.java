/*
 * Shows a paged feed of UgcBean posts in a RecyclerView and renders whatever VidcastListViewModel
 * emits through LiveData. Pull-down and load-more go through a one-second throttle into loadData.
 * loadData picks tag, channel or follow loading from the fragment arguments and the login state.
 * isRefresh, set by the gesture, decides whether a finished request closes the header or the
 * footer, and whether the list jumps to the top. String-keyed bus events remove rows, refresh
 * counters from the local article-state table and trigger refreshes; when cid is 900 they also
 * drive the pending-upload list kept in PendingPostStore and uploaded by UgcUpLoadService. Views
 * are bound in onViewCreated before setupData runs from onActivityCreated, and loadingHelper is
 * created right after setupData.
 */
package com.solvivo.module_vidcast_list;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.operate.Operate;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.entities.ugcbean.UgcPostStatusItem;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBeanDao;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.loading.LoadingCallback;
import com.solvivo.lib_common.loading.LoadingHelper;
import com.solvivo.lib_common.upload.UgcUpLoadService;
import com.solvivo.lib_common.upload.UploadLogger.UploadLogBuilder;
import com.solvivo.lib_common.utils.MediaUtils;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.vidcast.CommentsPopup;
import com.solvivo.lib_social.vidcast.MoreMenuPopup;
import com.solvivo.lib_social.vidcast.more.IMkitMoreMenu;
import com.solvivo.lib_social.vidcast.more.menu.ShareAction;
import com.solvivo.lib_social.vidcast.more.menu.ShareLinkMenu;
import com.solvivo.lib_social.vidcast.viewmodel.VidcastSocialViewmodel;
import com.solvivo.module_vidcast_list.post.PendingPostStore;
import com.solvivo.module_vidcast_list.post.PostListAdapter;
import com.solvivo.module_vidcast_list.viewmodel.VidcastListViewModel;
import com.solvivo.module_vidcast_list.widget.VidCastListWrapperAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * VidCast list of a channel, of a tag or of followed creators; channel 900 also shows pending posts.
 */
@Route(path = "/Snapmodule_vidcast_list/VidCastListFragment")
public class VidCastListFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.sRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_notify)
    TextView mNotify_Text;
    @BindView(R.id.first_show_view)
    View first_show_view;
    @BindView(R.id.post_listView)
    RecyclerView post_listView;
    private Unbinder unbinder;

    private VidCastListAdapter adapter;
    private VidCastListWrapperAdapter wrapperAdapter;
    private VidcastListViewModel listViewModel;
    private VidcastSocialViewmodel socialViewModel;

    private LoadingHelper loadingHelper;
    /**
     * Size of the list last rendered, used to work out how many posts a new emission added; for
     * example 20 shown and then 26 received gives a banner count of 6.
     */
    private int lastCount;
    /**
     * Label built by loadData from the load kind and passed to the view model; it is reassigned on
     * every load.
     */
    private String loadType;
    /**
     * Parent view supplied through setParentView and cast to RelativeLayout, so that call requires
     * a RelativeLayout; the comment and menu popups are placed in it.
     */
    private RelativeLayout overlayView;
    private RelativeLayout anchorView;

    private PostListAdapter postAdapter;
    private PendingPostStore pendingStore;

    /**
     * Read from the "type" argument, which newInstance does not put. When non-empty it switches
     * loading to the follow requests, and it enables the reactions to logout and LOGIN_SUCCESS.
     */
    private String type;

    /**
     * Set in onPause and never cleared, so after the first pause every onResume redraws the whole
     * wrapped list.
     */
    private boolean paused;

    /**
     * Starts at 900, but onCreateView overwrites it with the "mCid" argument, and getInt yields 0
     * when that key is absent.
     */
    private int cid = 900;
    private String title;

    @Override
    public void setParentView(View parentView) {
        super.setParentView(parentView);
        overlayView = (RelativeLayout) parentView;

    }

    @Override
    public void setAnchorView(View anchorView) {
        super.setAnchorView(anchorView);
        this.anchorView = (RelativeLayout) anchorView;

    }

    @Override
    protected void showInterstitialAd() {

        // The interstitial is requested only for tag lists, and only when the slot-7 config found
        // for this cid reports the same cid string back.
        int POSITION = 7;
        if (showTags) {
            MkitAdCache mkitAdCache = new MkitAdCache(mContext);
            MkitAdChannelConfig channelConfig = mkitAdCache.queryListInterstitialChannel(POSITION, String.valueOf(cid));
            if (channelConfig != null && TextUtils.equals(channelConfig.getCid(), String.valueOf(cid))) {
                MkitAdHelper.getAdViewHolder(null, getActivity(), POSITION, "", "");
            }
        }
    }

    @Override
    public void setTitle(String localTitle) {
        title = localTitle;
    }

    /**
     * Stores the arguments under the keys that onCreateView reads back; forceLoad and tagBean are
     * put into the bundle but are not read in this class.
     */
    public static VidCastListFragment newInstance(int cid, boolean ignoreCache, boolean isTags, TagChannelItem tagItem) {
        VidCastListFragment fragment = new VidCastListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mCid", cid);
        bundle.putBoolean("forceLoad", ignoreCache);
        bundle.putBoolean("showTagsFragment", isTags);
        bundle.putSerializable("tagBean", tagItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True for pull-down and false for load-more. It starts true, so the first emission scrolls to
     * the top and closes the refresh header.
     */
    private boolean isRefresh = true;
    private boolean showTags = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null here, so the fragment has to be created with an argument
        // bundle such as the one newInstance builds.
        cid = bundle.getInt("mCid");
        showTags = bundle.getBoolean("showTagsFragment");
        type = bundle.getString("type");
        return inflater.inflate(R.layout.fragment_vidcast_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any event or banner can post to it; showNotify and the
        // delayed removal of finished uploads use it for postDelayed.
        handler = new UiHandler();
        // Both ViewModels are scoped to this fragment. observeData registers its observers once,
        // with the fragment as lifecycle owner, so they stop when the fragment is destroyed.
        listViewModel = ViewModelProviders.of(this).get(VidcastListViewModel.class);
        socialViewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        observeData();
    }

    private void observeData() {
        listViewModel.getVideoList().observe(this, new LifecycleObserver<List<UgcBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<UgcBean> data) {
                handleList(data);
            }

            protected void handleList(@Nullable List<UgcBean> data) {
                // A non-empty list replaces the adapter contents. The new-post banner appears only
                // when the list grew, so load-more also counts its appended items, and a shrink or
                // equal size shows nothing.
                if (data != null && data.size() > 0) {
                    int newCount = data.size() - lastCount;
                    String newCountText = String.valueOf(newCount);
                    if (!TextUtils.equals("0", newCountText) && newCount > 0) {
                        showNotify(0, newCountText);
                    }
                    loadingHelper.showContent();
                    adapter.setList(data);
                    if (isRefresh) {
                        // The scroll is posted so that it runs after the RecyclerView has laid out
                        // the new list; the null check covers views already unbound by
                        // onDestroyView.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecyclerView != null)
                                    mRecyclerView.scrollToPosition(0);
                            }
                        });
                    }
                    lastCount = data.size();
                } else if (listViewModel.getOperates().getValue() == null) {
                    loadingHelper.showEmpty();
                }
                finishRefresh();
            }

            @Override
            protected void onError(Exception e) {
                // A failed load always shows the no-network banner, but it swaps to the error page
                // only when nothing is on screen, so existing posts stay visible.
                showNotify(2, getResources().getString(R.string.nonet));
                List<UgcBean> shown = listViewModel.getVideoList().getValue();
                if (shown == null || shown.size() == 0) {
                    loadingHelper.showError();
                }
                finishRefresh();
            }
        });
        listViewModel.getMessages().observe(this, new com.solvivo.lib_apidata.http.LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                List<UgcBean> shown = listViewModel.getVideoList().getValue();
                // This channel carries mixed payloads. A Boolean means a network failure, the
                // string "no data" starts an automatic refresh, any other string means there are
                // no more posts, and a User reloads the list.
                if (data instanceof Boolean) {
                    showNotify(2, getResources().getString(R.string.nonet));
                    if (shown == null || shown.size() == 0) {
                        loadingHelper.showError();
                    }
                } else if (data instanceof String) {
                    if (data.equals("no data")) {
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.autoRefresh();
                        }
                    } else {
                        showNotify(1, getResources().getString(R.string.nomore_video));
                    }
                } else if (data instanceof User) {
                    // A User arrives after loadUserInfo, which is called for temporary uids, so
                    // this completes that sign-in step by reloading as an automatic refresh.
                    loadData(2);
                } else {
                    if (shown == null || shown.size() == 0) {
                        loadingHelper.showError();
                    }
                }
                finishRefresh();
            }

            @Override
            protected void onError(Exception e) {
                List<UgcBean> shown = listViewModel.getVideoList().getValue();
                if (shown == null || shown.size() == 0) {
                    loadingHelper.showError();
                }
                finishRefresh();
            }
        });
        socialViewModel.getLiveData().observe(this, new com.solvivo.lib_apidata.http.LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                // Any social result, such as a follow, redraws every row, since the affected
                // position is not known here.
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        listViewModel.getOperates().observe(this, new LifecycleObserver<List<Operate>>() {
            @Override
            protected void onDataChanged(@Nullable List<Operate> data) {
                handleOperates(data);
            }

            protected void handleOperates(@Nullable List<Operate> data) {
                // Operates go to the wrapper adapter and not to the list adapter, so they are
                // shown alongside the posts.
                wrapperAdapter.updateOperates(data);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    /**
     * Uses the isRefresh left by the last gesture to decide which indicator of the refresh layout
     * to close.
     */
    private void finishRefresh() {
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            mSmartRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupData runs before loadingHelper exists, so nothing inside it may touch
        // loadingHelper; the helper wraps the refresh layout that setupData has configured.
        setupData();

        loadingHelper = new LoadingHelper(mSmartRefreshLayout, new LoadingCallback() {
            @Override
            public void bindErrorView(View v) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the error page loads directly as an automatic refresh and skips
                        // the one-second throttle used by gestures.
                        loadData(2);
                    }
                });
            }

            @Override
            public void bindEmptyView(View v) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A temporary uid first fetches user info; the messages observer then
                        // calls loadData(2) once a User arrives.
                        if (CheckUtils.checkUID(mContext).contains("temp")) {
                            listViewModel.loadUserInfo();
                        } else
                            loadData(2);
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.vidcast_empty_layout;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife binds the views here, and onViewCreated runs before onActivityCreated, so
        // setupData finds them bound.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound view fields are null, which is why delayed runnables and
        // observers check mRecyclerView, mNotify_Text or mSmartRefreshLayout first.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /** Whether this list's own row at that position is the post a menu event carries: every open list hears it. */
    private boolean holds(int position, UgcBean post) {
        // The test uses ==, so only the same object instance passes; an equal copy does not. An
        // index of -1 or one past the end also fails, which makes lists that merely heard the
        // event ignore it.
        List<UgcBean> list = listViewModel.getVideoList().getValue();
        return post != null && list != null && position >= 0 && position < list.size() && list.get(position) == post;
    }

    @Override
    protected void onEvent(BusEvent event) {
        if (event.getKey().equals("vid_video_dislike")) {
            UgcBean dislikedPost = ((UgcBean) event.getPayload());
            // The event type carries the adapter position. It is mapped with toWrappedPosition to
            // the index checked against the view model's list, while removeAt receives the
            // unmapped value.
            int position = wrapperAdapter.toWrappedPosition(event.getType());
            if (holds(position, dislikedPost)) {
                socialViewModel.dislike(dislikedPost.getUuid(), "0", "-1", "" + dislikedPost.getAtype(), dislikedPost.getSourceId());
                // The post is removed from the live list in place as well as from the wrapper, so
                // that later holds checks and openShow see the same order as the screen.
                listViewModel.getVideoList().getValue().remove(position);
                wrapperAdapter.removeAt(event.getType());
            }
        } else if (event.getKey().equals("vid_video_delete")) {
            UgcBean deletedPost = ((UgcBean) event.getPayload());
            int position = wrapperAdapter.toWrappedPosition(event.getType());
            if (holds(position, deletedPost)) {
                socialViewModel.deleteReview(deletedPost.getUuid(), "" + deletedPost.getAtype(), deletedPost.getSourceId());
                wrapperAdapter.removeAt(event.getType());
                listViewModel.getVideoList().getValue().remove(position);
            }
        } else if (event.getKey().equals("vid_video_download_count")) {
            //update download count
            UgcBean ugcBean = ((UgcBean) event.getPayload());
            if (ugcBean != null) {
                // Counters come from the locally stored article state for this uuid and are copied
                // onto the same bean the row shows; then only that row is redrawn.
                ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(getContext(), ugcBean.getUuid());
                ugcBean.setDownCount(articleStateBean.downCount);
                wrapperAdapter.notifyItemChanged(event.getType());
            }
        } else if (event.getKey().equals("vid_video_share_whatsapp_link")) {
            UgcBean ugcBean = ((UgcBean) event.getPayload());
            if (ugcBean != null) {
                ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(getContext(), ugcBean.getUuid());
                ugcBean.getShareInfo().setShareCountWhatsApp(articleStateBean.shareCountWhatsApp);
                wrapperAdapter.notifyItemChanged(event.getType());
            }
        } else if (event.getKey().equals("vid_video_comment_count")) {
            UgcBean ugcBean = ((UgcBean) event.getPayload());
            if (ugcBean != null) {
                ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(getContext(), ugcBean.getUuid());
                ugcBean.setCommentCount(articleStateBean.commentCount);
                wrapperAdapter.notifyItemChanged(event.getType());
            }
        } else if (event.getKey().equals("logout")) {
            // Only follow lists, where type is non-empty, are cleared on logout and auto-refreshed
            // on login.
            if (!TextUtils.isEmpty(type)) {
                listViewModel.clearList();
            }
        } else if (event.getKey().equals("LOGIN_SUCCESS")) {
            if (!TextUtils.isEmpty(type)) {
                mSmartRefreshLayout.autoRefresh();
            }
        } else if (event.getKey().equals("Rx_onTabSelect")) {
            if (event.getKey().equals("Rx_onTabSelect902"))
                listViewModel.clearList();
        }
        // These checks run separately from the chain above. A key equal to this cid, or
        // "tab_refresh" followed by the cid, refreshes and jumps to the top; for cid 900 the keys
        // are "900" and "tab_refresh900".
        if (event.getKey().equals(cid + "")) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.autoRefresh();
            }
            mRecyclerView.scrollToPosition(0);
        } else if (event.getKey().equals("tab_refresh" + cid)) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.autoRefresh();
            }
            mRecyclerView.scrollToPosition(0);
        } else if (event.getKey().equals("back_to_top")) {
            mRecyclerView.smoothScrollToPosition(0);
        } else if (event.getKey().equals("video_upload_complete")) {
            // The event timestamp is the timeKey given to the pending post when the upload
            // started. A non-empty uuid payload marks success and an empty payload marks failure.
            long timeKey = event.getTimestamp();
            for (int i = 0; i < pendingStore.getBeans().size(); i++) {
                long itemKey = pendingStore.getBeans().get(i).getUgcPostStatusItem().key;

                if (itemKey == timeKey) {
                    if (!TextUtils.isEmpty((String) event.getPayload())) {
                        String uuid = (String) event.getPayload();

                        // A successful post is shown as finished right away and stays in the store
                        // for three seconds before the delayed runnable removes it.
                        pendingStore.getBeans().get(i).getUgcPostStatusItem().isFailed = false;
                        pendingStore.getBeans().get(i).getUgcPostStatusItem().postType = UgcPostStatusItem.POST_SUCCESS;
                        postAdapter.refresh();

                        if (!TextUtils.isEmpty(uuid)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The index is searched again when the runnable runs, because
                                    // other removals in the meantime can shift positions; the last
                                    // matching key wins.
                                    int pendingIndex = 0;
                                    for (int j = 0; j < pendingStore.getBeans().size(); j++) {
                                        UgcBean pendingPost = pendingStore.getBeans().get(j);

                                        if (pendingPost.getTimeStampKey() == timeKey) {
                                            pendingIndex = j;
                                        }
                                    }
                                    pendingStore.removePost(pendingIndex);
                                    postAdapter.refresh();
                                }
                            }, 3000);

                            // The finished post is inserted into the feed under the server uuid
                            // and the same timeKey, before the delayed removal takes it out of the
                            // pending store.
                            listViewModel.insertUploadedBean(cid, uuid, timeKey, pendingStore.getBeans().get(i));
                            // The upload service is stopped when this finished post, still in the
                            // store until its delayed removal, is the only one left.
                            if (pendingStore.getCount() <= 1) {
                                UgcUpLoadService.stop(mContext);
                            }

                            // A state row is saved for the new uuid, so that later download, share
                            // or comment count events for this post find a stored article state.
                            ArticleStateBean articleStateBean = new ArticleStateBean();
                            articleStateBean.uuid = uuid;
                            VidcastDbUtils.saveArticleStateWithState(mContext, articleStateBean);

                            new UploadLogBuilder()
                                    .setContext(mContext)
                                    .setUploadId(uuid)
                                    .build()
                                    .reportSuccess();
                        }
                    } else {
                        // On failure only that row is redrawn as failed. The user can then retry
                        // through onFailedRetry, which finds the saved upload by the same key, or
                        // close it.
                        pendingStore.getBeans().get(i).getUgcPostStatusItem().isFailed = true;
                        pendingStore.getBeans().get(i).getUgcPostStatusItem().postType = UgcPostStatusItem.POST_FAILED;
                        postAdapter.notifyItemChanged(i);

                        new UploadLogBuilder()
                                .setContext(mContext)
                                .build()
                                .reportFailure();
                    }
                }

            }
        } else if (event.getKey().equals("start_upload_post")) {
            // Only the channel-900 list turns a start-upload event into a pending row and an
            // upload job, so other open lists ignore it.
            if (cid == 900) {
                Bundle result = ((Bundle) event.getPayload());

                List<ImageItem> covers = new ArrayList<>();
                List<ImageItem> images = new ArrayList<>();
                if (result != null) {
                    //save data to list
                    UgcPostStatusItem statusItem = new UgcPostStatusItem();
                    statusItem.isFailed = false;
                    statusItem.mediaPath = result.getString("cover");
                    // timeKey links the status row, the saved upload bean (setTimeKey), the
                    // database lookup in onFailedRetry and the later progress and completion
                    // events; it defaults to 0 when missing.
                    statusItem.key = result.getLong("timeKey", 0);
                    statusItem.videoTime = result.getInt("videoTime", 0);
                    statusItem.content = result.getString("content");
                    statusItem.appCategory = result.getString("appCategory");
                    statusItem.postType = UgcPostStatusItem.POSTING;

                    // Video paths get atype 8 and image paths get atype 3, and an image path also
                    // becomes the single cover and image. Any other path sets neither, leaving
                    // both lists empty.
                    if (MediaUtils.isVideo(statusItem.mediaPath)) {
                        statusItem.atype = 8;
                    } else if (MediaUtils.isImage(statusItem.mediaPath)) {
                        statusItem.atype = 3;
                        ImageItem imageItem = new ImageItem();
                        imageItem.setUrl(statusItem.mediaPath);
                        covers.add(imageItem);
                        images.add(imageItem);
                    }

                    pendingStore.addPost(statusItem);

                    postAdapter.refresh();

                    UgcUpLoadArticleBean articleBean = new UgcUpLoadArticleBean();
                    articleBean.setPostSuccess(false);
                    articleBean.setPlayUrl(statusItem.mediaPath);
                    articleBean.setTimeKey(statusItem.key);
                    articleBean.setAtype(statusItem.atype);
                    articleBean.setContent(statusItem.content);
                    articleBean.setAppCategory(statusItem.appCategory);
                    // Integer division truncates, so a videoTime of 15500 becomes 15.
                    articleBean.setVideoTime(statusItem.videoTime / 1000);
                    articleBean.setCovers(covers);
                    articleBean.setImages(images);
                    articleBean.setOriginPlayUrl(statusItem.mediaPath);
                    articleBean.setCid(0);

                    UgcUpLoadService.startUpload(mContext, articleBean);
                }
            }
        } else if (event.getKey().equals("refresh_posting_percent")) {
            if (cid == 900) {
                // The progress event is matched to a pending row by timestamp key; the last match
                // wins, and position stays 0 when no key matches.
                Long postKey = event.getTimestamp();

                int position = 0;

                for (int i = 0; i < pendingStore.getSize(); i++) {
                    long itemKey = pendingStore.getBeans().get(i).getTimeStampKey();

                    if (itemKey == postKey) {
                        position = i;
                    }
                }

                // The payload must be an Integer percent; a null payload would throw while
                // unboxing.
                int percent = (Integer) event.getPayload();

                postAdapter.updateProgress(position, percent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to an empty list starts an automatic refresh, which goes through onRefresh,
        // the throttle and loadData(0).
        List<UgcBean> items = listViewModel.getVideoList().getValue();
        if ((items == null || items.size() == 0) && mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
        // Redraws after any earlier pause, so counters changed while the fragment was hidden are
        // shown.
        if (paused && adapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
        com.umeng.analytics.MobclickAgent.onPageStart("VidCastListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        com.umeng.analytics.MobclickAgent.onPageEnd("VidCastListFragment");
    }

    private Handler handler;
    /**
     * A static nested class keeps no reference to the fragment. handleMessage only delegates, and
     * the field is used here just for postDelayed.
     */
    private static class UiHandler extends Handler {
        public UiHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public void setupData() {
        // The store is created for every channel, so event handlers that touch it never find it
        // null; the pending-post list itself is only set up for cid 900.
        pendingStore = new PendingPostStore(mContext);
        setupAdapter();
        // Cached history is loaded before any network request, and the list observer renders it
        // like any other emission.
        listViewModel.loadHistory(cid, type);
        if (cid == 900) {
            setupPostList();
        } else {
            post_listView.setVisibility(View.GONE);
        }
        setupRefresh();
    }

    private void setupPostList() {
        // The post adapter is built over getBeans(); the callbacks below change those items or
        // that list in place and then notify postAdapter.
        postAdapter = new PostListAdapter(pendingStore.getBeans(), post_listView, getContext());
        post_listView.setLayoutManager(new LinearLayoutManager(getContext()));
        postAdapter.setOnPostFinishListener(new PostListAdapter.OnPostFinishListener() {
            @Override
            public void onFailedRetry(int position) {
                // Retry flips the row back to posting and redraws it, then reloads the saved
                // upload bean by timeKey (limit 1). When no row is stored, nothing restarts and
                // the row stays in the posting state.
                pendingStore.getBeans().get(position).getUgcPostStatusItem().isFailed = false;
                pendingStore.getBeans().get(position).getUgcPostStatusItem().postType = UgcPostStatusItem.POSTING;

                postAdapter.notifyItemChanged(position);

                UgcPostStatusItem statusItem = pendingStore.getBeans().get(position).getUgcPostStatusItem();

                List<UgcUpLoadArticleBean> articleBeanList = DBHelper.getDaoSession(mContext).getUgcUpLoadArticleBeanDao().queryBuilder()
                        .where(UgcUpLoadArticleBeanDao.Properties.TimeKey.eq(statusItem.key))
                        .limit(1).list();

                if (articleBeanList != null && articleBeanList.size() > 0) {
                    UgcUpLoadService.startUpload(mContext, articleBeanList.get(0));
                }
            }

            @Override
            public void onFailedClose(int position) {
                // Closing a failed post removes it from the store's list by position and redraws
                // the whole pending list.
                pendingStore.getBeans().remove(position);
                postAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShare(int position, String uuid, String content, int atype, int sourceId) {
                // Only uuid, content, atype and sourceId are set on the bean passed to the share
                // action, and position is also used as the menu action index.
                IMkitMoreMenu moreMenu = new ShareLinkMenu(VidCastListFragment.this.getActivity());
                UgcBean ugcBean = new UgcBean();
                ugcBean.setUuid(uuid);
                ugcBean.setContent(content);
                ugcBean.setAtype(atype);
                ugcBean.setSourceId(sourceId);


                moreMenu.getAction(position).action(ugcBean);
            }

            @Override
            public void onWhatsApp(int position) {
                UgcBean ugcBean = pendingStore.getBeans().get(position);
                ShareAction shareAction = new ShareAction(VidCastListFragment.this.getActivity());
                shareAction.getAction(position).action(ugcBean);
            }
        });
        post_listView.setAdapter(postAdapter);
    }

    private void setupRefresh() {

        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()).setColorSchemeColors(getResources().getColor(R.color.theme)));

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isRefresh is set before the throttled request, so finishRefresh closes the
                // indicator that belongs to this gesture.
                isRefresh = false;
                requestLoad(1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                requestLoad(0);
            }
        });
    }

    private void setupAdapter() {
        // The list adapter starts empty; posts reach it only through setList from the list
        // observer.
        ArrayList<UgcBean> beans = new ArrayList<UgcBean>();

        RelatedLinearLayoutManager layoutManager = new RelatedLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new VidCastListAdapter(getActivity(), beans, cid);

        // Location 1's ad config for this cid goes to the wrapper adapter, which sits between the
        // RecyclerView and the list adapter.
        MkitAdChannelConfig channelConfig = new MkitAdCache(mContext)
                .queryAdChannelConfigByLocationAndChannel(1, String.valueOf(cid));

        wrapperAdapter = new VidCastListWrapperAdapter(getActivity(), adapter);
        wrapperAdapter.setChannelConfig(channelConfig);
        mRecyclerView.setAdapter(wrapperAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loading is paused while the list moves and resumed once it is idle,
                // which keeps scrolling light.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    Glide.with(VidCastListFragment.this).resumeRequests();
                else
                    Glide.with(VidCastListFragment.this).pauseRequests();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setMoreEvent(new VidCastListAdapter.MoreEvent() {
            @Override
            public void commentsClick(UgcBean ugcbean, int position) {
                // Popups receive the views set through setParentView and setAnchorView, so those
                // must be called before any row click.
                CommentsPopup commentsPopup = new CommentsPopup(getActivity(), overlayView, anchorView, position);
                commentsPopup.bind(ugcbean);
                commentsPopup.open(ugcbean, 1);
            }

            @Override
            public void moreClick(UgcBean ugcbean, int position) {
                MoreMenuPopup menuPopup = new MoreMenuPopup(getContext(), overlayView, position, anchorView);
                menuPopup.bind(ugcbean);
                menuPopup.show();
            }

            @Override
            public void followCreate(UgcBean ugcbean, int position) {
                // Follows the post's author by pid with a fixed source tag; the result arrives
                // through the social observer, which redraws the list.
                socialViewModel.follow(ugcbean.getAuthor().pid, "s_l_foll");
            }

            @Override
            public void LoginCallBack() {
                AppRouter.openLoginAlert();
            }

            @Override
            public void openShow(int position) {
                // The clicked position is mapped with toWrappedPosition before the list, index,
                // type and tag flag are saved and reported.
                int wrappedPosition = wrapperAdapter.toWrappedPosition(position);
                adapter.saveListAndReport(listViewModel.getVideoList().getValue(), wrappedPosition, type, showTags);
            }
        });
    }

    // type: 0 = pull down, 1 = pull up, 2 = auto refresh
    private void loadData(int type) {
        // The parameter type shadows the field, so this.type is the argument string; for example a
        // non-empty field with kind 1 yields "/follow/pullup".
        if (TextUtils.isEmpty(this.type)) {
            if (type == 0) {
                loadType = "pulldown";
            } else if (type == 1) {
                loadType = "pullup";
            } else if (type == 2) {
                loadType = "autorefresh";
            }
        } else {
            if (type == 0) {
                loadType = "/follow/pulldown";
            } else if (type == 1) {
                loadType = "/follow/pullup";
            } else if (type == 2) {
                loadType = "/follow/autorefresh";
            }
        }

        // A temporary uid loads user info first. Otherwise tag lists, plain channel lists and
        // follow lists each use their own request, and follow lists also reload operates.
        if (CheckUtils.checkUID(mContext).contains("temp")) {
            listViewModel.loadUserInfo();
        } else if (showTags) {
            listViewModel.loadTagList(loadType, cid);
        } else if (TextUtils.isEmpty(this.type)) {
            listViewModel.loadYoursList(loadType, cid);
        } else {
            listViewModel.loadOperates(cid);
            listViewModel.loadFollowList(loadType, cid);
        }
    }

    private rx.subjects.PublishSubject<Integer> refreshSubject;

    /**
     * The subject is created on first use, and throttleFirst lets the first request through while
     * dropping others for one second. For example, pulls at 0 ms and 400 ms load once, and a pull
     * at 1200 ms loads again.
     */
    private void requestLoad(int type) {
        if (refreshSubject == null) {
            refreshSubject = rx.subjects.PublishSubject.create();
            refreshSubject
                    .throttleFirst(1 * 1000, TimeUnit.MILLISECONDS)
                    .subscribe(new rx.functions.Action1<Integer>() {
                        @Override
                        public void call(Integer requestedType) {
                            loadData(requestedType);
                        }
                    });
        }
        refreshSubject.onNext(type);
    }

    /**
     * Kind 0 formats text as a number into the update pattern, so it must parse as an integer;
     * other kinds show the text as given.
     */
    private void showNotify(int type, String text) {
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        mAnimation.setDuration(500);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNotify_Text.setVisibility(View.INVISIBLE);
            }
        });
        mNotify_Text.setVisibility(View.VISIBLE);
        if (type == 0) {
            mNotify_Text.setText(String.format(getString(R.string.ss_pattern_update_vidcast), Integer.valueOf(text)));
        } else {
            mNotify_Text.setText(text);
        }
        // After 500 ms the banner slides up by its own height over another 500 ms, and its end
        // listener hides it again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNotify_Text != null) {
                    mNotify_Text.startAnimation(mAnimation);
                }
            }
        }, 500);
    }
}
