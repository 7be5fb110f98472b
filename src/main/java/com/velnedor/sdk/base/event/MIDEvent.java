/*
 * Queues analytics events in a local SQLite store and uploads them in batches. Every database
 * write runs on a dedicated log thread, so inserts, trimming and upload decisions happen one after
 * another, while the network send runs on a separate http thread. saveEvent inserts a row, trims
 * the table when it exceeds eventMaxCount, and either uploads at once or schedules a delayed
 * upload. updateServer reads a batch, and the completion listener then deletes the uploaded rows
 * on success or rotates to the next configured server URL on failure. An AtomicBoolean keeps at
 * most one batch in flight and must be cleared on every exit path of an upload.
 */
package com.velnedor.sdk.base.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.statistics.MIDStatisticsConstant;
import com.velnedor.sdk.base.statistics.MIDStatisticsEntry;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MIDEvent {

    /**
     * Upper bound on the rows deleted in one trim; see the removeCount calculation in saveEvent.
     */
    public static final int EVENT_REMOVE_BATCH_SIZE = 20;
    /**
     * Key under which the id of the most recently inserted event is stored through dbHelper, so it
     * survives restarts and is reloaded by initEvent.
     */
    public static final String LAST_EVENT_ID_KEY = "last_event_id";
    protected MIDEventDatabaseHelper dbHelper;
    protected Context context;
    /**
     * Id returned by the latest insert, -1 until one is loaded or saved; it is passed to
     * dbHelper.getEvents when a batch is read.
     */
    long lastEventId = -1;

    /**
     * Set while a batch is being read or sent. updateServer claims it with getAndSet, and the
     * success, failure, empty-batch and exception paths each clear it.
     */
    AtomicBoolean uploadingCurrently = new AtomicBoolean(false);
    /**
     * The Server URL of Log .
     */
    private String mStatisticsUrl;
    /**
     * Position within the comma-separated initStatisticsUrl config list; switchEventUrl advances
     * it after each failed upload.
     */
    private int mStatisticsCurrentUrlIndex = 0;
    private volatile static MIDEvent instance;
    /**
     * Passed to MIDEventNetWorkData to receive the upload outcome: success hands the response and
     * the highest uploaded id to analysisStaticLogs, and failure goes to analysisStaticLogsFail.
     */
    private MIDEventHttp.OnCompleteListener mOnCompleteListener = new MIDEventHttp.OnCompleteListener() {
        @Override
        public void onComplete_Success(String res, long maxEventId) {
            Logs.i("MIDStatisticsLog", " onComplete_Success res=" + res + "  maxEventId:" + maxEventId);
            analysisStaticLogs(res, maxEventId);
        }

        @Override
        public void onComplete_Fail(int errorCode, String error) {
            Logs.i("MIDStatisticsLog", " onComplete_Fail code=" + errorCode + "  message:" + error);
            analysisStaticLogsFail();
        }
    };
    protected boolean initialized = false;
    /**
     * Two worker threads are started in the constructor: logThread serialises the database work,
     * and httpThread carries the network send so the send does not occupy the log queue.
     */
    private MIDEventWorkerThread logThread = new MIDEventWorkerThread("logThread");
    private MIDEventWorkerThread httpThread = new MIDEventWorkerThread("httpThread");
    /**
     * Defaults: upload at once when the stored count is a multiple of 10, send at most 50 rows per
     * request, keep at most 9999 rows, and otherwise wait 10 s before uploading.
     */
    private int eventUploadThreshold = 10;
    private int eventUploadMaxBatchSize = 50;
    private int backoffUploadBatchSize = 50;
    private int eventMaxCount = 9999;
    private long eventUploadPeriodMillis = 10000;
    private long minTimeBetweenSessionsMillis = 300000;
    private boolean flushEventsOnClose = true;

    /**
     * Instantiates a new MD sdk event. Intentionally declared to be protected so
     * that the constructor cannot be invoked from anywhere else but its sub-classes.
     *
     * @param context the context
     */
    protected MIDEvent(Context context) {
        // Both threads are started before initEvent queues its setup onto logThread.
        Logs.fi("MIDStatisticsLog", " MIDEvent MIDEvent initEvent start");
        this.logThread.start();
        this.httpThread.start();
        initEvent();
    }

    /**
     * Gets the single instance of MD sdk event. This method creates a new instance or returns the existing instance.
     *
     * @return single instance of MD sdk event
     */
    public static MIDEvent getInstance(Context context) {
        // Double-checked locking on the volatile instance creates one shared object. Every later
        // call with a non-null context replaces the stored context with its application context; a
        // null context keeps the previous one.
        if (instance == null) {
            synchronized (MIDEvent.class) {
                if (instance == null) {
                    instance = new MIDEvent(context);
                }
            }
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Can be called again: the URL and dbHelper are refreshed each time, but the queued block does
     * nothing once initialized is true. The dbHelper comes from the collector's Application, not
     * from the context given to getInstance.
     */
    public void initEvent() {
        Logs.fi("MIDStatisticsLog", " initEvent start");
        initStatisticsUrl();
        dbHelper = MIDEventDatabaseHelper.getInstance(MIDBaseDataCollector.getInstance().getApplication());
        //初始化离线事件队列
        runOnLogThread(() -> {
            if (!initialized) {
                try {
                    // When no id was stored, getLongvalue falls back to -1.
                    lastEventId = getLongvalue(LAST_EVENT_ID_KEY, -1);
                    Logs.i("MIDStatisticsLog", " initEvent lastEventId:" + lastEventId);
                    dbHelper.setDatabaseResetListener(new MIDEventDatabaseResetListener() {
                        @Override
                        public void onDatabaseReset(SQLiteDatabase db) {
                            Logs.i("MIDStatisticsLog", " onDatabaseReset 数据库 出问题了 ，重置数据库 ");
                        }
                    });

                    initialized = true;
                } catch (MIDEventCursorWindowAllocationException e) {
                    // After this failure initialized stays false, so a later initEvent call runs
                    // this block again.
                    Logs.i("MIDStatisticsLog", String.format("Failed to initialize Event SDK due to: %s", e.getMessage()));
                }
            }
        });
    }

    // Private initialization + central point where all background work occurs through
    // a sequential work queue to make sure init and logging happen serially

    // Auxiliary methods
    protected void runOnLogThread(Runnable r) {
        // Running inline when already on logThread keeps nested calls in order instead of queueing
        // them behind later work.
        if (Thread.currentThread() != logThread) {
            logThread.post(r);
        } else {
            r.run();
        }
    }

    /**
     * Sets the number of unsent saved events to reach before attempting to upload.
     * Default value is 10.
     *
     * @param eventUploadThreshold the new event upload threshold
     */
    public void setEventUploadThreshold(int eventUploadThreshold) {
        this.eventUploadThreshold = eventUploadThreshold;
    }

    /**
     * Sets the number of saved events to send per HTTP POST to the server.
     * Default value is 50.
     *
     * @param eventUploadMaxBatchSize the new event upload max batch size
     */
    public void setEventUploadMaxBatchSize(int eventUploadMaxBatchSize) {
        // Also resets the backoff batch size that updateServer(true) uses to the new maximum.
        this.eventUploadMaxBatchSize = eventUploadMaxBatchSize;
        this.backoffUploadBatchSize = eventUploadMaxBatchSize;
    }

    /**
     * Sets the maximum number of events that will be saved to the local
     * SQLite database. Default value is 9999.
     * Events are removed in a FIFO manner.
     *
     * @param eventMaxCount the new event max count
     */
    public void setEventMaxCount(int eventMaxCount) {
        this.eventMaxCount = eventMaxCount;
    }


    /**
     * Sets how often events are uploaded. Default is 10000 ms.
     *
     * @param eventUploadPeriodMillis the new event upload period in millis
     */
    public void setEventUploadPeriodMillis(int eventUploadPeriodMillis) {
        // This only affects delays scheduled after the change; runnables already posted keep their
        // old delay.
        this.eventUploadPeriodMillis = eventUploadPeriodMillis;
    }

    /**
     * Sets the minimum time passed between sessions for a new one to start.
     * Default to 5 minutes.
     *
     * @param minTimeBetweenSessionsMillis the new min time between sessions in millis
     */
    public void setMinTimeBetweenSessionsMillis(long minTimeBetweenSessionsMillis) {
        this.minTimeBetweenSessionsMillis = minTimeBetweenSessionsMillis;
    }

    // Logging
    /// Log events

    /**
     * Log event with the given event type.
     *
     * @param eventType the event type
     */
    public void logEvent(String eventType, String rangingName, String costTime) {
        logEventAsync(eventType, rangingName, costTime, "");
    }

    public void logEvent(String eventType, String rangingName, String costTime, String ext) {
        logEventAsync(eventType, rangingName, costTime, ext);
    }


    /**
     * Callers return at once; the event is written later on logThread, in the order it was posted.
     */
    protected void logEventAsync(final String eventName, final String infoKey, final String infoVal, final String infoFlag) {
        Logs.i("MIDStatisticsLog", " logEventAsync eventName:" + eventName);
        runOnLogThread(new Runnable() {
            @Override
            public void run() {
                saveEvent(eventName, infoKey, infoVal, infoFlag);
            }
        });
    }

    protected long saveEvent(String eventString, String infoKey, String infoVal, String infoFlag) {
        // An empty event name is dropped with -1 before the database is touched.
        if (MIDSDKUtils.isEmpty(eventString)) {
            Logs.i("MIDStatisticsLog", String.format("Detected empty event string for event type %s, skipping", eventString));
            return -1;
        } else {
            Logs.i("MIDStatisticsLog", " saveEvent eventName:" + eventString);
            lastEventId = this.dbHelper.addStatisticsInfo(eventString, infoKey, infoVal, infoFlag);
            // Persisting the new id lets initEvent restore lastEventId after a restart.
            setLastEventId(lastEventId);

            // A tenth of the cap, clamped to 1..20: a cap of 9999 gives 20, 50 gives 5, and 5
            // gives 1.
            int removeCount = Math.min(Math.max(1, eventMaxCount / 10), EVENT_REMOVE_BATCH_SIZE);
            //超出上限时一次性删除最多20条数据
            long eventCounts = this.dbHelper.getEventCount();
            if (eventCounts > eventMaxCount) {
                this.dbHelper.removeEvents(this.dbHelper.getNthEventId(removeCount));
            }
            // Event names in promptlySendLogID skip the threshold and trigger an upload straight
            // away.
            if (MIDStatisticsConstant.promptlySendLogID.contains(eventString)) {
                //即时发送上传到服务器
                updateServer();
            } else {
                // With the default threshold of 10, counts of 10, 20 or 30 upload now, while 9 or
                // 11 wait eventUploadPeriodMillis. A threshold of 0 would make the modulo throw
                // ArithmeticException.
                if (eventCounts % eventUploadThreshold == 0 && eventCounts >= eventUploadThreshold) {
                    updateServer();
                } else {
                    // Each deferred save posts its own delayed runnable; when several of them
                    // fire, the uploadingCurrently flag still lets only one batch be in flight.
                    updateServerLater(eventUploadPeriodMillis);
                }
            }
            return lastEventId;
        }
    }

    /**
     * Immediately send unsent saved events to the server.
     */
    public void uploadEvents() {
        // Posts directly rather than through runOnLogThread, so even a call made from logThread
        // runs after the work already queued.
        logThread.post(new Runnable() {
            @Override
            public void run() {
                updateServer();
            }
        });
    }

    /**
     * Post-pone sending events to the server for specified period of miliseconds
     *
     * @param delayMillis
     */
    public void updateServerLater(long delayMillis) {
        logThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateServer();
            }
        }, delayMillis);
    }

    protected void updateServer() {
        updateServer(false);
    }


    protected void updateServer(boolean limit) {

        Logs.i("MIDStatisticsLog", " saveEvent updateServer limit:" + limit);
        // getAndSet(true) tests and claims the flag in one step, so a second call while a batch is
        // pending only logs and returns.
        if (!uploadingCurrently.getAndSet(true)) {
            // The batch size is the limit capped by the stored rows: 50 against 12 rows gives 12.
            // limit selects backoffUploadBatchSize instead of eventUploadMaxBatchSize.
            long batchSize = Math.min(limit ? backoffUploadBatchSize : eventUploadMaxBatchSize, this.dbHelper.getEventCount());
            Logs.i("MIDStatisticsLog", " saveEvent updateServer batchSize :" + batchSize);
            if (batchSize <= 0) {
                uploadingCurrently.set(false);
                return;
            }
            try {
                List<JSONObject> events = dbHelper.getEvents(lastEventId, batchSize);
                Pair<Long, JSONArray> pair = mergeEventsAndIdentifys(events, batchSize);

                JSONArray mergedEvents = pair.second;
                Logs.i("MIDStatisticsLog", " updateServer mergedEvents.length():" + mergedEvents.length());
                // There is nothing to send, so the flag is released here because no completion
                // callback will run.
                if (mergedEvents.length() == 0) {
                    uploadingCurrently.set(false);
                    return;
                }
                long maxEventId = pair.first;
                // The flag stays set while the request is on httpThread; the completion listener
                // releases it.
                httpThread.post(new Runnable() {
                    @Override
                    public void run() {
                        makeEventUploadPostRequest(mergedEvents, maxEventId);
                    }
                });
            } catch (JSONException e) {
                // A JSON or cursor error releases the flag so a later save can try again; the rows
                // stay stored.
                this.uploadingCurrently.set(false);
                Logs.i("MIDStatisticsLog", " updateServer JSONException:" + e.toString());
            } catch (MIDEventCursorWindowAllocationException cursorWindowAllocationException) {
                uploadingCurrently.set(false);
                Logs.i("MIDStatisticsLog", String.format("Caught Cursor window exception during event upload, deferring upload: %s", cursorWindowAllocationException.getMessage()));
            }
        } else {
            Logs.i("MIDStatisticsLog", " saveEvent updateServer uploadingCurrently true");
        }
    }

    /**
     * Moves events out of the given list, taking from the front, until numEvents are taken. The
     * returned id is the DK_ID of the last event moved, or -1 if none were moved.
     */
    protected Pair<Long, JSONArray> mergeEventsAndIdentifys(List<JSONObject> events, long numEvents) throws JSONException {
        JSONArray eventArray = new JSONArray();

        long maxEventId = -1;
        while (eventArray.length() < numEvents && !events.isEmpty() && events.size() != 0) {
            JSONObject event = events.remove(0);
            maxEventId = event.getLong("DK_ID");
            eventArray.put(event);
        }

        return new Pair<Long, JSONArray>(maxEventId, eventArray);
    }


    /**
     * Called from updateServer on httpThread; the send uses the collector's current Activity and
     * reports back through mOnCompleteListener.
     */
    protected void makeEventUploadPostRequest(final JSONArray jsonArray, final long maxEventId) {
        Logs.fi("MIDStatisticsLog", " makeEventUploadPostRequest maxEventId:" + maxEventId);
        String.valueOf(getCurrentTimeMillis());
        Logs.i("MIDStatisticsLog", " makeEventUploadPostRequest 上传事件数据: " + jsonArray.toString());
        new MIDEventNetWorkData().SendHttpData(MIDBaseDataCollector.getInstance().getmActivity(), jsonArray, maxEventId, mOnCompleteListener);
    }

    private void analysisStaticLogs(final String res, final long maxEventId) {
        // An empty response counts as a failure and rotates the server URL.
        if (!MIDSDKUtils.isEmpty(res)) {
            MIDStatisticsEntry statisticsEntry = MIDStatisticsEntry.getInstance();
            // Starts the heartbeat log on a non-empty response when getStatisticsHeartBeat returns
            // null.
            if (statisticsEntry.getStatisticsHeartBeat() == null) {
                statisticsEntry.startHeartBeatLog();
            }
            if(saveServerLogInfo(res)) {
                // Deletion and the flag release are posted to logThread so they stay ordered with
                // inserts and batch reads.
                logThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A negative id deletes nothing.
                        if (maxEventId >= 0) {
                            dbHelper.removeEvents(maxEventId);
                        }
                        uploadingCurrently.set(false);
                        // If more rows than the threshold remain (for example 35 with a threshold
                        // of 10), another full-size upload is chained; otherwise the backoff batch
                        // size goes back to the maximum.
                        if (dbHelper.getEventCount() > eventUploadThreshold) {
                            logThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateServer(false);
                                }
                            });
                        } else {
                            backoffUploadBatchSize = eventUploadMaxBatchSize;
                        }
                    }
                });
            }else {
                Logs.i("MIDStatisticsLog","analysisStaticLogs onComplete_Fail 服务器返回数据异常 ");
                analysisStaticLogsFail();
            }
        } else {
            Logs.i("MIDStatisticsLog","analysisStaticLogs onComplete_Fail 数据异常，收到的数据为空 ");
            analysisStaticLogsFail();
        }
    }

    /**
     * Failure rotates the URL and releases the flag but schedules no retry; the next saveEvent or
     * an already posted delayed runnable starts another attempt.
     */
    private void analysisStaticLogsFail(){
        switchEventUrl();
        this.uploadingCurrently.set(false);
    }

    /**
     * A response counts as accepted if it has validLogs or lacks errorCode: {} passes,
     * {"errorCode":1} fails, and text that is not JSON fails through the catch.
     */
    public boolean saveServerLogInfo(String resInfo) {
        try {
            Logs.i("MIDStatisticsLog", " resInfo = " + resInfo);
            JSONObject jsonObject = new JSONObject(resInfo);
            if (jsonObject.has("validLogs") ||(!jsonObject.has("errorCode"))) {  //服务器返回数据有validLogs或者没有errorCode
                return true;
            }
        } catch (Exception e) {
            Logs.e("MIDStatisticsLog", "Exception e = " + e);
        }
        return false;
    }

    /**
     * Writes through dbHelper on every save, so the stored id stays equal to the field.
     */
    void setLastEventId(long lastEventId) {
        this.lastEventId = lastEventId;
        this.dbHelper.insertOrReplaceKeyLongValue(LAST_EVENT_ID_KEY, lastEventId);//更新下添加的id号
    }

    protected long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    private long getLongvalue(String key, long defaultvalue) {
        // A null from dbHelper means the key was never stored, as on a first launch, which gives
        // defaultvalue.
        Long retval = this.dbHelper.getLongValue(key);
        return retval == null ? defaultvalue : retval;
    }

    public String getStatisticsUrl() {
        return mStatisticsUrl;
    }

    public void resetStatisticsUrl(String url) {
        // Empty input is ignored, so the current URL is kept.
        if (!MIDSDKUtils.isEmpty(url)) {
            this.mStatisticsUrl = url;
        }
    }

    /**
     * 读取本地初始化数据
     */
    private void initStatisticsUrl() {  //初始化url
        // Prefers the URL in the local init data; otherwise parseLocalData falls back to the
        // stored preference and then to the config list.
        if (MIDBaseDataCollector.getInstance().getLocalInitData() != null && !MIDSDKUtils.isEmpty(MIDBaseDataCollector.getInstance().getLocalInitData().getStatisticsUrl())) {
            resetStatisticsUrl(MIDBaseDataCollector.getInstance().getLocalInitData().getStatisticsUrl());
        } else {
            parseLocalData();
        }
    }

    public void parseLocalData() {
        try {
            // The saved preference comes first, then the first entry of the comma-separated
            // initStatisticsUrl config; any exception leaves the URL unchanged.
            String initurl = (String) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_sp_statisUrl", "");
            if (MIDSDKUtils.isEmpty(initurl)) {
                initurl = MIDSDKUtils.getCfgValue("initStatisticsUrl").split(",")[0];
            }
            resetStatisticsUrl(initurl);
        } catch (Exception e) {
            Logs.e("MIDStatisticsLog", " parseLocalData exception:" + e.toString());
        }
    }

    public void switchEventUrl() {
        // Increment, then wrap: with three URLs, index 2 becomes 3 and wraps to 0. The index also
        // advances when the config is empty, and any exception is only printed.
        mStatisticsCurrentUrlIndex++;
        try {
            String initurl = MIDSDKUtils.getCfgValue("initStatisticsUrl");
            if (!MIDSDKUtils.isEmpty(initurl)) {
                String[] split = initurl.split(",");
                mStatisticsCurrentUrlIndex = mStatisticsCurrentUrlIndex >= split.length ? 0 : mStatisticsCurrentUrlIndex;
                Logs.e("MIDStatisticsLog", " switchEventUrl mStatisticsCurrentUrlIndex:" + mStatisticsCurrentUrlIndex);
                String url = split[mStatisticsCurrentUrlIndex];
                Logs.e("MIDStatisticsLog", " switchEventUrl url:" + url);
                resetStatisticsUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
