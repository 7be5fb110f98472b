// Relocated OkHttp 3 (com.midgame.okhttp3): a thin class that hands on to com.squareup.okhttp3:okhttp 3.14.9.
package com.midgame.okhttp3;

import java.util.Map;

public final class Headers {

    final okhttp3.Headers delegate;

    private Headers(okhttp3.Headers delegate) {
        this.delegate = delegate;
    }

    public static Headers of(Map<String, String> headers) {
        return new Headers(okhttp3.Headers.of(headers));
    }
}
