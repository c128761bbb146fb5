/*
 * Robolectric tests that drive the login screens through the real third-party SDKs. A click must
 * start the SDK's own activity for a result, and the test then plays that activity's answer back
 * with receiveResult. Success is checked through UserUtils, shared preferences and the login
 * request the stub server recorded. A cancelled result must leave the user logged out and send
 * nothing. waitFor polls a condition while advancing the main looper, and last finds the newest
 * recorded request with a given prefix.
 */
package com.solvivo.lib_social;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.facebook.accountkit.internal.AccountKitInitProvider;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitResults;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.vidcast.login.LoginAlertActivity;
import com.solvivo.module_vidcast.StartTest;
import com.solvivo.module_vidcast.setting.LoginActivity;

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

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screens with the real Facebook, Google and Account Kit SDKs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        StartTest.startServer();
    }

    @Before
    public void sdks() {
        // The permission is granted before the providers below start the SDKs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // The host starts the providers the manifest declares; the SDKs start themselves in them.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.solvivo.module_vidcast.FacebookInitProvider");
        Robolectric.setupContentProvider(AccountKitInitProvider.class, "com.solvivo.module_vidcast.AccountKitInitialization");
    }

    /**
     * Polls up to 100 times, each round 50 ms of real sleep plus 50 ms of looper time, so about 5
     * s at most. On timeout it returns quietly and leaves the caller's assertion to fail.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The condition is checked before any sleep, so one that is already true costs no wait.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void googleSignInLogsInOnServer() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Google button must start Google's sign-in screen for a result, under request code
        // 101.
        login.findViewById(com.solvivo.module_vidcast.R.id.rl_google_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(101, signIn.requestCode);

        // Google's sign-in screen answers with the account it signed in.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-4242\",\"email\":\"tester@mail.example\","
                + "\"displayName\":\"Tester\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[]}");
        // The answer carries the account and a success status under the extra names the Google SDK
        // reads its result from.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // The server login runs off the main thread, so the test waits until the activity finishes
        // before checking the logged-in state.
        waitFor(() -> login.isFinishing());

        assertTrue(login.isFinishing());
        assertTrue(UserUtils.isLogin());
        assertEquals("Tester", UserUtils.getNickname());
        // The account's email is kept under the gmail preference.
        assertEquals("tester@mail.example", SharedPrefUtil.getString(login, "gmail", ""));
        String request = last("POST /snap/user/login");
        // The last login request must carry the Google id and acctype=5. The request text is the
        // failure message.
        assertTrue(request, request.contains("g-4242") && request.contains("acctype=5"));
    }

    @Test
    public void facebookLoginStartsSdkAndCancelChangesNothing() {
        LoginAlertActivity alert = Robolectric.buildActivity(LoginAlertActivity.class).setup().get();
        // Requests made so far are counted so that only those sent after the click are checked.
        int requests = StartTest.server().requests().size();
        alert.findViewById(R.id.rl_fb_login).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(alert).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());

        // A cancelled Facebook result with no data intent.
        shadowOf(alert).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(alert.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtils.isLogin());
        // An indexOf of -1 over the later requests joined as one string means no login request was
        // sent after the click.
        assertEquals(-1, StartTest.server().requests().subList(requests, StartTest.server().requests().size())
                .toString().indexOf("snap/user/login"));
    }

    /** The phone number must have 10 digits and the privacy box must be checked, in that order. */
    @Test
    public void phoneLoginChecksNumberThenPrivacyThenOpensAccountKit() {
        LoginAlertActivity alert = Robolectric.buildActivity(LoginAlertActivity.class).setup().get();
        EditText phone = alert.findViewById(R.id.et_input_phone_number);
        CheckBox privacy = alert.findViewById(R.id.cb_privacy);

        privacy.setChecked(false);
        // Five digits fail even though privacy is also unchecked, which shows the number is
        // checked first.
        phone.setText("98765");
        alert.findViewById(R.id.tv_phone_login).performClick();
        assertEquals(alert.getString(R.string.log_in_with_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(alert).getNextStartedActivityForResult());

        // Ten digits pass the number check, so the still-unchecked privacy box now gives its own
        // toast.
        phone.setText("9876543210");
        alert.findViewById(R.id.tv_phone_login).performClick();
        assertEquals(alert.getString(R.string.common_login_privacy_toast_notification), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(alert).getNextStartedActivityForResult());
        // With privacy unchecked, the Google button starts nothing either.
        alert.findViewById(R.id.rl_google_login).performClick();
        assertNull(shadowOf(alert).getNextStartedActivityForResult());

        privacy.setChecked(true);
        alert.findViewById(R.id.tv_phone_login).performClick();
        ShadowActivity.IntentForResult accountKit = shadowOf(alert).getNextStartedActivityForResult();
        assertEquals(AccountKitActivity.class.getName(), accountKit.intent.getComponent().getClassName());
        // Account Kit is started under request code 10001.
        assertEquals(10001, accountKit.requestCode);

        // Account Kit answers "cancelled": the screen stays, nobody is logged in.
        shadowOf(alert).receiveResult(accountKit.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, AccountKitResults.cancelled()));
        assertFalse(alert.isFinishing());
        assertFalse(UserUtils.isLogin());
    }

    /**
     * Each match overwrites the last, so the newest wins. With no match it returns an empty
     * string, and the caller's contains checks then fail.
     */
    private static String last(String prefix) {
        String found = "";
        for (String r : StartTest.server().requests()) {
            if (r.startsWith(prefix)) found = r;
        }
        return found;
    }
}
