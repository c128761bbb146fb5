/*
 * Login screen offering Facebook, Google and phone-number sign-in, each allowed only while the
 * privacy checkbox is ticked. onCreate binds the views, creates the three login helpers with their
 * listeners and wires the click handlers. A successful provider callback passes account details to
 * MainViewModel.register, whose result LiveData is observed: a User closes the screen, and null or
 * an error shows a failure toast. Results of the providers' activities come back through
 * onActivityResult, which forwards them to the Facebook callback manager and, by request code, to
 * the Google or phone helper.
 */
package com.solvivo.module_vidcast.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.user.FacebookLogin;
import com.solvivo.lib_common.user.GoogleLogin;
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_vidcast.R;
import com.solvivo.module_vidcast.viewmodel.MainViewModel;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * ARouter registers the screen under this path, so other modules can open it by path.
 */
@Route(path = "/Snapapp/LoginActivity")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView mBack;
    @BindView(R.id.cb_privacy)
    CheckBox mCheckboxPrivacy;
    @BindView(R.id.tv_privacy)
    TextView mPrivacy;
    @BindView(R.id.tv_phone_login)
    TextView mPhone;
    @BindView(R.id.rl_fb_login)
    RelativeLayout rl_fb_login;//fb登录
    @BindView(R.id.rl_google_login)
    RelativeLayout rl_google_login;
    @BindView(R.id.et_input_phone_number)
    EditText et_input_phone_number;
    /**
     * Created in initViews; the click handlers and onActivityResult dereference them, so they must
     * exist before any click or result arrives.
     */
    PhoneNumLogin phoneNumLogin;
    FacebookLogin facebookLogin;
    GoogleLogin googleLogin;
    /**
     * The same instance is passed to FacebookLogin and fed every activity result in
     * onActivityResult, which is how Facebook login results reach the listener.
     */
    private CallbackManager callbackManager;
    private MainViewModel viewModel;


    /**
     * setContentView must precede ButterKnife.bind, and bind must precede initViews, which sets
     * text on mPrivacy; the view model is fetched first so the sign-in listeners can call register
     * when they fire.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        ButterKnife.bind(this);
        initViews();
        setupClickListeners();
        // Sent on every onCreate, so a recreated activity logs the open event again.
        new ReportLogger.Builder().build(this).sendLog("login", "user_open", null);
        observeLoginResult();
    }

    /**
     * Only two outcomes are acted on: null shows the failure toast and a User closes the screen;
     * any other non-null value is ignored and the screen stays open.
     */
    private void observeLoginResult() {
        viewModel.getResultLiveData().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                if (data == null) {
                    ToastUtils.show(LoginActivity.this.mContext.getApplicationContext(), R.string.login_failed);
                } else if (data instanceof User) {
                    LoginActivity.this.finish();
                }
            }

            @Override
            protected void onError(Exception e) {
                ToastUtils.show(LoginActivity.this.mContext.getApplicationContext(), R.string.login_failed);
            }
        });
    }

    /**
     * Opting in to the bus is what lets onRxEvent receive the AccountKitActivity event.
     */
    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
        // Only the "AccountKitActivity" key is handled, and its payload must be an
        // AccountKitActivity: the cast sits before the try, so another type throws
        // ClassCastException uncaught.
        if (event.getKey().equals("AccountKitActivity")) {
            AccountKitActivity accountKitActivity = (AccountKitActivity) event.getPayload();
            // Reach into Account Kit's private state to press the next button of the phone number screen
            try {
                Field stateStackManagerField = accountKitActivity.getClass()
                        .getDeclaredField("stateStackManager");
                stateStackManagerField.setAccessible(true);
                Object stateStackManager = stateStackManagerField.get(accountKitActivity);
                Field contentControllerMapField = stateStackManager.getClass()
                        .getDeclaredField("contentControllerMap");
                contentControllerMapField.setAccessible(true);
                Map<Object, Object> contentControllerMap = (Map<Object, Object>) contentControllerMapField
                        .get(stateStackManager);
                // If the map has no controller for PHONE_NUMBER_INPUT this yields null, the next
                // call throws, and the catch below absorbs it.
                Object currentContentController = contentControllerMap
                        .get(LoginFlowState.PHONE_NUMBER_INPUT);

                // getMethod finds only public methods, while getDeclaredField below looks only at
                // the fragment's own class, not its superclasses.
                Method bottomFragmentMethod = currentContentController.getClass()
                        .getMethod("getBottomFragment");
                bottomFragmentMethod.setAccessible(true);
                currentContentController = bottomFragmentMethod
                        .invoke(currentContentController);

                Field nextButtonField = currentContentController.getClass()
                        .getDeclaredField("nextButton");
                nextButtonField.setAccessible(true);
                ((Button) nextButtonField.get(currentContentController)).performClick();

            } catch (Exception e) {
                // Any reflection failure, such as a missing field or method, is only printed and
                // the login flow is left as it is.
                e.printStackTrace();
            }
        }
    }

    /**
     * The helpers are created before setupClickListeners runs in onCreate; without
     * LinkMovementMethod the spans in the privacy text would be drawn but would not respond to
     * taps.
     */
    private void initViews() {
        setupFacebookLogin();
        setupGoogleLogin();
        setupPhoneLogin();
        mPrivacy.setText(buildPrivacyText());
        // Opaque ARGB colour shown behind a link span while it is pressed.
        mPrivacy.setHighlightColor(0xfff1f1f1);
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * On success the phone number is used both as account id and display name for register, with
     * an empty picture, and is also saved under "phoneNumber" in shared preferences.
     */
    private void setupPhoneLogin() {
        phoneNumLogin = new PhoneNumLogin(this);
        phoneNumLogin.setSignListener(new PhoneNumLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(Account account) {
                String accountID = account.getId();
                String phoneNum = account.getPhoneNumber().toString();
                String email = account.getEmail();
                SharedPrefUtil.saveString(mContext, "phoneNumber", phoneNum);
                viewModel.register(Constants.APP_NAME, phoneNum, "3", phoneNum, "");
            }

            @Override
            public void phoneNumLoginFail(AccountKitError error) {
                ToastUtils.show(mContext, R.string.login_failed);
            }
        });
    }

    /**
     * register runs only when the result carries an account; with a null account nothing happens,
     * not even the failure toast.
     */
    private void setupGoogleLogin() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleSignInResult result) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String accountID = "";
                String screenName = "";
                String email = "";
                if (acct != null) {
                    accountID = acct.getId();
                    screenName = acct.getDisplayName();
                    email = acct.getEmail();
                    SharedPrefUtil.saveString(mContext, "gmail", email);
                    String pic = "";
                    if (acct.getPhotoUrl() != null && acct.getPhotoUrl().toString().startsWith("http")) {
                        pic = acct.getPhotoUrl().toString();//pic地址
                    }
                    viewModel.register(Constants.APP_NAME, accountID, "5", screenName, pic);
                }
            }

            @Override
            public void googleLoginFail(GoogleSignInResult result) {
                ToastUtils.show(mContext, R.string.login_failed);
            }

            @Override
            public void googleLogoutSuccess() {

            }

            @Override
            public void googleLogoutFail() {

            }
        });
    }

    /**
     * The callback manager must be created before FacebookLogin, which receives it in its
     * constructor.
     */
    private void setupFacebookLogin() {
        // Create a callbackManager to handle the login responses.
        callbackManager = CallbackManager.Factory.create();
        facebookLogin = new FacebookLogin(this, callbackManager);
        facebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject jsonObject, GraphResponse response) {
                // optString returns "" for a missing key instead of throwing; the picture URL is
                // built from the id and asks for the large size.
                String id = jsonObject.optString("id");
                String screenName = jsonObject.optString("name");
                String pic = "https://graph.facebook.com/" + id + "/picture?type=large";
                viewModel.register(Constants.APP_NAME, id, "1", screenName, pic);
            }

            @Override
            public void facebookLoginFail(JSONObject jsonObject, GraphResponse response) {
                ToastUtils.show(mContext, R.string.login_failed);
            }

            @Override
            public void facebookLoginError(FacebookException error) {
                Log.e("LoginActivity", error.getMessage());
                ToastUtils.show(mContext, R.string.login_failed);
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
        // Both links open PrivacyActivity, which loads whatever URL arrives in the "url" extra;
        // the terms link uses a fixed address, the privacy link one from string resources.
        View.OnClickListener termsClick = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                Intent webViewIntent = new Intent(LoginActivity.this, PrivacyActivity.class);
                webViewIntent.putExtra("url",
                        "https://sites.google.com/view/snaptermsandconditions/home");
                startActivity(webViewIntent);
            }
        };
        View.OnClickListener privacyClick = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                Intent webViewIntent = new Intent(LoginActivity.this, PrivacyActivity.class);
                webViewIntent.putExtra("url",
                        getResources().getString(R.string.PRIVACY_URL));
                startActivity(webViewIntent);
            }
        };
        SpannableString spannableString = new SpannableString(
                "    I have read and agree to the Terms and Conditions and Privacy Policy.");
        int length = spannableString.length();
        // Offsets are fixed to this exact text: with four leading spaces, index 33 starts "Terms"
        // and exclusive end 53 stops after "Conditions"; 58 starts "Privacy" and length - 1 = 72
        // stops before the final period. Changing the wording or the spaces means moving these
        // numbers.
        spannableString.setSpan(new PrivacyLinkSpan(termsClick), 32 + 1, 52 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyLinkSpan(privacyClick), 57 + 1, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Forwards taps to the given listener; updateDrawState runs when the span is drawn and
     * replaces the default link style with a fixed opaque colour and no underline.
     */
    private class PrivacyLinkSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        PrivacyLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xff4483b4);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Each login entry point reads the checkbox at click time; unticking it only shows a reminder
     * and does not stop a login already started.
     */
    private void setupClickListeners() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to the phone field before closing.
                KeyboardUtils.hideKeyboard(mContext, et_input_phone_number);
                finish();
            }
        });
        mCheckboxPrivacy.setOnCheckedChangeListener
                (new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (!isChecked) {
                            ToastUtils.show(mContext, R.string.common_login_privacy_toast_notification);
                        }
                    }
                });
        rl_fb_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckboxPrivacy.isChecked()) {
                    facebookLogin.login();
                } else {
                    ToastUtils.show(mContext, R.string.common_login_privacy_toast_notification);
                }
            }
        });
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = et_input_phone_number.getText().toString();
                // The input must be exactly 10 characters, checked before the privacy box:
                // "123456789" (9) or an 11-character "+" number gets the phone prompt toast; the
                // characters themselves are not checked.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 10) {
                    ToastUtils.show(mContext, R.string.log_in_with_phone_number);
                } else if (mCheckboxPrivacy.isChecked()) {
                    phoneNumLogin.loginWithPhone(phoneNum);
                } else {
                    ToastUtils.show(mContext, R.string.common_login_privacy_toast_notification);
                }
            }
        });
        rl_google_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckboxPrivacy.isChecked()) {
                    googleLogin.login();
                } else {
                    ToastUtils.show(mContext, R.string.common_login_privacy_toast_notification);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        et_input_phone_number.setFocusable(true);
        // onPageStart here pairs with onPageEnd in onPause, so both must use the same page name.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the Facebook callback manager first, whatever its request
        // code.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
        // Code 101 with data goes to the Google helper and 10001 to the phone helper; a result
        // without data is dropped, so neither helper hears of it.
        if (requestCode == 101 && data != null) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            googleLogin.handleSignInResult(result);
        } else if (requestCode == 10001) {
            if (data != null) {
                // getParcelableExtra returns null if the extra is absent, and that null is passed
                // on to handleLoginResult.
                AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                phoneNumLogin.handleLoginResult(loginResult);
            }
        }
    }

}
