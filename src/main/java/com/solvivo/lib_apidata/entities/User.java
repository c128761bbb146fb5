/*
 * Profile holder with one public field, pid, and nine private String fields, each with a getter
 * and setter. UserDao stores it with pid as the TEXT primary key, so pid must be non-null before
 * an insert, and two users with the same pid map to the same row.
 */
package com.solvivo.lib_apidata.entities;

public class User {

    /**
     * Public as well as reachable through getPid and setPid; both paths change the same key.
     */
    public String pid;
    private String uid;
    private String userId;
    private String utype;
    private String nickname;
    private String avatar;
    private String describe;
    private String phoneAcc;
    private String inviteCode;
    private String followState;

    /**
     * Leaves every field null, pid included, until setters run.
     */
    public User() {
    }

    /**
     * Argument order is the column order 0 to 9 that UserDao.readEntity passes values in;
     * reordering parameters would swap fields read from the database.
     */
    public User(String pid, String uid, String userId, String utype, String nickname, String avatar, String describe, String phoneAcc, String inviteCode, String followState) {
        this.pid = pid;
        this.uid = uid;
        this.userId = userId;
        this.utype = utype;
        this.nickname = nickname;
        this.avatar = avatar;
        this.describe = describe;
        this.phoneAcc = phoneAcc;
        this.inviteCode = inviteCode;
        this.followState = followState;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Changing pid on a stored user points it at a different row key rather than renaming the old
     * row.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPhoneAcc() {
        return phoneAcc;
    }

    public void setPhoneAcc(String phoneAcc) {
        this.phoneAcc = phoneAcc;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getFollowState() {
        return followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

}
