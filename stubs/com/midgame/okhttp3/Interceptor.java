// Relocated OkHttp 3 (com.midgame.okhttp3): the interceptor type, handed on as com.squareup.okhttp3:okhttp 3.14.9's own.
package com.midgame.okhttp3;

public interface Interceptor extends okhttp3.Interceptor {
}
