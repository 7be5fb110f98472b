/*
 * Turns SDK and game events into JSON log rows, stores them in the statistics database and uploads
 * batches to the statistics URL. Each event method adds time, timestamp and loguuid and hands off
 * to sendStrategyLog. That method runs on a single-thread executor and applies the fixed ID list
 * or the server policy from MIDStatisticsData. sendStatisticsRequest marks the batch's rows as
 * sending and posts Action_run to the main looper, which builds packets and posts them over
 * MIDStatisticsHttp. The HTTP callbacks go back to the executor to delete rows on success or reset
 * them to DATA_ADD on failure; the first non-empty non-heartbeat reply also starts the heartbeat
 * timer.
 */
package com.velnedor.sdk.base.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every instance owns its own executor, handler and batch state, but the statistics URL, UUID, log
 * type and special attributes are static on MIDStatisticsData and so are shared by all instances.
 */
@Deprecated
public class MIDStatisticsMode {
    /**
     * Log IDs that sendStrategyLog checks before any server policy; together with the literals 2,
     * 3, 6, 7 and 5001 they form its fixed list.
     */
    private static int SdkDebugLogId = 114;
    private static int AnalyticsLogId = 115;
    private static int InitLogId = 0;
    private static int HeartBeatLogId = 1;
    private static int DeviceExceptionLogId = 11;
    /**
     * Last key, value and numeric ID taken by sendStrategyLog; sendStatisticsRequest passes them
     * to getStatisticsLogsInfo, and Action_run reads mLogID later on the main thread.
     */
    private String mLogKey;
    private String mLogVal;
    private int mLogID;
    private String mReq;
    /**
     * Bound to the main looper, so Action_run and the HTTP sends it starts run on the main thread
     * and not on databaseExecutor.
     */
    private Handler msendStatisticsHandler;
    private Context mContext;
    /**
     * Row flags of the batch most recently picked by sendStatisticsRequest; null when
     * getStatisticsLogsInfo returned none.
     */
    private String[] mStatisticsDataFlag = null;
    /**
     * Status stored with every new row; the failure paths also reset rows to this value.
     */
    public static final String DATA_ADD = "0";
    /**
     * Status set on a batch's rows between sendStatisticsRequest and the reply that deletes them
     * or resets them to DATA_ADD.
     */
    public static final String DATA_SENDING = "1";
    private static int LogonFailLogId = 15;
    private static int SDK_INIT_START = 3001;
    private static int SDK_INIT_SUCCES = 3002;
    private static int SDK_UPDATE_START = 3003;
    /**
     * One worker thread, so the work of sendStrategyLog and the database updates made by callbacks
     * run one at a time in the order they were submitted.
     */
    private final ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();
    private MIDStatisticsData mStatisticsData;

    /**
     * The statistics URL is static, so only the first instance that finds it empty copies it from
     * the local init data; later instances keep the value already set.
     */
    public MIDStatisticsMode() {
        mStatisticsData = new MIDStatisticsData();
        msendStatisticsHandler = new Handler(Looper.getMainLooper());

        if (MIDSDKUtils.isEmpty(MIDStatisticsData.getStatisticsUrl()))
            MIDStatisticsData.setStatisticsUrl(MIDBaseDataCollector.getInstance().getLocalInitData().getStatisticsUrl());
    }

    /**
     * Stores two rows directly, the launch row with ID 0 and then the init-start row with ID 3001.
     * It keeps the context used by Action_run, and it never calls sendStrategyLog, so nothing is
     * uploaded here.
     */
    public void initStatisticsLog(Context activity) {
        Logs.i("MIDStatisticsLog", " initStatisticsLog MID_STATISTICS_ID_SDK_LAUCH  MID_STATISTICS_ID_SDK_INIT_START start");

        mContext = activity;
        // 首先将日志放入数据中
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());
            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MIDStatisticsDBOption.addStatisticsInfo("0", "lauch", jsonObject.toString(), DATA_ADD, activity);

        // Reuses the same JSONObject; put replaces the three keys, so the second row has its own
        // time, timestamp and loguuid. The first row was already stored as a string and does not
        // change.
        try {
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());
            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MIDStatisticsDBOption.addStatisticsInfo("3001", "sdk-init-start", jsonObject.toString(), DATA_ADD, activity);

        Logs.i("MIDStatisticsLog", " initStatisticsLog MID_STATISTICS_ID_SDK_LAUCH  MID_STATISTICS_ID_SDK_INIT_START end");
    }

    /**
     * Stores only the launch row with ID 0, the same row initStatisticsLog writes first, and does
     * not set mContext or send anything.
     */
    public void sendSDK_LAUCH(Context activity) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());
            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MIDStatisticsDBOption.addStatisticsInfo("0", "lauch", jsonObject.toString(), DATA_ADD, activity);

    }

    /**
     * ID 1 is in the fixed list but not among the IDs stored there, so no row is written;
     * sendStatisticsRequest runs with mLogID 1 and Action_run takes the heartbeat path.
     */
    public void sendHeartBeatLog() {
        Logs.d("MIDStatisticsLog", "sendHeartBeatLog start");

        if (mStatisticsData == null) {
            mStatisticsData = new MIDStatisticsData();
        }
        sendStrategyLog("1", "heartbeat", "");
    }

    /**
     * State "2" and the account fields are read from the current user info; a JSONException drops
     * only the keys after the failing put, and the partial object is still sent.
     */
    public void sendAccountRegister() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", "2");
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());

            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
            jsonObject.put("uid", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
            jsonObject.put("useridV1", MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
            jsonObject.put("accountName", MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
            jsonObject.put("loginType", MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mStatisticsData == null) {
            mStatisticsData = new MIDStatisticsData();
        }
        // ID 2 is in the fixed list, so the row is stored and a send starts whatever log type or
        // server policy is set.
        sendStrategyLog("2", "account-register", jsonObject.toString());
    }

    public void sendAccountLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", "2");
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());

            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
            jsonObject.put("uid", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
            jsonObject.put("useridV1", MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
            jsonObject.put("accountName", MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
            jsonObject.put("loginType", MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mStatisticsData == null) {
            mStatisticsData = new MIDStatisticsData();
        }
        // ID 3 is also in the fixed list, so a login row is stored and sent at once like a
        // register row.
        sendStrategyLog("3", "account-login", jsonObject.toString());
    }

    /**
     * Unlike register and login there is no state or loginType key here.
     */
    public void sendAccountLogout() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());

            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
            jsonObject.put("uid", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
            jsonObject.put("useridV1", MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
            jsonObject.put("accountName", MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mStatisticsData == null) {
            mStatisticsData = new MIDStatisticsData();
        }
        // ID 4 is not in the fixed list, so the server policy decides: it can drop the row, store
        // it, or store and send it.
        sendStrategyLog("4", "account-logout", jsonObject.toString());
    }

    /**
     * Both uid and loginType are written as "" when empty, so the keys are always present for the
     * server.
     */
    @Deprecated
    public void sendAccountLogonFail(String code, String message, String detail) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());
            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
            String userId = MIDBaseDataCollector.getInstance().getUserInfo().getUserID();

            if (MIDSDKUtils.isEmpty(userId)) {
                jsonObject.put("uid", "");
            } else {
                jsonObject.put("uid", userId);
            }

            String loginType = MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType();

            if (MIDSDKUtils.isEmpty(loginType)) {
                jsonObject.put("loginType", "");
            } else {
                jsonObject.put("loginType", loginType);
            }

            jsonObject.put("code", code);
            jsonObject.put("message", message);
            jsonObject.put("detail", detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The row is stored here directly because ID 15 is in the fixed list but is not among the
        // IDs sendStrategyLog stores; that call only starts a send, so the row is not written
        // twice.
        if (mStatisticsData == null) {
            mStatisticsData = new MIDStatisticsData();
        }
        //新增
        MIDStatisticsDBOption.addStatisticsInfo(String.valueOf(LogonFailLogId), "account-logon-fail", jsonObject.toString(), DATA_ADD, MIDBaseDataCollector.getInstance().getmActivity());
        //直接发出去
        sendStrategyLog(String.valueOf(LogonFailLogId), "account-logon-fail", jsonObject.toString());

    }

    /**
     * Stores only and never sends. An empty map writes nothing. A null map throws inside the try,
     * and the empty catch drops it, so nothing is stored and nothing is logged.
     */
    public void saveGameInfoLog(String logID, String logKey, HashMap<String, Object> specialAttributes) {

        try {
            // Caller keys go in first; a caller key named time, timestamp or loguuid is replaced
            // by the puts below.
            if (!specialAttributes.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                // 遍历specialAttributes中的所有key/value并放入jsonObject中
                for (String key : specialAttributes.keySet()) {
                    Object logValue = specialAttributes.get(key);
                    try {
                        jsonObject.put(key, logValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonObject.put("time", MIDSDKUtils.getTimeDate());
                jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());

                jsonObject.put("loguuid", MIDStatisticsData.getUUID());

                MIDStatisticsDBOption.addStatisticsInfo(logID, logKey, jsonObject.toString(), DATA_ADD, MIDBaseDataCollector.getInstance().getmActivity());
            }
        } catch (Exception e) {
        }
    }

    /**
     * @Method : sendSdkEventLog
     * @Parameters : logID, logKey, properties
     * @ReturnType : void
     */
    public void sendSdkEventLog(String logID, String logKey, HashMap<String, Object> properties) {
        // A null or empty map still gives a row with only time, timestamp and loguuid. Any
        // exception, including a non-numeric logID failing on the executor, never reaches the
        // caller.
        Logs.i("MIDStatisticsLog", "sendSdkEventLog logID = " + logID + " logKey = " + logKey);
        String logVal = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (properties != null && !properties.isEmpty()) {
                // 遍历properties中的所有key/value并放入jsonObject中
                for (String key : properties.keySet()) {
                    Object value = properties.get(key);
                    try {
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // These go in after the caller's properties, so they replace caller keys with the same
            // name.
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());
            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
            logVal = jsonObject.toString();

            if (mStatisticsData == null) {
                mStatisticsData = new MIDStatisticsData();
            }
            this.sendStrategyLog(logID, logKey, logVal);
        } catch (Exception e) {
            Logs.f("MIDStatisticsLog", "sendSdkEventLog e = " + e.getMessage());
        }
    }

    /**
     * Adds user and role context to the caller's attributes before sendStrategyLog; a null map is
     * treated as empty, so a row is still sent.
     */
    public void sendGameInfoLog(String logID, String logKey, HashMap<String, Object> specialAttributes) {
        Logs.i("MIDStatisticsLog", " sendGameInfoLog logID:" + logID + " logKey : " + logKey);
        try {
            String logVal = "";

            // Replacing null here lets the loop below run and keeps the time, user and role keys
            // in the row.
            if (specialAttributes == null) {
                specialAttributes = new HashMap<>();
            }

            Logs.i("MIDStatisticsLog", " !LogValue.isEmpty() sendGameInfoLog logID:" + logID + " logKey : " + logKey);
            JSONObject jsonObject = new JSONObject();
            // 遍历specialAttributes中的所有key/value并放入jsonObject中
            for (String key : specialAttributes.keySet()) {
                Object logValue = specialAttributes.get(key);
                try {
                    jsonObject.put(key, logValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Puts after the loop win, so caller keys named time, uid or roleId are overwritten by
            // the SDK values.
            jsonObject.put("time", MIDSDKUtils.getTimeDate());
            jsonObject.put("timestamp", MIDSDKUtils.getTimeInMillis());
            jsonObject.put("loguuid", MIDStatisticsData.getUUID());
            // useridV2 is written only in this no-user branch; with a user present the row has no
            // useridV2 key.
            if (MIDBaseDataCollector.getInstance().getUserInfo() == null) {
                jsonObject.put("uid", "");
                jsonObject.put("useridV1", "");
                jsonObject.put("useridV2", "");
                jsonObject.put("accountName", "");
            } else {
                jsonObject.put("uid", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
                jsonObject.put("useridV1", MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
                jsonObject.put("accountName", MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
            }

            // Each role field is normalised so that a null or empty value becomes "", and the
            // three keys are always present.
            if (MIDBaseDataCollector.getInstance().getRoleInfo() == null) {
                jsonObject.put("roleId", "");
                jsonObject.put("roleName", "");
                jsonObject.put("logicDeployNodeCode", "");
            } else {
                String roleId = MIDBaseDataCollector.getInstance().getRoleInfo().getRoleId();
                if (!MIDSDKUtils.isEmpty(roleId)) {
                    jsonObject.put("roleId", roleId);
                } else {
                    jsonObject.put("roleId", "");
                }

                String roleName = MIDBaseDataCollector.getInstance().getRoleInfo().getRoleName();
                if (!MIDSDKUtils.isEmpty(roleName)) {
                    jsonObject.put("roleName", roleName);
                } else {
                    jsonObject.put("roleName", "");
                }

                String logicCode = MIDBaseDataCollector.getInstance().getRoleInfo().getGameServerId();
                if (!MIDSDKUtils.isEmpty(logicCode)) {
                    jsonObject.put("logicDeployNodeCode", logicCode);
                } else {
                    jsonObject.put("logicDeployNodeCode", "");
                }

            }

            logVal = jsonObject.toString();

            if (mStatisticsData == null) {
                mStatisticsData = new MIDStatisticsData();
            }
            Logs.i("MIDStatisticsLog", " end sendGameInfoLog logID:" + logID + " logKey : " + logKey);
            this.sendStrategyLog(logID, logKey, logVal);
        } catch (Exception e) {
            Logs.f("MIDStatisticsLog", "sendGameInfoLog e = " + e.getMessage());
        }
    }

    public void savePushLog(String logID, String logKey, HashMap<String, Object> specialAttributes, Context context) {
    }

    /**
     * The map becomes one JSON string kept statically on MIDStatisticsData; an empty map stores
     * "", and every call replaces the value set before.
     */
    public void setSpecialAttributes(HashMap<String, String> specialAttributes) {
        // 需要放入key/value的string中的
        JSONObject jsonObject = null;
        String specialAttr = "";
        if (!specialAttributes.isEmpty()) {
            jsonObject = new JSONObject();
            // 遍历specialAttributes中的所有key/value并放入jsonObject中
            for (String key : specialAttributes.keySet()) {
                String logValue = specialAttributes.get(key);
                try {
                    jsonObject.put(key, logValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            specialAttr = jsonObject.toString();
        }
        MIDStatisticsData.setSpecialAttr(specialAttr);

    }

    /**
     * Clears the value set by setSpecialAttributes.
     */
    public void cleanSpecialAttributes() {
        MIDStatisticsData.cleanSpecialAttr();
    }

    /**
     * Does nothing when MIDStatisticsEntry holds no heartbeat; otherwise calls
     * DestroyStatisticsHeartBeat on it.
     */
    public void stopHeartBeatLog() {
        if (MIDStatisticsEntry.getInstance().getStatisticsHeartBeat() != null) {
            MIDStatisticsEntry.getInstance().getStatisticsHeartBeat().DestroyStatisticsHeartBeat();
        }
    }

    /**
     * All routing runs on databaseExecutor, so it returns at once, and any failure is only logged
     * under MIDBaseSDKLog.
     */
    private void sendStrategyLog(String logID, String logKey, String logVal) {
        databaseExecutor.execute(() -> {
            try {
                int log_type = MIDStatisticsData.getLogType();
                // A logID that is not an integer throws NumberFormatException here; the catch logs
                // it and nothing is stored or sent.
                int logsid = Integer.valueOf(logID);
                mLogKey = logKey;
                mLogVal = logVal;
                mLogID = logsid;
                Logs.i("MIDStatisticsLog", " mLogKey = " + mLogKey + " mLogVal = " + mLogVal + " mLogID = " + mLogID + " type = " + log_type);
                // Fixed list: all listed IDs skip the server policy and reach
                // sendStatisticsRequest at the bottom. Only 1, 15 and 114 skip storing, so for
                // example ID 3001 is stored then sent, while 15 only triggers a send of rows
                // already in the database.
                if (logsid == InitLogId || logsid == HeartBeatLogId || logsid == DeviceExceptionLogId || logsid == LogonFailLogId
                        || logsid == SdkDebugLogId || logsid == AnalyticsLogId || logsid == SDK_INIT_START || logsid == SDK_INIT_SUCCES
                        || logsid == SDK_UPDATE_START || logsid == 5001 || logsid == 2 || logsid == 3 || logsid == 7 || logsid == 6) {
                    // 心跳、登录失败和调试日志不在这里入库，其余直接入库后发送
                    if (logsid == InitLogId || logsid == DeviceExceptionLogId || logsid == AnalyticsLogId
                            || logsid == SDK_INIT_START || logsid == SDK_INIT_SUCCES || logsid == SDK_UPDATE_START
                            || logsid == 5001 || logsid == 2 || logsid == 3 || logsid == 7 || logsid == 6) {
                        MIDStatisticsDBOption.addStatisticsInfo(logID, mLogKey, mLogVal, DATA_ADD, MIDBaseDataCollector.getInstance().getmActivity());
                    }
                } else {
                    // For IDs outside the fixed list, log type 9 stops the heartbeat and drops the
                    // event without storing it.
                    if (log_type == 9) {
                        stopHeartBeatLog();
                        return;
                    }
                    // IDs the server policy does not allow are dropped without a row, so unlike
                    // fixed-list IDs they leave no trace.
                    if (mStatisticsData.DetermineLegalLog(logID)) {
                        Logs.i("MIDStatisticsLog", " DetermineLegalLog = true");
                        int periodicity = mStatisticsData.DetermineSpecialLogs(logID);
                        Logs.i("MIDStatisticsLog", " DetermineSpecialLogs logID:" + logID + " periodicity:" + periodicity);
                        // The periodicity from the server policy selects the handling; each case
                        // returns, so the send at the bottom is never reached from here.
                        switch (periodicity) {
                            // 0 stores the row and sends at once.
                            case 0:
                                //实时发送
                                MIDStatisticsDBOption.addStatisticsInfo(logID, mLogKey, mLogVal, DATA_ADD, MIDBaseDataCollector.getInstance().getmActivity());
                                sendStatisticsRequest(logsid);
                                return;
                            // 1 only stores the row, so it stays as DATA_ADD until another event
                            // starts a send.
                            case 1:
                                MIDStatisticsDBOption.addStatisticsInfo(logID, mLogKey, mLogVal, DATA_ADD, MIDBaseDataCollector.getInstance().getmActivity());
                                return;
                            // 2 stores the row and sends only when the log type is 0; for example
                            // with log type 1 the row only waits.
                            case 2:
                                MIDStatisticsDBOption.addStatisticsInfo(logID, mLogKey, mLogVal, DATA_ADD, MIDBaseDataCollector.getInstance().getmActivity());
                                if (log_type == 0)
                                    sendStatisticsRequest(logsid);
                                return;
                            // Any other periodicity drops the event with no row and no send.
                            default:
                                return;
                        }
                    } else {
                        Logs.i("MIDStatisticsLog", " logid " + logID + " 不允许发送 ");
                        return;
                    }
                }
                // Reached only by the fixed list; for ID 1, 15 or 114 this send goes ahead without
                // any new row from this call.
                sendStatisticsRequest(logsid);
            } catch (Exception e) {
                Logs.i("MIDBaseSDKLog", " sendStrategyLog e:" + e.getMessage());
            }
        });
    }


    /**
     * Runs on databaseExecutor. It picks the batch and marks it, then posts the HTTP work to the
     * main looper.
     */
    private void sendStatisticsRequest(int logsid) {
        //没有数据直接return
        if (MIDBaseDataCollector.getInstance().getMapPhoneInfo() == null) {
            return;
        }
        // An empty URL also returns before the rows are marked as sending.
        if (MIDSDKUtils.isEmpty(MIDStatisticsData.getStatisticsUrl())) {
            Logs.fi("MIDStatisticsLog", " sendStatisticsRequest url = null ");
            return;
        }
        Logs.fi("MIDStatisticsLog", " sendStatisticsRequest logsid = " + logsid);
        // The batch of row flags for the next send. Each request keeps the flags it was sent with
        // and hands them to its callbacks, so a newer call does not change an earlier request's.
        mStatisticsDataFlag = mStatisticsData.getStatisticsLogsInfo(mLogID, mLogKey, mLogVal, DATA_ADD, null);

        // With no batch the rows are not marked, but Action_run is still posted and builds packets
        // by the sending count on MIDStatisticsData.
        if (mStatisticsDataFlag != null) {
            //将数据标为数据正在发送
            MIDStatisticsDBOption.updataStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), mStatisticsDataFlag, DATA_SENDING);
        }
        // Action_run reads mLogID when the main looper runs it, so it sees the value from the
        // latest sendStrategyLog, which may be newer than the one that posted it.
        msendStatisticsHandler.post(Action_run);
    }

    /**
     * Builds packet 0, 1, 2 and on for as long as getSendingLogNumber() is positive. This method
     * never changes that count, so the loop ends only by what the calls inside do to it.
     */
    private void SendHttpData(Context context, int Logsid) {
        Logs.i("MIDStatisticsLog", "statistics SendHttpData logid =" + Logsid + ",lognum=" + mStatisticsData.getSendingLogNumber() + " mStatisticsDataFlag = " + mStatisticsDataFlag);
        int i = 0;
        // Every packet is sent on its own MIDStatisticsHttp with mOnCompleteListener, and each is
        // given the mStatisticsDataFlag held at that moment.
        while (mStatisticsData.getSendingLogNumber() > 0) {
            mReq = mStatisticsData.createStatisticsRequestPacket(i, context);

            sendHttpRequest(mReq);
            i++;
        }
    }

    /**
     * Same loop as SendHttpData, but each packet goes through sendHeartRequest, so replies go to
     * the heartbeat listener.
     */
    private void sendHeartBeatHttpData(Context context, int Logsid) {
        Logs.i("MIDStatisticsLog", "statistics sendHeartBeatHttpData logid =" + Logsid + ",lognum=" + mStatisticsData.getSendingLogNumber() + " mStatisticsDataFlag = " + mStatisticsDataFlag);
        int i = 0;
        while (mStatisticsData.getSendingLogNumber() > 0) {
            sendHeartRequest(mStatisticsData.createStatisticsRequestPacket(i, context));

            i++;
        }
    }

    /**
     * Picks the upload path by mLogID: 1 takes the heartbeat path, and every other ID the normal
     * one.
     */
    private final Runnable Action_run = new Runnable() {
        @Override
        public void run() {
            if (mLogID == HeartBeatLogId) {
                sendHeartBeatHttpData(mContext, mLogID);
            } else
                SendHttpData(mContext, mLogID);
        }
    };

    /**
     * The only difference from sendHttpRequest is the listener; a heartbeat reply never starts the
     * heartbeat timer.
     */
    private void sendHeartRequest(String Req) {
        Logs.i("MIDStatisticsLog", " sendHeartRequest start ");
        MIDStatisticsHttp mStatisticsHttp = new MIDStatisticsHttp(MIDBaseDataCollector.getInstance().getmActivity(), mOnCompleteListenerHeader);
        mStatisticsHttp.sendLogs(Req, mStatisticsDataFlag);
    }

    /**
     * A new MIDStatisticsHttp for each request. The flags array passed here returns in the
     * callback as dataFlag.
     */
    private void sendHttpRequest(String Req) {
        Logs.i("MIDStatisticsLog", " sendHttpRequest start ");
        MIDStatisticsHttp mStatisticsHttp = new MIDStatisticsHttp(MIDBaseDataCollector.getInstance().getmActivity(), mOnCompleteListener);
        mStatisticsHttp.sendLogs(Req, mStatisticsDataFlag);
    }

    /**
     * Callbacks for normal uploads; both sides move their database work onto databaseExecutor so
     * it runs in order with sendStrategyLog.
     */
    private MIDStatisticsHttp.OnCompleteListener mOnCompleteListener = new MIDStatisticsHttp.OnCompleteListener() {
        @Override
        public void onComplete_Success(String res, String[] dataFlag) {
            Logs.i("MIDStatisticsLog", " onComplete_Success res=" + res + "  dataFlag:" + dataFlag);
            // Parsing the reply and deleting rows happen off the callback thread, after any work
            // already queued.
            databaseExecutor.execute(
                    () -> analysisStaticLogs(res, dataFlag)
            );
        }

        @Override
        public void onComplete_Fail(int responseCode, String strDescription, String[] dataFlag) {
            Logs.i("MIDStatisticsLog", " onComplete_Fail code=" + responseCode + "  message:" + strDescription);
            //将数据改为积累
            if (dataFlag != null) {
                databaseExecutor.execute(
                        () -> MIDStatisticsDBOption.updataStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), dataFlag, DATA_ADD)
                );
            }
        }
    };

    /**
     * Callbacks for heartbeat uploads; failure is handled as for normal uploads, but success goes
     * to analysisStaticLogsHeader.
     */
    private MIDStatisticsHttp.OnCompleteListener mOnCompleteListenerHeader = new MIDStatisticsHttp.OnCompleteListener() {
        @Override
        public void onComplete_Success(String res, String[] dataFlag) {
            Logs.i("MIDStatisticsLog", " mOnCompleteListenerHeader onComplete_Success res=" + res + "  dataFlag:" + dataFlag);
            databaseExecutor.execute(
                    () -> analysisStaticLogsHeader(res, dataFlag)
            );
        }

        @Override
        public void onComplete_Fail(int responseCode, String strDescription, String[] dataFlag) {
            Logs.i("MIDStatisticsLog", " mOnCompleteListenerHeader onComplete_Fail code=" + responseCode + "  message:" + strDescription);
            //将数据改为积累
            if (dataFlag != null) {
                databaseExecutor.execute(
                        () -> MIDStatisticsDBOption.updataStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), dataFlag, DATA_ADD)
                );
            }
        }
    };

    /**
     * Runs on databaseExecutor for a normal upload reply: it starts the heartbeat if needed, then
     * deletes or resets the batch.
     */
    private void analysisStaticLogs(String res, String[] dataFlag) {
        // The first non-empty reply while MIDStatisticsEntry has no heartbeat starts one, and
        // later replies see it and skip this.
        if (!MIDSDKUtils.isEmpty(res) && MIDStatisticsEntry.getInstance().getStatisticsHeartBeat() == null) {
            //开启定时器
            MIDStatisticsEntry.getInstance().startHeartBeatLog();
        }

        if (res != null) {
            // saveServerLogInfo parses the reply into MIDStatisticsData; its result decides
            // whether the batch rows are deleted or set back to DATA_ADD.
            boolean saveFlag = mStatisticsData.saveServerLogInfo(res);
            Logs.i("MIDStatisticsLog", "analysisStaticLogs saveFlag:" + saveFlag + " dataFlag:" + dataFlag);
            //成功就将数据库中的该条数据删除掉
            if (saveFlag) {
                // On success, the rows deleted are those of the dataFlag passed in with this reply,
                // the batch this request was sent with.
                if (dataFlag != null)
                    MIDStatisticsDBOption.deleteStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), dataFlag);
            } else {
                //修改为积累
                if (dataFlag != null)
                    MIDStatisticsDBOption.updataStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), dataFlag, DATA_ADD);
                else if (mStatisticsDataFlag != null)
                    MIDStatisticsDBOption.updataStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), mStatisticsDataFlag, DATA_ADD);
            }
        } else {
            //修改为积累
            if (dataFlag != null)
                MIDStatisticsDBOption.updataStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), dataFlag, DATA_ADD);
        }
    }

    /**
     * Heartbeat version of analysisStaticLogs; it never starts the heartbeat timer, and when
     * saving fails with null flags it deletes the rows of mStatisticsDataFlag and does not reset
     * them.
     */
    private void analysisStaticLogsHeader(String res, String[] dataFlag) {
        // A null reply with flags resets them to DATA_ADD, as in analysisStaticLogs; with null
        // flags nothing changes.
        if (res != null) {
            boolean saveFlag = mStatisticsData.saveServerLogInfo(res);
            //成功就将数据库中的该条数据删除掉
            if (saveFlag) {
                if (dataFlag != null)
                    MIDStatisticsDBOption.deleteStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), dataFlag);
            } else {
                //修改为积累
                if (dataFlag != null)
                    MIDStatisticsDBOption.updataStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), dataFlag, DATA_ADD);
                else if (mStatisticsDataFlag != null)
                    MIDStatisticsDBOption.deleteStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), mStatisticsDataFlag);
            }
        } else {
            //修改为积累
            if (dataFlag != null)
                MIDStatisticsDBOption.updataStatisticsInfoMore(MIDBaseDataCollector.getInstance().getmActivity(), dataFlag, DATA_ADD);
        }
    }
}
