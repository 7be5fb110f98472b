/*
 * Decides whether a server activity notice is new to this device, and opens that notice in a
 * full-screen web dialog. Both public methods go through MIDBaseActivityNoticeUtil.getData, which
 * answers on its Listener with ishave or isnothave. isNotice compares the notice's latestTime with
 * the last value stored under the key activityNotice and reports the outcome through
 * ActivityNoticeListener. OpenNoticeWebView reads noticeUrl from the same reply and shows
 * MIDBaseActivityNoticeWebview on the UI thread.
 */
package com.velnedor.sdk.base.notice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MIDBaseActivityNotice {
    
    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way in, so every caller shares mActivityNoticeListener.
     */
    private static MIDBaseActivityNotice activityNotice = new MIDBaseActivityNotice();

    private MIDBaseActivityNotice(){}
    public static MIDBaseActivityNotice getInstance(){
         return activityNotice;
    }
    
    /**
     * The callbacks read this field when the server answers, not when isNotice is called, so a
     * second isNotice made before the first reply makes both replies report to the newer listener.
     */
    private ActivityNoticeListener mActivityNoticeListener;
    
    /**
     * A null context or null listener returns at once without any callback; otherwise the fetch
     * result is reported as MIDBaseExistNewNotice or MIDBaseNoNewNotice.
     */
    public void isNotice(final Context mContext,ActivityNoticeListener activityNoticeListener){
        if(mContext == null){
            Logs.i("MIDBaseSDKLog", "activityNotice mContext is null!");
            return;
        }
        if(activityNoticeListener == null){
            Logs.i("MIDBaseSDKLog", "activityNoticeListener is null!");
            return;
        }
        mActivityNoticeListener = activityNoticeListener;
        MIDBaseActivityNoticeUtil.getInstance(mContext).getData(new MIDBaseActivityNoticeUtil.Listener() {
            @Override
            public void isnothave(JSONObject dataJson) {
                // This covers a missing config URL, a failed request and any status other than
                // success; dataJson may be null here and is not read.
                mActivityNoticeListener.MIDBaseNoNewNotice();
            }
            
            @Override
            public void ishave(JSONObject dataJson) {
                try {
                    // The notice field holds JSON encoded as a string, so it is parsed a second
                    // time; a missing notice, noticeUrl or latestTime throws and ends in
                    // MIDBaseNoNewNotice.
                    JSONObject noticeObject = new JSONObject(dataJson.getString("notice"));
                    String noticeUrl = noticeObject.getString("noticeUrl");
                    String latestTime = noticeObject.getString("latestTime");
                    if(!TextUtils.isEmpty(noticeUrl) && !TextUtils.isEmpty(latestTime)){
                        
                        // The stored bytes are the latestTime text saved by an earlier call; when
                        // nothing is stored, this device has seen no notice yet and the notice
                        // counts as new.
                        byte[] savedBytes =  MIDSDKUtils.getDataFromPhone(mContext, "activityNotice");
                        if(savedBytes != null){
                            String savedLatestTime = new String(savedBytes, 0, savedBytes.length);
                            Logs.i("MIDBaseSDKLog", "latestTime="+latestTime);
                            Logs.i("MIDBaseSDKLog", "latestTime2="+savedLatestTime);
                            // The values are compared as numbers. With latestTime 1700 and a saved
                            // 1600, the new value is saved and a new notice is reported; 1600
                            // against 1600 reports none, so each notice is flagged once.
                            if(Long.valueOf(latestTime) > Long.valueOf(savedLatestTime)){
                                // The save result is only logged, and the new-notice callback
                                // fires whether or not saving succeeded.
                                boolean bSaveFlag = MIDSDKUtils.saveDataToPhone(mContext, latestTime.getBytes(), "activityNotice");
                                Logs.i("MIDBaseSDKLog", "flag="+bSaveFlag);
                                mActivityNoticeListener.MIDBaseExistNewNotice();
                            }else{
                                mActivityNoticeListener.MIDBaseNoNewNotice();
                            }
                        }else{
                            boolean bSaveFlag = MIDSDKUtils.saveDataToPhone(mContext, latestTime.getBytes(), "activityNotice");
                            Logs.i("MIDBaseSDKLog", "flag="+bSaveFlag);
                            mActivityNoticeListener.MIDBaseExistNewNotice();
                        }
                        
                        
                    }else{
                        mActivityNoticeListener.MIDBaseNoNewNotice();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mActivityNoticeListener.MIDBaseNoNewNotice();
                }
            }
        });
    }
    
    public void OpenNoticeWebView(final Activity activity) {
        if(activity == null){
            Logs.i("MIDBaseSDKLog", "activityNotice mContext is null!");
            return;
        }
        // Every failure path below stops this spinner; on success the dialog's onPageFinished
        // stops it.
        MIDLoading.show_Loading(activity, MIDRhelperUtil.getString(activity,"midbase_tip_loading"), false);
        
        MIDBaseActivityNoticeUtil.getInstance(activity).getData(new MIDBaseActivityNoticeUtil.Listener() {
            @Override
            public void isnothave(JSONObject dataJson) {
                MIDLoading.stop_Loading();
            }
            
            @Override
            public void ishave(JSONObject dataJson) {
                try {
                    JSONObject noticeObject = new JSONObject(dataJson.getString("notice"));
                    String noticeUrl = noticeObject.getString("noticeUrl");
                    if(TextUtils.isEmpty(noticeUrl)){
                        MIDLoading.stop_Loading();
                        return;
                    }
                    int styleResIDByName = MIDRhelperUtil.getStyleResIDByName(activity, "midbase_LoginDialog");
                    final MIDBaseActivityNoticeWebview mWebView = new MIDBaseActivityNoticeWebview(activity, styleResIDByName);
                    // show_webview runs inside runOnUiThread so the dialog is built and shown on
                    // the main thread, whichever thread delivers the fetch callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                         // show On the main thread
                            try {
                                mWebView.show_webview(noticeUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MIDLoading.stop_Loading();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    MIDLoading.stop_Loading();
                }
            }
        });

    }
    
    
    public  interface ActivityNoticeListener{
        public void MIDBaseExistNewNotice();
        public void MIDBaseNoNewNotice();
    }

}
