/*
 * Reads the user fields from shared preferences through the application context and turns a
 * missing value into "" (or 0 for the post total).
 */
package com.solvivo.lib_common.utils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;

/**
 * The signed-in user as saved in the preferences at login. Logged in means a user type of 1, 3 or
 * 5; the other names callers use read the same values.
 */
public class UserUtils {

    public static String getUserId() {
        return get("pid");
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    public static String getPid() {
        return getUserId();
    }

    public static String getUid() {
        return get("uid");
    }

    public static String getAvatar() {
        return get("avatar");
    }

    public static String getAvatarUrl() {
        return getAvatar();
    }

    public static String getNickname() {
        return get("nickname");
    }

    public static boolean isLoggedIn() {
        String utype = get("utype");
        // An exact string match: "", "0" or "2" all mean logged out.
        return utype.equals("1") || utype.equals("3") || utype.equals("5");
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static int getPostTotal() {
        return SharedPrefUtil.getInt(BaseApplication.getAppContext(), "postTotal", 0);
    }

    public static int getPostCount() {
        return getPostTotal();
    }

    private static String get(String key) {
        String value = SharedPrefUtil.getString(BaseApplication.getAppContext(), key, "");
        // Null is turned into "", so callers never receive null.
        return value == null ? "" : value;
    }
}
