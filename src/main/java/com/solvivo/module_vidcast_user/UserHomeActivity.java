/*
 * Shows one user's page: a header row with profile data, the user's posts in a RecyclerView with
 * pull-to-refresh and load-more, an upload button shown only on the signed-in user's own page, and
 * a title bar that turns opaque as the header scrolls away. The author id comes from the intent in
 * onCreate and onNewIntent. onResume then asks UserHomeViewModel for the profile and the first
 * page of posts, and their LiveData results are fed into the adapter. Follow results from
 * VidcastSocialViewmodel update the cached userInfo. Bus events patch counts in the shown list or
 * remove items. An image picked through a new intent is cropped, uploaded, and saved as the
 * profile background.
 */
package com.solvivo.module_vidcast_user;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.message.FlushMessageBean;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.upload.UploadImageService;
import com.solvivo.lib_common.utils.ActivityRouter;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_common.widget.FloatingBtn;
import com.solvivo.lib_social.vidcast.CommentsPopup;
import com.solvivo.lib_social.vidcast.MoreMenuPopup;
import com.solvivo.lib_social.vidcast.viewmodel.VidcastSocialViewmodel;
import com.solvivo.module_vidcast_list.VidCastDetailActivity;
import com.solvivo.module_vidcast_user.viewmodel.UserHomeViewModel;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The same path string is used as the key when the activity registers with ActivityRouter in
 * onCreate.
 */
@Route(path = "/Snapmodule_vidcast_user/UserHomeActivity")
public class UserHomeActivity extends BaseActivity {

    public static int editInfoRequestCode = 1;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they must not be used
     * before that call.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_comment_view)
    RelativeLayout rlCommentView;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_top_nickname)
    TextView tvTopNickname;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.floating_btn)
    FloatingBtn floatingBtn;


    private LinearLayoutManager layoutManager;
    private UserHomeViewModel userHomeViewModel;
    private VidcastSocialViewmodel vidcastSocialViewModel;
    private UserHomeAdapter adapter;
    /**
     * Id of the user whose page is shown. It stays empty until an intent carries authorId, and
     * while it is empty the list loaders only close the refresh indicators.
     */
    private String authorId;
    /**
     * Last profile received. It is null until loaded, and follow updates and background uploads
     * change it in place.
     */
    private UserInfoResult userInfo;
    /**
     * Output file of the last crop request. onActivityResult reads it to start the upload.
     */
    private String cropImagePath;
    /**
     * Request code that onActivityResult matches to recognise the crop screen's result.
     */
    public int cropRequestCode = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_home);
        ButterKnife.bind(this);
        userHomeViewModel = ViewModelProviders.of(this).get(UserHomeViewModel.class);
        vidcastSocialViewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        // Registered under the route path here and removed again in onDestroy.
        ActivityRouter.getInstance().addActivity("/Snapmodule_vidcast_user/UserHomeActivity", this);
        // loadAuthorFromIntent uses floatingBtn and vidcastSocialViewModel, so it must run after
        // binding and after the view models are created. At this point adapter is still null, so
        // initRecyclerView passes the author id to the adapter afterwards.
        loadAuthorFromIntent(getIntent());
        initRecyclerView();
        initRefreshLayout();
        bindListeners();
        observeViewModels();
    }


    private void observeViewModels() {
        // This LiveData carries two kinds of result. A UserInfoResult replaces the cached profile.
        // Any other BaseEntity only shows a success or failure toast and redraws the list.
        // UserInfoResult is tested first, so it takes that branch even if it is also a BaseEntity.
        userHomeViewModel.getResultData().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                if (data instanceof UserInfoResult) {
                    userInfo = (UserInfoResult) data;
                    adapter.setUserInfo(userInfo);

                } else if (data instanceof BaseEntity) {
                    if (((BaseEntity) data).isSucc()) {
                        ToastUtils.showToast(UserHomeActivity.this, getResources().getString(R.string.update));
                    } else {
                        ToastUtils.showToast(UserHomeActivity.this, getResources().getString(R.string.upload_failed));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        userHomeViewModel.getUgcList().observe(this, new LifecycleObserver<List<UgcBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<UgcBean> list) {
                // Each new list replaces the adapter's items. Then both the load-more and the
                // refresh indicators are finished, because either one may have started the load.
                adapter.setItems(list);
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        vidcastSocialViewModel.getLiveData().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                if (data instanceof BaseEntity) {
                   BaseEntity baseEntity = (BaseEntity) data;
                    // Any data value other than "0", "1" or "2" is still stored as the follow
                    // state but leaves the follower count unchanged. The count moves only when
                    // the state turns from or to "0"; the state fetched on opening leaves it.
                    if (userInfo != null && !TextUtils.isEmpty((CharSequence) baseEntity.getData())){
                        // "0": no longer followed, "1"/"2": followed
                        if (TextUtils.equals((CharSequence) baseEntity.getData(), "0") == TextUtils.equals(userInfo.getFollowStat(), "0")) {
                        } else if (TextUtils.equals((CharSequence) baseEntity.getData(), "0")) {
                            // Example: with 5 followers, stat "1" and new data "0", this gives 4.
                            // A count already at 0 stays 0 because of the clamp.
                            int followers = userInfo.getFollower() - 1;
                            if (followers <0){
                                followers = 0;
                            }
                            userInfo.setFollower(followers);

                        } else if (TextUtils.equals((CharSequence) baseEntity.getData(), "1") || TextUtils.equals((CharSequence) baseEntity.getData(), "2")) {
                            // Example: with 4 followers, stat "0" and new data "2", the count
                            // becomes 5.
                            userInfo.setFollower(userInfo.getFollower() + 1);

                        }
                        // The new value becomes the baseline for the next comparison above.
                        userInfo.setFollowStat((String) baseEntity.getData());
                    }

                }
                // This runs for every emission, including non-BaseEntity data and a null userInfo,
                // so the adapter always gets whatever profile is cached.
                adapter.setUserInfo(userInfo);
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * Called from onCreate and onNewIntent. An intent without the extra (the return from a
     * background pick) keeps the author shown.
     */
    private void loadAuthorFromIntent(Intent intent) {
        String newAuthorId = intent.getStringExtra("authorId");
        if (!TextUtils.isEmpty(newAuthorId)) {
            authorId = newAuthorId;
            if (adapter != null) {
                adapter.setUserId(authorId);
            }
            // Running the setup again replaces the header and the listener that are already on the
            // layout.
            initRefreshLayout();
            updateFloatingBtnVisibility();
            // The fetched state comes back through the social LiveData that observeViewModels
            // watches.
            vidcastSocialViewModel.fetchFollowState(UserUtils.getUserId(), authorId);
        }
    }

    // The upload button is only shown on the signed-in user's own page
    private void updateFloatingBtnVisibility() {
        // When this runs authorId is non-empty, so a null signed-in user id never matches it.
        if (TextUtils.equals(authorId, UserUtils.getUserId())) {
            // The two log names tell an opening of one's own page (p_page_0) apart from an opening
            // of another user's page (p_page_1).
            new ReportLogger.Builder().build(this).sendLog("p_page_0", "user_open", null);
            floatingBtn.setVisibility(View.VISIBLE);
        } else {
            new ReportLogger.Builder().build(this).sendLog("p_page_1", "user_open", null);
            floatingBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<CameraMedia> cameraMedias = intent.getParcelableArrayListExtra("CameraMedias");
        if (cameraMedias != null && cameraMedias.size() > 0) {
            // Only the first picked item is cropped; any further items are ignored.
            cropImage(cameraMedias.get(0).getPath());
        }
        loadAuthorFromIntent(intent);
    }

    // Fades the title bar in as the header cover scrolls out of view
    private void updateTitleBarAlpha() {
        // rect.top from getLocalVisibleRect is the number of pixels of the header row hidden above
        // the top edge.
        Rect rect = new Rect();
        if (layoutManager.findViewByPosition(0) != null) {
            View contentView = layoutManager.findViewByPosition(0);
            int topCoverHeight = contentView.findViewById(R.id.iv_background).getHeight();
            // This only acts while the header row is laid out and is the first visible row. Once
            // the header scrolls fully away, the bar keeps its last state.
            if (contentView.getLocalVisibleRect(rect) && layoutManager.findFirstVisibleItemPosition() == 0) {
                if (rect.top == 0) {
                    rlTitle.getBackground().mutate().setAlpha(0);
                    viewDivide.getBackground().mutate().setAlpha(0);
                } else if (rect.top <= topCoverHeight) {
                    // Alpha is half the hidden height. Example: rect.top 100 gives alpha 50 out of
                    // 255.
                    rlTitle.getBackground().mutate().setAlpha(rect.top / 2);
                    tvTopNickname.setTextColor(Color.WHITE);
                    tvTopNickname.setVisibility(View.GONE);

                    // A white back arrow is shown while the bar is still see-through.
                    ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.menu_back_white));
                    viewDivide.getBackground().mutate().setAlpha(rect.top / 2);

                } else {
                    // Once more than the cover height is hidden, the bar is fully opaque with
                    // black text and a black back arrow.
                    rlTitle.getBackground().mutate().setAlpha(255);
                    tvTopNickname.setTextColor(Color.BLACK);
                    tvTopNickname.setVisibility(View.VISIBLE);
                    ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.menu_back_black));
                    viewDivide.getBackground().mutate().setAlpha(255);

                }
            }
        }
    }

    private void bindListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The title bar is recomputed on every scroll step.
                updateTitleBarAlpha();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both the camera route and the gallery route send the same up_open log.
        floatingBtn.setOnMkitClickListener(new FloatingBtn.OnMkitClickListener() {
            @Override
            public void onCameraClick() {
                AppRouter.openCameraActivity();
                new ReportLogger.Builder().build(mContext).sendLog("up_open","user_open",null);
            }

            @Override
            public void onGalleryClick() {
                AppRouter.openAlbum("video");
                new ReportLogger.Builder().build(mContext).sendLog("up_open","user_open",null);
            }
        });

    }

    /**
     * The adapter starts with an empty list; the ugcList observer fills it later.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        List<UgcBean> mArticles = new ArrayList<>();
        adapter = new UserHomeAdapter(mContext, mArticles);
        // authorId may still be null here if the launch intent had no authorId extra.
        adapter.setUserId(authorId);
        mRecyclerView.setAdapter(adapter);
        adapter.setMoreEvent(new UserHomeAdapter.MoreEvent() {
            @Override
            public void commentsClick(UgcBean bean, int position) {
                CommentsPopup commentPopup = new CommentsPopup(UserHomeActivity.this,
                        rlCommentView, llContent, position);
                commentPopup.show(bean);
                commentPopup.show(bean, 1);
            }

            @Override
            public void moreClick(UgcBean bean, int position) {
                MoreMenuPopup vidCastMorePopup = new MoreMenuPopup(mContext,
                        rlCommentView, position, llContent);
                vidCastMorePopup.setBean(bean);
                vidCastMorePopup.show();
            }

            @Override
            public void modificationFollow() {
                // Nothing happens until userInfo and its follow state are loaded. State "0" leads
                // to a follow; any other non-empty state leads to an unfollow.
                if (userInfo != null) {
                    String followStat = userInfo.getFollowStat();
                    if (!TextUtils.isEmpty(followStat)){
                        if (TextUtils.equals("0", followStat)) {
                            vidcastSocialViewModel.follow(authorId, "s_l_foll");
                        } else {
                            vidcastSocialViewModel.unfollow(authorId);
                        }
                    }

                }
            }

            @Override
            public void LoginCallBack() {
                AppRouter.openLoginAlert();
            }

            @Override
            public void openDetail(final List<UgcBean> articles, final int position) {
                // The list is handed to the detail page through shared preferences
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // JSON is built and saved on the io scheduler. The detail page is only
                            // opened on the main thread after onNext, so if saving throws, nothing
                            // opens.
                            String json = FastJsonUtil.bean2Json(articles);
                            SharedPrefUtil.saveString(mContext, "jsodetail", json);
                            subscriber.onNext(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String result) {
                                Intent i = new Intent(mContext, VidCastDetailActivity.class);
                                i.putExtra("comefrom", "detailuhome");
                                i.putExtra("position", position);
                                // Passes the view model's current paging offset along with the
                                // tapped position.
                                i.putExtra("pagefrom", userHomeViewModel.getOffset());
                                i.putExtra("cid", String.valueOf(900));
                                startActivity(i);
                            }
                        });
            }
        });
    }

    private void initRefreshLayout() {
        // The pull-down header is tinted with the theme colour.
        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(this)
                .setColorSchemeColors(getResources().getColor(R.color.theme)));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load more and pull-to-refresh use the same loader; refresh loads the first page
                // again and also updates the unread message count.
                loadUgcList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                fetchUnreadMessageCount();
                loadUgcList(true);
            }
        });
    }

    private void fetchUnreadMessageCount() {
        // The count is handed to the adapter on the main thread. Failures are ignored, so the
        // previous count stays.
        ApiClient.getVidCastService(mContext).getUnreadMessageCount(Constants.APP_VER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        // The response is assumed to be a FlushMessageBean and is cast without a
                        // check.
                        handleFlushMessage((FlushMessageBean) data);
                    }

                    @Override
                    protected void onFailure(Exception ex) {
                    }

                    private void handleFlushMessage(FlushMessageBean data) {
                        adapter.setFlushMessage(data);
                    }
                });

    }

    private void refreshUserInfo() {
        // Without an author id no profile request is made.
        if (!TextUtils.isEmpty(authorId)) {
            userHomeViewModel.loadUserInfo(authorId);
        }
    }

    private void loadUgcList(boolean firstPage) {
        // With no author there is nothing to load. Both indicators are finished after 200 ms so
        // that a pull does not keep spinning.
        if (TextUtils.isEmpty(authorId)) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh(200);
                mSmartRefreshLayout.finishLoadMore(200);
            }
        } else if (firstPage) {
            // firstPage true reloads from the first page; false asks the view model for the next
            // page.
            userHomeViewModel.refreshPosts(authorId);
        } else {
            userHomeViewModel.loadPosts(authorId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the page reloads the unread count, the profile and the first page of
        // posts, so changes made on other screens appear here.
        fetchUnreadMessageCount();
        refreshUserInfo();
        loadUgcList(true);
        MobclickAgent.onPageStart("UserHomeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics are closed in the reverse order of how onResume opened them.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("UserHomeActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the stored postTotal value to 0 when the page is destroyed.
        SharedPrefUtil.saveInt(mContext, "postTotal", 0);
        ActivityRouter.getInstance().removeActivity(this);
    }

    @Override
    protected boolean isSupportRxBus() {
        // Returning true subscribes this activity to bus events, which arrive in onRxEvent.
        return true;
    }

    @Override
    protected void onRxEvent(BusEvent busEvent) {

        switch (busEvent.getKey()) {
            case "update_lang":
                // The activity is rebuilt so that resources in the new language are loaded.
                recreate();
                break;
            case "vid_video_download_count": {
                // The count cases change the item in the view model's list in place, using the
                // count stored in the local database for the item's uuid, and then redraw the
                // list.
                List<UgcBean> dataList = userHomeViewModel.getUgcList().getValue();
                if (null == dataList || dataList.size() == 0) {
                    return;
                }
                // For count events the type field carries the row position, which counts the
                // header row, and the payload carries the item.
                int postion = busEvent.getType() - 1;
                UgcBean info = (UgcBean) busEvent.getPayload();
                // Example: an event with type 3 targets dataList index 2, which is the third post
                // below the header.
                dataList.get(postion).setDownCount(VidcastDbUtils.queryArticleState(mContext, info.getUuid()).downCount);
                adapter.notifyDataSetChanged();
                break;
            }
            case "vid_video_share_whatsapp_link": {
                List<UgcBean> dataList = userHomeViewModel.getUgcList().getValue();
                if (null == dataList || dataList.size() == 0) {
                    return;
                }
                int postion = busEvent.getType() - 1;
                UgcBean info = (UgcBean) busEvent.getPayload();
                // Only the WhatsApp share count inside the item's shareInfo is replaced.
                dataList.get(postion).getShareInfo().setShareCountWhatsApp(VidcastDbUtils.queryArticleState(mContext, info.getUuid()).shareCountWhatsApp);
                adapter.notifyDataSetChanged();
                break;
            }
            case "vid_video_comment_count":
                List<UgcBean> dataList = userHomeViewModel.getUgcList().getValue();
                if (null == dataList || dataList.size() == 0) {
                    return;
                }
                int postion = busEvent.getType() - 1;
                UgcBean info = (UgcBean) busEvent.getPayload();
                dataList.get(postion).setCommentCount(VidcastDbUtils.queryArticleState(mContext, info.getUuid()).commentCount);
                adapter.notifyDataSetChanged();
                break;
            case "vid_video_dislike": {
                // The item is found through UgcBean equality with indexOf. It is removed from both
                // the view model's list and the adapter, and only if it is present.
                UgcBean bean = (UgcBean) busEvent.getPayload();
                List<UgcBean> lists = userHomeViewModel.getUgcList().getValue();
                int index = lists.indexOf(bean);
                if (index != -1) {
                    vidcastSocialViewModel.dislike(bean.getUuid(), "0", "-1", bean.getAtype() + "", bean.getSourceId());
                    lists.remove(bean);
                    adapter.removeItem(index);
                    adapter.notifyDataSetChanged();;
                }
                break;
            }
            case "vid_video_delete": {
                UgcBean bean = (UgcBean) busEvent.getPayload();
                List<UgcBean> lists = userHomeViewModel.getUgcList().getValue();
                int index = lists.indexOf(bean);
                if (index != -1) {
                    // Redraws row 0, the header, before the post is removed.
                    adapter.notifyItemChanged(0);
                    vidcastSocialViewModel.deleteReview(bean.getUuid(), bean.getAtype() + "", bean.getSourceId());
                    lists.remove(bean);
                    adapter.removeItem(index);
                    adapter.notifyDataSetChanged();;
                }
                break;
            }
            case "upload_avatar_success": {
                String url = busEvent.getSource();
                int type = busEvent.getType();
                if (!TextUtils.isEmpty(url)) {
                    // Type 0 is the value that onActivityResult passes to startUpload. The URL
                    // becomes the background, and the whole profile is sent again with it.
                    if (type == 0) {
                        userInfo.setBackground(url);
                        userHomeViewModel.updateProfile(userInfo.getNickname(), userInfo.getAvatar(), userInfo.getGender(), userInfo.getDescription(), userInfo.getBackground());
                    }
                }
            }
            break;
            case "upload_avatar_failed": {
                // A failed upload only shows a toast; the profile is left unchanged.
                ToastUtils.showToast(UserHomeActivity.this, getResources().getString(R.string.upload_failed));
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs only for the crop request with RESULT_OK. cropImage set cropImagePath before
        // it opened the crop screen.
        if (requestCode == cropRequestCode && resultCode == Activity.RESULT_OK) {
            UploadImageService.startUpload(this, cropImagePath, 0);
        }
    }

    // Opens the system crop screen; the result is written to a new file in the app root
    private void cropImage(String path) {
        // The current time in milliseconds gives each crop its own file name.
        File file = new File(FileUtils.createRootPath(this) + "/" + System.currentTimeMillis() + ".jpg");
        cropImagePath = file.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio is the screen width against 180 dp converted to pixels, and the
        // requested output size is 300 by 300.
        intent.putExtra("aspectX", ScreenUtils.getScreenWidth(this));
        intent.putExtra("aspectY", ScreenUtils.dip2px(this, 180.0F));
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false and EXTRA_OUTPUT set, the crop is written to the file instead of
        // being returned in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, cropRequestCode);
    }
}
