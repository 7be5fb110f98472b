// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its callback types.
package com.alritra.gamesdk.api;

public interface SDKCallBack<T> {
    void call(int code, T data, String msg);

    /** 0 lets the game exit; any other code cancels. */
    interface Exit {
        void callback(int code);
    }

    /** Login results: 0 logged in (msg is the account JSON), 2 login failed, 4 logged out, 7 logout failed. */
    interface Login {
        void callback(int code, String msg);
    }

    interface Sns {
        int callback(int code, String msg);
    }

    interface Base1 {
        void callback(int code, String msg);
    }

    interface Extend {
        void callback(int code, String msg);
    }

    interface UserAction {
        void callback(int action);
    }
}
