/*
 * A plain holder of a product's id, extend params and custom version, all as text.
 */
package com.velnedor.sdk.base.bean;

/**
 * One product offered on the server-select page.
 */
public class MIDProductData {

    /**
     * All three start empty, so an unset field reads as empty text, not null.
     */
    private String id = "";
    private String extendParams = "";
    private String customVersion = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }

    public String getCustomVersion() {
        return customVersion;
    }

    public void setCustomVersion(String customVersion) {
        this.customVersion = customVersion;
    }
}
