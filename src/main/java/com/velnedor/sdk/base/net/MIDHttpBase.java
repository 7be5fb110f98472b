/*
 * Sends one JSON POST per call through the shared OkHttp client and hands the outcome to a
 * subclass on the main looper. startTask stores the url and mode flags, merges the collector's
 * common headers with any caller headers, optionally encrypts the body and enqueues the call;
 * every outcome, including a failure to build or enqueue, ends in one MainResponse call.
 * MainResponse posts to the handler from getThreadMainLooper, decrypts a successful body when
 * isDesData is set and calls the abstract Response, passing null on any failure. The callbacks
 * read Url and isDesData from the instance when they run, so they see whatever the latest
 * startTask stored.
 */
package com.velnedor.sdk.base.net;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.analytics.MIDAnalyticsChannelsManage;
import com.velnedor.sdk.base.init.MIDReloadSessionId;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

public abstract class MIDHttpBase {

    protected Context mContext;
    /**
     * Target of the latest startTask; the failure reports read this field when they run, next to
     * the url parameter captured at enqueue time.
     */
    protected String Url;

    protected boolean Net_stop = false;
    /**
     * Passed to getNetHeader to pick the common header set; every request from this class uses
     * this value unless a subclass changes it first.
     */
    protected String encryptType = "encryptv1";

    /**
     * When true, startTask encrypts the outgoing body and MainResponse decrypts a non-empty
     * successful body; startTask overwrites it on every call.
     */
    protected boolean isDesData = true;
    protected boolean isPostparam = true;
    /**
     * Rebuilt as a fresh copy on every startTask, so caller headers are put into the copy and not
     * into the collector's own map.
     */
    private HashMap<String, String> mNetHeaderMap;

    protected MIDHttpBase(Context cont) {
        mContext = cont;
    }

    private void setUrl(String url) {
        this.Url = url;
    }

    /**
     * 联网开始
     */
    protected void startTask(String url, String dataString, boolean isDesData, boolean isPostparam, HashMap<String, String> header) {
        Logs.i("MIDBaseSDKLog", " startTask data = " + dataString);
        try {
            this.Url = url;
            this.isDesData = isDesData;
            this.isPostparam = isPostparam;
            String data = dataString;
            // Common headers go in first so that the caller's entries, applied next, replace any
            // common key of the same name; a null header map adds nothing.
            mNetHeaderMap = new HashMap<>(MIDBaseDataCollector.getInstance().getNetHeader(encryptType));
            if (header != null) {
                Set<Map.Entry<String, String>> set = header.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    String curlKey = entry.getKey();
                    String curlValue = entry.getValue();
                    mNetHeaderMap.put(curlKey, curlValue);
                }
            }

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // Only the body is encrypted; the URL and headers are sent as given.
            if (this.isDesData) {
                Logs.i("MIDBaseSDKLog", "GetData DecryptByDESFromStringKey  data = " + dataString);
                data = MIDSDKUtils.EncryptToDESFromKey(dataString);
                Logs.i("MIDBaseSDKLog", "GetData DecryptByDESFromStringKey  key = " + data);
            }
            RequestBody requestBody = RequestBody.create(JSON, data);
            final Request request = new Request.Builder()
                    .url(this.Url)
                    .headers(Headers.of(mNetHeaderMap))
                    .post(requestBody)
                    .build();
            // All requests share one client from MIDOkHttp, and with it its timeouts, interceptor
            // and connection pool.
            final Call call = MIDOkHttp.getInstance().getOkHttpClient().newCall(request);
            // enqueue returns at once and OkHttp runs the callbacks on its own worker thread,
            // which is why MainResponse reposts to the main looper.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Logs.i("MIDBaseSDKLog", "startTask onFailure  call = " + call.request().toString() + " e:" + e.getMessage());

                    // Heartbeat and goods-list failures, and calls with an empty url, skip
                    // reporting and only pass the failure on.
                    if (!MIDSDKUtils.isEmpty(url)) {
                        if (!url.contains("/api/v2/sdk/user/heartbeat")
                                && !url.contains("/order/goods/list")) {
                            MIDBaseDataCollector.getInstance().SendSDKCustomDBUG("HttpClient",
                                    "联网结果失败回调",
                                    "onFailure",
                                    "联网失败",
                                    "  request:" + request.toString() + "  error:" + e.getMessage() + " Url:" + Url);

                            // Each value goes through getHeaderValue; advertising_id joins two
                            // device values with a bar, so values a and b give "a|b".
                            HashMap mapAnalytics = new HashMap();
                            mapAnalytics.put("aceName", "联网结果失败回调");
                            mapAnalytics.put("aceTypeName", "联网失败");
                            mapAnalytics.put("request", MIDSDKUtils.getHeaderValue(request.toString()));
                            mapAnalytics.put("error", MIDSDKUtils.getHeaderValue(e.getMessage()));
                            mapAnalytics.put("Url", MIDSDKUtils.getHeaderValue(Url));
                            mapAnalytics.put("FirebaseAppInstanceId", MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().getFirebaseAppInstanceId()));
                            mapAnalytics.put("advertising_id",
                                    MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().mMapPhoneInfo.get("p_info_androidid"))
                                            + "|" + MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().mMapPhoneInfo.get("p_info_adid")));
                            // Sent on analytics channel 9 under the sdkcustom_HttpClientFail
                            // event, the same event the two catch blocks below use.
                            MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog_channels(9, "", "sdkcustom_HttpClientFail", mapAnalytics);
                        }
                    }
                    // Transport failures pass a null response, so MainResponse never starts the
                    // session reload for them.
                    MainResponse(false, null, null);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    Logs.i("MIDBaseSDKLog", "startTask onResponse  response = " + response.toString());
                    // Only 2xx status codes count as success here.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body and closes it; if reading fails the
                            // outcome becomes a plain failure with a null response, so no session
                            // check happens.
                            MainResponse(true, response, response.body().string());
                        } catch (IOException e) {
                            MainResponse(false, null, null);
                        }
                    } else {
                        // The body is closed here because only the status is used later; the
                        // response object is kept so MainResponse can compare its code with
                        // NET_SESSION_INVALID.
                        response.body().close();
                        MainResponse(false, response, response.toString());
                    }
                }
            });

            return;
        } catch (RejectedExecutionException e) {
            // Thrown when the dispatcher's executor refuses the call; reported like a network
            // failure, with the exception type written in place of the request text.
            e.printStackTrace();
            if (!MIDSDKUtils.isEmpty(url)) {
                if (!url.contains("/api/v2/sdk/user/heartbeat")
                        && !url.contains("/order/goods/list")) {
                    MIDBaseDataCollector.getInstance().SendSDKCustomDBUG("HttpClient",
                            "联网结果失败回调",
                            "onFailure",
                            "联网失败",
                            "  RejectedExecutionException:" + e.toString() + " Url:" + Url);

                    HashMap mapAnalytics = new HashMap();
                    mapAnalytics.put("aceName", "联网结果失败回调");
                    mapAnalytics.put("aceTypeName", "联网失败");
                    mapAnalytics.put("request", "RejectedExecutionException");
                    mapAnalytics.put("error", MIDSDKUtils.getHeaderValue(e.getMessage()));
                    mapAnalytics.put("Url", MIDSDKUtils.getHeaderValue(Url));
                    mapAnalytics.put("FirebaseAppInstanceId", MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().getFirebaseAppInstanceId()));
                    mapAnalytics.put("advertising_id",
                            MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().mMapPhoneInfo.get("p_info_androidid"))
                                    + "|" + MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().mMapPhoneInfo.get("p_info_adid")));
                    MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog_channels(9, "", "sdkcustom_HttpClientFail", mapAnalytics);
                }
            }
            MainResponse(false, null, null);
        } catch (Exception e) {
            // Any other error while building or enqueuing, such as an invalid url rejected by the
            // request builder, is reported the same way.
            e.printStackTrace();
            if (!MIDSDKUtils.isEmpty(url)) {
                if (!url.contains("/api/v2/sdk/user/heartbeat")
                        && !url.contains("/order/goods/list")) {
                    MIDBaseDataCollector.getInstance().SendSDKCustomDBUG("HttpClient",
                            "联网结果失败回调",
                            "onFailure",
                            "联网失败",
                            "  Exception:" + e.toString() + " Url:" + Url);

                    HashMap mapAnalytics = new HashMap();
                    mapAnalytics.put("aceName", "联网结果失败回调");
                    mapAnalytics.put("aceTypeName", "联网失败");
                    mapAnalytics.put("request", "Exception");
                    mapAnalytics.put("error", MIDSDKUtils.getHeaderValue(e.getMessage()));
                    mapAnalytics.put("Url", MIDSDKUtils.getHeaderValue(Url));
                    mapAnalytics.put("FirebaseAppInstanceId", MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().getFirebaseAppInstanceId()));
                    mapAnalytics.put("advertising_id",
                            MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().mMapPhoneInfo.get("p_info_androidid"))
                                    + "|" + MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().mMapPhoneInfo.get("p_info_adid")));
                    MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog_channels(9, "", "sdkcustom_HttpClientFail", mapAnalytics);
                }
            }
            MainResponse(false, null, null);
        }
    }


    protected void startTask(String url, String dataString, boolean isDesData, boolean isPostparam) {
        // Same request with no extra headers.
        startTask(url, dataString, isDesData, isPostparam, null);
    }

    protected void startTask(String url, String dataString) {
        // Defaults to an encrypted body with isPostparam on.
        startTask(url, dataString, true, true);
    }


    /**
     * 处理回调结果
     */
    protected void MainResponse(final boolean isSuccessful, final Response response, final String responseData) {
        // Called from OkHttp's worker thread or from startTask's caller thread; posting the work
        // keeps every Response call on the looper thread of the collector's handler.
        Logs.i("MIDBaseSDKLog", "startTask MainResponse  isSuccessful:" + isSuccessful);
        MIDBaseDataCollector.getInstance().getThreadMainLooper().post(new Runnable() {
            public void run() {
                if (isSuccessful) {
                    Logs.i("MIDBaseSDKLog", "startTask onResponse  response.body() = " + responseData);
                    String result = responseData;
                    if (isDesData) {
                        // An empty or null body skips decryption and reaches Response unchanged.
                        if (!MIDSDKUtils.isEmpty(responseData)) {
                            result = MIDSDKUtils.DecryptByDESFromKey(responseData);
                            Logs.i("MIDBaseSDKLog", "MainResponse result = " + result);
                            Response(result);
                        } else {
                            Response(result);
                        }
                    } else {
                        Response(result);
                    }
                } else {
                    // Response(null) runs first, so the subclass sees the failure before any
                    // logout callback or session reload starts.
                    Response(null);
                    if (response != null && response.code() == MIDBaseConstant.NET_SESSION_INVALID) {
                        Logs.i("MIDBaseSDKLog", "session 失效, 如果是登录状态， 先注销，然后在重新初始化获取session ");
                        // session 失效, 如果是登录状态， 先注销，然后在重新初始化获取session
                        // 清除sessionID, 重新初始化获取sessionID
                        if (MIDBaseDataCollector.getInstance().isLogin()) {
                            // The logout callback fires only for a logged-in user, while the
                            // session reload below runs on every session-invalid response.
                            MIDBaseUnionCallBack.LogoutSuccess();
                        }
                        MIDReloadSessionId.getInstance().ReloadSessionId();
                    } else {
                        if (response == null) {
                            Logs.i("MIDBaseSDKLog", "response 错误信息: response is null");
                        } else {
                            Logs.i("MIDBaseSDKLog", "response 错误信息:" + response.toString());
                        }
                    }

                }

            }
        });
    }

    /**
     * 联网结果
     */
    protected abstract boolean Response(String data);

}
