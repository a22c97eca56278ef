package com.ixmetia.car.openim;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.MessageFactory;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.IMAccount;
import com.ixmetia.car.bean.OpenIMAccount;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

/**
 * Chat entries of the older screens, over IMManager: the advisor (customer service) chat of the
 * user's OpenIM account, and a chat with a seller that starts with a text.
 */
public class OpenImChatHelper {

	private static final OpenImChatHelper instance = new OpenImChatHelper();

	public static OpenImChatHelper getInstance() {
		return instance;
	}

	/** Creates the IM kit for the stored OpenIM account when none exists yet. */
	public void prepare() {
		OpenIMAccount account = UserUtils.getOpenIMAccount(App.getInstance());
		if (IMManager.getInstance().getImKit() == null && account != null && account.getId() != null) {
			IMManager.getInstance().initImKit(account.getId());
		}
	}

	/** Opens the advisor chat; text, when not empty, is sent as the first message. */
	public static void startChat(Activity activity, OpenIMAccount account, String text) {
		if (IMManager.getInstance().getImKit() == null) {
			ToastUtil.showShortToast("消息未初始化");
			return;
		}
		IMAccount imAccount = new IMAccount();
		imAccount.imuser_userid = account.getId();
		imAccount.imuser_password = account.getPasswrod();
		IMManager.openServiceChat(activity, imAccount, text);
	}

	public static void openChat(Activity activity, OpenIMAccount account, String text) {
		startChat(activity, account, text);
	}

	/** Opens the chat with user uid of app appKey and sends text when it is not empty. */
	public static void openChat(Activity activity, String uid, String appKey, String text) {
		YWIMKit imKit = IMManager.getInstance().getImKit();
		if (imKit == null) {
			ToastUtil.showShortToast("消息未初始化");
			return;
		}
		activity.startActivity(imKit.getChattingActivityIntent(uid, appKey));
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		if (TextUtils.isEmpty(text)) {
			return;
		}
		IMManager.conversationWith(imKit.getConversationService(), uid, appKey).getMessageSender().sendMessage(MessageFactory.createTextMessage(text), 1000, null);
	}
}
