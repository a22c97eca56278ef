/*
 * Renders template chat messages whose JSON payload carries a text field as a plain text bubble in
 * a list row. getView reuses a row only when its tag holds a TextViewHolder; otherwise createView
 * inflates one, wires the avatar and send-state click listeners and stores the holder as the tag.
 * bindView then reads the message at the position, fills the text through extractFrom and, only
 * when a ContactCallback is given, updates the send state and time views through the base adapter.
 * createView must have run on a view before bindView, because bindView reads the holder from the
 * view's tag.
 */
package com.alibaba.mobileim.kit.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.contact.ContactCallback;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.alibaba.sdk.android.R;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextTemplateViewManager extends BaseMessageAdapter {
    /**
     * Set on both the text view and its layout, each tagged with its list position, so long
     * presses on either report the same message.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * Shared by both avatars; when null, createView attaches no avatar listener at all.
     */
    private View.OnClickListener headClickListener;
    private View.OnClickListener sendClickListener;

    public TextTemplateViewManager(Context context, List<YWMessage> msgList, View.OnLongClickListener listener) {
        // Delegates with null avatar and send-state listeners, so rows built this way get neither
        // click handler.
        this(context,msgList,listener,null,null);
    }
	public TextTemplateViewManager(Context context, List<YWMessage> msgList, View.OnLongClickListener listener, View.OnClickListener headClickListener, View.OnClickListener sendClickListener) {
		super(context, msgList);
        this.longClickListener = listener;
        this.headClickListener=headClickListener;
        this.sendClickListener=sendClickListener;
	}

	@Override
    public View createView() {
	    TextViewHolder holder = new TextViewHolder();
        View view = View.inflate(baseContext, R.layout.aliwx_template_text_item, null);
        holder.contentLayout=view.findViewById(R.id.content_layout);
        holder.textView = (TextView)view.findViewById(R.id.content);
        holder.showTime = (TextView) view.findViewById(R.id.show_time);
		holder.line = (ImageView) view.findViewById(R.id.line);
        holder.leftHead=(WXNetworkImageView) view.findViewById(R.id.left_head);
        holder.rightHead=(WXNetworkImageView) view.findViewById(R.id.right_head);
        holder.sendState=view.findViewById(R.id.send_state);
        holder.sendStateProgress=view.findViewById(R.id.send_state_progress);
        holder.leftFrom = (TextView)view.findViewById(R.id.left_from);
        holder.leftName = (TextView)view.findViewById(R.id.left_name);
        holder.rightFrom = (TextView)view.findViewById(R.id.right_from);
        // Listeners are attached once per inflated row rather than per bind, so a recycled row
        // keeps the listeners it was created with.
        if(headClickListener!=null){
            holder.leftHead.setOnClickListener(headClickListener);
            holder.rightHead.setOnClickListener(headClickListener);
        }
        if(sendClickListener!=null){
            holder.sendState.setOnClickListener(sendClickListener);
        }
        
        // getView checks this tag to decide whether a row can be reused, and bindView reads the
        // child views from it.
        view.setTag(holder);
        return view;
    }
	
	@Override
	public boolean bindView(View convertView, int position, int msgType, ContactCallback contactCb) {
        TextViewHolder holder = (TextViewHolder) convertView.getTag();
        // Time header and divider are hidden first so a recycled row does not keep them;
        // bindTimeViews runs only when a ContactCallback is passed, so otherwise they stay hidden.
        holder.showTime.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
        String from = null;
		// With no list, or a position at or past its end, nothing is bound but the method still
		// returns true.
		if(null != messages && position < messages.size() && holder != null) {
		    YWMessage message = messages.get(position);
            if(message != null && message instanceof TemplateMessage) {
            	holder.textView.setOnLongClickListener(longClickListener);
            	// The position tag lets the shared long-click listener receive a view that
            	// identifies its message.
            	holder.textView.setTag(position);
                holder.contentLayout.setOnLongClickListener(longClickListener);
                holder.contentLayout.setTag(position);
                TemplateMessage contentMsg =(TemplateMessage) message;
                // String.valueOf yields the text "null" for a null template, so content passed on
                // is never null.
                String content = String.valueOf(contentMsg.getTmp());
                String userID = WXAPI.getInstance().getLoginUserId();
				// from is the payload's "from" value, or null when it is absent, empty,
				// unparsable, or msgType is not 20003.
				from = extractFrom(content, holder,msgType);
                if(contactCb!=null ){
                    updateSendState(contactCb,holder, (TemplateMessage) message, userID,from);
                    bindTimeViews(position, holder.showTime, holder.line);
                }
            }
        }
		// Always reports success, including when nothing was bound.
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent,int msgType) {
		// A missing row, or one whose tag is not a TextViewHolder, is replaced by a fresh row.
		if (convertView == null || !(convertView.getTag() instanceof TextViewHolder)) {
			convertView = createView();
		}
		TextViewHolder holder = (TextViewHolder) convertView.getTag();
		if (holder == null) {
			convertView = null;
		} else {
			// No ContactCallback is passed, so rows built through getView skip send-state and
			// time-view updates.
			bindView(convertView, position,msgType,null);
		}
		return convertView;
	}

	/**
	 * Adds only the message text view to the base holder's avatar, name, time and send-state
	 * views.
	 */
	static class TextViewHolder extends ItemViewHolder{
		TextView textView;
	}

	private String extractFrom(String content, TextViewHolder holder,int msgType) {
        // Cleared first so a recycled row shows no stale text when the payload has no text or
        // cannot be parsed.
        holder.textView.setText("");
        // Only msgType 20003 is parsed. Example: {"text":"hi","from":""} shows hi and returns
        // null, because an empty from is treated like a missing one.
        if(msgType== 20003&&content!=null){
            try {
            	JSONObject json= JSONObjectInstrumentation.init(content);
            	if(json!=null){
             		if(json.has("text")){
             			 
             			String text=json.getString("text");
             			holder.textView.setText(text);
             			
             			holder.textView.setVisibility(View.VISIBLE);
             		}
            		 if(json.has("from")){
           			  String from=json.getString("from");
           			  if(!TextUtils.isEmpty(from)){
           				  return from;
           			  }
           		  }
            	}
              
            } catch (JSONException e) {
            	// Parse errors are logged and the method falls through to return null, keeping any
            	// text set before the failure.
            	ImLogger.e("TextHtmlViewManager", e.getMessage(), e);
            }
        }
        return null;
	}
}
