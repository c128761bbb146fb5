/*
 * Holds two callback contracts, one for registration and one for login, each reporting a User or a
 * bare failure.
 */
package com.solvivo.lib_common.user;

import com.solvivo.lib_apidata.entities.User;

public class UserAccountManager {

    public interface UserRegisterCallback {

        void onSuccess(User user);

        void onFailure();
    }

    public interface UserLoginCallback {

        void onSuccess(User user);

        void onFailure();
    }
}
