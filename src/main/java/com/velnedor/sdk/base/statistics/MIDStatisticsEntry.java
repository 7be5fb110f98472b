/*
 * Builds JSON statistics events for SDK start-up, account actions and game-supplied data, and
 * passes each one to MIDEvent's logEvent with an event ID and key. One lazily created instance
 * holds the activity stored by initStatisticsLog and the heartbeat object. Most send methods pass
 * that activity to MIDEvent, so it is null for them until initStatisticsLog has run. Every payload
 * carries time, timestamp and loguuid. Account events add user fields read from
 * MIDBaseDataCollector, and register and login also report to MIDBaseSDK's analytics.
 * startHeartBeatLog and destroyStatistics start and stop the periodic heartbeat.
 */
package com.velnedor.sdk.base.statistics;

import android.app.Activity;
import android.content.Context;

import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述    MIDStatisticsEntry 统计入口
 */
public class MIDStatisticsEntry {
    /**
     * The single shared instance, created on the first getInstance call and kept for the life of
     * the process.
     */
    private static MIDStatisticsEntry mMIDStatisticsEntry = null;
    /**
     * 统计心跳发送
     */
    private MIDStatisticsHeartBeat mMIDStatisticsHeartBeat = null;
    /**
     * Set only by initStatisticsLog and passed to MIDEvent.getInstance by the send methods. The
     * analytics calls, the heartbeat and the address reset use MIDBaseDataCollector's activity
     * instead.
     */
    public Activity mActivity;
    private MIDStatisticsEntry() {

    }

    public static MIDStatisticsEntry getInstance() {
        // The check is repeated inside the class lock so that two threads that both see null here
        // still create only one instance between them.
        if (mMIDStatisticsEntry == null) {
            synchronized (MIDStatisticsEntry.class) {
                if (mMIDStatisticsEntry == null) {
                    mMIDStatisticsEntry = new MIDStatisticsEntry();
                }
            }
        }
        return mMIDStatisticsEntry;
    }

    /**
     * 统计初始化入口，发送启动和SDK初始化开始日志
     */
    public void initStatisticsLog(Activity pActivity) {
        // Stored before the two logEvent calls below because both of them read mActivity.
        mActivity = pActivity;
        Logs.i("MIDStatisticsLog", " initStatisticsLog start ... ");

        JSONObject obj = new JSONObject();
        // If a put throws, the stack trace is printed and the event is still logged with the
        // fields added so far, because logEvent sits outside the try. The same pattern holds in
        // every builder in this class.
        try {
            obj.put("time", MIDSDKUtils.getTimeDate());
            obj.put("timestamp", MIDSDKUtils.getTimeInMillis());
            obj.put("loguuid", MIDSDKUtils.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the same "0"/"lauch" event that sendSDK_LAUCH builds, so calling both logs
        // launch twice.
        MIDEvent.getInstance(mActivity).logEvent("0", "lauch", obj.toString());
        
        JSONObject objSdk = new JSONObject();
        try {
            objSdk.put("time", MIDSDKUtils.getTimeDate());
            objSdk.put("timestamp", MIDSDKUtils.getTimeInMillis());
            // Unlike the launch event above, this payload takes its loguuid from MIDStatisticsData
            // rather than MIDSDKUtils.
            objSdk.put("loguuid", MIDStatisticsData.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Event ID "3001" marks the start of SDK initialisation. It follows the launch event, so
        // the two are logged in that order.
        MIDEvent.getInstance(mActivity).logEvent("3001", "sdk-init-start",objSdk.toString());
    }

    /**
     * 返回统计Activity
     */
    public Activity getActivity() {
		return mActivity;
    }

    /**
     * 账号注册
     * 统计SDK普通类型账号注册接口
     */
    public synchronized void sendAccountRegister() {
        JSONObject obj = new JSONObject();
        try {
            // Register and login both send state "2"; only the event ID ("2" here, "3" for login)
            // tells them apart.
            obj.put("state", "2");
            obj.put("time", MIDSDKUtils.getTimeDate());
            obj.put("timestamp", MIDSDKUtils.getTimeInMillis());
            obj.put("loguuid", MIDSDKUtils.getUUID());
            obj.put("uid", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
            obj.put("useridV1", MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
            obj.put("accountName", MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
            obj.put("loginType", MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MIDEvent.getInstance(mActivity).logEvent("2", "account-register", obj.toString());
        // A registration therefore also produces a "login" analytics report, whereas
        // sendAccountLogin sends only "login".
        sendAnalyticsRegister();
    }

    /**
     * 账号注册
     * 向分析统计接口上报注册和登录事件
     */
    public synchronized void sendAnalyticsRegister() {
        // The same map object, holding just userId, is sent with both analytics event names.
        HashMap<String, Object> MIDAnalyticsMap=new HashMap<>();
        MIDAnalyticsMap.put("userId",MIDBaseDataCollector.getInstance().getUserInfo().getUserID());

        MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).
                MIDBaseSDKSendAnalyticsInfoLog("registration",MIDAnalyticsMap);
        MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).
                MIDBaseSDKSendAnalyticsInfoLog("login",MIDAnalyticsMap);

    }

    /**
     * 账户登陆
     * 统计SDK普通类型账户登陆接口
     */
    public synchronized void sendAccountLogin() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("state", "2");
            obj.put("time", MIDSDKUtils.getTimeDate());
            obj.put("timestamp", MIDSDKUtils.getTimeInMillis());
            obj.put("loguuid", MIDSDKUtils.getUUID());
            obj.put("uid", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
            obj.put("useridV1", MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
            obj.put("accountName", MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
            obj.put("loginType", MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After the event is logged, the same user ID is sent to the analytics "login" report
        // below.
        MIDEvent.getInstance(mActivity).logEvent("3", "account-login", obj.toString());

        HashMap<String, Object> map=new HashMap<>();

        map.put("userId",MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
        MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).
                MIDBaseSDKSendAnalyticsInfoLog("login",map);
    }

    /**
     * 账户登出
     * 统计SDK普通类型账户登出接口
     */
    public synchronized void sendAccountLogout() {
        // The logout payload has no state or loginType fields, only the time and user identity
        // fields.
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", MIDSDKUtils.getTimeDate());
            obj.put("timestamp", MIDSDKUtils.getTimeInMillis());
            obj.put("loguuid", MIDSDKUtils.getUUID());
            obj.put("uid", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
            obj.put("useridV1", MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
            obj.put("accountName", MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MIDEvent.getInstance(mActivity).logEvent("4", "account-logout", obj.toString());
    }

    /**
     * 账号登陆失败
     * 统计SDK普通账号登陆失败信息收集入口
     *
     * @param code 返回码
     */
    @Deprecated
    public synchronized void sendAccountLogonFail(String code,String message,String detail) {
        // Event ID "15". An empty user ID or login type is written as "" so that both keys are
        // always present. org.json's put with a null value removes the key, so a null code,
        // message or detail leaves that key out.
        JSONObject obj = new JSONObject();

        try {
            obj.put("time", MIDSDKUtils.getTimeDate());
            obj.put("timestamp", MIDSDKUtils.getTimeInMillis());
            obj.put("loguuid", MIDSDKUtils.getUUID());
            String userId = MIDBaseDataCollector.getInstance().getUserInfo().getUserID();
            if (MIDSDKUtils.isEmpty(userId))
                obj.put("uid", "");
            else {
                obj.put("uid", userId);
            }

            String userLoginType = MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType();

            if (MIDSDKUtils.isEmpty(userLoginType))
                obj.put("loginType", "");
            else {
                obj.put("loginType", userLoginType);
            }
            obj.put("code", code);
            obj.put("message", message);
            obj.put("detail", detail);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MIDEvent.getInstance(mActivity).logEvent("15", "account-logon-fail", obj.toString());
    }

    /**
     * 事件日志发送
     * 统计SDK事件日志统计接口
     *
     * @param logID    日志ID
     * @param logKey   日志Key
     * @param logValue 日志信息
     */
    public synchronized void sendSdkEventLog(String logID, String logKey,
                                             HashMap<String, Object> logValue) {
        // Caller keys are copied first and time, timestamp and loguuid are written afterwards. For
        // example, a logValue of {"time":"x"} is sent with the current date in "time" and not "x".
        Logs.i("MIDStatisticsLog", "sendSdkEventLog logID = " + logID
                + " logKey = " + logKey);
        try {
            JSONObject obj = new JSONObject();
            if (logValue != null && !logValue.isEmpty()) {
                for (String key : logValue.keySet()) {
                    Object value = logValue.get(key);

                    // A value org.json rejects, such as a NaN Double, is skipped and the loop
                    // continues with the other keys.
                    try {
                        obj.put(key, value);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }
            obj.put("time", MIDSDKUtils.getTimeDate());
            obj.put("timestamp", MIDSDKUtils.getTimeInMillis());
            obj.put("loguuid", MIDSDKUtils.getUUID());
            MIDEvent.getInstance(mActivity).logEvent(logID, logKey, obj.toString());
        } catch (Exception e) {
            // Any other failure is logged here and the event is not sent.
            Logs.f("MIDStatisticsLog",
                    "sendSdkEventLog e = " + e.getMessage());
        }

    }

    /**
     * 游戏信息上报
     * 统计SDK游戏信息上报统计接口
     *
     * @param logID 日志ID
     * @param logKey   日志Key
     * @param logValue 日志信息
     */
    public synchronized void sendGameInfoLog(String logID, String logKey, HashMap<String, Object> logValue) {
        Logs.i("MIDStatisticsLog", " sendGameInfoLog logID:" + logID + " logKey : " + logKey);
        //注：日志Value值为游戏发来的自定义信息
        try {

            if (logValue == null) {
                // A null map becomes empty, so the copy loop runs zero times and only the standard
                // fields are sent.
                logValue = new HashMap<String, Object>();
            }
            Logs.i("MIDStatisticsLog", " !LogValue.isEmpty()" + " sendGameInfoLog logID:" + logID + " logKey : " + logKey);

            JSONObject obj = new JSONObject();

            for (String key : logValue.keySet()) {
                Object value = logValue.get(key);
                try {
                    obj.put(key, value);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            // As in sendSdkEventLog, these fields and the account and role fields below are
            // written after the caller's keys and overwrite any caller values with the same names.
            obj.put("time", MIDSDKUtils.getTimeDate());
            obj.put("timestamp", MIDSDKUtils.getTimeInMillis());
            obj.put("loguuid", MIDSDKUtils.getUUID());

            // 账号相关信息
            if (MIDBaseDataCollector.getInstance().getUserInfo() == null) {
                // When there is no user info, all four account keys are written as ""; the other
                // branch writes three of them and leaves out useridV2.
                obj.put("uid", "");
                obj.put("useridV1", "");
                obj.put("useridV2", "");
                obj.put("accountName", "");
            } else {
                obj.put("uid", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
                obj.put("useridV1", MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
                obj.put("accountName", MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
            }

            // 角色相关信息
            if(MIDBaseDataCollector.getInstance().getRoleInfo() == null)
            {
                // With or without role info, roleId, roleName and logicDeployNodeCode are always
                // present. A missing or empty value becomes "".
                obj.put("roleId", "");
                obj.put("roleName", "");
                obj.put("logicDeployNodeCode", "");
            }else {
                String roleID =  MIDBaseDataCollector.getInstance().getRoleInfo().getRoleId();
                if (!MIDSDKUtils.isEmpty(roleID))
                    obj.put("roleId",  roleID);
                else
                {
                    obj.put("roleId", "");
                }
                String roleName =  MIDBaseDataCollector.getInstance().getRoleInfo().getRoleName();
                if (!MIDSDKUtils.isEmpty(roleName))
                    obj.put("roleName",  roleName);
                else {
                    obj.put("roleName", "");
                }
                // logicDeployNodeCode is filled from the role's game server ID.
                String logicDeployNodeCode =  MIDBaseDataCollector.getInstance().getRoleInfo().getGameServerId();
                if (!MIDSDKUtils.isEmpty(logicDeployNodeCode))
                    obj.put("logicDeployNodeCode", logicDeployNodeCode);
                else {
                    obj.put("logicDeployNodeCode", "");
                }
            }
            // log
            MIDEvent.getInstance(mActivity).logEvent(logID, logKey, obj.toString());
        } catch (Exception e) {
            // Failures, including a null from the user or role getters, are logged and the event
            // is dropped.
            Logs.f("MIDStatisticsLog", "sendGameInfoLog e = " + e.getMessage());
        }

    }

    /**
     * 游戏信息日志发送
     * 直接转交给 sendGameInfoLog
     *
     * @param logID    日志ID
     * @param logKey   日志Key
     * @param logValue 日志信息
     */
    public void saveGameInfoLog(String logID, String logKey, HashMap<String, Object> logValue) {
        // This method takes no lock itself; the lock is taken inside sendGameInfoLog.
        sendGameInfoLog(logID,logKey,logValue);
    }

    /**
     * 缓存游戏消息推送信息（空实现）
     *
     * @param enter    switch
     * @param data     push data
     */
    public synchronized void savePushLog(String enter, String data, HashMap<String, Object> extra_data,
                                         Context activity) {

    }

    /**
     * 统计SDK销毁
     */
    public void destroyStatistics() {
        // stop统计
        if (getStatisticsHeartBeat() != null)
            getStatisticsHeartBeat().DestroyStatisticsHeartBeat();
    }

    /**
     * MIDSDK提供的统计开放接口，重设统计地址
     *
     * @param pStatisticsUrl 统计地址
     */
    public void MIDStatisticsData(String pStatisticsUrl){
        // Forwards the new address to MIDEvent, using MIDBaseDataCollector's activity rather than
        // mActivity.
        MIDEvent.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).resetStatisticsUrl(pStatisticsUrl);
    }

    /**
     * The heartbeat object is created on the first call and reused afterwards. A later call
     * restarts its schedule, so the next beat comes one second after that call.
     */
    public void startHeartBeatLog(){
        //日志心跳
        if (getStatisticsHeartBeat() == null) {
            setStatisticsHeartBeat(new MIDStatisticsHeartBeat());
        }
        getStatisticsHeartBeat().CreateStatisticsHeartBeat();
    }
    /**
     * 设置统计心跳
     */
    public void setStatisticsHeartBeat(MIDStatisticsHeartBeat mMIDStatisticsHeartBeat){
        // Replacing the heartbeat does not stop the old one; destroyStatistics and
        // startHeartBeatLog act only on the object held here.
        this.mMIDStatisticsHeartBeat = mMIDStatisticsHeartBeat;
    }

    public MIDStatisticsHeartBeat getStatisticsHeartBeat(){
        return mMIDStatisticsHeartBeat;
    }

    /**
     * 启动
     * @param mContext
     */
    public void sendSDK_LAUCH(Context mContext){
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", MIDSDKUtils.getTimeDate());
            obj.put("timestamp", MIDSDKUtils.getTimeInMillis());
            obj.put("loguuid", MIDSDKUtils.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The mContext parameter is not read; the event is logged with mActivity, the same as
        // initStatisticsLog's first step.
        MIDEvent.getInstance(mActivity).logEvent("0", "lauch", obj.toString());
    }

    /**
     * 清空独有的一些参数（空实现）
     */
    public void cleanSpecialAttributes(){

    }

    /**
     * 设置一些属性值（空实现）
     *
     * @param mDatas
     */
    public void setSpecialAttributes(HashMap<String,String> mDatas){

    }

}
