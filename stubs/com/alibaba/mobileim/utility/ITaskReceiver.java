// Stand-in for the OpenIM SDK's task receiver interface (set on the tree's utility.TaskDispatcher).
package com.alibaba.mobileim.utility;

import android.content.Context;

public interface ITaskReceiver {

    void onTaskBegin(int taskType, Object task, Runnable body);

    void onTaskBegin(Context context, int taskType, Object task, Runnable body);

    Object getCustomData(int taskType, Object... params);
}
