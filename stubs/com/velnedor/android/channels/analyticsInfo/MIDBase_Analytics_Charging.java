// Stand-in for the analytics service (an AppsFlyer/Firebase-style tracker) behind the SDK's analytics channel: no
// service is here, so each event is logged (tag MIDAnalytics) with the user properties set so far. At Init it stores
// the install's conversion data, as the service would see it, under the SDK's key MIDBaseConstant.AppsFlyer_conversionData:
// a JSON object of text values, af_status "Organic" (no referrer here), install_time from the package's first-install
// time, and is_first_launch "true" on the first start, "false" once data was stored before.
package com.velnedor.android.channels.analyticsInfo;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.analytics.MIDBaseAnalytics;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MIDBase_Analytics_Charging extends MIDBaseAnalytics {

	private static final String TAG = "MIDAnalytics";
	private final Map<String, String> userProperties = new TreeMap<>();

	@Override
	public void Init() {
		Log.i(TAG, "init");
		Application app = MIDBaseDataCollector.getInstance().getApplication();
		String stored = (String) MIDSDKSPUtil.get(app, MIDBaseConstant.AppsFlyer_conversionData, "");
		try {
			long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
			// af_status is fixed at Organic; AppsFlyer gives Non-organic, with the media source,
			// for attributed installs.
			JSONObject conversionData = new JSONObject()
					.put("af_status", "Organic")
					.put("install_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(installed)))
					.put("is_first_launch", String.valueOf(stored.isEmpty()));
			MIDSDKSPUtil.put(app, MIDBaseConstant.AppsFlyer_conversionData, conversionData.toString());
		} catch (PackageManager.NameNotFoundException | JSONException e) {
			Log.i(TAG, "no conversion data: " + e);
		}
	}

	@Override
	public void SendAnalyticsInfoLog(String eventID, String eventName, HashMap<String, Object> logInfo) {
		Log.i(TAG, "event " + eventName + (eventID == null || eventID.isEmpty() ? "" : " (" + eventID + ")")
				+ " " + logInfo + " user " + userProperties);
	}

	@Override
	public void setUserProperty(String name, String value) {
		userProperties.put(name, value);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void Destroyed() {
	}
}
