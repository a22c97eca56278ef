/*
 * Customizes the conversation list of the instant-messaging kit. getConversationDefaultHead is the
 * only hook whose result depends on the conversation, choosing a default avatar drawable by
 * conversation type; the other hooks return an empty string, null, false or an empty list, or do
 * nothing on clicks. The constructor and the avatar hooks log the pointcut or the conversation
 * type values they compare.
 */
package com.ixmetia.car.openim;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationAdvice;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.LogUtils;

import java.util.ArrayList;

public class OpenImConversationListCustomAdvice extends BaseAdvice implements CustomConversationAdvice {

	public OpenImConversationListCustomAdvice(Pointcut sPonitCut) {
		super(sPonitCut);
		LogUtils.log(sPonitCut.toString() +"-----头像--??----getConversationDefaultHead-----");
	}

	@Override
	public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
		LogUtils.log(YWConversationType.P2P.getValue()+"-----头像--??----getConversationDefaultHead-----" + conversation.getConversationType().getValue());
		// The same empty path is returned for every conversation, whatever its type.
		return "";
	}

	@Override
	public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
		LogUtils.log(YWConversationType.P2P.getValue()+"-----头像------getConversationDefaultHead-----" + conversation.getConversationType().getValue());
		YWConversation ywCon = conversation;
		// Type values are compared: P2P conversations get aliwx_c_head_default, SHOP ones
		// aliwx_head_default, and any other type 0, which is not a valid resource id.
		return ywCon.getConversationType().getValue() == YWConversationType.P2P.getValue() ? R.drawable.aliwx_c_head_default : 
			(ywCon.getConversationType() == YWConversationType.SHOP ? R.drawable.aliwx_head_default :  0);
	}

	@Override
	public String getConversationName(Fragment fragment, YWConversation conversation) {
		return null;
	}

	@Override
	public void onConversationItemClick(Fragment fragment, YWConversation conversation) {

	}

	@Override
	public ArrayList<String> getLongClickMenuList(Fragment fragment, YWConversation conversation) {
		// A new empty list on each call, so no extra long-click menu entries are supplied.
		return new ArrayList<String>();
	}

	@Override
	public void onConversationItemLongClick(Fragment fragment, YWConversation conversation, String contextMenuInfo) {

	}

	@Override
	public boolean onItemClick(Fragment fragment, YWConversation conversation) {
		return false;
	}

	public void setCustomTitleProgressBar(Fragment fragment, View view, boolean showOrHide) {
	}

	@Override
	public boolean onConversationItemLongClick(final Fragment fragment, final YWConversation conversation) {
		return false;
	}
	
	
	
}
