package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;

import com.ixmetia.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeReachesMainActivityWithItsFourTabs() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("WelcomeActivity started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.homeFragment.isVisible());
        main.findViewById(R.id.home_indicator_findcar).performClick();
        main.findViewById(R.id.home_indicator_sell).performClick();
        main.findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mMeFragment.isVisible());
        assertTrue(main.carsFragment.isAdded());
        assertTrue(main.exploreFragment.isAdded());
        assertTrue(main.homeFragment.isHidden());
    }
}
