/*
 * Holds the start details of one launch as separate mutable fields. Each field is set by its own
 * setter, and no setter checks the others.
 */
package com.velnedor.sdk.base.bean;

/**
 * How the app was started: by an invite deep link, and who sent it.
 */
public class MIDStartMode {

    /**
     * Starts false and is set only through its setter. It is not derived from deepLinkUrl, so a
     * URL can be present while this stays false.
     */
    private boolean deepLinkStart;
    /**
     * Each string starts as "" so an unset one reads as empty. A setter given null replaces that
     * default with null.
     */
    private String deepLinkUrl = "";
    private String initiatorUserID = "";
    private String initiatorRoleID = "";
    private String initiatorRoleServerID = "";
    private String initiatorExtendedData = "";

    public void setDeepLinkStart(boolean deepLinkStart) {
        this.deepLinkStart = deepLinkStart;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setInitiatorUserID(String initiatorUserID) {
        this.initiatorUserID = initiatorUserID;
    }

    public void setInitiatorRoleID(String initiatorRoleID) {
        this.initiatorRoleID = initiatorRoleID;
    }

    public void setInitiatorRoleServerID(String initiatorRoleServerID) {
        this.initiatorRoleServerID = initiatorRoleServerID;
    }

    public void setInitiatorExtendedData(String initiatorExtendedData) {
        this.initiatorExtendedData = initiatorExtendedData;
    }
}
