/*
 * Robolectric tests that drive the repositories and view models against the stub server, which
 * StartTest starts once. They then check the server's request log, its stored data or the local
 * greenDAO tables. The log is read as plain request strings matched on " path ", and
 * HomeTest.await polls until an asynchronous result shows up. The tests share the app's database,
 * preferences and server, so each one first clears or sets the state it depends on.
 */
package com.solvivo.lib_apidata;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBeanDao;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.repository.vidcast.VidcastListRepository;
import com.solvivo.lib_apidata.repository.vidcast.VidcastUserRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.module_vidcast.StartTest;
import com.solvivo.module_vidcast_list.viewmodel.VidcastListViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.solvivo.module_vidcast.HomeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data layer: ApiClient with its interceptors against the stub server, and the greenDAO tables. */
@RunWith(RobolectricTestRunner.class)
public class ApiDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    /**
     * Reduces a feed to its uuids so two loads can be compared in order.
     */
    private static List<String> uuids(List<UgcBean> list) {
        List<String> out = new ArrayList<>();
        for (UgcBean bean : list) {
            out.add(bean.getUuid());
        }
        return out;
    }

    private static List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        for (String r : StartTest.server().requests()) {
            // The spaces on both sides stop a path from matching a longer path that starts with
            // it.
            if (r.contains(" " + path + " ")) {
                out.add(r);
            }
        }
        return out;
    }

    @Test
    public void feedPageIsCachedAndReadBackUnderItsLanguage() throws Exception {
        // Empties the cache so the history below can only come from this test's load.
        DBHelper.getDaoSession(app).getCacheDbDao().deleteAll();
        VidcastListViewModel feed = new VidcastListViewModel(app);
        feed.loadYoursList("autorefresh", 900);
        await(() -> feed.getVideoList().getValue() != null);
        List<String> served = uuids(feed.getVideoList().getValue());
        assertFalse(served.isEmpty());

        VidcastListViewModel history = new VidcastListViewModel(app);
        // The history load is expected to return exactly the uuids just served, in the same order.
        history.loadHistory(900, "");
        await(() -> history.getVideoList().getValue() != null);
        assertEquals(served, uuids(history.getVideoList().getValue()));

        // After the content language changes, the same history load finds no cached page and
        // reports "no data" as a message instead of a list.
        LangUtils.saveContentLang(app, "ta");
        VidcastListViewModel otherLanguage = new VidcastListViewModel(app);
        otherLanguage.loadHistory(900, "");
        await(() -> otherLanguage.getMessages().getValue() != null);
        assertEquals("no data", otherLanguage.getMessages().getValue());
    }

    @Test
    public void uploadImagesSurviveTheDatabase() {
        UgcUpLoadArticleBeanDao dao = DBHelper.getDaoSession(app).getUgcUpLoadArticleBeanDao();
        UgcUpLoadArticleBean bean = new UgcUpLoadArticleBean();
        bean.setTimeKey(4242L);
        bean.setImages(Collections.singletonList(new ImageItem(36, 64, 1000, "http://127.0.0.1:8719/media/a.png")));
        dao.insertOrReplace(bean);
        // Clearing the session drops greenDAO's cached entities, so load reads the row back from
        // the table and the image list is truly rebuilt from storage.
        DBHelper.getDaoSession(app).clear();

        UgcUpLoadArticleBean back = dao.load(4242L);
        assertEquals("http://127.0.0.1:8719/media/a.png", back.getImages().get(0).getUrl());
        assertEquals(64, back.getImages().get(0).getH());
    }

    @Test
    public void staleTokenIsRenewedWhileTokenCallGoesWithout() {
        SharedPrefUtil.saveString(app, Constants.APP_NAME + "_access_token", "stale");
        // Only requests logged after this point are checked.
        int before = StartTest.server().requests().size();
        BaseEntity<Page<UgcBean>> page = new VidcastListRepository(app).queryYoursList("autorefresh", 900).toBlocking().first();
        assertFalse(page.getData().bean.isEmpty());

        String token = SharedPrefUtil.getString(app, Constants.APP_NAME + "_access_token", null);
        List<String> seen = new ArrayList<>();
        for (String r : StartTest.server().requests().subList(before, StartTest.server().requests().size())) {
            if (r.contains(" /token/get ") || r.contains(" /snap/article/autorefresh ")) {
                // Each token call is logged as "token", plus " auth" if it carried one; each feed
                // call is logged as the text after its last " auth ", which is the token it sent
                // (6 is the length of " auth ").
                seen.add(r.startsWith("GET /token/get") ? "token" + (r.contains(" auth ") ? " auth" : "")
                        : r.substring(r.lastIndexOf(" auth ") + 6));
            }
        }
        // Expected order: the feed call with the stale token, then a token call with no auth, then
        // the feed call again with the token that ended up stored.
        assertEquals(java.util.Arrays.asList("stale", "token", token), seen);
    }

    /** Registration reports the device (VidcastUserRepository.saveUserData): an "Encrypt: AES" body. */
    @Test
    public void deviceReportIsSentEncryptedAndStoredWhole() throws Exception {
        // The gmail preference is carried by the device report, so changing it later makes each
        // new report show up in the log.
        SharedPrefUtil.saveString(app, "gmail", "reporter@mail.example");
        User user = new VidcastUserRepository(app).requestUserInfo().toBlocking().first();
        // The report is sent on its own, so the test waits for it in the server log rather than in
        // the returned user.
        await(() -> requests("/snap/user/info/collect").toString().contains("reporter@mail.example"));
        for (String r : requests("/snap/user/info/collect")) {
            // Every logged report must carry the " AES {" marker in front of its body.
            assertTrue(r, r.contains(" AES {"));
        }
        JsonObject stored = null;
        for (JsonElement u : StartTest.server().data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(user.getUid())) {
                stored = u.getAsJsonObject().getAsJsonObject("device").getAsJsonObject("snap");
            }
        }
        assertEquals("reporter@mail.example", stored.get("gmail").getAsString());
        assertTrue(stored.getAsJsonObject("phone").has("screenW"));

        // With the bean stored, a later save still reports a changed gmail, through either repository.
        SharedPrefUtil.saveString(app, "gmail", "second@mail.example");
        // saveUserData is called directly here, while the last check goes back through
        // requestUserInfo.
        new UserDataRepository(app).saveUserData(user);
        await(() -> requests("/snap/user/info/collect").toString().contains("second@mail.example"));
        SharedPrefUtil.saveString(app, "gmail", "third@mail.example");
        new VidcastUserRepository(app).requestUserInfo().toBlocking().first();
        await(() -> requests("/snap/user/info/collect").toString().contains("third@mail.example"));
    }
}
