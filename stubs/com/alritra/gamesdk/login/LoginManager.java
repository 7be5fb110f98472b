// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its login state. An account is computed
// from what it signs in with: the user id is a number from a digest of the input, the token is signed with
// HMAC-SHA256 under a key from the app id (and carries the account, so a token login needs no server), the
// jwttoken is a JWT signed the same way.
package com.alritra.gamesdk.login;

import android.util.Base64;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LoginManager {
    private static final LoginManager ins = new LoginManager();
    private static final int B64 = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private SDKCallBack.Login callback;
    private String lastLoginType = "";

    public static LoginManager getInstance() {
        return ins;
    }

    public String getLastLoginType() {
        return lastLoginType;
    }

    /** A login starts; its result and the later logout go to callback. */
    public synchronized void start(String loginType, SDKCallBack.Login callback) {
        this.lastLoginType = loginType;
        this.callback = callback;
    }

    public void loginSucceeded(String loginType, String uid, String userName, String snsId) {
        String account = base64((uid + "|" + loginType + "|" + userName).getBytes(StandardCharsets.UTF_8));
        String token = account + "." + sign(account);
        SDKWrapper.getInstance().setSession(uid, userName, token);
        lastLoginType = loginType;
        try {
            JSONObject user = new JSONObject().put("userId", uid).put("userName", userName).put("token", token)
                    .put("loginType", loginType).put("snsId", snsId);
            String header = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            String claims = base64(new JSONObject().put("uid", uid).put("type", loginType)
                    .put("iat", System.currentTimeMillis() / 1000).toString().getBytes(StandardCharsets.UTF_8));
            user.put("jwttoken", header + "." + claims + "." + sign(header + "." + claims));
            report(0, new JSONObject().put("result", user).toString(), snsId);
        } catch (JSONException e) {
            loginFailed(2, e.getMessage(), null);
        }
    }

    /** Code 4 (logged out) also ends the session. */
    public void loginFailed(int code, String msg, LoginEventData.Login loginData) {
        if (code == 4) {
            SDKWrapper.getInstance().setSession("", "", "");
        }
        report(code, msg, "");
    }

    public void loginFailed(int code) {
        loginFailed(code, "", null);
    }

    private void report(int code, String msg, String snsId) {
        SDKCallBack.Login current = callback;
        if (current != null) {
            current.callback(code, msg);
        }
        for (SDKCallBack.Login listener : SDKCallBacks.getIns().getLoginListeners()) {
            listener.callback(code, snsId);
        }
    }

    /** {uid, loginType, userName} of a token this SDK signed, or null. */
    public static String[] account(String token) {
        int dot = token == null ? -1 : token.indexOf('.');
        if (dot < 0 || !sign(token.substring(0, dot)).equals(token.substring(dot + 1))) {
            return null;
        }
        String[] account = new String(Base64.decode(token.substring(0, dot), B64), StandardCharsets.UTF_8).split("\\|", 3);
        return account.length == 3 ? account : null;
    }

    /** A ten-digit account number computed from the input. */
    public static String accountId(String input) {
        long n = ByteBuffer.wrap(digest("SHA-256", input)).getLong();
        return String.valueOf(1_000_000_000L + Math.floorMod(n, 9_000_000_000L));
    }

    public static byte[] digest(String algorithm, String input) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(("alritra|" + SDKWrapper.getInstance().getAppId()).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, B64);
    }
}
