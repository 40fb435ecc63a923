/*
 * Passes registration and posts to the default greenrobot bus. register checks isRegistered first
 * because that bus throws on a second registration of the same subscriber, and unregister checks
 * too, so removing an absent subscriber does nothing.
 */
package util;

/**
 * The app's calls into the default greenrobot EventBus; register only adds a subscriber once.
 */
public final class EventBus {
    private EventBus() {
    }

    public static void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
