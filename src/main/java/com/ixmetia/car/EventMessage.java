package com.ixmetia.car;

/**
 * Bus payload: what selects the event type and obj carries optional data.
 */
public class EventMessage {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    public static final int TYPE_8193 = 8193;
    public static final int TYPE_4097 = 4097;
    public static final int TYPE_4098 = 4098;
    public static final int TYPE_4099 = 4099;
    public static final int TYPE_4100 = 4100;
    public static final int TYPE_4101 = 4101;
    public static final int TYPE_4102 = 4102;

    /**
     * Public and mutable. Every subscriber receives the same instance, so a change made by one
     * subscriber is seen by later ones.
     */
    public int what;
    public Object obj;

    public EventMessage() {
    }

    public EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public static EventMessage obtain(int what) {
        return obtain(what, null);
    }

    /**
     * Always allocates a new instance; nothing is pooled.
     */
    public static EventMessage obtain(int what, Object obj) {
        return new EventMessage(what, obj);
    }

}
