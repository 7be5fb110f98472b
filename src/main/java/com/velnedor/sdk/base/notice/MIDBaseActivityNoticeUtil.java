/*
 * Sends the activity-notice request and turns the server's reply into one of two listener
 * callbacks. getData builds a JSON body from user and init data held by MIDBaseDataCollector,
 * encrypts it and starts an HTTP task through the inherited startTask. The base class later passes
 * the raw reply to Response, which decrypts it and calls ishave or isnothave on the listener
 * stored by the latest getData call.
 */
package com.velnedor.sdk.base.notice;

import android.content.Context;
import android.text.TextUtils;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class MIDBaseActivityNoticeUtil extends MIDHttpBase{
    /**
     * The instance is built once, with the first Context passed to getInstance, using
     * double-checked locking on this volatile field; contexts passed later are ignored.
     */
    private static volatile MIDBaseActivityNoticeUtil instance = null;
    /**
     * Each getData call overwrites this listener, so Response always reports to the most recent
     * listener.
     */
    private Listener mListener;
    public MIDBaseActivityNoticeUtil(Context con) {
        super(con);
    }

    public static MIDBaseActivityNoticeUtil getInstance(Context context) {
      if (instance == null) {
        synchronized (MIDBaseActivityNoticeUtil.class) {
          if (instance == null) {
            instance = new MIDBaseActivityNoticeUtil(context);
          }
        }
      }
      return instance;
    }
    
    
   public void getData(Listener listener){
       if(listener == null){
           Logs.i("MIDBaseSDKLog", " listener is null !!!");
           return;
       }else{
           mListener = listener;
       }

       // When no URL is configured, the listener gets isnothave(null) at once on the calling
       // thread, and no request is sent.
       String initGscUrl = MIDSDKUtils.getCfgValue("initGscUrl");
       if(TextUtils.isEmpty(initGscUrl)){
           Logs.i("MIDBaseSDKLog", " initGscUrl is null !!!");
           mListener.isnothave(null);
           return;
       }

       Logs.i("MIDBaseSDKLog", " initGscUrl=="+initGscUrl);
       try {
           JSONObject jsonObject = new JSONObject();
           jsonObject.put("interfaceId", "1001");
           jsonObject.put("tokenId", MIDSDKUtils.getNotNull(MIDBaseDataCollector.getInstance().getUserInfo().getUserToken()));
           jsonObject.put("serviceId", MIDSDKUtils.getNotNull(MIDBaseDataCollector.getInstance().getLocalInitData().getServiceId()));
           jsonObject.put("channelId", MIDSDKUtils.getNotNull(MIDBaseDataCollector.getInstance().getLocalInitData().getChannelId()));
           jsonObject.put("localeId", MIDSDKUtils.getNotNull(MIDBaseDataCollector.getInstance().getLocalInitData().getLocaleId()));
           jsonObject.put("deviceGroupId", MIDSDKUtils.getNotNull(MIDBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
           jsonObject.put("deviceMac",MIDSDKUtils.getNotNull(MIDBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
           jsonObject.put("deviceUniqueId", "");
           // The whole body is encrypted with MIDSDKUtils.EncryptToDESFromKey and sent as the
           // single form field jsonStr.
           String jsonstr = MIDSDKUtils.EncryptToDESFromKey(jsonObject.toString());
           String jsonData = "jsonStr="+jsonstr;
           this.startTask(initGscUrl, jsonData, false,true);
       } catch (JSONException e) {
           e.printStackTrace();
           mListener.isnothave(null);
       }
       
   }
   
    @Override
    protected boolean Response(String strResult) {
        try {
            Logs.i("MIDBaseSDKLog", "result="+strResult);
            if(strResult != null){
                String res = MIDSDKUtils.DecryptByDESFromKey(strResult);
                Logs.i("MIDBaseSDKLog", "res="+res);
                JSONObject jsonObject = new JSONObject(res);
                // The result is unused; this call only matters when status is absent, because it
                // then throws, which sends control to the catch and to isnothave(null).
                jsonObject.get("status");
                // Success needs status "0" and reset "1000" as JSON strings; a numeric 0 parses as
                // an Integer and fails equals, so it falls through to isnothave.
                if("0".equals(jsonObject.get("status")) && "1000".equals(jsonObject.get("reset"))){
                    Logs.i("MIDBaseSDKLog", "ActivityNotice  data ="+jsonObject.toString());
                    mListener.ishave(jsonObject);
                }else if("1".equals(jsonObject.get("status"))){
                    Logs.i("MIDBaseSDKLog", "ActivityNotice data ="+jsonObject.toString());
                    mListener.isnothave(jsonObject);
                }else{
                    Logs.i("MIDBaseSDKLog", "ActivityNotice data ="+jsonObject.toString());
                    mListener.isnothave(jsonObject);
                }
            }else{
                mListener.isnothave(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.isnothave(null);
        }
    
        return false;
    }
    
    public interface Listener{
        public void ishave(JSONObject dataJson);
        public void isnothave(JSONObject dataJson);
    }

}
