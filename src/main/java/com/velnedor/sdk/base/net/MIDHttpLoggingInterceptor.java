/*
 * Adapts OkHttp's HttpLoggingInterceptor to the SDK's own Logger and Level types. Each line the
 * delegate produces is forwarded to the given Logger, and intercept hands the whole chain to the
 * delegate.
 */
package com.velnedor.sdk.base.net;

import okhttp3.Interceptor;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the SDK's HTTP traffic; hands on to OkHttp's logging interceptor (logging-interceptor 3.14.9).
 */
public class MIDHttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor delegate;

    public MIDHttpLoggingInterceptor(final Logger logger) {
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(message);
            }
        });
    }

    public void setLevel(Level level) {
        // The level is mapped by enum name, so the SDK's Level constants must keep OkHttp's names.
        // Until this is called, the delegate stays at OkHttp's default NONE and logs nothing.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
