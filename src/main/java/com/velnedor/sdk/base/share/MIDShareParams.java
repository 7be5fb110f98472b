/*
 * Both fields start as empty strings, so a share whose setters were never called carries "" rather
 * than null.
 */
package com.velnedor.sdk.base.share;

/**
 * What a share sends: its kind (for example "text") and its text.
 */
public class MIDShareParams {

    private String shareFlag = "";
    private String shareText = "";

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }
}
