// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its v2 login and exit.
package com.alritra.gamesdk.api.v2;

import com.alritra.gamecenter.android.thirdSDK.SDKExitGame;
import com.alritra.gamecenter.android.thirdSDK.manager.ExitGameSDKs;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

public class GameCenterApi {
    private static final GameCenterApi ins = new GameCenterApi();

    public static GameCenterApi getInstance() {
        return ins;
    }

    /** The SDK picks the account: this stand-in has no login screen, so it is the device's guest account. */
    public void login(LoginParam param, SDKCallBack.Login callback) {
        SDKAPI.getIns().loginByType("auto", callback);
    }

    /**
     * A plug-in with its own exit dialog (ExitGameSDKs) for the login type the player logged in with answers the
     * exit itself. Otherwise the plug-in layer gets the exit (THIRD_SDK_EXIT); code 0 confirms, any other
     * cancels. The SDK has no exit dialog of its own.
     */
    public void exitGame(ExitParam param, final ExitCallback callback) {
        String loginType = LoginManager.getInstance().getLastLoginType();
        SDKExitGame exitGame = ExitGameSDKs.get().getSDK(loginType);
        if (exitGame != null) {
            exitGame.exitGame(callback);
            return;
        }
        LoginEventData.Login login = new LoginEventData.Login();
        login.sdkName = SDKAPI.isOwnLoginType(loginType) ? "" : loginType;
        login.exit = code -> {
            if (code == 0) {
                callback.onUserConfirmExit();
            } else {
                callback.onUserCancelExit();
            }
        };
        EventBus.publish("THIRD_SDK_EXIT", login);
    }
}
