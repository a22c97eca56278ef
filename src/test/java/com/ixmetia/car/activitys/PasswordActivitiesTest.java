package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivitiesTest {

    private static final String MOBILE = "13900000001";

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void registerWithCodeThenPasswordMakesTheUserAndAWrongCodeOrShortPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = sendCode(register, R.id.registerPagerMoblieEdit, R.id.registerPagerGetVerCodeBtn, "act=send_code 1");

        type(register, R.id.registerPagerVerCodeEdit, code.equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.registerPagerLoginBtn).performClick();
        waitFor("act=check_code 0");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.registerPagerVerCodeEdit, code);
        register.findViewById(R.id.registerPagerLoginBtn).performClick();
        waitFor("act=check_code 1");
        SetupPasswordActivity setup = setPassword(register, "act=register_password 1");

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setup.isFinishing() && register.isFinishing() && login.isFinishing());
        assertEquals("se&cr+t#1", user().get("password").getAsString());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        registerWithCodeThenPasswordMakesTheUserAndAWrongCodeOrShortPasswordIsRefused();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        String code = sendCode(forgot, R.id.forgotPasswordMoblieEdit, R.id.forgotPasswordGetVerCodeBtn, "act=send_sms 1");
        type(forgot, R.id.forgotPasswordVerCodeEdit, code);
        forgot.findViewById(R.id.forgotPasswordNextBtn).performClick();
        waitFor("act=check_sms 1");
        user().addProperty("password", "old");
        setPassword(forgot, "act=reset_password 1");

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());
        assertEquals("se&cr+t#1", user().get("password").getAsString());
    }

    /** A password the server refuses (the code has expired meanwhile) is not taken as set: the reason shows, the screen stays. */
    @Test
    public void refusedPasswordIsNotShownAsSet() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.registerPagerVerCodeEdit, sendCode(register, R.id.registerPagerMoblieEdit, R.id.registerPagerGetVerCodeBtn, "act=send_code 1"));
        register.findViewById(R.id.registerPagerLoginBtn).performClick();
        waitFor("act=check_code 1");
        server.store().records("password_codes").remove(MOBILE);
        SetupPasswordActivity setup = Robolectric.buildActivity(SetupPasswordActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        type(setup, R.id.setPasswordEditText, "secret12");
        setup.findViewById(R.id.setPasswordOkBtn).performClick();
        waitFor("act=register_password 0");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());
    }

    private String sendCode(Activity screen, int mobileId, int buttonId, String call) throws InterruptedException {
        type(screen, mobileId, MOBILE);
        screen.findViewById(buttonId).performClick();
        waitFor(call);
        return server.store().find("password_codes", MOBILE).get("code").getAsString();
    }

    /** The password screen the code screen started: a 5-character password is refused there, then one is set. */
    private SetupPasswordActivity setPassword(Activity codeScreen, String call) throws InterruptedException {
        Intent next = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(MOBILE, next.getStringExtra("moblie"));
        SetupPasswordActivity setup = Robolectric.buildActivity(SetupPasswordActivity.class, next).setup().get();
        type(setup, R.id.setPasswordEditText, "12345");
        setup.findViewById(R.id.setPasswordOkBtn).performClick();
        assertEquals("密码必须大于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().toString(), server.calls().contains(call));
        type(setup, R.id.setPasswordEditText, "se&cr+t#1");
        setup.findViewById(R.id.setPasswordOkBtn).performClick();
        waitFor(call);
        return setup;
    }

    private JsonObject user() {
        return server.store().records("users").values().iterator().next();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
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
