/*
 * Holds one process-wide OkHttpClient, created lazily under double-checked locking, with 30-second
 * connect, read and write timeouts. When Logs.isShowLog is true at creation time the client also
 * logs full request and response bodies through MIDHttpLoggingInterceptor.
 */
package com.velnedor.sdk.base.net;

import okhttp3.OkHttpClient;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.concurrent.TimeUnit;

public class MIDOkHttp {

    /**
     * volatile keeps other threads from seeing a partly built instance between the two null
     * checks.
     */
    private static volatile MIDOkHttp instance;
    /**
     * Applied in seconds to connect, read and write alike.
     */
    private static final int connectTimeout = 30;
    private OkHttpClient okHttpClient;

    public static MIDOkHttp getInstance() {
        if (instance == null) {
            synchronized (MIDOkHttp.class) {
                if (instance == null) {
                    instance = new MIDOkHttp();
                }
            }
        }
        return instance;
    }

    private MIDOkHttp() {
        // Read once when the singleton is built; changing the flag later does not add or remove
        // the interceptor.
        if (Logs.isShowLog) {
            MIDHttpLoggingInterceptor loggingInterceptor = new MIDHttpLoggingInterceptor(new MIDHttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Logs.i("mid_http_logg", message);
                }
            });
            loggingInterceptor.setLevel(MIDHttpLoggingInterceptor.Level.BODY);
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(connectTimeout, TimeUnit.SECONDS)
                    .build();
        } else {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(connectTimeout, TimeUnit.SECONDS)
                    .build();
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


}
