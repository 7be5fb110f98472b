// Relocated OkHttp 3 (com.midgame.okhttp3): a thin class that hands on to com.squareup.okhttp3:okhttp 3.14.9.
package com.midgame.okhttp3;

import java.io.IOException;

public interface Callback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
