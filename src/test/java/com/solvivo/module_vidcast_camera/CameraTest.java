/*
 * Drives the camera screens under Robolectric: holding the record button while the main looper's
 * clock advances produces a recording that is handed to the preview screen, and its confirm opens
 * the post editor. Photo, avatar and feedback routes are checked the same way. Each step reads the
 * next started activity from the application shadow, so every check consumes exactly the intent
 * the click before it started. A recording file is read back as text, one line per joined section,
 * each line ending in that section's length in milliseconds.
 */
package com.solvivo.module_vidcast_camera;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennevik.camera.view.MkitCameraRecordView;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.module_vidcast.StartTest;
import com.solvivo.module_vidcast_camera.takephoto.TakePhotosActivity;
import com.solvivo.module_vidcast_social.FeedBackPostActivity;
import com.solvivo.module_vidcast_social.postedit.NewEditPostActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording and taking photos, through the previews to where they lead. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class; every test here relies on the server that StartTest brings up.
        StartTest.startServer();
    }

    @Before
    public void grant() {
        // Robolectric gives each test a fresh application, so the camera, audio and storage grants
        // are repeated before every test; without them the camera screens would not open the
        // camera.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, which is what makes
        // recording time pass in these tests.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Compared by name only, through next(String), which checks nothing but the component's class
     * name.
     */
    private static final String EDIT_USER_INFO = "com.solvivo.module_vidcast_user.EditUserInfoActivity";

    private static Intent next(Class<?> screen) {
        return next(screen.getName());
    }

    private static Intent next(String screen) {
        // Pops the oldest queued start; if nothing was started it returns null, and the next line
        // then fails with a NullPointerException rather than an assertion.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        return intent;
    }

    /** Holds the record button for ms (the clock runs meanwhile), then lets go. */
    private static void hold(View button, long ms) {
        // Down and event times are both the current uptime, so the press starts at the clock the
        // recorder sees; (10, 10) lies inside the button.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(ms);
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The extra 300 ms lets the recorder stop and start the preview screen before the caller
        // looks for it.
        idle(300);
    }

    /** The lengths (ms) of the sections the stand-in recorder joined into the video file. */
    private static long[] sections(CameraMedia video) throws Exception {
        // The file is read as UTF-8 and split on newlines; the regex keeps only the digits before
        // the trailing "ms". For example, "x 2040ms" becomes 2040. A line without that ending is
        // left unchanged and parseLong then throws.
        String[] lines = new String(Files.readAllBytes(new File(video.getPath()).toPath()), "UTF-8").split("\n");
        long[] ms = new long[lines.length];
        for (int i = 0; i < lines.length; i++) {
            ms[i] = Long.parseLong(lines[i].replaceAll(".* (\\d+)ms", "$1"));
        }
        return ms;
    }

    private static ActivityController<CameraActivity> camera() {
        // setup() runs create, start, resume and makes the window visible; the 100 ms idle lets
        // the camera view attach before its button is used.
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class).setup();
        idle(100);
        return camera;
    }

    @Test
    public void recordedVideoGoesThroughPreviewToNewPost() throws Exception {
        View button = camera().get().findViewById(R.id.timeProgressView);
        assertTrue(button.isEnabled());
        // A 4000 ms hold; the length check below allows up to 99 ms more, for the time the release
        // itself takes to process.
        hold(button, 4000);

        Intent previewIntent = next(PreviewActivity.class);
        CameraMedia media = previewIntent.getParcelableExtra("cameraMedia");
        // The recording is expected to have type 1; the photo test expects type 0.
        assertEquals(1, media.getType());
        assertTrue(media.getTime() >= 4000 && media.getTime() < 4100);
        // One uninterrupted hold gives exactly one section.
        assertEquals(1, sections(media).length);

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.confirm).performClick();
        ArrayList<CameraMedia> posted = next(NewEditPostActivity.class).getParcelableArrayListExtra("mediaList");
        assertEquals(media.getPath(), posted.get(0).getPath());
        // The post editor is expected to receive the recording with form 0.
        assertEquals(0, posted.get(0).getForm());
    }

    @Test
    public void recordingStopsAt15sAndJoinsSectionsUntilPreviewReturns() throws Exception {
        ActivityController<CameraActivity> camera = camera();
        View button = camera.get().findViewById(R.id.timeProgressView);
        // The first recording, 2000 ms, opens a preview whose intent is discarded; its section
        // stays on the camera screen.
        hold(button, 2000);
        next(PreviewActivity.class);
        // A second recording, held past the limit, stops by itself at 15 s and joins both sections.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 20000 ms is well past the 15000 ms limit, so the stop must come from the recorder and
        // not from a release.
        idle(20000);
        CameraMedia media = next(PreviewActivity.class).getParcelableExtra("cameraMedia");
        // The limit counts both sections together: with a first section of 2040 ms, the second
        // must be 12960 ms, and the two together give 15000.
        assertEquals(15000, media.getTime());
        long[] joined = sections(media);
        assertEquals(2, joined.length);
        assertTrue(joined[0] >= 2000 && joined[0] < 2100);
        assertEquals(15000, joined[0] + joined[1]);

        // Back from the preview, the sections are dropped: the next recording starts afresh.
        camera.get().onActivityResult(1000, 0, null);
        // Result code 0 is Activity.RESULT_CANCELED; after it, a 3000 ms hold must produce a file
        // with a single section.
        hold(button, 3000);
        media = next(PreviewActivity.class).getParcelableExtra("cameraMedia");
        assertEquals(1, sections(media).length);
    }

    /** A re-created screen keeps the restored camera: one camera view in the container. */
    @Test
    public void recreatedCameraScreensKeepOneCamera() {
        // recreate() destroys the activity and rebuilds it from saved state; a restored fragment
        // plus a newly added one would show two children in the container.
        ActivityController<CameraActivity> camera = camera().recreate();
        idle(100);
        assertEquals(1, ((ViewGroup) camera.get().findViewById(R.id.fragment)).getChildCount());
        // The same check is run for the photo screen, which uses the same container id.
        ActivityController<TakePhotosActivity> take = Robolectric.buildActivity(TakePhotosActivity.class).setup().recreate();
        idle(100);
        assertEquals(1, ((ViewGroup) take.get().findViewById(R.id.fragment)).getChildCount());
    }

    /** Gallery and photo buttons left off by the attributes stay hidden after a recording. */
    @Test
    public void recordViewKeepsDisabledButtonsHiddenAfterRecording() {
        // The layout's root is the record view itself, inflated without a parent so that its
        // attributes alone decide which buttons exist.
        MkitCameraRecordView view = (MkitCameraRecordView) LayoutInflater.from(app()).inflate(R.layout.fragment_take_photos, null);
        view.onStartRecorder();
        // Finishing a recording is where the buttons would be shown again, so their visibility is
        // checked only after it.
        view.onFinishRecorder();
        assertEquals(View.GONE, view.findViewById(R.id.ll_gallery).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_photo).getVisibility());
    }

    @Test
    public void photoFromCameraOpensPreviewThenNewPostKeepingTheTag() {
        TagChannelItem tag = new TagChannelItem();
        tag.setShowTitle("#Dance");
        // The tag travels as a serializable extra and must reach the post editor unchanged.
        Robolectric.buildActivity(CameraActivity.class, new Intent(app(), CameraActivity.class).putExtra("tagBean", tag))
                .setup().get().findViewById(R.id.ll_photo).performClick();
        idle(100);
        Intent previewIntent = next(PreviewImgActivity.class);
        CameraMedia photo = previewIntent.getParcelableExtra("cameraMedia");
        assertEquals(0, photo.getType());
        // A non-empty file shows the photo was actually written, not just given a path.
        assertTrue(new File(photo.getPath()).length() > 0);

        Robolectric.buildActivity(PreviewImgActivity.class, previewIntent).setup().get().findViewById(R.id.confirm).performClick();
        Intent post = next(NewEditPostActivity.class);
        assertEquals(photo.getPath(), ((CameraMedia) post.getParcelableArrayListExtra("mediaList").get(0)).getPath());
        assertEquals("#Dance", ((TagChannelItem) post.getSerializableExtra("tagBean")).getShowTitle());
    }

    @Test
    public void takenPhotoBecomesAvatarAndClosesCamera() {
        // comFrom and fromTag together select the avatar route through the preview.
        TakePhotosActivity take = Robolectric.buildActivity(TakePhotosActivity.class, new Intent(app(), TakePhotosActivity.class)
                .putExtra("comFrom", "/Snapmodule_vidcast_user/UserHomeActivity").putExtra("fromTag", "AVATAR")).setup().get();
        idle(100);
        // On the photo screen a plain click, not a hold, takes the picture.
        take.findViewById(R.id.timeProgressView).performClick();
        idle(100);

        PreviewImgActivity preview = Robolectric.buildActivity(PreviewImgActivity.class, next(PreviewImgActivity.class)).setup().get();
        preview.findViewById(R.id.confirm).performClick();
        ArrayList<CameraMedia> avatar = next(EDIT_USER_INFO).getParcelableArrayListExtra("CameraMedias");
        assertTrue(new File(avatar.get(0).getPath()).exists());
        // Confirming the avatar closes the photo screen as well as the preview.
        assertTrue(take.isFinishing());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewImageConfirmGoesWhereComFromAndFromTagSay() {
        // Each row gives comFrom, fromTag and the class name the confirm must start.
        String[][] cases = {
                {"/Snapmodule_vidcast_user/UserHomeActivity", "AVATAR", EDIT_USER_INFO},
                {"/Snapsocial/FeedBackPostActivity", "/Snapsocial/FeedBackPostActivity", FeedBackPostActivity.class.getName()},
                {"/Snapmodule_vidcast_camera/CameraActivity", "", NewEditPostActivity.class.getName()}};
        // The shared static list is emptied first so that its final size counts only this loop's
        // picks.
        Constants.CAMERAMEDIAS.clear();
        for (String[] c : cases) {
            CameraMedia photo = new CameraMedia();
            // Only the path is needed; the preview is never asked to read the file.
            photo.setPath(new File(app().getCacheDir(), "p.jpg").getPath());
            PreviewImgActivity preview = Robolectric.buildActivity(PreviewImgActivity.class, new Intent(app(), PreviewImgActivity.class)
                    .putExtra("cameraMedia", photo).putExtra("comFrom", c[0]).putExtra("fromTag", c[1])).setup().get();
            preview.findViewById(R.id.confirm).performClick();
            Intent target = shadowOf(app()).getNextStartedActivity();
            assertEquals(c[2], target.getComponent().getClassName());
            // The extra's key depends on the destination: "mediaList" for the post editor,
            // "CameraMedias" for the others.
            assertEquals(photo.getPath(), ((CameraMedia) target.getParcelableArrayListExtra(c[2].endsWith("NewEditPostActivity") ? "mediaList" : "CameraMedias").get(0)).getPath());
        }
        // The feedback screen gets the picks gathered so far.
        assertEquals(1, Constants.CAMERAMEDIAS.size());
    }
}
