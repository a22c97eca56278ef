// Stand-in for the OneAPM (BlueWare) Android agent entry point. The monitoring service is not rebuilt: starting the
// agent records nothing and sends nothing.
package com.blueware.agent.android;

import android.content.Context;

public final class BlueWare {

    private final String token;

    private BlueWare(String token) {
        this.token = token;
    }

    public static BlueWare withApplicationToken(String token) {
        return new BlueWare(token);
    }

    public static void disableFeature(FeatureFlag flag) {
    }

    public void start(Context context) {
    }
}
