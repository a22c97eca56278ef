package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.CarDetailSameCar;
import com.ixmetia.car.bean.CarSearchItem;
import com.ixmetia.car.bean.CarSearchItemCar;
import com.ixmetia.car.bean.CarSearchItemTrade;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The third copy of the older car detail (activitys.CarActivity), opened through its launch(Activity, CarSearchItem): detail, similar cars, collect. */
@RunWith(RobolectricTestRunner.class)
public class CarActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void detailOfTheGivenCarLoadsAndIsCollected() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        User user = new User();
        user.setId("u9");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        CarSearchItem item = new CarSearchItem();
        item.trade = new CarSearchItemTrade();
        item.trade.id = "300115";
        item.car = new CarSearchItemCar();
        item.car.id = "5215";
        item.car.name = "本田 飞度 2015款 1.5L 手动舒适型";
        item.car.car_certification = "0";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CarActivity.launch(from, item);
        CarActivity detail = Robolectric.buildActivity(CarActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        await("funcNo=1100 1", 1);
        assertEquals("本田 飞度 2015款 1.5L 手动舒适型", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // the title is as high as the lines it draws, a text size each
        TextView title = detail.findViewById(R.id.tv_title);
        title.setText("本田\n飞度");
        title.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(2 * (int) title.getTextSize(), title.getMeasuredHeight());
        // a photo opens the large pictures at that photo
        ((ViewGroup) detail.findViewById(R.id.vp_car_detail)).getChildAt(0).performClick();
        Intent toPictures = shadowOf(detail).getNextStartedActivity();
        LargePicActivity pictures = Robolectric.buildActivity(LargePicActivity.class, toPictures).setup().get();
        assertEquals((toPictures.getIntExtra("index", -1) + 1) + "/" + toPictures.getStringArrayListExtra("images").size(),
                ((TextView) pictures.findViewById(R.id.tv_index)).getText().toString());
        ListView similar = (ListView) detail.findViewById(R.id.lv_similar_car);
        assertTrue(similar.getAdapter().getCount() > 1);
        for (int i = 0; i < similar.getCount(); i++) {
            CarDetailSameCar car = (CarDetailSameCar) similar.getItemAtPosition(i);
            similar.performItemClick(null, i, 0);
            Intent next = shadowOf(detail).getNextStartedActivity();
            // a certified car opens the web detail, the others the old detail with the trade id
            boolean web = "1".equals(car.getCert_type());
            assertEquals(web ? CarDetailWebActivity.class.getName() : CarDetailActivity.class.getName(),
                    next.getComponent().getClassName());
            assertEquals(car.getTrade_id(), next.getStringExtra(web ? "INTENT_KEY_DETAIL_TRADEID" : "CARDETAIL_TRADEID"));
        }

        detail.findViewById(R.id.ll_collect).performClick();
        await("funcNo=1101 1", 1);
        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals(1, server.store().list("favourites", "u9").size());
    }

    /** Started without its car: it says so and closes. */
    @Test
    public void withoutACarItCloses() {
        CarActivity detail = Robolectric.buildActivity(CarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarActivity.class)).setup().get();
        assertEquals("数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    /** A car read from its JSON keeps its id, its owner's and its other fields. */
    @Test
    public void carReadFromJsonKeepsItsFields() {
        CarSearchItemCar car = (CarSearchItemCar) new CarSearchItemCar().fromJson("{\"id\":\"5215\",\"user_id\":\"u9\",\"name\":\"朗逸\"}");
        assertEquals("5215", car.id);
        assertEquals("u9", car.user_id);
        assertEquals("朗逸", car.name);
    }

    /** Waits until the server has answered call n times and lets the reply land. */
    private void await(String call, int n) throws Exception {
        for (int i = 0; i < 300 && Collections.frequency(server.calls(), call) < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(call, n, Collections.frequency(server.calls(), call));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
