package com.ixmetia.car.fragments;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvMessageFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aRegisteredUserWithoutAppointmentGetsTheAdvisorsGreeting() throws Exception {
        AdvMessageFragment fragment = showForUserRegisteredAt(System.currentTimeMillis());
        // 1082 (advisor info), then 1096 (messages)
        for (int i = 0; i < 300 && Collections.frequency(server.calls(), "funcNo=1096 1") < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, fragment.messages.size());
        assertEquals(1, fragment.adapter.getCount());
    }

    /** A message of today at 10:00 shows the device's own time of day. */
    @Test
    public void aMessageOfTodayShowsItsLocalTime() throws Exception {
        Calendar tenToday = Calendar.getInstance();
        tenToday.set(Calendar.HOUR_OF_DAY, 10);
        tenToday.set(Calendar.MINUTE, 0);
        AdvMessageFragment fragment = showForUserRegisteredAt(tenToday.getTimeInMillis());
        for (int i = 0; i < 300 && fragment.adapter.getCount() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View row = fragment.adapter.getView(0, null, null);
        assertEquals("上午 10:00", ((TextView) row.findViewById(R.id.adv_system_time)).getText().toString());
    }

    /** Signs in as a registered advisor user (registered at the given time) and shows the fragment. */
    private AdvMessageFragment showForUserRegisteredAt(long millis) {
        com.google.gson.JsonObject registered = server.store().record("advisor_users", "13800000001");
        registered.addProperty("id", "a1");
        registered.addProperty("nickName", "王先生");
        registered.addProperty("time", millis / 1000);
        User user = new User();
        user.setId("a1");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdvMessageFragment fragment = new AdvMessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
