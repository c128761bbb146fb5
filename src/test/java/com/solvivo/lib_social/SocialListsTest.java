/*
 * Drives the social screens (message list, follower list, contact search) in Robolectric against
 * the shared test server, with a signed-in user written to shared preferences before each test.
 * Each test builds a screen and polls with LoginTest.waitFor until rows from the server's answer
 * appear. It then checks the first row, performs an action, and waits for that action's effect: a
 * bus event together with a changed server record, a follow record on the server, or a started SMS
 * intent.
 */
package com.solvivo.lib_social;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_social.contacts.ContactsActivity;
import com.solvivo.lib_social.follow.FollowActivity;
import com.solvivo.lib_social.message.MessageActivity;
import com.solvivo.lib_social.message.MessageHelper;
import com.solvivo.module_vidcast.HomeTest;
import com.solvivo.module_vidcast.StartTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, follow lists and find friends, against the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class SocialListsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once, before any screen in this class is built, so the first requests from the
        // screens have a server to reach.
        StartTest.startServer();
    }

    /** Signed in as Meera (p1003), as login stores it. */
    @Before
    public void signedIn() {
        // All three keys are rewritten before every test, so each screen sees the same signed-in
        // user. Its pid is the recipient of the added message and the follower checked in the
        // follow record below.
        SharedPrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", "u1003");
        SharedPrefUtil.saveString(RuntimeEnvironment.getApplication(), "pid", "p1003");
        SharedPrefUtil.saveString(RuntimeEnvironment.getApplication(), "utype", "3");
    }

    @Test
    public void messagesListThenMarkedRead() throws Exception {
        // An unread message for the signed-in pid goes straight into the server's messages array,
        // so the list request made on setup finds it. Gson's JsonArray keeps this same object,
        // which is why its read flag can be checked at the end.
        JsonObject message = new JsonObject();
        message.addProperty("id", "m-test");
        message.addProperty("pid", "p1003");
        message.addProperty("fromPid", "p1002");
        message.addProperty("nickname", "Ravi");
        message.addProperty("type", "follow");
        message.addProperty("addTime", System.currentTimeMillis());
        message.addProperty("read", false);
        StartTest.server().data().getAsJsonArray("messages").add(message);

        // setup() runs create, start and resume, but rows come from a network answer later, so the
        // test waits before reading row 0.
        final MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ViewGroup rows = screen.findViewById(R.id.ll_rows);
        LoginTest.waitFor(() -> rows.getChildCount() > 0);
        // A message of type follow is expected to render through the msg_follow template,
        // formatted with the sender's nickname.
        assertEquals(screen.getString(R.string.msg_follow, "Ravi"), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_row_text)).getText().toString());

        final List<String> events = new ArrayList<>();
        // Subscribed before onMessageOpened, so the event that call posts is recorded in the list.
        RxBus.getInstance().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent e) {
                events.add(e.getKey());
            }
        });
        MessageHelper.onMessageOpened(screen);
        LoginTest.waitFor(() -> events.contains("read_msg"));
        assertTrue(events.contains("read_msg"));
        // The server's copy is the object added above, so a true read flag shows that the
        // mark-read request reached the server.
        assertTrue(message.get("read").getAsBoolean());
    }

    @Test
    public void followersListFollowsFromItsButton() throws Exception {
        // The formType value "followres" and the authorId extra choose whose follower list the
        // screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)
                .putExtra("formType", "followres").putExtra("authorId", "p1001");
        final FollowActivity screen = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        final ViewGroup rows = screen.findViewById(R.id.ll_rows);
        LoginTest.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("Ravi", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_row_name)).getText().toString());
        final TextView follow = rows.getChildAt(0).findViewById(R.id.tv_row_follow);
        assertEquals(screen.getString(R.string.follow), follow.getText().toString());

        // The label changes only after the follow request is answered, so the test waits on the
        // row's text instead of checking it at once.
        follow.performClick();
        LoginTest.waitFor(() -> screen.getString(R.string.following).equals(
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_row_follow)).getText().toString()));
        // The row's user is p1002 (the sender of the message above), so the server should now hold
        // a record of the signed-in p1003 following them.
        assertTrue(HomeTest.records("follows").contains("{\"pid\":\"p1003\",\"following\":\"p1002\"}"));
    }

    @Test
    public void findFriendsSearchesByNameAndInvitesBySms() throws Exception {
        // Granted before the screen is built, because the contacts screen may check the permission
        // while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        final ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText("ash");
        // The term is typed first and then sent by the search button; matching is by name, so
        // "ash" yields the row checked below.
        screen.findViewById(R.id.tv_search).performClick();
        final ViewGroup rows = screen.findViewById(R.id.ll_rows);
        LoginTest.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("Asha", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_row_name)).getText().toString());

        screen.findViewById(R.id.tv_invite).performClick();
        // A one-element array lets the lambda keep the intent it polls for. getNextStartedActivity
        // removes each intent it returns, so the found intent must be stored when it comes.
        final Intent[] sms = new Intent[1];
        LoginTest.waitFor(() -> (sms[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The invite is handed to a messaging app as ACTION_SENDTO, with the text in the sms_body
        // extra.
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        assertTrue(sms[0].getStringExtra("sms_body").startsWith("Join me on Snap"));
    }
}
