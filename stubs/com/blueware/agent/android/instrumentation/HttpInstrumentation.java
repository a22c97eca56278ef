// Stand-in for OneAPM (BlueWare) HttpInstrumentation: returns the connection unwrapped (no timing is recorded).
package com.blueware.agent.android.instrumentation;

import java.net.URLConnection;

public final class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
