/*
 * Checks that MIDHttpBase reports a reply whose body is cut short as a failed request. A bare
 * socket server on loopback plays the broken peer. An anonymous subclass records what the base
 * class passes to Response, and the test waits until it is called.
 */
package com.velnedor.sdk.base.net;

import static org.junit.Assert.assertNull;

import com.cyvolia.grandquest.GameTestRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MIDHttpBaseTest {

    private final GameTestRig rig = new GameTestRig();

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void aReplyCutOffMidBodyEndsAsAFailedRequest() throws Exception {
        rig.start();
        rig.init();
        // Port 0 picks a free port. A backlog of 1 is enough for the single request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A server that announces 100 bytes of body, sends 4 and hangs up.
            new Thread(() -> {
                try (Socket client = server.accept()) {
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"er".getBytes(StandardCharsets.UTF_8));
                    // Half-closing the output ends the body early, while the socket stays open for
                    // reading the request.
                    client.shutdownOutput();
                    // The request is read until the client closes its side, which ends the loop.
                    while (client.getInputStream().read(new byte[4096]) >= 0) {
                        // the request, until the client lets go
                    }
                } catch (IOException ignored) {
                }
            }).start();
            List<String> answers = new CopyOnWriteArrayList<>();
            MIDHttpBase http = new MIDHttpBase(RuntimeEnvironment.getApplication()) {
                @Override
                protected boolean Response(String data) {
                    // Every call is recorded, including one with a null argument.
                    return answers.add(data);
                }
            };
            // startTask returns before the reply arrives, so the answer is awaited below.
            http.startTask("http://127.0.0.1:" + server.getLocalPort() + "/cut", "{}", false, true);
            GameTestRig.await(() -> !answers.isEmpty(), "the request never ended");
            // The failed request reaches Response as null, not as the four bytes that did arrive.
            assertNull(answers.get(0));
        }
    }
}
