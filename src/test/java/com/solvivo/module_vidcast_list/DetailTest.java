/*
 * Opens the post detail pager from prepared intents and checks what it plays and what it asks of
 * the server started by StartTest. detail() stores the posts as JSON in the "jsodetail" preference
 * and marks the guide as seen before the activity reads them. media() makes every source that the
 * media player shadow is given look like a playable 5 s video and records it in played. Assertions
 * wait through HomeTest.await on the server's request and record logs. open() keeps each
 * controller so that closeScreens destroys them after the test. The static helpers are also used
 * by ListTest.
 */
package com.solvivo.module_vidcast_list;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_video.player.cache.CacheManager;
import com.solvivo.lib_video.player.video.VideoPlayer;
import com.solvivo.lib_video.player.video.VideoPlayerFactory;
import com.solvivo.lib_video.player.widget.VideoPlayerView;
import com.solvivo.module_vidcast.MainActivity;
import com.solvivo.module_vidcast.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.solvivo.module_vidcast.HomeTest.await;
import static com.solvivo.module_vidcast.HomeTest.laidOut;
import static com.solvivo.module_vidcast.HomeTest.records;
import static com.solvivo.module_vidcast.HomeTest.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed hands a post to the detail pager, which plays it; comments. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * The prefix of every play and cover URL that post() builds, so request paths such as
     * media/v1.mp4 can be matched against the server's log.
     */
    static final String BASE = "http://127.0.0.1:8719";
    /** The media the host was asked to play. */
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<DataSource>());

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    /** The device's part: every source is a playable 5 s video. */
    @Before
    public void media() {
        // Releases the factory's players first, so a player left by an earlier test is not reused
        // here.
        VideoPlayerFactory.getInstance().release();
        // Called for each data source a player prepares: the source is recorded, then described as
        // 5000 ms long and prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
    }

    /** The screens this test opened: closed after it, so that no late answer to one plays in the next test. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() resumes the screen, which closeScreens relies on when it pauses it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @After
    public void closeScreens() {
        // Runs pause, stop, destroy in lifecycle order for each screen, so no screen keeps playing
        // or posting into the next test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void login() {
        // These three preferences are what the tests write to act as a signed-in user; here the
        // user has pid p1002.
        SharedPrefUtil.saveString(app(), "utype", "1");
        SharedPrefUtil.saveString(app(), "pid", "p1002");
        SharedPrefUtil.saveString(app(), "uid", "u1002");
    }

    /** The first view below root with the id whose test holds, depth first. */
    static View find(View root, int id, java.util.function.Predicate<View> test) {
        // The root itself is tested before its children, depth first; the predicate lets callers
        // skip hidden copies, such as pager pages that are not on screen.
        if (root.getId() == id && test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, test);
                if (v != null) return v;
            }
        }
        return null;
    }

    static String post(String uuid, String tag) {
        // Built by string concatenation, so uuid and tag go in unescaped and must be plain; tag is
        // placed as a JSON number. The author is always p1001; tests change it by string
        // replacement.
        return "{\"uuid\":\"" + uuid + "\",\"atype\":8,\"cid\":\"900\",\"sourceId\":2,\"playUrl\":\"" + BASE + "/media/" + uuid
                + ".mp4\",\"covers\":[{\"w\":720,\"h\":1280,\"url\":\"" + BASE + "/media/" + uuid + ".png\"}],"
                + "\"author\":{\"pid\":\"p1001\",\"nickname\":\"Asha\"},\"tagInfoList\":[{\"id\":" + tag + ",\"titleEnglish\":\"T\"}]}";
    }

    static Intent detail(String comefrom, String json) {
        // Both preferences are written before the intent is built, because the activity reads them
        // when it is created.
        SharedPrefUtil.saveBoolean(app(), "isGuide", true);
        SharedPrefUtil.saveString(app(), "jsodetail", json);
        return new Intent(app(), VidCastDetailActivity.class).putExtra("comefrom", comefrom).putExtra("cid", "900");
    }

    /** The screen's own player: a screen left by an earlier test may still build one of its own. */
    static VideoPlayer player(Object screen, String field) throws Exception {
        // getDeclaredField only sees fields of the runtime class; the named field must be declared
        // on that exact screen class.
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (VideoPlayer) f.get(screen);
    }

    static VideoPlayer current(VidCastDetailActivity a) throws Exception {
        return player(a, "player");
    }

    @Test
    public void detailPlaysPreloadsNextTwoReportsRelatesAndLikes() throws Exception {
        // Three posts with different first tags; the first one is the one that plays.
        VidCastDetailActivity a = open(VidCastDetailActivity.class,
                detail("listpage", "[" + post("v1", "101") + "," + post("v2", "103") + "," + post("v3", "104") + "]"));
        await(() -> current(a) != null && current(a).isPlaying());
        assertEquals(BASE + "/media/v1.mp4", current(a).getUrl());
        assertTrue(played.contains(DataSource.toDataSource(BASE + "/media/v1.mp4")));
        // The next two posts' videos are requested while the first plays, which is what "preloads"
        // means here.
        await(() -> requests("media/v2.mp4").size() > 0 && requests("media/v3.mp4").size() > 0);
        // The view is reported, and the strip shows posts of the first tag.
        await(() -> requests("snap/article/detailuhome").toString().contains("tid=v1")
                && requests("snap/article/forsubject/pullup").toString().contains("sbid=101"));
        // Double tap on the player likes the post.
        login();
        // isShown picks the player on the visible page among those the pager has built.
        VideoPlayerView player = (VideoPlayerView) find(a.getWindow().getDecorView(), R.id.player_ugc_item, View::isShown);
        int before = requests("article/like").size();
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each lasting 20 ms, form the double tap; exactly one like request
        // must follow.
        for (long at : new long[]{t, t + 100}) {
            player.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
            player.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        await(() -> requests("article/like").size() == before + 1);
    }

    /** An author sees no Follow on her own post's detail; another's post shows it, and a tap follows that author. */
    @Test
    public void followShowsOnlyOnAnotherAuthorsPost() throws Exception {
        login();
        // The follow states as the feed stored them: Ravi follows neither himself nor Meera.
        VidcastDbUtils.saveFollowState(app(), "p1002", "0");
        VidcastDbUtils.saveFollowState(app(), "p1003", "0");
        // Replacing the author pid with the signed-in user's pid makes this post the user's own.
        VidCastDetailActivity own = open(VidCastDetailActivity.class, detail("listpage", "[" + post("v2", "101").replace("p1001", "p1002") + "]"));
        await(() -> current(own) != null && current(own).isPlaying());
        assertEquals(View.GONE, own.findViewById(R.id.tv_follow).getVisibility());

        VidCastDetailActivity other = open(VidCastDetailActivity.class, detail("listpage", "[" + post("v3", "101").replace("p1001", "p1003") + "]"));
        await(() -> current(other) != null && current(other).isPlaying());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_follow).getVisibility());
        int follows = requests("user/follow/create").size();
        other.findViewById(R.id.tv_follow).performClick();
        await(() -> requests("user/follow/create").size() == follows + 1);
        // The server logs the follow as "pid=…, following=…"; the request at index follows is the
        // first one sent after the click.
        assertTrue(requests("user/follow/create").get(follows).contains("pid=p1002, following=p1003"));
        await(() -> other.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        // Unfollowed elsewhere (on her profile page): back on the detail, the button shows again.
        synchronized (StartTest.server()) {
            // The server's data is changed under a lock on the server object; Gson's
            // JsonArray.remove(JsonElement) removes the element that is equal in content to the
            // parsed object.
            StartTest.server().data().getAsJsonArray("follows").remove(new com.google.gson.JsonParser().parse("{\"pid\":\"p1002\",\"following\":\"p1003\"}"));
        }
        // screens.get(1) is the second screen opened, the other author's post; pausing and
        // resuming it makes it read the follow state again.
        screens.get(1).pause().resume();
        await(() -> other.findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
    }

    /** Opened at the list's size (its last post deleted meanwhile), the detail plays the last post, one with no author. */
    @Test
    public void positionPastTheEndPlaysTheLastPost() throws Exception {
        // The author block is cut out of the JSON, and position 1 equals the list's size of 1, one
        // past the last index.
        VidCastDetailActivity a = open(VidCastDetailActivity.class, detail("listpage", "[" + post("v1", "101")
                .replace(",\"author\":{\"pid\":\"p1001\",\"nickname\":\"Asha\"}", "") + "]").putExtra("position", 1));
        await(() -> current(a) != null && current(a).isPlaying());
        // The only post, at index 0, is the one that plays.
        assertEquals(BASE + "/media/v1.mp4", current(a).getUrl());
    }

    /** Load more asks by where the list came from: tag, follow or channel feed; a push asks nothing. */
    @Test
    public void loadMoreFollowsTheOrigin() throws Exception {
        // Each row gives the extra to set and the endpoint load-more must call; the empty row sets
        // no extra. The double slash in the follow endpoint is matched exactly as written.
        String[][] cases = {{"isShowTag", "snap/article/forsubject/pullup"}, {"followType", "snap/article//follow/pullup"},
                {"", "snap/article/pullup"}};
        for (String[] c : cases) {
            Intent intent = detail("listpage", "[" + post("v1", "101") + "]");
            if (c[0].equals("isShowTag")) intent.putExtra("isShowTag", true);
            if (c[0].equals("followType")) intent.putExtra("followType", "follow");
            VidCastDetailActivity a = open(VidCastDetailActivity.class, intent);
            // 600 ms lets the first page settle, so the request counted below comes from the pull
            // alone.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            int before = requests(c[1]).size();
            pullUp(a);
            await(() -> requests(c[1]).size() == before + 1);
            if (c[0].isEmpty()) {
                // The new page goes after the post the pager opened with.
                RecyclerView pager = a.findViewById(R.id.rc_ugc_show);
                // For the channel feed the page returned by the server must be added to the pager,
                // making its item count grow past the single opened post.
                await(() -> pager.getAdapter().getItemCount() > 1);
            }
        }
    }

    static void pullUp(VidCastDetailActivity a) {
        pullUp(a.findViewById(R.id.smartRefreshLayout));
    }

    static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        // A 300-pixel upward drag from y 400 to y 100 within 60 ms, on the refresh layout itself,
        // which is what triggers load-more.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A push carries only the post's ids: the detail is fetched, played, and back leads to main. */
    @Test
    public void pushEntryFetchesThePostAndBackOpensMain() throws Exception {
        VidCastDetailActivity a = open(VidCastDetailActivity.class,
                detail("detailpush", "[{\"uuid\":\"v2\",\"atype\":8,\"sourceId\":2,\"author\":{}}]"));
        await(() -> current(a) != null && current(a).isPlaying());
        // Played through the cache proxy: the cached file once a pre-download has it, else the source.
        assertEquals(CacheManager.getCache(app()).getProxyUrl(BASE + "/media/v2.mp4", false), current(a).getUrl());
        int before = requests("snap/article/pullup").size();
        pullUp(a);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // With the same count after 300 ms, the pull sent no load-more request.
        assertEquals(before, requests("snap/article/pullup").size());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        // A task with a single activity is what makes back start the main screen instead of only
        // closing the detail.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The comment popup of a detail page lists the post's comments and posts a new one. */
    @Test
    public void commentsListAndPost() throws Exception {
        login();
        VidCastDetailActivity a = open(VidCastDetailActivity.class,
                detail("listpage", "[" + post("v1", "101") + "]"));
        await(() -> current(a) != null && current(a).isPlaying());
        // The parent of the visible player is its page, where the comment count is shown.
        View page = (View) find(a.getWindow().getDecorView(), R.id.player_ugc_item, View::isShown).getParent();
        page.findViewById(R.id.tv_ugc_item_comment).performClick();
        View popup = a.findViewById(R.id.rl_comments_root);
        RecyclerView list = popup.findViewById(R.id.rv_comments);
        // The popup must list the post's existing comments before a new one is sent.
        await(() -> list.getAdapter().getItemCount() > 0);
        ((EditText) popup.findViewById(R.id.et_comment_input)).setText("Nice one");
        popup.findViewById(R.id.tv_comment_send).performClick();
        await(() -> records("comments").contains("Nice one"));
        TextView count = page.findViewById(R.id.tv_ugc_item_comment);
        // The count stays empty until the send succeeds and the page updates it.
        await(() -> !count.getText().toString().isEmpty());

        // The new comment heads the list: liked once (a second tap changes nothing), then deleted.
        int diggs = requests("comments/digg").size(), reports = requests("comments/report").size();
        await(() -> row(list, "Nice one") != null);
        View mine = row(list, "Nice one");
        // The user's own comment offers no report.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_comment_report).getVisibility());
        mine.findViewById(R.id.tv_comment_like).performClick();
        // The row is looked up again, because the first tap may rebind or replace the row view.
        row(list, "Nice one").findViewById(R.id.tv_comment_like).performClick();
        await(() -> requests("comments/digg").size() == diggs + 1);
        row(list, "Nice one").findViewById(R.id.tv_comment_delete).performClick();
        await(() -> !records("comments").contains("Nice one"));
        // Another's reply is reported.
        row(list, "Great moves!").findViewById(R.id.tv_comment_reply).performClick();
        await(() -> row(list, "Thank you!") != null);
        row(list, "Thank you!").findViewById(R.id.tv_comment_report).performClick();
        await(() -> requests("comments/report").size() == reports + 1);
        // Reporting and deleting sent no further digg requests: the second like tap added nothing.
        assertEquals(diggs + 1, requests("comments/digg").size());
    }

    /** The laid-out comment row showing text, or null. */
    private static View row(RecyclerView list, String text) {
        // The list is laid out first so its children exist; only attached rows are searched, so a
        // row scrolled out of view is not found.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_comment_content)).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The other detail shows the fetched post's author and plays on a tap. */
    @Test
    public void otherDetailShowsAuthorAndPlaysOnTap() throws Exception {
        // A bare post with no author is stored; the screen has to fetch the author's name.
        SharedPrefUtil.saveString(app(), "jsodetail", "[{\"uuid\":\"v1\",\"atype\":8,\"sourceId\":2}]");
        // Opened without the source extra, it loads nothing.
        open(OtherDetailActivity.class, new Intent(app(), OtherDetailActivity.class));
        OtherDetailActivity a = open(OtherDetailActivity.class,
                new Intent(app(), OtherDetailActivity.class).putExtra("comefrom", "detailpush"));
        TextView name = a.findViewById(R.id.tv_nickname);
        await(() -> name.getText().toString().equals("Asha"));
        VideoPlayerView player = a.findViewById(R.id.player_ugc_item);
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0));
        // This screen keeps its player in playerController, not in player.
        await(() -> player(a, "playerController") != null && player(a, "playerController").isPlaying());
        assertTrue(played.contains(DataSource.toDataSource(BASE + "/media/v1.mp4")));
    }
}
