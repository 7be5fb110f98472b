/*
 * Splits the SDK's single login callback into logout results and login results, using callbacks
 * that LoginPayImpl holds in shared fields. The pending logout callback is cleared after each
 * logout outcome, so a later automatic logout falls back to the auto-logout listener.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.pushbase.manager.SDKManager;
import com.alritra.sdk.sdk_inter_layer.interfaces.LoginCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.LogoutCallback;

/**
 * The SDK's login callback for every login entry point of LoginPayImpl. Code 0 saves the session token for
 * silentLogin, makes the signed-in user the push manager's user and reports the account JSON to the current
 * login callback; code 4 is a logout, reported to the
 * callback that asked for it or, when none did, to the auto-logout listener; code 7 is a failed logout; any other
 * code is a failed login.
 */
class SingleLogin implements SDKCallBack.Login {
    private final LoginPayImpl impl;

    SingleLogin(LoginPayImpl impl) {
        this.impl = impl;
    }

    @Override
    public void callback(int code, String msg) {
        if (code == 4 || code == 7) {
            LogoutCallback logout = impl.mLogoutCallback != null ? impl.mLogoutCallback : impl.mInitAutoLogoutCallback;
            // Clearing the field means one logout request is answered only once; a second code 4
            // with no new request goes to the auto-logout listener.
            impl.mLogoutCallback = null;
            if (logout != null) {
                // A completed logout is reported as code 0 so BaseCallback routes it to onSucc,
                // while code 7 stays 7 and goes to onFail.
                logout.onResult(code == 4 ? 0 : code, msg);
            }
            return;
        }
        if (code == 0) {
            // The token is saved before the login callback runs, so a silentLogin made from inside
            // that callback finds it.
            impl.saveToken(SDKWrapper.getInstance().getToken());
            SDKManager.getInstance().setUserId(SDKWrapper.getInstance().getUid());
        }
        LoginCallback login = impl.mCurrentLoginCallback;
        if (login != null) {
            login.onResult(code, msg);
        }
    }
}
