/*
 * Prints, rather than asserts, what the launch screens show. Each run launches the app's launcher
 * entry through StartTest, builds every activity that gets started, and runs its main looper for
 * two seconds of screen time with real waits between steps. It then collects the visible texts of
 * the window. The first-install run walks the language screen, tapping a language first with the
 * privacy box unchecked and then with it checked; the later-launch run saves first_install as
 * false before launching.
 */
package com.solvivo.module_vidcast;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: boots the app in Robolectric as a device would (Application from the
 * manifest, the launcher activity, the stub server on the port the app's setting names) and
 * prints what each screen shows, for a first install and for a later launch.
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        StartTest.startServer();
    }

    @Test
    public void firstInstall() {
        System.out.println("== First install: launcher SplashActivity");
        // launch returns the intent for the screen the launcher starts next, and show builds that
        // screen in turn.
        Intent next = StartTest.launch(RuntimeEnvironment.getApplication());
        Activity select = show(next);
        RecyclerView languages = select.findViewById(R.id.language_list);
        // Measuring with 0 (an unspecified spec) and laying out on a 1080x1920 frame makes the
        // RecyclerView create its rows, so child 0 exists to be tapped.
        languages.measure(0, 0);
        languages.layout(0, 0, 1080, 1920);
        languages.getChildAt(0).performClick();
        // With the box unchecked, the tap shows a toast instead of moving on; the text of the
        // latest toast is printed.
        System.out.println("   tap on the first language, privacy box unchecked: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        ((CheckBox) select.findViewById(R.id.cb_privacy)).setChecked(true);
        languages.getChildAt(0).performClick();
        System.out.println("   privacy box checked, tap on the first language:");
        // With the box checked, the tap starts the next screen, which is read from the
        // application's queue and shown.
        show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterLaunch() {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        System.out.println("== Later launch: launcher SplashActivity");
        show(StartTest.launch(RuntimeEnvironment.getApplication()));
    }

    private static Activity show(Intent intent) {
        // The class to build is taken from the intent's component, so any next screen can be shown
        // by the same code.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // Two seconds of the screen's time, with real time beside it for the server's answers to come in.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("-> " + activity.getClass().getSimpleName() + " shows: " + texts);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Unchecked cast: the component is taken to name an Activity. A class that is not
            // found becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree, so only texts on screen are
        // collected, in depth-first order. Empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
