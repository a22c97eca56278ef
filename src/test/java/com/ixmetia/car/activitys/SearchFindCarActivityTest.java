package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older car list with its filter screen (count, subscription), started for like cars as the web detail's menu starts it. */
@RunWith(RobolectricTestRunner.class)
public class SearchFindCarActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void likeCarsListedThenNarrowedByTheFilterScreen() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        User user = new User();
        user.setId("u9");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFindCarActivity.class);
        intent.putExtra("FindSame", "FindSame");
        intent.putExtra("CarId", "5206");
        SearchFindCarActivity list = Robolectric.buildActivity(SearchFindCarActivity.class, intent).setup().get();
        await("funcNo=1110 1", 1);
        await("funcNo=1106 1", 1);
        assertEquals(Arrays.asList("300106", "300107", "300108"), tradeIds(list));
        // the quick filters say what they filter; 随便看看 belongs to the empty list only
        assertEquals("价格", ((TextView) list.findViewById(R.id.choose_price_txt)).getText().toString());
        assertFalse(list.findViewById(R.id.empty_getlook).isShown());

        list.findViewById(R.id.filtrate_info).performClick();
        Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
        FiltrateCarActivity filter = Robolectric.buildActivity(FiltrateCarActivity.class, toFilter).setup().get();
        await("funcNo=1106 1", 2);
        assertEquals("共找到30辆车", ((TextView) filter.findViewById(R.id.bt_car_count)).getText().toString());
        filter.findViewById(R.id.bt_subscribe).performClick();
        await("app_client.ixmetia.subscription/ADD_SUBSCRIPTION 00000", 1);
        assertEquals(1, server.store().list("subscriptions", "u9").size());
        filter.findViewById(R.id.flGetCarNumLayout).performClick();
        shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        await("funcNo=1106 1", 3);
        // the first page of the 30 cars
        assertEquals(21, tradeIds(list).size());
    }

    /** With no brand list cached, the brand panel shows the list the server sends. */
    @Test
    public void brandPanelShowsTheFetchedBrandList() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFindCarActivity.class);
        intent.putExtra("FindSame", "FindSame");
        intent.putExtra("CarId", "5206");
        SearchFindCarActivity list = Robolectric.buildActivity(SearchFindCarActivity.class, intent).setup().get();
        list.findViewById(R.id.choose_brand).performClick();
        await("funcNo=1107 1", 1);
        ListView brands = (ListView) list.findViewById(R.id.brandchekuanBrandListView);
        assertTrue(brands.getAdapter() != null && brands.getAdapter().getCount() > 1);
    }

    /** A condition no car meets: the count is 0 and the find-car bar does not open a list. */
    @Test
    public void filterWithNoCarsCannotBeApplied() throws Exception {
        FiltrateCondition condition = new FiltrateCondition();
        condition.setPrice("[1,2]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FiltrateCarActivity.class);
        intent.putExtra("FILTRATE_CONDITION", condition);
        intent.putExtra("activityCode", 5);
        FiltrateCarActivity filter = Robolectric.buildActivity(FiltrateCarActivity.class, intent).setup().get();
        await("funcNo=1106 1", 1);
        assertEquals("共找到0辆车", ((TextView) filter.findViewById(R.id.bt_car_count)).getText().toString());
        assertFalse(filter.findViewById(R.id.flGetCarNumLayout).isClickable());
    }

    static List<String> tradeIds(SearchFindCarActivity activity) {
        ListView view = ((PullToRefreshListView) activity.findViewById(R.id.findListView)).getRefreshableView();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            if (item instanceof FindCar) {
                ids.add(((FindCar) item).getTradeId());
            }
        }
        return ids;
    }

    /** Waits until the server has answered call n times and lets the reply reach the screen. */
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
