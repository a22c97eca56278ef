package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The advisor screens: phone registration with captcha, messages, buy-car requirement, the advisor's cars. */
@RunWith(RobolectricTestRunner.class)
public class AdvisorActivityTest {

    private static final String ADVISOR_CALL = "GET /advisor/api.php";

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void registeredUserSendsARequirementAndGetsItsCars() throws Exception {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "citypositionId", "1101");
        AdvisorPhoneActivity phone = Robolectric.buildActivity(AdvisorPhoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.phone_number)).setText("1380000");
        phone.findViewById(R.id.send_again).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.phone_number)).setText("13800000001");
        phone.findViewById(R.id.send_again).performClick();
        await("GET /advisor/captcha", 1);
        ((EditText) phone.findViewById(R.id.adv_captchar)).setText("654321");
        ((EditText) phone.findViewById(R.id.adv_call)).setText("王先生");
        phone.findViewById(R.id.start_service).performClick();
        await("GET /advisor/register", 1);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.adv_captchar)).setText("123456");
        phone.findViewById(R.id.start_service).performClick();
        await("GET /advisor/register", 2);
        assertTrue(phone.isFinishing());

        AdvisorMainActivity main = Robolectric.buildActivity(AdvisorMainActivity.class,
                shadowOf(phone).getNextStartedActivity()).setup().get();
        await(ADVISOR_CALL, 2);
        ListView messages = ((PullToRefreshListView) main.findViewById(R.id.adv_carlistview)).getRefreshableView();
        assertEquals(1, rows(messages));

        main.findViewById(R.id.adv_main_bb4).performClick();
        FiltrateCarActivity requirement = Robolectric.buildActivity(FiltrateCarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        requirement.findViewById(R.id.flCommitBtn).performClick();
        await("funcNo=1112 1", 1);
        assertTrue(requirement.isFinishing());

        main.loadData(false);
        await(ADVISOR_CALL, 4);
        assertEquals(2, rows(messages));
        main.findViewById(R.id.adv_main_bb3).performClick();
        AdvCarlistActivity cars = Robolectric.buildActivity(AdvCarlistActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await(ADVISOR_CALL, 5);
        // the seed cars in the requirement's city (1101, 杭州)
        ListView list = ((PullToRefreshListView) cars.findViewById(R.id.adv_carlistview)).getRefreshableView();
        assertEquals(7, rows(list));
    }

    /** A user logged in through the app's own login is the advisor's user too: the welcome message shows. */
    @Test
    public void userOfTheAppsLoginIsServed() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText("13800000002");
        login.findViewById(R.id.send_again).performClick();
        await("app_client.ixmetia.login/GetCodeAndUserStatus 00000", 1);
        String code = server.store().find("sms_codes", "13800000002").get("code").getAsString();
        ((EditText) login.findViewById(R.id.adv_captchar)).setText(code);
        login.findViewById(R.id.bt_login).performClick();
        await("app_client.ixmetia/LOGIN 00000", 1);

        AdvisorMainActivity main = Robolectric.buildActivity(AdvisorMainActivity.class).setup().get();
        await(ADVISOR_CALL, 2);
        assertEquals(1, rows(((PullToRefreshListView) main.findViewById(R.id.adv_carlistview)).getRefreshableView()));
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Waits until the server has answered call n times and lets the reply reach the screen. */
    private void await(String call, int n) throws Exception {
        for (int i = 0; i < 300 && Collections.frequency(server.calls(), call) < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(call, n, Collections.frequency(server.calls(), call));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
