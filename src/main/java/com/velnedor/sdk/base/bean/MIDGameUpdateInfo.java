package com.velnedor.sdk.base.bean;

/**
 * The game update the backend asks for; update type 3 is no update.
 */
public class MIDGameUpdateInfo {

    private int updateType = 3;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        return "MIDGameUpdateInfo{updateType=" + updateType + "}";
    }
}
