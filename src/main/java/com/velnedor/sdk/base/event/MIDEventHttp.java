/*
 * Sends one batch of statistics text to a URL on a background AsyncTask and reports the outcome
 * through a listener. sendLogs stores the URL and event id, then starts an ExecuteTask whose
 * doInBackground runs call() off the main thread. onPostExecute hands the reply to Response, which
 * reports success with the stored event id or a numeric failure code. The id reported is the one
 * from the latest sendLogs call on this instance.
 */
package com.velnedor.sdk.base.event;

import android.content.Context;
import android.os.AsyncTask;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.http.MIDHttpGoHttp;

import java.util.concurrent.RejectedExecutionException;

public class MIDEventHttp {
    protected String Url;
    protected boolean Net_stop = false;
    private OnCompleteListener mOnCompleteListener;//这个回调必须设置,用于获取返回的数据
    private ExecuteTask mTask;
    /**
     * Event id handed back with a successful reply; set by sendLogs before the task starts.
     */
    private long mMaxEventId = 0;
    private Context mContext;

    public interface OnCompleteListener {
        void onComplete_Success(String data, long id);

        void onComplete_Fail(int result, String data);
    }

    public MIDEventHttp(Context ctx, OnCompleteListener onCompleteListener) {
        mContext = ctx;
        mOnCompleteListener = onCompleteListener;
    }

    /**
     * Network Get Post DataCollect
     */
    protected String call(String PostString) {
        // Stays null when the request throws, which Response treats the same as an empty reply.
        String result = null;
        Logs.i("MIDStatisticsLog", "MIDEventHttp call this.Url:" + this.Url);
        try {
            MIDHttpGoHttp iHttpRequest = new MIDHttpGoHttp(MIDBaseDataCollector.getInstance().getmActivity());
            // Posts PostString to Url with the collector's headers fetched under the "unencrypted"
            // key; the returned text becomes the result.
            result = iHttpRequest.Get_HttpString(this.Url, PostString, false, true, MIDBaseDataCollector.getInstance().getNetHeader("unencrypted"), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Any non-empty reply counts as success; null or empty gives failure code -3 with empty data.
     * Returns whether success was reported.
     */
    protected boolean Response(String result) {
        if (result != null && result.length() > 0) {
            mOnCompleteListener.onComplete_Success(result, mMaxEventId);
            return true;
        } else {
            if (mOnCompleteListener != null)
                mOnCompleteListener.onComplete_Fail(-3, "");
        }

        return false;
    }

    private class ExecuteTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            return call(args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A cancelled task reports failure: the result is dropped to null so Response takes
            // the -3 path.
            if (isCancelled()) {
                result = null;
            }
            // With Net_stop set, no callback is made at all.
            if (!Net_stop)
                Response(result);
        }

        @Override
        protected void onCancelled() {

        }
    }

    public void sendLogs(String url, String sendRes, long eventId) {
        this.mMaxEventId = eventId;
        this.Url = url;
        Logs.i("MIDStatisticsLog", " MIDEventHttp sendLogs this.Url:" + this.Url);
        if (MIDSDKUtils.isEmpty(this.Url)) {
            Logs.i("MIDStatisticsLog", "MIDEventHttp call this.Url null");
            // Code -2 marks a missing URL; no task is started.
            mOnCompleteListener.onComplete_Fail(-2, "");
            return;
        }
        startTask(this.Url, sendRes);
    }

    private void startTask(String p_url, String p_data) {
        Logs.i("MIDStatisticsLog", " startTask data = " + p_data);
        try {
            mTask = new ExecuteTask();
            // If execute throws, for example when the executor rejects the task, the caller still
            // gets a callback because Response(null) reports code -3.
            mTask.execute(p_data);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            Response(null);
        } catch (Exception e) {
            e.printStackTrace();
            Response(null);
        }
    }

}
