/*
 * A plain holder filled with device facts for the game. The setters store values as given, and
 * toString prints them all.
 */
package com.velnedor.sdk.base.bean;

/**
 * The device as the game asks for it: brand, model, screen size and screen kind.
 */
public class MIDBaseDeviceInfo {

    /**
     * The text fields start empty, so an unset brand or model reads as empty text rather than
     * null.
     */
    private String deviceBrand = "";
    private String deviceModel = "";
    /**
     * The pixel sizes are 0 until set, and nothing here swaps them for orientation.
     */
    private int widthPixels;
    private int heightPixels;
    private String deviceScreenName = "";
    /**
     * Starts at 0 like any unset int; this class gives no meaning to the type numbers.
     */
    private int deviceScreenType;

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public String getDeviceScreenName() {
        return deviceScreenName;
    }

    public void setDeviceScreenName(String deviceScreenName) {
        this.deviceScreenName = deviceScreenName;
    }

    public int getDeviceScreenType() {
        return deviceScreenType;
    }

    public void setDeviceScreenType(int deviceScreenType) {
        this.deviceScreenType = deviceScreenType;
    }

    @Override
    public String toString() {
        // One line with every field, for logging.
        return "MIDBaseDeviceInfo{deviceBrand=" + deviceBrand + ", deviceModel=" + deviceModel + ", widthPixels=" + widthPixels + ", heightPixels=" + heightPixels + ", deviceScreenName=" + deviceScreenName + ", deviceScreenType=" + deviceScreenType + "}";
    }
}
