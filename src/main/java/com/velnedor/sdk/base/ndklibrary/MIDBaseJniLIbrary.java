/*
 * Encrypts, decrypts and signs the SDK's request data. All string ciphers go through des, which
 * builds an 8-byte key and runs one DES pass. The encrypt side writes the result as hex and the
 * decrypt side parses hex back first, so dataEKey and dataDkey undo each other for the same key.
 * The only state is the key that configKey reads once and keeps; the hash helpers keep no state.
 */
package com.velnedor.sdk.base.ndklibrary;

import android.content.Context;
import android.content.res.AssetManager;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plain Java in place of the SDK's native library (not in this project); the game's backend uses the same scheme.
 * <ul>
 * <li>Cipher: DES/ECB/PKCS5Padding over the UTF-8 bytes, written as lower-case hex (so always alphanumeric).
 *   The key is the first 8 bytes (zero-padded) of its UTF-8 text.</li>
 * <li>dataE/dataD use the key {@code desKey} of assets/sdkgameinfo.cfg, or DEFAULT_KEY when the file has none (or
 *   the data collector has no app yet); dataEKey/dataDkey use the key given; dataEDefKey always uses DEFAULT_KEY.</li>
 * <li>getNonce: hex MD5 of sdkVer + timeMillis + uuid. getReqSign: hex MD5 of
 *   serviceId + "|" + timeMillis + "|" + desKey (both from sdkgameinfo.cfg); nowMillis is not part of it.</li>
 * <li>getapkinfo: the SDK's MIDSDKUtils.getSign, hex MD5 of the app's first signing certificate; geta: hex MD5 of
 *   the APK file ("" if unreadable).</li>
 * </ul>
 */
public class MIDBaseJniLIbrary {

    private static final String DEFAULT_KEY = "midbase8";

    /**
     * Written only by configKey, under the class lock. It stays null while the collector has no
     * application, so the file is read on the first call that finds one.
     */
    private static String configKey;

    public static String dataE(String source) {
        return dataEKey(source, configKey());
    }

    public static String dataD(String data) {
        return dataDkey(data, configKey());
    }

    public static String dataEDefKey(String source) {
        return dataEKey(source, DEFAULT_KEY);
    }

    public static String dataEKey(String source, String key) {
        // PKCS5 pads to whole 8-byte blocks, so the output is a multiple of 16 hex characters. A
        // 5-byte input becomes 8 bytes (16 characters); an 8-byte input gains a full pad block and
        // becomes 16 bytes (32 characters).
        return MIDSDKUtils.toHex(des(Cipher.ENCRYPT_MODE, key, source.getBytes(StandardCharsets.UTF_8)));
    }

    public static String dataDkey(String data, String key) {
        // Each pair of hex digits becomes one byte, so "0aff" gives 0x0a and 0xff. An odd trailing
        // character is dropped by the integer division, and a non-hex pair throws
        // NumberFormatException before decryption.
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        // Input that is not a whole number of blocks, or a wrong key that breaks the padding,
        // surfaces as the IllegalArgumentException from des.
        return new String(des(Cipher.DECRYPT_MODE, key, bytes), StandardCharsets.UTF_8);
    }

    public static String getNonce(String sdkVer, String timeMillis, String uuid) {
        // The three values are joined with no separator, so "2", "15" and "abc" hash the text
        // "215abc".
        return MIDSDKUtils.md5(sdkVer + timeMillis + uuid);
    }

    public static String getReqSign(AssetManager assets, String timeMillis, long nowMillis) {
        // The config is read again on every call, unlike configKey's cached key. With serviceId
        // "12" and timeMillis "1000", the hashed text is "12|1000|" followed by the file's desKey.
        Properties config = MIDSDKUtils.getCfgProperties(assets);
        return MIDSDKUtils.md5(config.getProperty("serviceId", "") + "|" + timeMillis + "|" + config.getProperty("desKey", DEFAULT_KEY));
    }

    public static String getapkinfo(Context context) {
        return MIDSDKUtils.getSign(context);
    }

    public static String geta(Context context) {
        // sourceDir is the path of the installed base APK, so only that file's bytes are hashed.
        try (InputStream in = new FileInputStream(context.getApplicationInfo().sourceDir)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop. Chunks of up to 8192 bytes go
            // to the digest in order.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return MIDSDKUtils.toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static synchronized String configKey() {
        if (configKey == null) {
            Context app = MIDBaseDataCollector.getInstance().getApplication();
            // The default key is returned here but not cached, so a later call can still pick up
            // the file's desKey.
            if (app == null) {
                return DEFAULT_KEY;
            }
            configKey = MIDSDKUtils.getCfgProperties(app.getAssets()).getProperty("desKey", DEFAULT_KEY);
        }
        return configKey;
    }

    private static byte[] des(int mode, String key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are cut or zero-padded to exactly 8: "midbase8xyz" gives the
            // same key as "midbase8", and "abc" gets five zero bytes.
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Provider, key and padding failures all become one unchecked exception that carries
            // the cause.
            throw new IllegalArgumentException("DES failed", e);
        }
    }
}
