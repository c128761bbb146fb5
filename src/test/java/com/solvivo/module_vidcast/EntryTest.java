/*
 * Checks the launch paths other than the launcher: the entrance screens, deep links handled by
 * SchemeRecieveActivity, an install referrer carrying a deferred link, a push notification click,
 * and push token registration. It reuses HomeTest's helpers for the application, polling, request
 * logs and route setup. The event bus is reset before every test so that screens from earlier
 * tests do not react. Results are read from Robolectric's queues of started activities and
 * services and from the server's request log.
 */
package com.solvivo.module_vidcast;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.receiver.NotificationReceiver;
import com.solvivo.module_vidcast.deeplink.SchemeRecieveActivity;
import com.solvivo.module_vidcast.entrance.EntranceActivity;
import com.solvivo.module_vidcast.entrance.EntranceAdActivity;
import com.solvivo.module_vidcast.setting.LanguageSelectActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.solvivo.module_vidcast.HomeTest.app;
import static com.solvivo.module_vidcast.HomeTest.await;
import static com.solvivo.module_vidcast.HomeTest.ensureRoute;
import static com.solvivo.module_vidcast.HomeTest.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other launch screens, deep links and a push click. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    @Before
    public void freshBus() throws Exception {
        HomeTest.resetBus();
    }

    @Test
    public void entranceScreensOpenLanguageChoiceThenHome() {
        Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // 1.5 s of looper time lets any delayed step of the entrance screen run; with
        // first_install at its default, that screen opens the language choice.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(LanguageSelectActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // Once first_install is false, the ad entrance goes home instead.
        SharedPrefUtil.saveBoolean(app(), "first_install", false);
        Robolectric.buildActivity(EntranceAdActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Intents started before MainActivity are skipped until it is found; the assert below
        // fails if the queue runs out first.
        while (next != null && !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static SchemeRecieveActivity open(String link) {
        // setClass sends the VIEW intent straight to SchemeRecieveActivity with the link as its
        // data, without matching intent filters.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app(), SchemeRecieveActivity.class);
        return Robolectric.buildActivity(SchemeRecieveActivity.class, view).setup().get();
    }

    @Test
    public void deepLinkHostsRoute() throws Exception {
        // The user-home route may not be registered in this build, so a plain activity route is
        // added for it.
        ensureRoute("/Snapmodule_vidcast_user/UserHomeActivity");
        // Each handled link finishes the screen and starts one intent, which is read next from the
        // queue.
        assertTrue(open("snap://homepage").isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        assertTrue(open("snap://userhome?uid=p9&utype=1").isFinishing());
        assertEquals("p9", shadowOf(app()).getNextStartedActivity().getStringExtra("authorId"));

        assertTrue(open("snap://advertise?uuid=ad5&atype=2").isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The advertise link also reports its uuid as tid to registerbefore/read; the test waits
        // for that request.
        await(() -> requests("log/user/registerbefore/read").toString().contains("tid=ad5"));

        // Without a utype, or an article's atype, the link opens nothing.
        assertTrue(open("snap://userhome?uid=p9").isFinishing());
        assertTrue(open("snap://article?uuid=v1").isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // An unknown host is left to the user: the screen stays open.
        assertFalse(open("snap://elsewhere").isFinishing());
    }

    /** The Play Store's part: its referrer service answers with a campaign whose content is a deep link. */
    @Test
    public void installReferrerFollowsTheDeferredLink() throws Exception {
        // The deferred link's query is Base64-encoded without line breaks, then URL-encoded as the
        // utm_content of the referrer string.
        String content = Base64.encodeToString("uuid=ref1&atype=2".getBytes("UTF-8"), Base64.NO_WRAP);
        final Bundle answer = new Bundle();
        answer.putString("install_referrer", "utm_source=advertise&utm_medium=cpc&utm_campaign=spring&utm_content=" + Uri.encode(content));
        ComponentName play = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The referrer service is made to exist: a package is installed, a service entry is added
        // with the bind action's intent filter, and binding is wired to a local Stub.
        PackageInfo store = new PackageInfo();
        store.packageName = play.getPackageName();
        store.versionCode = 80837300;
        shadowOf(app().getPackageManager()).installPackage(store);
        ServiceInfo service = new ServiceInfo();
        service.packageName = play.getPackageName();
        service.name = play.getClassName();
        shadowOf(app().getPackageManager()).addOrUpdateService(service);
        shadowOf(app().getPackageManager()).addIntentFilterForService(play, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Binding to that component with the bind action yields this Stub, whose only answer is
        // the prepared bundle.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(play), play,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle getInstallReferrer(Bundle request) {
                        return answer;
                    }
                });

        // Building the home screen triggers the referrer read; the deferred link's uuid then
        // appears as tid in registerbefore/read.
        HomeTest.home(new Intent(app(), MainActivity.class));
        await(() -> requests("log/user/registerbefore/read").toString().contains("tid=ref1"));
        // The full referrer string goes to log/install, the campaign goes to log/install/first,
        // and firstin is false afterwards.
        assertTrue(requests("log/install").toString().contains("utm_campaign=spring"));
        assertTrue(requests("log/install/first").toString().contains("campaign=spring"));
        assertFalse(SharedPrefUtil.getBoolean(app(), "firstin", true));
    }

    @Test
    public void pushClickOpensTheVideoDetail() {
        // The route for atype "8" is added if it is absent.
        ensureRoute("/Snapmodule_vidcast_list/VidCastDetailActivity");
        Intent click = new Intent(app(), NotificationReceiver.class)
                .putExtra("atype", "8").putExtra("tid", "u42").putExtra("order", "7");
        // onReceive is called directly with the extras a notification click would carry.
        new NotificationReceiver().onReceive(app(), click);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals("detailpush", detail.getStringExtra("comefrom"));
        // The intent is started from a receiver's context, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The item is also saved as JSON under jsodetail, with the push's tid as its uuid.
        assertTrue(SharedPrefUtil.getString(app(), "jsodetail", "").contains("\"uuid\":\"u42\""));

        // A push without atype takes the default route, the PGC detail.
        ensureRoute("/pgc/activity/detail");
        // This push has no atype; on its default route the marker is read from the "from" extra,
        // not "comefrom".
        new NotificationReceiver().onReceive(app(), new Intent(app(), NotificationReceiver.class).putExtra("tid", "u43").putExtra("order", "8"));
        assertEquals("detailpush", shadowOf(app()).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void pushTokenIsReportedOnceWithTheDevice() throws Exception {
        // A uid is saved before home is built; the home screen then starts the registration
        // service.
        SharedPrefUtil.saveString(app(), "uid", "u-registered");
        HomeTest.home(new Intent(app(), MainActivity.class));
        Intent registration = shadowOf(app()).getNextStartedService();
        // Other started services are skipped until one whose class name ends in
        // RegistrationIntentService. A service with a null component is passed over.
        while (registration != null && (registration.getComponent() == null || !registration.getComponent().getClassName().endsWith("RegistrationIntentService"))) {
            registration = shadowOf(app()).getNextStartedService();
        }
        // Robolectric queues started services without running them, so this one is created and its
        // intent handled by hand.
        Robolectric.buildIntentService(com.solvivo.lib_push.RegistrationIntentService.class, registration).create().handleIntent();
        String token = SharedPrefUtil.getString(app(), "gcmtoken", "");
        // gcmid_already_set turns true once the token has been sent with the device info.
        await(() -> SharedPrefUtil.getBoolean(app(), "gcmid_already_set", false));
        assertTrue(requests("device/setinfo").toString().contains(token));
        // The push service's stand-in holds the home's saved topics for that token.
        java.lang.reflect.Field topics = com.google.android.gms.gcm.GcmPubSub.class.getDeclaredField("topics");
        // The subscriptions are read by reflection from a private topics map, keyed by token.
        topics.setAccessible(true);
        java.util.Set<?> subscribed = (java.util.Set<?>) ((java.util.Map<?, ?>) topics.get(com.google.android.gms.gcm.GcmPubSub.getInstance(app()))).get(token);
        org.json.JSONArray tags = new org.json.JSONArray(SharedPrefUtil.getString(app(), "gcm", ""));
        // The two saved tags must be subscribed in the same order, each as "/topics/" plus the
        // tag.
        assertEquals(2, tags.length());
        assertEquals(java.util.Arrays.asList("/topics/" + tags.get(0), "/topics/" + tags.get(1)), new java.util.ArrayList<>(subscribed));
    }
}
