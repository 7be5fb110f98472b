package com.cyvolia.grandquest.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.cyvolia.grandquest.MainActivity;
import com.cyvolia.grandquest.backend.GameBackend;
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
import org.robolectric.annotation.GraphicsMode;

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
 *   screen out.png | click view_id_name | back | wait 2000 | quit
 * </pre>
 * The last argument of a call takes the rest of the line. Every UnitySendMessage is printed as it arrives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    private static final AtomicInteger messages = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric's sandbox loads what java.class.path names: the class path that Maven gave this class.
        StringBuilder classPath = new StringBuilder();
        for (URL url : ((URLClassLoader) Host.class.getClassLoader()).getURLs()) {
            classPath.append(new File(url.toURI())).append(File.pathSeparator);
        }
        System.setProperty("java.class.path", classPath.toString());
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("!! " + failure.getTrace());
        }
        // The app's own threads (heartbeat, watchdog, uploads) would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        UnityPlayer.setMessageListener((object, method, message) -> {
            messages.incrementAndGet();
            System.out.println("<< " + object + "." + method + " " + message);
        });
        // The game's backend on loopback, and the app pointed at it.
        Application app = RuntimeEnvironment.getApplication();
        GameBackend backend = new GameBackend(MIDBaseCrashInfo.getInstance(app).get_cfg_value("desKey"));
        backend.start(0);
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_INITURL, backend.url());
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_STATISURL, backend.url() + GameBackend.STATISTICS);
        MIDEvent.getInstance(app).resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        System.out.println("backend " + backend.url());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                command(main, line);
            } catch (Throwable t) {
                System.out.println("!! " + (t.getCause() != null ? t.getCause() : t));
            }
            settle(800);
            startActivities(app);
        }
    }

    /** Starts, as Android would, each activity of the app that the app asked to start. */
    private static void startActivities(Application app) throws Exception {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && app.getPackageManager().resolveActivity(next, 0) != null) {
                System.out.println("== started " + next.getComponent().getClassName());
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                settle(800);
            }
        }
    }

    private void command(Activity main, String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "alritra":
                Class<?> bridge = Class.forName("com.velnedor.android.channels.AlriTraPayLibrary.MIDBase_AlriTraPay_Unity");
                call(bridge, bridge.getMethod("getInstance").invoke(null), rest);
                break;
            case "inter":
                call(Class.forName("com.alritra.sdk.sdk_inter_layer_unity.UnityInterface"), null, rest);
                break;
            case "screen":
                View top = topView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, top.getWidth()), Math.max(1, top.getHeight()), Bitmap.Config.ARGB_8888);
                top.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(rest)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== " + rest + " " + top.getWidth() + "x" + top.getHeight());
                break;
            case "click":
                View view = find(rest);
                System.out.println(view == null ? "!! no view " + rest : "== clicked " + rest + " " + view.performClick());
                break;
            case "back":
                main.onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(rest));
                break;
            default:
                call(main.getClass(), main, line);
        }
    }

    /**
     * Calls the method named by the first word with the rest of the line as its arguments, the last taking what is
     * left: of the methods of that name, the one taking the most arguments that the line gives, else the one
     * taking the fewest more (missing ones are "").
     */
    private void call(Class<?> type, Object target, String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        int given = rest.isEmpty() ? 0 : rest.split("\\s+").length;
        Method chosen = null;
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(words[0]) || (target == null) != Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            int n = method.getParameterCount();
            int best = chosen == null ? -1 : chosen.getParameterCount();
            boolean fits = n <= given && (n > 0 || given == 0);
            boolean bestFits = best >= 0 && best <= given && (best > 0 || given == 0);
            if (chosen == null || (fits && (!bestFits || n > best)) || (!fits && !bestFits && n < best)) {
                chosen = method;
            }
        }
        if (chosen == null) {
            System.out.println("!! no method " + words[0] + " on " + type.getSimpleName());
            return;
        }
        int n = chosen.getParameterCount();
        String[] args = n == 0 || rest.isEmpty() ? new String[0] : rest.split("\\s+", n);
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++) {
            values[i] = value(chosen.getParameterTypes()[i], i < args.length ? args[i] : "");
        }
        Object result = chosen.invoke(target, values);
        if (chosen.getReturnType() != void.class) {
            System.out.println("== " + result);
        }
    }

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
        long deadline = System.currentTimeMillis() + 20000;
        long lastChange = System.currentTimeMillis();
        int seen = messages.get();
        while (System.currentTimeMillis() - lastChange < quietMillis && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (messages.get() != seen) {
                seen = messages.get();
                lastChange = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private static List<View> rootViews() throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
    }

    private static View topView() throws Exception {
        List<View> roots = rootViews();
        return roots.get(roots.size() - 1);
    }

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
