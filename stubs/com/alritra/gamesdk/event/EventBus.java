// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its event bus, by topic name.
package com.alritra.gamesdk.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final Map<String, List<EventHandler<?>>> handlers = new ConcurrentHashMap<>();

    public static <T> void subscribe(String topic, EventHandler<T> handler) {
        handlers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
    }

    /** Calls every handler of the topic, in the order they subscribed. */
    @SuppressWarnings("unchecked")
    public static void publish(String topic, Object data) {
        for (EventHandler<?> handler : handlers.getOrDefault(topic, List.of())) {
            ((EventHandler<Object>) handler).call(data);
        }
    }
}
