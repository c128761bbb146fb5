/*
 * Tests the launch-ad flow in Robolectric against the test server. The home screen fetches an ad,
 * stores it in the database and caches its cover image. A later SplashActivity launch on the ad's
 * slot shows that image with a skip countdown, and a tap leads through MainActivity to
 * AdMainActivity's web page. Each stage is checked by polling the row count, the image file and
 * the server's request log for the show, click and arrive reports. Each test starts with an empty
 * ad table and first_install cleared, and each test ends by removing the table's rows and every
 * cached ad file.
 */
package com.solvivo.module_splash_ad;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBeanDao;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_social.MoreMenuTest;
import com.solvivo.module_vidcast.MainActivity;
import com.solvivo.module_vidcast.StartTest;
import com.solvivo.module_vidcast.entrance.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch ad, fetched and cached from the home screen, shown on the next launch, tapped. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest {
    /**
     * Read per test instance, since JUnit builds a new instance of the class for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AdMobItemBeanDao dao;

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    @Before
    public void clean() {
        dao = DBHelper.getDaoSession(app).getAdMobItemBeanDao();
        // Emptied so that a count of 1 below can only come from this test's own fetch.
        dao.deleteAll();
        // Cleared so a launch here is not treated as a first install.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
    }

    @After
    public void reset() {
        dao.deleteAll();
        // Every file in the ad cache directory is deleted, so the image checks of a later test
        // start with no cached file.
        for (String path : new SplashAdManager(app).listFilePaths(Constants.SPLASHAD_PATH)) {
            SplashAdManager.deleteFile(path);
        }
    }

    /** Polls the main looper until the condition holds, up to five seconds. */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 100 rounds of 50 ms make about five seconds. The condition is checked before
        // each round, so one that is already true returns at once. The final call returns the
        // result rather than failing, which leaves the assert to the caller.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return condition.call();
    }

    /** Whether the server got a log at path whose ad result holds the given text. */
    static boolean logged(final String path, final String result) {
        // Requests are recorded as "METHOD /path ..." text. The space after the path keeps a
        // longer path that shares the prefix from matching; for example adapi/log/show does not
        // match adapi/log/shows.
        for (String request : StartTest.server().requests()) {
            if (request.startsWith("POST /" + path + " ") && request.contains(result)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fetchedAdShowsOnNextLaunchAndTapOpensLandingPage() throws Exception {
        MoreMenuTest.playDownloadServiceHost(Constants.SPLASHAD_PATH);

        // Building the home screen starts the ad fetch; the test then waits for exactly one stored
        // row and for its image file.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(await(() -> dao.queryBuilder().count() == 1));
        final AdMobItemBean stored = dao.queryBuilder().unique();
        // The expected file name is the md5 of the first cover URL plus ".jpg", inside the ad
        // cache directory.
        final File image = new File(Constants.SPLASHAD_PATH + RxUtils.md5(stored.getCovers().get(0).getUrl()) + ".jpg");
        // Once the image exists, the queue of started activities is drained, so the intent read
        // after the tap is the first one left.
        assertTrue(await(image::exists));
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // The next launch, on the ad's slot: the cached image with the skip countdown.
        SharedPrefUtil.saveString(app, "AD_LAUNCH_POSITION", String.valueOf(stored.getPosition()));
        // The stored ad's position was just saved as AD_LAUNCH_POSITION, so this launch selects
        // that ad.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashMobView mobView = splash.findViewById(R.id.mobview);
        TextView skip = splash.findViewById(R.id.skip_text);
        // 1.1 s of main-looper time lets the countdown tick. The pattern then accepts 1 or 2
        // seconds left, whether or not a tick landing at exactly one second has already run.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString(), skip.getText().toString().matches(".* [12] S"));
        // rcode "0" in the show report marks an ad that was shown; the miss in the next test
        // reports rcode "1".
        assertTrue(await(() -> logged("adapi/log/show", "\"la1\",\"location\":\"0\",\"rcode\":\"0\"")));

        // A tap opens the home screen with the ad, which opens its landing page.
        mobView.findViewById(R.id.main_ad).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent web = null;
        // Every queued intent is drained and the last one aimed at AdMainActivity is kept, because
        // other intents may be queued around it while the home screen sets up.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (AdMainActivity.class.getName().equals(next.getComponent().getClassName())) web = next;
        }
        assertTrue(await(() -> logged("adapi/log/click", "\"la1\"")));
        AdMainActivity page = Robolectric.buildActivity(AdMainActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.web_main);
        // The page loads the stored ad's landingUrl.
        assertEquals(stored.getLandingUrl(), shadowOf(webView).getLastLoadedUrl());
        // The host's part: the page finishes loading.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, stored.getLandingUrl());
        // The arrive report is expected only after the page has finished, and it carries rcode
        // "200".
        assertTrue(await(() -> logged("adapi/log/arrive", "\"la1\",\"location\":\"0\",\"rcode\":\"200\"")));
    }

    /**
     * Builds an ad from JSON text through Gson, so its fields are set as they would be from a
     * server answer. startTime 0 makes the ad already started; only the id, the slot and endTime
     * vary, and the cover points at the local test server.
     */
    private static AdMobItemBean ad(String adId, int slot, long endTime) {
        return new Gson().fromJson("{\"adId\": \"" + adId + "\", \"atype\": \"1\", \"location\": \"0\", \"actType\": \"1\","
                + " \"covers\": [{\"url\": \"http://127.0.0.1:8719/media/" + adId + ".png\"}], \"startTime\": 0,"
                + " \"endTime\": \"" + endTime + "\", \"position\": " + slot + ", \"showTime\": \"3\"}", AdMobItemBean.class);
    }

    @Test
    public void launchDropsExpiredAdsAndShowsNoAdWithoutItsImage() throws Exception {
        long now = System.currentTimeMillis();
        // One ad ended a second ago and one ends in an hour; both are in slot 2, the slot the
        // saved launch position selects.
        dao.insert(ad("gone", 2, now - 1000));
        dao.insert(ad("later", 2, now + 3600000));
        SharedPrefUtil.saveString(app, "AD_LAUNCH_POSITION", "2");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No wait is used here: the expired row must already be gone when setup returns.
        assertEquals(1, dao.queryBuilder().count());
        assertEquals("later", dao.queryBuilder().unique().getAdId());
        // The active ad's image was never cached: no ad screen, and the miss is logged.
        assertNull(splash.findViewById(R.id.mobview));
        // The miss is reported under the surviving ad's id, with rcode "1".
        assertTrue(await(() -> logged("adapi/log/show", "\"later\",\"location\":\"0\",\"rcode\":\"1\"")));
    }

    /** A store ad's tap goes to the store: "2" by the landing page's query, "4" by its address with the device's ad id. */
    @Test
    public void storeAdsOpenTheStore() {
        // The device ad id that the type "4" case puts in place of {DEVICE_ID}.
        SharedPrefUtil.saveString(app, "ADID_LOCAL_KEY", "ad-77");
        // Each row holds an actType, a landing URL and the expected data of the started VIEW
        // intent. With "2" the web link becomes a market: link with the same query; with "4" the
        // address is kept and its placeholder is filled.
        String[][] cases = {{"2", "https://play.google.com/store/apps/details?id=com.partner&referrer=snap", "market://details?id=com.partner&referrer=snap"},
                {"4", "https://play.google.com/store/apps/details?id=com.partner&gaid={DEVICE_ID}", "https://play.google.com/store/apps/details?id=com.partner&gaid=ad-77"}};
        for (String[] c : cases) {
            // Long.MAX_VALUE keeps the ad from expiring. The ad reaches MainActivity as JSON in
            // the splash_ad extra.
            AdMobItemBean ad = ad("store" + c[0], 1, Long.MAX_VALUE);
            ad.setActType(c[0]);
            ad.setLandingUrl(c[1]);
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("splash_ad", new Gson().toJson(ad))).setup();
            Intent store = null;
            // Draining the whole queue keeps the last VIEW intent and also empties the queue for
            // the next case.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) store = next;
            }
            assertEquals(c[2], store.getDataString());
        }
    }
}
