/*
 * Handles the answer to a read receipt sent for a conversation. On success it marks the local
 * messages read through ConversationImpl, then reports success to the optional callback after a
 * 200 ms delay on the shared handler; on error it logs and forwards. The constructor decides which
 * messages are marked: a null list marks the whole conversation, and a non-empty list marks only
 * those messages.
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.HandlerManager;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.IMsg;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.conversation.Conversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.lib.presenter.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

public class ReadReceiptCallback implements IWxCallback {
                
    public static final String TAG = ReadReceiptCallback.class.getSimpleName() + "@tribe";
    private AccountPresenter account;
    private IWxCallback callback;
    private List<IMsg> messages ;
    private Conversation conversation;
    public ReadReceiptCallback(AccountPresenter account, final Conversation conversation, IWxCallback cb, List<IMsg>messages) {
        this.conversation = conversation;
        this.account = account;
        this.callback = cb;
        this.messages = messages;
    }

    /**
     * No callback is kept, so the outcome is only logged and applied locally.
     */
    public ReadReceiptCallback(AccountPresenter account, Conversation conversation, List<IMsg>  messages) {
        this.conversation = conversation;
        this.account = account;
        this.messages = messages;
    }
    /**
     * Wraps the single message in a new list, so only that message is marked.
     */
    public ReadReceiptCallback(AccountPresenter account, Conversation conversation, Message msg) {
        this.conversation = conversation;
        this.account = account;
        this.messages = new ArrayList<IMsg>();
        messages.add(msg);
    }

    @Override
    public void onSuccess(Object... arg0) {
        ImLogger.d(TAG, "发送已读确认成功");
        if (conversation instanceof ConversationImpl) {
            ConversationImpl conversationPresenter = (ConversationImpl) conversation;
            // A null list means every message in the conversation, while an empty list marks
            // nothing.
            if(messages == null){
                conversationPresenter.markAllMsgsRead(
                        account.getLid());
            }else if(messages.size() > 0) {
                List<YWMessage> list = new ArrayList<YWMessage>(messages.size());
                for(IMsg msg : messages){
                    // Entries that are not YWMessage are dropped before marking.
                    if(msg instanceof YWMessage){
                        list.add((YWMessage) msg);
                    }
                }
                conversationPresenter.markMsgsRead(list, account.getLid());
            }
        }
        if(callback != null){
            // Success is posted to the handler 200 ms later rather than called directly; the local
            // marking above has already run by the time it fires.
            HandlerManager.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            }, 200);

        }
    }

    @Override
    public void onProgress(int arg0) {

    }

    @Override
    public void onError(int code, String info) {
        ImLogger.d(TAG, "发送已读确认失败! code:"+code+" info:"+info);
        if(callback != null){
            callback.onError(code,info);
        }
    }
}
