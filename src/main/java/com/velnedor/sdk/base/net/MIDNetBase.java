/*
 * Runs one request per startTask on an AsyncTask and gives the result to a subclass. startTask
 * stores the url and mode flags and starts ExecuteTask on the shared thread pool; doInBackground
 * calls call(), which optionally encrypts the body, sends it through MIDHttpGoHttp with the
 * collector's common headers and decrypts a non-empty reply. onPostExecute then passes the result
 * to the abstract Response on the main thread unless Net_stop is set, with null meaning failure.
 */
package com.velnedor.sdk.base.net;

import android.content.Context;
import android.os.AsyncTask;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.http.MIDHttpGoHttp;

import java.util.concurrent.RejectedExecutionException;

public abstract class MIDNetBase {

    protected Context mContext;
    protected String Url;
    /**
     * Most recent task; each startTask replaces it with a new one.
     */
    protected ExecuteTask mTask;

    /**
     * When true, onPostExecute drops the result and Response is not called.
     */
    protected boolean Net_stop = false;
    protected String encryptType = "encryptv1";

    protected boolean isDesData = true;
    protected boolean isPostparam = true;

    protected MIDNetBase(Context cont) {
        mContext = cont;
    }

    private void setUrl(String url) {
        this.Url = url;
    }

    protected void startTask(String url, String data, boolean isDesData, boolean isPostparam) {
        Logs.i("MIDBaseSDKLog", " startTask data = " + data);
        try {
            this.Url = url;
            this.isDesData = isDesData;
            this.isPostparam = isPostparam;
            mTask = new ExecuteTask();
            // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of on AsyncTask's
            // serial default.
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            return;
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when starting the task throws; Response(null) then runs on the caller's
        // thread.
        Response(null);
    }

    protected void startTask(String url, String data) {
        startTask(url, data, true, true);
    }


    // ***********************************内部使用
    protected String call(String dataString) {
        String result = null;
        try {
            MIDHttpGoHttp request = new MIDHttpGoHttp(mContext);
            String data = dataString;
            if (isDesData) {
                Logs.i("MIDBaseSDKLog", "GetData DecryptByDESFromStringKey  data = " + dataString);
                data = MIDSDKUtils.EncryptToDESFromKey(dataString);
                Logs.i("MIDBaseSDKLog", "GetData DecryptByDESFromStringKey  key = " + data);
            }
            // Any exception here or in decryption leaves result as it was, often null, which the
            // subclass receives as a failure.
            result = request.Get_HttpString(Url, data, isDesData, isPostparam, MIDBaseDataCollector.getInstance().getNetHeader(encryptType), 0);
            if (isDesData) {
                if (!MIDSDKUtils.isEmpty(result)) {
                    result = MIDSDKUtils.DecryptByDESFromKey(result);
                }
            }
            Logs.i("MIDBaseSDKLog", "GetData DecryptByDESFromStringKey  res = " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected abstract boolean Response(String result);

    protected class ExecuteTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            return call(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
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
}
