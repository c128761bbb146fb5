/*
 * Plain field holder; followState is a String flag, so compare it with "1" as text rather than as
 * a boolean.
 */
package com.solvivo.lib_apidata.entities.follow;

/**
 * One row of a follow list.
 */
public class Follower {
    public String uid;
    public String pid;
    public String nickname;
    public String avatar;
    public String describe;
    /** "1" when the viewer follows this user, "0" when not. */
    public String followState;
}
