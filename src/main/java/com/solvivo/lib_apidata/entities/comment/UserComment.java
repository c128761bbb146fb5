/*
 * Plain field holder with no logic; String fields left unset stay null and int fields stay 0 when
 * it is serialised.
 */
package com.solvivo.lib_apidata.entities.comment;

/**
 * The "param" the comment calls send, as JSON: the post (tid), the comment acted on (id), the
 * comment a reply answers (cid), the text, and who sends it.
 */
public class UserComment {
    public String tid;
    public String id;
    public String cid;
    public String content;
    public int atype;
    public int sourceid;
    public String pid;
    public String uid;
}
