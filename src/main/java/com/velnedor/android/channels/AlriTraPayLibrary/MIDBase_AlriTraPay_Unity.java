/*
 * A singleton bridge that forwards requests from Java to a single Unity method and relays Unity's
 * replies to one listener. Every callUnity* method builds a fresh JSON object and passes it
 * through callUnityFunc. callUnityFunc sends only once setUnityGameObjectName has stored a
 * non-empty name. Reply methods such as AlriTraPayCallBack forward their argument unchanged to the
 * listener set with setMIDBase_AlriTraSDK_UnityCallback. Callers must set the game object name
 * before sending, and register the listener before Unity replies, or the messages are dropped.
 */
package com.velnedor.android.channels.AlriTraPayLibrary;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Bridges both ways between Java and Unity. Requests go to Unity as one JSON message whose
 * "funName" selects the action. Unity's results come back through the AlriTra* methods and are
 * handed to the registered listener.
 */
public class MIDBase_AlriTraPay_Unity
{
	/**
	 * Created lazily by getInstance. The constructor is public, so other instances are possible;
	 * they share the static gameObjectName but each keeps its own listener.
	 */
	private static MIDBase_AlriTraPay_Unity instance = null;
	private static final String LOGTAG = "MIDBase.unity.support";
	/**
	 * Every outgoing request targets this one Unity method name, so Unity must route on the
	 * "funName" value inside the message, not on the method called.
	 */
	private static final String UnityFuncName = "OnMIDAlriTraSDKCallback";
	/**
	 * Static, so one value serves all instances. While it is null or empty, callUnityFunc drops
	 * every message.
	 */
	private static String gameObjectName;
	/**
	 * Stays null until a listener is registered, and while it is null each reply from Unity is
	 * logged and then discarded.
	 */
	private MIDBase_AlriTraSDK_UnityCallback mMIDBase_AlriTraSDK_UnityCallback;
	
	/**
	 * Returns the same object on every call after the first. Replies arrive on this object, so the
	 * listener must be registered on the instance that Unity actually calls.
	 */
	public static MIDBase_AlriTraPay_Unity getInstance()
	{
		if(instance == null)
		{
			instance = new MIDBase_AlriTraPay_Unity ();
		}
		return instance;
	}

    public MIDBase_AlriTraPay_Unity()
    {
        Log.i(LOGTAG, " MIDBase_AlriTraPay_Unity ()");
    }

    public void setUnityGameObjectName(String gameObject)
    {
        Log.i(LOGTAG, " setUnityGameObjectName gameObjectName:"+gameObject);
        // The value is not checked, and the last call wins; setting it to an empty string stops
        // all later sends again.
        gameObjectName = gameObject;
    }

    public void callUnityFunc(final String funcName, final String message)
    {
        // TextUtils.isEmpty treats null and "" alike. A request made in this state is logged and
        // lost, not queued for later.
        if (TextUtils.isEmpty(gameObjectName))
        {
            Log.i(LOGTAG, "gameObject is null, please set gameObject first");
            return;
        }

        // Unity delivers the message string to the named method on the named scene object; Java
        // gets no return value, and results come back only through the AlriTra* methods below.
        UnityPlayer.UnitySendMessage(gameObjectName, funcName, message);
    }
	
    public void setMIDBase_AlriTraSDK_UnityCallback(MIDBase_AlriTraSDK_UnityCallback listener)
    {
    	// Replaces any earlier listener, so only one receiver exists at a time; passing null turns
    	// forwarding off.
    	mMIDBase_AlriTraSDK_UnityCallback = listener;
    }
    
    /**
     * Unity's result string is forwarded without parsing. Like every reply method here, it does
     * nothing beyond logging if no listener is set.
     */
    public void AlriTraInitCallBack(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Init AlriTraInitCallBack start jsonDataStr" + jsonDataStr);
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraInitCallBack(jsonDataStr);
    	}
    }
    
    public void AlriTraLoginCallBack(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraLoginCallBack start:" + jsonDataStr);
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraLoginCallBack(jsonDataStr);
    	}
    }
    
    public void  AlriTraCheckBindCallBack(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraCheckBindCallBack start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraCheckBindCallBack(jsonDataStr);
    	}
    }

    public void AlriTraBindAccountCallBack(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraBindAccountCallBack start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraBindAccountCallBack(jsonDataStr);
    	}
    }

    public void AlriTraGetLocalProductInfoCallBack(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraGetLocalProductInfoCallBack start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraGetLocalProductInfoCallBack(jsonDataStr);
    	}
    }

    public void AlriTraPayCallBack(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraPayCallBack start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraPayCallBack(jsonDataStr);
    	}
    }

    /**
     * Unlike the other replies, this one carries a boolean, matching the interface's signature for
     * it.
     */
    public void AlriTraIsCertificationEnableCallback(boolean isCertification)
    {
    	Log.i(LOGTAG, " Login AlriTraAutoLogoutCallback start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraIsCertificationEnableCallback(isCertification);
    	}
    }

    public void AlriTraCertificationListener(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraCertificationListener start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraCertificationListener(jsonDataStr);
    	}
    }

    public void AlriTraAutoLogoutCallback(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraAutoLogoutCallback start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraAutoLogoutCallback(jsonDataStr);
    	}
    }
    
    public void AlriTraCertificateCallback(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraCertificateCallback start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraCertificateCallback(jsonDataStr);
    	}
    }

    /**
     * Relays Unity's exit report to the listener's AlriTraExitGame. It is the reply side of
     * callunitySDKExitGame.
     */
    public void AlriTraExitGame(String jsonDataStr)
    {
    	Log.i(LOGTAG, " Login AlriTraCertificateCallback start");
    	if (mMIDBase_AlriTraSDK_UnityCallback != null)
    	{
    		mMIDBase_AlriTraSDK_UnityCallback.AlriTraExitGame(jsonDataStr);
    	}
    }

    /**
     * The Unity side receives {"funName":"InitAlriTraSDK","paramStr":paramStr}. A null paramStr is
     * left out of the object entirely, since org.json removes a key put with a null value.
     */
    public void callUnityInitAlriTraSDK(String paramStr)
    {
    	Log.i(LOGTAG, "callUnityInitAlriTraSDK start ");
    	// A new object per call means no keys leak from one request into the next.
    	JSONObject jsonCallback = new JSONObject();
		// If put throws, the catch leaves the object with whatever keys were set so far, and the
		// message below is still sent.
		try 
		{
			jsonCallback.put("funName", "InitAlriTraSDK");
			jsonCallback.put("paramStr", paramStr);
		} 
		catch (Exception e) 
		{
		}
		callUnityFunc(UnityFuncName, jsonCallback.toString());
    }


    public void callUnityLogin(String loginType)
    {
    	Log.i(LOGTAG, "callUnityLogin start ");
    	JSONObject jsonCallback = new JSONObject();
		try 
		{
			jsonCallback.put("funName", "LoginAlriTraSDK");
			// This request uses the key "loginType" rather than "paramStr", so the Unity handler
			// for LoginAlriTraSDK must read that key.
			jsonCallback.put("loginType", loginType);
		} 
		catch (Exception e) 
		{
		}
		callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callUnityCheckBind(String paramStr)
    {
    	Log.i(LOGTAG, "callUnityCheckBind start ");
    	JSONObject jsonCallback = new JSONObject();
		try 
		{
			jsonCallback.put("funName", "CheckBindAlriTraSDK");
			jsonCallback.put("paramStr", paramStr);
		} 
		catch (Exception e) 
		{
		}
		callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callUnityBindAccount(String paramStr)
    {
    	Log.i(LOGTAG, "callUnityBindAccount start ");
    	JSONObject jsonCallback = new JSONObject();
		try 
		{
			jsonCallback.put("funName", "BindAccountAlriTraSDK");
			jsonCallback.put("paramStr", paramStr);
		} 
		catch (Exception e) 
		{
		}
		callUnityFunc(UnityFuncName, jsonCallback.toString());
    }
    
    public void callUnityLogout(String paramStr)
    {
    	Log.i(LOGTAG, "callUnityLogout start ");
    	JSONObject jsonCallback = new JSONObject();
		try 
		{
			jsonCallback.put("funName", "LogoutAlriTraSDK");
			jsonCallback.put("paramStr", paramStr);
		} 
		catch (Exception e) 
		{
		}
		callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callUnityGetLocalProductInfo(String paramStr)
    {
    	Log.i(LOGTAG, "callUnityGetLocalProductInfo start ");
    	JSONObject jsonCallback = new JSONObject();
		try 
		{
			jsonCallback.put("funName", "GetLocalProductInfoAlriTraSDK");
			jsonCallback.put("paramStr", paramStr);
		} 
		catch (Exception e) 
		{
		}
		callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    /**
     * The four arguments become four separate keys, not one paramStr. Example:
     * callUnityPay("p1","svc","info","o9") sends
     * {"funName":"PayAlriTraSDK","productId":"p1","chargeService":"svc","ServerAppInfo":"info","GameOrderId":"o9"},
     * in no guaranteed key order.
     */
    public void callUnityPay(String productId, String chargeService, String serverAppInfo, String gameOrderId)
    {
    	Log.i(LOGTAG, "callUnityPay start ");
    	JSONObject jsonCallback = new JSONObject();
		try 
		{
			jsonCallback.put("funName", "PayAlriTraSDK");
			jsonCallback.put("productId", productId);
			jsonCallback.put("chargeService", chargeService);
			// Key case differs here ("ServerAppInfo", "GameOrderId" against "productId"). Unity
			// reads the exact spelling, so renaming any of these keys breaks the receiving side.
			jsonCallback.put("ServerAppInfo", serverAppInfo);
			jsonCallback.put("GameOrderId", gameOrderId);
		} 
		catch (Exception e) 
		{
		}
		callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callUnityGAEventTrack(String paramStr)
    {
    	Log.i(LOGTAG, "callUnityGAEventTrack start ");
    	JSONObject jsonCallback = new JSONObject();
		try 
		{
			// From here on, funName values end in "YooSDK" instead of "AlriTraSDK", and
			// SDKExitGame has neither suffix. Unity's dispatch matches these strings exactly.
			jsonCallback.put("funName", "GAEventTrackYooSDK");
			jsonCallback.put("paramStr", paramStr);
		} 
		catch (Exception e) 
		{
		}
		callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callUnityIsCertificationEnable(String paramStr)
    {
        Log.i(LOGTAG, "callUnityGAEventTrack start ");
        JSONObject jsonCallback = new JSONObject();
        try
        {
            // This request's answer comes back as a boolean through
            // AlriTraIsCertificationEnableCallback, not as a JSON string.
            jsonCallback.put("funName", "IsCertificationEnableYooSDK");
            jsonCallback.put("paramStr", paramStr);
        }
        catch (Exception e)
        {
        }
        callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callUnityCertificate(String paramStr)
    {
        Log.i(LOGTAG, "callUnityCertificate start ");
        JSONObject jsonCallback = new JSONObject();
        try
        {
            jsonCallback.put("funName", "CertificateYooSDK");
            jsonCallback.put("paramStr", paramStr);
        }
        catch (Exception e)
        {
        }
        callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callunityRefreshCertification(String paramStr)
    {
        Log.i(LOGTAG, "callunityRefreshCertification start ");
        JSONObject jsonCallback = new JSONObject();
        try
        {
            // Uses the same envelope as the other requests. The method name starts with lower-case
            // "callunity", so callers must match that spelling exactly.
            jsonCallback.put("funName", "RefreshCertificationYooSDK");
            jsonCallback.put("paramStr", paramStr);
        }
        catch (Exception e)
        {
        }
        callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callunityShowCollectUserInfo(String paramStr)
    {
        Log.i(LOGTAG, "callunityShowCollectUserInfo start ");
        JSONObject jsonCallback = new JSONObject();
        try
        {
            jsonCallback.put("funName", "ShowCollectUserInfoYooSDK");
            jsonCallback.put("paramStr", paramStr);
        }
        catch (Exception e)
        {
        }
        callUnityFunc(UnityFuncName, jsonCallback.toString());
    }

    public void callunityShowCollectThirdInfo(String paramStr)
    {
        Log.i(LOGTAG, "callunityShowCollectThirdInfo start ");
        JSONObject jsonCallback = new JSONObject();
        try
        {
            jsonCallback.put("funName", "ShowCollectThirdInfoYooSDK");
            jsonCallback.put("paramStr", paramStr);
        }
        catch (Exception e)
        {
        }
        callUnityFunc(UnityFuncName, jsonCallback.toString());
    }


    public void callunitySDKExitGame(String paramStr)
    {
        Log.i(LOGTAG, "callunitySDKExitGame start ");
        JSONObject jsonCallback = new JSONObject();
        try
        {
            // The resulting exit report returns through AlriTraExitGame.
            jsonCallback.put("funName", "SDKExitGame");
            jsonCallback.put("paramStr", paramStr);
        }
        catch (Exception e)
        {
        }
        callUnityFunc(UnityFuncName, jsonCallback.toString());
    }


	
}
