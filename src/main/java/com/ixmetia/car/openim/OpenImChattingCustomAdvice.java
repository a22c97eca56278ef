/*
 * Customizes the chat screen of the instant-messaging kit by implementing its advice interfaces;
 * many hooks return null, 0 or false, and a few carry real behavior. Links in messages go through
 * onUrlClick: car links start an asynchronous car-info load whose result reaches CarInfoHandler,
 * which opens a detail screen and dismisses the shared progress dialog, while other links go to
 * the system viewer. Long clicks on some message subtypes open a delete menu or toggle the static
 * mUserInCallMode flag that useInCallMode reports back. getShowName resolves the names used in
 * dialog titles and the custom title bar, and the reply bar items send fixed sample messages.
 */
package com.ixmetia.car.openim;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomAudioModeAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingBackgroundAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingBubbleStyleAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingReplyBarItemAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingReplyBarItemAdvice2;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingTitleAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomMessageAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomMessageClickAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomMessageViewWithoutHeadAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomUrlViewAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.OnUrlClickChattingAdvice;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.i;
import com.alibaba.mobileim.conversation.k;
import com.alibaba.mobileim.conversation.n;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.android.volley.RequestQueue;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CarDetailActivity;
import com.ixmetia.car.activitys.CarDetailWebActivity;
import com.ixmetia.car.api.CarInfoLoader;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.widget.MyProgressDialog;
import com.statusbar.tint.StatusBarTint;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenImChattingCustomAdvice extends BaseAdvice implements
		CustomAudioModeAdvice, CustomChattingBackgroundAdvice,
		CustomChattingBubbleStyleAdvice, CustomChattingReplyBarItemAdvice, CustomChattingReplyBarItemAdvice2,
		CustomChattingTitleAdvice, CustomMessageAdvice, CustomMessageClickAdvice,
		CustomMessageViewWithoutHeadAdvice, CustomUrlViewAdvice,
		OnUrlClickChattingAdvice {

	/**
	 * Item ids compared in onReplyBarItemClick: in a P2P chat id 1 sends a location message and id
	 * 2 a custom message, and in a tribe chat id 1 sends a custom tribe message.
	 */
	private static int ITEM_ID_1 = 1;
	private static int ITEM_ID_2 = 2;
	/**
	 * Shared by all instances; createTribeCustomMessage appends the current value to its payload
	 * and then increments it, so successive messages read "…1", "…2", "…3".
	 */
	public static int count = 1;
	
	/**
	 * Values of Message.what that CarInfoHandler switches on; they are the same numbers as the
	 * literals 1 and 2 passed to CarInfoLoader.loadCarInfo in onUrlClick.
	 */
	private static final int HANDLER_KEY_GET_CARINFO_OK = 1;
	private static final int HANDLER_KEY_GET_CARINFO_FAILED = 2;
	
	private boolean isCarUrl = false;
	
	public OpenImChattingCustomAdvice(Pointcut sPonitCut) {
		super(sPonitCut);
	}
	
	@Override
	public boolean onUrlClick(Fragment fragment, YWMessage ywMessage,
			String url, com.alibaba.mobileim.conversation.a conversation) {
		// 重载点击事件使webview不再被调用，点击后执行相应的操作
		boolean skipLoadingUrl = true;
		// Only URLs with one of these keys become a car lookup. The car id is the text between the
		// matched key and the first ".html" after it. For example, "cardetail-id-123.html" gives
		// "123". Without ".html" after the key the link is refused with a toast.
		if((url.contains("showProgress-id-") || url.contains("cardetail-id-") || url.contains("showProgress"))){
			// The dialog is created once per advice instance and reused on later clicks;
			// CarInfoHandler dismisses it when the load succeeds or fails.
			if (dialog == null) {
				dialog = MyProgressDialog.build(fragment.getActivity(), "正在加载...");
			}
			dialog.show();
			String keyString = null;
			// Keys are tried from the most specific down, because "showProgress" also matches
			// inside "showProgress-id-"; trying it first would turn "showProgress-id-7.html" into
			// the id "-id-7" instead of "7".
			if (url.contains("showProgress-id-")) {
				keyString = "showProgress-id-";
			}else if(url.contains("cardetail-id-")){
				keyString = "cardetail-id-";
			}else if(url.contains("showProgress")){
				keyString = "showProgress";
			}
			// keyString is never null here, since the enclosing condition guarantees one of the
			// three keys is present.
			int startIdx = url.indexOf(keyString) + keyString.length();
			int endIdx = url.indexOf(".html", startIdx);
			if (endIdx < 0) {
				dialog.dismiss();
				Toast.makeText(fragment.getActivity().getApplicationContext(), "无效车辆链接", Toast.LENGTH_SHORT).show();
				// True is still returned, so the link is not opened elsewhere even though no load
				// was started.
				return skipLoadingUrl;
			}
			String carId = url.substring(startIdx, endIdx);
			RequestQueue requestQueue = IxmeTiaApplication.getInstance().getRequestQueue();
			// The handler keeps the fragment so that, when the load answers, it can start the
			// detail activity and show toasts from the same activity.
			CarInfoLoader.loadCarInfo(fragment.getActivity(), 1 , 2, new CarInfoHandler(fragment), requestQueue, carId);
		}
		else{
			// 调用系统的intent
			skipLoadingUrl = false;
			// Any other link is handed to whichever app handles ACTION_VIEW for that URI, and
			// false is returned for it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			fragment.startActivity(intent);
		}
		return skipLoadingUrl;
	}

	@Override
	public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, com.alibaba.mobileim.conversation.a conversation) {
		// Conversation types other than P2P and Tribe, and unmatched item ids, do nothing.
		if (conversation.getConversationType() == YWConversationType.P2P) {
			if (item.getItemId() == ITEM_ID_1) {
				sendGeoMessage(conversation);
			} else if (item.getItemId() == ITEM_ID_2) {
				sendP2PCustomMessage(conversation);
			}
		} else if (conversation.getConversationType() == YWConversationType.Tribe) {
			if (item.getItemId() == ITEM_ID_1) {
				sendTribeCustomMessage(conversation);
			}
		}
	}

	@Override
	public ReplyBarItem getCustomPhotoReplyBarItem() {
		return null;
	}

	@Override
	public ReplyBarItem getCustomAlbumReplyBarItem() {
		return null;
	}

	@Override
	public boolean showDefaultBarItems(com.alibaba.mobileim.conversation.a conversation) {
		return false;
	}

	@Override
	public int getFastReplyResId(com.alibaba.mobileim.conversation.a conversation) {
		return R.drawable.aliwx_reply_bar_face_bg;
	}

	@Override
	public boolean onFastReplyClick(Fragment fragment, com.alibaba.mobileim.conversation.a conversation) {
		return false;
	}

	@Override
	public int getRecordResId(com.alibaba.mobileim.conversation.a conversation) {
		return 0;
	}

	@Override
	public boolean onRecordItemClick(Fragment fragment, com.alibaba.mobileim.conversation.a conversation) {
		return false;
	}

	private boolean isP2PChat(com.alibaba.mobileim.conversation.a conversation) {
		return conversation.getConversationType() == YWConversationType.P2P;
	}

	@Override
	public boolean needRoundChattingImage() {
		return true;
	}
	
	/*浅度圆角，圆角度数，单位dp*/
	@Override
	public float getRoundRadiusDps() {
		return 12.6f;
	}

	@Override
	public void modifyLeftItemParentViewAfterSetValue(YWMessage ywMessage, RelativeLayout parentView,
			Fragment fragment, com.alibaba.mobileim.conversation.a conversation) {

	}
	
	@Override
	public void modifyRightItemParentViewAfterSetValue(YWMessage ywMessage,
			RelativeLayout parentView, Fragment fragment,
			com.alibaba.mobileim.conversation.a conversation) {
	  
    }

	/**
	 * Builds a fixed text body with summary "WithoutHead", wraps it with i.a and passes it to the
	 * conversation's g() object together with 2 * 60, that is 120, the same argument the other
	 * send methods use.
	 */
	public void sendP2PCustomMessage(com.alibaba.mobileim.conversation.a conversation) {
		YWMessageBody body = new YWMessageBody();
		body.setSummary("WithoutHead");
		body.setContent("hi，我是单聊自定义消息之好友名片");

		YWMessage customMessage = i.a(body);
		conversation.g().a(customMessage, 2 * 60, null);
	}

	/**
	 * Builds a JSON payload such as {"myData1":"自定义数据1","type":1} with a tribe summary;
	 * getCustomMessageView later reads the myData1 value back as the text it displays.
	 */
	public static YWMessage createTribeCustomMessage() {
		YWMessageBody body = new YWMessageBody();

		JSONObject object = new JSONObject();
		try {
			object.put("myData1", "自定义数据"+(count++));
			object.put("type", 1);
		} catch (JSONException e) {
		}
		body.setContent(object.toString());
		body.setSummary("群消息摘要");

		YWMessage msg = i.b(body);
		return msg;
	}

	public static void sendTribeCustomMessage(com.alibaba.mobileim.conversation.a conversation) {
		// The helper's prepare() runs before the message is built, so the payload and count are
		// only taken after it.
		OpenImChatHelper.getInstance().prepare();
		YWMessage customMessage = createTribeCustomMessage();
		conversation.g().a(customMessage, 2 * 60, null);
	}

	public static void sendGeoMessage(com.alibaba.mobileim.conversation.a conversation) {
		// Coordinates and address are fixed literals, so every click sends the same location.
		YWMessage geoMsg = i.a(30.274379, 120.142253,
						"浙江省杭州市西湖区");
		conversation.g().a(geoMsg, 2 * 60, null);
	}

	@Override
	public View getCustomGeoMessageView(Fragment fragment, YWMessage ywMessage) {
		return null;
	}

	@Override
	public View getCustomMessageView(Fragment fragment, YWMessage message) {
		String data;
		try {
			// The text pulled from the JSON is cached in the body's extra data, so a message's
			// content is parsed only the first time it is rendered.
			if (message.getMessageBody().getExtraData() != null) {
				data = (String) message.getMessageBody().getExtraData();
			} else {
				JSONObject object = new JSONObject(message.getMessageBody().getContent());
				data = object.getString("myData1");
				message.getMessageBody().setExtraData(data);
			}
		} catch (Exception e) {
			data = "";
		}
		// A new view is inflated from the application context on every call; only the title text
		// comes from the message.
		final LinearLayout todayDialogLL = (LinearLayout) View.inflate(IxmeTiaApplication.getApplicationInstance(), R.layout.dialog_custom, null);
        TextView title = (TextView) todayDialogLL.findViewById(R.id.cstoumDialogMsgTitle);
        title.setText(data);
		return todayDialogLL;
	}

	@Override
	public void onCustomMessageClick(Fragment fragment, YWMessage ywMessage) {
	}

	@Override
	public void onCustomMessageLongClick(Fragment fragment,
			YWMessage ywMessage) {

	}

	@Override
	public void onGeoMessageClick(Fragment fragment, YWMessage ywMessage) {
		
	}

	@Override
	public void onGeoMessageLongClick(Fragment fragment, YWMessage ywMessage) {

	}

	@Override
	public int getCustomViewTypeCount() {
		return 0;
	}

	@Override
	public int getCustomViewType(YWMessage ywMessage) {
		return 0;
	}

	@Override
	public boolean needHideHead(int integer) {
		return false;
	}

	@Override
	public boolean needHideName(int integer) {
		return false;
	}

	@Override
	public View getCustomView(Fragment fragment, YWMessage ywMessage,
			View view, int integer,
			YWContactHeadLoadHelper ywContactHeadLoadHelper) {
		return null;
	}


	@Override
	public int getChattingBackgroundResId() {
		return 0;
	}

	@Override
	public boolean onMessageClick(Fragment fragment, YWMessage ywMessage) {
		return false;
	}

	/**
	 * Static, so the earpiece or speaker choice is shared by every chat and instance for the life
	 * of the process; useInCallMode returns it for audio playback.
	 */
	private static boolean mUserInCallMode = false;

	@Override
	public boolean onMessageLongClick(final Fragment fragment, final YWMessage ywMessage) {
		// Subtypes 1 and 4 get a delete menu and subtype 2 gets the earpiece or speaker toggle;
		// true is returned for those to mark the long click handled, false for every other
		// subtype.
		if (ywMessage.getSubType() == 1 || ywMessage.getSubType() == 4) {
			// The dialog title is the display name of the message's own conversation, looked up by
			// its id through the conversation manager.
			new WxAlertDialog.Builder(fragment.getActivity())
					.setTitle(getShowName(WXAPI.getInstance().getConversationManager()
							.getConversationByConversationId(ywMessage.getConversationId())))
					.setItems(new String[] { "删除" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 删除消息
							WXAPI.getInstance().getConversationManager()
									.getConversationByConversationId(ywMessage.getConversationId()).h()
									.deleteMessage(ywMessage);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create().show();
			return true;
		} else if(ywMessage.getSubType() == 2){
			// The single menu entry offers the mode that is not active: speaker mode while in call
			// mode, earpiece mode otherwise.
			String[] items = new String[1];
			if(mUserInCallMode){
				items[0]="使用扬声器模式";
			}else{
				items[0]="使用听筒模式";
			}
			new WxAlertDialog.Builder(fragment.getActivity())
					.setTitle(getShowName(WXAPI.getInstance().getConversationManager()
							.getConversationByConversationId(ywMessage.getConversationId())))
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 设置听筒、扬声器模式
							if (mUserInCallMode) {
								mUserInCallMode = false;
							} else {
								mUserInCallMode = true;
							}
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create().show();
			return true;
		}else {
			return false;
		}
	}

	@Override
	public boolean enableDoubleClickEnlargeMessageText(Fragment fragment) {
		return false;
	}

	/**
	 * Tribe conversations return the tribe name; for others the user id is tried in order against
	 * a profile callback, then the local contact, then the id itself, taking the first non-empty
	 * name. A null conversation gives an empty string.
	 */
	public String getShowName(com.alibaba.mobileim.conversation.a conversation) {
		String userID = "";
		String ShowName = "";
		if (conversation == null) {
			return ShowName;
		}

		if (conversation.getConversationType() == YWConversationType.Tribe) {
			n tribeConversation = (n) conversation.i();
			return tribeConversation.a().getTribeName();
		} else {
			IYWContact iContact = ((k) conversation.i()).a();
			userID = iContact.getUserId();
			String appKey = iContact.getAppKey();
			LogUtils.log("getShowName userId:" + userID);
			IYWCrossContactProfileCallback crossContactProfileCallback = WXAPI.getInstance().getCrossContactProfileCallback();
			// When the cross-app callback is registered the plain callback is never consulted,
			// even if the cross-app one returns no name.
			if (crossContactProfileCallback != null) {
				IYWContact profileCallbackContact = crossContactProfileCallback.onFetchContactInfo(userID, appKey);
				if (profileCallbackContact != null && !TextUtils.isEmpty(profileCallbackContact.getShowName())) {
					ShowName = profileCallbackContact.getShowName();
					LogUtils.log("getShowName callback iContact.getShowName():" + profileCallbackContact.getShowName());
					return ShowName;
				}
			}else{
				IYWContactProfileCallback contactProfileCallback = WXAPI.getInstance().getContactProfileCallback();
				if (contactProfileCallback != null) {
					IYWContact profileCallbackContact = contactProfileCallback.onFetchContactInfo(userID);
					if (profileCallbackContact != null && !TextUtils.isEmpty(profileCallbackContact.getShowName())) {
						ShowName = profileCallbackContact.getShowName();
						LogUtils.log("getShowName profileCallback iContact.getShowName():" + profileCallbackContact.getShowName());
						return ShowName;
					}
				}
			}
			
			IYWContact localContact = WXAPI.getInstance().getWXIMContact(userID);
			if (localContact != null && !TextUtils.isEmpty(localContact.getShowName())) {
				LogUtils.log("getShowName iContact iContact.getShowName():" + localContact.getShowName());
				
				ShowName = localContact.getShowName();
				return ShowName;
			}
			
			// Last fallback: a contact with no name from any source is shown by its user id.
			ShowName = userID;
			return ShowName;
		}
	}

	@Override
	public boolean useInCallMode(Fragment fragment, YWMessage message) {
		return mUserInCallMode;
	}

	@Override
	public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, com.alibaba.mobileim.conversation.a conversation, List<ReplyBarItem> defaultItems) {
		return null;
	}

	@Override
	public List<ReplyBarItem> getReplybarItems(Fragment fragment, com.alibaba.mobileim.conversation.a conversation) {
		return null;
	}

	@Override
	public View getCustomTitleView(final Fragment fragment, final Context context, final LayoutInflater inflater, com.alibaba.mobileim.conversation.a conversation) {
		View view = inflater.inflate(R.layout.title_im, null);
		TextView titleTxt = (TextView) view.findViewById(R.id.imTitleTxt);
		// 自定义会话界面的Title
		String conversationTitle = "车猫";
		// A P2P chat shows the name from getShowName, a tribe its tribe name, and a SHOP
		// conversation a value derived from its conversation id.
		if (isP2PChat(conversation)) {
			// 单聊用户名
			k userProfileConversation = (k) conversation.i();
			conversationTitle = getShowName(conversation);
		} else if (conversation.i() instanceof n) {
			// 群聊名称
			n tribeConversation = (n) conversation.i();
			conversationTitle = tribeConversation.a().getTribeName();
		} else if (conversation.getConversationType() == YWConversationType.SHOP) {
			// 自定义的标题
			conversationTitle = com.alibaba.mobileim.channel.util.a.n(conversation.getConversationId());
		} 
		LogUtils.log("title:" + conversationTitle);
		titleTxt.setText(conversationTitle);
		
		View layout_imTitleLeft = view.findViewById(R.id.imTitleLeftLayout);
		// The left area of the title bar finishes the hosting activity, closing the chat.
		layout_imTitleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.getActivity().finish();
			}
		});
		return view;
	}

	@TargetApi(19)
	public void translucentStatusBar(Activity activity,int color) {
        if (Build.VERSION.SDK_INT >= 19) {
        	activity.setTheme(R.style.NoTitleBarTheme);
			// 透明状态栏
        	activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建状态栏的管理实例
            StatusBarTint tintManager = new StatusBarTint(activity);
            tintManager.setStatusBarTintColor(activity.getResources().getColor(color));
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
        }
    }

	@Override
	public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage ywMessage, com.alibaba.mobileim.conversation.a conversation) {
		return null;
	}

	@Override
	public int getLeftImageMsgBackgroundResId() {
		return 0;
	}

	@Override
	public int getLeftGeoMsgBackgroundResId(com.alibaba.mobileim.conversation.a conversation) {
		return 0;
	}

	@Override
	public int getLeftCustomMsgBackgroundResId(com.alibaba.mobileim.conversation.a conversation) {
		return 0;
	}

	@Override
	public int getLeftTextMsgBackgroundResId() {
		return 0;
	}

	@Override
	public int getRightImageMsgBackgroundResId() {
		
		return 0;
	}

	@Override
	public int getRightGeoMsgBackgroundResId(com.alibaba.mobileim.conversation.a conversation) {
		return 0;
	}

	@Override
	public int getRightCustomMsgBackgroundResId(com.alibaba.mobileim.conversation.a conversation) {
		return 0;
	}
	@Override
	public int getMsgBackgroundResId(com.alibaba.mobileim.conversation.a conversation,
			YWMessage ywMessage, boolean isOwnSend) {
		return 0;
	}

	@Override
	public Bitmap processBitmapOfLeftImageMsg(Bitmap imageBitmap) {
		return null;
	}

	@Override
	public Bitmap processBitmapOfRightImageMsg(Bitmap imageBitmap) {
		return null;
	}

	@Override
	public int getRightTextMsgBackgroundResId() {
		return 0;
	}
	
	/**
	 * Shared between onUrlClick, which shows it, and CarInfoHandler, which dismisses it only if it
	 * is still showing.
	 */
	protected Dialog dialog;
	@Override
	public View getCustomUrlView(Fragment fragment, YWMessage ywMessage, String url, com.alibaba.mobileim.conversation.a conversation) {
		if((url.contains("showProgress-id-") || url.contains("cardetail-id-"))){
			LayoutInflater mInflater = LayoutInflater.from(fragment.getActivity());
			View _View = mInflater.inflate(R.layout.item_find_car, null);
			ImageView carPic = (ImageView) _View.findViewById(R.id.showFindcarPic);
			TextView carTitle = (TextView) _View.findViewById(R.id.FindcarTitleText);
		}
		
		return null;
	}

	@Override
	public GoodsInfo getGoodsInfoFromUrl(Fragment fragment,
			YWMessage ywMessage, String url,com.alibaba.mobileim.conversation.a conversation) {
		return null;
	}
	
	
	/**
	 * Receives the outcome of the car-info load started in onUrlClick. On success it opens a
	 * detail screen chosen by cert_type, and on failure it shows the invalid-link toast; the
	 * progress dialog is dismissed in both cases.
	 */
	class CarInfoHandler extends Handler{
		Fragment fragment;
		public CarInfoHandler(Fragment fragment){
			this.fragment = fragment;
		}
		@Override
		public void dispatchMessage(Message msg) {
			Bundle bundle = msg.getData();
			String tradeId = null, cert_type = null, carTitle = null;
			
			Intent intent = new Intent();
			// The switch runs inside dispatchMessage after the base call, so whatever the base
			// dispatch does for the message happens first.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case HANDLER_KEY_GET_CARINFO_OK:
				// The loaded car arrives as a Serializable under the "CarInfo" key of the
				// message's data bundle.
				FindCar carInfo = (FindCar) bundle.getSerializable("CarInfo");
				tradeId = carInfo.getTradeId();
				cert_type = carInfo.getCert_type();
				carTitle = carInfo.getCarTitle();
				// When tradeId or cert_type is null or empty no screen is opened, but the dialog
				// below is still dismissed.
				if ((tradeId != null) && (!(tradeId.equals(""))) && cert_type != null &&  !(cert_type.equals(""))) {
					// cert_type "1" opens the web detail page at the configured prefix plus
					// tradeId, for example tradeId "88" gives prefix + "88"; any other value opens
					// the native detail screen with the car's fields and activityCode 1.
					if (cert_type.equals("1")) {
						String redirectUrl = UrlConfig.getDetailUrlPrefix() + tradeId;
						intent.setClass(fragment.getActivity(), CarDetailWebActivity.class);
						intent.putExtra("INTENT_KEY_DETAIL_URL",redirectUrl);
						intent.putExtra("INTENT_KEY_DETAIL_TRADEID",tradeId);
					} else {
						intent.setClass(fragment.getActivity(), CarDetailActivity.class);
						intent.putExtra("user_b", carInfo.user_b);
						intent.putExtra("CARDETAIL_CERTIFICATION", carInfo.getCertification());
						intent.putExtra("CARDETAIL_CERTTYPE", cert_type);
						intent.putExtra("CARDETAIL_TRADEID", tradeId);
						intent.putExtra("CARDETAIL_CARTITE", carTitle);
						intent.putExtra("activityCode", 1);
					}
					fragment.getActivity().startActivity(intent);
				}
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}

				break;
			case HANDLER_KEY_GET_CARINFO_FAILED:
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				// Failure uses the same toast text as a link with no ".html" in onUrlClick.
				Toast.makeText(fragment.getActivity().getApplicationContext(), "无效车辆链接", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public boolean needHideTitleView(Fragment fragment, com.alibaba.mobileim.conversation.a conversation) {
		return false;
	}
	
}
