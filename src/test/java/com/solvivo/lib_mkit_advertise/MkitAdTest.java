/*
 * Robolectric tests for the third-party ad layer. They seed the ad cache with MkitAdItemBean rows,
 * ask MkitAdHelper, AdAdapterWrapper or InterstitialAdLoader for ads, and check the result through
 * views and through the ad log requests the stub server recorded. The server is started once per
 * class. Each test starts and ends with empty ad item and channel config tables, so stored
 * placements never carry over between tests. logged and count scan the server's recorded request
 * lines for a log path and an adId, and slow loads are waited on with await.
 */
package com.solvivo.lib_mkit_advertise;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.DaoSession;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.lib_mkit_advertise.banner_ad.MkitAdBannerViewHolder;
import com.solvivo.lib_mkit_advertise.interstitial.InterstitialAdLoader;
import com.solvivo.lib_mkit_advertise.native_ad.MkitAdNativeViewHolder;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solvivo.module_splash_ad.LaunchAdTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Third-party ads placed by the server's configuration, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MkitAdTest {
    /**
     * Each test gets its own Robolectric application, so this is read per test instance rather
     * than kept in a static.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        // Gives the app a server to fetch placements from and to send the ad logs that the
        // assertions read.
        StartTest.startServer();
    }

    @Before
    public void clean() {
        // Both ad tables live in the process-wide database, so rows stored by another test would
        // otherwise change which ads get picked.
        DaoSession session = DBHelper.getDaoSession(app);
        session.getMkitAdItemBeanDao().deleteAll();
        session.getMkitAdChannelConfigDao().deleteAll();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
    }

    @After
    public void reset() {
        // Cleaning again afterwards keeps ads stored here out of other test classes that share the
        // process.
        clean();
    }

    /** Whether the server got the ad log at path for adId, its ad result holding extra. */
    static boolean logged(String path, String adId, String extra) {
        // Each recorded request is one string starting with method and path. The trailing space in
        // the prefix keeps "show" from also matching a longer path that starts with it.
        for (String request : StartTest.server().requests()) {
            // The adId is matched as the literal JSON pair with its closing quote, so b6 does not
            // match b61. extra is any other substring, and an empty extra matches any request.
            if (request.startsWith("POST /adapi/log/" + path + " ") && request.contains("\"adId\":\"" + adId + "\"")
                    && request.contains(extra)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an ad item for channel 900 with the fields the tests vary: location, style, source,
     * showRate, useScore and score. The key is derived from the id, and the other fields are
     * fixed.
     */
    private static MkitAdItemBean ad(String adId, int location, int style, int source, int showRate, int useScore, int score) {
        return new MkitAdItemBean(null, adId, "key-" + adId, location, "900", style, 1, source, showRate, 1, useScore, score, "");
    }

    private void store(MkitAdItemBean... ads) {
        new MkitAdCache(app).insertOrRelaceAd(new ArrayList<>(Arrays.asList(ads)));
    }

    @Test
    public void homeFetchesPlacementsAndExitDialogShowsBanner() throws Exception {
        // setup() takes the activity through resume, and that starts the home screen's placement
        // fetch from the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MkitAdCache cache = new MkitAdCache(app);
        // Placement 6 showing up in the cache means the fetch has stored its results. The feed
        // config for location 1 on channel 900 is read only after that.
        assertTrue(await(() -> !cache.queryAdWithLocation(6, "").isEmpty()));
        MkitAdChannelConfig feed = cache.queryAdChannelConfigByLocationAndChannel(1, "900");
        // The server's feed config: the first ad after 3 data rows, then one every 4 rows.
        assertEquals(3, feed.getStartPos());
        assertEquals(4, feed.getStep());

        // Back on the home screen opens the exit dialog. Its ad container is filled by the
        // location 6 banner b6.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final LinearLayout container = dialog.findViewById(R.id.ad_container);
        // The banner loads asynchronously. One visible child means it was both added and shown.
        assertTrue(await(() -> container.getChildCount() == 1 && container.getVisibility() == View.VISIBLE));
        container.getChildAt(0).performClick();
        // A single banner leaves the full trail of separate log posts: the request with its
        // location, then loaded, shown and clicked.
        assertTrue(await(() -> logged("reqAd", "b6", "\"location\":\"6\"") && logged("adloaded", "b6", "")
                && logged("show", "b6", "") && logged("click", "b6", "")));
    }

    @Test
    public void wrappedListPlacesAdsByChannelConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) items.add("item" + i);
        BaseRVAdapter<String, BaseViewHolder> inner = new BaseRVAdapter<String, BaseViewHolder>(activity, items) {
            @Override
            protected int getLayoutResId(int position) {
                return android.R.layout.simple_list_item_1;
            }
        };
        AdAdapterWrapper<String, BaseViewHolder> wrapper = new AdAdapterWrapper<>(activity, inner);
        // No stored config: no ad rows.
        wrapper.setChannelConfig(new MkitAdCache(app).queryAdChannelConfigByLocationAndChannel(1, "900"));
        // Without a config the wrapper adds no rows, so 10 data rows make 10 items.
        assertEquals(10, wrapper.getItemCount());

        MkitAdChannelConfig config = new MkitAdChannelConfig();
        config.setLocId(1);
        config.setStartPos(3);
        config.setStep(4);
        // maxShow 3 is not what limits ads here. The 10 data rows run out before a third ad.
        config.setMaxShow(3);
        wrapper.setChannelConfig(config);
        // Ads after 3 and after 7 data rows; a third would need 11.
        assertEquals(12, wrapper.getItemCount());
        List<Integer> adRows = new ArrayList<>();
        for (int p = 0; p < wrapper.getItemCount(); p++) {
            if (wrapper.getItemViewType(p) == AdAdapterWrapper.AD_VIEW_TYPE) adRows.add(p);
        }
        // Positions count ad rows too. Data 0 to 2 fill 0 to 2, the ad takes 3, data 3 to 6 fill 4
        // to 7, the second ad takes 8, and data 7 to 9 fill 9 to 11.
        assertEquals(Arrays.asList(3, 8), adRows);
        // toWrappedPosition maps a wrapper position back to a data index. Position 4 is data 3
        // after one ad, 9 is data 7 after two ads, and 11 is data 9.
        assertEquals(3, wrapper.toWrappedPosition(4));
        assertEquals(7, wrapper.toWrappedPosition(9));
        assertEquals(9, wrapper.toWrappedPosition(11));

        // removeAt takes a wrapper position and removes the data row behind it from the list the
        // inner adapter shares. Position 4 is item3.
        wrapper.removeAt(4);
        assertEquals(9, items.size());
        assertTrue(!items.contains("item3"));

        // The ad row gets its own holder with the ad container.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The ad view type is built by the wrapper itself, not by the inner adapter's layout.
        RecyclerView.ViewHolder holder = wrapper.onCreateViewHolder(list, AdAdapterWrapper.AD_VIEW_TYPE);
        assertTrue(holder.itemView.findViewById(R.id.ll_container) instanceof LinearLayout);
    }

    @Test
    public void weightedPickHonoursShowRateAndScores() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = new LinearLayout(activity);

        // With showRate 0 this ad is never chosen: no holder comes back, and the end of the test
        // checks that it was never requested.
        store(ad("off", 1, 1, 3, 0, 0, 1));
        assertNull(MkitAdHelper.getAdViewHolder(root, activity, 1, "", ""));

        // With scores in use, one item without a score stops the whole placement.
        store(ad("s1", 1, 1, 3, 100, 1, 5), ad("s0", 1, 1, 3, 100, 1, 0));
        // s1 is blocked along with s0, and the final asserts confirm it was never requested.
        assertNull(MkitAdHelper.getAdViewHolder(root, activity, 1, "", ""));

        // Scores weight the pick: over many picks both show, the heavier one far more often.
        store(ad("light", 1, 1, 3, 100, 1, 1), ad("heavy", 1, 1, 3, 100, 1, 9));
        // With weights 1 and 9, 100 picks give about 10 and 90 on average. The asserts accept any
        // split where heavy is more than three times light and light is above zero.
        for (int i = 0; i < 100; i++) {
            MkitAdHelper.getAdViewHolder(root, activity, 1, "", "");
        }
        // Each pick sends one reqAd log asynchronously. Waiting until all 100 have arrived makes
        // the counts final before they are compared.
        assertTrue(await(() -> count("reqAd", "heavy") + count("reqAd", "light") == 100));
        assertTrue(count("reqAd", "heavy") > 3 * count("reqAd", "light"));
        assertTrue(count("reqAd", "light") > 0);
        assertTrue(count("reqAd", "off") == 0 && count("reqAd", "s1") == 0);
    }

    /**
     * Unlike logged, this counts every matching log request and takes no extra filter.
     */
    private static int count(String path, String adId) {
        int n = 0;
        for (String request : StartTest.server().requests()) {
            if (request.startsWith("POST /adapi/log/" + path + " ") && request.contains("\"adId\":\"" + adId + "\"")) n++;
        }
        return n;
    }

    /** Each showAd call shows one ad: a cached one at once, else its own when it has loaded. */
    @Test
    public void interstitialShowsOncePerCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // A dynamic proxy stands in for the listener, so only completeShow needs handling. It
        // records each shown ad's id in order.
        MkitAdHelper.MkitAdStatusListener listener = (MkitAdHelper.MkitAdStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MkitAdHelper.MkitAdStatusListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("completeShow")) shown.add(((MkitAdItemBean) args[0]).getAdId());
                    return null;
                });
        MkitAdItemBean first = ad("ia", 5, 3, 2, 100, 0, 1), cached = ad("ib", 5, 3, 2, 100, 0, 1);
        // Preloading ib and idling the looper puts it in the loader's cache before any show call.
        InterstitialAdLoader.preloadAd(activity, listener, cached);
        ShadowLooper.idleMainLooper();
        // A call for an ad still to load, then one for a cached ad before the first has loaded.
        InterstitialAdLoader.showAd(activity, listener, first);
        InterstitialAdLoader.showAd(activity, listener, cached);
        ShadowLooper.idleMainLooper();
        // ib comes first because it was cached and shown at once. ia appears only after its own
        // load completes on the looper.
        assertEquals(Arrays.asList("ib", "ia"), shown);
        // Asked again, the ad already shown on load is not taken for a cached one.
        InterstitialAdLoader.showAd(activity, listener, first);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("ib", "ia", "ia"), shown);
    }

    @Test
    public void placementAndStyleChooseTheHolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = new LinearLayout(activity);

        store(ad("nat", 1, 1, 3, 100, 0, 1));
        // Location 1, style 1, source 3 yields a native holder.
        assertTrue(MkitAdHelper.getAdViewHolder(root, activity, 1, "", "") instanceof MkitAdNativeViewHolder);
        // The Adaiar ad fills the list row, and a tap on its button is a click.
        assertTrue(await(() -> root.getVisibility() == View.VISIBLE
                && root.findViewById(R.id.native_ad_call_to_action).hasOnClickListeners()));
        root.findViewById(R.id.native_ad_call_to_action).performClick();
        assertTrue(await(() -> logged("adloaded", "nat", "") && logged("show", "nat", "") && logged("click", "nat", "")));

        store(ad("ban", 3, 2, 2, 100, 0, 1));
        // Location 3, style 2, source 2 yields a banner holder.
        assertTrue(MkitAdHelper.getAdViewHolder(new LinearLayout(activity), activity, 3, "", "") instanceof MkitAdBannerViewHolder);

        // The detail pager's slot shows an interstitial whatever the style, and yields no holder.
        store(ad("pager", 5, 1, 2, 100, 0, 1));
        // A null root is accepted here because no holder is built for this slot.
        assertNull(MkitAdHelper.getAdViewHolder(null, activity, 5, "", ""));
        assertTrue(await(() -> logged("adloaded", "pager", "\"location\":\"5\"")));

        // Facebook ads wait for the Facebook app; once it is there, the load fails offline and is logged.
        store(ad("fb", 1, 1, 1, 100, 0, 1));
        // While the Facebook app is absent, the source 1 ad yields no holder.
        assertNull(MkitAdHelper.getAdViewHolder(root, activity, 1, "", ""));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = CheckUtils.packageFaceBook;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        // bindService for the advertising id service now fails under the shadow, so that lookup
        // ends at once instead of connecting.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        assertTrue(MkitAdHelper.getAdViewHolder(root, activity, 1, "", "") instanceof MkitAdNativeViewHolder);
        // The offline load failure is logged with an rcode starting with 20000.
        assertTrue(await(() -> logged("error", "fb", "\"rcode\":\"20000")));
    }
}
