package com.solvivo.lib_apidata.entities.follow;

/**
 * Users found by a search.
 */
public class QueryFriend {
}
