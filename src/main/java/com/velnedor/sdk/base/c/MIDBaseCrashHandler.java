/*
 * Captures Java crashes, native crashes and ANR reports on Android and uploads each one to a log
 * server as a multipart POST. `init_xcrash` first chooses writable crash and ANR directories. It
 * then fills server and identity settings from collected SDK data or from configuration values,
 * starts the crash-capture library with two callbacks, derives the upload host and starts a
 * watchdog. Each callback renames the new log with a UUID prefix and rescans the crash directory;
 * every matching file is parsed, wrapped in a JSON log record and a request envelope, zipped and
 * posted on its own thread. A 200 response deletes the local file and its companions, so a failed
 * upload leaves files on disk for the scan that runs one minute after initialization. The
 * singleton's fields, the static directory paths included, are shared by the callbacks, the upload
 * threads and the static entry points.
 */
package com.velnedor.sdk.base.c;

import android.content.Context;
import android.os.Environment;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.c.anr.MIDBaseANRError;
import com.velnedor.sdk.base.c.anr.MIDBaseANRWatchDog;
import com.velnedor.sdk.base.c.anr.MIDBaseAnrHandler;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.phonestate.MIDPhoneState;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import midcrash.ICrashCallback;
import midcrash.MIDBase_XCrash;
import midcrash.TombstoneParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance reached through `getInstance`; the static methods and upload threads all read
 * and write that one instance.
 */
public class MIDBaseCrashHandler{

    //crash info文件路径
    public static final String CRASHPATH_DIRECTORYCName = "midbasecrash";
    //crash log文件路径
    public static final String CRASHPATH = "/" + MIDBaseCrashHandler.CRASHPATH_DIRECTORYCName+"/";
    //anr log文件路径
    public static final String CRASHPATH_ANR_LOGFILE  = "anrLogFile";

    /**
     * Directory name constant; `init_xcrash` creates only the crash and ANR directories.
     */
    public static final String CRASHPATH_NATIVE_LOGFILE  = "nativeLogFile";

    //multipart 分隔符
    private static final String BOUNDARY = "itcast";

    //服务器日志接收地址
    private static String upFile_Path = "/logreceiver/uploadcrash";
    /**
     * The ANR and native paths currently equal the Java crash path; `sendUploadfileReuest` still
     * selects them by upload type, so one type can be sent elsewhere by changing one field.
     */
    private static String upAnrFile_Path = "/logreceiver/uploadcrash";
    private static String upNativeFile_Path = "/logreceiver/uploadcrash";
    /**
     * Server path for upload type 4, the game crash files passed to `sendGameCrashLogs`.
     */
    private static String upGameCrashFile_Path = "/logreceiver/gameservercrash";


    //crash存储文件
    private static String File_Path;
    //anr存储文件
    private static String Anr_Path;
    /**
     * Set from the package name on every `init_xcrash` call, even when initialization is skipped;
     * it is only logged.
     */
    private static String mPackageNamePath;

    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Matches a whole line of the form "signal S, code C, fault addr A", capturing S, C and A as
     * groups 1 to 3.
     */
    private static final Pattern patSignalCode =

            Pattern.compile("^signal\\s(.*),\\scode\\s(.*),\\sfault\\saddr\\s(.*)$");
    /**
     * Replaced by every entry point that takes a Context; record building reads the package name
     * from it and header lookup passes it on.
     */
    private Context mContext;
    /**
     * Scheme and authority taken from the statistics URL by `createHostUrl`, then prefixed to each
     * upload path; null until a URL starting with http or https has been seen.
     */
    private String mHost;
    private static MIDBaseCrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private boolean isSended;
    /**
     * 0 until configuration is loaded, 1 afterwards; `init_xcrash` returns early when it is not 0,
     * so if a crash or ANR check set it first, `init_xcrash` will not choose directories or start
     * capture.
     */
    private int mInitFlag = 0;

    /**
     * Statistics URL: the source of `mHost`, and also sent as `lauchServer.url` in the device
     * object.
     */
    private String mSUrl;
    /**
     * Sent as `account.ucenter.url` in every request envelope.
     */
    private String mAUrl;
    /**
     * Copied into each log record as `triggerService`, `triggerChannel` and `triggerLocale`; the
     * device group and locale also go into the device object's `sdkInfo`.
     */
    public String mServiceId;
    public String mChannelId;
    public String mLocaleId;
    public String mDeviceGroupId;
    /**
     * Read once in `init_xcrash` and written as `cpuabi` into every log record.
     */
    private String mCpuABI;
    private MIDBaseANRWatchDog AnrWatchDog;

    static{
        // Runs when the class is first used; a missing library is logged, and the Java handlers still work.
        try {
            System.loadLibrary("midbaseheader");
        } catch (UnsatisfiedLinkError e) {
            Logs.e("MIDCrashHandler", "midbaseheader not loaded: " + e.getMessage());
        }
    }

    private MIDBaseCrashHandler() {

    }

    /**
     * Lazily creates the one instance; the method is synchronized, so the inner block and second
     * null check add nothing beyond it.
     */
    public static synchronized MIDBaseCrashHandler getInstance(){
        if (instance == null) {
            synchronized (MIDBaseCrashHandler.class) {
                if (instance == null) {
                    instance = new MIDBaseCrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Full setup: directories, configuration, the crash-capture library, the upload host, a
     * delayed rescan of stored logs and the ANR watchdog.
     */
    public void init_xcrash(Context context){
        mContext = context;
        mPackageNamePath = context.getPackageName();
        // The context and package name are stored before this guard, so a repeated call still
        // replaces the context used by later uploads.
        if(mInitFlag != 0)
        {
            return;
        }

        isSended = false;
        Logs.i("MIDBaseSDKLog"," init_xcrash context: "+context + " mContext:"+mContext+" mPackageNamePath:"+mPackageNamePath);

        // `getExternalFilesDir` can return null when shared storage is unavailable; the cache
        // directory is then used instead.
        File outFile = context.getExternalFilesDir(null);


        if(outFile !=null) {
            File SDDir = new File(outFile, CRASHPATH_DIRECTORYCName);
            File AnrDir = new File(outFile, CRASHPATH_ANR_LOGFILE);

            // `mkdirs` returns false when the directory already exists, hence the `exists` check;
            // if both fail, `File_Path` keeps its previous value, which is null on first use.
            if (SDDir.mkdirs() || SDDir.exists()) {
                File_Path = SDDir.getAbsolutePath();
            }

            if (AnrDir.mkdirs() || AnrDir.exists()) {
                Anr_Path = AnrDir.getAbsolutePath();
            }
        }else{
            // In this branch the paths are set whether or not `mkdirs` succeeded.
            outFile = context.getCacheDir();

            if(outFile !=null) {

                File SDDir = new File(outFile, CRASHPATH_DIRECTORYCName);
                File AnrDir = new File(outFile, CRASHPATH_ANR_LOGFILE);
                SDDir.mkdirs();
                AnrDir.mkdirs();

                File_Path = SDDir.getAbsolutePath();
                Anr_Path = AnrDir.getAbsolutePath();
            }
        }

        Logs.i("MIDCrashHandler","CrashFilePath == "+File_Path);
        Logs.i("MIDCrashHandler","Anr_PathFilePath == "+Anr_Path);

        mCpuABI = MIDBaseCrashInfo.getInstance(mContext).GetCpuABI();
        Logs.i("MIDCrashHandler","mCpuABI == "+mCpuABI);

        // Values from the collected init data come first; each one that is still empty is filled
        // from configuration below.
        if(MIDBaseDataCollector.getInstance().getLocalInitData() != null) {
            this.mSUrl = MIDBaseDataCollector.getInstance().getLocalInitData().getStatisticsUrl();
            this.mAUrl = MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrl();
            this.mServiceId = MIDBaseDataCollector.getInstance().getLocalInitData().getServiceId();
            this.mChannelId = MIDBaseDataCollector.getInstance().getLocalInitData().getChannelId();
            this.mLocaleId = MIDBaseDataCollector.getInstance().getLocalInitData().getLocaleId();
            this.mDeviceGroupId = MIDBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId();
        }

        if(MIDSDKUtils.isEmpty(mSUrl)){
            // The setting may list several URLs separated by commas; only the first is used, e.g.
            // "A,B" gives "A".
            this.mSUrl = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("initStatisticsUrl").split(",")[0];
        }
        Logs.i("MIDCrashHandler", "mSUrl == " + mSUrl);
        if(MIDSDKUtils.isEmpty(mAUrl)) {
            this.mAUrl = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("initUrl");
        }
        Logs.i("MIDCrashHandler", "mAUrl == " + mAUrl);
        if(MIDSDKUtils.isEmpty(mServiceId)) {
            this.mServiceId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("serviceId");
        }
        if(MIDSDKUtils.isEmpty(mChannelId)) {
            this.mChannelId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("channelId");
        }
        if(MIDSDKUtils.isEmpty(mLocaleId)) {
            this.mLocaleId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("localeId");
        }
        if(MIDSDKUtils.isEmpty(mDeviceGroupId)) {
            this.mDeviceGroupId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("deviceGroupId");
        }

        // Order matters: the capture library needs `File_Path`, which was set above;
        // `createHostUrl` needs `mSUrl`; and the flag is set before the rescan thread starts.
        initXcrash(context);

        createHostUrl(mSUrl);

        mInitFlag = 1;

        // Uploads logs left from earlier runs, on a background thread after a delay.
        reSendLogs_xcrase();

        MIDBaseAnrHandler.getInstance().doObFileServer(mContext);

        // The watchdog is built with 5000, told to ignore an attached debugger and to report the
        // main thread only, and then started; its listener takes no action.
        AnrWatchDog = new MIDBaseANRWatchDog(5000);
        AnrWatchDog.setANRListener(new MIDBaseANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding(MIDBaseANRError error) {
            }
        });
        AnrWatchDog.setIgnoreDebugger(true);
        AnrWatchDog.setReportMainThreadOnly().start();
    }

    /**
     * Called by the capture library after it writes a native crash log; the log gets a UUID
     * prefix, then the whole directory is rescanned for native logs.
     */
    private ICrashCallback native_callback = new ICrashCallback() {
        @Override
        public void onCrash(String log, String emergency) {
            Logs.fi("MIDCrashHandler", "native_callback  log path: " + (log != null ? log : "(null)") + ", emergency: " + (emergency != null ? emergency : "(null)"));

            //修改日志命名规则
            reNameAddUUID(log);

            // logType 0 makes the scan pick files ending in "native.midcrash" and upload every
            // match, not only the file just written.
            MIDBaseCrashHandler.getInstance().CheackCrash_xcrash(mContext,0);
        }
    };

    /**
     * Java crash counterpart; nothing happens when the library passes no log path.
     */
    private ICrashCallback java_callback = new ICrashCallback() {
        @Override
        public void onCrash(String log, String emergency) {
            Logs.fi("MIDCrashHandler", " java_callback log path: " + (log != null ? log : "(null)") + ", emergency: " + (emergency != null ? emergency : "(null)"));

            if(!MIDSDKUtils.isEmpty(log)) {

                //修改日志命名规则
                reNameAddUUID(log);

                MIDBaseCrashHandler.getInstance().CheackCrash_xcrash(mContext, 1);
            }
        }
    };

    /**
     * Starts the capture library; `File_Path` must already be set, because the library writes its
     * logs there and `CheackCrash_xcrash` scans that directory.
     */
    private void initXcrash(Context context) {
        Logs.fi("MIDCrashHandler", "MIDxCrash SDK init: start");
        // Both Java and native crashes are passed on after logging; each kind keeps at most 10 log
        // files, and the whitelists are regular expressions on thread names whose threads are
        // dumped, at most 10 each.
        MIDBase_XCrash.init(context,
                new MIDBase_XCrash.InitParameters()
                        .setAppVersion(MIDSDKUtils.getAppVersion(context))
                        .setJavaRethrow(true)
                        .setJavaLogCountMax(10)
                        .setJavaDumpAllThreadsWhiteList(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"})
                        .setJavaDumpAllThreadsCountMax(10)
                        .setJavaCallback(java_callback)
                        .setNativeRethrow(true)
                        .setNativeLogCountMax(10)
                        .setNativeDumpAllThreadsWhiteList(new String[]{"^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"})
                        .setNativeDumpAllThreadsCountMax(10)
                        .setNativeCallback(native_callback)
                        //日志路径
                        .setLogDir(File_Path)
                        .setLogFileMaintainDelayMs(1000));
        Logs.fi("MIDCrashHandler", "MIDxCrash SDK init: end");
    }

    /**
     * Parses a tombstone file into a JSON object and returns one field with its "key:" prefix
     * removed; returns "" when the key is absent or when reading or parsing fails.
     */
    private String getXcrashNativeInfo(String path,String emergency,String key){
        String value = "";
        try {
            JSONObject json = new JSONObject(TombstoneParser.parse(path,emergency));

            if(json.has(key)){
                try {
                    value = json.getString(key);
                    // `replace` removes every occurrence of the prefix, e.g. key "midcrash_info"
                    // with value "midcrash_info:abc" gives "abc".
                    value = value.replace(key+":","");
                    Logs.fi("MIDCrashHandler", "native_callback  midcrash_info: " + value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Uploads a game-supplied crash file as type 4; a path that does not exist is logged and
     * ignored.
     */
    public void sendGameCrashLogs(Context context,String logType,String logCrashFilePath,String logCrashTime){
        mContext = context;

        File logFile = new File(logCrashFilePath);
        if(!logFile.exists()){
            Logs.fi("MIDCrashHandler", "sendGameCrashLogs logCrashFilePath:" + logCrashFilePath + " 文件不存在");
            return;
        }

        // An empty uuid is not a valid UUID, so `CreateCrashLogs` generates a fresh one for this
        // record.
        final String logs = MIDBaseCrashHandler.getInstance().CreateCrashLogs(logType,logCrashFilePath,logCrashTime,4,"");
        Logs.i("MIDCrashHandler","sendGameCrashLogs filename ="+logCrashFilePath+", logCrashTime ="+logCrashTime);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Type 4 keeps the full file name when success cleanup builds companion names, and
                // the file is compressed on its own without a logcat file.
                MIDBaseCrashHandler.getInstance().sendUploadfileReuest(MIDBaseCrashHandler.getInstance().createRequestData(logs), logCrashFilePath, 4);
            }
        }).start();
    }

    //logType2 日志类型，0：xcrash收集的native异常  1: xcrash收集的java异常
    public static void sendNavtiveFileCrashLogs(String logType,String logCrashFileName,String logCrashTime,int logType2){

        // Static entry point that works through the singleton; nothing is sent before some call
        // has stored a context.
        if(MIDBaseCrashHandler.getInstance().mContext == null){
            return;
        }

        // The last four characters of the crash path are replaced, e.g. "u_t.native.midcrash"
        // gives "u_t.native.mid.log"; `sendUploadfileReuest` strips the same four characters, so
        // the two meet on one logcat file.
        String logFileName = logCrashFileName.substring(0,logCrashFileName.length() - 4) + ".log";
        File logFile = new File(logFileName);
        if (!logFile.exists()) {
            // When there is no logcat file yet, the current logcat buffer is dumped to that path,
            // so it can be zipped together with the crash log.
            getLogcatInfo(logFileName);
            Logs.i("MIDCrashHandler","sendNavtiveFileCrashLogs create logcatfile = "+logFileName);
        }

        String fileName = logFile.getName();
        //根据文件名称 获取文件uuid 没有则不上报
        int index = fileName.indexOf('_');
        // The part of the name before the first underscore is taken as the log UUID; names without
        // an underscore are not reported and stay on disk.
        if (index == -1) {
            return;
        }
        String loguuid = fileName.substring(0,index);
        Logs.i("MIDCrashHandler"," sendNavtiveFileCrashLogs  loguuid:" + loguuid);

        String logs = "";
        // Native logs send the extracted info as message and the file path as detail (type 2);
        // Java logs repeat the stack trace in both fields (type 1).
        if(logType2 == 0) {
            logs = MIDBaseCrashHandler.getInstance().CreateCrashLogs(logType, logCrashFileName, logCrashTime, 2,loguuid);
        }else{
            logs = MIDBaseCrashHandler.getInstance().CreateCrashLogs(logType, logType, logCrashTime, 1,loguuid);
        }
        Logs.i("MIDCrashHandler","sendNavtiveFileCrashLogs filename ="+logCrashFileName+", logCrashTime ="+logCrashTime);

        final String requestLogs = logs;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both kinds use upload type 0, which zips the crash file together with its logcat
                // file.
                MIDBaseCrashHandler.getInstance().sendUploadfileReuest(MIDBaseCrashHandler.getInstance().createRequestData(requestLogs), logCrashFileName, 0);
            }
        }).start();
    }

    /**
     * Loads configuration if it is missing, then uploads every stored crash log of one kind:
     * logType 1 for Java, any other value for native.
     */
    public void CheackCrash_xcrash(Context context,int logType) {

        mContext = context;

        Logs.i("MIDCrashHandler", " CheackCrash mInitFlag = "+MIDBaseCrashHandler.getInstance().mInitFlag);

        // This fallback reads `mAUrl` from "initUserUrl", whereas `init_xcrash` reads "initUrl";
        // setting the flag here makes a later `init_xcrash` return early.
        if(MIDBaseCrashHandler.getInstance().mInitFlag == 0){
            //配置服务器
            String[] initUrls = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("initStatisticsUrl").split(",");
            MIDBaseCrashHandler.getInstance().mSUrl = initUrls[0];
            Logs.i("MIDCrashHandler", "CheackCrash mSUrl == " + MIDBaseCrashHandler.getInstance().mSUrl);

            MIDBaseCrashHandler.getInstance().mAUrl = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("initUserUrl");
            Logs.i("MIDCrashHandler","CheackCrash mAUrl == "+MIDBaseCrashHandler.getInstance().mAUrl);

            MIDBaseCrashHandler.getInstance().mServiceId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("serviceId");
            MIDBaseCrashHandler.getInstance().mChannelId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("channelId");
            MIDBaseCrashHandler.getInstance().mLocaleId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("localeId");
            MIDBaseCrashHandler.getInstance().mDeviceGroupId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("deviceGroupId");

            createHostUrl(MIDBaseCrashHandler.getInstance().mSUrl);

            MIDBaseCrashHandler.getInstance().mInitFlag = 1;
        }

        String crashFileType = "";

        // Matched with `endsWith`, so only files whose names end in "java.midcrash" or
        // "native.midcrash" are picked.
        if (logType == 1) {
            crashFileType =  "java.midcrash";
        }else{
            crashFileType =  "native.midcrash";
        }

        File fileDir = new File(File_Path);

        Logs.i("MIDCrashHandler", " CheackCrash File_Path = " + File_Path);
        List<File> tempList = getFiles(fileDir, crashFileType);
        Logs.i("MIDCrashHandler", " CheackCrash tempList = " + tempList);
        if (tempList != null) {
            Logs.i("MIDCrashHandler", " CheackCrash file size =" + tempList.size());
            for (int i = 0; i < tempList.size(); i++) {
                File file = tempList.get(i);
                Logs.i("MIDCrashHandler"," CheackCrash startsWith tombstone ="+file.getName());


                // Only names containing "tombstone_" are parsed; other files in the directory are
                // left alone.
                if(file.getName().contains("tombstone_")){
                    CrashDataPrase_xcrase(file,logType);
                }
            }
        }

        try {
            // The one-second pause runs after the upload threads have been started and does not
            // wait for them to finish.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }



    /**
     * Uploads every stored ANR record from `Anr_Path`; unlike the crash check it does not call
     * `createHostUrl`, so uploads depend on an earlier call having set `mHost`.
     */
    public void CheackAnr(Context context) {

        mContext = context;

        Logs.i("MIDCrashHandler", " CheackAnr mInitFlag = "+MIDBaseCrashHandler.getInstance().mInitFlag);

        if(MIDBaseCrashHandler.getInstance().mInitFlag == 0){
            //配置服务器
            String[] initUrls = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("initStatisticsUrl").split(",");
            MIDBaseCrashHandler.getInstance().mSUrl = initUrls[0];
            Logs.i("MIDCrashHandler", "CheackAnr mSUrl == " + MIDBaseCrashHandler.getInstance().mSUrl);

            MIDBaseCrashHandler.getInstance().mAUrl = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("initUserUrl");
            Logs.i("MIDCrashHandler","CheackAnr mAUrl == "+MIDBaseCrashHandler.getInstance().mAUrl);

            MIDBaseCrashHandler.getInstance().mServiceId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("serviceId");
            MIDBaseCrashHandler.getInstance().mChannelId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("channelId");
            MIDBaseCrashHandler.getInstance().mLocaleId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("localeId");
            MIDBaseCrashHandler.getInstance().mDeviceGroupId = MIDBaseCrashInfo.getInstance(mContext).get_cfg_value("deviceGroupId");

            MIDBaseCrashHandler.getInstance().mInitFlag = 1;
        }

        // Files are matched with `endsWith`, so any name ending in "txt" qualifies, not only
        // ".txt" files.
        String crashFileType =  "txt";

        File fileDir = new File(Anr_Path);
        Logs.i("MIDCrashHandler", " CheackAnr fileDir = "+fileDir);
        List<File> tempList = getFiles(fileDir, crashFileType);
        if (tempList != null) {
            Logs.i("MIDCrashHandler", " CheackAnr file size =" + tempList.size());
            for (int i = 0; i < tempList.size(); i++) {
                File file = tempList.get(i);
                AnrDataPrase(file);
            }
        }
    }

    /**
     * Prefixes a new UUID and an underscore to the file name, e.g. "tombstone_1.native.midcrash"
     * becomes "<uuid>_tombstone_1.native.midcrash"; missing or empty paths are ignored.
     */
    private void reNameAddUUID(String fileName){

        Logs.i("MIDCrashHandler"," reNameAddUUID fileName = " +fileName);
        if(!MIDSDKUtils.isEmpty(fileName)){

            File file = new File(fileName);
            if(file.exists()){
                String parentPath = file.getParent();
                String name = file.getName();
                int index = name.lastIndexOf('.');
                String suffix = "";
                // The suffix is split off only when a dot appears after the first character, so a
                // name like ".x" keeps its whole name in front of the UUID.
                if(index > 0){
                    suffix = name.substring(index);
                    name = name.substring(0,index);
                }

                String loguuid = MIDSDKUtils.getUUID();

                String newFileName =  loguuid + "_" + name + suffix;
                String newFilePath = parentPath + File.separator + newFileName;

                Logs.i("MIDCrashHandler"," reNameAddUUID  newFilePath"+newFilePath);

                // After the rename, the path the library reported no longer exists; later steps
                // find the file by scanning the directory.
                file.renameTo(new File(newFilePath));
            }
        }
    }

    /**
     * Returns the ANR directory chosen by `init_xcrash`, or null before it has run.
     */
    public String getAnrPath(){
        return Anr_Path;
    }

    /**
     * Builds a type 3 ANR record and uploads the ANR file's ".log" companion on a new thread.
     */
    private void sendNoResponseLogs(String anrMessage,String anrDetail,String noResponseTime,String anrFilePath) {

        if(MIDBaseCrashHandler.getInstance().mContext == null){
            return;
        }

        String logs = MIDBaseCrashHandler.getInstance().CreateCrashLogs(anrMessage, anrDetail, noResponseTime, 3,"");
        Logs.i("MIDCrashHandler","sendNoResponseLogs anrMessage ="+anrMessage+", anrDetail ="+anrDetail);
        Logs.i("MIDCrashHandler","sendNoResponseLogs anrFilePath ="+anrFilePath);

        // With upload type 1 the four-character ".log" is stripped again, so for a path P a
        // successful upload deletes P.txt, P.log and, first, P.log as the uploaded file.
        final String filename = anrFilePath + ".log";
        new Thread(new Runnable() {
            @Override
            public void run() {
                MIDBaseCrashHandler.getInstance().sendUploadfileReuest(MIDBaseCrashHandler.getInstance().createRequestData(logs), filename, 1);
            }
        }).start();
    }

    /**
     * Builds one log record as `{"id", "key", "val"}`, where `val` holds time, user, role, UUID,
     * service ids, code, message, detail, package and CPU ABI; returns "" if any step throws.
     */
    private String CreateCrashLogs(String logMessage,String logDetail,String logCrashTime,int typeNativePlus,String loguuID) {

        Logs.i("MIDCrashHandler", "CreateCrashLogs logMessage =" + logMessage + " type:" +typeNativePlus);

        //日志data val
        JSONObject logJson = new JSONObject();
        //日志 二级结构
        JSONObject tempJson = new JSONObject();

        try {

            // For ANR (type 3) the given time is stored as `noResponseDateTime` and `time` is set
            // to now; for other types a non-empty given time becomes `time`, and an empty one is
            // replaced by now.
            if(!MIDSDKUtils.isEmpty(logCrashTime)){
                if(typeNativePlus == 3){
                    //时间
                    logJson.put("time",MIDSDKUtils.getTimeDate());
                    //时间戳
                    logJson.put("timestamp", MIDSDKUtils.getTimeInMillis());
                    //上报时间 如卡顿 等
                    logJson.put("noResponseDateTime", logCrashTime);
                }else{
                    logJson.put("time",logCrashTime);
                    logJson.put("timestamp", MIDSDKUtils.getTimeInMillis());
                }

            }else{
                logJson.put("time",MIDSDKUtils.getTimeDate());
                //时间戳
                logJson.put("timestamp", MIDSDKUtils.getTimeInMillis());
            }

            //没有用户数据 留空
            if (MIDBaseDataCollector.getInstance().getUserInfo() != null) {
                //用户ID
                logJson.put("uid", isStringNull(MIDBaseDataCollector.getInstance().getUserInfo().getUserID()));
                //第三方用户ID
                logJson.put("useridV1", isStringNull(MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1()));
            }else{
                //用户ID
                logJson.put("uid", "");
                //第三方用户ID
                logJson.put("useridV1", "");
            }


            //没有角色信息 均留空
            if (MIDBaseDataCollector.getInstance().getRoleInfo() != null) {
                //游戏区ID
                logJson.put("logicDeployNodeCode", isStringNull(MIDBaseDataCollector.getInstance().getRoleInfo().getGameServerId()));
                //游戏角色ID
                logJson.put("roleId", isStringNull(MIDBaseDataCollector.getInstance().getRoleInfo().getRoleId()));
                //游戏角色名称
                logJson.put("roleName", isStringNull(MIDBaseDataCollector.getInstance().getRoleInfo().getRoleName()));
            }else{
                //游戏区ID
                logJson.put("logicDeployNodeCode", "");
                //游戏角色ID
                logJson.put("roleId", "");
                //游戏角色名称
                logJson.put("roleName", "");
            }


            //日志唯一标识
            if (MIDSDKUtils.isValidUUID(loguuID)) {
                // A prefix such as "tombstone" fails the UUID check, so such a record gets a
                // freshly generated UUID instead.
                logJson.put("loguuid", loguuID);
            }else{
                logJson.put("loguuid", MIDSDKUtils.getUUID());
            }

            //服务ID
            logJson.put("triggerService",mServiceId);
            //渠道ID
            logJson.put("triggerChannel",mChannelId);
            //地区码
            logJson.put("triggerLocale",mLocaleId);

            // Types 0 and 2 are native crashes, 1 a Java crash, 3 an ANR and 4 a game crash file;
            // any other value adds no `code`.
            if (typeNativePlus == 0
                    || typeNativePlus == 2) {
                logJson.put("code", "base_AndroidNative");

            } else if (typeNativePlus == 1) {
                // A Java stack trace containing "midbase.android." is tagged as an SDK crash;
                // anything else is tagged as a game crash.
                if(logDetail != null && logDetail.contains("midbase.android.")) {
                    logJson.put("code", "midbase_AndroidSDK");

                }else{
                    logJson.put("code", "base_AndroidGame");
                }

            } else if (typeNativePlus == 3) {
                logJson.put("code", "base_AndroidANR");

            } else if (typeNativePlus == 4) {
                logJson.put("code", "MIDGameCrashLog");
                logJson.put("actId", "Game_crashfile");
                logJson.put("actName", "游戏异常文件上报");
            }


            //log 什么日志类型 具体异常信息
            logJson.put("message", logMessage);
            //log 详情
            logJson.put("detail", logDetail);

            // Each type has its own id and key pair: type 2 gives 11002, type 3 gives 11004, type
            // 4 gives 11005, and every other type, Java crashes included, falls to the default 110
            // pair.
            if (typeNativePlus == 2) {
                logJson.put("packageName", mContext.getPackageName());
                logJson.put("cpuabi", mCpuABI);

                tempJson.put("id", "11002");
                tempJson.put("key", "sdk-crash-android");

            } else if (typeNativePlus == 3) {
                //log包名
                logJson.put("packageName", mContext.getPackageName());
                logJson.put("cpuabi",mCpuABI);

                tempJson.put("id", "11004");
                tempJson.put("key", "sdk-no-response");

            } else if (typeNativePlus == 4) {
                //log包名
                logJson.put("packageName", mContext.getPackageName());
                logJson.put("cpuabi",mCpuABI);

                tempJson.put("id", "11005");
                tempJson.put("key", "sdkclient_gameservercrash");

            } else {
                //log包名
                logJson.put("packageName", mContext.getPackageName());
                logJson.put("cpuabi",mCpuABI);
                tempJson.put("id", "110");
                tempJson.put("key", "sdk-crash");
            }

            tempJson.put("val", logJson);
            return tempJson.toString();
        } catch (Exception e) {

            // The empty result makes `createRequestData` fail its JSON parse, which returns "" as
            // well.
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Wraps one log record into the upload envelope with device, account, role, time and signing
     * fields; returns "" if anything throws.
     */
    private String  createRequestData(String logs)
    {
        JSONObject personObject = new JSONObject();

        try {
            //日志数据数组
            JSONArray logs_array = new JSONArray();
            // An empty `logs` string cannot be parsed as JSON, so a failed record produces an
            // empty request.
            JSONObject logs_data = new JSONObject(logs);

            logs_array.put(logs_data);

            JSONObject user = new JSONObject();
            JSONObject role = new JSONObject();

            // 设备信息
            JSONObject device = this.getDeviceObject();
            personObject.put("device",device);

            // Without user info only `accountName` and `uid` are sent, both empty.
            if (MIDBaseDataCollector.getInstance().getUserInfo() != null) {

                user.put("accountName", isStringNull(MIDBaseDataCollector.getInstance().getUserInfo().getUserName()));
                user.put("userPhone", isStringNull(MIDBaseDataCollector.getInstance().getUserInfo().getUserPhone()));
                user.put("userEmail", isStringNull(MIDBaseDataCollector.getInstance().getUserInfo().getUserEmail()));
                user.put("uid", isStringNull(MIDBaseDataCollector.getInstance().getUserInfo().getUserID()));
                user.put("useridV1", isStringNull(MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1()));

            }else{

                user.put("accountName", "");
                user.put("uid", "");
            }

            // Role fields are filled only when both user info and role info exist; otherwise all
            // three are empty strings.
            if (MIDBaseDataCollector.getInstance().getUserInfo() != null
                    && MIDBaseDataCollector.getInstance().getRoleInfo() != null) {

                role.put("logicDeployNodeCode",isStringNull(MIDBaseDataCollector.getInstance().getRoleInfo().getGameServerId()));
                role.put("roleId", isStringNull(MIDBaseDataCollector.getInstance().getRoleInfo().getRoleId()));
                role.put("roleName", isStringNull(MIDBaseDataCollector.getInstance().getRoleInfo().getRoleName()));

            }else{

                role.put("logicDeployNodeCode","");
                role.put("roleId","");
                role.put("roleName", "");
            }

            //useucenter
            JSONObject ucenter = new JSONObject();
            ucenter.put("url",mAUrl);

            user.put("ucenter",ucenter);

            personObject.put("account",user);
            personObject.put("role",role);
            personObject.put("specAttr", "");

            //日志上传的data数组
            personObject.put("logs",logs_array);

            // `pagesize`, `period`, `type` and `version` are fixed values, the same in every
            // request.
            String period = "300";

            personObject.put("pagesize", 20);
            personObject.put("period", period);
            personObject.put("time", MIDSDKUtils.getTimeDate());
            //time戳
            personObject.put("timestamp", MIDSDKUtils.getTimeInMillis());
            //mSubType
            personObject.put("type", "0");
            personObject.put("version", "1.0");

            // With collected phone info, the signing key and APK hash come from the collector;
            // otherwise the signature comes from crash info and `apkMd5` is sent empty.
            if(MIDBaseDataCollector.getInstance().getMapPhoneInfo() != null){
                //apkinfo
                personObject.put("signKey", MIDSDKUtils.base64encode(MIDBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_apksignkey")));
                String md5 = MIDBaseDataCollector.getInstance().getApkFileMd5();
                personObject.put("apkMd5", MIDSDKUtils.base64encode(md5));

            }else{

                personObject.put("signKey", MIDSDKUtils.base64encode(MIDBaseCrashInfo.getInstance(mContext).getSign()));
                personObject.put("apkMd5", "");
            }

            return  personObject.toString();

        }catch (Exception e){
            e.printStackTrace();
            Logs.e("MIDCrashHandler","createRequestData Exception e = "+e);
            return ("");
        }
    }

    /**
     * Builds the device object; a failure part way through is logged and whatever was already
     * added is returned.
     */
    private JSONObject getDeviceObject() {

        JSONObject branchObject = new JSONObject();
        JSONObject subbranchObject = new JSONObject();

        try {
            String headertmp = "";
            try{
                // If the device id lookup throws, the header value is built from "".
                headertmp = MIDBaseDataCollector.getInstance().GetUserRandomDeviceId(mContext);
            }catch (Exception e){
                e.printStackTrace();
            }
            branchObject.put("deviceUniqueId", MIDSDKUtils.getHeaderValue(headertmp));
            branchObject.put("idfa", "");

            // The IMEI comes from collected phone info when present; otherwise it is queried
            // directly. `mac` is always "0".
            if(MIDBaseDataCollector.getInstance().getMapPhoneInfo() != null) {
                branchObject.put("imei", isStringNull(MIDBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_imei")));
                branchObject.put("mac", "0");
            }else{
                branchObject.put("imei", MIDPhoneState.getInstance().getIM(mContext));
                branchObject.put("mac", "0");
            }

            //lauchServer
            JSONObject launch = new JSONObject();
            launch.put("url",mSUrl);

            branchObject.put("lauchServer",launch);
            branchObject.put("openuuid", "");

            // `sdkInfo` carries the device group id under "platform" and the locale id.
            subbranchObject.put("platform",mDeviceGroupId);
            subbranchObject.put("locale",mLocaleId);
            branchObject.put("sdkInfo", subbranchObject);

        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("MIDCrashHandler","getDeviceObject Exception e = "+e);
        }

        return branchObject;
    }

    /**
     * 日志上传文件
     * @param mreq        数据包请求信息
     * @param fileName    日志文件
     * @param typeNativePlus 上传类型
     */
    private String sendUploadfileReuest(String mreq, String fileName, int typeNativePlus) {

        // Posts the request JSON and a zipped copy of `fileName` to the server. Only a 200
        // response deletes local files, so on failure the file stays for the next scan. Zip files
        // are removed in every path.
        Logs.i("MIDCrashHandler", "sendUploadfileReuest mreq =" + mreq);

        String fileDes = fileName;
        String zipFilePath = "";
        HttpURLConnection conn = null;
        InputStream is = null;

        try {
            //根据日志类型区分服务器地址
            String upUrl;
            // Type 0 uses the crash path, 1 the ANR path, 4 the game crash path, and any other
            // value the native path.
            if(typeNativePlus == 0) {
                upUrl = mHost + upFile_Path;
            }else if(typeNativePlus == 1){
                upUrl = mHost + upAnrFile_Path;
            }else if(typeNativePlus == 4){
                upUrl = mHost + upGameCrashFile_Path;
            }else{
                upUrl = mHost + upNativeFile_Path;
            }

            Logs.i("MIDCrashHandler"," sendUploadfileReuest upUrl  == "+upUrl);

            URL url = new URL(upUrl);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setReadTimeout(60 * 1000);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存

            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);

            HashMap<String,String> map = null;
            // Headers come from the collector when both phone info and role info are present;
            // otherwise crash info supplies them. Each entry becomes a request property.
            if(MIDBaseDataCollector.getInstance().getMapPhoneInfo() != null && MIDBaseDataCollector.getInstance().getRoleInfo() != null) {
                map = MIDBaseDataCollector.getInstance().getNetHeader(null);
            }else{
                map = MIDBaseCrashInfo.getInstance(mContext).getHeader();
            }

            if(map != null && map.size() > 0) {
                Set<String> keySet = map.keySet();
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = map.get(key);
                    conn.setRequestProperty(key, value);
                }
            }

            // Opening the output stream sends the request with the method and headers set above,
            // so every header must be set before this line.
            DataOutputStream dos = new DataOutputStream(
                    conn.getOutputStream());

            /**
             * 发送的是一个文本数据和文件 以form-data的方式
             */
            StringBuffer contentBody = new StringBuffer();
            // The first form-data part is named "jsonStr" and carries the request JSON.
            contentBody.append("--" + BOUNDARY);

            String boundaryMessage = "\r\n"  + "--"+ BOUNDARY + "--" + "\r\n";

            contentBody.append("\r\n")
                    .append("Content-Disposition: form-data; name=\"")
                    .append("jsonStr").append("\"").append("\r\n").append("\r\n")
                    .append(mreq).append("\r\n").append("--")
                    .append(BOUNDARY);

            Logs.i("MIDCrashHandler","sendUploadfileReuest contentBody ="+contentBody.toString());

            dos.write(contentBody.toString().getBytes());

            //去掉文件后缀
            if(typeNativePlus != 4) {
                // Strips the last four characters, e.g. "P.log" gives "P"; type 4 keeps the full
                // name, because game crash files can have any extension.
                fileDes = fileName.substring(0,fileName.length()-4);
            }

            /**
             * 压缩文件
             */
            zipFilePath = fileName + ".zip";

            Logs.i("MIDCrashHandler","sendUploadfileReuest zipFilePath =" + zipFilePath);
            File filezip = new File(zipFilePath);
            // Type 0 zips the crash file together with its logcat companion; every other type
            // compresses the single file.
            if(typeNativePlus == 0) {
                MIDBaseZipUtil.ZipFiles(filezip, "", new File(fileName), new File(fileDes + ".log"));
            }else{
                MIDBaseZipUtil.compress(new File(fileName),filezip);
            }

            // If no zip was produced, the request is closed without a file part and without the
            // closing boundary.
            if (filezip.exists() && filezip.isFile()) {

                StringBuffer filePartHeader = new StringBuffer();

                // The file part is named "filedata" and carries the zip path as its filename.
                filePartHeader.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                filePartHeader.append("Content-Disposition: form-data; name=\"filedata\"; filename=\""
                        + zipFilePath + "\"" + "\r\n");
                filePartHeader.append("Content-Type: application/octet-stream; charset=UTF-8" + "\r\n");
                filePartHeader.append("\r\n");

                Logs.i("MIDCrashHandler"," sendUploadfileReuest contentBody  == "+filePartHeader.toString());

                dos.write(filePartHeader.toString().getBytes());
                is = new FileInputStream(filezip);
                byte[] bytes = new byte[1024];
                int len = 0;

                //dos写入文件
                while ((len = is.read(bytes)) != -1) {
                    Logs.i("MIDCrashHandler"," lenlenlenlen  == "+len);
                    dos.write(bytes, 0, len);
                }

                // The zip is deleted as soon as its bytes are written, before the server has
                // answered.
                is.close();

                //删除压缩包
                File zipDelete = new File(zipFilePath);
                if(zipDelete.exists()){
                    zipDelete.delete();
                }

                //写入结束分隔符
                dos.write(boundaryMessage.getBytes());
                dos.flush();
                dos.close();

                // `getResponseCode` sends the finished body and waits up to the 60-second read
                // timeout for the reply.
                int code = conn.getResponseCode();
                Logs.i("MIDCrashHandler","sendUploadfileReuest postZipFile code  == "+code);
                // Any status other than 200 leaves the crash file and its companions in place.
                if (code == 200) {

                    String tmpFileName = null;
                    String dmpFileName = null;

                    // Type 0 deletes the ".tmp", ".dmp" and ".log" files next to the crash file;
                    // other types delete ".txt" and ".log", and then `fileName` itself is deleted.
                    if(typeNativePlus == 0) {
                        tmpFileName  = fileDes + ".tmp";
                        dmpFileName = fileDes + ".dmp";

                        //上报成功 删除log文件
                        String tmpfile = fileDes + ".log";
                        File logcatFile = new File(tmpfile);
                        if(logcatFile.exists()){
                            logcatFile.delete();
                        }
                    }else if(typeNativePlus == 1){
                        tmpFileName  = fileDes + ".txt";
                        dmpFileName = fileDes + ".log";
                    }else{
                        tmpFileName  = fileDes + ".txt";
                        dmpFileName = fileDes + ".log";
                    }

                    File tmpFile = new File(tmpFileName );
                    if(tmpFile.exists()){
                        tmpFile.delete();
                    }

                    File fLog = new File(dmpFileName);
                    if(fLog.exists()){
                        fLog.delete();
                    }

                    File fLocal = new File(fileName);
                    if(fLocal.exists()){
                        fLocal.delete();
                    }

                    Logs.i("MIDCrashHandler","sendUploadfileReuest deleteFile tmpFilePath  == "+tmpFileName + " dmpFilePath:" +dmpFileName+ " FileName:"+fileName);
                }

                conn.disconnect();

            } else {
                Logs.i("MIDCrashHandler","sendUploadfileReuest create zipfile error");
                if(filezip.exists()){
                    filezip.delete();
                }
                dos.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including a bad URL, a null host or an I/O error, only logs the
            // exception, removes a leftover zip and closes what was opened.
            Logs.i("MIDCrashHandler","sendUploadfileReuest e ="+e);
            e.printStackTrace();
            File filezipErr = new File(zipFilePath);
            if(filezipErr.exists()){
                filezipErr.delete();
            }
            try {
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
            if (conn != null) conn.disconnect();
        }

        // The result is always "", so callers cannot tell success from failure.
        return "";
    }

    /**
     * Rescans native crashes, then Java crashes, then ANR records, using the collector's activity
     * as context.
     */
    private void reSendLogs_xcrase(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-minute delay runs on the background thread; an exception in any step
                    // ends the whole sequence.
                    Thread.sleep(60000);
                    MIDBaseCrashHandler.getInstance().CheackCrash_xcrash(MIDBaseDataCollector.getInstance().getmActivity(),0);
                    MIDBaseCrashHandler.getInstance().CheackCrash_xcrash(MIDBaseDataCollector.getInstance().getmActivity(),1);
                    MIDBaseCrashHandler.getInstance().CheackAnr(MIDBaseDataCollector.getInstance().getmActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Maps null to "", so JSON fields are written as empty strings instead of being left out.
     */
    private String isStringNull(String message){

        if(message == null){
            return "";
        }else{
            return message;
        }
    }

    /**
     * Extracts the crash summary from one tombstone file and sends it; any exception is logged and
     * the file stays for a later scan.
     */
    private void CrashDataPrase_xcrase(File file,int logType){

        if(file !=null){
            try {

                String pathData ="";

                String filePath = file.getAbsolutePath();
                Logs.i("MIDCrashHandler", " CrashDataPrase data ="+file.getAbsolutePath());

                if(logType == 0){
                    // Native logs read the "midcrash_info" field; Java logs read "java
                    // stacktrace"; either is "" when the field is missing.
                    pathData = getXcrashNativeInfo(filePath, null,"midcrash_info");
                }else{
                    pathData = getXcrashNativeInfo(filePath, null,"java stacktrace");
                }



                // The extracted text becomes the message and the absolute file path becomes the
                // crash file name; an empty time makes the record use the current time.
                sendNavtiveFileCrashLogs(pathData,filePath,"",logType);

            } catch (Exception e) {
                e.printStackTrace();
                Logs.e("MIDCrashHandler","CrashDataPrase e ="+e.getMessage());
            }

        }
    }

    /**
     * Reads one ANR record file as JSON with the keys "anrdetail", "anrmessage",
     * "noResponseDateTime" and "anrfile", and uploads it.
     */
    private void AnrDataPrase(File file){

        if(file !=null){

            byte[] result = getFileData(file);

            // An empty or unreadable file gives null and is left untouched.
            if(result != null){

                try{
                    String fileData = new String(result);

                    Logs.i("MIDCrashHandler"," AnrDataPrase data ="+fileData);

                    JSONObject json = new JSONObject(fileData);

                    // Records without "anrdetail" or "noResponseDateTime" are deleted without
                    // being sent.
                    if(json.has("anrdetail")){
                        String detaillog = json.getString("anrdetail");

                        if(json.has("noResponseDateTime")){
                            // A missing "anrmessage" or "anrfile" makes `getString` throw, and the
                            // catch below then deletes the record.
                            sendNoResponseLogs(json.getString("anrmessage"), detaillog,json.getString("noResponseDateTime"),json.getString("anrfile"));
                        }else{
                            if(file.exists()){
                                file.delete();
                            }
                        }
                    }else{
                        if(file.exists()){
                            file.delete();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logs.e("MIDCrashHandler","AnrDataPrase e ="+e);
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
        }
    }



    /**
     * Reads a whole file into memory one byte at a time; returns null for an empty file or on any
     * read error.
     */
    private byte[] getFileData(File file) {

        byte[] array = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileInputStream instream = new FileInputStream(file);

            int b;
            while ((b = instream.read()) != -1) {
                baos.write(b);
            }
            array = null;
            // Leaving `array` null for an empty file lets callers treat an empty file like a
            // failed read.
            if (baos.size() > 0) {
                array = baos.toByteArray();
            }

            Logs.i("MIDCrashHandler","getFileData size = "+baos.size());
            baos.close();
            instream.close();
        } catch (Exception e) {
            Logs.i("MIDCrashHandler","GetDataFromSD is err,e == "+e);
            return null;
        }
        return array;
    }



    /**
     * 获取文件夹下所有指定文件
     */
    private List<File> getFiles(File fileDir, String fileType) {

        // Recursively collects files whose names end with `fileType`. An empty or unlistable
        // directory returns null; a directory with entries but no match returns an empty list.
        Logs.i("MIDCrashHandler"," getFiles fileDir = "+fileDir.toString() + "  fileType = "+fileType);
        List<File> listFilePath = new ArrayList<File>();

        File[] tempList = fileDir.listFiles();
        if (tempList == null || tempList.length <= 0) {
            return null;
        }

        for (File file : tempList) {
            if (file.isFile()) {
                if (file.getName().endsWith(fileType)) {
                    listFilePath.add(file);
                }

            } else {
                // Subdirectories are searched too; a null result from an empty subdirectory is
                // skipped.
                List<File> deepFileList = getFiles(file, fileType);
                if (deepFileList != null && deepFileList.size() > 0) {
                    listFilePath.addAll(deepFileList);
                }
            }
        }
        return listFilePath;
    }


    /**
     * Deletes any old file at the path, then dumps the current logcat buffer into it with
     * timestamps; failures are only logged.
     */
    private static void getLogcatInfo(String fileName) {
        try {
            List<String> shellCommands = new ArrayList<String>();
            shellCommands.add("rm -r "+ fileName);
            // `-d` dumps the buffer and exits, `-v time` adds timestamps and `-f` writes to the
            // given file.
            shellCommands.add("logcat -d -v time -f " + fileName);

            MIDBaseShellUtils.execCommand(shellCommands, false);
        } catch (Exception e) {
            Logs.i("MIDCrashHandler", "getLogcatInfo e=" + e);
        }
    }

    /**
     * 存入日志到本地
     */
    private static void saveLocalNativefile(String message, String detail, String path,String signallog) {
        // Saves a native crash summary as JSON with the keys "nativemessage", "nativedetail" and
        // "nativelogcatname"; any exception is only logged.
        try {

            JSONObject json = new JSONObject();

            json.put("nativemessage", message);
            json.put("nativedetail", detail);
            json.put("nativelogcatname", signallog);
            String strSave = json.toString();

            String sdcardState = Environment.getExternalStorageState();
            // Nothing is written unless external storage reports mounted.
            if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(path);
                // `FileOutputStream` truncates the file, so an older summary at the same path is
                // replaced.
                if (!file.exists())
                    file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(strSave.getBytes());
                fos.close();
                Logs.i("MIDCrashHandler", "Native log local FilePath = " + path + ", file len="
                        + file.length());
            }
        } catch (Exception e) {
            Logs.e("MIDCrashHandler","saveLocalNativefile e= "+e);
        }
    }


    private void createHostUrl(String strUrl) {
        Logs.i("MIDBaseSDKLog","createHostUrl crashUrl = "+strUrl);
        if (strUrl != null) {
            int slashIndex, hostEnd;
            if (strUrl.toLowerCase().startsWith("http://")) {
                String host = strUrl.substring("http://".length());
                slashIndex = host.indexOf("/");
                // With no slash after the host, or with a slash in the first position (index 0),
                // the whole remainder is kept.
                hostEnd = slashIndex > 0 ? slashIndex : host.length();
                mHost = "http://" + host.substring(0, hostEnd);
            } else if (strUrl.toLowerCase().startsWith("https://")) {
                String host = strUrl.substring("https://".length());
                slashIndex = host.indexOf("/");
                hostEnd = slashIndex > 0 ? slashIndex : host.length();
                mHost = "https://" + host.substring(0, hostEnd);
            }
        }
    }

}
