/*
 * Receives the server's read-state reply for a list of messages, copies each entry's flags onto
 * the matching in-memory messages, saves the changed fields to the local messages table, and then
 * notifies the wrapped callback. onSuccess does the matching and calls updateReadState to save
 * only when the server returned at least one entry; onError just forwards the error. With a null
 * message list, a success reply is ignored and the wrapped callback hears nothing.
 */
package com.alibaba.mobileim.callback;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.datamodel.DataBaseUtils;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.model.provider.Constract;
import com.alibaba.mobileim.lib.presenter.conversation.ConversationImpl;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtMsgReadStateCallback implements IWxCallback {
    private Context context;
    private ConversationImpl conversationPresenter;
    private IWxCallback callback;
    /**
     * Messages whose read state was requested. They are updated in place and then saved, so the
     * caller sees the new flags on the same objects it passed in.
     */
    private List<YWMessage> messages;
    private static final String TAG = AtMsgReadStateCallback.class.getSimpleName();
    public AtMsgReadStateCallback(Context context, ConversationImpl conversationPresenter
            ,List<YWMessage> msgs, IWxCallback cb) {
       this.context = context;
        this.conversationPresenter = conversationPresenter;
        this.callback = cb;
        this.messages = msgs;
    }


    @Override
    public void onSuccess(Object... arg0) {

        if(messages != null) {
            //判断消息是否已读
            try {
                // Expects {"result": {"msgs": [{"uuid", "read", "unread"}]}}. A JSON error is
                // printed and reported to the callback as an error.
                JSONObject js = JSONObjectInstrumentation.init(arg0[0].toString());
                ImLogger.d(TAG,"result[0].toString():"+arg0[0].toString());
                JSONArray readState = null;
                if(js.has("result")){
                    JSONObject result = js.getJSONObject("result");
                    if(result.has("msgs")){
                        readState = result.getJSONArray("msgs");
                        // Every returned entry is compared with every message, so the work is
                        // entries times messages. An entry whose uuid matches no message is
                        // skipped without notice.
                        for(int i=0;i<readState.length();i++){
                            JSONObject readStateObj = readState.getJSONObject(i);
                            for(YWMessage message : messages){
                                if(message instanceof Message){
                                    Message m = (Message) message;
                                    // For a received message only a boolean is kept: read equal to
                                    // 1 marks it read, and any other value marks it unread.
                                    if(m.getDirection() == 1 //接收消息
                                            && m.getMsgId() == readStateObj.getLong("uuid") ){
                                        if(readStateObj.getInt("read") == 1){ //已读
                                            m.setAtMsgHasRead(true);
                                        }else{//未读
                                            m.setAtMsgHasRead(false);
                                        }
                                    }
                                    // For a sent message the raw counts are stored instead; for
                                    // example, read 3 and unread 2 make getReadCount return 3 and
                                    // getUnreadCount return 2.
                                    if(m.getDirection() == 0 //发送消息
                                            && m.getMsgId() == readStateObj.getLong("uuid") ){
                                        m.setReadCount(readStateObj.getInt("read"));
                                        m.setUnreadCount(readStateObj.getInt("unread"));
                                    }
                                }
                            }
                        }
                    }
                }

                //根据服务器返回的结果集更新本地数据
                if(readState!=null && readState.length()>0){
                    // The database is touched only when the msgs array was present and non-empty.
                    // Every message in the list is written, not only those an entry matched.
                    updateReadState(conversationPresenter.account.getLid(),messages);
                }
                // Success carries no arguments, so callers must read the updated flags from the
                // message objects they supplied.
                if(callback != null){
                    callback.onSuccess();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if(callback != null){
                    callback.onError(0, e.getMessage());
                }
            }

        }

    }

    @Override
    public void onProgress(int arg0) {

    }
    @Override
    public void onError(int code, String info) {
        if(callback != null){
            callback.onError(code,info);
        }
    }


    /**
     * Issues one update per message, keyed by msgId, in the messages provider scoped by userId. It
     * writes readState and, for Message instances, also readCount and unReadCount.
     */
    private void updateReadState(String userId,List<YWMessage> messages){
        if(messages==null || messages.size()==0)
            return;
        for(YWMessage im : messages){
            String[] args = new String[]
                    {String.valueOf(im.getMsgId())};
            ContentValues values = new ContentValues();
            // readState is stored as the integer 1 for read and 0 otherwise.
            values.put("readState",im.isAtMsgHasRead()?1:0);
            //发送方的已读未读会变化
            if(im instanceof Message) {
                values.put("readCount", ((Message)im).getReadCount());
                values.put("unReadCount", ((Message)im).getUnreadCount());
            }
            DataBaseUtils.updateValue(context,
                    Constract.Messages.CONTENT_URI, userId, "msgId=?", args, values);
        }
    }
    
}
