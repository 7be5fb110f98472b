/*
 * Nothing in the class changes updateType, so getUpdateType returns 3, meaning no update.
 */
package com.velnedor.sdk.base.bean;

/**
 * The game update the backend asks for; update type 3 is no update.
 */
public class MIDGameUpdateInfo {

    private int updateType = 3;

    public int getUpdateType() {
        return updateType;
    }
}
