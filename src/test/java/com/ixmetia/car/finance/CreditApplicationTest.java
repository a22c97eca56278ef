package com.ixmetia.car.finance;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.SpActivity;
import com.ixmetia.car.finance.credit.view.CreditActivity;
import com.ixmetia.car.finance.credit.view.CreditWelcomActivity;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The credit application: the referral code and the face check it starts, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreditApplicationTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Mobile", "138000001001");
    }

    @Test
    public void referralCodeIsCheckedAndTheFaceCheckResultReachesTheApplication() throws Exception {
        CreditWelcomActivity welcome = Robolectric.buildActivity(CreditWelcomActivity.class).setup().get();
        welcome.findViewById(R.id.bt_credit_welcome_apply).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        SpActivity sp = Robolectric.buildActivity(SpActivity.class, next).setup().get();
        ((EditText) sp.findViewById(R.id.et_sp)).setText("SP9999");
        sp.findViewById(R.id.bt_sp_commit).performClick();
        waitUntil(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        ((EditText) sp.findViewById(R.id.et_sp)).setText(" SP1001 ");
        sp.findViewById(R.id.bt_sp_commit).performClick();
        waitUntil(() -> shadowOf(sp).peekNextStartedActivity() != null);
        next = shadowOf(sp).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("superRealResult", 0));
        assertEquals("SP1001", server.store().find("credit", "1001").get("spNo").getAsString());
        assertEquals(true, sp.isFinishing());

        sp.findViewById(R.id.tv_sp_help).performClick();
        waitUntil(() -> !server.store().list("spRequests", "1001").isEmpty()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals(1, server.store().list("spRequests", "1001").size());
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
