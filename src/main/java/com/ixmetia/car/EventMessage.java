/*
 * Event carried on the EventBus: an int code in what and an optional payload in obj, both public
 * and mutable.
 */
package com.ixmetia.car;

public class EventMessage {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    /**
     * The values must stay distinct, since what alone tells one event type from another.
     */
    public static final int TYPE_SHARE_TO = 8193;
    public static final int TYPE_PRICE_DROP_REMINDER = 4097;
    public static final int TYPE_TRANSFER_CITY_CHOSEN = 4098;
    public static final int TYPE_TRANSFER_CITY_TEXT = 4099;
    public static final int TYPE_APPLY_CREDIT = 4100;
    public static final int TYPE_CREDIT_RESULT = 4101;
    public static final int TYPE_FAVOURITE_CHANGED = 4102;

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
     * Always allocates a new instance; nothing is pooled or reused.
     */
    public static EventMessage obtain(int what, Object obj) {
        return new EventMessage(what, obj);
    }

}
