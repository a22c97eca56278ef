package com.ixmetia.car.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.widget.DrawerFrame;
import com.ixmetia.ixvovia.model.ProvinceDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.CityGeocoder.class)
public class AreaActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The province list has room under the letter index, its hot cities below the pinned "热门城市" header; a province
     * opens its cities, a city goes back as the result.
     */
    @Test
    public void provinceThenCityIsTheResult() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // loads the provinces
        settle();
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        settle();
        ListView provinces = (ListView) area.findViewById(R.id.lv_province);
        assertTrue(provinces.getHeight() > area.findViewById(R.id.index).getHeight() / 2);
        View hot = area.findViewById(R.id.gv_hot_city);
        View pinned = area.getLayoutInflater().inflate(R.layout.item_pinned_head, provinces, false);
        pinned.measure(View.MeasureSpec.makeMeasureSpec(provinces.getWidth(), View.MeasureSpec.EXACTLY), 0);
        assertTrue(((View) hot.getParent()).getTop() + hot.getTop() >= pinned.getMeasuredHeight());
        int beijing = -1;
        for (int i = 0; i < provinces.getCount(); i++) {
            Object row = provinces.getItemAtPosition(i);
            if (row instanceof ProvinceDto && "北京".equals(((ProvinceDto) row).pro_name)) beijing = i;
        }
        provinces.performItemClick(null, beijing, 0);
        settle();
        ListView cities = (ListView) area.findViewById(R.id.lv_city);
        cities.performItemClick(null, 1, 0);
        ShadowActivity shadow = shadowOf(area);
        assertTrue(area.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("北京", shadow.getResultIntent().getStringExtra("CITY_NAME"));
        assertEquals("101", shadow.getResultIntent().getStringExtra("CITY_ID"));
    }

    /** Relocating asks the location client; the located city is then the one chosen. */
    @Test
    public void relocateTakesTheLocatedCity() throws Exception {
        MainActivityTest.startLocatedAt(31.8, 117.2);
        settle();
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        area.findViewById(R.id.tv_relocate).performClick();
        settle();
        TextView location = (TextView) area.findViewById(R.id.tv_location);
        assertEquals("合肥", location.getText().toString());
        location.performClick();
        assertEquals("1201", shadowOf(area).getResultIntent().getStringExtra("CITY_ID"));
    }

    /** The city drawer opened with no listener set stays open when the screen lays out again. */
    @Test
    public void drawerOpenedWithoutAListenerStaysOpenOnRelayout() throws Exception {
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        settle();
        DrawerFrame drawer = (DrawerFrame) area.findViewById(R.id.drawer);
        View cities = area.findViewById(R.id.lv_city);
        drawer.setDrawerListener(null);
        drawer.openDrawer();
        View root = area.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) { // the display draws the drawer as it slides in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(frame);
        }
        drawer.requestLayout();
        settle();
        assertEquals(drawer.getWidth(), cities.getRight());
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
