/*
 * Robolectric tests cover the post editor and the media preview against the local test server. The
 * post test logs a user in through shared preferences, opens the editor with one video, adds a
 * category tag and a searched tag, and presses post. It then checks the bus event that carries the
 * post instead of a direct request. The events list and subscription belong to each test instance,
 * and reset drops the subscription. The public static waitFor and video helpers are shared with
 * FeedbackTest for polling async results and creating dummy media files.
 */
package com.solvivo.module_vidcast_social;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.widget.MkitHeadView;
import com.solvivo.module_vidcast.StartTest;
import com.solvivo.module_vidcast_list.category.TagSearchActivity;
import com.solvivo.module_vidcast_social.postedit.NewEditPostActivity;
import com.solvivo.module_vidcast_social.postedit.PostPreActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

import static com.solvivo.module_vidcast.HomeTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post screen (categories, tags, tag search, post) and its preview. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    /**
     * Every BusEvent received since listen ran, in arrival order; the post test reads only the
     * first.
     */
    private final List<BusEvent> events = new ArrayList<>();
    /**
     * Null until listen runs; it is kept so the bus subscription can be dropped after the test.
     */
    private Subscription subscription;

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    @After
    public void reset() {
        // Only tests that call listen have a subscription; without this, the singleton bus would
        // keep feeding events into the list of a finished test.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each round sleeps 30 ms so background threads can work, then runs main-looper tasks due
     * within 50 ms so their results reach the UI. The loop stops early once done is true; after
     * 100 rounds the final assert fails the test.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    public static String video(String name) throws Exception {
        // Writes 20000 zero-filled bytes under the app's external files dir and returns the path;
        // the content is no real media, just a non-empty file. A repeated name overwrites the
        // earlier file.
        File file = new File(app().getExternalFilesDir(null), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[20000]);
        out.close();
        return file.getPath();
    }

    private void listen() {
        // Called just before pressing post, so the first captured event is the post's own.
        subscription = RxBus.getInstance().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent event) {
                events.add(event);
            }
        });
    }

    @Test
    public void postWithCategoryTagAndSearchedTagStartsTheUpload() throws Exception {
        // These saved identifiers make the editor act for a logged-in user.
        SharedPrefUtil.saveString(app(), "uid", "u1001");
        SharedPrefUtil.saveString(app(), "pid", "p1001");
        SharedPrefUtil.saveString(app(), "utype", "5");
        // Cached categories are deleted so the editor has to load them from the server; the count
        // of 2 below reflects the server's data.
        DBHelper.getDaoSession(app()).getCategoryDbDao().deleteAll();
        CameraMedia media = new CameraMedia();
        media.setType(1);
        media.setPath(video("post.mp4"));
        // This duration comes back later as "videoTime" in the posted bundle.
        media.setTime(6000);
        ArrayList<CameraMedia> medias = new ArrayList<>();
        medias.add(media);
        final NewEditPostActivity post = Robolectric.buildActivity(NewEditPostActivity.class,
                new Intent(app(), NewEditPostActivity.class).putParcelableArrayListExtra("mediaList", medias)).setup().get();
        final RecyclerView categories = post.findViewById(R.id.categroy_recyclerView);
        // Categories arrive asynchronously, so the test waits until both rows are bound.
        waitFor(() -> categories.getAdapter().getItemCount() == 2);

        // A category opens its tags in a row of its own; a tag becomes a chip.
        laidOut(categories).getChildAt(0).performClick();
        // The grid is laid out again because the click changed its rows; the opened tags row is
        // read at child index 2, and its first tag is clicked.
        ViewGroup tags = (ViewGroup) laidOut(categories).getChildAt(2);
        tags.getChildAt(0).performClick();
        ViewGroup chips = post.findViewById(R.id.tag_flow_layout);
        assertEquals(1, chips.getChildCount());

        post.findViewById(R.id.tv_select_search).performClick();
        // The search screen is started for a result. The recorded intent both builds the search
        // screen and routes the answer back.
        Intent searchIntent = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(TagSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        final TagSearchActivity search = Robolectric.buildActivity(TagSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(com.solvivo.module_vidcast_list.R.id.editText)).setText("Comedy");
        final RecyclerView found = search.findViewById(com.solvivo.module_vidcast_list.R.id.recyclerview);
        // Typing triggers a server search; the test waits until exactly one match is listed.
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        laidOut(found).getChildAt(0).performClick();
        // Hands the search screen's result intent to the editor as if search had finished, which
        // adds the second chip.
        shadowOf(post).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(2, chips.getChildCount());

        listen();
        post.findViewById(R.id.tvPost).performClick();
        // The first event carries the post as a Bundle: the cover is the video path, and the
        // category string holds both the clicked tag and the searched one.
        Bundle posted = (Bundle) events.get(0).getPayload();
        assertEquals("start_upload_post", events.get(0).getKey());
        assertEquals(media.getPath(), posted.getString("cover"));
        assertEquals(6000, posted.getInt("videoTime"));
        assertTrue(posted.getString("appCategory").contains("Dance") && posted.getString("appCategory").contains("Comedy"));
        // The editor closes itself once the post is handed to the bus.
        assertTrue(post.isFinishing());
    }

    @Test
    public void previewShowsThePickedPageOfAll() throws Exception {
        ArrayList<CameraMedia> medias = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CameraMedia image = new CameraMedia();
            image.setPath(video("pre" + i + ".jpg"));
            medias.add(image);
        }
        // Position 1 is zero-based, so the title reads 2/3: the second of three pages.
        PostPreActivity preview = Robolectric.buildActivity(PostPreActivity.class, new Intent(app(), PostPreActivity.class)
                .putParcelableArrayListExtra("CameraMedia", medias).putExtra("position", 1)).setup().get();
        MkitHeadView head = preview.findViewById(R.id.mkit_head);
        assertEquals("2/3", ((android.widget.TextView) head.findViewById(R.id.mkit_head_title)).getText().toString());
        // The head view's back button ends the preview.
        head.getIvBack().performClick();
        assertTrue(preview.isFinishing());
    }
}
