/*
 * Runs the app inside one Robolectric test and drives it from the console. main rebuilds the class
 * path for the sandbox and runs run through JUnitCore. run wires up the message listener, the
 * backend and the pay listener, builds MainActivity, and then treats each console line as a
 * command. After every command the loop does three things in a fixed order: it settles the main
 * looper, starts the activities the app asked for, and destroys those that finished. Because of
 * that order, an activity started by a command is built before the next command runs. The static
 * fields are shared between the test instance and the static helpers.
 */
package com.cyvolia.grandquest.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alritra.growsdk.third.FirebasePush;
import com.alritra.main.wxapi.ProxyIWXAPIEventHandler;
import com.alritra.main.wxapi.WxEntryManager;
import com.alritra.pushbase.third.PushSDK;
import com.alritra.pushbase.third.manager.PushSDKRegister;
import com.cyvolia.grandquest.MainActivity;
import com.cyvolia.grandquest.backend.GameBackend;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.unity3d.player.UnityPlayer;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.c.MIDBaseCrashInfo;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start: plays the Unity engine and no more. It starts the game's backend stand-in on loopback, points the app
 * at it, starts the app under Robolectric (Application, then MainActivity), then reads lines from standard input,
 * each a call Unity would make:
 * <pre>
 *   init OMGSdk OnOMGCallback 1.0          a MainActivity method with its arguments
 *   alritra AlriTraLoginCallBack {...}     a call on MIDBase_AlriTraPay_Unity.getInstance()
 *   inter loginByType guest                a call on UnityInterface
 *   screen out.png | click view_id_name | back | wait 2000 | pause | resume | notifications | quit
 *   push reward-ready-17 | wechat -2       the push service's message, the WeChat app's pay result
 * </pre>
 * The last argument of a call takes the rest of the line. Every UnitySendMessage is printed as it arrives. Where
 * Robolectric does not, it plays Android's part: it starts the activities the app starts, destroys those that finish,
 * fires the app's alarms as they fall due while it waits, and sends the back key to the top window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    /**
     * Counts UnitySendMessage calls seen by the listener and is never reset; settle only checks
     * whether the count has changed, to tell when output has gone quiet.
     */
    private static final AtomicInteger messages = new AtomicInteger();
    /** The app's activities that are not destroyed. */
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * MainActivity's controller, set once in run before the command loop; pause and resume act
     * only on it, never on activities started later.
     */
    private static ActivityController<MainActivity> game;

    /**
     * Returns only through System.exit. It prints each test failure's trace after "!! " and exits
     * with 0 when the JUnit run passed, 1 otherwise.
     */
    public static void main(String[] args) throws Exception {
        // Set before JUnitCore starts the Robolectric runner, which reads it when it builds its
        // sandbox.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric's sandbox loads what java.class.path names: the class path that Maven gave this class.
        StringBuilder classPath = new StringBuilder();
        // Needs Host to be loaded by a URLClassLoader. Each URL becomes a file path followed by a
        // separator, so the built string ends in one.
        for (URL url : ((URLClassLoader) Host.class.getClassLoader()).getURLs()) {
            classPath.append(new File(url.toURI())).append(File.pathSeparator);
        }
        System.setProperty("java.class.path", classPath.toString());
        // Blocks until run returns, which happens at "quit" or at the end of standard input.
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("!! " + failure.getTrace());
        }
        // The app's own threads (heartbeat, watchdog, uploads) would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The only test: it sets up the app, then loops over console commands until input ends.
     */
    @Test
    public void run() throws Exception {
        // Registered before the backend and the activity start, so messages sent during startup
        // are printed and counted too.
        UnityPlayer.setMessageListener((object, method, message) -> {
            messages.incrementAndGet();
            System.out.println("<< " + object + "." + method + " " + message);
        });
        // The game's backend on loopback, and the app pointed at it.
        Application app = RuntimeEnvironment.getApplication();
        // The backend gets the value the app's config holds under "desKey". Its address is read
        // back only through url() after start, so the settings below must follow start.
        GameBackend backend = new GameBackend(MIDBaseCrashInfo.getInstance(app).get_cfg_value("desKey"));
        backend.start(0);
        // Written to the SDK's preferences before MainActivity is built, so the SDK reads the
        // loopback addresses when it starts.
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_INITURL, backend.url());
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_STATISURL, backend.url() + GameBackend.STATISTICS);
        // The event instance is given the statistics address directly as well as through the
        // preference.
        MIDEvent.getInstance(app).resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        System.out.println("backend " + backend.url());
        // The pay module that asks WeChat to pay hears its result; it is not part of this app, so the console does.
        WxEntryManager.getInstance().registerPayListener(new ProxyIWXAPIEventHandler() {
            @Override
            public void onReq(Activity activity, BaseReq baseReq) {
            }

            @Override
            public void onResp(Activity activity, BaseResp baseResp) {
                System.out.println("== wechat pay errCode " + baseResp.errCode);
            }
        });
        // setup() takes MainActivity through create, start and resume and makes it visible. Adding
        // it to activities lets destroyFinished close it once it finishes.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        activities.add(game);
        // Held for the whole loop, so default commands always call this instance, even while other
        // activities sit on top of it.
        Activity main = game.get();
        // Lets startup work and network replies run until 500 ms pass with no new message (at most
        // 20 s), and only then prints "ready".
        settle(500);
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Blank lines and lines starting with "#" are skipped without settling; "quit" ends the
        // loop before any further settling.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            // A failing command is printed and the loop goes on. Reflective calls wrap the app's
            // exception in InvocationTargetException, so its cause is what gets printed.
            try {
                command(main, line);
            } catch (Throwable t) {
                System.out.println("!! " + (t.getCause() != null ? t.getCause() : t));
            }
            // Settling first lets a command's startActivity calls reach the queue. Starting comes
            // before destroying, so an activity that finishes during its own setup is closed in
            // the same pass.
            settle(800);
            startActivities(app);
            destroyFinished();
        }
    }

    /** Destroys, as Android would, each activity that finished; its window goes with it. */
    private static void destroyFinished() {
        // Goes through an explicit iterator so finished controllers can be removed while
        // iterating.
        for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                // close() takes the controller through destroy.
                controller.close();
                // The windows that it left open (its dialogs) go too.
                WindowManagerGlobal.getInstance().closeAll(activity.getActivityToken(), activity.getClass().getName(), "Activity");
                // Removed so later passes and commands never touch a destroyed activity again.
                it.remove();
                System.out.println("== destroyed " + activity.getClass().getName());
            }
        }
        // Runs the work that the destroy callbacks posted before the next command reads the
        // windows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires, as Android would, each alarm of the app that is due; a one-time alarm goes when fired. */
    private static void fireAlarms(Application app) {
        // Reads the alarms the app set through the shadow, and fires each one that is due through
        // its PendingIntent.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // RTC alarms are compared with wall time, the others with elapsedRealtime. For
            // example, an ELAPSED_REALTIME alarm set for elapsedRealtime()+60000 fires on the
            // first wait pass after that clock has moved 60 s.
            boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** Starts, as Android would, each activity of the app that the app asked to start. */
    private static void startActivities(Application app) throws Exception {
        // getNextStartedActivity takes each intent off the queue. An intent with no component, or
        // one the package manager cannot resolve, is dropped with no output.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            ResolveInfo resolved = next.getComponent() == null ? null : app.getPackageManager().resolveActivity(next, 0);
            // Only intents that resolve to an activity of this app are built.
            if (resolved != null) {
                // An alias is started as its target activity.
                String name = resolved.activityInfo.targetActivity != null
                        ? resolved.activityInfo.targetActivity : next.getComponent().getClassName();
                System.out.println("== started " + name);
                // Building with the intent lets the activity read its extras through getIntent.
                // The settle that follows lets any activity it starts join the same queue, so this
                // loop picks that one up as well.
                activities.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup());
                settle(800);
            }
        }
    }

    /**
     * The first word picks a built-in command; any other line is taken whole as a method call on
     * main. For example, "init OMGSdk OnOMGCallback 1.0" calls MainActivity.init.
     */
    private void command(Activity main, String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "alritra":
                // getInstance is static and invoked with a null target. call then gets a non-null
                // target, so only instance methods are considered.
                Class<?> bridge = Class.forName("com.velnedor.android.channels.AlriTraPayLibrary.MIDBase_AlriTraPay_Unity");
                call(bridge, bridge.getMethod("getInstance").invoke(null), rest);
                break;
            case "inter":
                // With a null target, call considers only static methods of UnityInterface.
                call(Class.forName("com.alritra.sdk.sdk_inter_layer_unity.UnityInterface"), null, rest);
                break;
            case "screen":
                View top = topView();
                // The top view is the window added last, such as a dialog over the activity. A
                // size of at least 1 is forced because createBitmap rejects zero width or height
                // before layout.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, top.getWidth()), Math.max(1, top.getHeight()), Bitmap.Config.ARGB_8888);
                top.draw(new Canvas(bitmap));
                // rest is the output path, relative to the working directory; an existing file is
                // overwritten.
                try (FileOutputStream out = new FileOutputStream(rest)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== " + rest + " " + top.getWidth() + "x" + top.getHeight());
                break;
            case "click":
                View view = find(rest);
                // Prints performClick's result, which is true when a click listener was called.
                System.out.println(view == null ? "!! no view " + rest : "== clicked " + rest + " " + view.performClick());
                break;
            case "back":
                // Sends a down and then an up to the top window's root view, so a dialog gets Back
                // before the activity beneath it.
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    topView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                Application app = main.getApplication();
                // rest must be a number of milliseconds, or NumberFormatException reaches the
                // loop. Each step settles for at most 100 ms and then fires due alarms. For "wait
                // 2000" that is about 20 steps, fewer if messages keep a settle going past its
                // quiet time.
                long end = System.currentTimeMillis() + Long.parseLong(rest);
                for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
                    settle(Math.min(left, 100));
                    fireAlarms(app);
                }
                break;
            case "pause":
                // Only MainActivity's lifecycle moves; the activities started later stay as they
                // are.
                game.pause().stop();
                System.out.println("== paused and stopped " + main.getClass().getName());
                break;
            case "resume":
                // restart() calls onRestart, which brings the controller back to started before
                // resume.
                game.restart().resume();
                System.out.println("== restarted, started and resumed " + main.getClass().getName());
                break;
            case "notifications":
                // Lists what the app posted to NotificationManager. Title and text print as null
                // when unset.
                StatusBarNotification[] shown = shadowOf(main.getSystemService(NotificationManager.class)).getActiveNotifications();
                for (StatusBarNotification notification : shown) {
                    Notification content = notification.getNotification();
                    System.out.println("== notification " + notification.getId() + " channel " + content.getChannelId()
                            + " \"" + content.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                            + content.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
                }
                System.out.println("== " + shown.length + " notifications");
                break;
            case "push":
                // Hands the whole rest of the line, as the message, to every registered
                // FirebasePush. When none is registered, nothing happens and nothing is printed.
                for (PushSDK sdk : PushSDKRegister.getInstance().getAllSDK()) {
                    if (sdk instanceof FirebasePush) {
                        ((FirebasePush) sdk).onMessageReceived(rest);
                    }
                }
                break;
            // NEW_TASK is needed because the intent is started from the Application context. The
            // intent lands in the started-activity queue, and startActivities builds the entry
            // activity after the next settle.
            case "wechat":
                // The WeChat app starts <applicationId>.wxapi.WXPayEntryActivity with its pay result.
                main.getApplication().startActivity(new Intent().setClassName(main, main.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra("wxapi_errcode", Integer.parseInt(rest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:
                // The whole line is passed, so its first word is the method name.
                call(main.getClass(), main, line);
        }
    }

    /**
     * Calls the method named by the first word with the rest of the line as its arguments, the last taking what is
     * left: of the methods of that name, the one taking the most arguments that the line gives, else the one
     * taking the fewest more (missing ones are "").
     */
    private void call(Class<?> type, Object target, String line) throws Exception {
        // Example: for methods foo(), foo(a) and foo(a,b,c), the line "foo x y" gives 2 words.
        // foo(a) is the only one that fits, so it is chosen and takes "x y" as its one argument.
        // "foo" alone picks foo().
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        // Counts whitespace-separated words: "a b c" gives 3, and an empty rest gives 0.
        int given = rest.isEmpty() ? 0 : rest.split("\\s+").length;
        Method chosen = null;
        for (Method method : type.getMethods()) {
            // Static methods are matched only when there is no target, and instance methods only
            // when there is one.
            if (!method.getName().equals(words[0]) || (target == null) != Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            int n = method.getParameterCount();
            int best = chosen == null ? -1 : chosen.getParameterCount();
            // A method fits when the line gives at least as many words as it has parameters. A
            // no-argument method fits only an empty rest, so words are never silently dropped for
            // it.
            boolean fits = n <= given && (n > 0 || given == 0);
            boolean bestFits = best >= 0 && best <= given && (best > 0 || given == 0);
            // Replaces chosen when the new method fits and the current one does not, or both fit
            // and the new one takes more. Failing that, when neither fits, the one with fewer
            // parameters is kept.
            if (chosen == null || (fits && (!bestFits || n > best)) || (!fits && !bestFits && n < best)) {
                chosen = method;
            }
        }
        if (chosen == null) {
            System.out.println("!! no method " + words[0] + " on " + type.getSimpleName());
            return;
        }
        int n = chosen.getParameterCount();
        // The limit n makes the last argument take the remaining text: for n=2, "x y z" splits
        // into "x" and "y z". With fewer words than n, the trailing parameters get "".
        String[] args = n == 0 || rest.isEmpty() ? new String[0] : rest.split("\\s+", n);
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++) {
            values[i] = value(chosen.getParameterTypes()[i], i < args.length ? args[i] : "");
        }
        // A null target works here because only static methods were allowed for it.
        Object result = chosen.invoke(target, values);
        // A non-void result is printed after "==", with null printed as "null".
        if (chosen.getReturnType() != void.class) {
            System.out.println("== " + result);
        }
    }

    /**
     * Converts a word to int, long or boolean; any other parameter type gets the string as is. An
     * empty word for an int or long throws NumberFormatException. parseBoolean gives true only for
     * "true", in any case.
     */
    private static Object value(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    /** Runs the main looper while background work (network replies) goes on, until nothing has come for a while. */
    private static void settle(long quietMillis) throws InterruptedException {
        // The quiet period starts over each time the message count changes, with 20 s as the hard
        // limit. For example, settle(800) with messages arriving at 100 ms and 500 ms returns at
        // about 1300 ms.
        long deadline = System.currentTimeMillis() + 20000;
        long lastChange = System.currentTimeMillis();
        int seen = messages.get();
        while (System.currentTimeMillis() - lastChange < quietMillis && System.currentTimeMillis() < deadline) {
            // Each pass moves the main looper's clock 20 ms and runs what falls due, then sleeps
            // 20 ms so background threads can post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (messages.get() != seen) {
                seen = messages.get();
                lastChange = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /**
     * Reads WindowManagerGlobal's private view list, whose order is the order the windows were
     * added. The copy keeps later window changes out of the caller's list.
     */
    private static List<View> rootViews() throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
    }

    /**
     * Throws IndexOutOfBoundsException when no window is open.
     */
    private static View topView() throws Exception {
        List<View> roots = rootViews();
        return roots.get(roots.size() - 1);
    }

    /**
     * Searches windows from the top down. The id name is looked up first in the app's package and
     * then in "android"'s, where getIdentifier returns 0 when the name is missing. The first
     * window holding the view wins, and the result is null when none does.
     */
    private static View find(String idName) throws Exception {
        List<View> roots = rootViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            if (id == 0) {
                id = root.getResources().getIdentifier(idName, "id", "android");
            }
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
