/*
 * Feeds a RecyclerView with posts, showing either a full post card or a single empty-state row,
 * chosen by each item's type string. Layout ids double as view types: getItemLayout picks one,
 * createItemViewHolder builds the matching holder, and bindItem fills post cards only, using the
 * bean plus per-post state read from the local database. Most card clicks are forwarded to the
 * MoreEvent listener set through setMoreEvent, while liking, downloading, sharing and tag
 * navigation are handled in this class. Like and follow state read from the database take priority
 * over what the bean carries. Attach and detach calls start and stop holders that are
 * OperateViewHolder instances.
 */
package com.solvivo.module_vidcast_list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.FileSizeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_common.widget.flowlayout.FlowLayout;
import com.solvivo.lib_common.widget.flowlayout.TagAdapter;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_social.share.ShareConstants;
import com.solvivo.lib_social.vidcast.more.menu.DownloadAction;
import com.solvivo.lib_social.vidcast.more.menu.ShareAction;
import com.solvivo.operate.widget.OperateViewHolder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VidCastListAdapter extends BaseRVAdapter {

    /**
     * Channel the list belongs to; it is passed on to the detail page, the like request and the
     * bean's cid before a download.
     */
    private int channelId;
    /**
     * Shrink factor applied to both sides of portrait covers, so they do not fill a full screen
     * width.
     */
    private final float scaleFactor = 0.8f;
    /**
     * Read once in the constructor; cover sizes are scaled to this width.
     */
    private int screenWidth;
    /**
     * May stay null; every click that depends on it checks for null first and then does nothing.
     */
    private MoreEvent moreEvent;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createItemViewHolder(view, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder vh, Object itemBean, int position) {
        // The cast assumes every list element is a UgcBean, the same type getItemLayout reads.
        bindItem(((BaseViewHolder) vh), (UgcBean) itemBean, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only holders that are OperateViewHolder instances react; all other holders pass through
        // unchanged.
        startOperateHolder(((BaseViewHolder) holder));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        stopOperateHolder(((BaseViewHolder) holder));
    }


    public VidCastListAdapter(Context context, List<UgcBean> list, int cid) {
        super(context, list);

        screenWidth = ScreenUtils.getScreenWidth(context);
        this.channelId = cid;
    }

    public void setMoreEvent(MoreEvent moreEvent) {
        this.moreEvent = moreEvent;
    }

    @Override
    protected int getItemLayout(int position) {
        // The returned layout id also serves as the view type that createItemViewHolder and
        // bindItem compare against. Any type string other than "empty", including null, selects
        // the post card.
        if (TextUtils.equals("empty", ((UgcBean) list.get(position)).getItemType()))
            return R.layout.item_empty_view;
        else return R.layout.item_vidcast_list;
    }


    public BaseViewHolder createItemViewHolder(View itemView, int type) {
        // Compares against the layout id returned by getItemLayout, so the two methods must stay
        // in step.
        if (type == R.layout.item_empty_view) {
            return new EmptyViewHolder(itemView);
        } else
            return new VidcastListViewHolder(itemView);
    }




    public void bindItem(BaseViewHolder baseViewHolder, UgcBean itemBean, int position) {
        // Empty rows are never bound; their holder needs no data.
        int itemType = baseViewHolder.getItemViewType();
        if (itemType == R.layout.item_vidcast_list) {
            bindVidcastListItem((VidcastListViewHolder) baseViewHolder, itemBean, position);
        }
    }

    private void bindVidcastListItem(VidcastListViewHolder holder, UgcBean bean, int position) {

        // Stored on the holder so its click listeners act on whichever post the recycled row shows
        // at click time.
        holder.bean = bean;
        Log.e("tag", "------------->>atype-->>" + bean.getAtype());
        // Atype 3 hides the play icon and the size label; every other value shows both and formats
        // the content length as a file size.
        if (bean.getAtype() == 3) {
            holder.ivPlayerIcon.setVisibility(View.GONE);
            holder.tvVideoSize.setVisibility(View.GONE);
        } else {
            holder.ivPlayerIcon.setVisibility(View.VISIBLE);
            holder.tvVideoSize.setVisibility(View.VISIBLE);
            holder.tvVideoSize.setText(FileSizeUtils.formatSize(bean.getContentLen()));
        }

        User user = bean.getAuthor();
        if (user != null) {
            String icon;
            String name;
            // For the signed-in user's own posts, avatar and nickname come from the current
            // account, not the possibly stale author copy.
            if (TextUtils.equals(UserUtils.getUserId(), user.getPid())) {
                //自己
                icon = UserUtils.getAvatar();
                name = UserUtils.getNickname();
            } else {
                icon = user.getAvatar();
                name = user.getNickname();
            }
            ImageLoadHelper.with(context).loadImage(icon, holder.ivUserIcon, R.mipmap.ic_head);
            holder.tvUserName.setText(name);
            //查询本地数据库有没有数据,有数据就一直都是这个状态
            User localUser = VidcastDbUtils.queryFollowState(context, user.getPid());
            // The follow button is hidden on the user's own posts. Otherwise a cached local follow
            // state wins over the bean. A cached state other than "0" also writes "1" back into
            // the bean, so later readers of the bean see it as followed.
            if (TextUtils.equals(user.getPid(), UserUtils.getUserId())) {
                holder.tvUserFollow.setVisibility(View.GONE);
            } else if (localUser != null) {
                if (TextUtils.equals(localUser.getFollowState(), "0")) {
                    holder.tvUserFollow.setVisibility(View.VISIBLE);
                } else {
                    holder.tvUserFollow.setVisibility(View.GONE);
                    user.setFollowState("1");
                }
            } else if (TextUtils.equals(user.getFollowState(), "0")) {
                holder.tvUserFollow.setVisibility(View.VISIBLE);
            } else {
                holder.tvUserFollow.setVisibility(View.GONE);
            }
        }
        // Stays 0 when there is no usable cover size, so the image load below then receives 0 by
        // 0.
        int width = 0, height = 0;
        List<ImageItem> covers = bean.getCovers();
        if (covers != null && covers.size() > 0) {
            ImageItem imageItem = covers.get(0);
            int w = imageItem.getW();
            int h = imageItem.getH();
            // A zero width or height skips resizing, which also avoids division by zero. The
            // container then keeps whatever size the recycled row last had.
            if (w != 0 && h != 0) {
                // The height keeps the aspect ratio at full screen width. Example with a width of
                // 1080: a 1280x720 cover gives 720*1080/1280 = 607 (integer division). A 720x1280
                // cover gives 1920, which is taller than it is wide, so it becomes 864x1536 after
                // scaling.
                height = h * screenWidth / w;
                width = screenWidth;
                //竖图时按比例缩小
                if (height > width) {
                    width = (int) (width * scaleFactor);
                    height = (int) (height * scaleFactor);
                }
                ViewGroup.LayoutParams params = holder.rlVideo.getLayoutParams();
                params.height = height;
                params.width = width;
                holder.rlVideo.setLayoutParams(params);
            }
            // Only the first cover is shown; any further covers are ignored here.
            String url = imageItem.getUrl();
            ImageLoadHelper.with(context).loadImageWithSize(url, holder.ivVideoCover, width, height, R.color.white_f1);
        }
        String uuid = bean.getUuid();
        // Counts and like state come only from the local database row keyed by uuid. With no row,
        // the text views keep whatever they showed before.
        ArticleStateBean state = VidcastDbUtils.queryArticleState(context, uuid);
        if (state != null) {
            int comment = state.getCommentCount();
            int like = state.getLikeCount();
            int down = state.getDownCount();
            int readCount = state.getReadCount();

            holder.tvComment.setText(NumberFormatUtils.format(comment));
            holder.tvLikes.setText(NumberFormatUtils.format(like));
            holder.tvDownload.setText(NumberFormatUtils.format(down));

            String viewsFormat = context.getResources().getString(R.string.show_views);
            // The read count is inserted into a localized format string rather than shortened like
            // the other counts.
            holder.tvReadCount.setText(String.format(viewsFormat, readCount));
            boolean likeState = state.getLikeState();
            if (likeState) {
                ImageLoadHelper.with(context).loadResource(R.mipmap.love, holder.ivLikesIcon);
            } else {
                ImageLoadHelper.with(context).loadResource(R.mipmap.ic_unlike, holder.ivLikesIcon);
            }
        }
        // Tags are bound after everything else and may add a tag to the bean's own list.
        bindTags(holder, bean);
    }


    private void bindTags(VidcastListViewHolder holder, UgcBean bean) {
        // This is the bean's own list, not a copy, so the add below changes the bean.
        final List<TagChannelItem> tagList = bean.getTagInfoList();
        if (!TextUtils.isEmpty(bean.getContent())) {
            TagChannelItem itemTag = null;
            if (tagList != null && tagList.size() > 0) {
                // Only the last tag is checked. Once a content tag has been appended, its
                // non-empty description stops a second append when the row is bound again.
                // Example: a list with one channel tag gets the content tag added on the first
                // bind and nothing on later binds.
                itemTag = tagList.get(tagList.size() - 1);
            }
            if (itemTag == null || TextUtils.isEmpty(itemTag.getDescrion())) {
                TagChannelItem tag = new TagChannelItem();
                tag.setDescrion(bean.getContent());
                // When the bean has no tag list, the content is not shown as a tag at all.
                if (tagList != null)
                    tagList.add(tag);
            }
        }
        if (tagList != null && tagList.size() > 0) {
            holder.tagFlowLayout.setVisibility(View.VISIBLE);
            TagAdapter tagAdapter = new TagAdapter<TagChannelItem>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, TagChannelItem tag) {
                    return createTagView(parent, position, tag);
                }

                public View createTagView(FlowLayout parent, int position, TagChannelItem tag) {
                    // A fresh tag view is inflated for every tag on every bind, with no parent
                    // attached.
                    View tagView = LayoutInflater.from(context).inflate(R.layout.item_detail_tag, null, false);
                    TextView tv = tagView.findViewById(R.id.tv_ugc_tag);
                    View iv = tagView.findViewById(R.id.iv_ugc_tag);
                    String tagName;
                    // The skin language code selects which localized title is shown. Unlisted
                    // codes fall back to the English title.
                    String langCode = LangUtils.getSkinLangCode(context);
                    if (langCode.equals("1")) {
                        tagName = tag.getTitleHindi();
                    } else if (langCode.equals("2")) {
                        tagName = tag.getTitleMarathi();
                    } else if (langCode.equals("3")) {
                        tagName = tag.getTitleTamil();
                    } else if (langCode.equals("5")) {
                        tagName = tag.getTitleTelugu();
                    } else if (langCode.equals("7")) {
                        tagName = tag.getTitleGujarati();
                    } else if (langCode.equals("8")) {
                        tagName = tag.getTitlePunjabi();
                    } else {
                        tagName = tag.getTitleEnglish();
                    }
                    // A localized title marks a channel tag and shows its icon. Without one, the
                    // description is shown as a plain hashtag in a fixed dark colour with the icon
                    // hidden; if both are empty, the text stays as inflated.
                    if (!TextUtils.isEmpty(tagName)) {
                        tv.setText(tagName);
                        iv.setVisibility(View.VISIBLE);
                    } else {
                        String hashTag = tag.getDescrion();
                        if (!TextUtils.isEmpty(hashTag)) {
                            tv.setText(hashTag);
                            tv.setTextColor(Color.parseColor("#303030"));
                        }
                        iv.setVisibility(View.GONE);
                    }

                    return tagView;
                }
            };

            holder.tagFlowLayout.setAdapter(tagAdapter);
            holder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A position of -1 is ignored, so no list lookup happens.
                    if (position != -1) {
                        TagChannelItem channelItem = tagList.get(position);
                        String tagName;
                        // This repeats the language choice from createTagView, so the title passed
                        // on matches the one shown on screen.
                        String langCode = LangUtils.getSkinLangCode(context);
                        if (langCode.equals("1")) {
                            tagName = channelItem.getTitleHindi();
                        } else if (langCode.equals("2")) {
                            tagName = channelItem.getTitleMarathi();
                        } else if (langCode.equals("3")) {
                            tagName = channelItem.getTitleTamil();
                        } else if (langCode.equals("5")) {
                            tagName = channelItem.getTitleTelugu();
                        } else if (langCode.equals("7")) {
                            tagName = channelItem.getTitleGujarati();
                        } else if (langCode.equals("8")) {
                            tagName = channelItem.getTitlePunjabi();
                        } else {
                            tagName = channelItem.getTitleEnglish();
                        }
                        // Only channel tags, which have no description, open the tag list. Hashtag
                        // tags built from the post content do nothing. The chosen title is written
                        // into both title fields before the item is passed along.
                        if (TextUtils.isEmpty(channelItem.getDescrion())) {
                            channelItem.setTitleEnglish(tagName);
                            channelItem.setShowTitle(tagName);
                            ARouter.getInstance()
                                    .build("/Snapmodule_vidcast_list/VidCastTagListActivity")
                                    .withInt("cid", channelItem.getId())
                                    .withSerializable("tagBean", channelItem)
                                    .navigation();
                        }
                    }

                    // Returning false leaves the click unconsumed for the flow layout's own
                    // handling.
                    return false;
                }
            });
        } else {
            holder.tagFlowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Serializes the whole list to shared preferences under "jsodetail" on an IO thread, then
     * opens the detail page at the position on the main thread, so the page can load the list back
     * from there. If serialization throws, onNext is never called and no page opens. The
     * subscriber supplies no error handler.
     */
    public void saveListAndReport(final List<UgcBean> list, final int position, final String followType, final boolean isShowTag) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String data = FastJsonUtil.bean2Json(list);
                    SharedPrefUtil.saveString(context, "jsodetail", data);
                    subscriber.onNext(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // The serialized json is not passed on; the detail page gets only the
                        // position, the channel id and the given flags.
                        AppRouter.openVidCastDetailAt(position, 0, String.valueOf(channelId), "listpage", followType, isShowTag);
                    }
                });
    }

    public void stopOperateHolder(BaseViewHolder holder) {
        // Holders of other types are ignored; this pairs with startOperateHolder through the
        // detach and attach callbacks.
        if (holder instanceof OperateViewHolder) {
            ((OperateViewHolder) holder).onStop();
        }
    }

    public void startOperateHolder(BaseViewHolder holder) {
        if (holder instanceof OperateViewHolder) {
            ((OperateViewHolder) holder).onStart();
        }
    }

    class VidcastListViewHolder extends BaseViewHolder {


        @BindView(R.id.iv_user_icon)
        ImageView ivUserIcon;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.ll_user)
        LinearLayout llUser;
        @BindView(R.id.tv_user_follow)
        TextView tvUserFollow;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tag_flow_layout)
        TagFlowLayout tagFlowLayout;
        @BindView(R.id.iv_video_cover)
        ImageView ivVideoCover;
        @BindView(R.id.iv_player_icon)
        ImageView ivPlayerIcon;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_video_size)
        TextView tvVideoSize;
        @BindView(R.id.rl_video)
        RelativeLayout rlVideo;
        @BindView(R.id.iv_likes_icon)
        ImageView ivLikesIcon;
        @BindView(R.id.tv_likes)
        TextView tvLikes;
        @BindView(R.id.iv_comment_icon)
        ImageView ivCommentIcon;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.iv_download_icon)
        ImageView ivDownloadIcon;
        @BindView(R.id.tv_download)
        TextView tvDownload;
        @BindView(R.id.btn_share)
        Button btnShare;

        /**
         * Assigned in bindVidcastListItem; every listener below reads it at click time, not at
         * construction.
         */
        private UgcBean bean;

        public VidcastListViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound before the listeners below use them.
            ButterKnife.bind(this, itemView);

            //点击头像或者名字都进入个人页面
            llUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                    // updating; that value is passed on unchecked.
                    int position = getAdapterPosition();
                    openUserHome(bean, position);
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreEvent != null) {
                        int position = getAdapterPosition();
                        moreEvent.moreClick(bean, position);
                    }


                }
            });
            ivCommentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreEvent != null) {
                        int position = getAdapterPosition();
                        moreEvent.commentsClick(bean, position);
                    }
                }
            });
            ivDownloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The channel id is stamped onto the bean before the download, so the action
                    // sees which list the post came from.
                    bean.setCid(String.valueOf(channelId));
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context for this click to work.
                    new DownloadAction((Activity) context).getAction(position).action(bean);
                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs a non-null moreEvent even though the listener itself is not
                    // called. The share then runs only when the target app is installed; otherwise
                    // a toast explains that it is missing.
                    if (moreEvent != null) {
                        boolean installed = CheckUtils.isAppInstalled(context, ShareConstants.TARGET_PACKAGE);
                        if (installed) {
                            int position = getAdapterPosition();
                            new ShareAction((Activity) context).getAction(position).action(bean);
                        } else {
                            ToastUtils.showMessage(context, context.getString(R.string.app_not_found_notification));
                        }

                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (moreEvent != null) {
                        moreEvent.openShow(position);
                    }

                }
            });

            //关注
            tvUserFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users are sent to the login callback instead of following.
                    if (UserUtils.isLoggedIn()) {
                        int position = getAdapterPosition();
                        if (moreEvent != null) {
                            moreEvent.followCreate(bean, position);
                        }

                    } else {
                        if (moreEvent != null) {
                            moreEvent.LoginCallBack();
                        }
                    }
                }
            });
            ivLikesIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the like from the local state row. Unliking only updates the
                    // database and the icon and sends no request. Liking goes through likeArticle.
                    if (UserUtils.isLoggedIn()) {
                        ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(context, bean.getUuid());
                        if (articleStateBean.likeState) {
                            //喜欢变不喜欢
                            articleStateBean.setLikeState(false);
                            int likeCount = articleStateBean.getLikeCount();
                            likeCount--;
                            // Example: a count of 1 drops to 0 and shows an empty label. A count
                            // already at 0 would go to -1, also shows empty, and is stored as 0 so
                            // it never goes negative.
                            if (likeCount > 0) {
                                tvLikes.setText("" + likeCount);
                            } else {
                                tvLikes.setText("");
                                likeCount = 0;
                            }
                            articleStateBean.setLikeCount(likeCount);
                            VidcastDbUtils.saveArticleStateWithState(context, articleStateBean);
                            ImageLoadHelper.with(context).loadResource(R.mipmap.ic_unlike, ivLikesIcon);
                        } else {
                            likeArticle(bean, VidcastListViewHolder.this);
                        }
                    } else {
                        if (moreEvent != null) {
                            moreEvent.LoginCallBack();
                        }
                    }

                }
            });

        }
    }

    /**
     * A post with no author, which binding tolerates, opens nothing.
     */
    private void openUserHome(UgcBean bean, int position) {
        User user = bean.getAuthor();
        if (user == null) {
            return;
        }
        // Opens the author's home page with the author id and the row position as extras.
        ARouter.getInstance()
                .build("/Snapmodule_vidcast_user/UserHomeActivity")
                .withString("authorId", user.getPid())
                .withInt("position", position)
                .navigation();
    }

    /*
    列表喜欢
     */
    private void likeArticle(final UgcBean bean, final VidcastListViewHolder holder) {
        // The state is read again and checked, so the like count is only increased when the post
        // is not already liked.
        ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(context, bean.getUuid());
        if (!articleStateBean.getLikeState()) {
            //不喜欢变喜欢
            int likeCount = articleStateBean.getLikeCount();
            likeCount++;
            // The count, like state and icon are updated locally before the request is sent, so
            // the row changes right away.
            holder.tvLikes.setText(NumberFormatUtils.format(likeCount));
            articleStateBean.setLikeCount(likeCount);
            articleStateBean.setLikeState(true);
            VidcastDbUtils.saveArticleStateWithState(context, articleStateBean);
            ImageLoadHelper.with(context).loadResource(R.mipmap.love, holder.ivLikesIcon);
            //请求喜欢的接口，不判断是否成功
            Call<Void> call = ApiClient.getVidCastService(context).getLikeInfo(bean.getUuid(),
                    String.valueOf(bean.getAtype()), "1", channelId, LangUtils.getContentLangCode(context),
                    bean.getSourceId(), bean.getStrategyId());
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Implemented by the list's owner; each row action is forwarded with the bean and its adapter
     * position, except openShow, which gets only the position.
     */
    public interface MoreEvent {
        void moreClick(UgcBean bean, int position);

        void commentsClick(UgcBean bean, int position);

        void followCreate(UgcBean bean, int position);

        void LoginCallBack();

        void openShow(int position);
    }


    class EmptyViewHolder extends BaseViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            // Tapping the empty row shares to the target app when it is installed, otherwise shows
            // a toast. In both cases it then logs an invite event.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CheckUtils.isAppInstalled(context, ShareConstants.TARGET_PACKAGE)) {
                        ShareConstants.shareToApp(context, ShareConstants.TARGET_PACKAGE);
                    } else {
                        ToastUtils.showToast(context, context.getString(R.string.app_not_found_notification));
                    }
                    ReportLogger.Builder builder = new ReportLogger.Builder();
                    ReportLogger reportLogger = builder.build(context);
                    reportLogger.sendLog("s_f_invite", "user_open", null);
                }
            });
        }
    }


}
