/*
 * Full-screen horizontal pager that previews the media list passed under the CameraMedia extra. It
 * opens at the position extra and titles the header as the current page over the total.
 * PreviewAdapter draws each page, and playback goes through the shared VideoPlayerFactory
 * instance. This screen pauses that player in onPause, resumes it in onResume, releases it in
 * onDestroy and forwards configuration changes to it.
 */
package com.solvivo.module_vidcast_social.postedit;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.widget.MkitHeadView;
import com.solvivo.lib_common.widget.viewpager.OnViewPagerListener;
import com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManager;
import com.solvivo.lib_video.player.video.VideoPlayerFactory;
import com.solvivo.module_vidcast_social.Album.PreviewAdapter;
import com.solvivo.module_vidcast_social.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@Route(path = "/Snapsocial/PostPreActivity")
public class PostPreActivity extends BaseActivity {
    @BindView(R.id.rv_postpre)
    RecyclerView rvPostpre;
    @BindView(R.id.mkit_head)
    MkitHeadView mkitHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_pre);
        ButterKnife.bind(this);
        setupPreviewPager();
        setupHeader();
    }

    private void setupHeader() {
        // The header's back icon only finishes this screen.
        this.mkitHead.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostPreActivity.this.finish();
            }
        });
    }

    private void setupPreviewPager() {
        // The list is null when the extra is missing; it is handed to PreviewAdapter as is.
        ArrayList mediaList = getIntent().getParcelableArrayListExtra("CameraMedia");
        // Zero-based start page, default 0.
        final int startPosition = getIntent().getIntExtra("position", 0);
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        this.rvPostpre.setLayoutManager(viewPagerLayoutManager);
        final PreviewAdapter previewAdapter = new PreviewAdapter(this, mediaList);
        this.rvPostpre.setAdapter(previewAdapter);
        this.rvPostpre.scrollToPosition(startPosition);
        // The title is one-based: start position 2 with 5 items reads 3/5.
        this.mkitHead.setTitleText((startPosition + 1) + "/" + previewAdapter.getItemCount());
        // Selection and sway both rewrite the title the same way; the init and release callbacks
        // do nothing.
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int position) {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                PostPreActivity.this.mkitHead.setTitleText((position + 1) + "/" + previewAdapter.getItemCount());
            }

            @Override
            public void onPageSway(int position) {
                PostPreActivity.this.mkitHead.setTitleText((position + 1) + "/" + previewAdapter.getItemCount());
            }
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent busEvent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player after the base teardown.
        VideoPlayerFactory.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused and autoplay turned off while paused. onResume calls resume() on
        // the same player.
        VideoPlayerFactory.getInstance().setAutoPlay(false);
        VideoPlayerFactory.getInstance().pauseCurrent();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PostPreActivity");
    }

    /**
     * Restarts the analytics page session that onPause ended.
     */
    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerFactory.getInstance().resume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PostPreActivity");
    }

    /**
     * The player receives the new configuration before the base activity handles it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        VideoPlayerFactory.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
