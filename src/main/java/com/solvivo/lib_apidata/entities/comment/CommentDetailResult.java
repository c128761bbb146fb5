/*
 * Groups a status code, one parent comment, a total and a list of CommentItem replies as public
 * fields. The ints default to 0 and the references to null.
 */
package com.solvivo.lib_apidata.entities.comment;

import java.util.List;

/**
 * A comment with a page of its replies; total counts the replies.
 */
public class CommentDetailResult {
    public int status;
    public CommentItem comment;
    public int total;
    public List<CommentItem> list;
}
