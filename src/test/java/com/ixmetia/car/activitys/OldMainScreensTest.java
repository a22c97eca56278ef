package com.ixmetia.car.activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older main screen's single screens: guide pages lead home; the error screen shows its title. */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void guideLeadsHomeAndErrorScreenShowsItsTitle() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guideViewPager);
        assertEquals(1, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        assertEquals("哎呦", ((TextView) error.findViewById(R.id.tv_comm_title)).getText().toString());
    }
}
