/*
 * Reuses Follower rows, so each matched contact also carries its followState.
 */
package com.solvivo.lib_apidata.entities.follow;

import java.util.List;

/**
 * Users found by their phone numbers.
 */
public class UserByPhone {
    public List<Follower> list;
}
