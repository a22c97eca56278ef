/*
 * Process-wide singleton that forwards tasks and custom-data queries to one registered
 * ITaskReceiver. Without a receiver, dispatching does nothing and fetchCustomData returns null;
 * the body Runnable is only passed on, never run here.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;

public class TaskDispatcher {
	private static TaskDispatcher INSTANCE = new TaskDispatcher();
	private ITaskReceiver receiver;

	public static TaskDispatcher getInstance() {
		return INSTANCE;
	}

	public void dispatchTask(int taskType, Object task, Runnable body) {
		if (receiver != null) {
			receiver.onTaskBegin(taskType, task, body);
		}
	}

	public void dispatchTaskWithContext(Context context, int taskType,
			Object task, Runnable body) {
		if (receiver != null) {
			receiver.onTaskBegin(context, taskType, task, body);
		}
	}

	public void setReceiver(ITaskReceiver receiver) {
		this.receiver = receiver;
	}

	public Object fetchCustomData(int taskType, Object... params) {
		if (receiver != null) {
			return receiver.getCustomData(taskType, params);
		} else {
			return null;
		}
	}

}
