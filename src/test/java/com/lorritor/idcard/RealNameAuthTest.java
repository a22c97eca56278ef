package com.lorritor.idcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.SpActivity;
import com.ixmetia.car.finance.credit.view.CreditActivity;
import com.ixmetia.car.utils.UserInfoUtils;
import com.lorritor.api.AuthBuilder;
import com.lorritor.ui.SuperActivity;

import standin.host.ShadowHostCamera;

import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-name face check the referral step starts: the ID-card step of the auth SDK and its result. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void idCardPicturesAreUploadedForOcrAndTheFailureReachesTheCreditApplication() throws Exception {
        UserInfoUtils.put("UserId", "1001");
        SpActivity sp = Robolectric.buildActivity(SpActivity.class).setup().get();
        ((EditText) sp.findViewById(R.id.et_sp)).setText("SP1001");
        sp.findViewById(R.id.bt_sp_commit).performClick();
        waitUntil(() -> shadowOf(sp).peekNextStartedActivity() != null);
        Intent auth = shadowOf(sp).getNextStartedActivity();
        assertEquals(SuperActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(auth.getStringExtra("authKey").startsWith("AK1001_"));
        assertEquals("1001", AuthBuilder.USER_ID);

        SuperActivity screen = Robolectric.buildActivity(SuperActivity.class, auth).setup().get();
        ViewGroup shown = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView message = (TextView) shown.getChildAt(0);
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        Bitmap.createBitmap(172, 108, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, card);
        ShadowHostCamera.setPicture(card.toByteArray());
        shown.getChildAt(1).performClick(); // the shutter
        waitUntil(() -> "身份证识别服务不可用".equals(message.getText().toString()));
        assertEquals("身份证识别服务不可用", message.getText().toString());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(sp).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("superRealResult", 0));
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
