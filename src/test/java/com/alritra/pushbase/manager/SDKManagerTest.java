/*
 * Starts the app through MainActivity and checks the Firebase push service it loads. The service
 * must log its registration, receive the logged-in user's id and pass received messages on to
 * Unity. Unity's outgoing messages are caught through the static UnityPlayer listener, and the
 * push SDK is found among those held by PushSDKRegister. Login has to happen through
 * UnityInterface before the user id can be logged and stored by SDKManager.
 */
package com.alritra.pushbase.manager;

import static com.cyvolia.grandquest.GameTestRig.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alritra.growsdk.third.FirebasePush;
import com.alritra.pushbase.third.PushSDK;
import com.alritra.pushbase.third.manager.PushSDKRegister;
import com.alritra.sdk.sdk_inter_layer_unity.UnityInterface;
import com.cyvolia.grandquest.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The push service that the app loads at its start, as the push manager drives it and Unity hears it. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    private final List<String> sent = new ArrayList<>();

    @After
    public void stop() {
        // The listener is static, so clearing it keeps a later test's messages out of this test's
        // list.
        UnityPlayer.setMessageListener(null);
    }

    private static boolean logged(String text) {
        // Needs an exact match of the whole message under the FirebasePush tag, not a substring.
        return ShadowLog.getLogsForTag("FirebasePush").stream().anyMatch(item -> item.msg.equals(text));
    }

    @Test
    public void thePushServiceIsRegisteredGetsTheUserAndItsMessagesReachUnity() throws Exception {
        UnityPlayer.setMessageListener((object, method, message) -> sent.add(message));
        Robolectric.buildActivity(MainActivity.class).setup();
        FirebasePush push = null;
        // Keeps the last FirebasePush among the registered SDKs. If none is registered, push stays
        // null and the call near the end throws.
        for (PushSDK sdk : PushSDKRegister.getInstance().getAllSDK()) {
            push = sdk instanceof FirebasePush ? (FirebasePush) sdk : push;
        }
        assertTrue(logged("registered com.cyvolia.grandquest for game 10590004"));

        UnityInterface.init("");
        UnityInterface.loginByType("guest");
        // The loginByType answer carries a JSON string as "result", and the userId sits in that
        // string's own "result" object.
        String userId = new JSONObject(last(sent, "loginByType").getString("result")).getJSONObject("result").getString("userId");
        assertTrue(logged("user " + userId));
        assertEquals(userId, SDKManager.getInstance().getSPUserId());

        // A message handed straight to the service must come out to Unity as onPushMessageReceive,
        // with code 0 and the same text as its result.
        push.onMessageReceived("reward-ready-17");
        JSONObject received = last(sent, "onPushMessageReceive");
        assertEquals(0, received.getInt("code"));
        assertEquals("reward-ready-17", received.getString("result"));
    }
}
