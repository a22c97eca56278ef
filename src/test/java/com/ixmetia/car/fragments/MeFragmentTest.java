package com.ixmetia.car.fragments;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.LoginActivity;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.openim.IMManager;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;

    @Test
    public void loggedInUserSeesHisCountersFromTheServer() throws Exception {
        logIn("1001");
        server.store().list("favourites", "1001").add(new JsonObject());
        server.store().list("favourites", "1001").add(new JsonObject());
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", "1");
        subscription.addProperty("condition", "{\"brand\":\"38\",\"brandName\":\"大众\"}");
        server.store().list("subscriptions", "1001").add(subscription);
        UserInfoUtils.put("citypositionId", "101");
        openMeTab();
        waitFor("funcNo=1098 1");
        waitFor("app_client.ixmetia.subscription/GET_SUBSCRIPTION_V3 00000");
        assertEquals("2", text(R.id.collectNumTxt));
        assertEquals("1", text(R.id.tv_subscribeNum));
        assertEquals("13800001001", text(R.id.myAccountTipsTxt));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_loan).getVisibility());
    }

    @Test
    public void loggedOutShowsTheLoginEntryAndAsksNothingOfTheUser() throws Exception {
        openMeTab();
        waitFor("app_client.ixmetia.area/CITY_RELATION_INFO 00000");
        assertEquals("登录", text(R.id.myloginBtn));
        assertEquals(View.GONE, main.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.menu_loan).getVisibility());
        assertEquals("0", text(R.id.collectNumTxt));
        for (String call : server.calls()) {
            assertFalse(call, call.startsWith("funcNo=1098") || call.contains("SUBSCRIPTION"));
        }
        main.findViewById(R.id.mypagerCollect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushSwitchOffAsksFirstThenTurnsGetuiOff() throws Exception {
        openMeTab();
        main.findViewById(R.id.pushMsgButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(PushManager.getInstance().isPushTurnedOn(main));
        main.findViewById(R.id.pushMsgButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PushManager.getInstance().isPushTurnedOn(main));
        assertFalse(UserInfoUtils.isPushEnabled());
    }

    @Test
    public void logoutUnbindsPushOnTheServerAndForgetsTheUser() throws Exception {
        logIn("1002");
        openMeTab();
        main.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("app_client.ixmetia.subscription/UPDATE_PUSH_STATUS 00000");
        assertFalse(server.store().find("push_status", "1002").get("bound").getAsBoolean());
        assertEquals("", UserInfoUtils.getUserId());
        assertEquals("登录", text(R.id.myloginBtn));
    }

    @Test
    public void logoutBeforeTheChatStartsStillForgetsTheSearchHistory() throws Exception {
        logIn("1002");
        UserInfoUtils.put("History_Keywords", new LinkedHashSet<String>(Arrays.asList("朗逸")));
        ReflectionHelpers.setField(IMManager.getInstance(), "imKit", null); // no chat opened yet
        openMeTab();
        main.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("", UserInfoUtils.getUserId());
        assertFalse(UserInfoUtils.get("History_Keywords", "").contains("朗逸"));
    }

    private void logIn(String uid) {
        UserInfoUtils.put("UserId", uid);
        UserInfoUtils.put("User_Mobile", "1380000" + uid);
    }

    private void openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !server.calls().contains(call); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
