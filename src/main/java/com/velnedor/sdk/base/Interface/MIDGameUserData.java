/*
 * Holds the login result handed to the game as plain bean fields with getters and setters. Every
 * string starts as the empty string and bindChannelIds starts as an empty array, so a reader gets
 * non-null values until a setter stores null. The setters keep references as given, with no checks
 * or conversion.
 */
package com.velnedor.sdk.base.Interface;

/**
 * The logged-in user as the game receives it in the login and switch-login callbacks.
 */
public class MIDGameUserData {

    private String channelid = "";
    private String logintype = "";
    private String nickname = "";
    private String token = "";
    private String userServiceCode = "";
    private String uid = "";
    private String uidV1 = "";
    private String username = "";
    /**
     * Stored as given; nothing in this class parses it.
     */
    private String returnJson = "";
    /**
     * Stays 0 until setFirstLoginTime is called; this class fixes no unit for it.
     */
    private long firstLoginTime;
    private String[] bindChannelIds = new String[0];
    /**
     * Stays false until setFirstLoginStatus is called.
     */
    private boolean firstLoginStatus;
    private String ext = "";

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserServiceCode() {
        return userServiceCode;
    }

    public void setUserServiceCode(String userServiceCode) {
        this.userServiceCode = userServiceCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUidV1() {
        return uidV1;
    }

    public void setUidV1(String uidV1) {
        this.uidV1 = uidV1;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReturnJson() {
        return returnJson;
    }

    public void setReturnJson(String returnJson) {
        this.returnJson = returnJson;
    }

    public long getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(long firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public String[] getBindChannelIds() {
        return bindChannelIds;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through
     * getBindChannelIds, and a null argument makes the getter return null.
     */
    public void setBindChannelIds(String[] bindChannelIds) {
        this.bindChannelIds = bindChannelIds;
    }

    public boolean isFirstLoginStatus() {
        return firstLoginStatus;
    }

    public void setFirstLoginStatus(boolean firstLoginStatus) {
        this.firstLoginStatus = firstLoginStatus;
    }

    public String getExt() {
        return ext;
    }
}
