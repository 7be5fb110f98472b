/*
 * Entry activity for WeChat payment callbacks: it builds an IWXAPI from the configured app id,
 * lets it decode the launching intent, and forwards each decoded request or response to
 * WxEntryManager's payment listeners.
 */
package com.alritra.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.util.SDKLog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

		private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// The app id is read from SDKWrapper under the key WXAPPID; handleIntent then calls back
    	// onReq or onResp on this activity.
    	api = WXAPIFactory.createWXAPI(this, SDKWrapper.getInstance().getStringData("WXAPPID"));
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("WXPayEntryActivity","onNewIntent");
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent current when the running activity is
		// relaunched; the api built in onCreate is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		WxEntryManager.getInstance().onPayReq(this,req);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity","onResp errCode="+resp.errCode);


		SDKLog.d("onPayFinish, errCode" + resp.errCode);

        WxEntryManager.getInstance().onPayResp(this,resp);

		// The activity closes only after the payment listeners have run; onReq leaves it open.
		finish();
		
	}
}
