/*
 * Wraps one shared Alibaba OpenIM kit for seller chat and customer-service chat. initImKit must
 * run first: login, logout and openChat check for a null kit, but openServiceChat, sendCarCard's
 * callers and getConversationName use it directly. openChat opens the seller's chat screen and
 * then calls sendWelcomeMessage. That method sends a welcome text followed by a car card, or only
 * the card when a welcome went to the same seller within the last day. The last welcome time per
 * user and seller is kept through UserInfoUtils, and is written only after the welcome send
 * succeeds.
 */
package com.ixmetia.car.openim;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.conversation.MessageFactory;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.LoginErrorCodes;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.IMAccount;
import com.ixmetia.car.bean.SellerIm;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class IMManager {
    /**
     * Created eagerly, so the static methods read the kit through this field without any setup of
     * their own.
     */
    private static IMManager instance = new IMManager();
    private YWIMKit imKit;
    /**
     * Kits that already carry a connection listener, so repeated logins on the same kit do not
     * stack duplicate listeners.
     */
    private final Set<YWIMKit> listenedKits = new HashSet<YWIMKit>();

    public static IMManager getInstance() {
        return instance;
    }

    public YWIMKit getImKit() {
        return imKit;
    }

    /**
     * 根据appKey初始化SDK
     */
    public void initImKit(String appkey) {
        // Replaces any earlier kit; a new kit gets its own listener on its next login because the
        // set holds kit objects, not app keys.
        imKit = (YWIMKit) YWAPI.getIMKitInstance(appkey, ApiUrls.getTencentAppId());
        if (imKit == null) {
            Logger.debug("initIMKitInstance: null = imKit");
        }
    }

    public void login(String userId, String password, IWxCallback callback) {
        if (imKit == null) {
            Logger.debug("login: null = imKit");
        } else {
            // Runs on every login, and relies on the set to make the repeat calls do nothing.
            registerConnectionListener();
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
            //开始登陆
            imKit.getLoginService().login(loginParam, callback);
        }
    }

    private void registerConnectionListener() {
        // Set.add returns false for a kit already present, which skips the listener registration.
        if (imKit != null && listenedKits.add(imKit)) {
            imKit.getIMCore().addConnectionListener(new IYWConnectionListener() {
                @Override
                public void onReConnecting() {
                }

                @Override
                public void onReConnected() {
                }

                @Override
                public void onDisconnect(int code, String s) {
                    // Only the kicked-offline code shows a message; every other disconnect code is
                    // ignored, as are reconnect events.
                    if (code == LoginErrorCodes.KICKED_OFFLINE) {
                        // 被踢下线处理
                        Toast.makeText(App.getInstance().getApplicationContext(), "被踢下线", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public void logout() {
        if (imKit == null) {
            Logger.debug("loginOut: null = imKit");
        } else {
            // All callbacks are empty, so the caller never learns whether logout succeeded.
            imKit.getLoginService().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                }

                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onProgress(int i) {
                }
            });
        }
    }

    public static void openChat(Activity activity, final SellerIm sellerIm, final CarInfo carInfo) {
        // Only this entry point guards against a missing kit; it shows a toast and opens nothing.
        if (instance.getImKit() == null) {
            ToastUtil.showShortToast("消息未初始化");
            YWLog.e("DEMO", "getOpenConversationListIntent_Sample fail");
        } else {
            // The chat is addressed by the seller's im_uid and the seller's own app key, not the
            // one passed to initImKit.
            activity.startActivity(instance.getImKit().getChattingActivityIntent(sellerIm.im_uid, sellerIm.cheshang_appkey));
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            UserInfoUtils.put("Is_EnteredIm", true);
            // Runs after the chat screen is started, so the welcome and card go to the
            // conversation the user is now looking at.
            sendWelcomeMessage(sellerIm, carInfo);
        }
    }

    /**
     * Static and overwritten by every sendWelcomeMessage call. The success callback uses a local
     * copy taken before the send, so it keeps the conversation of its own call.
     */
    private static YWConversation conversation;

    /**
     * The conversation with this user. When none exists yet, one is built from the uid and app
     * key. Avatar and show name stay null, so getConversationName falls back to the contact
     * service or the uid.
     */
    static YWConversation conversationWith(IYWConversationService conversationService, final String userId, final String appKey) {
        YWConversation found = conversationService.getConversationByUserId(userId, appKey);
        if (found == null) {
            found = conversationService.getConversationCreater().createConversationIfNotExist(new IYWContact() {
                @Override
                public String getUserId() {
                    return userId;
                }

                @Override
                public String getAppKey() {
                    return appKey;
                }

                @Override
                public String getAvatarPath() {
                    return null;
                }

                @Override
                public String getShowName() {
                    return null;
                }
            });
        }
        return found;
    }

    /**
     * 24小时内，不再发送欢迎消息
     */
    private static void sendWelcomeMessage(final SellerIm sellerIm, final CarInfo carInfo) {
        // The key joins the current user id and the seller uid, so each user and seller pair has
        // its own timer; a default of 0 means no welcome was ever recorded.
        final long lastWelcomeTime = UserInfoUtils.getLong("Im_Welcome_Msg_Time_" + UserInfoUtils.getUserId() + "_" + sellerIm.im_uid, 0L);
        final long now = System.currentTimeMillis();
        conversation = conversationWith(instance.getImKit().getConversationService(), sellerIm.im_uid, sellerIm.cheshang_appkey);
        // With DAY_MILLIS at 86,400,000, a welcome 23 hours ago (82,800,000 ms) sends only the
        // card, while 25 hours ago (90,000,000 ms) sends the welcome again.
        if (0 != lastWelcomeTime && now - lastWelcomeTime <= DAY_MILLIS) {
            sendCarCard(conversation, carInfo);
        } else {
            final YWConversation welcomeConversation = conversation;
            // With im_salesman "张三" and phone "123", the text reads "张三为您服务，欢迎咨询。" followed by a
            // new line and "您也可直接拨打123联系商家。"; an empty phone drops that second line.
            YWMessage tmpMessage = MessageFactory.createTextMessage(
                    (TextUtils.isEmpty(sellerIm.im_salesman) ? getConversationName(conversation) : sellerIm.im_salesman)
                            + "为您服务，欢迎咨询。"
                            + (TextUtils.isEmpty(carInfo.phone) ? "" : "\n您也可直接拨打" + carInfo.phone + "联系商家。"));
            conversation.getMessageSender().sendMessage(tmpMessage, 1000, new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    // Stores the time captured before the send, and only on success, so a failed
                    // welcome is tried again the next time the chat opens.
                    UserInfoUtils.put("Im_Welcome_Msg_Time_" + UserInfoUtils.getUserId() + "_" + sellerIm.im_uid, Long.valueOf(now));
                    sendCarCard(welcomeConversation, carInfo);
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i) {

                }
            });
        }
    }

    /**
     * 24 * 60 * 60 * 1000 is 86,400,000, which fits in int before the widening to long.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    public static void sendCarCard(YWConversation conversation, CarInfo carInfo) {
        SendCarMessage message = new SendCarMessage();
        message.image = carInfo.image;
        // A price of "12.5" is shown as "12.5万".
        message.price = carInfo.price + "万";
        message.title = carInfo.title;
        message.message = carInfo.buildDescription();
        message.setSummary(carInfo.title);
        // pack must come after the fields above are set, since the content is built from them.
        message.setContent(message.pack());
        YWMessage customMessage = MessageFactory.createCustomMessage(message);
        customMessage.setIsLocal(true);
        conversation.getMessageSender().sendMessage(customMessage, 1000, null);
    }

    public static String getConversationName(YWConversation conversation) {
        // The cast assumes a one-to-one conversation, as built by conversationWith.
        YWP2PConversationBody info = (YWP2PConversationBody) conversation.getConversationBody();
        String name = null;
        // The name is taken from the contact's own show name first, then from the contact service
        // profile, and finally the raw user id.
        if (!TextUtils.isEmpty(info.getContact().getShowName())) {
            name = info.getContact().getShowName();
        } else {
            IYWContact contactProfileInfo = instance.getImKit().getContactService().getContactProfileInfo(info.getContact().getUserId(), info.getContact().getAppKey());
            if (contactProfileInfo != null) {
                name = contactProfileInfo.getShowName();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = info.getContact().getUserId();
        }
        return name;
    }

    public static void openServiceChat(Activity activity, IMAccount imAccount, String autoMessage) {
        // The chat screen targets a service contact named by the app display name and
        // imAccount.group, while the automatic message below goes to imAccount.imuser_userid.
        final EServiceContact serviceContact = new EServiceContact(ApiUrls.getAppDisplayName(), imAccount.group);
        activity.startActivity(instance.getImKit().getChattingActivityIntent(serviceContact));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        // The automatic message is sent only when it is non-empty. It goes to the conversation
        // found by imuser_userid and the app id, which is created when none exists yet.
        if (!TextUtils.isEmpty(autoMessage)) {
            //创建文本YWMessage
            YWMessage txtMsg = MessageFactory.createTextMessage(autoMessage);
            //发送消息
            conversationWith(instance.getImKit().getConversationService(), imAccount.imuser_userid, ApiUrls.getTencentAppId()).getMessageSender().sendMessage(txtMsg, 5000, new IWxCallback() {

                @Override
                public void onSuccess(Object... objects) {
                    Logger.debug("发送成功宝贝Id");
                }

                @Override
                public void onError(int i, String s) {
                    Logger.debug("发送失败宝贝Id");
                }

                @Override
                public void onProgress(int i) {
                }
            });
        }
    }

    /**
     * 车辆信息
     */
    public static class CarInfo {
        /**
         * Public fields filled by the caller; image, price and title go into the car card, and
         * phone into the welcome text.
         */
        public String image;
        public String price;
        public String title;
        public String carId;
        public String phone;
        private String description;

        public CarInfo() {
        }

        /**
         * Parameters run image, price, title, carId, phone, which differs from the field order
         * above.
         */
        public CarInfo(String image, String price, String title, String carId, String phone) {
            this.image = image;
            this.title = title;
            this.price = price;
            this.carId = carId;
            this.phone = phone;
        }

        public String buildDescription() {
            // Also caches the text in description; title "X" and price "12.5" give
            // "我正在访问【X】售价12.5万元", directly followed by a page link with carId put into the format
            // pattern.
            description = "我正在访问【" + title + "】售价" + price + "万元"
                    + String.format(Locale.getDefault(), "https://m.autotrade.example/show%s.html", carId);
            return description;
        }
    }
}
