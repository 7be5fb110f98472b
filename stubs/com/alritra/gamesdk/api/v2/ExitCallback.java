// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the answer of an exit request.
package com.alritra.gamesdk.api.v2;

public interface ExitCallback {
    void onUserConfirmExit();

    void onUserCancelExit();
}
