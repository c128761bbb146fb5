package com.solvivo.lib_apidata.api;

/**
 * Push server (Constants.PUSH_URL). The app makes no call on it yet.
 */
public interface PushAPI {
}
