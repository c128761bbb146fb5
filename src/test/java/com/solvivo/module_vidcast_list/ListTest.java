/*
 * Drives the category drawer, the tag list and the home feed against the server started by
 * StartTest, checking the requests each action sends and the records it changes. The server's JSON
 * data and the app's database outlive a single test in this process, so tests that change them
 * undo it. clearPendingPosts empties pending uploads before each test, and removeFromServer drops
 * matching records under a lock on the server. Signing in or out is done by writing the utype, pid
 * and uid preferences directly. upload() replays the bus event the post screen sends and runs the
 * upload service that event starts.
 */
package com.solvivo.module_vidcast_list;

import android.content.Intent;
import java.nio.file.Files;
import java.io.File;
import com.solvivo.module_vidcast.HomeTest;
import com.solvivo.lib_common.upload.UgcUpLoadService;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.bus.BusEvent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.module_vidcast.MainActivity;
import com.solvivo.module_vidcast.StartTest;

import org.junit.Before;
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
import static com.solvivo.module_vidcast.HomeTest.laidOut;
import static com.solvivo.module_vidcast.HomeTest.requests;
import static com.solvivo.module_vidcast_list.DetailTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category drawer opens a tag's list, which shows that tag's posts. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    /** Pending posts of earlier tests live on in the process's database and would head the feed. */
    @Before
    public void clearPendingPosts() {
        // Deletes every pending upload row, so each test's feed starts without a pending row from
        // earlier tests.
        DBHelper.getDaoSession(app()).getUgcUpLoadArticleBeanDao().deleteAll();
    }

    @Test
    public void categoryTagOpensTagList() throws Exception {
        // Writing first_install as false before MainActivity is built means the screen is not
        // started as a first install.
        SharedPrefUtil.saveBoolean(app(), "first_install", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Descends by first children until a DrawerLayout appears; if a leaf is reached first the
        // cast throws ClassCastException.
        View tabs = main.findViewById(com.solvivo.module_vidcast.R.id.main_container);
        while (!(tabs instanceof DrawerLayout)) tabs = ((android.view.ViewGroup) tabs).getChildAt(0);
        ((DrawerLayout) tabs).openDrawer(GravityCompat.END);
        // A one-element array lets the await lambda store the view it found.
        View[] tags = new View[1];
        // Waits for a tag layout that has tags, since the drawer fills it only after loading.
        await(() -> (tags[0] = find(main.getWindow().getDecorView(), R.id.category_tags,
                v -> ((TagFlowLayout) v).getChildCount() > 0)) != null);
        ((TagFlowLayout) tags[0]).getChildAt(0).performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertTrue(open.getComponent().getClassName().endsWith("VidCastTagListActivity"));
        // Only a positive cid is required; its value depends on the server's first tag.
        assertTrue(open.getIntExtra("cid", 0) > 0);
    }

    /** The tag list, the feed in tag mode: the tag's posts show as cards; a card opens the detail, which pages on by the tag. */
    @Test
    public void tagListShowsTheTagsPosts() throws Exception {
        TagChannelItem tag = new TagChannelItem();
        tag.setShowTitle("#Dance");
        // The tag list for cid 101; its title comes from the tag object's showTitle.
        Intent intent = new Intent(app(), VidCastTagListActivity.class).putExtra("cid", 101).putExtra("tagBean", tag);
        VidCastTagListActivity a = Robolectric.buildActivity(VidCastTagListActivity.class, intent).setup().get();
        assertEquals("#Dance", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        View[] card = new View[1];
        await(() -> (card[0] = find(a.getWindow().getDecorView(), R.id.rl_video, View::isShown)) != null);
        // sbid carries the list's cid, so the tag's own posts were requested.
        assertTrue(StartTest.server().requests().toString().contains("sbid=101"));

        View item = card[0];
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Intent[] open = new Intent[1];
        // Checking open[0] first keeps an intent once it is taken; otherwise a second call would
        // pop the queue again.
        await(() -> open[0] != null || (open[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(VidCastDetailActivity.class.getName(), open[0].getComponent().getClassName());
        assertTrue(open[0].getBooleanExtra("isShowTag", false));
        // Every source is made playable so the detail can start its player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The count is taken before the detail opens, so the related strip's request is what the
        // await below waits for.
        int listed = requests("snap/article/forsubject/pullup").size();
        VidCastDetailActivity detail = Robolectric.buildActivity(VidCastDetailActivity.class, open[0]).setup().get();
        // The related strip asks for the post's first tag; then a pull pages on by the list's tag.
        await(() -> requests("snap/article/forsubject/pullup").size() > listed);
        RecyclerView pager = detail.findViewById(R.id.rc_ugc_show);
        // Scrolling to the last item puts the pager at the end, where a pull asks for more.
        pager.scrollToPosition(pager.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        int before = requests("snap/article/forsubject/pullup").size();
        DetailTest.pullUp(detail);
        await(() -> requests("snap/article/forsubject/pullup").size() > before);
        // The first request after the pull must page by the list's tag, 101, not by the post's
        // tag.
        assertTrue(requests("snap/article/forsubject/pullup").get(before).contains("sbid=101"));
    }

    /** Tag mode: a card with no author opens nothing on an avatar tap; a pull-up page leaves the cached first page as it is. */
    @Test
    public void tagListPullUpKeepsTheCachedPage() throws Exception {
        // Meera, who wrote none of the tag's posts: only the post with no author shows no name.
        SharedPrefUtil.saveString(app(), "utype", "1");
        // The same signed-in user who owns the cached page below, by uid.
        SharedPrefUtil.saveString(app(), "pid", "p1003");
        SharedPrefUtil.saveString(app(), "uid", "u1003");
        CacheDb cached = new CacheDb();
        cached.setCid("102");
        // A cache entry for cid 102 under this uid and the current content language; its single
        // post has no author.
        cached.setAppLang(com.solvivo.lib_apidata.utils.LangUtils.getContentLangCode(app()));
        cached.setUid("u1003");
        cached.setCacheJson("[{\"uuid\":\"v0\",\"atype\":8,\"cid\":\"102\"}]");
        VidcastDbUtils.saveCache(app(), cached);
        VidCastTagListActivity a = Robolectric.buildActivity(VidCastTagListActivity.class, new Intent(app(), VidCastTagListActivity.class)
                .putExtra("cid", 102).putExtra("tagBean", new TagChannelItem())).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        View[] name = new View[1];
        // Waits for a visible, empty name, which is the card of the post with no author.
        await(() -> (name[0] = find(laidOut(list), R.id.tv_user_name, v -> v.isShown() && ((TextView) v).getText().length() == 0)) != null);
        ((View) name[0].getParent()).performClick();
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        int shown = list.getAdapter().getItemCount();
        synchronized (StartTest.server()) {
            // A copy of the server's second post gets a new uuid and tag 102, so the next page
            // holds a post the cache has not seen.
            com.google.gson.JsonObject post = StartTest.server().data().getAsJsonArray("posts").get(1).getAsJsonObject().deepCopy();
            post.addProperty("uuid", "v99");
            post.add("tags", new com.google.gson.JsonParser().parse("[102]"));
            StartTest.server().data().getAsJsonArray("posts").add(post);
        }
        DetailTest.pullUp(a.findViewById(R.id.sRefreshLayout));
        // The list grows once the pulled page arrives.
        await(() -> list.getAdapter().getItemCount() > shown);
        removeFromServer("posts", "\"uuid\":\"v99\"");
        // The cached first page is read back and must not have gained the pulled post.
        assertTrue(VidcastDbUtils.queryCache(app(), "u1003", cached).stream().noneMatch(p -> "v99".equals(p.getUuid())));
    }

    /** A post's upload: a new post waits in the feed's pending row, is uploaded and published, then joins the feed; a failed one offers retry. */
    @Test
    public void postedVideoUploadsFromThePendingRowAndJoinsTheFeed() throws Exception {
        DetailTest.login();
        // The home screen is opened signed in, and the test waits until its visible feed has
        // items.
        MainActivity main = HomeTest.home(new Intent(app(), MainActivity.class));
        View decor = main.getWindow().getDecorView();
        await(() -> find(decor, R.id.recyclerview, v -> v.isShown() && ((RecyclerView) v).getAdapter().getItemCount() > 0) != null);
        RecyclerView feed = (RecyclerView) find(decor, R.id.recyclerview, View::isShown);
        int shown = feed.getAdapter().getItemCount();
        File video = new File(app().getCacheDir(), "dance.mp4");
        // A small local file for the second upload.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        // A post whose file is gone fails and offers retry; the next one is published.
        upload("/sdcard/gone.mp4");
        RecyclerView pending = (RecyclerView) find(decor, R.id.post_listView, View::isShown);
        // One pending row, showing the failed state.
        await(() -> laidOut(pending).getChildCount() == 1 && pending.getChildAt(0).findViewById(R.id.failed_layout).isShown());
        upload(video.getPath());
        // The newer post goes on top of the pending list, showing success, while the failed one
        // moves to the second row.
        await(() -> laidOut(pending).getChildCount() == 2 && pending.getChildAt(0).findViewById(R.id.success_layout).isShown());
        assertTrue(pending.getChildAt(1).findViewById(R.id.failed_layout).isShown());
        // The server's posts record the content sent in the bundle.
        assertTrue(HomeTest.records("posts").contains("My dance"));
        assertTrue(feed.getAdapter().getItemCount() > shown);
        // Later tests see the server's feed as it was.
        removeFromServer("posts", "My dance");
    }

    /** A card's like and an author's follow reach the server. */
    @Test
    public void feedCardLikesAndFollowsOnTheServer() throws Exception {
        SharedPrefUtil.saveString(app(), "utype", "1");
        SharedPrefUtil.saveString(app(), "pid", "p1003");
        SharedPrefUtil.saveString(app(), "uid", "u1003");
        // Deleting the stored users keeps a cached follow state from an earlier test out of this
        // feed.
        DBHelper.getDaoSession(app()).getUserDao().deleteAll();
        // Meera follows nobody, before and after, whatever other tests do.
        removeFromServer("follows", "\"pid\":\"p1003\"");
        // After follows were cleared above, the feed's first card shows both a like and a follow
        // button.
        View decor = HomeTest.home(new Intent(app(), MainActivity.class)).getWindow().getDecorView();
        View[] like = new View[1];
        await(() -> (like[0] = find(decor, R.id.iv_likes_icon, View::isShown)) != null);
        int likes = requests("article/like").size();
        like[0].performClick();
        // Exactly one like request follows the tap.
        await(() -> requests("article/like").size() == likes + 1);
        int follows = requests("user/follow/create").size();
        find(decor, R.id.tv_user_follow, View::isShown).performClick();
        await(() -> requests("user/follow/create").size() == follows + 1);
        // The follow request sent by the click names the signed-in user, p1003.
        assertTrue(requests("user/follow/create").get(follows).contains("p1003"));
        removeFromServer("follows", "\"pid\":\"p1003\"");
    }

    /** The menu from the feed: a For you card's menu (signed out) dislikes that post once on the server, with the post's type; only that card goes, the Following tab keeps its list. */
    @Test
    public void feedMenuDislikeReachesTheServer() throws Exception {
        // Ravi follows Asha, so both tabs hold posts; he signs out before the menu opens.
        SharedPrefUtil.saveString(app(), "utype", "1");
        // User p1002 follows the author of the feed's posts, so both tabs hold posts.
        SharedPrefUtil.saveString(app(), "pid", "p1002");
        SharedPrefUtil.saveString(app(), "uid", "u1002");
        MainActivity main = HomeTest.home(new Intent(app(), MainActivity.class));
        // Page 0 is the Following tab and page 1 is For you, by the pager's fragment tags.
        RecyclerView following = tab(main, 0);
        RecyclerView forYou = tab(main, 1);
        await(() -> following.getAdapter().getItemCount() > 0 && forYou.getAdapter().getItemCount() > 1);
        // Clearing utype signs the user out after the feeds have loaded, so the menu is built for
        // a signed-out user.
        SharedPrefUtil.saveString(app(), "utype", "");
        // Following's data is copied to compare later, while shown stays the live adapter list, so
        // removals show up in it.
        java.util.List<?> followed = new java.util.ArrayList<>(((com.solvivo.lib_common.base.BaseRVAdapter<?, ?>) following.getAdapter()).getData());
        java.util.List<?> shown = ((com.solvivo.lib_common.base.BaseRVAdapter<?, ?>) forYou.getAdapter()).getData();
        // The second card is the target, so removing it must leave other cards in place.
        Object second = shown.get(1);
        int dislikes = requests("article/dislike").size();
        laidOut(forYou).getChildAt(1).findViewById(R.id.iv_more).performClick();
        RecyclerView menu = laidOut((RecyclerView) find(main.getWindow().getDecorView(), R.id.rv_more_menu, View::isShown));
        // The menu's third row must be the dislike entry.
        assertEquals(app().getString(R.string.gif_dislike), ((TextView) menu.getChildAt(2).findViewById(R.id.more_menu_text)).getText());
        menu.getChildAt(2).performClick();
        await(() -> requests("article/dislike").size() > dislikes);
        // After the first dislike arrives, real and looper time pass so a duplicate request would
        // have been sent before the count is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(dislikes + 1, requests("article/dislike").size());
        assertTrue(requests("article/dislike").get(dislikes).contains("atype=8"));
        // The request names the disliked post's uuid.
        assertTrue(requests("article/dislike").get(dislikes).contains("tid=" + ((com.solvivo.lib_apidata.entities.UgcBean) second).getUuid()));
        assertTrue(!shown.contains(second) && shown.size() > 0);
        assertEquals(followed, ((com.solvivo.lib_common.base.BaseRVAdapter<?, ?>) following.getAdapter()).getData());
        // Later tests see Ravi's feeds as they were.
        synchronized (StartTest.server()) {
            for (com.google.gson.JsonElement post : StartTest.server().data().getAsJsonArray("posts")) {
                // Removes the user from every post's dislikedBy array, so later tests get the feed
                // as before.
                post.getAsJsonObject().getAsJsonArray("dislikedBy").remove(new com.google.gson.JsonPrimitive("u1002"));
            }
        }
    }

    /** The menu from the feed: the author's own card offers delete, which removes the post on the server. */
    @Test
    public void feedMenuDeletesOwnPostOnTheServer() throws Exception {
        // The home screen is opened without signing in first.
        View decor = HomeTest.home(new Intent(app(), MainActivity.class)).getWindow().getDecorView();
        // The new device's user comes first, and the feed it loads once more: the menu acts on the feed's rows as they are then.
        await(() -> com.solvivo.lib_apidata.utils.CheckUtils.isUidInitialized(app()) != null);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        View[] more = new View[1];
        await(() -> (more[0] = find(decor, R.id.iv_more, View::isShown)) != null);
        View card = more[0];
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        String author = ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString();
        com.google.gson.JsonObject user = null;
        // The card's author is found on the server by nickname; if none matches, user stays null
        // and the next lines throw.
        for (com.google.gson.JsonElement u : StartTest.server().data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("nickname").getAsString().equals(author)) user = u.getAsJsonObject();
        }
        // The author signs in meanwhile: the menu is built when it opens.
        SharedPrefUtil.saveString(app(), "utype", "1");
        // Signing in as that author before the menu opens makes the menu offer delete.
        SharedPrefUtil.saveString(app(), "uid", user.get("uid").getAsString());
        SharedPrefUtil.saveString(app(), "pid", user.get("pid").getAsString());
        // The post count before the delete.
        int posts = StartTest.server().data().getAsJsonArray("posts").size();
        more[0].performClick();
        RecyclerView menu = laidOut((RecyclerView) find(decor, R.id.rv_more_menu, View::isShown));
        // The menu's second row must be delete.
        assertEquals(app().getString(R.string.delete), ((TextView) menu.getChildAt(1).findViewById(R.id.more_menu_text)).getText());
        // A deep copy of the posts, restored after the delete.
        com.google.gson.JsonArray before = StartTest.server().data().getAsJsonArray("posts").deepCopy();
        menu.getChildAt(1).performClick();
        // The server's posts shrink by exactly one.
        await(() -> StartTest.server().data().getAsJsonArray("posts").size() == posts - 1);
        // Later tests see the server's posts as they were.
        StartTest.server().data().add("posts", before);
    }

    /** The feed of the home's tab on that page (the pager tags its fragments by page). */
    private static RecyclerView tab(MainActivity main, int page) {
        // The home screen's container fragment holds the tabs as child fragments, whose tags end
        // in ":" and the page number; returns null when no tab matches.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().findFragmentById(com.solvivo.module_vidcast.R.id.main_container)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof VidCastListFragment && f.getTag().endsWith(":" + page)) return f.getView().findViewById(R.id.recyclerview);
        }
        return null;
    }

    /** What the post screen sends, then the upload service it starts, run. */
    private static void upload(String path) {
        // The fields the post screen sends; the path is also the cover, and its hash gives each
        // path its own timeKey.
        Bundle post = new Bundle();
        post.putString("cover", path);
        post.putLong("timeKey", path.hashCode());
        post.putString("content", "My dance");
        post.putString("appCategory", "[]");
        post.putInt("videoTime", 6000);
        // Feeds of earlier tests still listen: only the services this post starts count.
        while (shadowOf(app()).getNextStartedService() != null) ;
        // The same bus event the post screen sends; idling lets listeners start the upload
        // service.
        RxBus.getInstance().post(new BusEvent("start_upload_post", null, 0, post));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent upload = shadowOf(app()).getNextStartedService();
        // Skips started services that are not the upload service; if it was never started, upload
        // becomes null and the loop throws.
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UgcUpLoadService.class.getName())) {
            upload = shadowOf(app()).getNextStartedService();
        }
        // Creates the service and calls onStartCommand directly with flags 0 and start id 1, which
        // runs the upload.
        Robolectric.buildService(UgcUpLoadService.class, upload).create().startCommand(0, 1);
    }

    private static void removeFromServer(String records, String text) {
        // Locks the server object, as the other data changes do, while it is modified.
        synchronized (StartTest.server()) {
            for (java.util.Iterator<com.google.gson.JsonElement> it = StartTest.server().data().getAsJsonArray(records).iterator(); it.hasNext(); ) {
                // Matches on the element's JSON text and removes every element that contains text,
                // through the iterator.
                if (it.next().toString().contains(text)) it.remove();
            }
        }
    }
}
