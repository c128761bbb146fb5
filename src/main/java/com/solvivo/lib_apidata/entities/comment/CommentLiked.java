/*
 * Holds one COMMENT_LIKED row, pairing a nullable Long row key with a comment id string.
 * CommentLikedDao puts no unique constraint on commentId, so checking for an existing row before
 * adding another is up to the caller.
 */
package com.solvivo.lib_apidata.entities.comment;

/**
 * A comment the user of this device has liked, so it is liked only once.
 */
public class CommentLiked {

    /**
     * Null until CommentLikedDao inserts the row and writes the SQLite row id back.
     */
    private Long id;
    private String commentId;

    public CommentLiked() {
    }

    public CommentLiked(Long id, String commentId) {
        this.id = id;
        this.commentId = commentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

}
