package com.solvivo.module_vidcast_list;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.module_vidcast.MainActivity;
import com.solvivo.module_vidcast.StartTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import static com.solvivo.module_vidcast_list.DetailTest.app;
import static com.solvivo.module_vidcast.HomeTest.await;
import static com.solvivo.module_vidcast.HomeTest.requests;
import static com.solvivo.module_vidcast_list.DetailTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 11: the category drawer opens a tag's list, which shows that tag's posts. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    @After
    public void resetRouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void categoryTagOpensTagList() throws Exception {
        SharedPrefUtil.saveBoolean(app(), "first_install", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabs = main.findViewById(com.solvivo.module_vidcast.R.id.main_container);
        while (!(tabs instanceof DrawerLayout)) tabs = ((android.view.ViewGroup) tabs).getChildAt(0);
        ((DrawerLayout) tabs).openDrawer(GravityCompat.END);
        View[] tags = new View[1];
        await(() -> (tags[0] = find(main.getWindow().getDecorView(), R.id.category_tags,
                v -> ((TagFlowLayout) v).getChildCount() > 0)) != null);
        ((TagFlowLayout) tags[0]).getChildAt(0).performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertTrue(open.getComponent().getClassName().endsWith("VidCastTagListActivity"));
        assertTrue(open.getIntExtra("cid", 0) > 0);
    }

    /** Job 11 and the feed (job 9) in tag mode: the tag's posts show as cards; a card opens the detail, which pages on by the tag. */
    @Test
    public void tagListShowsTheTagsPosts() throws Exception {
        TagChannelItem tag = new TagChannelItem();
        tag.setShowTitle("#Dance");
        Intent intent = new Intent(app(), VidCastTagListActivity.class).putExtra("cid", 101).putExtra("tagBean", tag);
        VidCastTagListActivity a = Robolectric.buildActivity(VidCastTagListActivity.class, intent).setup().get();
        assertEquals("#Dance", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        View[] card = new View[1];
        await(() -> (card[0] = find(a.getWindow().getDecorView(), R.id.rl_video, View::isShown)) != null);
        assertTrue(StartTest.server().requests().toString().contains("sbid=101"));

        View item = card[0];
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Intent[] open = new Intent[1];
        await(() -> open[0] != null || (open[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(VidCastDetailActivity.class.getName(), open[0].getComponent().getClassName());
        assertTrue(open[0].getBooleanExtra("isShowTag", false));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        int listed = requests("snap/article/forsubject/pullup").size();
        VidCastDetailActivity detail = Robolectric.buildActivity(VidCastDetailActivity.class, open[0]).setup().get();
        // The related strip asks for the post's first tag; then a pull pages on by the list's tag.
        await(() -> requests("snap/article/forsubject/pullup").size() > listed);
        RecyclerView pager = detail.findViewById(R.id.rc_ugc_show);
        pager.scrollToPosition(pager.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        int before = requests("snap/article/forsubject/pullup").size();
        DetailTest.pullUp(detail);
        await(() -> requests("snap/article/forsubject/pullup").size() == before + 1);
        assertTrue(requests("snap/article/forsubject/pullup").get(before).contains("sbid=101"));
    }
}
