/*
 * Robolectric tests cover the user home page and profile editing against the local test server.
 * Each test logs in by saving identifiers to shared preferences, then calls open, which waits
 * until the header and at least one post have loaded. Header views are read from child 0 of the
 * page's recycler view after a forced layout. Server state is read and changed through the live
 * JSON of StartTest.server().data() and its request log. Tests that change a shared server record
 * restore it in a finally block.
 */
package com.solvivo.module_vidcast_user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.upload.UploadImageService;
import com.solvivo.module_vidcast.StartTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user home, one's own and another's, and editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    /** Follow states and post counts kept by earlier tests would override the server's. */
    @Before
    public void clearDb() {
        DBHelper.getDaoSession(app()).getUserDao().deleteAll();
        DBHelper.getDaoSession(app()).getArticleStateBeanDao().deleteAll();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The same polling loop as PostTest.waitFor: up to 100 rounds of a 30 ms sleep plus 50 ms of
     * main-looper time, then a final assert.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /**
     * Tests log in with the same pid they open to see their own page, and with a different pid to
     * see someone else's.
     */
    private static void login(String uid, String pid) {
        SharedPrefUtil.saveString(app(), "uid", uid);
        SharedPrefUtil.saveString(app(), "pid", pid);
        SharedPrefUtil.saveString(app(), "utype", "5");
    }

    /** The page of authorId as the app opens it, once its profile and posts have arrived. */
    private static UserHomeActivity open(String authorId) throws Exception {
        final UserHomeActivity page = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(app(), UserHomeActivity.class).putExtra("authorId", authorId)).setup().get();
        // Item 0 is the header, so a count above 1 means at least one post has arrived; a
        // non-empty nickname means the profile has loaded.
        waitFor(() -> page.mRecyclerView.getAdapter().getItemCount() > 1 && header(page).getText().length() > 0);
        return page;
    }

    private static TextView header(UserHomeActivity page, int id) {
        // No window lays the list out under Robolectric, so measure and layout into a 1080 by 1920
        // box run before each read; this makes child 0 exist and reflect its latest binding after
        // clicks.
        page.mRecyclerView.measure(0, 0);
        page.mRecyclerView.layout(0, 0, 1080, 1920);
        return page.mRecyclerView.getChildAt(0).findViewById(id);
    }

    private static TextView header(UserHomeActivity page) {
        return header(page, R.id.tv_user_nikName);
    }

    /**
     * Picks the author's post-list calls out of the server's request log, keeping their logged
     * order.
     */
    private static List<String> listRequests() {
        List<String> out = new ArrayList<>();
        for (String r : StartTest.server().requests()) {
            if (r.contains("snap/article/list/foruser")) out.add(r);
        }
        return out;
    }

    /** Read once: the list of requests may grow between two reads. */
    private static String lastListRequest() {
        List<String> requests = listRequests();
        // Returns the newest such request; it throws if none has been made yet.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void ownPageShowsEditAndPostsAnotherPageShowsFollow() throws Exception {
        login("u1001", "p1001");
        UserHomeActivity own = open("p1001");
        assertEquals("Asha", header(own).getText().toString());
        assertEquals(View.VISIBLE, header(own, R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, header(own, R.id.tv_follow).getVisibility());
        assertEquals(View.VISIBLE, own.floatingBtn.getVisibility());
        // One header row plus this author's two posts in the server data.
        assertEquals(1 + 2, own.mRecyclerView.getAdapter().getItemCount());

        UserHomeActivity other = open("p1003");
        assertEquals("Meera", header(other).getText().toString());
        assertEquals(View.GONE, header(other, R.id.tv_edit).getVisibility());
        // Follow shows that the logged-in user does not yet follow this author in the server data.
        assertEquals("Follow", header(other, R.id.tv_follow).getText().toString());
        assertEquals(View.GONE, other.floatingBtn.getVisibility());
    }

    /** The profile's share card goes to WhatsApp with the server's card address, a newline and the user's id. */
    @Test
    public void shareCardTextIsTheCardAddressAndTheUserId() throws Exception {
        login("u1001", "p1001");
        // Robolectric's package manager has no apps installed, so a bare PackageInfo with the
        // share target's package name is registered for the share path to find.
        android.content.pm.PackageInfo whatsApp = new android.content.pm.PackageInfo();
        whatsApp.packageName = com.solvivo.lib_social.share.ShareConstants.WHATSAPP_PACKAGE;
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        // The expected text is the card address, a newline, a space and then the pid; the space is
        // part of the format.
        assertEquals("http://127.0.0.1:8719/u/p1001\n p1001", shareCard("p1001").getStringExtra(Intent.EXTRA_TEXT));
        // A profile without an avatar shares its card too.
        JsonObject meera = user("p1003");
        // Removing the avatar from the live server record covers a profile with no avatar; finally
        // puts it back even if the assert fails, because other tests read the same record.
        com.google.gson.JsonElement avatar = meera.remove("avatar");
        try {
            assertEquals("http://127.0.0.1:8719/u/p1003\n p1003", shareCard("p1003").getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            meera.add("avatar", avatar);
        }
    }

    private static Intent shareCard(String authorId) throws Exception {
        UserHomeActivity page = open(authorId);
        header(page); // lays the header row out
        page.mRecyclerView.getChildAt(0).findViewById(R.id.ll_user_share).performClick();
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda keep the first started activity, since
        // getNextStartedActivity consumes it and a later call would return null or another intent.
        waitFor(() -> sent[0] != null || (sent[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        return sent[0];
    }

    @Test
    public void followToggleChangesServerAndHeaderCounts() throws Exception {
        login("u1001", "p1001");
        final UserHomeActivity page = open("p1003");
        // The follow record the server is expected to hold while p1001 follows p1003.
        final JsonObject row = new JsonObject();
        row.addProperty("pid", "p1001");
        row.addProperty("following", "p1003");
        assertEquals("0", header(page, R.id.tv_followres_count).getText().toString());

        header(page, R.id.tv_follow).performClick();
        // The follow request is asynchronous, so the test waits for the label to flip; after that,
        // the server record exists and the follower count reads 1. Unfollowing reverses both.
        waitFor(() -> "Following".contentEquals(header(page, R.id.tv_follow).getText()));
        assertTrue(StartTest.server().data().getAsJsonArray("follows").contains(row));
        assertEquals("1", header(page, R.id.tv_followres_count).getText().toString());

        header(page, R.id.tv_follow).performClick();
        waitFor(() -> "Follow".contentEquals(header(page, R.id.tv_follow).getText()));
        assertTrue(!StartTest.server().data().getAsJsonArray("follows").contains(row));
        assertEquals("0", header(page, R.id.tv_followres_count).getText().toString());
    }

    @Test
    public void loadMoreAsksNextOffsetAndRefreshReloadsFirstPage() throws Exception {
        login("u1001", "p1001");
        final UserHomeActivity page = open("p1001");
        // The first page is requested from offset 0.
        assertTrue(lastListRequest().contains("from=0"));

        // Shrinking the list to 200 px and scrolling far past its end triggers load more, which
        // asks for the next offset, from=30.
        page.mRecyclerView.layout(0, 0, 1080, 200);
        page.mRecyclerView.scrollBy(0, 100000);
        waitFor(() -> lastListRequest().contains("from=30"));

        // The request count is taken before the refresh so the first new request can be picked out
        // by index.
        final int before = listRequests().size();
        page.mSmartRefreshLayout.autoRefresh();
        waitFor(() -> listRequests().size() > before);
        assertTrue(listRequests().get(before).contains("from=0"));
        // Lets the refreshed result be applied on the main thread; the list is back to one header
        // plus two posts, not doubled.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1 + 2, page.mRecyclerView.getAdapter().getItemCount());

        // A refresh that fails ends with a message, and the posts stay.
        com.google.gson.JsonArray posts = StartTest.server().data().getAsJsonArray("posts");
        // A non-object entry in the server's posts array makes the list reply unreadable; finally
        // removes it so later requests succeed again.
        posts.add("unreadable");
        try {
            boolean[] started = {false}; // once the refresh before has ended
            // autoRefresh returns false while a refresh is still running, so it is retried until
            // one starts; the flag stops the lambda from starting a second one.
            waitFor(() -> started[0] || (started[0] = page.mSmartRefreshLayout.autoRefresh()));
            waitFor(() -> page.getString(R.string.nonet).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            posts.remove(posts.size() - 1);
        }
        // A new refresh can start, which shows the failed one ended, and the list still holds the
        // header and both posts.
        assertTrue(page.mSmartRefreshLayout.autoRefresh());
        assertEquals(1 + 2, page.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pickedBackgroundIsCroppedUploadedAndSaved() throws Exception {
        login("u1002", "p1002");
        final UserHomeActivity page = open("p1002");
        CameraMedia picked = new CameraMedia();
        picked.setPath("/sdcard/DCIM/bg.jpg");
        ArrayList<CameraMedia> medias = new ArrayList<>();
        medias.add(picked);
        // The album returns without the author: the page keeps its author.
        page.onNewIntent(new Intent(app(), UserHomeActivity.class).putParcelableArrayListExtra("CameraMedias", medias));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // Picking a background makes the page ask for the system crop action for a result.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());

        // The host's crop screen writes the picture and answers OK.
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream stream = new FileOutputStream(out);
        stream.write(new byte[]{1, 2, 3});
        stream.close();
        // An OK result makes the page start the image upload service, which is recorded here and
        // then run by hand.
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Intent upload = shadowOf(app()).getNextStartedService();
        assertEquals(UploadImageService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadImageService.class, upload).create().startCommand(0, 1);

        final JsonObject ravi = user("p1002");
        // Polls the live server record until the background points under the avatar media path,
        // which shows the upload and the profile save both finished.
        waitFor(() -> ravi.get("background").getAsString().contains("/media/avatar/"));
        assertTrue(ShadowToast.getTextOfLatestToast().equals(page.getString(R.string.update)));

        // A picture that can't be read is reported as a failed upload.
        Robolectric.buildService(UploadImageService.class, new Intent(upload).putExtra("path", "/no/such.jpg"))
                .create().startCommand(0, 2);
        waitFor(() -> page.getString(R.string.upload_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the live object inside the server's users array, so edits to it change server data
     * and later reads see saved changes; returns null when no pid matches.
     */
    private static JsonObject user(String pid) {
        for (com.google.gson.JsonElement e : StartTest.server().data().getAsJsonArray("users")) {
            if (pid.equals(e.getAsJsonObject().get("pid").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void editProfileUploadsAvatarAndSavesOnServer() throws Exception {
        login("u1003", "p1003");
        UserHomeActivity home = open("p1003");
        header(home, R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        // The edit screen is started for a result with the home page's request code, so the home
        // page can react when it closes.
        assertEquals(UserHomeActivity.editInfoRequestCode, edit.requestCode);
        final EditUserInfoActivity page = Robolectric.buildActivity(EditUserInfoActivity.class, edit.intent).setup().get();
        assertEquals("Meera", page.et_name.getText().toString());
        // The stored profile for this user opens with the woman option checked.
        assertTrue(page.cb_woman.isChecked());

        // The avatar picked in the album comes back to the page and is uploaded.
        File picture = new File(app().getCacheDir(), "avatar.jpg");
        FileOutputStream stream = new FileOutputStream(picture);
        stream.write(new byte[]{4, 5, 6});
        stream.close();
        CameraMedia picked = new CameraMedia();
        picked.setPath(picture.getPath());
        ArrayList<CameraMedia> medias = new ArrayList<>();
        medias.add(picked);
        page.onNewIntent(new Intent(app(), EditUserInfoActivity.class).putParcelableArrayListExtra("CameraMedias", medias));
        final List<String> keys = new ArrayList<>();
        // Subscribes before the upload runs so the success event is not missed.
        RxBus.getInstance().toObservable(BusEvent.class).subscribe(e -> keys.add(e.getKey()));
        Intent upload = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(UploadImageService.class, upload).create().startCommand(0, 1);
        waitFor(() -> keys.contains("upload_avatar_success"));
        // Lets the page handle the upload result on the main thread before saving.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        page.et_description.setText("Cooking and travel");
        // Choosing the man option makes the save store gender 2, as the assert below checks.
        page.tv_man.performClick();
        page.tv_save.performClick();
        waitFor(page::isFinishing);
        // The editor finishes with RESULT_OK, and the server record then holds the new
        // description, gender and uploaded avatar address.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JsonObject meera = user("p1003");
        assertEquals("Cooking and travel", meera.get("describe").getAsString());
        assertEquals(2, meera.get("gender").getAsInt());
        assertTrue(meera.get("avatar").getAsString().contains("/media/avatar/"));
    }
}
