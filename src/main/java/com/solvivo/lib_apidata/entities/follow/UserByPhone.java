package com.solvivo.lib_apidata.entities.follow;

/**
 * Users found by their phone numbers.
 */
public class UserByPhone {
}
