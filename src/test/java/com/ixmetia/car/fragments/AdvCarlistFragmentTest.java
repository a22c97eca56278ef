package com.ixmetia.car.fragments;

import android.support.v4.app.FragmentActivity;

import com.ixmetia.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AdvCarlistFragmentTest {

    @Test
    public void showsTheAdvisorCarListInItsHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdvCarlistFragment fragment = new AdvCarlistFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView().findViewById(R.id.adv_carlistview));
        assertNotNull(fragment.context);
    }
}
