/*
 * Shared harness for tests that drive MainActivity as Unity does. start() has to run first: it
 * starts GameBackend, writes its URLs into the SDK's stored settings, resets static SDK flags left
 * by earlier tests, and sorts every Unity message into toGame or toChannel. init() and login()
 * then play the channel's side: each waits for the SDK's request on toChannel, feeds the matching
 * callback and waits for the result on toGame. Waiting always means running the main looper in
 * step with real time through await. stop() restores the global state that start and the SDK
 * changed.
 */
package com.cyvolia.grandquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvolia.grandquest.backend.GameBackend;
import com.unity3d.player.UnityPlayer;
import com.velnedor.android.channels.AlriTraPayLibrary.MIDBase_AlriTraPay_Unity;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.c.anr.MIDBaseANRWatchDog;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * What the tests that drive MainActivity as Unity does share: the backend stand-in started and the app pointed at it
 * (as the host console does), MainActivity built, each result to the game and each request to Unity's channel
 * object collected, Unity's channel answers played, and the main looper run while requests travel. Also the last
 * answer of the platform layer (UnityInterface) to a call, for the tests that call it as Unity does.
 */
public class GameTestRig {

    /**
     * Not final, so a test can supply another backend before start().
     */
    public GameBackend backend = new GameBackend("gq7Rk2Lm");
    /**
     * Copy-on-write lists let await iterate while the Unity listener adds a message, without a
     * ConcurrentModificationException.
     */
    public final List<JSONObject> toGame = new CopyOnWriteArrayList<>();
    public final List<JSONObject> toChannel = new CopyOnWriteArrayList<>();
    public MainActivity activity;
    /**
     * Captured when the rig is constructed, before the SDK's init can install its crash catcher,
     * and restored in stop().
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    /** Starts the backend, points the app at it, names Unity's channel object and builds MainActivity. */
    public MainActivity start() throws Exception {
        backend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // These stored URLs must be written before MainActivity is built, so that the SDK's init
        // reads the backend's address.
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_INITURL, backend.url());
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_STATISURL, backend.url() + GameBackend.STATISTICS);
        MIDEvent.getInstance(app).resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        // The SDK's state outlives a test, and so does an upload whose answer the last test's looper dropped.
        uploading().set(false);
        MIDBaseDataCollector.getInstance().isBaseNetInitSuccess = false;
        MIDBaseDataCollector.getInstance().isChannelsInitSuccess = false;
        MIDBaseDataCollector.isIsExecutePay = false;
        MIDBaseDataCollector.isExecuteLogin = false;
        MIDBaseDataCollector.getInstance().clearCurrentUserInfo();
        // Messages to the OnMIDAlriTraSDKCallback method go to toChannel and all others to toGame.
        // A message that is not JSON throws and carries its text.
        UnityPlayer.setMessageListener((object, method, message) -> {
            try {
                (method.equals("OnMIDAlriTraSDKCallback") ? toChannel : toGame).add(new JSONObject(message));
            } catch (Exception e) {
                throw new IllegalStateException(message, e);
            }
        });
        // Named before the activity is built, so the SDK's requests to the channel have a Unity
        // object to go to.
        MIDBase_AlriTraPay_Unity.getInstance().setUnityGameObjectName("AlriTra");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /**
     * Lets the SDK's debounce windows close (the looper's queue does not outlive a test), ends the crash catcher
     * and the ANR watchdogs that the SDK's init started, then stops.
     */
    public void stop() throws InterruptedException {
        // 32 rounds of 50 ms looper time with 25 ms sleeps advance the looper 1.6 s in about 0.8 s
        // of real time.
        for (int i = 0; i < 32; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Interrupting ends every MIDBaseANRWatchDog thread still alive, including ones left by
        // earlier tests.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MIDBaseANRWatchDog) {
                thread.interrupt();
            }
        }
        UnityPlayer.setMessageListener(null);
        MIDBase_AlriTraPay_Unity.getInstance().setUnityGameObjectName(null);
        backend.stop();
    }

    /** The event uploader's "upload in flight" flag. */
    public static AtomicBoolean uploading() throws ReflectiveOperationException {
        // uploadingCurrently is not public, so reflection reads it from the app's MIDEvent
        // instance.
        Field uploading = MIDEvent.class.getDeclaredField("uploadingCurrently");
        uploading.setAccessible(true);
        return (AtomicBoolean) uploading.get(MIDEvent.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** init as the game calls it, with the channel's init answer; it has to succeed. Returns the "init" result. */
    public JSONObject init() throws Exception {
        activity.init("OMGSdk", "OnOMGCallback", "1.0");
        // The channel's answer is fed only after the SDK has sent InitAlriTraSDK, so it arrives
        // while the SDK is waiting for it.
        request("InitAlriTraSDK");
        MIDBase_AlriTraPay_Unity.getInstance().AlriTraInitCallBack("{\"code\":0,\"result\":\"ok\"}");
        JSONObject init = result("init");
        // Here a successful init is code 1, and any other code fails with the whole message.
        assertEquals(init.toString(), 1, init.getInt("code"));
        return init;
    }

    /** init, then login answered by the channel with the given reply: returns the "login" result. */
    public JSONObject login(String channelReply) throws Exception {
        init();
        activity.login();
        request("LoginAlriTraSDK");
        MIDBase_AlriTraPay_Unity.getInstance().AlriTraLoginCallBack(channelReply);
        return result("login");
    }

    public JSONObject login() throws Exception {
        // The default channel reply is a successful account with userId u100.
        return login("{\"code\":0,\"result\":{\"result\":{\"userId\":\"u100\",\"jwttoken\":\"jwt1\",\"userName\":\"Ann\"}}}");
    }

    /** Waits for the first result to the game of this method, and returns it. */
    public JSONObject result(String method) throws Exception {
        return await(toGame, "method", method);
    }

    /** Waits for the first request of this name to Unity's channel object, and returns it. */
    public JSONObject request(String funName) throws Exception {
        return await(toChannel, "funName", funName);
    }

    /**
     * The one-slot array lets the lambda hand out the first matching message in arrival order. A
     * missing key counts as no match.
     */
    private JSONObject await(List<JSONObject> list, String key, String value) throws Exception {
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (JSONObject message : list) {
                if (value.equals(message.optString(key))) {
                    found[0] = message;
                    return true;
                }
            }
            return false;
        }, value + " never came; to the game " + toGame + ", to the channel " + toChannel);
        return found[0];
    }

    /**
     * Runs the main looper while the SDK's requests and their answers travel, until done. Looper time runs no faster
     * than real time, so that the SDK's timed uploads do not overtake the answers.
     */
    public static void await(BooleanSupplier done, String failure) throws InterruptedException {
        // Up to 400 rounds of a 50 ms sleep and then 50 ms of looper time, about 20 s, stopping as
        // soon as done holds. It is checked once more at the end so the failure text is reported.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(failure, done.getAsBoolean());
    }

    /** The last message of the platform layer, among those sent, that answers funName; fails when there is none. */
    public static JSONObject last(List<String> sent, String funName) throws JSONException {
        // Scans from the newest message. Every message it passes must be JSON with a funName, or a
        // JSONException is thrown.
        for (int i = sent.size() - 1; i >= 0; i--) {
            JSONObject message = new JSONObject(sent.get(i));
            if (message.getString("funName").equals(funName)) {
                return message;
            }
        }
        throw new AssertionError("no " + funName + " in " + sent);
    }
}
