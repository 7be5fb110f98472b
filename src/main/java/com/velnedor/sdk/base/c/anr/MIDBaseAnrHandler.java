/*
 * Singleton that stays idle until doObFileServer gives it a context. From then on, each ANR from
 * the watchdog writes two files whose shared base name comes from MIDSDKUtils.getTimeInMillis(),
 * and then calls CheackAnr with that context.
 */
package com.velnedor.sdk.base.c.anr;

import android.content.Context;
import android.util.Log;

import com.velnedor.sdk.base.c.MIDBaseCrashHandler;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Turns each ANR into the record MIDBaseCrashHandler uploads, in its ANR folder: <base>.log with the stacks of
 * all threads, then <base>.txt, JSON with anrmessage, anrdetail (the main thread's stack), noResponseDateTime
 * (yyyyMMddHHmmss) and anrfile (the base path). Records are kept only once doObFileServer has started it.
 */
public class MIDBaseAnrHandler {

    private static MIDBaseAnrHandler instance;
    private Context mContext;

    public static synchronized MIDBaseAnrHandler getInstance() {
        if (instance == null) {
            instance = new MIDBaseAnrHandler();
        }
        return instance;
    }

    public void doObFileServer(Context context) {
        mContext = context;
    }

    /** Writes the record of one ANR and has the crash handler upload it. */
    void saveAnr(Throwable error) {
        // With no ANR folder from the crash handler, or no context yet, the ANR is dropped without
        // a record.
        String dir = MIDBaseCrashHandler.getInstance().getAnrPath();
        if (mContext == null || dir == null) {
            return;
        }
        // If getTimeInMillis gives 1700 and the folder is /x, the files are /x/anr_1700.log and
        // /x/anr_1700.txt, and anrfile holds /x/anr_1700.
        String base = dir + File.separator + "anr_" + MIDSDKUtils.getTimeInMillis();
        try {
            StringBuilder traces = new StringBuilder();
            // Lists every live thread as its quoted name and state, followed by its frames and a
            // blank line.
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                traces.append('"').append(entry.getKey().getName()).append("\" ").append(entry.getKey().getState()).append('\n');
                for (StackTraceElement element : entry.getValue()) {
                    traces.append("\tat ").append(element).append('\n');
                }
                traces.append('\n');
            }
            // The .txt is written after the .log, so once the .txt exists its .log is complete.
            write(base + ".log", traces.toString());
            JSONObject record = new JSONObject();
            record.put("anrmessage", error.getMessage());
            record.put("anrdetail", Log.getStackTraceString(error));
            record.put("noResponseDateTime", MIDSDKUtils.getTimeDate());
            record.put("anrfile", base);
            write(base + ".txt", record.toString());
        } catch (Exception e) {
            // On a failure, any files already written stay, and CheackAnr is not called.
            Logs.e("MIDCrashHandler", "saveAnr e = " + e);
            return;
        }
        MIDBaseCrashHandler.getInstance().CheackAnr(mContext);
    }

    private static void write(String path, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
