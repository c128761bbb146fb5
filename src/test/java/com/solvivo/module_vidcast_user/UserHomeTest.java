package com.solvivo.module_vidcast_user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.upload.UploadImageService;
import com.solvivo.module_vidcast.StartTest;

import org.junit.After;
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

/** Jobs 21 and 22: the user home, one's own and another's, and editing the profile. */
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

    @After
    public void resetRouter() {
        ARouter.getInstance().destroy();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    private static void login(String uid, String pid) {
        SharedPrefUtil.saveString(app(), "uid", uid);
        SharedPrefUtil.saveString(app(), "pid", pid);
        SharedPrefUtil.saveString(app(), "utype", "5");
    }

    /** The page of authorId as the app opens it, once its profile and posts have arrived. */
    private static UserHomeActivity open(String authorId) throws Exception {
        final UserHomeActivity page = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(app(), UserHomeActivity.class).putExtra("authorId", authorId)).setup().get();
        waitFor(() -> page.mRecyclerView.getAdapter().getItemCount() > 1 && header(page).getText().length() > 0);
        return page;
    }

    private static TextView header(UserHomeActivity page, int id) {
        page.mRecyclerView.measure(0, 0);
        page.mRecyclerView.layout(0, 0, 1080, 1920);
        return page.mRecyclerView.getChildAt(0).findViewById(id);
    }

    private static TextView header(UserHomeActivity page) {
        return header(page, R.id.tv_user_nikName);
    }

    private static List<String> listRequests() {
        List<String> out = new ArrayList<>();
        for (String r : StartTest.server().requests()) {
            if (r.contains("snap/article/list/foruser")) out.add(r);
        }
        return out;
    }

    @Test
    public void ownPageShowsEditAndPostsAnotherPageShowsFollow() throws Exception {
        login("u1001", "p1001");
        UserHomeActivity own = open("p1001");
        assertEquals("Asha", header(own).getText().toString());
        assertEquals(View.VISIBLE, header(own, R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, header(own, R.id.tv_follow).getVisibility());
        assertEquals(View.VISIBLE, own.floatingBtn.getVisibility());
        assertEquals(1 + 2, own.mRecyclerView.getAdapter().getItemCount());

        UserHomeActivity other = open("p1003");
        assertEquals("Meera", header(other).getText().toString());
        assertEquals(View.GONE, header(other, R.id.tv_edit).getVisibility());
        assertEquals("Follow", header(other, R.id.tv_follow).getText().toString());
        assertEquals(View.GONE, other.floatingBtn.getVisibility());
    }

    @Test
    public void followToggleChangesServerAndHeaderCounts() throws Exception {
        login("u1001", "p1001");
        final UserHomeActivity page = open("p1003");
        final JsonObject row = new JsonObject();
        row.addProperty("pid", "p1001");
        row.addProperty("following", "p1003");
        assertEquals("0", header(page, R.id.tv_followres_count).getText().toString());

        header(page, R.id.tv_follow).performClick();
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
        assertTrue(listRequests().get(listRequests().size() - 1).contains("from=0"));

        page.mRecyclerView.layout(0, 0, 1080, 200);
        page.mRecyclerView.scrollBy(0, 100000);
        waitFor(() -> listRequests().get(listRequests().size() - 1).contains("from=30"));

        final int before = listRequests().size();
        page.mSmartRefreshLayout.autoRefresh();
        waitFor(() -> listRequests().size() > before);
        assertTrue(listRequests().get(before).contains("from=0"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1 + 2, page.mRecyclerView.getAdapter().getItemCount());
    }


    private static JsonObject user(String pid) {
        for (com.google.gson.JsonElement e : StartTest.server().data().getAsJsonArray("users")) {
            if (pid.equals(e.getAsJsonObject().get("pid").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

}
