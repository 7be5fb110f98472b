/*
 * Drives the game's Unity-facing entry points under Robolectric and checks the JSON each one sends
 * back to Unity, covering login, logout, pay outcomes, lifecycle forwarding and the exit modes.
 * Every test first calls start, which records UnityPlayer messages into sent, seeds config data
 * into SDKWrapper, builds MainActivity and inits the SDK. The assertions then read the newest
 * message for a method through last. Each action is followed by idle, so that callbacks posted to
 * the main looper have run before anything is checked.
 */
package com.alritra.gamecenter.android.thirdSDK;

import static com.cyvolia.grandquest.GameTestRig.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.alritra.gamecenter.android.thirdSDK.manager.LifeMoreSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.sdk.sdk_inter_layer_unity.UnityInterface;
import com.cyvolia.grandquest.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/** The UC channel as Unity reaches it: UnityInterface calls with type "uc", the UC SDK's answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class UCSDKTest {
    /**
     * Template for a pay request: the first %s is the charge service (the pay type) and the second
     * is the price. An empty price is the case that ends cancelled.
     */
    private static final String PAY = "{\"productId\":\"gem1\",\"productCount\":\"1\",\"gameOrderId\":\"g1\",\"chargeService\":\"%s\",\"productPrice\":\"%s\"}";
    /**
     * JUnit makes a new instance for each test method, so this list starts empty every time.
     */
    private final List<String> sent = new ArrayList<>();
    private Activity activity;

    /** The app starts (its activity) with the config values given as key, value pairs, and the game inits the SDK. */
    private void start(String... config) {
        // Registered before init, so no early message is missed.
        UnityPlayer.setMessageListener((object, method, message) -> sent.add(message));
        // config is read in pairs: start("ucgameid", "0") sets ucgameid to "0". The values are set
        // before the activity is built.
        for (int i = 0; i < config.length; i += 2) {
            SDKWrapper.getInstance().setStringData(config[i], config[i + 1]);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UnityInterface.init("");
        // Runs the queued init work, so each test starts from an initialised SDK.
        idle();
    }

    @After
    public void stop() {
        // Clearing the static listener keeps a later test from writing into this test's list.
        UnityPlayer.setMessageListener(null);
    }

    private static void idle() {
        // Robolectric's main looper runs posted work only when idled, so posted callbacks wait
        // until this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject ucLogin() throws JSONException {
        UnityInterface.loginByType("uc");
        idle();
        // The code is checked before unwrapping, so a failure prints the whole message.
        JSONObject message = last(sent, "loginByType");
        assertEquals(message.toString(), 0, message.getInt("code"));
        // The account sits two levels deep: result is a JSON string whose own result field holds
        // it.
        return new JSONObject(message.getString("result")).getJSONObject("result");
    }

    @Test
    public void ucLoginSignsInTheUcAccountAndSwitchLetsAnotherIn() throws Exception {
        start();
        // Registered first, so the later clearChannelLoginState has a listener to report to.
        UnityInterface.setAutoLogoutResultListener();
        JSONObject account = ucLogin();
        assertEquals("uc", account.getString("loginType"));
        // snsId is uc: followed by exactly ten digits.
        assertTrue(account.getString("snsId").matches("uc:\\d{10}"));
        // A second login without a logout returns the same user.
        assertEquals(account.getString("userId"), ucLogin().getString("userId"));

        UnityInterface.clearChannelLoginState("uc");
        idle();
        assertEquals(0, last(sent, "setAutoLogoutResultListener").getInt("code"));
        // Clearing the login state also empties the uid that SDKWrapper holds.
        assertEquals("", SDKWrapper.getInstance().getUid());
        // After the logout, a new login yields a different userId.
        assertNotEquals(account.getString("userId"), ucLogin().getString("userId"));
    }

    @Test
    public void ucLoginFailsWhenTheUcSdkDidNotInit() throws Exception {
        // With ucgameid set to "0", login answers code 2 with the not-initialised error.
        start("ucgameid", "0");
        UnityInterface.loginByType("uc");
        idle();
        assertEquals("UC SDK is not initialised", last(sent, "loginByType").getString("error"));
        assertEquals(2, last(sent, "loginByType").getInt("code"));
    }

    @Test
    public void ucPayBeforeTheUcLoginEndsUnpaidAndWithoutAnAmountIsCancelled() throws Exception {
        start();
        // With price 6 and no UC login, the order ends with code -2 and its status in the error
        // field.
        UnityInterface.pay(String.format(PAY, "uc", "6"));
        idle();
        JSONObject unpaid = last(sent, "pay");
        assertEquals(unpaid.toString(), -2, unpaid.getInt("code"));
        // error carries the order as JSON text.
        JSONObject order = new JSONObject(unpaid.getString("error"));
        assertEquals("unpaid", order.getString("status"));
        assertEquals("uc", order.getString("chargeType"));

        // An empty price ends with code -3, cancelled.
        UnityInterface.pay(String.format(PAY, "uc", ""));
        idle();
        JSONObject cancelled = last(sent, "pay");
        assertEquals(-3, cancelled.getInt("code"));
        assertEquals("cancelled", new JSONObject(cancelled.getString("error")).getString("status"));
        // Counted after both pays, so only the login's own message may follow.
        int messages = sent.size();
        ucLogin();
        // Exactly one new message means the login set off no pay.
        assertEquals("a later login starts no pay", messages + 1, sent.size());
    }

    /** A pay server that cannot be reached: every order request ends in an error. */
    @Implements(PayNetMsgCenter.class)
    public static class ShadowUnreachablePayServer {
        @Implementation
        protected Observable<JSONObject> getOrderInfo(PayEventData.PayData payData) {
            // The observable fails instead of emitting, so the pay flow takes its error path
            // without any network.
            return Observable.error(new IOException("pay server unreachable"));
        }
    }

    /**
     * instrumentedPackages has Robolectric load the pay network package, so the shadow replaces
     * getOrderInfo there.
     */
    @Test
    @Config(shadows = ShadowUnreachablePayServer.class, instrumentedPackages = "com.alritra.gamesdk.pay.network")
    public void ucPayWhoseOrderRequestFailsEndsFailed() throws Exception {
        start();
        UnityInterface.pay(String.format(PAY, "uc", "6"));
        idle();
        JSONObject failed = last(sent, "pay");
        assertEquals(-1, failed.getInt("code"));
        // The order error's message is carried into the pay error text.
        assertEquals("uc order failed: pay server unreachable", failed.getString("error"));
    }

    @Test
    public void lifecycleReachesThePluginsAndDestroyLetsUcGo() throws Exception {
        start();
        List<String> calls = new ArrayList<>();
        // One proxy stands in for both plugin interfaces, records each method name it receives,
        // and returns null for all of them.
        Object plugin = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SDKLife.class, SDKLifeMore.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // Registered under the same name in both registries.
        LifeSDKs.get().regist("test", (SDKLife) plugin);
        LifeMoreSDKs.get().regist("test", (SDKLifeMore) plugin);
        UnityInterface.onActivityStart(activity);
        UnityInterface.onActivityResume(activity);
        UnityInterface.onActivityPause(activity);
        UnityInterface.onActivityStop(activity);
        UnityInterface.onActivityRestart(activity);
        UnityInterface.onNewIntent(activity, new Intent());
        UnityInterface.onResult(activity, 1, Activity.RESULT_OK, null);
        // Each entry point reaches the plugin once, in call order, and onResult arrives as
        // onActivityResult.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onActivityResult"), calls);

        // After ACTIVITY_DESTROY, the UC login sends nothing back, which the unchanged message
        // count shows.
        EventBus.publish("ACTIVITY_DESTROY", activity);
        int messages = sent.size();
        UnityInterface.loginByType("uc");
        idle();
        assertEquals(messages, sent.size());
    }

    @Test
    public void payTypeUnknownFails() throws Exception {
        start();
        UnityInterface.pay(String.format(PAY, "nopay", "6"));
        // No idle is needed here, because an unknown pay type answers at once.
        assertEquals("pay type [nopay] not exist", last(sent, "pay").getString("error"));
    }

    @Test
    public void ucExitIsCancelledThenConfirmed() throws Exception {
        start();
        ucLogin();
        // The exit question is an AlertDialog: the negative button cancels and the positive button
        // confirms.
        UnityInterface.exitGame("");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // A cancel comes back as the error "cancel".
        assertEquals("cancel", last(sent, "exitGame").getString("error"));
        UnityInterface.exitGame("");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("exit", last(sent, "exitGame").getString("result"));
    }

    /** Exits with the forceExit mode; System.exit, which would end the test's JVM, throws instead. */
    private void exitWith(String mode) {
        SDKWrapper.getInstance().setStringData("forceExit", mode);
        // Saved so the finally block can restore whatever manager was installed before.
        SecurityManager manager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, so installing this manager does not block the test itself.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception the test can catch.
                throw new SecurityException("System.exit");
            }
        });
        try {
            UnityInterface.exitGame("");
            // Reached only when exitGame returned without calling System.exit.
            throw new AssertionError("forceExit " + mode + " did not exit");
        } catch (SecurityException e) {
            assertEquals("System.exit", e.getMessage());
        } finally {
            System.setSecurityManager(manager);
        }
    }

    @Test
    public void forceExitModesFromTheConfig() throws Exception {
        start();
        // Mode 4 starts the home screen and does not kill the process.
        exitWith("4");
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Mode 2 reports exit to Unity and kills the process, which ShadowProcess records.
        exitWith("2");
        assertEquals("exit", last(sent, "exitGame").getString("result"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Cleared so that mode 2's kill is not taken for mode 1's.
        ShadowProcess.clearKilledProcesses();
        exitWith("1");
        // Mode 1 relaunches MainActivity with CLEAR_TOP and the ExitGame extra, finishes the
        // activity and kills the process.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cyvolia.grandquest.MainActivity", relaunch.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, relaunch.getFlags());
        assertTrue(relaunch.getBooleanExtra("ExitGame", false));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
