// Stand-in for the analytics service (an AppsFlyer/Firebase-style tracker) behind the SDK's analytics channel: no
// service is here, so each event is logged (tag MIDAnalytics) with the user properties set so far.
package com.velnedor.android.channels.analyticsInfo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.velnedor.sdk.base.analytics.MIDBaseAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MIDBase_Analytics_Charging extends MIDBaseAnalytics {

	private static final String TAG = "MIDAnalytics";
	private final Map<String, String> userProperties = new TreeMap<>();

	@Override
	public void Init() {
		Log.i(TAG, "init");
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
