package com.ixmetia.car.activitys;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.CarBrand;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older main screen's pickers, started as its home page starts them. */
@RunWith(RobolectricTestRunner.class)
public class OldPickersTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void brandPickerListsTheServersBrandsAndReturnsAllBrands() throws Exception {
        ChooseBrandActivity picker = Robolectric.buildActivity(ChooseBrandActivity.class).setup().get();
        await("funcNo=1107 1");
        await("funcNo=1108 1");
        ListView brands = (ListView) picker.findViewById(R.id.lv_brand);
        assertEquals("奥迪", ((CarBrand) brands.getAdapter().getItem(1)).getName());
        assertTrue(brands.getAdapter().getCount() > 3);
        assertTrue(((GridView) picker.findViewById(R.id.hotBrandGrid)).getAdapter().getCount() > 1);
        picker.findViewById(R.id.allbrandText).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("全部品牌", shadowOf(picker).getResultIntent().getStringExtra("BRAND_NAME"));
        assertTrue(picker.isFinishing());
    }

    /** Waits until the server has answered the call and lets the reply reach the screen. */
    private void await(String call) throws Exception {
        for (int i = 0; i < 300 && !server.calls().contains(call); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(call, server.calls().contains(call));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
