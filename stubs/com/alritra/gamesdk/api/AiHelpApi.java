// Stand-in for the login/pay SDK's customer-service part (com.alritra.gamesdk, outside code). The support
// service and its screens are not here: a session "opens" by its event alone, and no agent ever writes, so the
// unread count is 0. Each result goes to the listener registered for its event type.
package com.alritra.gamesdk.api;

import com.alritra.gamesdk.model.HelpAcknowledgment;
import com.alritra.gamesdk.model.HelpAsyncEventListener;
import com.alritra.gamesdk.model.HelpEventType;
import com.alritra.gamesdk.model.HelpInitParam;
import com.alritra.gamesdk.model.HelpShowParam;
import com.alritra.gamesdk.model.HelpUserConfig;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

public class AiHelpApi {
    private static final AiHelpApi ins = new AiHelpApi();
    private final Map<HelpEventType, HelpAsyncEventListener> listeners = new EnumMap<>(HelpEventType.class);
    private HelpUserConfig user;

    public static AiHelpApi getInstance() {
        return ins;
    }

    public void setCustomInitParam(HelpInitParam param) {
        SDKLog.i("AiHelp region: China mainland " + param.inChinaMainland + ", India " + param.inIndian);
    }

    public synchronized void registerAsyncEventListener(HelpEventType type, HelpAsyncEventListener listener) {
        listeners.put(type, listener);
    }

    public void fetchUnreadMessageCount() {
        emit(HelpEventType.UNREAD_MESSAGE_COUNT, "userId", user == null ? "" : user.userId, "count", 0);
    }

    public void show(HelpShowParam param) {
        emit(HelpEventType.SESSION_OPEN, "entranceId", param.entranceId, "welcomeMsg", param.welcomeMsg);
    }

    public void setLoginUserInfo(HelpUserConfig config) {
        user = config;
        emit(HelpEventType.USER_LOGIN, "userId", config.userId, "serverId", config.serverId);
    }

    public void logout() {
        user = null;
        SDKLog.i("AiHelp user logged out");
    }

    private void emit(HelpEventType type, String key1, Object value1, String key2, Object value2) {
        HelpAsyncEventListener listener;
        synchronized (this) {
            listener = listeners.get(type);
        }
        if (listener == null) {
            SDKLog.i("AiHelp " + type + ": no listener");
            return;
        }
        try {
            listener.onAsyncEventReceived(new JSONObject().put("event", type.name()).put(key1, value1).put(key2, value2).toString(),
                    new HelpAcknowledgment());
        } catch (JSONException e) {
            SDKLog.e("AiHelp " + type, e);
        }
    }
}
