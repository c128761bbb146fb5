package com.solvivo.lib_apidata.entities.follow;

/**
 * Settings of the phone login.
 */
public class SmsConfig {
}
