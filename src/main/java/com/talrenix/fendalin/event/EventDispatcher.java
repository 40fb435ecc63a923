package com.talrenix.fendalin.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's second event bus: events already handled on the default EventBus are passed on here
 * to the subscribers registered with this dispatcher, without reaching the default bus again.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    /**
     * A private instance, not EventBus.getDefault(): subscribers registered here see only events
     * posted through this dispatcher.
     */
    private final EventBus bus = EventBus.builder().build();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so a repeated register call is
        // ignored.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
