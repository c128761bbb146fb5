/*
 * Robolectric tests that drive the settings screen: the language choice made through
 * LangChooseActivity, the push switch and how it reaches the server when the home screen opens,
 * and the privacy page's WebView. All test classes share one stub server. Each test starts from a
 * fresh bus, and Constants.CHANGE_PUSH is cleared afterwards. Server requests are sent
 * asynchronously, so the tests poll the recorded requests with HomeTest.await instead of checking
 * them at once.
 */
package com.solvivo.module_vidcast;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.module_vidcast.setting.LangChooseActivity;
import com.solvivo.module_vidcast.setting.PrivacyActivity;
import com.solvivo.module_vidcast.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.solvivo.module_vidcast.HomeTest.app;
import static com.solvivo.module_vidcast.HomeTest.await;
import static com.solvivo.module_vidcast.HomeTest.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, the language choice and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @BeforeClass
    public static void server() throws Exception {
        // startServer only starts a server when none exists yet, so every test class can call it
        // and they all share the one on port 8719.
        StartTest.startServer();
    }

    @Before
    public void freshBus() throws Exception {
        HomeTest.resetBus();
    }

    @After
    public void resetPushChange() {
        // CHANGE_PUSH is a static flag that outlives the test. Clearing it here keeps the next
        // test from starting with a pending push change, even when an assertion failed before the
        // home screen could consume it.
        Constants.CHANGE_PUSH = false;
    }

    @Test
    public void settingsChangeLanguageAndPushSwitch() throws Exception {
        SharedPrefUtil.saveString(app(), "uid", "u-settings");
        // The stored skin language "hi" is what the settings screen must pass on as the "lang"
        // extra checked below.
        LangUtils.saveSkinLang(app(), "hi");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs the work posted during setup, so the title has been set before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.setting), ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());

        settings.findViewById(R.id.rl_setting_lang).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivity();
        assertEquals("hi", choose.getStringExtra("lang"));
        // Builds the chooser from the exact intent the settings screen started, so it receives the
        // "lang" extra.
        LangChooseActivity lang = Robolectric.buildActivity(LangChooseActivity.class, choose).setup().get();
        lang.findViewById(R.id.rb_te).performClick();
        lang.findViewById(R.id.tv_done).performClick();
        assertTrue(lang.isFinishing());
        // A single choice of "te" sets both the skin language and the content language.
        assertEquals("te", LangUtils.getSkinLang(app()));
        assertEquals("te", LangUtils.getContentLang(app()));
        // The language change is reported asynchronously; this waits until the server has recorded
        // a setup/langmode request that carries applang=te.
        await(() -> requests("setup/langmode").toString().contains("applang=te"));

        // The switch is kept and sent when the home screen comes back.
        Switch push = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.sw_setting_push);
        // With no saved "pushswitch" value the switch opens checked, which matches the default of
        // true used on the next line.
        assertTrue(push.isChecked());
        push.performClick();
        // Unchecking the switch is stored at once under "pushswitch".
        assertFalse(SharedPrefUtil.getBoolean(app(), "pushswitch", true));
        HomeTest.home(new Intent(app(), MainActivity.class));
        // The change is sent only when the home screen comes back, as val=0 for the switch that
        // was turned off.
        await(() -> requests("setup/push").toString().contains("val=0"));
        // Once the change has been sent, the pending flag is cleared.
        assertFalse(Constants.CHANGE_PUSH);
    }

    @Test
    public void privacyPageLoadsItsUrl() {
        // The URL points at the stub server's port, but no real load happens: the shadow WebView
        // only records it.
        Intent intent = new Intent(app(), PrivacyActivity.class).putExtra("url", "http://127.0.0.1:8719/privacy");
        ActivityController<PrivacyActivity> privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup();
        WebView web = privacy.get().findViewById(R.id.web_privacy);
        assertEquals("http://127.0.0.1:8719/privacy", shadowOf(web).getLastLoadedUrl());
        // The back icon finishes the privacy screen.
        privacy.get().findViewById(R.id.iv_back).performClick();
        assertTrue(privacy.get().isFinishing());
    }
}
