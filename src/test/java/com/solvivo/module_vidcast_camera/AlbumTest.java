/*
 * Robolectric tests of the album picker. A fake provider under the "media" authority answers
 * MediaStore queries with rows the test supplies, and sparse files of chosen sizes stand for the
 * media. Each test opens AlbumActivity with a "from" mode, or opens AlbumCameraActivity, waits for
 * the grid to fill, taps cells or "next", and checks the screen that opens and the media handed to
 * it. Constants.CAMERAMEDIAS holds the current selection statically, so it is cleared before every
 * test. Video picks are checked against size and duration limits, and a large video is first
 * passed through the transcoder.
 */
package com.solvivo.module_vidcast_camera;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.module_vidcast.StartTest;
import com.solvivo.module_vidcast_social.FeedBackPostActivity;
import com.solvivo.module_vidcast_social.PostTest;
import com.solvivo.module_vidcast_social.postedit.NewEditPostActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking from the album (the device's media store), for a post, a profile picture, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @BeforeClass
    public static void server() throws Exception {
        // Shares the one stub server with the other test classes.
        StartTest.startServer();
    }

    @Before
    public void grant() {
        // Grants camera, audio and storage permissions up front so that no permission request
        // interrupts the album.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // CAMERAMEDIAS is a static list that survives between tests; the feedback test counts its
        // entries.
        Constants.CAMERAMEDIAS.clear();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Moves the main looper's clock 100 ms ahead and runs whatever is then due.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A media file of the given size on the device. */
    static String file(String name, long bytes) throws Exception {
        // The files live under the app's external files directory, and the returned path is what
        // the media rows carry.
        File f = new File(app().getExternalFilesDir(null), name);
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        // setLength gives the file exactly the requested size without writing any content, so a 60
        // MB file costs no write loop.
        raf.setLength(bytes);
        raf.close();
        return f.getPath();
    }

    /**
     * The device's media store: images as {path, mime, date}, videos as {path, duration ms, date}
     * (the host's part: a media provider holding those rows).
     */
    static void mediaStore(final Object[][] images, final Object[][] videos) {
        // The authority "media" is the one MediaStore URIs use, so the album's queries are
        // answered by this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // MatrixCursor.addRow requires exactly one value per projection column. The
                // album's query must therefore ask for five columns, in the order rows() builds
                // them.
                MatrixCursor cursor = new MatrixCursor(projection);
                // The external video URI gets the video rows; every other URI, including the image
                // URIs, gets the image rows.
                for (Object[] row : rows(uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : images)) {
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // The remaining provider operations change nothing and return null or 0.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    private static Object[][] rows(Object[][] in) {
        Object[][] out = new Object[in.length][];
        for (int i = 0; i < in.length; i++) {
            // Puts a width of 720 and a height of 1280 between the second value and the date. For
            // example, {"clip.mp4", 5000L, 200L} becomes {"clip.mp4", 5000L, 720, 1280, 200L}.
            out[i] = new Object[]{in[i][0], in[i][1], 720, 1280, in[i][2]};
        }
        return out;
    }

    private static AlbumActivity album(String from) throws Exception {
        // The "from" extra chooses the album's mode; the tests use "video" and "AVATAR".
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(app(), AlbumActivity.class).putExtra("from", from)).setup().get();
        // Media load asynchronously, so this waits until the grid shows at least one cell. grid()
        // measures and lays the grid out again on every poll.
        PostTest.waitFor(() -> grid(album).getChildCount() > 0);
        return album;
    }

    private static RecyclerView grid(AlbumActivity album) {
        RecyclerView grid = album.findViewById(R.id.recview);
        // Without a measure and layout pass, the RecyclerView creates no child views to count or
        // click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static Intent next(Class<?> screen) throws InterruptedException {
        // Tries up to 100 times, sleeping 20 ms and idling the looper between tries, before giving
        // up.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null) {
                // The first activity started must be the expected screen; any other fails at once.
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                return intent;
            }
            // The transcoder copies on its own thread: give it real time, not only the looper's.
            Thread.sleep(20);
            idle();
        }
        throw new AssertionError("nothing opened");
    }

    @Test
    public void newestVideoIsPreviewedAndGoesToNewPost() throws Exception {
        // At 1 MB the clip is small enough to be handed on at its own path, as asserted below.
        String video = file("clip.mp4", 1024 * 1024);
        // The dates 100, 50 and 200 make the video the newest item and the gif the oldest.
        mediaStore(new Object[][]{{file("old.jpg", 2048), "image/jpeg", 100L}, {file("oldest.gif", 2048), "image/gif", 50L}},
                new Object[][]{{video, 5000L, 200L}});
        AlbumActivity album = album("video");
        // The camera tile, then the newest first.
        assertEquals(4, grid(album).getAdapter().getItemCount());
        // The newest item, the video, is shown in the preview player.
        assertEquals(View.VISIBLE, album.findViewById(R.id.videoPlayerView).getVisibility());
        // The gif is a gif cell: a tap on it opens no camera.
        grid(album).getChildAt(3).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());

        album.findViewById(R.id.tv_next).performClick();
        // Takes the first entry of the "mediaList" extra on the NewEditPostActivity intent.
        CameraMedia picked = (CameraMedia) next(NewEditPostActivity.class).getParcelableArrayListExtra("mediaList").get(0);
        assertEquals(video, picked.getPath());
        // The picked video is marked with form 1.
        assertEquals(1, picked.getForm());
    }

    /** Re-created, the album screens keep the restored album: one in the container. */
    @Test
    public void recreatedAlbumScreensKeepOneAlbum() {
        ViewGroup album = Robolectric.buildActivity(AlbumActivity.class, new Intent(app(), AlbumActivity.class)
                .putExtra("from", "video")).setup().recreate().get().findViewById(R.id.camera_content);
        ViewGroup feedback = Robolectric.buildActivity(AlbumCameraActivity.class).setup().recreate().get().findViewById(R.id.fl_album_content);
        // Lets the fragment work that was posted during re-creation run before the containers are
        // counted.
        idle();
        assertEquals(1, album.getChildCount());
        assertEquals(1, feedback.getChildCount());
    }

    @Test
    public void nextRefusesOver50MBAndUnder3sAndTranscodesOver15MB() throws Exception {
        // At 60 MB and 9 s, this video is refused only for its size.
        mediaStore(new Object[0][], new Object[][]{{file("big.mp4", 60L * 1024 * 1024), 9000L, 1L}});
        album("video").findViewById(R.id.tv_next).performClick();
        assertEquals(app().getString(R.string.smaller_50M), ShadowToast.getTextOfLatestToast());

        // At 1 KB and 2 s, this video is refused only for its length.
        mediaStore(new Object[0][], new Object[][]{{file("short.mp4", 1024), 2000L, 1L}});
        album("video").findViewById(R.id.tv_next).performClick();
        assertEquals(app().getString(R.string.less_3s), ShadowToast.getTextOfLatestToast());
        // Neither refused pick opened a screen.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // At 20 MB and 9 s, this video passes both checks but goes through the transcoder.
        String mid = file("mid.mp4", 20L * 1024 * 1024);
        mediaStore(new Object[0][], new Object[][]{{mid, 9000L, 1L}});
        album("video").findViewById(R.id.tv_next).performClick();
        CameraMedia cut = (CameraMedia) next(NewEditPostActivity.class).getParcelableArrayListExtra("mediaList").get(0);
        // The transcoder writes its output under VIDEO_DOWNLOAD_Cut_PATH.
        assertTrue(cut.getPath().startsWith(Constants.VIDEO_DOWNLOAD_Cut_PATH));
        // The output matches the source's length byte for byte, because the transcoder only copies
        // the file here.
        assertEquals(new File(mid).length(), new File(cut.getPath()).length());
    }

    @Test
    public void profilePickerHandsOneImageToAvatarEditing() throws Exception {
        String photo = file("me.jpg", 4096);
        mediaStore(new Object[][]{{photo, "image/jpeg", 5L}}, new Object[0][]);
        AlbumActivity album = album("AVATAR");
        // Child 0 must be the photo itself, since the edit screen receives this photo's path.
        grid(album).getChildAt(0).performClick();
        Intent edit = shadowOf(app()).getNextStartedActivity();
        // The edit screen is named by string because it is not imported here; the picked image
        // travels in the "CameraMedias" extra.
        assertEquals("com.solvivo.module_vidcast_user.EditUserInfoActivity", edit.getComponent().getClassName());
        assertEquals(photo, ((CameraMedia) edit.getParcelableArrayListExtra("CameraMedias").get(0)).getPath());
        assertTrue(album.isFinishing());
    }

    @Test
    public void feedbackPickerTakesAtMostThreeImages() throws Exception {
        Object[][] images = new Object[4][];
        for (int i = 0; i < 4; i++) {
            // Each image gets a distinct date from 0 to 3, so the order of the four images is
            // fixed.
            images[i] = new Object[]{file("shot" + i + ".png", 1024), "image/png", (long) i};
        }
        mediaStore(images, new Object[0][]);
        AlbumCameraActivity album = Robolectric.buildActivity(AlbumCameraActivity.class).setup().get();
        final RecyclerView grid = album.findViewById(R.id.recview);
        // Measures and lays out again on every poll, until the grid shows five cells.
        PostTest.waitFor(() -> {
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            return grid.getChildCount() == 5;
        });
        // After the take-photo tile, four images: the fourth pick is refused.
        for (int i = 1; i <= 4; i++) {
            grid.getChildAt(i).performClick();
        }
        assertEquals(app().getString(R.string.max_3_photos), ShadowToast.getTextOfLatestToast());
        // Only the first three picks are kept in the shared selection.
        assertEquals(3, Constants.CAMERAMEDIAS.size());

        album.findViewById(R.id.tv_next).performClick();
        ArrayList<CameraMedia> picked = next(FeedBackPostActivity.class).getParcelableArrayListExtra("CameraMedias");
        // Exactly the three kept images are handed to the feedback screen.
        assertEquals(3, picked.size());
    }
}
