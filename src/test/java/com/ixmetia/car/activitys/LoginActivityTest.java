package com.ixmetia.car.activitys;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String MOBILE = "13800000000";

    @Rule
    public ServerRule server = new ServerRule();

    private LoginActivity login;

    @Test
    public void smsCodeLoginFromTheMeTabStoresTheUserAndShowsHim() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.myloginBtn).performClick();
        main.pause();
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity())
                .setup().get();
        String code = sendCode();
        login.findViewById(R.id.female).performClick();
        type(R.id.adv_captchar, code);
        login.findViewById(R.id.bt_login).performClick();
        waitFor("app_client.ixmetia/LOGIN 00000");
        waitFor("app_client.ixmetia.base_manage/IM_USER 00000");

        assertTrue(login.isFinishing());
        JsonObject account = server.store().records("users").values().iterator().next();
        User user = UserUtils.getUser(login);
        assertEquals(account.get("uid").getAsString(), user.getId());
        assertEquals(MOBILE, user.getAccountNum());
        assertEquals("2", user.getSex());
        assertEquals(account.get("token").getAsString(), UserInfoUtils.getToken());
        main.resume();
        assertEquals(MOBILE, ((TextView) main.get().findViewById(R.id.myAccountTipsTxt)).getText().toString());
        assertEquals("已登录", ((TextView) main.get().findViewById(R.id.myloginBtn)).getText().toString());
    }

    @Test
    public void badNumberIsRefusedWithoutACallAndAWrongCodeStoresNothing() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(R.id.phone_number, "1380000000");
        assertFalse(login.findViewById(R.id.send_again).isEnabled());
        login.findViewById(R.id.send_again).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().toString(), server.calls().isEmpty());

        String code = sendCode();
        type(R.id.adv_captchar, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.bt_login).performClick();
        waitFor("app_client.ixmetia/LOGIN 40002");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", UserInfoUtils.getUserId());
        assertEquals("", UserInfoUtils.getToken());
    }

    /** Types the mobile number, asks for a code and reads it where the stand-in server keeps it (no SMS). */
    private String sendCode() throws InterruptedException {
        type(R.id.phone_number, MOBILE);
        login.findViewById(R.id.send_again).performClick();
        waitFor("app_client.ixmetia.login/GetCodeAndUserStatus 00000");
        return server.store().find("sms_codes", MOBILE).get("code").getAsString();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !server.calls().contains(call); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
