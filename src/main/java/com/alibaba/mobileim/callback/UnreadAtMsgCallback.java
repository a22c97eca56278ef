/*
 * Turns a completed server call into a check for unread at-messages. onSuccess logs the first
 * result and hands the conversation and the wrapped callback to
 * YWConversationManager.checkHasUnreadAtMsgs, which then takes over reporting back.
 */
package com.alibaba.mobileim.callback;

import android.content.Context;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.conversation.Conversation;
import com.alibaba.mobileim.conversation.YWConversationManager;

public class UnreadAtMsgCallback implements IWxCallback {

	private static final String TAG = UnreadAtMsgCallback.class.getSimpleName()
			+ "@tribe";
	private Context context;
	private Conversation conversation;
	private YWConversationManager conversationManager;
	private IWxCallback callback;

	public UnreadAtMsgCallback(Context context, Conversation conversation,
			YWConversationManager conversationManager,
			IWxCallback cb) {
		this.context = context;
		this.conversation = conversation;
		this.conversationManager = conversationManager;
		this.callback = cb;
	}

	@Override
	public void onSuccess(Object... result) {
		// Assumes at least one result argument, because result[0] is read for the log line.
		ImLogger.d(TAG, "result:"+result[0]+"  result.length:"+result.length);
		conversationManager.checkHasUnreadAtMsgs(context, conversation,
				callback);
	}

	@Override
	public void onProgress(int arg0) {

	}

	/**
	 * Errors stop here, and the wrapped callback is not told.
	 */
	@Override
	public void onError(int code, String info) {

	}
}
