/*
 * Robolectric tests of the post actions behind the more menu: report, download and WhatsApp share,
 * each run on one post parsed from the POST JSON. Before each test the host activity is built
 * fresh, the downloaded v1.mp4 is deleted and stored article counts are cleared, so counts start
 * at zero. Downloads go through FileDownloader against the stub server, which works only after
 * playDownloadServiceHost binds the downloader's services in this process. Results are read from
 * server requests (count and last match GET lines by path), the article state table, RxBus events,
 * toasts, dialogs and started intents.
 */
package com.solvivo.lib_social;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_social.share.ShareConstants;
import com.solvivo.lib_social.vidcast.MoreMenuPopup;
import com.solvivo.lib_social.vidcast.more.IMkitMoreMenu;
import com.solvivo.lib_social.vidcast.more.MoreMenuList;
import com.solvivo.lib_social.vidcast.more.menu.DownloadAction;
import com.solvivo.lib_social.vidcast.more.menu.ShareAction;
import com.solvivo.module_vidcast.HomeTest;
import com.solvivo.module_vidcast.StartTest;
import com.solvivo.module_vidcast_social.ReportActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The more menu (report), the download and the WhatsApp video share. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
    /**
     * The watermark url points at the stub server's media path, so download and share fetch v1.mp4
     * from there.
     */
    private static final String POST = "{\"uuid\":\"v1\",\"atype\":8,\"cid\":\"900\",\"sourceId\":2,\"strategyId\":1,"
            + "\"watermarkUrl\":\"http://127.0.0.1:8719/media/v1.mp4\",\"author\":{\"pid\":\"p1001\"}}";
    private Activity host;
    private UgcBean post;

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        post = new Gson().fromJson(POST, UgcBean.class);
        // A leftover file would send the download tests down the already-downloaded path, so it is
        // removed first.
        new File(Constants.VIDEO_DOWNLOAD_PATH, "v1.mp4").delete();
        // Counts kept by earlier tests (the database lives as long as the process) would add up.
        DBHelper.getDaoSession(host).getArticleStateBeanDao().deleteAll();
    }

    @Test
    public void reportFromMoreMenuReachesServer() throws Exception {
        FrameLayout root = new FrameLayout(host);
        RelativeLayout overlay = new RelativeLayout(host);
        RelativeLayout content = new RelativeLayout(host);
        root.addView(content);
        root.addView(overlay);
        host.setContentView(root);
        // The overlay sits above content in the frame, and the popup draws its menu into the
        // overlay.
        MoreMenuPopup popup = new MoreMenuPopup(host, overlay, 4, content);
        popup.bind(post);
        popup.show();

        RecyclerView menus = overlay.findViewById(R.id.rv_more_menu);
        // Robolectric runs no layout pass here, so the list is measured and laid out by hand; its
        // rows exist only after that.
        menus.measure(0, 0);
        menus.layout(0, 0, 1080, 400);
        assertEquals(host.getString(R.string.report), ((TextView) menus.getChildAt(1).findViewById(R.id.more_menu_text)).getText());
        menus.getChildAt(1).performClick();
        // Choosing an entry closes the popup and empties the overlay.
        assertEquals(0, overlay.getChildCount());

        // The report screen is started through the application, so its intent is read there rather
        // than from the host.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        screen.findViewById(R.id.tv_report_submit).performClick();
        // Submitting with no reason picked shows a toast, and the screen stays open.
        assertEquals(screen.getString(R.string.report_choose_reason), ShadowToast.getTextOfLatestToast());

        ((RadioGroup) screen.findViewById(R.id.rg_report_reason)).check(2);
        ((EditText) screen.findViewById(R.id.et_report_desc)).setText("copied video");
        screen.findViewById(R.id.tv_report_submit).performClick();
        // The screen finishes once the report has been sent.
        LoginTest.waitFor(() -> screen.isFinishing());
        String reports = HomeTest.records("reports");
        // The server keeps reports as records, and they must hold the post id, the text and reason
        // 2.
        assertTrue(reports, reports.contains("\"tid\":\"v1\"") && reports.contains("copied video") && reports.contains("\"val\":\"2\""));
    }

    /** Which entries the menu offers: WhatsApp link share if installed, delete only for one's own post. */
    @Test
    public void menuEntriesFollowLoginOwnershipAndWhatsApp() {
        // The expected lists are the resource entry names of each menu's text. WhatsApp is not
        // installed yet, so no share_link appears in these three.
        assertEquals("[more, report, gif_dislike]", names(new MoreMenuList(host, false, false)));
        assertEquals("[more, delete]", names(new MoreMenuList(host, true, true)));
        assertEquals("[more]", names(new MoreMenuList(host, true, false)));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = ShareConstants.WHATSAPP_PACKAGE;
        shadowOf(host.getPackageManager()).installPackage(whatsApp);
        // Once WhatsApp is installed, share_link heads the list.
        assertEquals("[share_link, more, report]", names(new MoreMenuList(host, false, true)));
    }

    @Test
    public void downloadSavesTheVideoOnceAndASecondTapFindsIt() throws Exception {
        playDownloadServiceHost(Constants.VIDEO_DOWNLOAD_PATH);
        final List<String> events = new ArrayList<>();
        // The subscription is made before the action so the count event posted during the download
        // is caught.
        RxBus.getInstance().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent e) {
                events.add(e.getKey() + "@" + e.getType());
            }
        });
        // Action 3 starts the download behind a progress dialog that is showing at once.
        new DownloadAction(host).getAction(3).action(post);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final File file = new File(Constants.VIDEO_DOWNLOAD_PATH, "v1.mp4");
        // The dialog closes when the download has ended.
        LoginTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertTrue(file.length() > 0);
        assertEquals(1, VidcastDbUtils.queryArticleState(host, "v1").downCount);
        assertTrue(events.toString(), events.contains("vid_video_download_count@3"));
        // The success feedback is a separate request, so it is waited for on its own.
        LoginTest.waitFor(() -> count("/log/resource/download/feedback/succ") == 1);
        assertEquals(1, count("/log/resource/download/feedback/succ"));

        // Media requests so far. The second tap must add none.
        int downloads = count("/media/v1.mp4");
        new DownloadAction(host).getAction(3).action(post);
        // The file is already there, so the second tap only says so and does not count another
        // download.
        assertEquals(host.getString(R.string.has_been_download), ShadowToast.getTextOfLatestToast());
        assertEquals(downloads, count("/media/v1.mp4"));
        assertEquals(1, VidcastDbUtils.queryArticleState(host, "v1").downCount);
    }

    @Test
    public void failedDownloadClosesItsDialog() throws Exception {
        playDownloadServiceHost(Constants.VIDEO_DOWNLOAD_PATH);
        // The stub server has no file at this path, so the download fails.
        post.setWatermarkUrl("http://127.0.0.1:8719/media/missing.mp4");
        // Fail feedback from other tests stays in the server's log, so only an increase counts.
        int fails = count("/log/resource/download/feedback/fail");
        new DownloadAction(host).getAction(3).action(post);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LoginTest.waitFor(() -> count("/log/resource/download/feedback/fail") > fails);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A url without http(s) is a file on the phone: it is copied, not downloaded. */
    @Test
    public void localFileIsCopiedWithoutDownload() throws Exception {
        File source = new File(host.getCacheDir(), "local-v1.mp4");
        FileOutputStream out = new FileOutputStream(source);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // A bare file path without a scheme.
        post.setWatermarkUrl(source.getPath());
        // Only storage is granted. The download service is left unbound, since nothing is
        // downloaded.
        grantStorage();
        new DownloadAction(host).getAction(0).action(post);
        // The copy keeps the source's file name and its 3 bytes.
        assertEquals(3, new File(Constants.VIDEO_DOWNLOAD_PATH, "local-v1.mp4").length());
        assertEquals(host.getString(R.string.has_been_download), ShadowToast.getTextOfLatestToast());
        // Deleted here because setUp removes only v1.mp4.
        new File(Constants.VIDEO_DOWNLOAD_PATH, "local-v1.mp4").delete();
    }

    @Test
    public void whatsAppVideoShareSendsTheFileAndCountsTheShare() throws Exception {
        playDownloadServiceHost(Constants.VIDEO_DOWNLOAD_PATH);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = ShareConstants.WHATSAPP_PACKAGE;
        shadowOf(host.getPackageManager()).installPackage(whatsApp);
        // Share requests from earlier tests are counted so that only new ones matter.
        int shares = count("/article/share");

        // The WhatsApp share first downloads the video and only then starts the send intent, so
        // the intent is polled for.
        new ShareAction(host).getAction(0).action(post);
        final ShadowActivity shadow = shadowOf(host);
        final ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        LoginTest.waitFor(() -> (sent[0] = shadow.getNextStartedActivityForResult()) != null);

        Intent send = sent[0].intent;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ShareConstants.WHATSAPP_PACKAGE, send.getPackage());
        assertEquals("video/*", send.getType());
        // The shared stream is the downloaded file in the download folder.
        assertEquals(Uri.fromFile(new File(Constants.VIDEO_DOWNLOAD_PATH, "v1.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/s/v1"));
        LoginTest.waitFor(() -> count("/article/share") > shares);
        // The share log carries site=2, and the post's stored WhatsApp share count becomes 1.
        assertTrue(last("/article/share").contains("site=2"));
        assertEquals(1, VidcastDbUtils.queryArticleState(host, "v1").shareCountWhatsApp);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The host's part: storage granted with free space, and FileDownloader's download service bound in this
     * process (Robolectric starts no service on bindService by itself).
     */
    public static void playDownloadServiceHost(String dir) {
        grantStorage();
        // Registers free space for the folder so the download is not refused for lack of space.
        org.robolectric.shadows.ShadowStatFs.registerStats(new File(dir), 100000, 100000, 100000);
        FileDownloader.setup(RuntimeEnvironment.getApplication());
        // Both service kinds are bound, so the downloader finds a binder whichever one it asks
        // for.
        for (Class<? extends FileDownloadService> service : new Class[]{FileDownloadService.SharedMainProcessService.class,
                FileDownloadService.SeparateProcessService.class}) {
            FileDownloadService instance = Robolectric.setupService(service);
            // Robolectric hands this binder to any bindService call for that component.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), service), instance.onBind(new Intent()));
        }
        // Service and app share one process here: a new service took the app's receiver of download messages.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /**
     * Turns each menu's text resource into its entry name, so the string resource report becomes
     * "report".
     */
    private String names(MoreMenuList list) {
        List<String> names = new ArrayList<>();
        for (IMkitMoreMenu menu : list.getMenus()) {
            names.add(host.getResources().getResourceEntryName(menu.menuText()));
        }
        return names.toString();
    }

    /**
     * Counts only GET lines. The trailing space after the path keeps /media/v1.mp4 from matching a
     * longer path.
     */
    private static int count(String path) {
        int n = 0;
        for (String r : StartTest.server().requests()) {
            if (r.startsWith("GET " + path + " ")) n++;
        }
        return n;
    }

    /**
     * Each match overwrites the last, so the newest wins. With no match it returns an empty
     * string.
     */
    private static String last(String path) {
        String found = "";
        for (String r : StartTest.server().requests()) {
            if (r.startsWith("GET " + path + " ")) found = r;
        }
        return found;
    }
}
