/*
 * Lets callers start a sign-in through one interface, whichever provider implements it.
 */
package com.solvivo.lib_common.user;

/**
 * A sign-in provider: login() and loginMain() start its sign-in screen (under different request
 * codes), loginWithPhone() starts it with a number filled in where the provider takes one.
 */
public interface ILoginManager {

    void login();

    void loginWithPhone(String phoneNumber);

    void loginMain();
}
