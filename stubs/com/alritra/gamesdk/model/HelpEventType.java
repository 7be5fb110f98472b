// Stand-in for the login/pay SDK's customer-service part (com.alritra.gamesdk, outside code): its event types.
package com.alritra.gamesdk.model;

public enum HelpEventType {
    UNREAD_MESSAGE_COUNT, SESSION_OPEN, USER_LOGIN
}
