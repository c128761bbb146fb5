package com.solvivo.lib_apidata.entities.follow;

/**
 * Settings of the phone login.
 */
public class SmsConfig {
    /** The invitation text sent by SMS to contacts who are not on the app. */
    public String content;
}
