/*
 * Receives push broadcasts. For a payload, it parses the JSON into a PushDto, fetches the message
 * detail by send_cid and msg_id, and shows a notification that opens an intent built by UrlRouter.
 * The fetch callback holds the target url and title, which start as the welcome page and a default
 * title; the detail's command code can replace them or raise counters in UserInfoUtils. A failed
 * fetch still notifies, using those defaults.
 */
package com.ixmetia.car.broadcastmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ixmetia.car.R;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.PushApi;
import com.ixmetia.car.model.dto.PushDetailDto;
import com.ixmetia.car.model.dto.PushDto;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.io.Serializable;

public class PushReceiver extends BroadcastReceiver {
    private Gson gson = new Gson();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A broadcast without extras carries neither action nor payload, so it is ignored.
        if (null == intent || null == intent.getExtras()) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // getInt returns 0 when the key is missing, and that value falls to the default branch.
        int action = bundle.getInt("action");

        Logger.debug("透传推送接受 action=" + action);

        switch (action) {
            // Only logs the clientid extra; nothing is stored.
            case 10002:
                Logger.debug("---------个推获取ClientID(CID)--------" + bundle.getString("clientid"));
                break;
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                // A null payload ends handling with no fetch and no notification.
                if (payload != null) {
                    String data = new String(payload);
                    Logger.debug("透传推送接受到的信息:" + data);

                    // A JSON parse error, or any exception thrown while starting the fetch, is
                    // caught and printed, and no notification is shown.
                    try {
                        final PushDto pushDto = gson.fromJson(data, PushDto.class);
                        //获取通知详情
                        PushApi.pullPushMessage(pushDto.send_cid, pushDto.msg_id, new LoadingCallback<PushDetailDto>(false) {
                            // State shared by handlePushDetail and onError. Each push creates its
                            // own callback, so one push's target cannot carry over to another.
                            String url = UrlConfig.getWelcomeUrl();
                            String title = "蓝鲸认证二手车";

                            @Override
                            public void onSuccess(PushDetailDto result) {
                                handlePushDetail(result);
                            }

                            public void handlePushDetail(PushDetailDto pushData) {
                                // Without a command or data the switch is skipped, yet the
                                // broadcast and the notification below still run with the default
                                // url and title.
                                if (pushData.cmd != null && pushData.data != null) {
                                    switch (pushData.cmd.code) {
                                        // There is no break here: after the counter rises by one,
                                        // control falls into the 800 case and parses the same data
                                        // for a jump target.
                                        case "801"://4S消息
                                            UserInfoUtils.putValue("Getui_MsgCount_4S", UserInfoUtils.getInt("Getui_MsgCount_4S", 0) + 1);
                                        case "800"://跳转
                                            UrlData urlData = gson.fromJson(pushData.data, UrlData.class);
                                            // Only an is_jump of exactly Y replaces url and title;
                                            // any other value keeps the defaults.
                                            if ("Y".equals(urlData.is_jump)) {
                                                url = urlData.jump_url;
                                                title = urlData.title;
                                            }
                                            break;
                                        // Targets the subscription page and adds new_car_number to
                                        // the stored count, so a stored 3 plus 2 new gives 5. The
                                        // title stays the default.
                                        case "060"://新增订阅
                                            url = UrlConfig.getSubscribeUrl();
                                            SubscribeData subscribeData = gson.fromJson(pushData.data, SubscribeData.class);
                                            int count = UserInfoUtils.getInt("GETUI_SUBSCRIBE_CAR_COUNT", 0);
                                            UserInfoUtils.putValue("GETUI_SUBSCRIBE_CAR_COUNT", count + subscribeData.new_car_number);
                                            break;
                                        default://其他按照欢迎页处理
                                            break;
                                    }
                                }

                                //更新服务器消息
                                context.sendBroadcast(new Intent(BroadcastActions.PUSH_MSG_ACTION));
                                Logger.debug("Push url:" + url + ", title:" + title);

                                // Built after the switch, so the notification uses whatever url
                                // and title the switch left.
                                Intent i = UrlRouter.createIntent(url, title);
                                showNotification(context, pushDto, i);
                            }

                            @Override
                            public void onError(String code, String message) {
                                Intent i = UrlRouter.createIntent(url, title);
                                showNotification(context, pushDto, i);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static void showNotification(Context context, PushDto pushDto, Intent i) {
        // With request code 0 and FLAG_UPDATE_CURRENT, a new intent that matches an earlier one
        // under Intent.filterEquals replaces the extras of that PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // The alert text fills the expanded style, the ticker and the body, so a long message can
        // be read when the notification is expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(pushDto.alertmsg_text))
                .setTicker(pushDto.alertmsg_text)
                .setContentTitle(pushDto.alertmsg_title)
                .setContentText(pushDto.alertmsg_text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon_ixmetia_trans)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixmetia_icon));

        //是否声音和震动
        if ("1".equals(pushDto.is_ring) && "1".equals(pushDto.is_vibrate)) {
            // Reached when ring and vibrate are both "1". The branches below pair lights with
            // whichever flag is set alone; with neither flag set, no defaults are applied.
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else if ("1".equals(pushDto.is_vibrate)) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        } else if ("1".equals(pushDto.is_ring)) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        }

        Notification notification = builder.build();
        notification.flags |= NotificationCompat.FLAG_AUTO_CANCEL;
        notificationManager.notify((int) System.currentTimeMillis() / 1000, notification);
    }

    /**
     * Shape of the jump data read for the 800 and 801 commands.
     */
    static class UrlData implements Serializable {

        private static final long serialVersionUID = 4709169809817876958L;
        public String jump_url;
        public String is_jump;
        public String title;
    }

    /**
     * Inside this class the name resolves to this nested type, not
     * com.ixmetia.car.bean.SubscribeData. It is what the "060" case parses into.
     */
    static class SubscribeData implements Serializable {

        private static final long serialVersionUID = 4709169809817876958L;
        public int new_car_number;
    }
}
