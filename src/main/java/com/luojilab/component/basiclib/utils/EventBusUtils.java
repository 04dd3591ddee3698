package com.luojilab.component.basiclib.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events all go through the default EventBus.
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * Registers the subscriber once; a second call for an object already registered does nothing
     * (EventBus itself would throw).
     */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
