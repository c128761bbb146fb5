/*
 * Robolectric tests drive the feedback screen from start to finish against a local test server
 * that starts once per class. Each test builds the page with picked media under the "CameraMedias"
 * extra. It then fills the content and number fields and presses submit through the type helper.
 * Results are read from toasts, from the recorded service start, from the finishing state and from
 * the server's stored "feedback" array. The draft fields and the media list in Constants are
 * static, so they carry over between tests.
 */
package com.solvivo.module_vidcast_social;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.upload.UploadIntentService;
import com.solvivo.module_vidcast.setting.SettingActivity;
import com.solvivo.module_vidcast.HomeTest;
import com.solvivo.module_vidcast.StartTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with a screenshot reaches the server; the input checks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void server() throws Exception {
        // The upload service and the feedback post both go to this server, and the first test
        // reads back what it stored.
        StartTest.startServer();
    }

    @Before
    public void clearDraft() {
        // The draft text lives in static fields, so an earlier test could prefill the form and
        // change what gets validated; clearing before each test starts every one blank.
        Constants.FEEDBACK_CONTENT = "";
        Constants.FEEDBACK_NUMBER = "";
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fully sets up the page with the given list, using the same extra key the album result uses
     * in onNewIntent; an empty list leaves only the add tile.
     */
    private static FeedBackPostActivity open(ArrayList<CameraMedia> picked) {
        return Robolectric.buildActivity(FeedBackPostActivity.class, new Intent(app(), FeedBackPostActivity.class)
                .putParcelableArrayListExtra("CameraMedias", picked)).setup().get();
    }

    /**
     * Every call ends with the submit press, so every call runs validation; callers see the
     * outcome only through toasts, started services or finishing.
     */
    private static void type(FeedBackPostActivity page, String content, String number) {
        ((EditText) page.findViewById(R.id.edtContent)).setText(content);
        ((EditText) page.findViewById(R.id.contacts_edt)).setText(number);
        page.findViewById(R.id.feedback_submit_tv).performClick();
    }

    /** From the settings row; the screenshot comes back from the album. */
    @Test
    public void feedbackWithScreenshotIsUploadedAndSent() throws Exception {
        // The page is opened from the settings row to check that entry point. Robolectric only
        // records the started intent, so that intent is then used to build the real page.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(com.solvivo.module_vidcast.R.id.tv_setting_feedback).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(FeedBackPostActivity.class.getName(), opened.getComponent().getClassName());
        final FeedBackPostActivity page = Robolectric.buildActivity(FeedBackPostActivity.class, opened).setup().get();
        CameraMedia shot = new CameraMedia();
        shot.setPath(PostTest.video("screen.png"));
        ArrayList<CameraMedia> picked = new ArrayList<>();
        picked.add(shot);
        // Acts as the album returning one screenshot to a page that is already open.
        page.onNewIntent(new Intent(app(), FeedBackPostActivity.class).putParcelableArrayListExtra("CameraMedias", picked));
        // The add tile, then the screenshot.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.rvImage)).getAdapter().getItemCount());

        type(page, "The video stops", "9876543210");
        // The started service is only recorded, so it is built and run here to do the upload; the
        // page sends the feedback and finishes only after that upload.
        Robolectric.buildService(UploadIntentService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        // waitFor gives up after about 100 polling rounds, so the upload and the post must finish
        // within that.
        PostTest.waitFor(page::isFinishing);
        assertEquals(app().getString(R.string.submit_successfully), ShadowToast.getTextOfLatestToast());
        JsonArray sent = StartTest.server().data().getAsJsonArray("feedback");
        // The last entry is read because the shared server array may already hold feedback sent
        // earlier in the same process.
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("The video stops", last.get("content").getAsString());
        assertEquals("9876543210", last.get("contacts").getAsString());
        // This checks only that the image address points under the feedback media path, not the
        // exact file name.
        assertTrue(last.get("imurl").getAsString().contains("/media/feedback/"));
    }

    @Test
    public void numberMustHaveTenDigitsAndContentIsRequired() {
        FeedBackPostActivity page = open(new ArrayList<CameraMedia>());
        // Five digits breaks the ten-digit rule; since no service starts, validation stops the
        // submit before any upload.
        type(page, "Hello", "98765");
        assertEquals(app().getString(R.string.enter_10_digit_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedService());

        // Content that is only spaces, with an empty number, is also refused: nothing is uploaded
        // and the page stays open.
        type(page, "  ", "");
        assertNull(shadowOf(app()).getNextStartedService());
        assertTrue(!page.isFinishing());
        // The add tile stays.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.rvImage)).getAdapter().getItemCount());
    }

    /** Two images from the album; the second one's delete leaves the add tile and the first. */
    @Test
    public void deletingTheSecondImageKeepsTheFirst() throws Exception {
        FeedBackPostActivity page = open(new ArrayList<CameraMedia>());
        for (String name : new String[]{"a.png", "b.png"}) {
            CameraMedia image = new CameraMedia();
            image.setPath(PostTest.video(name));
            // The images go into the static list, and the assertions below read that same static
            // list, so the page's delete has to act on it.
            Constants.CAMERAMEDIAS.add(image);
        }
        page.onNewIntent(new Intent(app(), FeedBackPostActivity.class).putParcelableArrayListExtra("CameraMedias", Constants.CAMERAMEDIAS));
        android.support.v7.widget.RecyclerView grid = HomeTest.laidOut(page.findViewById(R.id.rvImage));
        // Child 0 is the add tile, 1 is a.png and 2 is b.png, so index 2 deletes the second image;
        // that leaves one stored image and two adapter items.
        grid.getChildAt(2).findViewById(R.id.iv_sel_delete).performClick();
        assertEquals(1, Constants.CAMERAMEDIAS.size());
        assertTrue(Constants.CAMERAMEDIAS.get(0).getPath().endsWith("a.png"));
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
