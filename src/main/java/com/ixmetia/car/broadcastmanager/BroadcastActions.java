/*
 * Holds the action string that PushReceiver broadcasts after it handles a fetched push detail.
 */
package com.ixmetia.car.broadcastmanager;

public class BroadcastActions {
    public final static String PUSH_MSG_ACTION = "BROADCAST_ACTION_PUSH_MSG";
}
