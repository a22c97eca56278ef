/*
 * Base for the detail page components. The constructor inflates or adopts the view, and bindData
 * moves the EventBus registrations to the new model before calling the subclass render. Subclasses
 * override onEvent to react to EventMessage posts, and detach removes both registrations.
 */
package com.ixmetia.car.component;

import android.content.Context;
import android.view.View;

import com.ixmetia.car.EventMessage;
import com.ixmetia.car.IViewModel;
import com.ixmetia.car.MvvmActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds one view per component. bindData stores the model, passes the component and the model to
 * eventBus.register, then calls render.
 */
public abstract class BaseComponent<T extends IViewModel, M extends View> implements IComponent<T> {

    protected T model;

    protected M view;

    /**
     * This is the shared default bus, so components, models and every other subscriber on it see
     * the same posts.
     */
    protected EventBus eventBus = EventBus.getDefault();

    protected Context context;

    protected MvvmActivity activity;

    public BaseComponent(MvvmActivity activity, int res) {
        this.context = activity;
        this.activity = activity;
        view = (M)View.inflate(activity, res, null);
    }

    public BaseComponent(MvvmActivity activity, View view) {
        this.context = activity;
        this.activity = activity;
        this.view = (M)view;
    }

    @Override
    public void bindData(T model) {
        // Unregistering first lets bindData be called again and again, because EventBus refuses to
        // register an object that is already registered.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // The previous model comes off the bus before the new one replaces it, so it stops
        // receiving events.
        if (this.model != null && eventBus.isRegistered(this.model)) {
            eventBus.unregister(this.model);
        }
        this.model = model;
        eventBus.register(this);
        eventBus.register(model);
        render(view, model);
    }

    @Override
    public void detach(){
        eventBus.unregister(this);
        if (model != null){
            eventBus.unregister(model);
        }
    }

    protected abstract void render(M view, T model);

    @Subscribe
    public void onEvent(EventMessage event){

    }

    public View getView(){
        return view;
    }

    public T getModel(){
        return model;
    }

    public Context getContext() {
        return context;
    }

    public MvvmActivity getActivity() {
        return activity;
    }

}
