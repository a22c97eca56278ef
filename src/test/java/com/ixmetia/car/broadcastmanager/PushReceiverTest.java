package com.ixmetia.car.broadcastmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.CarsActivity;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.activitys.WelcomeActivity;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.cardetail.CarDetailActivity;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;

    @Before
    public void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void jumpMessageNotifiesWithTheScreenOfItsUrl() throws Exception {
        Notification n = push("m1001");
        assertEquals("降价提醒", shadowOf(n).getContentTitle());
        // no channel and a PendingIntent without mutability flag: what the targeted platform (before 26) takes
        assertNull(n.getChannelId());
        assertTrue(main.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CarDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://m.carshop.example/car/300101.html", open.getDataString());
    }

    @Test
    public void fourSAndSubscriptionMessagesCountAndShowOnMain() throws Exception {
        assertEquals(View.GONE, main.findViewById(R.id.tv_newMsg).getVisibility());
        Intent open = shadowOf(push("m1002").contentIntent).getSavedIntent();
        assertEquals(CommonWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.url() + "/wap/4s_record.html?id=1002", ((CommonWebData) open.getSerializableExtra("Intent_Key_Data")).url);
        assertEquals(1, UserInfoUtils.getInt("Getui_MsgCount_4S", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_newMsg).getVisibility());
        UserInfoUtils.putValue("GETUI_SUBSCRIBE_CAR_COUNT", 3);
        assertEquals(UrlConfig.getSubscribeUrl(), shadowOf(push("m1003").contentIntent).getSavedIntent().getDataString());
        assertEquals(5, UserInfoUtils.getInt("GETUI_SUBSCRIBE_CAR_COUNT", 0));
    }

    /**
     * A car-list link with a condition opens the list tab with the condition the server reads from the link; a link
     * the server can't read opens it unfiltered.
     */
    @Test
    public void carListLinkOpensTheListWithItsCondition() throws Exception {
        Intent list = listOpenedBy(shadowOf(push("m1005").contentIntent).getSavedIntent());
        assertEquals(1, list.getIntExtra("index", 0));
        FiltrateCondition condition = (FiltrateCondition) list.getSerializableExtra("filtrate");
        assertEquals("18", condition.brand);
        assertEquals("宝马", condition.brandName);

        list = listOpenedBy(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url() + "/wap/cars.html?foo=1")));
        assertEquals(1, list.getIntExtra("index", 0));
        assertNull(list.getSerializableExtra("filtrate"));
    }

    private static Intent listOpenedBy(Intent open) throws InterruptedException {
        CarsActivity cars = Robolectric.buildActivity(CarsActivity.class, open).setup().get();
        for (int i = 0; i < 100 && !cars.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(cars).getNextStartedActivity();
    }

    @Test
    public void unknownCodeOrMessageOpensTheWelcomeUrl() throws Exception {
        for (String msgId : new String[]{"m1004", "m9999"}) {
            Intent open = shadowOf(push(msgId).contentIntent).getSavedIntent();
            assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(UrlConfig.getWelcomeUrl(), open.getDataString());
        }
    }

    /** Getui's pass-through broadcast for the message, as PushManager delivers it; the notification it leaves. */
    private Notification push(String msgId) throws InterruptedException {
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        String payload = "{\"send_cid\":\"getui-server\",\"msg_id\":\"" + msgId + "\",\"alertmsg_title\":\"降价提醒\","
                + "\"alertmsg_text\":\"您关注的车降价了\",\"is_ring\":\"1\",\"is_vibrate\":\"0\"}";
        main.sendBroadcast(new Intent("com.igexin.sdk.action.ixmetia").putExtra("action", 10001)
                .putExtra("payload", payload.getBytes()));
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }
}
