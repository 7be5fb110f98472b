// Relocated OkHttp 3 (com.midgame.okhttp3): a thin class that hands on to com.squareup.okhttp3:okhttp 3.14.9.
package com.midgame.okhttp3;

public final class MediaType {

    final okhttp3.MediaType delegate;

    private MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    public static MediaType parse(String string) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(string);
        return type == null ? null : new MediaType(type);
    }
}
