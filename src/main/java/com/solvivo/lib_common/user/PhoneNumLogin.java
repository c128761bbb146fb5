/*
 * Runs phone-number login through Account Kit. Each of the three entry points first checks for a
 * stored Account Kit token; if one exists, it skips the UI and fetches the account directly.
 * Otherwise it opens AccountKitActivity for phone login returning a token, with a default country
 * and an SMS whitelist. The whitelist adds CN when the app version string contains either of two
 * markers. The caller must pass the activity result to handleLoginResult, which fetches the
 * account for a token and reports it to the PhoneNumSignListener.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.solvivo.lib_apidata.Constants;

public class PhoneNumLogin implements ILoginManager {
    private Activity activity;

    private PhoneNumSignListener signListener;
    private String resultMessage;

    public PhoneNumLogin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void login() {
        final AccessToken accessToken = AccountKit.getCurrentAccessToken();
        // With a token already present, the listener is called through fetchAccount and no screen
        // opens, so no activity result follows this call.
        if (accessToken != null) {
            fetchAccount(accessToken);
        } else {
            final Intent intent = new Intent(activity, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder
                    = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE,
                    AccountKitActivity.ResponseType.TOKEN);
            configurationBuilder.setDefaultCountryCode("IN");
            // When the version contains either marker, SMS from CN is also accepted. The default
            // country stays IN here, unlike in loginWithPhone.
            if(Constants.APP_VER.contains(".222") || Constants.APP_VER.contains(".111")) {
                configurationBuilder.setSMSWhitelist(new String[] { "IN","CN" });
            } else {
                configurationBuilder.setSMSWhitelist(new String[] { "IN" });
            }
            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
            // login and loginWithPhone share request code 10001 and loginMain uses 1000. The
            // caller's onActivityResult can tell them apart only by that code.
            activity.startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void loginWithPhone(String phoneNumber) {
        final AccessToken accessToken = AccountKit.getCurrentAccessToken();
        if (accessToken != null) {
            fetchAccount(accessToken);
        } else {
            final Intent intent = new Intent(activity, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder
                    = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE,
                    AccountKitActivity.ResponseType.TOKEN);
            // Here the same markers also switch the default country to CN.
            if(Constants.APP_VER.contains(".222") || Constants.APP_VER.contains(".111")) {
                configurationBuilder.setDefaultCountryCode("CN");
                configurationBuilder.setSMSWhitelist(new String[] { "IN","CN" });
            } else {//印度地区注册手机号，如果本地有短信就填上，没有短信就让用户收取短信手工填写验证码
                configurationBuilder.setDefaultCountryCode("IN");
                configurationBuilder.setSMSWhitelist(new String[] { "IN" });
            }

            // The phone number is pre-filled with the given digits under the fixed country values
            // passed here, whichever default country was chosen above.
            configurationBuilder.setInitialPhoneNumber(new PhoneNumber("91", phoneNumber, "IN"));

            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
            activity.startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void loginMain() {
        // Follows the same flow as login and differs only in the request code used for the Account
        // Kit screen.
        final AccessToken accessToken = AccountKit.getCurrentAccessToken();
        if (accessToken != null) {
            fetchAccount(accessToken);
        } else {
            final Intent intent = new Intent(activity, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder
                    = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE,
                    AccountKitActivity.ResponseType.TOKEN);
            configurationBuilder.setDefaultCountryCode("IN");
            if(Constants.APP_VER.contains(".222") || Constants.APP_VER.contains(".111")) {
                configurationBuilder.setSMSWhitelist(new String[] { "IN","CN" });
            } else {
                configurationBuilder.setSMSWhitelist(new String[] { "IN" });
            }

            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
            activity.startActivityForResult(intent, 1000);
        }
    }

    /**
     * A null result is ignored. Errors and cancellation only set resultMessage and never reach the
     * listener. A result with a token leads to fetchAccount, and one carrying only an
     * authorization code records its first ten characters.
     */
    public void handleLoginResult(AccountKitLoginResult result) {
        if (result != null) {
            if (result.getError() != null) {
                resultMessage = result.getError().getErrorType().getMessage();
            } else if (result.wasCancelled()) {
                resultMessage = "Login Cancelled";
            } else {
                if (result.getAccessToken() != null) {
                    fetchAccount(result.getAccessToken());
                } else {
                    resultMessage = String.format("Success:%s...",
                            result.getAuthorizationCode().substring(0,10));
                }
            }
        }
    }

    public void setSignListener(PhoneNumSignListener signListener) {
        this.signListener = signListener;
    }

    /**
     * Asks Account Kit for the current account asynchronously and reports either the account or
     * the error to the listener. resultMessage is set right away from the token's account id,
     * before the account request completes.
     */
    private void fetchAccount(final AccessToken accessToken) {
        AccountKit.getCurrentAccount(new AccountKitCallback() {

            @Override
            public void onSuccess(Object object) {
                handleAccount((Account) object);
            }

            public void handleAccount(Account account) {
                if (signListener != null) {
                    signListener.phoneNumLoginSuccess(account);
                }
            }

            @Override
            public void onError(AccountKitError error) {
                if (signListener != null) {
                    signListener.phoneNumLoginFail(error);
                }
            }
        });
        resultMessage = "Success:" + accessToken.getAccountId();
    }

    public interface PhoneNumSignListener {
        void phoneNumLoginSuccess(Account account);
        void phoneNumLoginFail(AccountKitError error);
    }
}
