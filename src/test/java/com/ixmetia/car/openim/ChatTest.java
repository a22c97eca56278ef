package com.ixmetia.car.openim;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.standin.LocalImServer;
import com.alibaba.mobileim.standin.StandinChattingActivity;
import com.alibaba.mobileim.standin.StandinConversationListActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.cardetail.CarDetailActivity;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String DEALER_IM = "app_client.ixmetia.base_manage/GET_CAR_DEALER_IM_SERVICE 00000";
    private static final String DETAIL = "app_client.ixmetia.detail/GET_CAR_DETAIL_INFO 00000";
    private static final String DEALER_APP_KEY = "IXMETIA_DEALER_APP_KEY";

    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<? extends Activity> opened;

    @Test
    public void chatWithTheSellerFromTheCarAndHisReplyShowsAsUnreadOnHomeTillLogout() throws Exception {
        UserInfoUtils.put("UserId", "1001");
        ReflectionHelpers.setField(IMManager.getInstance(), "imKit", null); // the app starts afresh: no IM account yet
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        Activity chat = consult("300101", 1);
        assertEquals("ixm_db1101", text(chat, R.id.tv_title));
        assertTrue(shown(chat).contains("杭州诚信二手车为您服务，欢迎咨询。\n您也可直接拨打0571-86000101联系商家。"));
        assertTrue(shown(chat).contains("大众 朗逸 2018款 1.6L 自动舒适版 7.28万"));
        list(chat).performItemClick(null, 1, 0);
        idle();
        List<String> seller = texts(LocalImServer.getInstance().findConversation(DEALER_APP_KEY, "ixm_db1101", "ixm_u1001",
                ApiUrls.getTencentAppId()));
        assertEquals(2, seller.size());
        assertEquals("我正在访问【大众 朗逸 2018款 1.6L 自动舒适版】售价7.28万元https://m.autotrade.example/show300101.html",
                seller.get(1));
        opened.pause().stop().destroy();

        main.resume();
        LocalImServer.getInstance().deliver("ixm_db1101", DEALER_APP_KEY, "ixm_u1001", ApiUrls.getTencentAppId(), "车还在，欢迎来看");
        idle();
        TextView badge = (TextView) main.get().findViewById(R.id.tv_msg_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        main.get().findViewById(R.id.ll_msg).performClick();
        Activity conversations = start(main.get(), StandinConversationListActivity.class);
        assertEquals("咨询记录", text(conversations, R.id.tv_title));
        assertTrue(shown(conversations).contains("ixm_db1101 车还在，欢迎来看 1"));
        opened.pause().stop().destroy();

        // logged out on the Me tab: the badge and the list are no longer his
        main.get().findViewById(R.id.home_indicator_my).performClick();
        idle();
        main.get().findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals(View.GONE, badge.getVisibility());
        main.get().findViewById(R.id.ll_msg).performClick();
        assertTrue(shown(start(main.get(), StandinConversationListActivity.class)).isEmpty());
    }

    @Test
    public void welcomeGoesOutOncePerDayAndDealersWithoutImAreNotAsked() throws Exception {
        UserInfoUtils.put("UserId", "1002");
        consult("300103", 1);
        consult("300114", 2);
        assertEquals(1, texts(LocalImServer.getInstance().findConversation(DEALER_APP_KEY, "ixm_db1102", "ixm_u1002",
                ApiUrls.getTencentAppId())).size());

        consult("300104", 2);
        assertEquals("掌柜不在，您可以拨打电话联系哦～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutVisitorChatsUnderTheDeviceImAccount() throws Exception {
        Activity chat = consult("300105", 1);
        assertEquals("ixm_v1", chat.getIntent().getStringExtra(YWIMKit.EXTRA_USER_ID));
        assertTrue(shown(chat).get(0).startsWith("上海浦东好车汇为您服务，欢迎咨询。"));
    }

    /** Opens the car's detail, taps the chat button and opens the chat it starts (null when none). */
    private Activity consult(String tradeId, int dealerCalls) throws InterruptedException {
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                UrlRouter.createDefaultIntent(UrlConfig.formatCarDetailUrl(tradeId))).setup().get();
        waitFor(DETAIL, count(DETAIL) + 1);
        detail.findViewById(R.id.ll_consult).performClick();
        waitFor(DEALER_IM, dealerCalls);
        return start(detail, StandinChattingActivity.class);
    }

    private Activity start(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        opened = Robolectric.buildActivity(screen, next).setup();
        idle();
        return opened.get();
    }

    private static List<String> texts(YWConversation conversation) {
        List<String> texts = new ArrayList<String>();
        for (YWMessage message : conversation.getMessageLoader().loadMessage(100, null)) {
            texts.add(message.getMessageBody().getContent());
        }
        return texts;
    }

    private static ListView list(Activity activity) {
        return (ListView) find(activity.getWindow().getDecorView(), ListView.class);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of the screen's list, each as its texts joined by spaces. */
    private static List<String> shown(Activity activity) {
        ListView list = list(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), row);
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitFor(String call, int times) throws InterruptedException {
        for (int i = 0; i < 100 && count(call) < times; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    private int count(String call) {
        int n = 0;
        for (String c : server.calls()) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
