package com.ixmetia.car.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.LoginActivity;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.ixvovia.AreaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private RecommendFragment show() throws InterruptedException {
        // Fresco's SoLoader reads it; the host (Robolectric) leaves it null
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        PreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "cityposition", "杭州");
        PreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "citypositionId", "1101");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment fragment = new RecommendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor("preference_set/RECOMMEND_CAR", 1);
        return fragment;
    }

    /** Shows the fragment to signed-in user u1. */
    private RecommendFragment showSignedIn() throws InterruptedException {
        User user = new User();
        user.setId("u1");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        return show();
    }

    /** Lets the main looper run until the server has answered the call the given number of times. */
    private void waitFor(String call, int times) throws InterruptedException {
        for (int i = 0; i < 300 && server.calls().toString().split(call, -1).length <= times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theCityCarsComeAsCardsToCollectAndRemove() throws InterruptedException {
        RecommendFragment fragment = showSignedIn();
        ViewPager cards = (ViewPager) fragment.getView().findViewById(R.id.h_cardview);
        // the cars on sale in 杭州 (1101)
        assertEquals(6, cards.getAdapter().getCount());
        fragment.getView().findViewById(R.id.recommendCarCollectImg).performClick();
        waitFor("funcNo=1101", 1);
        assertEquals(1, server.store().list("favourites", "u1").size());
        fragment.getView().findViewById(R.id.recommendDeleteCarBtn).performClick();
        waitFor("preference_set/EXCLUDE_CAR", 1);
        assertEquals(5, cards.getAdapter().getCount());
        assertEquals(1, server.store().list("excluded_cars", "u1").size());
    }

    /** After the first card is removed, no card shows the removed car. */
    @Test
    public void aRemovedCarIsShownOnNoCard() throws InterruptedException {
        RecommendFragment fragment = showSignedIn();
        ViewGroup cards = (ViewGroup) fragment.getView().findViewById(R.id.h_cardview);
        String removed = "大众 朗逸 2018款 1.6L 自动舒适版";
        assertTrue(titles(cards).contains(removed));
        fragment.getView().findViewById(R.id.recommendDeleteCarBtn).performClick();
        waitFor("preference_set/EXCLUDE_CAR", 1);
        assertFalse(titles(cards).contains(removed));
    }

    private List<String> titles(ViewGroup cards) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            titles.add(((TextView) cards.getChildAt(i).findViewById(R.id.recommendCarTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aCityChosenInThePickerGetsItsCars() throws InterruptedException {
        RecommendFragment fragment = show();
        fragment.getView().findViewById(R.id.recommendChoose_city).performClick();
        Intent picker = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AreaActivity.class.getName(), picker.getComponent().getClassName());
        // what the picker does for the app's city (appRelated): keeps it and answers OK
        PreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "cityposition", "南京");
        PreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "citypositionId", "1001");
        shadowOf(fragment.getActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent());
        waitFor("preference_set/RECOMMEND_CAR", 2);
        assertEquals("南京", ((TextView) fragment.getView().findViewById(R.id.recommendChoosecityText)).getText());
        assertEquals(4, ((ViewPager) fragment.getView().findViewById(R.id.h_cardview)).getAdapter().getCount());
    }

    @Test
    public void collectingWithoutUserOpensTheLogin() throws InterruptedException {
        RecommendFragment fragment = show();
        fragment.getView().findViewById(R.id.recommendCarCollectImg).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(server.calls().toString().contains("funcNo=1101"));
    }
}
