package com.cyvolia.grandquest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvolia.grandquest.backend.GameBackend;
import com.unity3d.player.UnityPlayer;
import com.velnedor.android.channels.AlriTraPayLibrary.MIDBase_AlriTraPay_Unity;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** MainActivity driven as the host console drives it: the backend stand-in, the results to the game, Unity's channel answers. */
class UnityCallsRig {

    final GameBackend backend = new GameBackend("gq7Rk2Lm");
    final List<JSONObject> toGame = new CopyOnWriteArrayList<>();
    MainActivity activity;

    /** Starts the backend, points the app at it and builds MainActivity; with init, inits the SDK (and logs in). */
    MainActivity start(boolean init, boolean login) throws Exception {
        backend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_INITURL, backend.url());
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_STATISURL, backend.url() + GameBackend.STATISTICS);
        MIDEvent.getInstance(app).resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        // The SDK's state outlives a test, and so does an upload whose answer the last test's looper dropped.
        Field uploading = MIDEvent.class.getDeclaredField("uploadingCurrently");
        uploading.setAccessible(true);
        ((AtomicBoolean) uploading.get(MIDEvent.getInstance(app))).set(false);
        MIDBaseDataCollector.getInstance().isBaseNetInitSuccess = false;
        MIDBaseDataCollector.getInstance().isChannelsInitSuccess = false;
        UnityPlayer.setMessageListener((object, method, message) -> {
            try {
                if (object.equals("OMGSdk")) {
                    toGame.add(new JSONObject(message));
                }
            } catch (Exception e) {
                throw new IllegalStateException(message, e);
            }
        });
        MIDBase_AlriTraPay_Unity.getInstance().setUnityGameObjectName("AlriTra");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (init) {
            activity.init("OMGSdk", "OnOMGCallback", "1.0");
            MIDBase_AlriTraPay_Unity.getInstance().AlriTraInitCallBack("{\"code\":0,\"result\":\"ok\"}");
            await(() -> MIDBaseDataCollector.getInstance().isBaseNetInitSuccess);
        }
        if (login) {
            activity.login();
            MIDBase_AlriTraPay_Unity.getInstance().AlriTraLoginCallBack(
                    "{\"code\":0,\"result\":{\"result\":{\"userId\":\"u100\",\"jwttoken\":\"jwt1\",\"userName\":\"Ann\"}}}");
            result("login");
        }
        return activity;
    }

    void stop() {
        UnityPlayer.setMessageListener(null);
        backend.stop();
    }

    /** The first result to the game of this method not taken yet, once it has come. */
    JSONObject result(String method) throws Exception {
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (JSONObject message : toGame) {
                if (found[0] == null && method.equals(message.optString("method"))) {
                    found[0] = message;
                }
            }
            return found[0] != null;
        });
        toGame.remove(found[0]);
        return found[0];
    }

    /** Runs the main looper while the SDK's requests and their answers travel. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
