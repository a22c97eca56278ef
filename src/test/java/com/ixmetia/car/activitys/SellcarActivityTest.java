package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellcarActivityTest {

    private static final String UID = "8";
    private static final String MOBILE = "13900000008";

    @Rule
    public ServerRule server = new ServerRule();

    private String mobile;

    @Before
    public void logIn() {
        logIn(MOBILE);
    }

    private void logIn(String mobile) {
        this.mobile = mobile;
        User user = new User();
        user.setId(UID);
        user.setAccountNum(mobile);
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        JsonObject account = server.store().record("users", UID);
        account.addProperty("uid", UID);
        account.addProperty("mobile", mobile);
    }

    @Test
    public void firstIssueShowsTheTipsThenThePartnerSyncWayIsSetBeforeTheIssueScreen() throws Exception {
        logIn("13700000001"); // the seed's partner-platform account
        HuaXiaSyncIssueActivity sync = startSyncFromTheTips();
        waitFor("act=huaxia_sync_way 1");
        assertEquals("自动同步", text(sync, R.id.sycn_way_text));

        sync.findViewById(R.id.sycn_way_text).performClick();
        sync.findViewById(R.id.huaxia_sync_way_two_of_day_layout).performClick();
        assertEquals("每天同步两次", text(sync, R.id.sycn_way_text));
        sync.findViewById(R.id.huaxia_sync_complete).performClick();
        waitFor("act=huaxia_set_sync_way 1");

        assertEquals("2", server.store().find("huaxia_sync", UID).get("sync_type").getAsString());
        assertEquals("com.ixmetia.car.activitys.IssueCarsActivity",
                shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sync.isFinishing());
    }

    @Test
    public void anAccountThatIsNoPartnerCannotChooseAWay() throws Exception {
        HuaXiaSyncIssueActivity sync = startSyncFromTheTips();
        assertEquals("不同步", text(sync, R.id.sycn_way_text));
        assertEquals(View.VISIBLE, sync.findViewById(R.id.not_huaxia_user).getVisibility());
        assertFalse(sync.findViewById(R.id.sycn_way_text).isEnabled());
        sync.findViewById(R.id.huaxia_sync_complete).performClick();
        assertFalse(server.calls().toString(), server.calls().toString().contains("huaxia_set_sync_way"));
    }

    /** The ways in: the back key of the register and password screens opened to sell, for a user logged in. */
    @Test
    public void backKeyOfTheRegisterAndPasswordScreensOpensTheSellCarScreen() {
        UserInfoUtils.put("UserId", UID);
        for (Class<? extends android.app.Activity> type : Arrays.asList(RegisterActivity.class, ForgotPasswordActivity.class)) {
            android.app.Activity screen = Robolectric.buildActivity(type, new Intent().putExtra("sellPager", "sellPager")).setup().get();
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(SellcarActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    /** The sell-car screen's issue button: the tips the first time (the issue screen after), then the sync settings. */
    private HuaXiaSyncIssueActivity startSyncFromTheTips() throws Exception {
        SellcarActivity sellcar = Robolectric.buildActivity(SellcarActivity.class).setup().get();
        sellcar.findViewById(R.id.mainTitleRightText).performClick();
        Intent tips = shadowOf(sellcar).getNextStartedActivity();
        assertEquals(TipsIssueActivity.class.getName(), tips.getComponent().getClassName());
        sellcar.findViewById(R.id.mainTitleRightText).performClick();
        assertEquals("com.ixmetia.car.activitys.IssueCarsActivity",
                shadowOf(sellcar).getNextStartedActivity().getComponent().getClassName());

        TipsIssueActivity tipsScreen = Robolectric.buildActivity(TipsIssueActivity.class, tips).setup().get();
        tipsScreen.findViewById(R.id.gotoSetBtn).performClick();
        HuaXiaSyncIssueActivity sync = Robolectric.buildActivity(HuaXiaSyncIssueActivity.class,
                shadowOf(tipsScreen).getNextStartedActivity()).setup().get();
        assertEquals(mobile, text(sync, R.id.huaxia_num_edit));
        waitFor("act=huaxia_user 1");
        return sync;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !server.calls().contains(call); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        // Volley hands the reply to the main thread a moment after the server has sent it
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
