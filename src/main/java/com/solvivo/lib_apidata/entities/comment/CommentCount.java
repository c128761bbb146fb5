/*
 * Wraps one public int count, which reads 0 when it was never set.
 */
package com.solvivo.lib_apidata.entities.comment;

/**
 * Number of comments of a post, replies included.
 */
public class CommentCount {
    public int count;
}
