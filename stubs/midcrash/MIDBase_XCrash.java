// Stand-in for midcrash, the SDK's crash catcher, whose native part is not here. It catches uncaught Java
// exceptions only: each one becomes a tombstone file tombstone_<millis>_<app version>.java.midcrash in the log
// directory (the form TombstoneParser reads), the Java callback is called with its path, and with rethrow set the
// exception goes on to the handler that was there before. Native crashes are not caught, as there is no native code.
package midcrash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public class MIDBase_XCrash {

    static final String JAVA_SUFFIX = ".java.midcrash";

    private static boolean initialized;

    public static class InitParameters {
        /**
         * Defaults to empty text, so tombstone names end in an empty version; xCrash takes the
         * app's versionName when none is set.
         */
        String appVersion = "";
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        String[] javaDumpAllThreadsWhiteList;
        int javaDumpAllThreadsCountMax;
        ICrashCallback javaCallback;
        String logDir;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            this.javaRethrow = rethrow;
            return this;
        }

        public InitParameters setJavaLogCountMax(int max) {
            this.javaLogCountMax = max;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsWhiteList(String[] whiteList) {
            this.javaDumpAllThreadsWhiteList = whiteList;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsCountMax(int max) {
            this.javaDumpAllThreadsCountMax = max;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setLogDir(String dir) {
            this.logDir = dir;
            return this;
        }

        /** Native crashes are not caught here, so the native settings are taken and left unused. */
        public InitParameters setNativeRethrow(boolean rethrow) {
            return this;
        }

        public InitParameters setNativeLogCountMax(int max) {
            return this;
        }

        public InitParameters setNativeDumpAllThreadsWhiteList(String[] whiteList) {
            return this;
        }

        public InitParameters setNativeDumpAllThreadsCountMax(int max) {
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            return this;
        }

        /** Old records are trimmed when a new one is written, so there is no delayed maintenance. */
        public InitParameters setLogFileMaintainDelayMs(int delayMs) {
            return this;
        }
    }

    /** Installs the catcher once; returns 0, or -1 when there is no log directory. */
    public static synchronized int init(Context context, InitParameters params) {
        if (initialized) {
            return 0;
        }
        // xCrash falls back to a tombstones directory under the app's files directory when no log
        // directory is set; here init fails with -1 and nothing is installed.
        if (params.logDir == null) {
            return -1;
        }
        new File(params.logDir).mkdirs();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handle(params, thread, throwable);
            if (!params.javaRethrow) {
                return;
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            } else {
                Log.e("midcrash", "uncaught exception in " + thread.getName(), throwable);
            }
        });
        initialized = true;
        return 0;
    }

    private static void handle(InitParameters params, Thread thread, Throwable throwable) {
        String record = record(params, thread, throwable);
        String path = null;
        try {
            trim(new File(params.logDir), params.javaLogCountMax - 1);
            File file = new File(params.logDir, "tombstone_" + System.currentTimeMillis() + "_" + params.appVersion + JAVA_SUFFIX);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                out.write(record);
            }
            path = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("midcrash", "tombstone not written", e);
        }
        if (params.javaCallback != null) {
            try {
                params.javaCallback.onCrash(path, path == null ? record : null);
            } catch (Exception e) {
                Log.e("midcrash", "crash callback failed", e);
            }
        }
    }

    /** Header lines "key: value"; a line "key:" opens a section whose lines start with one space. */
    private static String record(InitParameters params, Thread thread, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("crash type: java\n");
        sb.append("crash time: ").append(System.currentTimeMillis()).append('\n');
        sb.append("app version: ").append(params.appVersion).append('\n');
        sb.append("thread: ").append(thread.getName()).append('\n');
        section(sb, "java stacktrace", Log.getStackTraceString(throwable));
        StringBuilder others = new StringBuilder();
        int dumped = 0;
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread other = entry.getKey();
            // With the white list null or the count 0, the defaults here, no other thread is
            // dumped; in xCrash a null list means every thread and a count of 0 means no limit.
            if (other == thread || dumped >= params.javaDumpAllThreadsCountMax || !whiteListed(params, other.getName())) {
                continue;
            }
            others.append('"').append(other.getName()).append("\" ").append(other.getState()).append('\n');
            for (StackTraceElement element : entry.getValue()) {
                others.append("\tat ").append(element).append('\n');
            }
            dumped++;
        }
        section(sb, "other threads", others.toString());
        return sb.toString();
    }

    private static boolean whiteListed(InitParameters params, String name) {
        if (params.javaDumpAllThreadsWhiteList == null) {
            return false;
        }
        for (String regex : params.javaDumpAllThreadsWhiteList) {
            if (name.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    private static void section(StringBuilder sb, String name, String text) {
        sb.append(name).append(":\n");
        for (String line : text.split("\n", -1)) {
            sb.append(' ').append(line).append('\n');
        }
    }

    /** Deletes the oldest Java tombstones until at most keep are left. */
    private static void trim(File dir, int keep) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(JAVA_SUFFIX));
        if (files == null || files.length <= keep) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length - Math.max(keep, 0); i++) {
            files[i].delete();
        }
    }
}
