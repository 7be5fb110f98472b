/*
 * Defines the result shape that most platform-layer callbacks share, with onResult routing a
 * single code-and-text result to one of the two methods.
 */
package com.alritra.sdk.sdk_inter_layer.interfaces;

/**
 * A result from the platform layer: onSucc for code 0, onFail for any other code.
 */
public interface BaseCallback {
    void onSucc(int code, String result);

    void onFail(int code, String error);

    /** Hands an SDK result (code and text) to onSucc when the code is 0, else to onFail. */
    default void onResult(int code, String text) {
        // Only exactly 0 counts as success, so negative codes such as -1 go to onFail just as
        // positive ones do.
        if (code == 0) {
            onSucc(code, text);
        } else {
            onFail(code, text);
        }
    }
}
