/*
 * Gives view models the default EventBus and an empty EventMessage handler, so subclasses can be
 * registered and override it.
 */
package com.ixmetia.car;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseViewModel<T> implements IViewModel<T> {

    protected EventBus eventBus = EventBus.getDefault();

    @Subscribe
    public void onEventMessage(EventMessage message) {

    }
}
