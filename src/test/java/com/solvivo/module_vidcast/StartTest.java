/*
 * Robolectric tests of the launch path. The splash screen routes a first install to language
 * selection and any later launch straight to the main screen. Language selection refuses a pick
 * until the privacy box is checked. Each launch also advances the launch-ad slot stored in
 * preferences. The class also holds the shared stub server that the other test classes start
 * through startServer and read through server().
 */
package com.solvivo.module_vidcast;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.module_vidcast.entrance.SplashActivity;
import com.solvivo.module_vidcast.setting.LanguageSelectActivity;
import com.solvivo.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the launcher, as the manifest joins the app's classes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Static, so one server serves every test class in the same JVM; it stays null until the first
     * startServer call.
     */
    private static StubServer server;

    /** The stub server, on the port the app's server setting names, for the whole test run. */
    @BeforeClass
    public static synchronized void startServer() throws Exception {
        // The null check makes repeated calls from each class's @BeforeClass reuse the running
        // server. synchronized keeps two concurrent callers from both starting a server on the
        // same port.
        if (server == null) server = StubServer.start(8719);
    }

    /** The running stub server, for what it recorded. */
    public static StubServer server() {
        // Returns null if startServer has not run yet.
        return server;
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the splash until it has opened the next screen; returns that screen's intent. */
    static Intent launch(Application app) {
        // setup() takes the splash screen through create, start and resume.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock 2.5 s ahead so the splash screen's delayed step runs. If
        // the splash waits longer than that, the isFinishing assertion below fails.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        // Takes the next activity started through the application; this is null if the splash
        // started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstInstallChoosesLanguageThenOpensMain() {
        // No first_install value is stored in this test, so it reads as true and the splash routes
        // to language selection.
        Intent next = launch(app());
        assertEquals(LanguageSelectActivity.class.getName(), next.getComponent().getClassName());

        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, next).setup().get();
        RecyclerView list = select.findViewById(R.id.language_list);
        // A RecyclerView creates no child views until it is measured and laid out; the 1080x1920
        // bounds give room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Unchecked privacy box: the tap is refused with a toast and nothing opens.
        list.getChildAt(0).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A refused pick leaves first_install untouched.
        assertTrue(SharedPrefUtil.getBoolean(app(), "first_install", true));

        ((CheckBox) select.findViewById(R.id.cb_privacy)).setChecked(true);
        list.getChildAt(0).performClick();
        // An accepted pick clears first_install, so the next launch goes straight to the main
        // screen.
        assertFalse(SharedPrefUtil.getBoolean(app(), "first_install", true));
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(select.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Checks that the main screen filled its container with a fragment during setup.
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    @Test
    public void laterLaunchOpensMain() {
        // Marks the install as already done, so the splash skips language selection.
        SharedPrefUtil.saveBoolean(app(), "first_install", false);
        Intent next = launch(app());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchAdSlotRotates() {
        SharedPrefUtil.saveBoolean(app(), "first_install", false);
        // Stores the last slot, LAUNCHE_AD_COUNT, so the next launch has to wrap around to slot 1.
        SharedPrefUtil.saveString(app(), "AD_LAUNCH_POSITION", String.valueOf(Constants.LAUNCHE_AD_COUNT));
        launch(app());
        assertEquals("1", SharedPrefUtil.getString(app(), "AD_LAUNCH_POSITION", ""));
        launch(app());
        // The second launch moves to slot 2. With only one slot it wraps back to 1. For a count of
        // 3, the slots go 3, then 1, then 2.
        assertEquals(Constants.LAUNCHE_AD_COUNT > 1 ? "2" : "1", SharedPrefUtil.getString(app(), "AD_LAUNCH_POSITION", ""));
    }

    @Test
    public void firstLaunchPicksSlotInRange() {
        launch(app());
        // No slot was stored before this launch, so the splash picked one itself. The default "0"
        // only applies if the splash stored nothing, and it fails the range check.
        int next = Integer.parseInt(SharedPrefUtil.getString(app(), "AD_LAUNCH_POSITION", "0"));
        assertTrue(next >= 1 && next <= Constants.LAUNCHE_AD_COUNT);
    }
}
