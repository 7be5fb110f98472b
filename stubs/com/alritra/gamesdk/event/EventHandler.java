// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): a subscriber of its event bus.
package com.alritra.gamesdk.event;

public interface EventHandler<T> {
    void call(T t);
}
