/*
 * Sends a log JSON string to the statistics address with an HTTP GET on an AsyncTask. It reports
 * the result to an OnCompleteListener together with the flag array given for that batch. sendLogs
 * fails at once with status -2 when the address is empty; otherwise call runs in the background
 * and Response runs after it. Response turns a non-empty reply into onComplete_Success. A null or
 * empty reply, a failed request or a refused task all become onComplete_Fail with status -3.
 * Setting Net_stop drops the reply without telling the listener.
 */
package com.velnedor.sdk.base.statistics;

import android.content.Context;
import android.os.AsyncTask;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.http.MIDHttpGoHttp;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.util.concurrent.RejectedExecutionException;

/**
 * 描述：MIDStatisticsHttp  中心日志请求
 */

@Deprecated
public class MIDStatisticsHttp {
    private ExecuteTask mTask;
    private Context mContext;
    private String[] mStatisticsDataFlag = null;
    /**
     * Read only in onPostExecute; when true, a finished request is dropped and no callback is
     * made.
     */
    protected boolean Net_stop = false;
    /**
     * Stored by startTask, but call reads the address again from MIDStatisticsData rather than
     * from this field.
     */
    protected String Url;
    private OnCompleteListener mOnCompleteListener;

    public MIDStatisticsHttp(Context context, OnCompleteListener onCompleteListener) {
        this.mContext = context;
        this.mOnCompleteListener = onCompleteListener;
    }

    /**
     * Runs on the background thread and sends arg to the statistics address with the "unencrypted"
     * network header. Any exception is printed and null is returned, which Response reports as
     * status -3.
     */
    protected String call(String arg) {
        String log_Http = MIDStatisticsData.getStatisticsUrl();
        try {
            MIDHttpGoHttp http_td = new MIDHttpGoHttp(MIDBaseDataCollector.getInstance().getmActivity());
            return http_td.Get_HttpString(
                    log_Http,
                    arg, false, true,
                    MIDBaseDataCollector.getInstance().getNetHeader("unencrypted"), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 数据返回入口
     *
     * @param jso 返回数据
     * @return 是否有数据
     */
    protected boolean Response(String jso) {
        // Only a non-null reply with at least one character counts as success.
        if (jso != null && jso.length() > 0) {
            this.mOnCompleteListener.onComplete_Success(jso, mStatisticsDataFlag);
            return true;
        } else {
            if (mOnCompleteListener != null) {
                // -3 means the request ran but returned nothing, as opposed to -2 from sendLogs,
                // which means no address was set.
                int status = -3;
                String message = MIDRhelperUtil.getString(mContext, "midbase_http_error_nodata");
                mOnCompleteListener.onComplete_Fail(status, message, mStatisticsDataFlag);
            }
            return false;
        }
    }

    public interface OnCompleteListener {
        void onComplete_Success(String jso, String[] mStatisticsDataFlag);

        void onComplete_Fail(int status, String mes, String[] mStatisticsDataFlag);

    }

    private class ExecuteTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the log JSON that startTask passed to execute.
            return call(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A cancelled task is treated the same as one with no data.
            if (isCancelled()) {
                result = null;
            }
            if (!Net_stop) {
                Response(result);
            }
        }

        @Override
        protected void onCancelled() {
        }

    }

    /**
     * 日志上报传入数据
     *
     * @param logJsonData 参数
     */
    public void sendLogs(String logJsonData, String[] mStatisticsDataFlag) {
        // Stored per instance and handed back with the reply, success or failure, so each
        // request reports the batch it was sent with.
        this.mStatisticsDataFlag = mStatisticsDataFlag;
        String logUrl = MIDStatisticsData.getStatisticsUrl();
        // With no address, the failure callback runs at once on the caller's thread and no task is
        // started.
        if (MIDSDKUtils.isEmpty(logUrl)) {
            String message = MIDRhelperUtil.getString(mContext, "midbase_http_error_nodata");
            mOnCompleteListener.onComplete_Fail(-2, message, mStatisticsDataFlag);
        } else {
            startTask(logUrl, logJsonData);
        }
    }

    /**
     * 开启一个异步请求
     */
    private void startTask(String url, String arg) {
        Logs.i("MIDStatisticsLog", " startTask data = " + arg);
        try {
            Url = url;
            mTask = new ExecuteTask();
            mTask.execute(arg);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            Response(null);
        } catch (Exception e) {
            e.printStackTrace();
            Response(null);
        }
    }
}
