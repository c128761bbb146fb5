/*
 * Feeds a list of posts in which each row fills the whole list area, choosing a video row or an
 * image row by the post's atype and wiring each row's like, comment, share, download and tag
 * controls. Like, read, comment and download counts come from a local per-post state record read
 * and written through VidcastDbUtils. Liking a post saves that record first and then reports the
 * like to the server. Actions that need the host screen, such as the login prompt, comments,
 * sharing and related-item clicks, go out through an optional OnMenuClickListener. One
 * related-items adapter, wrapped with an ad channel config, is shared by every video row.
 */
package com.solvivo.module_vidcast_list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.flowlayout.FlowLayout;
import com.solvivo.lib_common.widget.flowlayout.TagAdapter;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_social.share.ShareConstants;
import com.solvivo.lib_social.vidcast.more.menu.DownloadAction;
import com.solvivo.lib_video.player.cache.CacheManager;
import com.solvivo.lib_video.player.listener.click.DoubleClickLike;
import com.solvivo.lib_video.player.listener.click.animation.LikeAnimator;
import com.solvivo.lib_video.player.widget.VideoPlayerView;
import com.solvivo.module_vidcast_list.widget.VidCastRelatedWrapperAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VidCastDetailAdapter extends BaseRVAdapter {
    /**
     * The related list of the video row bound most recently; stays null until a video row is
     * bound.
     */
    private RecyclerView tagRecyclerView;
    /**
     * One instance for the whole adapter: every video row shows it through relatedWrapperAdapter,
     * so updating it changes all of them.
     */
    private RelatedAdapter relatedAdapter;

    boolean isRefreshing = false;
    private VidCastRelatedWrapperAdapter relatedWrapperAdapter;

    @Override
    public RecyclerView.ViewHolder onCreateHolder(View view,int viewType) {

        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, Object bean, int position) {

        bindViewHolder((BaseViewHolder) holder, (UgcBean) bean, position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Detaching a row pauses its cached video; see releasePlayerOnDetach.
        releasePlayerOnDetach((BaseViewHolder) holder);

    }

    /**
     * Optional; every call site checks it for null, so actions that need it do nothing when no
     * listener is set.
     */
    private OnMenuClickListener onMenuClickListener;
    /**
     * Debounce stamp for the like, comment and share buttons; only onLikeClick writes it.
     */
    private long lastClickTime=0;

    public VidCastDetailAdapter(Activity activity, List<UgcBean> posts, String cid) {
        super(activity, posts);

        List<UgcBean> list=new ArrayList<>();
        // The related adapter starts empty and receives data later through updateRelatedList.
        relatedAdapter = new RelatedAdapter(activity, list);
        // The ad config is looked up by a fixed location value and this adapter's channel id, then
        // handed to the wrapper that shows the related items.
        MkitAdChannelConfig config=new MkitAdCache(activity).queryAdChannelConfigByLocationAndChannel(3,String.valueOf(cid));

        relatedWrapperAdapter = new VidCastRelatedWrapperAdapter(activity, relatedAdapter);
        relatedWrapperAdapter.setChannelConfig(config);

    }

    /**
     * Shows or hides the related list of the last bound video row. When no video row has been
     * bound yet, the call does nothing and the list passed in is not kept. An empty or null list
     * hides the row's related list but leaves the shared adapter's old data in place.
     */
    public void updateRelatedList(List<UgcBean> list) {

        if (tagRecyclerView != null) {
            if (list == null || list.size() == 0) {
                tagRecyclerView.setVisibility(View.GONE);
            } else {
                tagRecyclerView.setVisibility(View.VISIBLE);
                relatedAdapter.updateData(list);

            }
        }

    }

    @Override
    protected int getItemLayoutId(int position) {
        int layoutId;
        // Posts with atype 8 get the video layout; any other atype gets the image layout.
        // createViewHolder and bindViewHolder choose the holder class by comparing against this
        // layout id.
        if (((List<UgcBean>)dataList).get(position).getAtype() == 8) {
            layoutId = R.layout.item_vidcast_show;
        } else {
            layoutId = R.layout.item_img_list;
        }
        return layoutId;
    }

    public BaseViewHolder createViewHolder(View view, int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == R.layout.item_vidcast_show) {
            viewHolder = new UgcShowViewHolder(view);
        } else {
            viewHolder = new ImgViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * The holder's view type decides the cast, so a holder made for one layout is never bound as
     * the other kind.
     */
    public void bindViewHolder(BaseViewHolder holder, UgcBean bean, int position) {
        if (holder.getItemViewType() == R.layout.item_vidcast_show) {
            bindUgcShowViewHolder((UgcShowViewHolder) holder, bean);
        } else {
            bindImgViewHolder((ImgViewHolder) holder, bean);
        }
    }


    /**
     * Times of the last two finger lifts on any image cover. The array belongs to the adapter, so
     * all image rows share one history.
     */
    private long[] clickTimes = new long[2];

    /**
     * Holder for image posts; bean is set on every bind and read by the click listeners, so they
     * always act on the post currently shown.
     */
    class ImgViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_ugc_item_tag)
        TagFlowLayout llUgcItemTag;
        @BindView(R.id.tv_ugc_item_like)
        TextView tvUgcItemLike;
        @BindView(R.id.tv_ugc_item_comment)
        TextView tvUgcItemComment;
        @BindView(R.id.tv_ugc_item_download)
        TextView tvUgcItemDownload;
        @BindView(R.id.tv_ugc_item_whatsapp)
        TextView tvUgcItemWhatsapp;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.iv_heart_like)
        ImageView ivHeartLike;
        @BindView(R.id.ll_ugc_item_social)
        RelativeLayout llUgcItemSocial;
        @BindView(R.id.cl_ugc_content)
        LinearLayout clUgcContent;

        UgcBean bean;

        public ImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Forces the row to fill the list in both directions, so each post takes a whole page;
            // the inflated view must already have layout params.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);



            // Installs the related-item click handler on the shared adapter; each new holder sets
            // the same behaviour again.
            relatedAdapter.setClickEvent(new RelatedAdapter.ClickEvent() {
                @Override
                public void itemClick(UgcBean bean) {
                    if (onMenuClickListener!=null){

                        onMenuClickListener.onRelateditemClick(bean);
                    }

                }
            });

            tvUgcItemComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClick(bean, getAdapterPosition());
                }
            });

            tvUgcItemWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWhatsappClick(bean, getAdapterPosition());
                }
            });

            tvUgcItemDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download action is picked by the row's current adapter position and
                    // applied to the bound post.
                    new DownloadAction((Activity) context).getAction(getAdapterPosition()).action(bean);
                }
            });
            tvUgcItemLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLikeClick(tvUgcItemLike,bean,ivHeartLike);
                }
            });
            ivCover.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:

                            // two taps within 500 ms count as a double tap
                            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                            // Shifts the older time into slot 0 and stores the newest in slot 1.
                            // Example: lifts at 1000 ms and 1300 ms give [1000, 1300]; 1000 is at
                            // least 1300 - 500 = 800, so the second lift counts as a double tap.
                            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                            if (clickTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
                                if (UserUtils.isLogin()) {
                                    // The heart is moved to the touch point before the animation
                                    // plays, so it appears under the finger.
                                    ivHeartLike.setX(event.getX());
                                    ivHeartLike.setY(event.getY());
                                    new LikeAnimator(ivHeartLike).playAnimation();
                                    likeUgc(bean, tvUgcItemLike, ivHeartLike);
                                } else {
                                    if (onMenuClickListener != null) {
                                        onMenuClickListener.LoginCallBack();
                                    }
                                }
                            }


                            break;
                    }
                    // Returning true consumes every touch on the cover, including the ACTION_DOWN
                    // it ignores.
                    return true;
                }
            });
        }
    }

    /**
     * 更新comment，download和like
     *
     * @param commentView
     * @param downloadView
     * @param likeView
     */
    public void updateSocialCounts(TextView commentView, TextView downloadView, TextView likeView, UgcBean bean) {
        // Each bind increases the stored read count by one and saves it, so rebinding the same row
        // after a scroll counts as another read.
        ArticleStateBean ugcStateBean = VidcastDbUtils.queryArticleState(context, bean.getUuid());
        int readTimes = ugcStateBean.getReadCount();
        readTimes += 1;
        ugcStateBean.setReadCount(readTimes);
        VidcastDbUtils.saveArticleStateWithState(context, ugcStateBean);
        String commentCount = NumberFormatUtils.formatCount(ugcStateBean.getCommentCount());
        String downloadCount = NumberFormatUtils.formatCount(ugcStateBean.getDownCount());
        // A count that formats to "0" shows as empty text rather than a zero.
        if (!"0".equals(commentCount)) {
            commentView.setText("" + commentCount);
        } else {
            commentView.setText("");
        }

        if (!"0".equals(downloadCount)) {
            downloadView.setText("" + downloadCount);
        } else {
            downloadView.setText("");
        }

        if (ugcStateBean.getLikeState()) {
            // The like icon is swapped only on API 21 and above; older devices keep the icon from
            // the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.love, null);
                likeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.item_white_love, null);
                likeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            }
        }
        // The like count is checked as a raw number, not as formatted text, and zero likewise
        // leaves the label empty.
        int count = ugcStateBean.getLikeCount();
        if (count != 0) {
            likeView.setText(NumberFormatUtils.formatCount(count));
        } else {
            likeView.setText("");
        }
    }


    /**
     * Shows the post's tags in the flow layout, adding the post's text as a final description-only
     * tag. The content tag is appended to the post's own tag list, and only when the last tag has
     * no description, so binding the same post again does not add it twice. Example: tags [A, B]
     * and content "hi" become [A, B, hi] on the first bind and stay that way on later binds. When
     * the post has no tag list at all, nothing is added and the layout is made invisible.
     */
    public void bindTags(TagFlowLayout flowLayout, UgcBean bean) {
        if (flowLayout == null || bean == null) {
            return;
        }
        final List<TagChannelItem> tagList = bean.getTagInfoList();
        if (!TextUtils.isEmpty(bean.getContent())) {

            TagChannelItem lastTag = null;
            if (tagList != null && tagList.size() > 0) {
                lastTag = tagList.get(tagList.size() - 1);
            }
            if (lastTag == null || TextUtils.isEmpty(lastTag.getDescrion())) {
                TagChannelItem contentTag = new TagChannelItem();
                contentTag.setDescrion(bean.getContent());
                if (tagList != null) {
                    tagList.add(contentTag);
                }
            }
        }

        if (tagList != null && tagList.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter(tagList) {

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    return createTagView(parent, position, (TagChannelItem) o);
                }


                public View createTagView(FlowLayout parent, int position, TagChannelItem tagItem) {
                    // A new tag view is inflated for every position; no view is reused.
                    View convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_tag, null, false);
                    TextView tv = (TextView) convertView.findViewById(R.id.tv_ugc_tag);
                    View tagIcon = convertView.findViewById(R.id.iv_ugc_tag);
                    String name = "";
                    String code = LangUtils.getSkinLangCode(context);
                    // Skin language codes 1, 2, 3, 5, 7 and 8 select a localized title; any other
                    // code falls back to the English title.
                    if (code.equals("1")) {

                        name = tagItem.getTitleHindi();
                    } else if (code.equals("2")) {

                        name = tagItem.getTitleMarathi();
                    } else if (code.equals("3")) {

                        name = tagItem.getTitleTamil();

                    } else if (code.equals("5")) {

                        name = tagItem.getTitleTelugu();

                    } else if (code.equals("7")) {

                        name = tagItem.getTitleGujarati();

                    } else if (code.equals("8")) {

                        name = tagItem.getTitlePunjabi();

                    } else {

                        name = tagItem.getTitleEnglish();

                    }
                    // A tag with a title shows the tag icon; a tag without one is the content tag,
                    // so its description is shown in white with no icon.
                    if (!TextUtils.isEmpty(name)) {
                        tv.setText(name);
                        tagIcon.setVisibility(View.VISIBLE);

                    } else {
                        String desc = tagItem.getDescrion();
                        if (!TextUtils.isEmpty(desc)) {
                            tv.setText(desc);
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                        }
                        tagIcon.setVisibility(View.GONE);

                    }

                    return convertView;
                }
            });

            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TagChannelItem tag = tagList.get(position);
                    String name = "";
                    String code = LangUtils.getSkinLangCode(context);
                    if (code.equals("1")) {

                        name = tag.getTitleHindi();
                    } else if (code.equals("2")) {

                        name = tag.getTitleMarathi();
                    } else if (code.equals("3")) {

                        name = tag.getTitleTamil();

                    } else if (code.equals("5")) {

                        name = tag.getTitleTelugu();

                    } else if (code.equals("7")) {

                        name = tag.getTitleGujarati();

                    } else if (code.equals("8")) {

                        name = tag.getTitlePunjabi();

                    } else {

                        name = tag.getTitleEnglish();

                    }
                    // Only real tags, which have no description, open the tag list screen; tapping
                    // the content tag does nothing. The localized name is written into the tag's
                    // English and show titles before the tag is passed along, which changes the
                    // shared tag object.
                    if (TextUtils.isEmpty(tag.getDescrion())) {
                        tag.setTitleEnglish(name);
                        tag.setShowTitle(name);
                        ARouter.getInstance().build("/Snapmodule_vidcast_list/VidCastTagListActivity")
                                .withInt("cid", tag.getId())
                                .withSerializable("tagBean", tag)
                                .navigation();
                    }
                    // Returning false leaves the tap unconsumed for the flow layout's own
                    // handling.
                    return false;
                }
            });
        } else {
            flowLayout.setVisibility(View.INVISIBLE);
        }

    }

    private void bindImgViewHolder(ImgViewHolder holder, UgcBean bean) {
        holder.bean = bean;

        // Everything below needs at least one cover. A post without covers leaves the recycled row
        // showing whatever an earlier bind put there, except that bean is updated.
        List<ImageItem> covers = bean.getCovers();
        if (covers != null && covers.size() > 0) {
            holder.ivCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loading is skipped while the host activity is finishing; it is also skipped if
            // context is not an Activity.
            if (context instanceof Activity) {
                if (!((Activity)context).isFinishing()){
                    ImageLoadHelper.with(context).load(covers.get(0).getUrl(), holder.ivCover, R.color.black);
                }

            }

            updateSocialCounts(holder.tvUgcItemComment, holder.tvUgcItemDownload, holder.tvUgcItemLike,bean);
            bindTags(holder.llUgcItemTag, bean);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener l) {
        onMenuClickListener = l;
    }

    private void bindUgcShowViewHolder(final UgcShowViewHolder holder, UgcBean bean) {

        holder.bean = bean;
        // Points updateRelatedList at this row's related list, replacing whatever row was bound
        // before.
        tagRecyclerView = holder.rcItemTags;

        VideoPlayerView player = holder.playerUgcItem;
        List<ImageItem> covers = bean.getCovers();
        if (covers != null && covers.size() > 0) {
            // The loading layout and the preview image are made visible so the first cover appears
            // until the player shows video.
            player.getLoadLayout().setVisibility(View.VISIBLE);
            ImageView imageView = player.getPreviewImage();
            if (imageView.getVisibility() == View.GONE) {
                imageView.setVisibility(View.VISIBLE);
            }

            if (context instanceof Activity) {
                if (!((Activity)context).isFinishing()) {
                    ImageLoadHelper.with(context).load(covers.get(0).getUrl(), imageView, R.color.black);
                }
            }
            updateSocialCounts(holder.tvUgcItemComment, holder.tvUgcItemDownload, holder.tvUgcItemLike,bean);
            bindTags(holder.llUgcItemTag, bean);
        }

    }


    private void onWhatsappClick(UgcBean bean, int position) {
        // Ignored within 500 ms of the last like click. When the messaging app is not installed, a
        // toast is shown and the listener is not called.
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            boolean isAppExist = CheckUtils.isAppInstalled(context, ShareConstants.WHATSAPP_PACKAGE);
            if (!isAppExist) {
                ToastUtils.show(context, R.string.app_not_found_notification);
                return;
            }
            if (onMenuClickListener != null) {
                onMenuClickListener.onWhatsapp(bean,position);
            }
        }
    }

    private void onCommentClick(UgcBean bean, int position) {
        // Same 500 ms gate as sharing. A logged-out user gets the login prompt instead of the
        // comment callback.
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            if (UserUtils.isLogin()) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onComment(bean,position);
                }
            } else {
                if (onMenuClickListener != null) {
                    onMenuClickListener.LoginCallBack();
                }
            }
        }
    }

    /**
     * Toggles the like on the local state record. Unliking lowers the stored count, clamps it at
     * zero, saves it, and resets the icon, with no server request. Liking goes through likeUgc.
     * Example: a stored count of 1 becomes 0, the label becomes empty, and 0 is saved.
     */
    private void onLikeClick(TextView likeView, UgcBean bean, ImageView heart) {
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            // Stamping the time before the login check means even a logged-out tap starts the 500
            // ms gate.
            lastClickTime = System.currentTimeMillis();
            if (UserUtils.isLogin()) {
                ArticleStateBean ugcStateBean = VidcastDbUtils.queryArticleState(context, bean.getUuid());
                if (ugcStateBean.likeState) {
                    ugcStateBean.setLikeState(false);
                    int likeCount = ugcStateBean.getLikeCount();
                    likeCount--;
                    if (likeCount > 0) {
                        likeView.setText(likeCount + "");
                    } else {
                        likeView.setText("");
                        likeCount = 0;
                    }
                    ugcStateBean.setLikeCount(likeCount);
                    VidcastDbUtils.saveArticleStateWithState(context, ugcStateBean);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.item_white_love, null);
                        likeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }

                } else {
                    likeUgc(bean, likeView, heart);
                }
            } else {
                if (onMenuClickListener != null) {
                    onMenuClickListener.LoginCallBack();
                }
            }

        }

    }

    /**
     * 点赞UGC
     *
     * @param bean
     */
    public void likeUgc(UgcBean bean, TextView likeView, ImageView heart) {
        // Does nothing when the post is already liked, so repeated double taps cannot raise the
        // count twice.
        ArticleStateBean ugcStateBean = VidcastDbUtils.queryArticleState(context, bean.getUuid());
        if (!ugcStateBean.getLikeState()) {
            int likeCount = ugcStateBean.getLikeCount();
            likeCount++;
            // The new count and like state are shown and saved locally before the request is sent,
            // and they stay even if the request fails.
            likeView.setText(NumberFormatUtils.formatCount(likeCount));
            ugcStateBean.setLikeCount(likeCount);
            ugcStateBean.setLikeState(true);
            VidcastDbUtils.saveArticleStateWithState(context, ugcStateBean);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.love, null);
                likeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            new LikeAnimator(heart).playAnimation();

            // A cid that is not a number is sent as 0; the parse error is only printed.
            int cid = 0;

            try {
                cid = Integer.parseInt(bean.getCid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request is enqueued without waiting, and both callbacks ignore the outcome.
            ApiClient.getVidCastService(context).getLikeInfo(bean.getUuid(),
                    String.valueOf(bean.getAtype()), "1", cid, LangUtils.getContentLangCode(context), bean.getSourceId(), bean.getStrategyId()).enqueue(new Callback<Void>() {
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
     * Opens the author's home screen with the author's id, avatar and nickname plus this post's
     * cid, uuid and list position; the post must have a non-null author.
     */
    public void openAuthorHome(UgcBean bean, int position) {

        ARouter.getInstance().build("/Snapmodule_vidcast_user/UserHomeActivity")
                .withString("authorId", bean.getAuthor().getPid())
                .withString("head", bean.getAuthor().getAvatar())
                .withString("nickname", bean.getAuthor().getNickname())
                .withString("cid", bean.getCid())
                .withString("uuid", bean.getUuid())
                .withInt("position", position)
                .navigation();
    }


    /**
     * Holder for video posts. Its constructor hooks the player's double-tap like and attaches the
     * shared related-items adapter to this row's horizontal list.
     */
    public class UgcShowViewHolder extends BaseViewHolder{

        @BindView(R.id.player_ugc_item)
        VideoPlayerView playerUgcItem;
        @BindView(R.id.ll_ugc_item_tag)
        TagFlowLayout llUgcItemTag;
        @BindView(R.id.tv_ugc_item_like)
        TextView tvUgcItemLike;
        @BindView(R.id.tv_ugc_item_comment)
        TextView tvUgcItemComment;
        @BindView(R.id.tv_ugc_item_download)
        TextView tvUgcItemDownload;
        @BindView(R.id.tv_ugc_item_whatsapp)
        TextView tvUgcItemWhatsapp;
        @BindView(R.id.iv_heart_like)
        ImageView ivHeartLike;
        @BindView(R.id.rc_item_tags)
        RecyclerView rcItemTags;
        private UgcBean bean;

        UgcShowViewHolder holderSelf;

        public UgcShowViewHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);

            holderSelf = this;
            // The player reports double taps with their coordinates; a logged-in user gets the
            // heart animation at that point and a like, and a logged-out user gets the login
            // prompt.
            playerUgcItem.getmClickInfoListener().setDoubleClickLike(new DoubleClickLike() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                public void onDoubleClickeLike(MotionEvent e, float x, float y) {
                    if (UserUtils.isLogin()) {
                        ivHeartLike.setX(x);
                        ivHeartLike.setY(y);
                        new LikeAnimator(ivHeartLike).playAnimation();
                        likeUgc(bean, tvUgcItemLike, ivHeartLike);
                    } else {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.LoginCallBack();
                        }
                    }
                }
            });


            RelatedLinearLayoutManager manager = new RelatedLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            rcItemTags.setLayoutManager(manager);


            // The same wrapper adapter instance is set on the related list of every video row.
            rcItemTags.setAdapter(relatedWrapperAdapter);
            relatedAdapter.setClickEvent(new RelatedAdapter.ClickEvent() {
                @Override
                public void itemClick(UgcBean bean) {
                    if (onMenuClickListener!=null){

                        onMenuClickListener.onRelateditemClick(bean);
                    }
                }
            });

            tvUgcItemComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClick(bean, getAdapterPosition());
                }
            });

            tvUgcItemWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWhatsappClick(bean, getAdapterPosition());
                }
            });

            tvUgcItemDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DownloadAction((Activity) context).getAction(getAdapterPosition()).action(bean);
                }
            });
            tvUgcItemLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLikeClick(tvUgcItemLike,bean,ivHeartLike);
                }
            });

        }

    }


    /**
     * Runs the base adapter's detach handling first. It then pauses caching of the video for a
     * detached row whose post has atype 8, looking the post up by the holder's adapter position.
     */
    public void releasePlayerOnDetach(@NonNull BaseViewHolder holder) {

        super.onViewDetachedFromWindow(holder);

        int posIndex = holder.getAdapterPosition();
        // NO_POSITION means the holder no longer has a position in the adapter, for example after
        // removal. The row's data is not read then.
        if (posIndex != RecyclerView.NO_POSITION) {
            UgcBean bean=((List<UgcBean>)dataList).get(posIndex);
            if (bean!=null&&bean.getAtype() == 8) {
                Log.e("tag", "onDetachedFromWindow------暂停-->>>" + bean.getPlayUrl());
                CacheManager.getCache(context).pause(bean.getPlayUrl());
            }
        }

    }

    public interface OnMenuClickListener {
        void LoginCallBack();

        void onWhatsapp(UgcBean bean, int position);
        void onRelateditemClick(UgcBean bean);

        void onComment(UgcBean bean, int position);
    }

}
