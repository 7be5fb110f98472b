/*
 * Sends the SDK user-center init request to the configured host and handles the reply. The public
 * startInit resolves the base URL, the private overload marks a request in flight and posts a JSON
 * body through the inherited startTask, and the reply arrives in Response. A parsable reply marks
 * the shared MIDBaseDataCollector as initialized, refreshes dependent components and reports
 * InitSuccess. A reply that fails to parse reports InitFail. An empty reply moves on to the next
 * host in the init URL array until the retry limit is reached. isInitNeting blocks overlapping
 * requests, and mFlag is handed back to the callback so the caller can tell which request
 * finished.
 */
package com.velnedor.sdk.base.init;

import android.content.Context;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.callback.InitNetCallback;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.floatview.MIDBaseFloatView;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class MIDInitNet extends MIDHttpBase {

    /**
     * Passed back in every InitSuccess/InitFail call; overwritten by each private startInit and by
     * setflag.
     */
    private int mFlag = INIT_NET_INIT;          // 请求标志
    private InitNetCallback mCallback;          // 回调
    /**
     * Starts at 2, but is replaced by the length of the init URL array whenever Response sees an
     * empty reply and that array is non-null.
     */
    public int INIT_NET_RETRY = 2;              // 失败时最大重试次数
    /**
     * Set just before a request goes out and cleared in each Response outcome; while it is true,
     * new requests return without doing anything.
     */
    private boolean isInitNeting = false;       // 是否网络init waiting
    public static int INIT_NET_INIT = 0;
    public static int INIT_NET_LOGIN = 1;
    private static final String LOGINFLAG_Service_INIT = "/api/v2/sdk/user/init";
    /**
     * Counts empty replies since the last public startInit and doubles as the index into the init
     * URL array.
     */
    private int retryNum = 0;

    /**
     * 初始化
     *
     * @param mContext
     */
    public MIDInitNet(Context mContext, InitNetCallback callback) {
        super(mContext);
        mCallback = callback;
    }

    /**
     * 开始执行Init初始化联网
     *
     * @param flag 请求标志
     */
    public void startInit(int flag) {
        // Only the public entry resets the counter; the retry path in Response calls the private
        // overload, so the count keeps growing across hosts.
        retryNum = 0;
        // Without a base URL no request is made: both the start and fail points are sent and
        // InitFail is reported straight away.
        if (MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrl() == null) {
            Logs.i("MIDBaseSDKLog", " 联网失败 INITURL == NULL");
            MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_start", "用户中心初始化开始", "初始化", "初始化", "url: null 联网失败 INITURL == NULL");
            MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_fail", "用户中心初始化失败", "初始化", "初始化", "联网失败 INITURL == NULL");
            mCallback.InitFail(flag);
        } else {
            String initUrl = MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrl() + LOGINFLAG_Service_INIT;
            startInit(flag, initUrl);
        }
    }

    /**
     * 开始init请求
     *
     * @param flag 标志
     */
    private void startInit(int flag, String url) {
        // A call made while a request is in flight is dropped silently, with no callback.
        if (isInitNeting) return;
        // Cleared up front so other code sees the SDK as not initialized until this request's
        // Response succeeds.
        MIDBaseDataCollector.getInstance().isBaseNetInitSuccess = false;
        isInitNeting = true;
        mFlag = flag;
        Logs.i("MIDBaseSDKLog", " MIDInitNet startInit url:" + url);
        try {
            MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_start", "用户中心初始化开始", "初始化", "初始化", "初始化联网开始,url: " + MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrl());

            JSONObject info = new JSONObject();
            // The four local IDs are joined end to end with no separator to form pCode.
            info.put("pCode", MIDBaseDataCollector.getInstance().getLocalInitData().getServiceId() + MIDBaseDataCollector.getInstance().getLocalInitData().getChannelId() + MIDBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId() + MIDBaseDataCollector.getInstance().getLocalInitData().getLocaleId());
            info.put("netSourceInfo", MIDBaseDataCollector.getInstance().getNetSourceInfo());
            info.put("signKey", MIDBaseDataCollector.getInstance().getApkSignMD5());
            info.put("apkMd5", "");
            // The reply to this post is delivered to Response below.
            startTask(url, info.toString());
        } catch (JSONException e) {
            Logs.i("MIDBaseSDKLog", " 联网失败 数据出现异常");
            MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_fail", "用户中心初始化失败", "初始化", "初始化", " 联网失败 数据出现异常, 发送数据异常，e:" + e.toString());
            e.printStackTrace();
            // A failure while building the body is reported with the flag just stored, and no
            // request is sent.
            mCallback.InitFail(mFlag);
        }
    }

    /**
     * 设置标志
     */
    public void setflag(int flag) {
        mFlag = flag;
    }

    /**
     * 当前是否在进行初始化联网
     *
     * @return 是否在进行初始化联网
     */
    public boolean isInitNeting() {
        return isInitNeting;
    }

    /**
     * 处理init接口返回的数据，返回为空时换下一个地址重试
     */
    @Override
    protected boolean Response(String response) {
        Logs.i("MIDBaseSDKLog", " Response response = " + response);
        // Any non-empty reply ends the attempt, whether or not it parses; only an empty or null
        // reply leads to a retry.
        if (response != null && response.length() > 0) {
            if (MIDBaseDataCollector.getInstance().getNetInitData().praseToBaseInfo(response)) {
                // Kept for getUpdateCDNPath, which falls back to it when a later reply has no CDN list.
                if (!MIDSDKUtils.isEmpty(MIDBaseDataCollector.getInstance().getNetInitData().getCdnPathList())) {
                    MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), MIDBaseConstant.SP_KEY_CDNPATHLIST, MIDBaseDataCollector.getInstance().getNetInitData().getCdnPathList());
                }
                // Called for its side effect only; the returned value is not used here.
                MIDBaseDataCollector.getInstance().getOaid();
                MIDBaseFloatView.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).updateViewAgreement();
                MIDBaseFloatView.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).updateViewCustomerView();
                // Set before InitSuccess so the callback already sees the SDK as initialized.
                MIDBaseDataCollector.getInstance().isBaseNetInitSuccess = true;
                MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_success", "用户中心初始化成功", "初始化", "初始化", " 联网成功数据为:" + response);
                MIDEvent.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).updateServerLater(100L);
                MIDBaseDataCollector.getInstance().getSDKAccountHeartBeat().startHeartbeat();
                mCallback.InitSuccess(mFlag);
            } else {
                Logs.i("MIDBaseSDKLog", " Response praseToBaseInfo fail = ");
                MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_fail", "用户中心初始化失败", "初始化", "初始化", " 联网失败 返回的数据解析失败数据为:" + response + " url:" + Url);
                mCallback.InitFail(mFlag);
            }

            // Cleared only after the callback returns, so a startInit called from inside
            // InitSuccess or InitFail is dropped by the in-flight guard.
            isInitNeting = false;
            // Returns true once the attempt is finished, and false while another host is being
            // tried.
            return true;
        } else {
            // Example with three URLs: the first empty reply gives retryNum 1 and the request
            // resends to array[1]; the second gives 2 and resends to array[2]; the third gives 3,
            // which equals the limit, so InitFail fires.
            retryNum = retryNum + 1;
            if (MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrlArry() != null)
                INIT_NET_RETRY = MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrlArry().length;
            if (retryNum == INIT_NET_RETRY) {
                MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_fail", "用户中心初始化失败", "初始化", "初始化", " 联网失败 返回的数据为null " + " url:" + Url);
                isInitNeting = false;
                mCallback.InitFail(mFlag);
                return true;
            } else {
                // Must be cleared before the resend, or the private startInit guard would drop it.
                isInitNeting = false;
                if (MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrlArry() != null && MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrlArry().length > 1) {
                    // Stores the chosen host as the base URL, so a later public startInit starts
                    // from the host that was tried last.
                    MIDBaseDataCollector.getInstance().getLocalInitData().setInitUrl(MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrlArry()[retryNum]);
                    startInit(mFlag, MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrlArry()[retryNum] + LOGINFLAG_Service_INIT);
                }
                return false;
            }
        }
    }
}
