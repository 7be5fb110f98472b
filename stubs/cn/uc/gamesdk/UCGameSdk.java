// Stand-in for the UC game SDK (cn.uc.gamesdk, outside code). UC's account service and cashier are not here:
// - init: a game id above 0 inits the SDK (event 1); any other fails (event 2).
// - login: the player's UC session on this device, opened by the first login (a random session id) and ended
//   by logout; its session id comes with event 4; before init the login fails (event 5).
// - pay: with a session and the order's amount, cpOrderId, accountId and sign, the cashier creates a UC order
//   (event 7); it takes no payment, so the player leaves it unpaid (event 8 with the order); otherwise it makes
//   no order (event 8 with none).
// - exit: the exit dialog; its buttons confirm (event 15) or cancel (event 16), as does the back key.
// Each event reaches the registered receivers' @Subscribe methods later, on the main thread. Another app start
// (another Application) starts the SDK afresh.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sdk = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private Application app;
    private boolean initialized;
    private String sid;
    private int orders;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public synchronized void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        check(activity);
        if (activity.getApplication() != app) {
            app = activity.getApplication();
            receivers.clear();
            sid = null;
        }
        Object info = params.get("gameParams");
        initialized = info instanceof ParamInfo && ((ParamInfo) info).getGameId() > 0;
        Log.i(TAG, "initSdk " + info);
        if (initialized) {
            post(1);
        } else {
            post(2, "invalid game id: " + info);
        }
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public synchronized void login(Activity activity, SDKParams params) throws AliLackActivityException {
        check(activity);
        if (!initialized) {
            post(5, "UC SDK is not initialised");
            return;
        }
        if (sid == null) {
            sid = UUID.randomUUID().toString().replace("-", "");
        }
        post(4, sid);
    }

    public synchronized void logout(Activity activity, SDKParams params) throws AliLackActivityException {
        check(activity);
        if (sid == null) {
            post(14);
            return;
        }
        sid = null;
        post(13);
    }

    public synchronized void pay(Activity activity, SDKParams params) throws AliLackActivityException {
        check(activity);
        float amount;
        try {
            amount = Float.parseFloat(String.valueOf(params.get("amount")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (sid == null || !(amount > 0) || empty(params.get("cpOrderId")) || empty(params.get("accountId"))
                || empty(params.get("sign"))) {
            Log.i(TAG, "pay refused, no order: " + params);
            post(8, (Object) null);
            return;
        }
        OrderInfo order = new OrderInfo("uc" + System.currentTimeMillis() + (++orders), amount, 0);
        Log.i(TAG, "pay: order " + order + " for " + params.get("cpOrderId"));
        post(7, order);
        post(8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException {
        check(activity);
        Log.i(TAG, "submitRoleData " + params);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
        check(activity);
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> post(15, "exit confirmed"))
                .setNegativeButton("Cancel", (dialog, which) -> post(16, "exit cancelled"))
                .setOnCancelListener(dialog -> post(16, "exit cancelled"))
                .show();
    }

    private static void check(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private static boolean empty(Object value) {
        return value == null || TextUtils.isEmpty(value.toString());
    }

    /** Calls each receiver's methods marked with the event, with as many of the arguments as they take. */
    private void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : receivers) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || subscribe.event() != event) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, Arrays.copyOf(args, method.getParameterCount()));
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }
}
