/*
 * Four mutable strings, filled in by the setters once the GL information is known. The extensions
 * can be set but have no getter here.
 */
package com.velnedor.sdk.utils.phonestate;

/**
 * The GPU as OpenGL names it; "" until the game's GL context reports it.
 */
public class MIDPhoneGPUInfo {

    /**
     * Starting at empty rather than null lets readers use the values without a null check.
     */
    private String gl_renderer = "";
    private String gl_extensions = "";
    private String gl_vendor = "";
    private String gl_version = "";

    public String getGl_renderer() {
        return gl_renderer;
    }

    public void setGl_renderer(String gl_renderer) {
        this.gl_renderer = gl_renderer;
    }

    public void setGl_extensions(String gl_extensions) {
        this.gl_extensions = gl_extensions;
    }

    public String getGl_vendor() {
        return gl_vendor;
    }

    public void setGl_vendor(String gl_vendor) {
        this.gl_vendor = gl_vendor;
    }

    public String getGl_version() {
        return gl_version;
    }

    public void setGl_version(String gl_version) {
        this.gl_version = gl_version;
    }
}
