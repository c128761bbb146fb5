package com.solvivo.lib_apidata.entities.follow;

/**
 * One row of a follow list.
 */
public class Follower {
}
