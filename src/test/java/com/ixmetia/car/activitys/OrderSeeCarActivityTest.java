package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderSeeCarActivityTest {

    private static final String MOBILE = "13900000018";

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void bookingWithTheSentCodeSignsTheUserInAndKeepsTheBooking() throws Exception {
        OrderSeeCarActivity order = Robolectric.buildActivity(OrderSeeCarActivity.class,
                new Intent().putExtra("ORDERSEECAR_TRADEID", "300101")).setup().get();
        type(order, R.id.phone_number, MOBILE);
        order.findViewById(R.id.send_again).performClick();
        waitFor("funcNo=1097 1");
        type(order, R.id.adv_captchar, "0000".equals(code()) ? "1111" : "0000");
        order.findViewById(R.id.start_service).performClick();
        waitFor("act=order_see_car 0");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        type(order, R.id.adv_captchar, code());
        type(order, R.id.adv_call, "王");
        order.findViewById(R.id.male).performClick();
        order.findViewById(R.id.start_service).performClick();
        waitFor("act=order_see_car 1");
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        assertEquals(MOBILE, UserUtils.getUser(order).getAccountNum());
        String uid = UserUtils.getUser(order).getId();
        assertEquals("300101", server.store().list("see_car_orders", uid).get(0).get("trade_id").getAsString());
    }

    private String code() {
        return server.store().find("password_codes", MOBILE).get("code").getAsString();
    }

    private static void type(OrderSeeCarActivity screen, int id, String text) {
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
