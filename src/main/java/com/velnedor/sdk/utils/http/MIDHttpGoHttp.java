/*
 * Builds one OkHttp request and executes it synchronously on the client that MIDOkHttp holds,
 * returning the body text.
 */
package com.velnedor.sdk.utils.http;

import android.content.Context;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.velnedor.sdk.base.net.MIDOkHttp;

import java.io.IOException;
import java.util.HashMap;

/**
 * A blocking HTTP request on the SDK's OkHttp client, for callers already on a worker thread.
 */
public class MIDHttpGoHttp {

    public MIDHttpGoHttp(Context context) {
    }

    /**
     * POSTs data as the body (or, when isPostparam is false, GETs url?data) with the headers given. The data
     * is sent as it is: a caller with isDesData has encrypted it already. The last argument is not used.
     *
     * @return the reply's body, or null when the reply is not a success
     */
    public String Get_HttpString(String url, String data, boolean isDesData, boolean isPostparam,
                                 HashMap<String, String> headers, int unused) throws IOException {
        Request.Builder builder = new Request.Builder().headers(Headers.of(headers));
        if (isPostparam) {
            // The body is labelled as JSON whatever data holds.
            builder.url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data));
        } else {
            // data is appended without encoding: url U with data a=1&b=2 gives U?a=1&b=2. Null or
            // empty data leaves the url bare.
            builder.url(data == null || data.isEmpty() ? url : url + "?" + data);
        }
        // execute blocks this thread, and a failed connection throws an IOException that reaches
        // the caller.
        Response response = MIDOkHttp.getInstance().getOkHttpClient().newCall(builder.build()).execute();
        // Only 2xx codes count as success; the body of a failed reply is not read.
        return response.isSuccessful() ? response.body().string() : null;
    }
}
