// Relocated OkHttp 3 (com.midgame.okhttp3): a thin class that hands on to com.squareup.okhttp3:okhttp 3.14.9.
package com.midgame.okhttp3;

import java.util.concurrent.TimeUnit;

public final class OkHttpClient {

    private final okhttp3.OkHttpClient delegate;

    private OkHttpClient(okhttp3.OkHttpClient delegate) {
        this.delegate = delegate;
    }

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate), request);
    }

    public static class Builder {

        private final okhttp3.OkHttpClient.Builder delegate = new okhttp3.OkHttpClient.Builder();

        public Builder addInterceptor(Interceptor interceptor) {
            delegate.addInterceptor(interceptor);
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            delegate.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            delegate.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            delegate.writeTimeout(timeout, unit);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(delegate.build());
        }
    }
}
