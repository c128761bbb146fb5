/*
 * Screen that lists posts for one tag and is reached through the router path below. onCreate binds
 * the views and reads the category id and tag from the intent. It then puts a VidCastListFragment
 * built from those values into the container, and finally fills in the title and the back and
 * floating buttons. The floating button opens the camera or the album screen and passes the same
 * tag along.
 */
package com.solvivo.module_vidcast_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.widget.FloatingBtn;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/Snapmodule_vidcast_list/VidCastTagListActivity")
public class VidCastTagListActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.rl_ugc_comment_view)
    RelativeLayout mReMoreContent;
    @BindView(R.id.ll_content)
    RelativeLayout mLlcontent;
    @BindView(R.id.floating_btn)
    FloatingBtn floatingBtn;

    private int categoryId;
    private TagChannelItem tagChannel;
    private VidCastListFragment listFragment;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports this screen's pause and resume to the analytics agent, paired with the call in
        // onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tag);
        // Views must be bound before setupFragment and setupViews, which read mReMoreContent,
        // mLlcontent, tv_title and floatingBtn.
        unbinder = ButterKnife.bind(this);
        // Extras are read before the fragment is built, because newInstance takes categoryId and
        // tagChannel.
        readIntentExtras();
        setupFragment();
        setupViews();
    }

    private void readIntentExtras() {
        // A missing cid extra falls back to 0.
        categoryId = getIntent().getIntExtra("cid", 0);
        // The tagBean extra is required: setupViews reads its titles without a null check, so
        // starting the screen without it throws.
        tagChannel = (TagChannelItem) getIntent().getSerializableExtra("tagBean");
    }

    private void setupFragment() {
        listFragment = VidCastListFragment.newInstance(categoryId, false, true, tagChannel);
        FragmentManager fm = getSupportFragmentManager();
        // The two layouts from this screen are given to the fragment before the transaction adds
        // it to the container.
        listFragment.setMoreContentLayout(mReMoreContent);
        listFragment.setContentLayout(mLlcontent);
        fm.beginTransaction()
                .replace(R.id.container, listFragment)
                .commit();
    }

    private void setupViews() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The show title wins; the plain title is used only when the show title is null or empty.
        if (TextUtils.isEmpty(tagChannel.getShowTitle())) {
            tv_title.setText(tagChannel.getTitle());
        } else {
            tv_title.setText(tagChannel.getShowTitle());
        }

        floatingBtn.setOnMkitClickListener(new FloatingBtn.OnMkitClickListener() {
            @Override
            public void onCameraClick() {
                // Both launches carry the same tag under the key tagBean, and the album launch
                // also passes from=video.
                ARouter.getInstance().build("/Snapmodule_vidcast_camera/CameraActivity")
                        .withSerializable("tagBean", tagChannel)
                        .navigation();
            }

            @Override
            public void onGalleryClick() {
                // gallery
                ARouter.getInstance().build("/Snapmodule_vidcast_camera/AlbumActivity")
                        .withSerializable("tagBean", tagChannel)
                        .withString("from", "video")
                        .navigation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after super.onDestroy; unbind throws if it is called twice.
        unbinder.unbind();
    }
}
