/*
 * Shows the detail of one UGC item whose list was cached as JSON in shared preferences under
 * "jsodetail". onCreate binds the views, gets OtherDetailViewModel and VidcastSocialViewmodel, and
 * subscribes to their live data before it decodes the cached list and asks the detail model to
 * load its first item. The detail result fills the author header and follow button and builds the
 * video player. The social result shows or hides the follow button again. The player then follows
 * the activity's resume, pause and destroy.
 */
package com.solvivo.module_vidcast_list;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_common.widget.recyclerview.RecyclerViewRelated;
import com.solvivo.lib_social.vidcast.viewmodel.VidcastSocialViewmodel;
import com.solvivo.lib_video.player.listener.click.SwitchoverScreen;
import com.solvivo.lib_video.player.video.VideoPlayer;
import com.solvivo.lib_video.player.video.VideoPlayerFactory;
import com.solvivo.lib_video.player.widget.VideoPlayerView;
import com.solvivo.module_vidcast_camera.R;
import com.solvivo.module_vidcast_list.viewmodel.OtherDetailViewModel;

import java.util.List;

@Route(path = "/Snapmodule_vidcast_list/OtherDetailActivity")
public class OtherDetailActivity extends BaseActivity implements View.OnClickListener {
    private OtherDetailViewModel viewModel;
    private VidcastSocialViewmodel socialViewModel;
    @BindView(R2.id.iv_ugc_back)
    ImageView ivUgcBack;
    @BindView(R2.id.iv_detail_head)
    ImageView ivDetailHead;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    @BindView(R2.id.iv_detail_more)
    ImageView ivDetailMore;
    @BindView(R2.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R2.id.player_ugc_item)
    VideoPlayerView playerUgcItem;
    @BindView(R2.id.iv_heart_like)
    ImageView ivHeartLike;
    @BindView(R2.id.ll_ugc_item_tag)
    TagFlowLayout llUgcItemTag;
    @BindView(R2.id.tv_ugc_item_like)
    TextView tvUgcItemLike;
    @BindView(R2.id.tv_ugc_item_comment)
    TextView tvUgcItemComment;
    @BindView(R2.id.tv_ugc_item_download)
    TextView tvUgcItemDownload;
    @BindView(R2.id.tv_ugc_item_whatsapp)
    TextView tvUgcItemWhatsapp;
    @BindView(R2.id.ll_ugc_item_social)
    RelativeLayout llUgcItemSocial;
    @BindView(R2.id.rc_item_tags)
    RecyclerViewRelated rcItemTags;
    @BindView(R2.id.cl_ugc_content)
    LinearLayout clUgcContent;
    /**
     * Replaced in reportDetailEvent by the item's cid, or set back to "900" when that cid is
     * empty.
     */
    private String defaultCid = "900";
    /**
     * Null until initPlayer finds a play URL, so each lifecycle method checks it before use.
     */
    private VideoPlayer playerController;
    /**
     * Overwritten by the "comefrom" extra in loadCachedDetail and may become null there; the
     * switch in reportDetailEvent maps null to "".
     */
    private String comeFrom = "";

    @Override protected boolean isSupportRxBus() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(OtherDetailViewModel.class);
        socialViewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        // Observers are attached before loadCachedDetail starts a load, so the result is observed
        // when it arrives.
        observeData();
        loadCachedDetail();
        setupClickListeners();
    }

    private void setupClickListeners() {
        ivUgcBack.setOnClickListener(this);
    }

    private void loadCachedDetail() {
        comeFrom = getIntent().getStringExtra("comefrom");
        // An empty default means no cached detail, and then nothing is loaded. Of a decoded list
        // only element 0 is used; for a stored list of three items, only the first is reported.
        String json = SharedPrefUtil.getString(this, "jsodetail", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            List<UgcBean> beans = gson.fromJson(json, new TypeToken<List<UgcBean>>() {
            }.getType());
            reportDetailEvent(beans.get(0));
        }
    }

    private void reportDetailEvent(UgcBean ugc) {
        // For example, a cid of "" gives "900", and a cid of "12" is used as "12".
        defaultCid = TextUtils.isEmpty(ugc.getCid()) ? "900" : ugc.getCid();
        // The source extra selects the name passed to loadDetail. "detailmsg" maps to
        // "detailuhome", "deeplink" to "detailshare", and "detailpush" stays "detailpush". Any
        // other value, or none, loads nothing.
        switch (comeFrom == null ? "" : comeFrom) {
            case "detailmsg":
                viewModel.loadDetail("detailuhome",
                    defaultCid,
                    ugc.getUuid(),
                    ugc.getAtype(),
                    ugc.getSourceId(),
                    ugc.getStrategyId());
                break;
            case "deeplink":
                viewModel.loadDetail("detailshare",
                    defaultCid,
                    ugc.getUuid(),
                    ugc.getAtype(),
                    ugc.getSourceId(),
                    ugc.getStrategyId());
                break;
            case "detailpush":
                viewModel.loadDetail("detailpush",
                    defaultCid,
                    ugc.getUuid(),
                    ugc.getAtype(),
                    ugc.getSourceId(),
                    ugc.getStrategyId());
                break;
            default:
                break;
        }
    }

    private void observeData() {
        viewModel.getResult().observe(this,
            new LifecycleObserver() {
                @Override protected void onDataChanged(@Nullable Object data) {
                    handleDetail((BaseEntity) data);
                }

                // The entity's data is the UgcBean that bindAuthorInfo renders.
                protected void handleDetail(@Nullable BaseEntity<UgcBean> detail) {
                    bindAuthorInfo(detail.getData());
                }

                @Override protected void onError(Exception e) {

                }
            });
        socialViewModel.getLiveData().observe(this, new LifecycleObserver<Object>() {
            @Override protected void onDataChanged(@Nullable Object data) {
                // Only BaseEntity payloads are handled: a data string of exactly "0" shows the
                // follow button, and any other value, empty included, hides it; for example "1"
                // hides it.
                if (data instanceof BaseEntity) {
                    String status = (String) ((BaseEntity) data).getData();
                    if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "0")) {
                        tvFollow.setVisibility(View.VISIBLE);
                    } else {
                        tvFollow.setVisibility(View.GONE);
                    }
                }
            }

            @Override protected void onError(Exception e) {

            }
        });
    }

    private void bindAuthorInfo(UgcBean ugcBean) {
        // With no author the header and follow button are left as they are, but the player is
        // still set up.
        User author = ugcBean.getAuthor();
        if (author != null) {
            tvNickname.setText(author.getNickname());
            // The avatar load is skipped once the activity is finishing.
            if (!isFinishing()) {
                ImageLoadHelper.with(ivDetailHead).load(author.getAvatar(), ivDetailHead);
            }
            // The button shows only when the stored follow state is "0" and the author's pid
            // differs from the current user's id; with state "0" on one's own item it stays
            // hidden.
            User user = VidcastDbUtils.queryFollowState(mContext, author.getPid());
            if (user != null
                && !TextUtils.isEmpty(user.getFollowState())
                && TextUtils.equals(user.getFollowState(), "0")
                && !TextUtils.equals(ugcBean.getAuthor().getPid(), UserUtils.getCurrentUserId())) {
                tvFollow.setVisibility(View.VISIBLE);
            } else {
                tvFollow.setVisibility(View.GONE);
            }
        }
        initPlayer(ugcBean);
    }

    private void initPlayer(UgcBean ugcBean) {
        // With an empty play URL no player is built and playerController keeps its old value.
        if (!TextUtils.isEmpty(ugcBean.getPlayUrl())) {
            // Playback does not start on its own, and the timeout is set to Integer.MAX_VALUE.
            playerController = new VideoPlayerFactory.Builder(0, playerUgcItem).setAutoPlay(false)
                .setUrl(ugcBean.getPlayUrl())
                .setTimeout(Integer.MAX_VALUE)
                .setDefaultOptions()
                .build();
            // Every screen switch sends the same "up_sw"/"user_open" log, whatever the screen
            // value.
            playerUgcItem.getmClickInfoListener().setSwitchoverScreen(new SwitchoverScreen() {
                @Override public void onSwitchover(int screen) {
                    new ReportLogger.Builder().build(OtherDetailActivity.this.mContext).sendLog("up_sw", "user_open", null);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerController != null) {
            playerController.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerController != null) {
            playerController.pause();
        }
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }

    @Override public void onClick(View v) {
        // Only the back image gets this listener, so other views never reach here.
        if (v == ivUgcBack) {
            finish();
        }
    }
}
