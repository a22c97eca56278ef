package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.MerchantBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchMerchantActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void typedNameFindsTheMerchantsAndThePickedOneGoesBackToTheIssueScreen() throws Exception {
        SearchMerchantActivity search = Robolectric.buildActivity(SearchMerchantActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchMerchantEdt)).setText("王");
        waitFor("act=search_merchant 1");
        ListView list = search.findViewById(R.id.searchMerchantListView);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        MerchantBean merchant = (MerchantBean) result.getSerializableExtra("MerchantBean");
        assertEquals("王晓东", merchant.getName());
        assertEquals("13822220003", merchant.getMoblie());
        assertEquals("32", result.getStringExtra("storeId"));
        assertTrue(search.isFinishing());
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !server.calls().contains(call); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        // Volley hands the reply to the main thread a moment after the server has sent it
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
