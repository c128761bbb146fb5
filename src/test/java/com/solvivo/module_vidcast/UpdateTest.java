/*
 * Tests of the update offer on the home screen, driven by editing the shared stub server's
 * "update" data. Before each test the target version is set to 9.0.0, and the original data is put
 * back afterwards because every test class reuses the same server. Accepting the offer starts
 * DownloadApkService, which downloads the APK, checks it and starts an install view through the
 * app's FileProvider. A forced offer that is declined closes the main screen. An offer of type 1
 * only raises a dot and shows no dialog.
 */
package com.solvivo.module_vidcast;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.update.DownloadApkService;
import com.solvivo.lib_common.widget.UpdateDialog;
import com.solvivo.lib_social.MoreMenuTest;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.solvivo.module_vidcast.HomeTest.app;
import static com.solvivo.module_vidcast.HomeTest.await;
import static com.solvivo.module_vidcast.HomeTest.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update offer on the home screen, the APK download, its MD5 check and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Holds an untouched copy of the server's update data, restored after each test.
     */
    private JsonObject offer;

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    @Before
    public void newerVersionOnServer() throws Exception {
        HomeTest.resetBus();
        // deepCopy is needed because the edits below and in the tests change the same object the
        // server serves. A plain reference would pick up those edits, and restore() would then put
        // the edited data back.
        offer = StartTest.server().data().getAsJsonObject("update").deepCopy();
        // Every test here expects an offer to follow from this target version of 9.0.0.
        StartTest.server().data().getAsJsonObject("update").getAsJsonObject("targetVersion").addProperty("version", "9.0.0");
    }

    @After
    public void restore() {
        // Replaces the whole update object, which undoes both the version change and any
        // upgradeType a test set.
        StartTest.server().data().add("update", offer);
    }

    private static UpdateDialog offered(MainActivity main) throws Exception {
        // The offer is loaded asynchronously, so this polls until the latest dialog shown is an
        // UpdateDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptedUpdateIsCheckedAndInstalled() throws Exception {
        offered(HomeTest.home(new Intent(app(), MainActivity.class))).findViewById(R.id.update_positive).performClick();
        // The started-service queue may hold other services first, so this loop takes entries
        // until it reaches DownloadApkService's intent.
        Intent download = shadowOf(app()).getNextStartedService();
        while (download.getComponent() == null || !download.getComponent().getClassName().equals(DownloadApkService.class.getName())) {
            download = shadowOf(app()).getNextStartedService();
        }
        // Downloaded from the server by FileDownloader; its MD5 matches, so it is installed.
        MoreMenuTest.playDownloadServiceHost(new File(app().getExternalCacheDir(), "downloads").getPath());
        // Delivers the download intent as the service's first start, with flags 0 and startId 1.
        Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        // A one-element array lets the lambda below keep the intent it finds.
        Intent[] install = new Intent[1];
        await(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Activities that are not the install view are skipped as they are taken from the
            // queue.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.solvivo.module_vidcast.fileprovider", install[0].getData().getAuthority());
        // The service starts the install from a non-activity context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((install[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        await(() -> requests("app/upgrade/sysfeedback").toString().contains("=1"));
        // This is checked without waiting, so the feedback request with "=2" must already be
        // recorded by the time the sysfeedback request has been.
        assertTrue(requests("app/upgrade/feedback").toString().contains("=2"));
    }

    @Test
    public void forcedUpdateDeclinedClosesTheApp() throws Exception {
        // upgradeType 4 is the value these tests treat as a forced update.
        StartTest.server().data().getAsJsonObject("update").addProperty("upgradeType", 4);
        MainActivity main = HomeTest.home(new Intent(app(), MainActivity.class));
        offered(main).findViewById(R.id.update_negative).performClick();
        assertTrue(main.isFinishing());
        await(() -> requests("app/upgrade/feedback").toString().contains("=1"));
        // Declining the forced update leaves show_update_dialog set to true.
        assertTrue(SharedPrefUtil.getBoolean(app(), "show_update_dialog", false));
    }

    @Test
    public void notifyOnlyUpdateRaisesTheDotWithoutDialog() throws Exception {
        // upgradeType 1 is the value these tests treat as notify-only.
        StartTest.server().data().getAsJsonObject("update").addProperty("upgradeType", 1);
        HomeTest.home(new Intent(app(), MainActivity.class));
        await(() -> SharedPrefUtil.getBoolean(app(), "show_update_dot", false));
        // This also passes when no dialog was shown at all, because null is not an instance of
        // UpdateDialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof UpdateDialog));
    }
}
