/*
 * Shows a login screen that offers Facebook, Google and phone-number sign-in, each allowed only
 * while the privacy checkbox is ticked. onCreate gets the view model, binds views, builds one
 * helper per provider with a listener, wires the click handlers, then observes the view model so
 * the screen closes once a User arrives. Every provider's success path ends in
 * vidcastViewModel.login with the app name, an id, a provider type code, a display name and an
 * icon URL, while failures show a toast. Sign-in results come back through onActivityResult, which
 * passes them to the matching helper by request code.
 */
package com.solvivo.lib_social.vidcast.login;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.LoginFlowState;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.listener.ClickableSpanListener;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.user.FacebookLogin;
import com.solvivo.lib_common.user.GoogleLogin;
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ButtonSpan;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.viewmodel.VidcastSocialViewmodel;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/Snaplib_social/LoginAlertActivity")
public class LoginAlertActivity extends BaseActivity {

    private VidcastSocialViewmodel vidcastViewModel;
    /**
     * Created in initFacebookLogin and shared with FacebookLogin; onActivityResult must forward
     * every result to it so the Facebook SDK can finish its login flow.
     */
    private CallbackManager callbackManager;
    private TextView privacyText, phoneLoginText;
    private View facebookLoginView, googleLoginView;
    private ImageView closeImage;
    private CheckBox privacyCheckBox;
    private EditText phoneNumberInput;

    /**
     * Created in bindViews before setClickListeners runs, so the click handlers and
     * onActivityResult can call these helpers without null checks.
     */
    GoogleLogin googleLogin;
    PhoneNumLogin phoneNumLogin;
    FacebookLogin facebookLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidcast_login_alert);
        vidcastViewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        new ReportLogger.Builder()
                .build(this).sendLog("login", "user_open", null);

        // bindViews must run before setClickListeners, because the listeners dereference the bound
        // views and the login helpers that bindViews creates.
        bindViews();
        setClickListeners();
        observeLoginResult();
    }

    private void observeLoginResult() {
        // Tied to this activity's lifecycle, so updates stop once it is destroyed; only a User
        // value closes the screen, and any other value leaves it open.
        vidcastViewModel.getLiveData().observe(this, new LifecycleObserver<Object>() {

            @Override
            protected void onError(Exception e) {
            }

            @Override
            protected void onDataChanged(@Nullable Object o) {
                if (o instanceof User) {
                    finish();
                }
            }
        });
    }

    private void bindViews() {
        privacyText = findViewById(R.id.tv_privacy);
        phoneLoginText = findViewById(R.id.tv_phone_login);
        facebookLoginView = findViewById(R.id.rl_fb_login);
        googleLoginView = findViewById(R.id.rl_google_login);
        closeImage = findViewById(R.id.img_close);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        phoneNumberInput = findViewById(R.id.et_input_phone_number);

        initFacebookLogin();
        initGoogleLogin();
        initPhoneLogin();

        // LinkMovementMethod is what lets taps on the ButtonSpans reach their click listeners;
        // without it the spans would be styled but inert.
        privacyText.setText(buildPrivacyText());
        privacyText.setHighlightColor(0xfff1f1f1);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initPhoneLogin() {
        phoneNumLogin = new PhoneNumLogin(this);
        phoneNumLogin.setSignListener(new PhoneNumLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(Account account) {
                account.getId();
                // The phone number serves as both the id and the display name passed to login, and
                // is also stored under the "phoneNumber" preference key.
                String userName = account.getPhoneNumber().toString();
                account.getEmail();
                SharedPrefUtil.saveString(mContext, "phoneNumber", userName);
                // The icon argument is an empty string because this flow yields no picture.
                vidcastViewModel.login(Constants.APP_NAME, userName, "3", userName, "");

            }

            @Override
            public void phoneNumLoginFail(AccountKitError accountKitError) {
                ToastUtils.showToast(mContext, R.string.login_failed);

            }
        });
    }

    private void initGoogleLogin() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleSignInResult result) {
                GoogleSignInAccount account = result.getSignInAccount();
                // A result with no account is dropped silently, with neither a login nor a toast.
                if (account == null) {
                    return;
                }

                String token = account.getId();
                String userName = account.getDisplayName();
                String gmail = account.getEmail();
                SharedPrefUtil.saveString(mContext, "gmail", gmail);
                // Only a non-null photo URL that begins with "http" is passed on; a null URL, or
                // one with any other scheme, becomes an empty string.
                String userIcon = (account.getPhotoUrl() == null || !account.getPhotoUrl().toString().startsWith("http")) ? "" : account.getPhotoUrl().toString();
                vidcastViewModel.login(Constants.APP_NAME, token, "5", userName, userIcon);

            }

            @Override
            public void googleLoginFail(GoogleSignInResult result) {
                ToastUtils.showToast(mContext, R.string.login_failed);
            }

            @Override
            public void googleLogoutSuccess() {

            }

            @Override
            public void googleLogoutFail() {

            }
        });
    }

    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        facebookLogin = new FacebookLogin(this, callbackManager);
        facebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject json, GraphResponse response) {
                // optString returns an empty string when a key is absent, so a response with no
                // "id" still reaches login, with an empty token.
                String token = json.optString("id");
                String userName = json.optString("name");
                // The icon URL is built from the Facebook id rather than read from the response.
                String userIcon = "https://graph.facebook.com/" + token + "/picture?type=large";
                vidcastViewModel.login(Constants.APP_NAME, token, "1", userName, userIcon);
            }

            @Override
            public void facebookLoginFail(JSONObject object, GraphResponse response) {
                ToastUtils.showToast(mContext, R.string.login_failed);
            }

            @Override
            public void facebookLoginError(FacebookException exception) {
                Log.e("LoginAlertActivity", exception.getMessage());
                ToastUtils.showToast(mContext, R.string.login_failed);
            }

            @Override
            public void facebookLogoutSuccess() {

            }

            @Override
            public void facebookLogoutFail() {

            }
        });
    }

    private SpannableString buildPrivacyText() {
        ClickableSpanListener termConditionsOnClickListener = new ClickableSpanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openPrivacy("https://legal.example/terms");
            }
        });

        ClickableSpanListener privacyPolicyListener = new ClickableSpanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openPrivacy(mContext.getString(R.string.PRIVACY_URL));
            }
        });

        String privacyWithPlaceHolder = getResources().getString(R.string.privacy_notification);
        String termsAndConditions = getResources().getString(R.string.terms_and_conditions);
        String privacyPolicy = getResources().getString(R.string.privacy_policy);
        // The format string receives the two phrases in order, so its first placeholder takes the
        // terms text and its second the privacy text.
        String content = String.format(privacyWithPlaceHolder, termsAndConditions, privacyPolicy);
        SpannableString result = new SpannableString(content);
        ButtonSpan termConditionsSpan = new ButtonSpan(LoginAlertActivity.this, termConditionsOnClickListener, R.color.blue_steel);
        // Each span covers the first occurrence of its phrase; for a content of "Agree to Terms
        // and Privacy" with terms "Terms", the span runs from 9 to 14, end exclusive.
        int startIdx = content.indexOf(termsAndConditions);
        result.setSpan(termConditionsSpan, content.indexOf(termsAndConditions), startIdx + termsAndConditions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ButtonSpan privacyPolicySpan = new ButtonSpan(LoginAlertActivity.this, privacyPolicyListener, R.color.blue_steel);
        result.setSpan(privacyPolicySpan, content.indexOf(privacyPolicy), content.indexOf(privacyPolicy) + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    private void setClickListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Unticking only shows a reminder toast; the tick state is read again on every login tap.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    ToastUtils.showToast(mContext, R.string.common_login_privacy_toast_notification);
                }
            }
        });

        facebookLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyCheckBox.isChecked()) {
                    facebookLogin.login();
                } else {
                    ToastUtils.showToast(mContext, R.string.common_login_privacy_toast_notification);
                }
            }
        });

        phoneLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phoneNumberInput.getText().toString();
                // Input that is empty or not exactly 10 characters long, for example "12345", is
                // rejected with a toast before the privacy check runs.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 10) {
                    ToastUtils.showToast(mContext, R.string.log_in_with_phone_number);
                    return;
                }
                if(privacyCheckBox.isChecked()){
                    phoneNumLogin.loginWithPhone(phoneNumber);
                }else{
                    ToastUtils.showToast(mContext,R.string.common_login_privacy_toast_notification);
                }
            }
        });

        googleLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyCheckBox.isChecked()) {
                    googleLogin.login();
                } else {
                    ToastUtils.showToast(mContext, R.string.common_login_privacy_toast_notification);
                }
            }
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
        // Only events keyed "AccountKitActivity" are handled, and their payload is expected to be
        // that activity.
        if (event.getKey().equals("AccountKitActivity")) {
            AccountKitActivity activity = (AccountKitActivity) event.getPayload();

            // Reach into Account Kit's private UI state and press its "next" button on the phone number screen
            try {
                Field stateStackManagerField = activity.getClass().getDeclaredField("stateStackManager");
                stateStackManagerField.setAccessible(true);
                Object stateStackManager = stateStackManagerField.get(activity);
                Field controllerMapField = stateStackManager.getClass().getDeclaredField("contentControllerMap");
                controllerMapField.setAccessible(true);
                Map<LoginFlowState, Object> contentControllerMap = (Map<LoginFlowState, Object>) controllerMapField.get(stateStackManager);
                // Looks up the controller for the phone-number input screen; if any step of this
                // chain finds nothing, the exception is caught below and the screen stays as it
                // was.
                Object controller = contentControllerMap.get(LoginFlowState.PHONE_NUMBER_INPUT);
                Method getBottomFragmentMethod = controller.getClass().getMethod("getBottomFragment");
                getBottomFragmentMethod.setAccessible(true);
                Object fragment = getBottomFragmentMethod.invoke(controller);
                Field nextButtonField = fragment.getClass().getDeclaredField("nextButton");
                nextButtonField.setAccessible(true);
                Button nextButton = (Button) nextButtonField.get(fragment);
                nextButton.performClick();
            } catch (Exception e) {
                // Any failure while reaching the button is only printed, so the user can still
                // press it by hand.
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed in onPause, so each start call is paired with an
        // end call.
        MobclickAgent.onPageStart("LoginAlertActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginAlertActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager sees every result first, whatever its request code, before
        // the Google and phone routing below.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Results with no Intent are ignored; request code 101 goes to the Google helper and 10001
        // to the phone helper, which reads the Account Kit result from the extra.
        if (requestCode == 101 && data != null) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            googleLogin.handleSignInResult(result);
        } else if (requestCode == 10001 && data != null) {
            AccountKitLoginResult result = data.getParcelableExtra("account_kit_log_in_result");
            phoneNumLogin.handleLoginResult(result);
        }
    }
}
