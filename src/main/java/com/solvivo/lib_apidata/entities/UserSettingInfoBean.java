package com.solvivo.lib_apidata.entities;

/**
 * A user's own settings.
 */
public class UserSettingInfoBean {
}
