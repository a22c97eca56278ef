package com.ixmetia.car;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmetia.car.activitys.AdvisorPhoneActivity;
import com.ixmetia.car.activitys.AdvisorServiceActivity;
import com.ixmetia.car.activitys.MyActivity;
import com.ixmetia.car.fragments.FindFragment;
import com.ixmetia.car.fragments.HomePageFragment;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarMaoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void switchesItsTabsAndOpensTheAdvisorAndAccountScreens() throws Exception {
        CarMaoActivity main = Robolectric.buildActivity(CarMaoActivity.class).setup().get();
        await(2); // the home tab's counts
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(1, tabs.size());
        HomePageFragment home = (HomePageFragment) tabs.get(0);
        assertEquals("000030", ((TextView) home.getView().findViewById(R.id.allCarNumTxt)).getText().toString());

        main.findViewById(R.id.home_indicator_sell).performClick();
        await(4); // the discovery tab's items and banners
        FindFragment find = (FindFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(home.isHidden());
        assertEquals(8, ((ViewGroup) find.getView().findViewById(R.id.find_banner_layout)).getChildCount());
        main.findViewById(R.id.home_indicator_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find.isHidden() && !home.isHidden());

        main.findViewById(R.id.home_indicator_find).performClick(); // guide first, then registration
        assertEquals(AdvisorServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserUtils.setGuideShown(main);
        main.findViewById(R.id.home_indicator_find).performClick();
        assertEquals(AdvisorPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.title_back(null);
        assertEquals(MyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, null); // the first back only warns
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }

    /** Lets the main looper run while replies arrive, until n calls were answered. */
    private void await(int n) throws InterruptedException {
        for (int i = 0; i < 100 && server.calls().size() < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(server.calls().toString(), n, server.calls().size());
    }
}
