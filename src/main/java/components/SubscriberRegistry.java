package components;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import events.EventListener;
import events.Registrar;

/**
 * Keeps, per event type, the listeners registered for it and the executor each is to be told on.
 * callbackExecutor is the executor registrations use by default.
 */
public class SubscriberRegistry implements Registrar {
    public final Executor callbackExecutor;
    public final Map<Class<?>, List<Map.Entry<EventListener, Executor>>> subscribers = new ConcurrentHashMap<>();

    public SubscriberRegistry(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    public synchronized void register(Class<?> eventType, Executor executor, EventListener listener) {
        List<Map.Entry<EventListener, Executor>> list = this.subscribers.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            this.subscribers.put(eventType, list);
        }
        list.add(new java.util.AbstractMap.SimpleImmutableEntry<>(listener, executor));
    }
}
