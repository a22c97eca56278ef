// Stand-in for OneAPM (BlueWare) TraceFieldInterface: marker the agent puts on traced classes; no members are called.
package com.blueware.agent.android.api.v2;

public interface TraceFieldInterface {
}
