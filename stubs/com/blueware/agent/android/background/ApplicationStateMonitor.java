// Stand-in for OneAPM (BlueWare) ApplicationStateMonitor: the agent's foreground/background tracker. The monitoring
// service is not rebuilt, so screen start/stop notices are accepted and dropped.
package com.blueware.agent.android.background;

public class ApplicationStateMonitor {

    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted() {
    }

    public void activityStopped() {
    }
}
