// Stand-in for the OneAPM (BlueWare) agent feature switches (the app turns crash reporting off).
package com.blueware.agent.android;

public enum FeatureFlag {
    CrashReporting
}
