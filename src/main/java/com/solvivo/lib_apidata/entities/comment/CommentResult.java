/*
 * Reply holder with public fields; comment is the stored CommentItem.
 */
package com.solvivo.lib_apidata.entities.comment;

/**
 * Reply of posting a comment: the comment as stored.
 */
public class CommentResult {
    public int status;
    public CommentItem comment;
}
