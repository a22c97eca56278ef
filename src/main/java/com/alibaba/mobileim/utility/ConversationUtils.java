/*
 * Decides whether a conversation should raise a message alert. A conversation with no unread
 * messages never alerts. Otherwise the flag cached in ImSettingsManager for its tribe, peer or
 * plugin decides, and conversations of any other type always alert.
 */
package com.alibaba.mobileim.utility;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.conversation.Conversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.gingko.model.settings.PeerSetting;
import com.alibaba.mobileim.gingko.model.settings.TribeSetting;
import com.alibaba.mobileim.gingko.model.settings.plugin.PluginSetting;

public class ConversationUtils {

	/**
	 * 判断当前的会话是否需要消息提示
	 */
	public static boolean shouldNotify(Conversation conversation) {
		// 没有未读消息
		if (conversation.getUnreadCount() <= 0) {
			// A count of zero or below returns before any settings lookup.
			return false;
		}
		// 群消息是否需要提示
		if (conversation.getConversationType() == YWConversationType.Tribe) {
			// 去掉会话id的前缀得到群id
			long tribeId = Long.parseLong(conversation
					.getConversationId().substring(5));
			TribeSetting tribeSetting = ImSettingsManager
					.getInstance().getTribeSettingsMap()
					.get(tribeId);
			// With no cached setting the default 2 is used, which alerts; only flags 0 and 1
			// suppress.
			int setting = 2;
			if (tribeSetting != null)
				setting = tribeSetting.getFlag();
			return setting != 1
					&& setting != 0;
		} else if (conversation.getConversationType() == YWConversationType.P2P) {
			String userId = conversation
					.getConversationId();
			PeerSetting peerSetting = ImSettingsManager
					.getInstance().getPeerSettingsMap()
					.get(userId);
			// A peer with no cached entry alerts; only flag 1 suppresses.
			return peerSetting == null
					|| peerSetting.getFlag() != 1;
		} else if(conversation.getConversationType() == YWConversationType.Custom){
			String conversationId = conversation
					.getConversationId();
			if(conversationId != null && conversationId.startsWith("customsysplugin")){
				// Fifteen is the length of "customsysplugin", so the remainder is the plugin id
				// text.
				String pluginIdStr = conversationId.substring(15);
				try{
					// An empty remainder passes isDigitsOnly, but parseLong then throws, as it
					// does for too many digits; the catch below handles both.
					if(TextUtils.isDigitsOnly(pluginIdStr)){        
						long pluginId = Long.parseLong(pluginIdStr);
						PluginSetting pluginSetting = ImSettingsManager.getInstance().getPluginSettingsMap().get(pluginId);
						// With no plugin or message setting cached the default 1 applies, so only
						// flag 0 suppresses.
						int sysMessageSetting = 1;
						if(pluginSetting != null && pluginSetting.getMsgSetting() != null)
							sysMessageSetting = pluginSetting.getMsgSetting().getFlag();
						return sysMessageSetting != 0; 
					}
				}catch (Throwable e) {
					ImLogger.e("UIUtils", "plugin id wrong:" + pluginIdStr, e);
				}
			}
			
		} else {
			return true;
		}
		// Custom conversations without the plugin prefix, or whose id failed to parse, end here
		// and alert.
		return true;
	}
}
