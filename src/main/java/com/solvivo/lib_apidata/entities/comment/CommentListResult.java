/*
 * Reply holder with public fields only; it has no logic, so every field is exactly what the reply
 * carried.
 */
package com.solvivo.lib_apidata.entities.comment;

import java.util.List;

/**
 * A page of comments of a post, newest first; total counts the post's comments (not replies).
 */
public class CommentListResult {
    public int status;
    public int total;
    public List<CommentItem> list;
}
