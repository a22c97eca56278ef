package com.ixmetia.car.activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixmetia.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LargePicActivityTest {

    /** The pictures fill the screen under their counter, with no empty title bar above them. */
    @Test
    public void picturesShowFromTheGivenOneWithTheirCounter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargePicActivity.class)
                .putStringArrayListExtra("images", new ArrayList<String>(Arrays.asList("/images/a.png", "/images/b.png", "/images/c.png")))
                .putExtra("index", 1);
        LargePicActivity pictures = Robolectric.buildActivity(LargePicActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) pictures.findViewById(R.id.tv_index)).getText().toString());
        assertNull(pictures.findViewById(R.id.tv_comm_title));
    }

    /** Opened by a link to the pictures page, with no pictures given: the screen shows none. */
    @Test
    public void openedWithNoPicturesShowsNone() {
        LargePicActivity pictures = Robolectric.buildActivity(LargePicActivity.class).setup().get();
        assertEquals(0, ((ViewPager) pictures.findViewById(R.id.vp_photo)).getAdapter().getCount());
    }
}
