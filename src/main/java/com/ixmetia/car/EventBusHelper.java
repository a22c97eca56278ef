/*
 * Wraps the default EventBus so that registering or unregistering twice does nothing, and posting
 * needs only a message code and an optional payload.
 */
package com.ixmetia.car;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    private EventBusHelper() {}

    public static void register(Object object) {
        // EventBus throws if an object is registered a second time.
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public static void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    public static void post(int what) {
        post(what, null);
    }

    public static void post(int what, Object obj) {
        EventBus.getDefault().post(EventMessage.obtain(what, obj));
    }
}
