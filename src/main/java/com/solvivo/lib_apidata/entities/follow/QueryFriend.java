/*
 * Holds the search rows as Follower, the same row type the follow lists use.
 */
package com.solvivo.lib_apidata.entities.follow;

import java.util.List;

/**
 * Users found by a search.
 */
public class QueryFriend {
    public int total;
    public List<Follower> list;
}
