package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older car list, started from the older sell-car pager as it starts it: cars load from the server, one opens. */
@RunWith(RobolectricTestRunner.class)
public class FindCarActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void listLoadsCarsAndOpensOne() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        User user = new User(); // the sell-car screen is a logged-in user's
        user.setId("8");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        SellcarActivity pager = Robolectric.buildActivity(SellcarActivity.class).setup().get();
        pager.findViewById(R.id.home_indicator_find).performClick();
        Intent toList = shadowOf(pager).getNextStartedActivity();
        FindCarActivity list = Robolectric.buildActivity(FindCarActivity.class, toList).setup().get();
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.findListView)).getRefreshableView();
        for (int i = 0; i < 300 && (view.getAdapter() == null || view.getAdapter().getCount() <= view.getHeaderViewsCount() + view.getFooterViewsCount()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        int first = view.getHeaderViewsCount();
        assertTrue(view.getAdapter().getCount() > first + 1);
        // the list shows on the screen below its filter bar
        assertTrue(list.findViewById(R.id.findListView).getHeight() > 0);
        com.ixmetia.car.bean.FindCar car = (com.ixmetia.car.bean.FindCar) view.getAdapter().getItem(first);
        view.performItemClick(null, first, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(car.getTradeId(), detail.getStringExtra("CARDETAIL_TRADEID"));
    }

    /** The brand panel opens on a cached brand list whose pinyin are whole words, each brand under its initial. */
    @Test
    public void brandPanelIndexesWholeWordPinyinByInitial() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ACache");
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, UserUtils.BRAND_JSON_FILE));
        out.write(("{\"data\":[{\"brand_id\":\"14\",\"name\":\"奥迪\",\"brand_py\":\"AODI\"},"
                + "{\"brand_id\":\"18\",\"name\":\"宝马\",\"brand_py\":\"BAOMA\"},"
                + "{\"brand_id\":\"24\",\"name\":\"奔驰\",\"brand_py\":\"BENCHI\"}]}").getBytes("UTF-8"));
        out.close();
        FindCarActivity list = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        list.findViewById(R.id.choose_brand).performClick();
        ListView brands = (ListView) list.findViewById(R.id.brandchekuanBrandListView);
        SectionIndexer letters = (SectionIndexer) ((HeaderViewListAdapter) brands.getAdapter()).getWrappedAdapter();
        assertEquals(3, letters.getPositionForSection(4)); // 热, ·, A (奥迪), B (宝马, 奔驰), then C
        assertEquals(3, letters.getSectionForPosition(2));
    }
}
