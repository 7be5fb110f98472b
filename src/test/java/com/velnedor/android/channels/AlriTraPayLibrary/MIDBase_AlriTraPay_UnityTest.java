/*
 * Checks that the Unity bridge singleton holds back a login request until a game object name is
 * set, then sends it to Unity as a JSON message. A message listener on UnityPlayer records each
 * send. tearDown clears the listener and the name, because the bridge is a shared singleton and a
 * later test would otherwise inherit them.
 */
package com.velnedor.android.channels.AlriTraPayLibrary;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MIDBase_AlriTraPay_UnityTest {

    /**
     * Each entry is one message as {object, method, payload}, in send order.
     */
    private final List<String[]> sent = new ArrayList<>();

    @After
    public void tearDown() {
        UnityPlayer.setMessageListener(null);
        MIDBase_AlriTraPay_Unity.getInstance().setUnityGameObjectName(null);
    }

    @Test
    public void requestsReachUnityOnlyOnceTheGameObjectIsNamed() throws Exception {
        UnityPlayer.setMessageListener((object, method, message) -> sent.add(new String[]{object, method, message}));
        MIDBase_AlriTraPay_Unity bridge = MIDBase_AlriTraPay_Unity.getInstance();

        // No game object name is set yet, so the request must not reach the listener.
        bridge.callUnityLogin("auto");
        assertEquals(0, sent.size());

        bridge.setUnityGameObjectName("AlriTra");
        bridge.callUnityLogin("auto");
        assertEquals(1, sent.size());
        assertEquals("AlriTra", sent.get(0)[0]);
        assertEquals("OnMIDAlriTraSDKCallback", sent.get(0)[1]);
        // The payload is a JSON string that names the SDK function and carries the login type that
        // was given.
        JSONObject request = new JSONObject(sent.get(0)[2]);
        assertEquals("LoginAlriTraSDK", request.getString("funName"));
        assertEquals("auto", request.getString("loginType"));
    }
}
