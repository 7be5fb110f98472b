/*
 * Describes one local notification as plain fields: what it displays, which notification channel
 * it goes to and when it fires. Nothing here schedules it.
 */
package com.velnedor.sdk.base.bean;

/**
 * A local notification: what it shows, its channel, and when (absolute time in ms).
 */
public class MIDPushLocalData {

    /**
     * Defaults to 0 until set, so two notifications never given an id share the same one.
     */
    private long notificationId;
    private String title = "";
    private String content = "";
    private String subtext = "";
    /**
     * False unless set, so by default the notification is not marked to cancel itself.
     */
    private boolean autocancel;
    /**
     * The channel id and name both start empty and are stored as text.
     */
    private String pushChannelID = "";
    private String pushChannelName = "";
    /**
     * The default of 0, read as an absolute time, lies long in the past.
     */
    private long broadcastTime;

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public boolean isAutocancel() {
        return autocancel;
    }

    public void setAutocancel(boolean autocancel) {
        this.autocancel = autocancel;
    }

    public String getPushChannelID() {
        return pushChannelID;
    }

    public void setPushChannelID(String pushChannelID) {
        this.pushChannelID = pushChannelID;
    }

    public String getPushChannelName() {
        return pushChannelName;
    }

    public void setPushChannelName(String pushChannelName) {
        this.pushChannelName = pushChannelName;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    @Override
    public String toString() {
        // Lists every field for logging, the message text included.
        return "MIDPushLocalData{notificationId=" + notificationId + ", title=" + title + ", content=" + content + ", subtext=" + subtext + ", autocancel=" + autocancel + ", pushChannelID=" + pushChannelID + ", pushChannelName=" + pushChannelName + ", broadcastTime=" + broadcastTime + "}";
    }
}
