/*
 * Downloads an update APK through the system DownloadManager into the public Downloads folder,
 * shows progress in an UpdateDialog and starts the installer when the download completes. Whenever
 * that path cannot be used, it instead opens the URL with ACTION_VIEW. downloadAPK is the entry
 * point and sets the shared state (mContext, mFileName, mTaskId, downloadManager, mHandler) that
 * the observer and receiver read later. A ContentObserver on the downloads provider sends byte
 * counts and status to the dialog's handler through updateView, and the completion broadcast runs
 * checkDownloadStatus, which installs or cleans up and unregisters both listeners. Being a
 * singleton, it tracks one download at a time, and a new call overwrites that state.
 */
package com.velnedor.sdk.base.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.webkit.MimeTypeMap;

import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateUtils {

    /**
     * Created eagerly; getInstance always returns this one object.
     */
    private static final UpdateUtils mUpdateUtils = new UpdateUtils();
    /**
     * The package whose enabled state resolveEnable reads.
     */
    private static final String DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads";// 下载管理包名
    /**
     * Observed together with its descendants, so a change to any download, not only this task,
     * triggers updateView.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://downloads/");// 查询地址

    private Context mContext;
    private boolean mPermission;
    private Handler mHandler;
    private UpdateDialog mUpdateDialog;
    private DownloadManager downloadManager;// 下载所需
    /**
     * Id returned by enqueue; it stays 0 until a download is queued and filters both status
     * queries.
     */
    private long mTaskId = 0;
    private DownloadChangeObserver downloadObserver;
    /**
     * File name under Downloads. It may gain a time prefix in downloadAPK, and checkDownloadStatus
     * rebuilds the install path from it, so both must see the same value.
     */
    private String mFileName;// 文件名

    private UpdateUtils() {

    }

    public static UpdateUtils getInstance() {
        return mUpdateUtils;
    }

    public void downloadAPK(Context context, String url) {
        mContext = context;
        mFileName = getApplicationName(context);// 取出应用名作为文件名
        boolean resolveEnable = resolveEnable(context);// 判断是否禁止
        Logs.i("MIDBaseSDKLog", "resolveEnable=" + resolveEnable);
        // checkPermission reads mContext, so mContext must be assigned before this call.
        checkPermission();// 检查权限
        if (!mPermission) {// 如果没有权限跳转浏览器下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
            return;
        }
        if (!resolveEnable) {// 如果禁止
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
            return;
        }
        try {
            // The dialog is reused across calls and is rebuilt only after the insufficient-space
            // path sets it to null.
            if (null == mUpdateDialog) {
                mUpdateDialog = new UpdateDialog(mContext, MIDRhelperUtil.getStyleResIDByName(mContext,
                        "midbase_LoginDialog"));
                mUpdateDialog.setCancelable(false);// 无法关闭
            }
            // The observer is built on this handler, so its callbacks run on the handler's thread
            // and its progress messages go to the dialog.
            mHandler = mUpdateDialog.handler;// 获取dialog创建的handler
            /**
             * ContentObserver是用来观察数据库变化.activity获取到contentResolver对象，
             * 通过contentResolver来注册或者取消注册ContentObserver
             */
            downloadObserver = new DownloadChangeObserver(mHandler);
            // Registering before enqueue lets progress changes from the very start reach the
            // observer.
            context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // 允许漫游时下载
            request.setAllowedOverRoaming(true);
            // 设置文件类型
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The extension is taken from the URL path; if there is none or its type is unknown,
            // the MIME type is null.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            request.setMimeType(mimeString);
            // 在系统下载列表中显示
            request.setVisibleInDownloadsUi(true);
            // 下载到公共下载目录
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File apkFile = new File(downloadDir, mFileName);
            // An existing file with the same name is deleted first so the new download can take
            // that name.
            if (apkFile.exists()) {
                boolean flag = apkFile.delete();// 如果存在先删除
                Logs.i("MIDBaseSDKLog", "flag=" + flag);
                if (!flag) {// 如果删除失败,文件名加时间前缀
                    // The pattern gives a 17-digit timestamp placed before the name, so "App.apk"
                    // becomes those digits followed by "App.apk"; mFileName is updated so the
                    // install step opens this file.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String date = sdf.format(new Date());
                    apkFile = new File(downloadDir, date + mFileName);
                    mFileName = apkFile.getName();// 安装时打开新下载的文件
                }
            }
            // 指定下载在外部存储公共目录
            // 注意这个方法要求的是文件姓名即  abc.apk  而不是/aa/abc.apk
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFile.getName());
            // 添加一个下载任务
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            // A null service leads to the browser before anything is queued.
            if (downloadManager == null) {
                Logs.i("MIDBaseSDKLog", "downloadManager is null");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                return;
            }
            mTaskId = downloadManager.enqueue(request);
            if (mTaskId == 0) {
                Logs.i("MIDBaseSDKLog", "mTaskId is 0");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
            // 注册下载完成广播，判断是否下载完毕
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            // The dialog is shown only after enqueue. It cannot be cancelled, so only code closes
            // it, and checkDownloadStatus does so on insufficient space.
            mUpdateDialog.show();
        } catch (Exception e) {
            // Any exception during setup ends in the browser fallback.
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog", "DownloadManager err" + e.getMessage());
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }

    }

    /**
     * Receives completion broadcasts for every download, not only this one; checkDownloadStatus
     * filters by mTaskId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 检查任务状态
            checkDownloadStatus();
        }
    };

    /** 检查下载状态 */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // 通过下载的id查找
        query.setFilterById(mTaskId);
        // The query matches only mTaskId; an empty cursor, for example after the task was removed,
        // skips straight to close.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            Logs.i("MIDBaseSDKLog", "status=" + status);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:// 任务已完成
                    try {
                        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        // Must match the destination given to the request: Downloads plus
                        // mFileName.
                        String path = downloadDir.getAbsolutePath() + File.separator + mFileName;
                        File apkFile = new File(path);
                        installAPK(apkFile);// 启动安装
                        // The listeners are unregistered only after installAPK returns; if
                        // unregistering throws, the exception is just printed.
                        mContext.unregisterReceiver(receiver);// 注销广播
                        mContext.getContentResolver().unregisterContentObserver(downloadObserver);// 注销观察者
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DownloadManager.STATUS_FAILED:// 任务已失败
                    // Only insufficient space is handled; other failure reasons are logged and
                    // leave the dialog, receiver and observer in place.
                    int errstatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    Logs.i("MIDBaseSDKLog", "errstatus=" + errstatus);
                    if (errstatus == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                        if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
                            mUpdateDialog.dismiss();
                        }
                        // remove cancels the task and deletes any partial file; clearing mContext
                        // and mUpdateDialog makes the next downloadAPK build a new dialog.
                        downloadManager.remove(mTaskId);// 清掉任务
                        mContext.unregisterReceiver(receiver);// 注销广播
                        mContext.getContentResolver().unregisterContentObserver(downloadObserver);// 注销观察者
                        mContext = null;
                        mUpdateDialog = null;
                    }
                    break;
            }
        }
        cursor.close();
    }

    // 安装apk
    protected void installAPK(File file) {
        try {
            // Returns silently when the file is missing, so a name mismatch produces no install
            // prompt.
            if (!file.exists())
                return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 执行意图进行安装
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断是否被禁用
    private boolean resolveEnable(Context context) {
        PackageManager pm = context.getPackageManager();// 获取包管理器
        // 获取下载管理包状态
        int setting = pm.getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE_NAME);
        Logs.i("MIDBaseSDKLog", "Build.version.SDK_INT is " + Build.VERSION.SDK_INT);
        Logs.i("MIDBaseSDKLog", "Build.VERSION_CODES.GINGERBREAD is " + Build.VERSION_CODES.GINGERBREAD);
        // Above M means API 24 and later, where the result is always false, so downloadAPK always
        // falls back to the browser there. At or below M, any of the three disabled states counts
        // as unusable, while default and enabled count as usable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Android 7.0 及以上视为不可用
            return false;
        } else {
            return (setting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER && setting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && setting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        }
    }

    // 检查权限
    private void checkPermission() {
        // Checks whether this package holds the permission, and stores the result in mPermission
        // for downloadAPK.
        mPermission = (mContext.getPackageManager().checkPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE", mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 该内部类是用来监听下载进度的改变。
     */
    class DownloadChangeObserver extends ContentObserver {

        /**
         * Creates a content observer.
         *
         * @param handler
         *            The handler to run {@link #onChange} on, or null if none.
         */
        public DownloadChangeObserver(Handler handler) {
            // Callbacks run on the given handler, which downloadAPK takes from the dialog.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // selfChange is ignored; every change queries the task again.
            updateView();
        }
    }

    /**
     * 通过mTaskId查询当前下载进度、文件总大小和下载状态
     *
     * @return int[]文件长度和文件状态
     */
    private int[] getBytesAndStatus(long mTaskId) {
        // The defaults {-1, -1, 0} are returned when the query fails or finds no row, so the
        // receiver sees unknown sizes and status 0.
        int[] bytesAndStatus = new int[] {-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mTaskId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // getColumnIndexOrThrow throws for a missing column; the catch below then leaves the
            // remaining defaults in place.
            if (cursor != null && cursor.moveToFirst()) {
                // 当前下载进度字节数
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 文件的总大小
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 下载的状态
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    /** 通知处理ui */
    private void updateView() {
        // 文件长度和文件状态
        int[] bytesAndStatus = getBytesAndStatus(mTaskId);
        if (mHandler != null && bytesAndStatus != null) {
            try {
                // Message code 291 carries downloaded bytes in arg1, total bytes in arg2 and the
                // status, boxed as an Integer, in obj; {2048, 10240, 2} gives arg1 2048, arg2
                // 10240 and obj 2.
                mHandler.sendMessage(mHandler.obtainMessage(291, bytesAndStatus[0],
                        bytesAndStatus[1], bytesAndStatus[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 直接获取应用名
    private String getApplicationName(Context context) {
        // Returns "" if the package lookup fails, and ".apk" is appended only to a non-empty
        // label, so label "Demo" gives "Demo.apk".
        String applicationName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
            if (!MIDSDKUtils.isEmpty(applicationName)) {
                applicationName += ".apk";
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return applicationName;
    }

}
