/*
 * Reads the kernel, hardware, product and baseband properties through commandUtil and scores three
 * signs. When the answer is emulator, it reports what it saw through the optional callback.
 */
package com.velnedor.sdk.utils;

import android.content.Context;

/**
 * Tells an emulator from a phone by its system properties: a qemu kernel is an emulator; otherwise two
 * or more of an emulator's hardware name, an emulator's product or model name and a missing baseband.
 */
public class checkEmulatorUtil {

    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }

    private static final checkEmulatorUtil INSTANCE = new checkEmulatorUtil();

    private checkEmulatorUtil() {
    }

    public static checkEmulatorUtil getSingleInstance() {
        return INSTANCE;
    }

    /**
     * @param callback told what gave the emulator away; may be null
     */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        commandUtil command = commandUtil.getSingleInstance();
        // lower turns a missing property into an empty string, so contains never meets null.
        String hardware = lower(command.getProperty("ro.hardware"));
        // Model and name are joined with a space, so one contains check covers both.
        String product = lower(command.getProperty("ro.product.model")) + " " + lower(command.getProperty("ro.product.name"));
        String baseband = command.getProperty("gsm.version.baseband");
        int suspects = 0;
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox") || hardware.contains("nox")) {
            suspects++;
        }
        if (product.contains("sdk") || product.contains("emulator") || product.contains("genymotion") || product.contains("vbox")) {
            suspects++;
        }
        // Only the baseband keeps its raw value; null or empty counts as a sign.
        if (baseband == null || baseband.isEmpty()) {
            suspects++;
        }
        // Hardware ranchu with an empty baseband gives 2 signs, which means an emulator. Ranchu
        // alone gives 1 sign, which is not an emulator unless ro.kernel.qemu is 1.
        boolean emulator = "1".equals(command.getProperty("ro.kernel.qemu")) || suspects >= 2;
        if (emulator && callback != null) {
            // A missing baseband shows up as baseband=null.
            callback.findEmulator("hardware=" + hardware + ", product=" + product + ", baseband=" + baseband);
        }
        return emulator;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase();
    }
}
