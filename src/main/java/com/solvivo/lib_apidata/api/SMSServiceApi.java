package com.solvivo.lib_apidata.api;

/**
 * One-time-password server of the phone login (Constants.OTP_URL). The app makes no call on it
 * yet.
 */
public interface SMSServiceApi {
}
