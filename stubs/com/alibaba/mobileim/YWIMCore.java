// Stand-in for the OpenIM SDK core object of one account (YWIMKit.getIMCore()): holds its connection listeners.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {

    private final List<IYWConnectionListener> connectionListeners = new CopyOnWriteArrayList<IYWConnectionListener>();

    YWIMCore() {
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    /** Stand-in internal: tells the listeners that the connection ended (code -3 = logged in elsewhere). */
    public void fireDisconnect(int code, String info) {
        for (IYWConnectionListener listener : connectionListeners) {
            listener.onDisconnect(code, info);
        }
    }
}
