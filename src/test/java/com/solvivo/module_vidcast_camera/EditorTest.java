/*
 * Opens the video editor on a file made by AlbumTest.file, lays out the filter list by hand so its
 * rows exist, and collects the filters the list posts on RxBus when rows are clicked. Saving is
 * checked by the file that appears under shortVideo on external storage. Recreation then checks
 * that the fragment and editor are not duplicated, and destruction checks that the editor's player
 * ignores later bus events.
 */
package com.solvivo.module_vidcast_camera;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennevik.camera.filter.MkitBuiltinFilter;
import com.solvivo.lib_common.bus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The video editor started with a file: filters listed and picked, save writes the output. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void filtersAreListedPickedAndSaveWritesTheVideo() throws Exception {
        String source = AlbumTest.file("edit.mp4", 3000);
        ActivityController<EditorVideoActivity> screen = Robolectric.buildActivity(EditorVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditorVideoActivity.class).putExtra("filePath", source)).setup();
        EditorVideoActivity editor = screen.get();
        // Lets the editor fragment attach and fill the filter list before it is measured.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView filters = editor.findViewById(com.fennevik.camera.R.id.filter_list);
        filters.measure(0, 0);
        // Without a measure and layout the RecyclerView creates no children and getChildAt returns
        // null; 1080 by 300 is wide enough to lay out all five rows.
        filters.layout(0, 0, 1080, 300);
        // "No filter" first, then the SDK's named filters.
        assertEquals(5, filters.getAdapter().getItemCount());
        assertEquals("None", ((TextView) filters.getChildAt(0)).getText().toString());

        final List<MkitBuiltinFilter> picked = new ArrayList<>();
        // Every filter posted on the bus from here on lands in picked, in order.
        RxBus.getInstance().toObservable(MkitBuiltinFilter.class).subscribe(new Action1<MkitBuiltinFilter>() {
            @Override
            public void call(MkitBuiltinFilter filter) {
                picked.add(filter);
            }
        });
        filters.getChildAt(2).performClick();
        // A named row is clicked first, then "None", so picked ends up holding those two in that
        // order.
        filters.getChildAt(0).performClick();
        assertEquals(((TextView) filters.getChildAt(2)).getText().toString(), picked.get(0).getName());
        // "None" is posted as a filter with a null name rather than as no event.
        assertNull(picked.get(1).getName());

        editor.findViewById(R.id.save).performClick();
        // listFiles returns null if the directory was never created, so a save that wrote nothing
        // fails here with a NullPointerException.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "shortVideo").listFiles();
        assertEquals(1, saved.length);
        // 3000 matches the number given to AlbumTest.file, so the saved file has the source's
        // length.
        assertEquals(3000, saved[0].length());

        // Re-created, the screen keeps one editor; closed, it takes no more filter picks.
        editor = screen.recreate().get();
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.fragment)).getChildCount());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.editor_layout)).getChildCount());
        // The player object is taken from the recreated fragment through two private fields,
        // before destruction, so that it can still be inspected afterwards.
        Object player = field(field(editor.getSupportFragmentManager().findFragmentById(R.id.fragment), "editorManager"), "shortVideoEditor");
        screen.pause().stop().destroy();
        // A pick posted after destroy must not reach the old player; idling lets any delivery run
        // before the check.
        RxBus.getInstance().post(picked.get(0));
        ShadowLooper.idleMainLooper();
        assertNull(field(player, "filter"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
