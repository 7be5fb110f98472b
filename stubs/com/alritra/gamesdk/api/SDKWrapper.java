// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its config reads and the signed-in
// account. The config is the app's assets file alritra_config.cfg (key=value lines).
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.content.Context;

import com.alritra.gamesdk.util.SDKLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKWrapper {
    private static final SDKWrapper ins = new SDKWrapper();
    private static final String CONFIG = "alritra_config.cfg";
    private Context context;
    private Activity act;
    private Properties config;
    private String appId = "";
    private String uid = "";
    private String userName = "";
    private String token = "";

    public static SDKWrapper getInstance() {
        return ins;
    }

    /** The app starts: the SDK holds its context, and no app id or account yet. */
    public synchronized void start(Context context) {
        this.context = context;
        config = null;
        setApp(null, "");
        setSession("", "", "");
    }

    /** A config value, or null when the app config lacks it (or before the app started). */
    public synchronized String getStringData(String key) {
        return config().getProperty(key);
    }

    /** Sets a config value until the app starts again. */
    public synchronized void setStringData(String key, String value) {
        config().setProperty(key, value);
    }

    private Properties config() {
        if (config == null && context != null) {
            config = new Properties();
            try (InputStream in = context.getAssets().open(CONFIG)) {
                config.load(in);
            } catch (IOException e) {
                SDKLog.e("app config " + CONFIG + " unreadable", e);
            }
        }
        return config == null ? new Properties() : config;
    }

    public void setApp(Activity act, String appId) {
        this.act = act;
        this.appId = appId;
    }

    public void setSession(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    /** The game's activity once there is one, else the application. */
    public Context getContext() {
        return act != null ? act : context;
    }

    public Activity getAct() {
        return act;
    }

    /** The app id that init gave; empty before init. */
    public String getAppId() {
        return appId;
    }

    /** This SDK's own channel. */
    public String getChannelName() {
        return "alritra";
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
