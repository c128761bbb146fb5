/*
 * Tests the home screen, MainActivity hosting NewHomeFragment, and holds the shared helpers the
 * other tests import: polling the main looper, laying out lists, reading the server's records and
 * request log, adding missing routes, resetting the event bus and opening home. Tests open home
 * through home(), which clears first_install first. They then drive taps, key events and bus
 * events, and check the pages, started intents, dialogs and saved preferences.
 */
package com.solvivo.module_vidcast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.channel.ChannelItemDao;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, MainActivity with NewHomeFragment, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    @Before
    public void freshBus() throws Exception {
        resetBus();
    }

    /** RxBus outlives a test: screens of earlier tests, never destroyed, would still get this test's events. */
    static void resetBus() throws Exception {
        // The static instance field is nulled by reflection; the name given here must match the
        // field in RxBus.
        java.lang.reflect.Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until done holds (network answers come on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 100 rounds of 50 ms real sleep and 50 ms of looper time, about five seconds.
        // Unlike LaunchAdTest.await, this one asserts and so fails the test on a timeout.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /** The list measured and laid out on a 1080x1920 screen, so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes unspecified specs; the fixed layout that follows makes the
        // RecyclerView bind its visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The server's records of one kind as text, read under its lock: it may be answering a request meanwhile. */
    public static String records(String kind) {
        synchronized (StartTest.server()) {
            // toString gives the records as JSON text, so callers can look for one record by
            // substring.
            return StartTest.server().data().get(kind).toString();
        }
    }

    /** The server's record of requests to one path, as "METHOD /path {params}". */
    public static List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        for (String r : StartTest.server().requests()) {
            // Spaces on both sides tie the match to the exact path: "log/install" does not match
            // "POST /log/install/first ...".
            if (r.contains(" /" + path + " ")) {
                out.add(r);
            }
        }
        return out;
    }

    /** A screen of another part that may not be built: its route then opens a plain Activity. */
    static void ensureRoute(final String path) {
        try {
            // completion throws NoRouteFoundException when no route exists for the path; only in
            // that case is one added.
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException e) {
            // The group is the first path segment; "/Snapapp/LoginActivity" splits into "",
            // "Snapapp" and "LoginActivity", so its group is "Snapapp". The target is the plain
            // Activity class.
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                    RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, path.split("/")[1], null, -1, Integer.MIN_VALUE)));
        }
    }

    public static MainActivity home(Intent intent) {
        // Cleared so the launch is not treated as a first install. The 200 ms of looper time runs
        // posted setup steps before callers inspect the screen.
        SharedPrefUtil.saveBoolean(app(), "first_install", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return main;
    }

    private static NewHomeFragment fragment(MainActivity main) {
        return (NewHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void homeShowsTabsAndOpensLoginOrUserHome() throws Exception {
        ensureRoute("/Snapapp/LoginActivity");
        ensureRoute("/Snapmodule_vidcast_user/UserHomeActivity");
        MainActivity main = home(new Intent(app(), MainActivity.class));
        NewHomeFragment home = fragment(main);
        // Two pages come from the channels saved in the database, and the second page is selected
        // at start.
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals(1, home.viewPager.getCurrentItem());

        List<String> keys = new ArrayList<>();
        RxBus.getInstance().toObservable(BusEvent.class).subscribe(e -> keys.add(e.getKey()));
        // Tapping the title posts back_to_top, which the subscriber added just above records.
        main.findViewById(R.id.fl_title).performClick();
        assertTrue(keys.contains("back_to_top"));

        main.findViewById(R.id.rl_setting).performClick();
        // With no user signed in, the settings button opens login for a result.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NewHomeFragment.loginRequestCode, login.requestCode);

        // The home's own fetch of the new device's user is stored first: arriving later, it would undo the login.
        await(() -> CheckUtils.isUidInitialized(app()) != null);
        // The extra sleep and idle let the stored answer's callbacks finish before the preferences
        // below are overwritten.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // With utype "1" and ids saved, the same button opens the user home for the saved pid
        // instead.
        SharedPrefUtil.saveString(app(), "utype", "1");
        SharedPrefUtil.saveString(app(), "uid", "u77");
        SharedPrefUtil.saveString(app(), "pid", "p77");
        main.findViewById(R.id.rl_setting).performClick();
        ShadowActivity.IntentForResult user = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NewHomeFragment.userHomeRequestCode, user.requestCode);
        assertEquals("p77", user.intent.getStringExtra("authorId"));
    }

    /** One channel in the language: one page, no tab bar, and an upload stays on that page. */
    @Test
    public void oneChannelGivesOnePage() {
        // The channel table is saved and replaced by one channel in the current skin language;
        // finally restores it so other tests see the original list.
        ChannelItemDao dao = DBHelper.getDaoSession(app()).getChannelItemDao();
        List<ChannelItem> all = dao.loadAll();
        dao.deleteAll();
        dao.insert(new ChannelItem(null, "900", "For you", LangUtils.getSkinLang(app()), 6, 1, 1));
        try {
            NewHomeFragment home = fragment(home(new Intent(app(), MainActivity.class)));
            assertEquals(1, home.viewPager.getAdapter().getCount());
            assertEquals(View.GONE, home.tabLayout.getVisibility());
            // After an upload event the only page must stay selected.
            RxBus.getInstance().post(new BusEvent("start_upload_post"));
            ShadowLooper.idleMainLooper();
            assertEquals(0, home.viewPager.getCurrentItem());
        } finally {
            dao.deleteAll();
            dao.insertInTx(all);
        }
    }

    /** The home's view built again (its fragment detached, then attached) gets its pages and buttons again. */
    @Test
    public void recreatedViewIsSetUpAgain() {
        ensureRoute("/Snapapp/LoginActivity");
        MainActivity main = home(new Intent(app(), MainActivity.class));
        NewHomeFragment home = fragment(main);
        // Detaching and then attaching with commitNow rebuilds the fragment's view while the
        // fragment object stays the same, so setup done at view creation must run again.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals(2, home.tabLayout.getChildCount());
        main.findViewById(R.id.rl_setting).performClick();
        assertEquals(NewHomeFragment.loginRequestCode, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void tagsHintHidesOnTouchAndBackAsksBeforeExit() {
        MainActivity main = home(new Intent(app(), MainActivity.class));
        View hint = main.findViewById(R.id.marked_tags_layout);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP touch on the hint hides it and saves moreTags as true.
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(SharedPrefUtil.getBoolean(app(), "moreTags", false));

        // Back shows an exit dialog instead of finishing; only the dialog's exit button finishes
        // the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_dialog_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void languageDialogSavesTheChoice() {
        MainActivity main = home(new Intent(app(), MainActivity.class));
        TextView name = main.findViewById(R.id.user_name);
        name.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's list is laid out like the others so that row 1 exists.
        RecyclerView list = dialog.findViewById(R.id.lang_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        // Picking row 1 must set both the skin and content language to "hi", update the name label
        // and close the dialog.
        assertEquals("hi", LangUtils.getSkinLang(app()));
        assertEquals("hi", LangUtils.getContentLang(app()));
        assertEquals("हिंदी", name.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sharedImageOpensNewPost() {
        ensureRoute("/Snapsocial/NewEditPostActivity");
        // A shared image arrives as ACTION_SEND with an EXTRA_STREAM file uri; the post screen's
        // intent is the one that carries mediaList.
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app(), MainActivity.class).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/DCIM/shared.jpg"));
        home(send);
        Intent post = null;
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (next.hasExtra("mediaList")) post = next;
        }
        ArrayList<CameraMedia> media = post.getParcelableArrayListExtra("mediaList");
        // The media path is the uri's path without the file: scheme.
        assertEquals("/sdcard/DCIM/shared.jpg", media.get(0).getPath());
    }

    @Test
    public void messageBadgeShowsCountThenDots() throws Exception {
        SharedPrefUtil.saveString(app(), "utype", "3");
        SharedPrefUtil.saveString(app(), "uid", "u1003");
        SharedPrefUtil.saveString(app(), "pid", "p1003");
        // Earlier checks are counted first, so the wait below only ends on this home screen's own
        // request.
        int checks = requests("msg/v1/user/unread/count").size();
        MainActivity main = home(new Intent(app(), MainActivity.class));
        // The home's own check answers first.
        await(() -> requests("msg/v1/user/unread/count").size() > checks);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        TextView round = main.findViewById(R.id.tv_round);
        TextView circle = main.findViewById(R.id.tv_circle);
        // Traced badge cases: 5 shows in the small circle; 42 moves to the round badge and hides
        // the circle; 150 shows as "...".
        RxBus.getInstance().post(new BusEvent("refresh_msg", "", 5));
        ShadowLooper.idleMainLooper();
        assertEquals("5", circle.getText().toString());
        RxBus.getInstance().post(new BusEvent("refresh_msg", "", 42));
        ShadowLooper.idleMainLooper();
        assertEquals("42", round.getText().toString());
        assertEquals(View.GONE, circle.getVisibility());
        RxBus.getInstance().post(new BusEvent("refresh_msg", "", 150));
        ShadowLooper.idleMainLooper();
        assertEquals("...", round.getText().toString());
    }

    /** What the home screen reports reaches the log server. */
    @Test
    public void homeOpenIsReportedToTheLogServer() throws Exception {
        home(new Intent(app(), MainActivity.class));
        // The report is sent in the background, so the request log is polled; its parameters must
        // include service=iup.
        await(() -> !requests("log/report").isEmpty());
        assertTrue(requests("log/report").toString().contains("service=iup"));
    }
}
