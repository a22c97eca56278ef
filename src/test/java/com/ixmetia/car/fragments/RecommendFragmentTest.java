package com.ixmetia.car.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.LoginActivity;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private RecommendFragment show() {
        // Fresco's SoLoader reads it; the host (Robolectric) leaves it null
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        PreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "cityposition", "杭州");
        PreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "citypositionId", "1101");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment fragment = new RecommendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor("preference_set/RECOMMEND_CAR");
        return fragment;
    }

    private void waitFor(String call) {
        for (int i = 0; i < 300 && !server.calls().toString().contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theCityCarsComeAsCardsToCollectAndRemove() {
        User user = new User();
        user.setId("u1");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        RecommendFragment fragment = show();
        ViewPager cards = (ViewPager) fragment.getView().findViewById(R.id.h_cardview);
        // the cars on sale in 杭州 (1101)
        assertEquals(6, cards.getAdapter().getCount());
        fragment.getView().findViewById(R.id.recommendCarCollectImg).performClick();
        waitFor("funcNo=1101");
        assertEquals(1, server.store().list("favourites", "u1").size());
        fragment.getView().findViewById(R.id.recommendDeleteCarBtn).performClick();
        waitFor("preference_set/EXCLUDE_CAR");
        assertEquals(5, cards.getAdapter().getCount());
        assertEquals(1, server.store().list("excluded_cars", "u1").size());
    }

    @Test
    public void collectingWithoutUserOpensTheLogin() {
        RecommendFragment fragment = show();
        fragment.getView().findViewById(R.id.recommendCarCollectImg).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(server.calls().toString().contains("funcNo=1101"));
    }
}
