/*
 * Customises the IM conversation list. Clicks and long-press actions do nothing, the long-press
 * menu is empty, and the name is null. The head path is an empty string. Default avatars are
 * picked by conversation type.
 */
package com.ixmetia.car.openim;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.LogUtils;

import java.util.ArrayList;

public class ConversationListOperationCustomSample extends IMConversationListOperation {

	public ConversationListOperationCustomSample(Pointcut point) {
		super(point);
	}

	@Override
	public void onConversationItemClick(Fragment fragment, YWConversation conversation) {
	}

	@Override
	public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
		return false;
	}

	@Override
	public ArrayList<String> getLongClickMenuList(Fragment fragment, YWConversation conversation) {
		// A new empty list is returned on each call, so no custom menu entries are offered.
		return new ArrayList<String>();
	}

	@Override
	public void onConversationItemLongClick(Fragment fragment, YWConversation conversation, String menuName) {
	}

	@Override
	public String getConversationName(Fragment fragment, YWConversation conversation) {
		return null;
	}

	@Override
	public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
		if (conversation.getConversationType() == YWConversationType.Custom) {
		}
		return "";
	}

	@Override
	public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
		// Logs the P2P type's value next to this conversation's type on every call.
		LogUtils.log(YWConversationType.P2P.getValue()+"-----头像------getConversationDefaultHead-----"+conversation.getConversationType());
		
		// Custom conversations get one default head drawable and SHOP conversations another. Any
		// other type returns 0, which is not a valid Android resource id.
		if(conversation.getConversationType()==YWConversationType.Custom){
			return R.drawable.aliwx_c_head_default;
		}else if (conversation.getConversationType()==YWConversationType.SHOP) {
			return R.drawable.aliwx_head_default;
		}
		return 0;
	}
}
