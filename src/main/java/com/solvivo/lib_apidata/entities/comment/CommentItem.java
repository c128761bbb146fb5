/*
 * Public fields for one comment: string ids, the author's nickname and avatar, the text, an
 * addTime long, and like and reply counts. There are no checks and no logic.
 */
package com.solvivo.lib_apidata.entities.comment;

/**
 * One comment of a post, or a reply when cid names the comment it answers.
 */
public class CommentItem {
    public String id;
    public String tid;
    public String cid;
    public String pid;
    public String uid;
    public String nickname;
    public String avatar;
    public String content;
    public long addTime;
    public int likeCount;
    public int replyCount;
}
