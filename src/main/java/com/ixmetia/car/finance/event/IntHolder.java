package com.ixmetia.car.finance.event;

/**
 * EventBus message carrying a step code from a signing page to its activity.
 */
public class IntHolder {

    public int value;
}
