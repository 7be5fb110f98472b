/*
 * Holds three version strings set one at a time; nothing here checks or formats them.
 */
package com.velnedor.sdk.base.bean;

/**
 * The game's version, version code and resource version, as sent in the request headers.
 */
public class MIDGameInfo {

    /**
     * All three start empty, so joining an unset value into text gives an empty piece rather than
     * the word null.
     */
    private String gameVersion = "";
    private String gameVersionCode = "";
    private String gameResVersion = "";

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public String getGameResVersion() {
        return gameResVersion;
    }

    public void setGameResVersion(String gameResVersion) {
        this.gameResVersion = gameResVersion;
    }
}
