/*
 * Checks MIDHttpGoHttp.Get_HttpString against a real HTTP server on the loopback address, opened
 * before each test and stopped after it. The /upload path answers with the request method, the
 * oService header and the body joined by spaces, so one string proves that the call sends a POST
 * carrying the given body and header. A path the server does not serve must give null.
 */
package com.velnedor.sdk.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MIDHttpGoHttpTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs never clash; the port actually bound is
        // read back into base once the server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // The \A delimiter makes the whole request body one token; an empty body would leave
            // next() nothing to return, and it would throw.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("oService") + " " + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aLogUploadPostsItsBodyWithTheHeadersAndAFailedOneGivesNull() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("oService", "10590004");
        MIDHttpGoHttp http = new MIDHttpGoHttp(RuntimeEnvironment.getApplication());

        assertEquals("POST 10590004 {\"logs\":[]}", http.Get_HttpString(base + "/upload", "{\"logs\":[]}", false, true, headers, 0));
        // No context matches /missing, so the server answers 404, and for that answer
        // Get_HttpString is expected to give null.
        assertNull(http.Get_HttpString(base + "/missing", "{}", false, true, headers, 0));
    }
}
