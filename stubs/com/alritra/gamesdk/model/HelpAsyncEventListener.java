// Stand-in for the login/pay SDK's customer-service part (com.alritra.gamesdk, outside code): an event listener.
package com.alritra.gamesdk.model;

public interface HelpAsyncEventListener {
    void onAsyncEventReceived(String eventData, HelpAcknowledgment acknowledgment);
}
