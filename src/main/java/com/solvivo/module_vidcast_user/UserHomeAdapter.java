/*
 * Drives a RecyclerView for a user profile page with a header row built from UserInfoResult and
 * one row per UgcBean post, or a placeholder row when the first item's type is "empty". The host
 * supplies userId, a MoreEvent callback, the user info and a message count. setUserInfo redraws
 * the whole list; the other setters take effect only at the next bind. bindItem sends each row by
 * view type to bindHeader or bindVideoItem. Post counts and like state come from per-post article
 * state in VidcastDbUtils, which the like button also writes, and holder click handlers navigate
 * with ARouter or report back through MoreEvent.
 */
package com.solvivo.module_vidcast_user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.AchieveBean;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.message.FlushMessageBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.utils.FileSizeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.ShareUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_common.widget.flowlayout.FlowLayout;
import com.solvivo.lib_common.widget.flowlayout.TagAdapter;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_common.widget.round.RoundedRectView;
import com.solvivo.lib_social.message.MessageHelper;
import com.solvivo.lib_social.share.ShareConstants;
import com.solvivo.lib_social.vidcast.more.menu.DownloadAction;
import com.solvivo.lib_social.vidcast.more.menu.ShareAction;
import com.solvivo.module_vidcast_user.popup.AvatarPopup;
import com.solvivo.module_vidcast_user.widget.GradientTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserHomeAdapter extends BaseRVAdapter {
    /**
     * Applied to both cover dimensions when a cover scaled to full screen width would be taller
     * than it is wide; see bindVideoItem.
     */
    private final float scaleFactor = 0.8f;
    /**
     * Profile shown in the header. It is null until setUserInfo runs; while null the header keeps
     * its layout defaults and most header clicks do nothing.
     */
    private UserInfoResult userInfo;
    /**
     * Measured once in the constructor; every cover is resized from its own aspect ratio to this
     * width.
     */
    private int screenWidth;
    /**
     * Id of the profile on display. It is compared with UserUtils.getUserId() at bind and click
     * time to switch between the owner's view and a visitor's view.
     */
    private String userId;
    /**
     * Post-count view of the most recently bound header, kept so that every post row bind can
     * refresh it too.
     */
    private TextView postCountView;
    /**
     * Source of the header's unread-message badge; setting it does not redraw, so the new count
     * appears at the next header bind.
     */
    private FlushMessageBean flushMessage;
    /**
     * Host callback for row actions; every handler checks it for null before calling.
     */
    private MoreEvent moreEvent;

    /**
     * Bridges the base adapter's hooks to createHolder and bindItem; the cast in bindViewHolder
     * assumes every list entry is a UgcBean.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view,viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object data, int position) {
        bindItem((BaseViewHolder) holder, (UgcBean) data, position);
    }

    /**
     * Registers item_user_head as the header row, which createHolder and bindItem handle as view
     * type -1.
     */
    public UserHomeAdapter(Context context, List listDatas) {
        super(context, listDatas);
        screenWidth = ScreenUtils.getScreenWidth(context);
        setHeaderLayout(R.layout.item_user_head);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Without a MoreEvent, the more, comment, download, share, row and follow clicks do nothing;
     * only the like toggle still works for a logged-in user.
     */
    public void setMoreEvent(MoreEvent moreEvent) {
        this.moreEvent = moreEvent;
    }

    /**
     * Redraws every row, not only the header, because post rows also read userId-dependent state.
     */
    public void setUserInfo(UserInfoResult userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    public void setFlushMessage(FlushMessageBean entity) {
        this.flushMessage = entity;
    }

    /**
     * Only the first item decides the layout, so the list must never be empty. An "empty" first
     * item turns every row into the placeholder; posts from the server carry no type.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        // Reads the first entry whatever viewType is passed, so all post rows share one layout at
        // any given time.
        String itemType = ((UgcBean) mDatas.get(0)).getItemType();
        if (TextUtils.equals(itemType, "empty")) {
            return R.layout.item_user_no_post;
        } else {
            return R.layout.item_user_home;
        }
    }

    /**
     * Chooses the holder by view type: -1 gets the header holder, the placeholder layout gets
     * EmptyViewHolder, and any other type gets a post holder, including layout ids this class does
     * not expect.
     */
    public BaseViewHolder createHolder(View view, int viewType) {
        BaseViewHolder baseViewHolder;
        if (viewType==-1) {
            baseViewHolder = new UserHeadViewHolder(view);
        } else if (viewType==R.layout.item_user_no_post){
            baseViewHolder = new EmptyViewHolder(view);
        } else {
            baseViewHolder = new UserHomeViewHolder(view);
        }
        return baseViewHolder;
    }

    public void bindItem(BaseViewHolder holder, UgcBean data, int position) {
        // The type comes from the holder itself, so it always matches the choice createHolder made
        // for that row.
        int viewType = holder.getItemViewType();
        if (viewType==-1) {
            bindHeader((UserHeadViewHolder)holder);
        } else if (viewType==R.layout.item_user_no_post){

        } else if (viewType==R.layout.item_user_home){
            bindVideoItem((UserHomeViewHolder)holder,data,position);
        }
    }

    /**
     * Fills the header from userInfo. Message count, update count and post count are applied even
     * when userInfo is still null.
     */
    private void bindHeader(UserHeadViewHolder holder) {
        // Kept before the null check, so post rows can update the post count before the profile
        // has loaded.
        postCountView = holder.tvUserPostCount;
        if (userInfo != null) {
            // ic_user_background is shown while the image loads and also when the background URL
            // fails.
            Glide.with(mContext)
                    .load(userInfo.getBackground())
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.ic_user_background)
                            .error(R.mipmap.ic_user_background))
                    .into(holder.ivBackground);

            // An empty description or nickname hides its view instead of showing a blank line.
            if (TextUtils.isEmpty(userInfo.getDescription())) {
                holder.tvUserDec.setVisibility(View.GONE);
            } else {
                holder.tvUserDec.setVisibility(View.VISIBLE);
                holder.tvUserDec.setText(userInfo.getDescription());
            }
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                holder.tvUserNikName.setVisibility(View.GONE);
            } else {
                holder.tvUserNikName.setVisibility(View.VISIBLE);
                holder.tvUserNikName.setText(userInfo.getNickname());
            }
            // Gender 1 shows the ic_girl drawable, 2 shows ic_boy, and any other value hides the
            // icon.
            if (userInfo.getGender() == 1) {
                holder.ivGender.setVisibility(View.VISIBLE);
                holder.ivGender.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_girl));
            } else if (userInfo.getGender() == 2) {
                holder.ivGender.setVisibility(View.VISIBLE);
                holder.ivGender.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_boy));
            } else {
                holder.ivGender.setVisibility(View.GONE);
            }
            // Only on the owner's own profile are the avatar and nickname written to shared
            // preferences. A profile with no avatar skips both writes, the nickname included.
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                ImageLoadHelper.with(mContext)
                        .loadAvatar(userInfo.getAvatar(), holder.ivHead);
                if(TextUtils.equals(userId,UserUtils.getUserId())) {
                    SharedPrefUtil.saveString(mContext, "avatar", userInfo.getAvatar());
                    SharedPrefUtil.saveString(mContext, "nickname", userInfo.getNickname());
                }
            }

            int follower = userInfo.getFollower();
            // A negative follower count is shown as zero; for example, -3 from the server is
            // displayed as formatNumber(0).
            if (follower >= 0) {
            } else {
                follower = 0;
            }
            holder.tvFollowresCount.setText(NumberFormatUtils.formatNumber(follower));
            // The owner sees edit, notifications, post, following, settings and the divider line,
            // and the follow button is hidden. Chat is hidden for both owner and visitor.
            if (TextUtils.equals(UserUtils.getUserId(), userId)){
                holder.tvEdit.setVisibility(View.VISIBLE);
                holder.tvFollow.setVisibility(View.GONE);
                holder.llUserNotfi.setVisibility(View.VISIBLE);
                holder.ivPost.setVisibility(View.VISIBLE);
                holder.llFollowing.setVisibility(View.VISIBLE);
                holder.ll_user_chat.setVisibility(View.GONE);
                holder.ll_user_setting.setVisibility(View.VISIBLE);
                holder.vUserLine1.setVisibility(View.VISIBLE);
                holder.tvFollowingCount.setText(NumberFormatUtils.formatNumber(userInfo.getFollowing()));
            } else {
                holder.llFollowing.setVisibility(View.GONE);
                holder.ivPost.setVisibility(View.GONE);
                holder.tvFollow.setVisibility(View.VISIBLE);
                holder.tvEdit.setVisibility(View.GONE);
                holder.llUserNotfi.setVisibility(View.GONE);
                String followStat = userInfo.getFollowStat();
                holder.ll_user_chat.setVisibility(View.GONE);
                holder.ll_user_setting.setVisibility(View.GONE);
                holder.vUserLine1.setVisibility(View.GONE);
                // A missing follow state, or any value other than "0", draws the following style.
                // Only "0" draws the follow label on the blue background.
                if (TextUtils.isEmpty(followStat)) {
                    holder.tvFollow.setBackgroundResource(R.drawable.vidcast_shape_follower_bg);
                    holder.tvFollow.setText(mContext.getString(R.string.following));
                } else {
                    if (TextUtils.equals(followStat,"0")){
                        holder.tvFollow.setBackgroundResource(R.drawable.vidcast_shape_follower_bule_bg);
                        holder.tvFollow.setText(mContext.getString(R.string.follow));
                    } else {
                        holder.tvFollow.setBackgroundResource(R.drawable.vidcast_shape_follower_bg);
                        holder.tvFollow.setText(mContext.getString(R.string.following));
                    }
                }
            }

            // Without an achieve block, the four totals keep the text they already had.
            AchieveBean achieveBean = userInfo.getAchieve();
            if (achieveBean != null){
                holder.tvUserReadViews.setText(NumberFormatUtils.formatNumber(achieveBean.getReadCount()));
                holder.tvUserLove.setText(NumberFormatUtils.formatNumber(achieveBean.getLikeCount()));
                holder.tvUserShareCount.setText(NumberFormatUtils.formatNumber(achieveBean.getShareCount()));
                holder.tvUserCommentCount.setText(NumberFormatUtils.formatNumber(achieveBean.getCommentCount()));
            }
        }

        // With no flush message set, the badge keeps its previous visibility. A count of 0 hides
        // it, and any other count is shown through formatCount.
        if (flushMessage!=null){
            int count = flushMessage.count;
            if (count==0){
                holder.tvMsgCount.setVisibility(View.GONE);
            } else {
                holder.tvMsgCount.setVisibility(View.VISIBLE);
                holder.tvMsgCount.setText(NumberFormatUtils.formatCount(count));
            }
        }

        // NEW_UPDATES is a shared static count read at each header bind, so changing it has no
        // visible effect until the header binds again.
        if (Constants.NEW_UPDATES ==0){
            holder.tvStatusCount.setVisibility(View.GONE);
        } else if (Constants.NEW_UPDATES !=0){
            holder.tvStatusCount.setVisibility(View.VISIBLE);
            holder.tvStatusCount.setText(NumberFormatUtils.formatCount(Constants.NEW_UPDATES));
        }

        bindPostCount(holder.tvUserPostCount);
    }

    /**
     * Reads the count from UserUtils on every call. Zero hides the view; for example, 12 shows the
     * post string followed by "(12)". The view is null until a header has bound, and that case is
     * skipped.
     */
    private void bindPostCount(TextView view) {
        if (view!=null){
            int postCount = UserUtils.getPostCount();
            if (postCount==0){
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(new StringBuffer().append(mContext.getString(R.string.post))
                        .append("(").append(postCount).append(")").toString());
            }

        }
    }

    /**
     * Fills one post row: media markers, author, cover size and image, counts from local article
     * state, and then tags.
     */
    private void bindVideoItem(final UserHomeViewHolder holder, UgcBean data, final int position) {
        int atype = data.getAtype();
        // atype 8 shows the play icon and the size label. Other types hide both, though the size
        // text is still set below.
        if (atype == 8) {
            holder.playerUgcItem.setVisibility(View.VISIBLE);
            holder.tvVideoSize.setVisibility(View.VISIBLE);
        } else {
            holder.playerUgcItem.setVisibility(View.GONE);
            holder.tvVideoSize.setVisibility(View.GONE);
        }
        // Each post bind also refreshes the header's post count, which reflects the current
        // UserUtils value.
        bindPostCount(postCountView);
        User author = data.getAuthor();
        int contentLen = data.getContentLen();
        String sizeText = FileSizeUtils.formatSize(contentLen);
        holder.tvVideoSize.setText(sizeText);
        if (author != null) {
            String loginUid = UserUtils.getUserId();
            String icon;
            // When the logged-in user wrote the post, the locally stored avatar is used in place
            // of the one embedded in the post. A logged-out user, with an empty id, always gets
            // the post's avatar.
            if (!TextUtils.isEmpty(loginUid) && TextUtils.equals(loginUid, author.getPid())) {
                icon = UserUtils.getAvatar();
            } else {
                icon = author.getAvatar();
            }
            String name = author.getNickname();
            ImageLoadHelper.with(mContext).loadAvatar(icon, holder.ivUserIcon, R.mipmap.ic_head);
            // The name switches on whether the page is the owner's profile, not on who wrote the
            // post, so every row on one's own page shows the stored nickname.
            if(TextUtils.equals(userId,loginUid)) {
                holder.tvUserName.setText(UserUtils.getNickname());
            } else {
                holder.tvUserName.setText(name);
            }
        }

        List<ImageItem> coverItem = data.getCovers();
        if (coverItem != null && coverItem.size() > 0) {
            ImageItem imageItem = coverItem.get(0);
            int width = imageItem.getW();
            int height = imageItem.getH();
            int viewW = 0;
            int videoCoverHeight = 0;
            // Height is scaled to screen width. For example, on a 1080-wide screen a 720x1280
            // cover gives 1280*1080/720 = 1920; that exceeds 1080, so both sides become 864x1536.
            // A 1280x720 cover gives 607 and keeps 1080x607. A zero width or height leaves the
            // layout params as they were and passes 0x0 to loadImage.
            if (width != 0 && height != 0) {
                videoCoverHeight = height * screenWidth / width;
                viewW = screenWidth;
                if (videoCoverHeight > viewW) {
                    viewW = (int) (viewW * scaleFactor);
                    videoCoverHeight = (int) (videoCoverHeight * scaleFactor);
                }
                ViewGroup.LayoutParams imageParams = holder.rlVideo.getLayoutParams();
                imageParams.height = videoCoverHeight;
                imageParams.width = viewW;
                holder.rlVideo.setLayoutParams(imageParams);
            }
            String coverUrl = imageItem.getUrl();
            ImageLoadHelper.with(mContext)
                    .loadImage(coverUrl, holder.videoCover, viewW, videoCoverHeight, R.color.white_f1);
        }

        // Counts and like state come from the local article-state store keyed by the post's uuid.
        // When no state exists, none of these views is updated.
        String uuid = data.getUuid();
        ArticleStateBean articleState = VidcastDbUtils.queryArticleState(mContext, uuid);
        if (articleState != null) {
            int commentCount = articleState.getCommentCount();
            int likeCount = articleState.getLikeCount();
            int downCount = articleState.getDownCount();
            int readCount = articleState.getReadCount();
            int shareCount = articleState.getShareCountWhatsApp();

            holder.tvCommentSize.setText(NumberFormatUtils.formatCount(commentCount));
            holder.tvLikesSize.setText(NumberFormatUtils.formatCount(likeCount));
            holder.tvDownloadSize.setText(NumberFormatUtils.formatCount(downCount));
            // The read count is inserted into the show_views format string rather than run through
            // formatCount.
            String format = mContext.getResources().getString(R.string.show_views);
            holder.tvReadCount.setText(String.format(format, readCount));
            // A liked post shows the love icon and an unliked one shows ic_unlike; the like click
            // handler switches between the same two icons.
            if (articleState.getLikeState()) {
                ImageLoadHelper.with(mContext)
                        .loadResource(R.mipmap.love, holder.ivLikesIcon);
            } else {
                ImageLoadHelper.with(mContext)
                        .loadResource(R.mipmap.ic_unlike, holder.ivLikesIcon);
            }
        }
        bindTags(holder, data);
    }

    /**
     * Builds the tag chips for a post and records the bean on the holder, which the holder's click
     * handlers then act on.
     */
    private void bindTags(final UserHomeViewHolder holder, UgcBean bean) {
        final List<TagChannelItem> tags = bean.getTagInfoList();
        holder.bean = bean;
        // Post text is appended as an extra description-only tag when the last tag has no
        // description. It goes into the post's own tag list, and only if that list exists, so a
        // post with a null list shows no chips even when it has text.
        if (!TextUtils.isEmpty(bean.getContent())) {
            TagChannelItem tagChannelItem = null;
            if (tags != null && tags.size() > 0) {
                tagChannelItem = tags.get(tags.size() - 1);
            }
            if (tagChannelItem == null || TextUtils.isEmpty(tagChannelItem.getDescrion())) {
                TagChannelItem channelItem = new TagChannelItem();
                channelItem.setDescrion(bean.getContent());
                if (tags != null)
                    tags.add(channelItem);
            }
        }

        // No tags hides the flow layout entirely.
        if (tags != null && tags.size() > 0) {
            holder.tagFlowLayout.setVisibility(View.VISIBLE);
            holder.tagFlowLayout.setAdapter(new TagAdapter(tags) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    return bindTagView(parent, position, (TagChannelItem) o);
                }

                // Inflates one chip. If the title for the current language exists, it is shown
                // with the tag icon. Otherwise the description, if any, is shown in #303030 with
                // the icon hidden.
                public View bindTagView(FlowLayout parent, int position, TagChannelItem channel) {
                    View tagView = LayoutInflater.from(mContext).inflate(R.layout.user_home_tag, null, false);
                    TextView tagTitle = tagView.findViewById(R.id.tv_ugc_tag);
                    View tagIcon = tagView.findViewById(R.id.iv_ugc_tag);
                    String skinLangCode = LangUtils.getSkinLangCode(mContext);
                    String title = "";
                    // Skin language codes "1", "2", "3", "5", "7" and "8" pick the Hindi, Marathi,
                    // Tamil, Telugu, Gujarati and Punjabi titles; any other code falls back to
                    // English.
                    if (skinLangCode.equals("1")) {
                        title = channel.getTitleHindi();
                    } else if (skinLangCode.equals("2")) {
                        title = channel.getTitleMarathi();
                    } else if (skinLangCode.equals("3")) {
                        title = channel.getTitleTamil();
                    } else if (skinLangCode.equals("5")) {
                        title = channel.getTitleTelugu();
                    } else if (skinLangCode.equals("7")) {
                        title = channel.getTitleGujarati();
                    } else if (skinLangCode.equals("8")) {
                        title = channel.getTitlePunjabi();
                    } else {
                        title = channel.getTitleEnglish();
                    }
                    if (!TextUtils.isEmpty(title)) {
                        tagTitle.setText(title);
                        tagIcon.setVisibility(View.VISIBLE);
                    } else {
                        String des = channel.getDescrion();
                        if (!TextUtils.isEmpty(des)) {
                            tagTitle.setText(des);
                            tagTitle.setTextColor(Color.parseColor("#303030"));
                        }
                        tagIcon.setVisibility(View.GONE);
                    }
                    return tagView;
                }
            });
            holder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // position indexes the same list given to TagAdapter, including any
                    // description tag appended above.
                    TagChannelItem channel = tags.get(position);
                    String title = "";
                    String skinLangCode = LangUtils.getSkinLangCode(mContext);
                    if (skinLangCode.equals("1")) {
                        title = channel.getTitleHindi();
                    } else if (skinLangCode.equals("2")) {
                        title = channel.getTitleMarathi();
                    } else if (skinLangCode.equals("3")) {
                        title = channel.getTitleTamil();
                    } else if (skinLangCode.equals("5")) {
                        title = channel.getTitleTelugu();
                    } else if (skinLangCode.equals("7")) {
                        title = channel.getTitleGujarati();
                    } else if (skinLangCode.equals("8")) {
                        title = channel.getTitlePunjabi();
                    } else {
                        title = channel.getTitleEnglish();
                    }
                    // Only tags without a description open the tag list screen, so tapping the
                    // post-text chip does nothing. The localized title is copied into the English
                    // and show-title fields before the channel is passed along.
                    if (TextUtils.isEmpty(channel.getDescrion())) {
                        channel.setTitleEnglish(title);
                        channel.setShowTitle(title);
                        ARouter.getInstance().build("/Snapmodule_vidcast_list/VidCastTagListActivity")
                                .withInt("cid", channel.getId())
                                .withSerializable("tagBean", channel)
                                .navigation();
                    }
                    // Returns false on both paths.
                    return false;
                }
            });
        } else {
            holder.tagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Host callbacks used by the row and header click handlers. LoginCallBack is called when an
     * action needs a logged-in user.
     */
    public interface MoreEvent{
        void openDetail(List<UgcBean> list,int position);
        void commentsClick(UgcBean bean, int position);
        void moreClick(UgcBean bean, int position);
        void modificationFollow();
        void LoginCallBack();
    }

    /**
     * Placeholder row; its no-op click handler makes taps on the row do nothing.
     */
    class EmptyViewHolder extends BaseViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * Post row holder. Views are injected by ButterKnife, and all listeners are attached once here
     * and act on whichever bean was bound last.
     */
    public class UserHomeViewHolder extends BaseViewHolder{
        @BindView(R.id.iv_user_icon)
        ImageView ivUserIcon;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.ll_user)
        LinearLayout llUser;
        @BindView(R.id.iv_item_more)
        ImageView ivItemMore;
        @BindView(R.id.tag_flow_layout)
        TagFlowLayout tagFlowLayout;
        @BindView(R.id.video_cover)
        ImageView videoCover;
        @BindView(R.id.player_ugc_item)
        ImageView playerUgcItem;
        @BindView(R.id.rd_video_cover)
        RoundedRectView rdVideoCover;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_video_size)
        TextView tvVideoSize;
        @BindView(R.id.rl_video)
        RelativeLayout rlVideo;
        @BindView(R.id.iv_comment_icon)
        ImageView ivCommentIcon;
        @BindView(R.id.tv_comment_size)
        TextView tvCommentSize;
        @BindView(R.id.ll_comment_layout)
        LinearLayout llCommentLayout;
        @BindView(R.id.iv_download_icon)
        ImageView ivDownloadIcon;
        @BindView(R.id.tv_download_size)
        TextView tvDownloadSize;
        @BindView(R.id.ll_download_layout)
        LinearLayout llDownloadLayout;
        @BindView(R.id.iv_likes_icon)
        ImageView ivLikesIcon;
        @BindView(R.id.tv_likes_size)
        TextView tvLikesSize;
        @BindView(R.id.ll_likes_layout)
        LinearLayout llLikesLayout;
        @BindView(R.id.tv_share_size)
        Button tvShareSize;
        @BindView(R.id.ll_share_layout)
        LinearLayout llShareLayout;
        /**
         * Set by bindTags on every bind, so click handlers act on the post currently shown, not
         * the one the holder was first created for.
         */
        private UgcBean bean;

        public UserHomeViewHolder(View view){
            super(view);
            // Must run before any listener is attached, because the view fields are null until
            // bound.
            ButterKnife.bind(this,view);
            llUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            ivItemMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreEvent != null) {
                        int position = getLayoutPosition();
                        // Returns early when getLayoutPosition reports a negative value, which
                        // happens when the holder has no current position, and when the position
                        // exceeds the list size.
                        if (position < 0 || position > mDatas.size()) {
                            return;
                        }
                        moreEvent.moreClick(bean, position);
                    }
                }
            });


            llCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreEvent != null) {
                        int position = getLayoutPosition();
                        if (position < 0 || position > mDatas.size()) {
                            return;
                        }
                        moreEvent.commentsClick(bean, position);
                    }
                }
            });

            // Passes the adapter position to DownloadAction; the cast requires mContext to be an
            // Activity.
            llDownloadLayout.setOnClickListener(new View.OnClickListener() {//下载
                @Override
                public void onClick(View v) {
                    if (moreEvent != null) {
                        int index = getAdapterPosition();
                        if (index < 0 || index > mDatas.size()) {
                            return;
                        }
                        DownloadAction action = new DownloadAction((Activity) mContext);
                        action.getAction(index).action(bean);
                    }
                }
            });

            tvShareSize.setOnClickListener(new View.OnClickListener() {//分享
                @Override
                public void onClick(View v) {
                    // Sharing needs both a MoreEvent and the share target app. Without the app a
                    // toast is shown, and without a MoreEvent nothing happens at all.
                    if (moreEvent != null) {
                        boolean appInstalled = CheckUtils.isAppInstalled(mContext, ShareConstants.SHARE_APP_PACKAGE);
                        if (appInstalled) {
                            int postion = getLayoutPosition();
                            if (postion < 0 || postion > mDatas.size()) {
                                return;
                            }
                            ShareAction shareAction = new ShareAction((Activity) mContext);
                            shareAction.getAction(postion).action(bean);
                        } else {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.app_not_found_notification));
                        }
                    }
                }
            });


            // A tap on the row body passes the whole list and the adapter position minus one, so
            // the first post after the header arrives as 0.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreEvent != null) {
                        int position = getAdapterPosition()-1;
                        moreEvent.openDetail(mDatas,position);
                    }
                }
            });

            llLikesLayout.setOnClickListener(new View.OnClickListener() {//喜欢
                @Override
                public void onClick(View v) {
                    // Toggles the like for a logged-in user; logged-out users are sent to
                    // LoginCallBack instead.
                    if (UserUtils.isLogin()) {//判断登录
                        int position = getLayoutPosition();
                        if (position < 0 || position > mDatas.size()) {
                            return;
                        }
                        ArticleStateBean articleState = VidcastDbUtils.queryArticleState(mContext, bean.getUuid());
                        // Unliking lowers the count and persists it locally only; no request is
                        // sent. For example, 5 becomes 4 and shows "4", while 1 becomes 0 and
                        // shows an empty label.
                        if (articleState.likeState) {
                            articleState.setLikeState(false);
                            int likeCount = articleState.getLikeCount() - 1;
                            if (likeCount > 0) {
                                tvLikesSize.setText(likeCount + "");
                            } else {
                                tvLikesSize.setText("");
                                likeCount = 0;
                            }
                            articleState.setLikeCount(likeCount);
                            articleState.setLikeState(false);
                            VidcastDbUtils.saveArticleStateWithState(mContext, articleState);//存储
                            ImageLoadHelper.with(mContext).loadResource(R.mipmap.ic_unlike, ivLikesIcon);
                        } else {
                            // Liking goes through likeVideo, which re-checks the stored state
                            // before changing it.
                            likeVideo(bean, UserHomeViewHolder.this);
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
     * 点赞
     */
    private void likeVideo(UgcBean data, final UserHomeViewHolder holder) {
        // Re-reads the stored state, so a post already marked liked is left unchanged. Otherwise
        // the count rises (for example 4 becomes 5), the new state is saved, the icon switches,
        // and the like is reported to the server.
        ArticleStateBean articleState = VidcastDbUtils.queryArticleState(mContext, data.getUuid());
        if (articleState.getLikeState()) {
        } else {
            int likeCount = articleState.getLikeCount() + 1;
            holder.tvLikesSize.setText(NumberFormatUtils.formatCount(likeCount));
            articleState.setLikeCount(likeCount);
            articleState.setLikeState(true);
            VidcastDbUtils.saveArticleStateWithState(mContext, articleState);
            ImageLoadHelper.with(mContext).loadResource(R.mipmap.love, holder.ivLikesIcon);
            int cid = 0;
            // A cid that is missing or not numeric is sent as 0.
            try {
                cid = Integer.parseInt(data.getCid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String contentLang = LangUtils.getContentLangCode(mContext);
            // Sends the uuid, atype as text, the literal "1", cid, content language, source id and
            // strategy id. Success and failure are both ignored, so the local count stays raised
            // whatever the server answers.
            Call<Void> userLikeInfoCall = ApiClient.getVidCastService(mContext).getLikeInfo(
                    data.getUuid(), String.valueOf(data.getAtype()), "1", cid, contentLang, data.getSourceId(), data.getStrategyId());
            userLikeInfoCall.enqueue(new Callback<Void>() {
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
     * Header holder. Its listeners read userInfo and userId at click time, so they follow the
     * latest setUserInfo and setUserId.
     */
    public class UserHeadViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.ll_background)
        RelativeLayout llBackground;
        @BindView(R.id.guideline_h)
        Guideline guidelineH;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.iv_gender)
        ImageView ivGender;
        @BindView(R.id.iv_post)
        ImageView ivPost;
        @BindView(R.id.tv_followres_count)
        TextView tvFollowresCount;
        @BindView(R.id.tv_followres)
        TextView tvFollowres;
        @BindView(R.id.ll_followres)
        LinearLayout llFollowres;
        @BindView(R.id.tv_following_count)
        TextView tvFollowingCount;
        @BindView(R.id.tv_following)
        TextView tvFollowing;
        @BindView(R.id.ll_following)
        LinearLayout llFollowing;
        @BindView(R.id.tv_user_nikName)
        TextView tvUserNikName;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.rl_edit)
        RelativeLayout rlEdit;
        @BindView(R.id.ll_user_share)
        LinearLayout llUserShare;
        @BindView(R.id.rl_user)
        RelativeLayout rlUser;
        @BindView(R.id.tv_user_dec)
        TextView tvUserDec;
        @BindView(R.id.tv_user_read_views)
        TextView tvUserReadViews;
        @BindView(R.id.tv_user_love)
        TextView tvUserLove;
        @BindView(R.id.tv_user_share_count)
        TextView tvUserShareCount;
        @BindView(R.id.tv_status_count)
        TextView tvStatusCount;
        @BindView(R.id.tv_user_comment_count)
        TextView tvUserCommentCount;
        @BindView(R.id.ll_user_counts)
        LinearLayout llUserCounts;
        @BindView(R.id.ll_user_notifications)
        LinearLayout llUserNotifications;
        @BindView(R.id.ll_user_downloads)
        LinearLayout llUserDownloads;
        @BindView(R.id.ll_user_status_panel)
        LinearLayout llUserStatusPanel;
        @BindView(R.id.ll_user_notfi)
        LinearLayout llUserNotfi;
        @BindView(R.id.v_user_line1)
        View vUserLine1;
        @BindView(R.id.tv_user_post_count)
        TextView tvUserPostCount;
        @BindView(R.id.cl_root)
        ConstraintLayout clRoot;
        @BindView(R.id.tv_msg_count)
        TextView tvMsgCount;
        @BindView(R.id.ll_user_chat)
        LinearLayout ll_user_chat;
        @BindView(R.id.ll_user_setting)
        LinearLayout ll_user_setting;

        public UserHeadViewHolder(View headView) {
            super(headView);
            ButterKnife.bind(this,headView);

            // Only the owner, and only once the profile has loaded, can open the edit screen from
            // the avatar. The result comes back to the Activity under
            // UserHomeActivity.editInfoRequestCode.
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userInfo != null) {
                        if(TextUtils.equals(userId,UserUtils.getUserId())) {
                            ARouter.getInstance()
                                    .build("/Snapmodule_vidcast_user/EditUserInfoActivity")
                                    .withParcelable("UserInfoResult", userInfo)
                                    .navigation((Activity)mContext, UserHomeActivity.editInfoRequestCode);
                        }
                    }
                }
            });

            llUserNotifications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the message screen and then tells MessageHelper that messages were
                    // opened.
                    ARouter.getInstance().build("/Snaplib_social/MessageActivity").navigation();
                    MessageHelper.onMessageOpened(mContext);
                }
            });

            llUserDownloads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the event before opening the status screen with type "detail" and
                    // Video_Download set to "true".
                    new ReportLogger.Builder().build(mContext).sendLog("s_s_dow", "user_open", null);
                    ARouter.getInstance().build("/Snapstatus/statusvidactivity").withString("type", "detail").withString("Video_Download", "true").navigation();
                }
            });
            llUserStatusPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same status screen as the downloads entry, but without extras, and
                    // logs afterwards.
                    ARouter.getInstance().build("/Snapstatus/statusvidactivity").navigation();
                    new ReportLogger.Builder().build(mContext).sendLog("up_h_st", "user_open", null);
                }
            });

            llUserShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without the share target app, a toast is shown and no card is built.
                    boolean appInstalled = CheckUtils.isAppInstalled(mContext, ShareConstants.SHARE_APP_PACKAGE);
                    if (!appInstalled) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.app_not_found_notification));
                        return;
                    } else {
                        // Builds a share card off-screen from the profile, saves its image and shares
                        // it. With an avatar this happens after the avatar has loaded into the card.
                        final View cardView = LayoutInflater.from(mContext).inflate(R.layout.share_card, null, false);
                        GradientTextView gradPosts = cardView.findViewById(R.id.tv_posts);
                        // The four colours and the two numbers after them are passed to
                        // GradientTextView together with the shadow settings below.
                        String[] colorPos = { "#711304", "#0072D0", "#F9BB00", "#FF3E34" };
                        gradPosts.setGradient(colorPos[0], colorPos[1], colorPos[2],
                                colorPos[3], 3, 15);
                        gradPosts.setShadow(2.0f, 0, 2.0f, "#000000");

                        TextView tvRead=cardView.findViewById(R.id.tv_user_read_views);
                        TextView tvLove=cardView.findViewById(R.id.tv_user_love);
                        TextView tvShare=cardView.findViewById(R.id.tv_user_share_count);
                        TextView tvDownload=cardView.findViewById(R.id.tv_user_download);
                        // The card is filled only when the profile has loaded. Without it the card
                        // is saved and shared with only the gradient styling applied.
                        if (userInfo != null) {
                            AchieveBean achieveBean = userInfo.getAchieve();
                            if (achieveBean != null){
                                tvRead.setText(NumberFormatUtils.formatNumber(achieveBean.getReadCount()));
                                tvLove.setText(NumberFormatUtils.formatNumber(achieveBean.getLikeCount()));
                                tvShare.setText(NumberFormatUtils.formatNumber(achieveBean.getShareCount()));
                                tvDownload.setText(NumberFormatUtils.formatNumber(achieveBean.getDownCount()));
                            }

                            TextView tvFollowers=cardView.findViewById(R.id.tv_Followers);
                            TextView tvName=cardView.findViewById(R.id.tv_user_nikName);
                            TextView tvDec =cardView.findViewById(R.id.tv_share_dec);
                            final ImageView ivHead=cardView.findViewById(R.id.iv_head);
                            ImageView ivGender=cardView.findViewById(R.id.iv_gender);
                            // The post count comes from UserUtils, not from userInfo, matching
                            // what the header's post label shows.
                            gradPosts.setText(NumberFormatUtils.formatNumber(UserUtils.getPostCount()));//帖子数量
                            tvFollowers.setText(NumberFormatUtils.formatNumber(userInfo.getFollower()));//粉丝数量
                            tvName.setText(userInfo.getNickname());//名字
                            tvDec.setText(userInfo.getDescription());//简介
                            if (userInfo.getGender() == 1) {
                                ivGender.setVisibility(View.VISIBLE);
                                ivGender.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_girl));
                            } else if (userInfo.getGender() == 2 ) {
                                ivGender.setVisibility(View.VISIBLE);
                                ivGender.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_boy));
                            } else {
                                ivGender.setVisibility(View.GONE);
                            }

                            // When there is an avatar, saving and sharing wait until Glide has
                            // delivered the image into the card; a failed load falls back to
                            // ic_head as the error drawable.
                            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                                //头像
                                Glide.with(mContext).asDrawable().load(userInfo.getAvatar())
                                        .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head))
                                        .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>(){
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                ivHead.setImageDrawable(resource);
                                                String imagePath = ShareUtils.saveViewImage(cardView);
                                                ShareCardHelper.share(mContext, imagePath, userId,userId);
                                            }
                                        });
                            } else {
                                // Without an avatar, the card is saved and shared straight away.
                                ShareCardHelper.share(mContext, ShareUtils.saveViewImage(cardView), userId, userId);
                            }
                        } else {
                            ShareCardHelper.share(mContext, ShareUtils.saveViewImage(cardView), userId, userId);
                        }
                    }
                }
            });
            /**
             * 编辑背景图片
             */
            ivBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the owner of a loaded profile gets the popup, which is opened with the
                    // "BACKGROUNGD" argument.
                    String loginUid = UserUtils.getUserId();
                    if (userInfo != null) {
                        if (TextUtils.equals(userId,loginUid)) {
                            new AvatarPopup(mContext, "BACKGROUNGD").show();
                        }
                    }
                }
            });

            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The follow change itself is left to the host through modificationFollow.
                    // Logged-out users go to LoginCallBack.
                    if (UserUtils.isLogin()) {
                        if (moreEvent != null) {
                            moreEvent.modificationFollow();
                        }
                    } else {
                        if (moreEvent != null) {
                            moreEvent.LoginCallBack();
                        }
                    }
                }
            });

            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the avatar path, this checks neither ownership nor userInfo;
                    // bindHeader shows this button only on the owner's profile.
                    ARouter.getInstance()
                            .build("/Snapmodule_vidcast_user/EditUserInfoActivity")
                            .withParcelable("UserInfoResult", userInfo)
                            .navigation((Activity) mContext, UserHomeActivity.editInfoRequestCode);
                }
            });

            // Both count blocks open the follow list; the string passed in tells that screen which
            // list to show.
            llFollowres.setOnClickListener(new FollowClickListener("followres"));
            llFollowing.setOnClickListener(new FollowClickListener("following"));

            ll_user_setting.setOnClickListener(new View.OnClickListener() {//设置
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/Snapapp/SettingActivity").navigation();
                }
            });

        }
    }

    public class FollowClickListener implements View.OnClickListener {
        /**
         * Either "followres" or "following", as given by the header holder; it is passed on
         * unchanged as formType.
         */
        private String formType;

        public FollowClickListener(String formType) {
            this.formType = formType;
        }

        @Override
        public void onClick(View view) {
            // Does nothing until the profile has loaded. Otherwise it opens the follow list for
            // userId, navigating from mContext.
            if (userInfo != null) {
                ARouter.getInstance()
                        .build("/Snaplib_social/FollowActivity")
                        .withString("formType", formType)
                        .withString("authorId", userId)
                        .navigation(mContext);
            }
        }
    }
}
