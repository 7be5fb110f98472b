// Relocated OkHttp 3 (com.midgame.okhttp3): a thin class that hands on to com.squareup.okhttp3:okhttp 3.14.9.
package com.midgame.okhttp3;

import java.io.IOException;

public final class Call {

    private final okhttp3.Call delegate;
    private final Request request;

    Call(okhttp3.Call delegate, Request request) {
        this.delegate = delegate;
        this.request = request;
    }

    public Request request() {
        return request;
    }

    public Response execute() throws IOException {
        return new Response(delegate.execute());
    }

    public void enqueue(final Callback responseCallback) {
        delegate.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                responseCallback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    responseCallback.onResponse(Call.this, new Response(response));
                } finally {
                    response.close();
                }
            }
        });
    }
}
