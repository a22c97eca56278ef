package com.ixmetia.car.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.adapter.BrandPagerAdapter;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferActivitiesTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The built-in brand and tag lists, as the welcome screen caches them before any of these screens opens. */
    @Before
    public void cacheBuiltInLists() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        UserUtils.copyAssetToFile(app, app.getCacheDir() + "/ACache/" + UserUtils.BRAND_JSON_FILE,
                "brandjson/" + UserUtils.BRAND_JSON_FILE);
        UserUtils.copyAssetToFile(app, app.getCacheDir() + "/ACache/" + UserUtils.TAG_JSON_FILE,
                "tagjson/" + UserUtils.TAG_JSON_FILE);
    }

    @Test
    public void wizardTakesPicksAndBrandSeriesThenSubmitsAndGoesHome() throws Exception {
        // a later start (no splash campaign) of a device with no preference yet (the server switches the page on) opens the wizard
        server.seed().app().remove("splash");
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "VERSION_CODE",
                UrlConfig.getVersionCode(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(PreferActivity.class.getName(), next.getComponent().getClassName());
        PreferActivity prefer = Robolectric.buildActivity(PreferActivity.class, next).setup().get();
        for (int id : new int[]{R.id.bt_female, R.id.bt_90s, R.id.bt_20w, R.id.bt_manual}) {
            prefer.findViewById(id).performClick();
        }
        assertEquals("下一步", text(prefer, R.id.bt_skip));
        prefer.findViewById(R.id.rb_brand).performClick();
        GridView hot = hotBrands(prefer);
        pickSeries(hot, 0, 0, 3);          // 大众: 朗逸, 速腾
        pickSeries(hot, 3, -1);            // 本田: all series
        assertEquals("2", text(hot.getAdapter().getView(0, null, hot), R.id.tv_count));
        assertTrue(((CheckBox) hot.getAdapter().getView(3, null, hot).findViewById(R.id.bt_content)).isChecked());

        // going back to the tags would drop the brands: the screen asks, and cancelling keeps them
        prefer.findViewById(R.id.rb_tag).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("点击分类您将失去已选择的品牌，确定放弃吗？", text(ask.getWindow().getDecorView(), R.id.message));
        ask.findViewById(R.id.negativeButton).performClick();
        assertTrue(((android.widget.RadioButton) prefer.findViewById(R.id.rb_brand)).isChecked());

        prefer.findViewById(R.id.bt_skip).performClick();
        JsonObject config = awaitConfig("");
        assertEquals("2", config.get("sex").getAsString());
        assertEquals("90", config.get("age").getAsString());
        assertEquals("[10,20]", config.get("price").getAsString());
        assertEquals("1", config.get("gearbox_type").getAsString());
        JsonObject series = new JsonParser().parse(config.get("chexi_str").getAsString()).getAsJsonObject();
        assertEquals(2, series.size());
        assertEquals("3801,3804", series.get("38").getAsString());
        assertEquals("", series.get("26").getAsString());
        UserPrefer saved = UserUtils.getUserPrefer(prefer);
        assertEquals("本田、大众", saved.getBrand());
        assertEquals("10-20万", saved.getPrice());
        Intent home = shadowOf(prefer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(prefer.isFinishing());
    }

    @Test
    public void manageChangesBudgetAndTagsAsksBeforeLeavingThenSaves() throws Exception {
        UserPrefer stored = new UserPrefer();
        stored.priceParam = "[5,10]";
        stored.gearbox_type = "1";
        stored.setPrice("5-10万");
        stored.setGearbox("手动");
        stored.setSex("跳过");
        stored.setAge("跳过");
        UserUtils.saveUserPrefer(RuntimeEnvironment.getApplication(), stored);
        ActivityController<PreferManageActivity> controller = Robolectric.buildActivity(PreferManageActivity.class).setup();
        PreferManageActivity manage = controller.get();
        assertEquals("5-10万", text(manage, R.id.tv_budget));
        assertEquals("", text(manage, R.id.tv_gender));

        ((android.view.View) manage.findViewById(R.id.tv_budget).getParent()).performClick();
        manage.findViewById(R.id.bt_30w).performClick();
        assertEquals("20-30万", text(manage, R.id.tv_budget));
        ((android.view.View) manage.findViewById(R.id.tv_brand).getParent()).performClick();
        GridView tags = manage.findViewById(R.id.gv_tags);
        tags.performItemClick(null, 0, tags.getAdapter().getItemId(0));
        tags.performItemClick(null, 1, tags.getAdapter().getItemId(1));
        assertEquals("确定", text(manage, R.id.tv_comm_right));
        manage.findViewById(R.id.tv_comm_right).performClick();
        assertEquals("上下班代步、家用", text(manage, R.id.tv_brand));

        // leaving with changes asks first; cancel stays on the screen, nothing sent
        manage.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.bt_cancel).performClick();
        assertFalse(manage.isFinishing());
        assertEquals(null, server.store().find("prefer_configs", ""));

        manage.findViewById(R.id.tv_comm_right).performClick();
        JsonObject config = awaitConfig("");
        assertEquals("[20,30]", config.get("price").getAsString());
        assertEquals("1", config.get("gearbox_type").getAsString());
        assertEquals("1,2", config.get("tagid").getAsString());
        assertEquals("上下班代步、家用", UserUtils.getUserPrefer(manage).getTag());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(manage).getResultCode());
        assertTrue(manage.isFinishing());
    }

    @Test
    public void detailAsStartedForResultKeepsTheBrandsOnConfirmAndHandsThePreferenceBack() throws Exception {
        PreferDetailActivity detail = Robolectric.buildActivity(PreferDetailActivity.class, new Intent()).setup().get();
        ((android.view.View) detail.findViewById(R.id.tv_gender).getParent()).performClick();
        detail.findViewById(R.id.bt_male).performClick();
        ((android.view.View) detail.findViewById(R.id.tv_brand).getParent()).performClick();
        detail.findViewById(R.id.rb_brand).performClick();
        GridView hot = hotBrands(detail);
        pickSeries(hot, 1, 0);             // 丰田: 卡罗拉
        pickSeries(hot, 7, -1);            // 奥迪: all series

        // back from the changed brand page asks whether to keep it
        detail.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((Button) ask.findViewById(R.id.bt_save)).getText().toString());
        ask.findViewById(R.id.bt_save).performClick();
        assertEquals("奥迪、丰田", text(detail, R.id.tv_brand));
        assertEquals("男", text(detail, R.id.tv_gender));

        detail.findViewById(R.id.tv_comm_right).performClick();
        JsonObject config = awaitConfig("");
        assertEquals("1", config.get("sex").getAsString());
        JsonObject series = new JsonParser().parse(config.get("chexi_str").getAsString()).getAsJsonObject();
        assertEquals("4801", series.get("48").getAsString());
        assertEquals("", series.get("14").getAsString());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("奥迪、丰田", ((UserPrefer) result.getSerializableExtra("userPrefer")).getBrand());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** Two fingers on the brand grid, the first lifts and the second moves on: the pager takes the move. */
    @Test
    public void brandPagerTakesAMoveOfTheSecondFingerAfterTheFirstLifts() throws Exception {
        PreferActivity prefer = Robolectric.buildActivity(PreferActivity.class).setup().get();
        for (int id : new int[]{R.id.bt_female, R.id.bt_90s, R.id.bt_20w, R.id.bt_manual, R.id.rb_brand}) {
            prefer.findViewById(id).performClick();
        }
        hotBrands(prefer);
        ViewPager pager = prefer.findViewById(R.id.vp_brand);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long t = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100f));
        pager.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100f, 200f));
        pager.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_POINTER_UP, 100f, 200f));
        assertTrue(pager.dispatchTouchEvent(touch(t + 60, MotionEvent.ACTION_MOVE, Float.NaN, 150f)));
    }

    /** A page skipped twice, with a step back in between, still counts once: skipping them all saves no preference. */
    @Test
    public void wizardSkippingEveryPageSavesNoPreferenceEvenAfterGoingBack() {
        PreferActivity prefer = Robolectric.buildActivity(PreferActivity.class).setup().get();
        prefer.findViewById(R.id.bt_skip).performClick();
        prefer.onBackPressed();
        for (int page = 0; page <= 4; page++) {
            prefer.findViewById(R.id.bt_skip).performClick();
        }
        assertTrue(prefer.isFinishing());
        assertEquals(null, UserUtils.getUserPrefer(prefer));
    }

    /** Back on an answered page, 下一步 goes on to the next page rather than ending the wizard. */
    @Test
    public void wizardNextOnAnAnsweredEarlierPageGoesOn() {
        PreferActivity prefer = Robolectric.buildActivity(PreferActivity.class).setup().get();
        prefer.findViewById(R.id.bt_female).performClick();
        prefer.onBackPressed();
        assertEquals("下一步", text(prefer, R.id.bt_skip));
        prefer.findViewById(R.id.bt_skip).performClick();
        assertFalse(prefer.isFinishing());
        assertEquals(1, ((android.widget.ViewFlipper) prefer.findViewById(R.id.vf_prefer)).getDisplayedChild());
    }

    /** Changing only the budget keeps the stored gender and age. */
    @Test
    public void manageChangingOnlyTheBudgetKeepsGenderAndAge() throws Exception {
        UserPrefer stored = new UserPrefer();
        stored.sexParam = "woman";
        stored.ageParam = "90";
        stored.setSex("女");
        stored.setAge("90后");
        UserUtils.saveUserPrefer(RuntimeEnvironment.getApplication(), stored);
        PreferManageActivity manage = Robolectric.buildActivity(PreferManageActivity.class).setup().get();
        ((android.view.View) manage.findViewById(R.id.tv_budget).getParent()).performClick();
        manage.findViewById(R.id.bt_30w).performClick();
        manage.findViewById(R.id.tv_comm_right).performClick();
        JsonObject config = awaitConfig("");
        assertEquals("2", config.get("sex").getAsString());
        assertEquals("90", config.get("age").getAsString());
    }

    /** Tags picked on the brand page and then not confirmed on leaving it are not saved. */
    @Test
    public void manageDeclinedTagsAreNotSaved() throws Exception {
        UserPrefer stored = new UserPrefer();
        stored.setTag("");
        UserUtils.saveUserPrefer(RuntimeEnvironment.getApplication(), stored);
        PreferManageActivity manage = Robolectric.buildActivity(PreferManageActivity.class).setup().get();
        ((android.view.View) manage.findViewById(R.id.tv_brand).getParent()).performClick();
        GridView tags = manage.findViewById(R.id.gv_tags);
        tags.performItemClick(null, 0, tags.getAdapter().getItemId(0));
        manage.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_no_save).performClick();
        ((android.view.View) manage.findViewById(R.id.tv_budget).getParent()).performClick();
        manage.findViewById(R.id.bt_30w).performClick();
        manage.findViewById(R.id.tv_comm_right).performClick();
        awaitConfig("");
        assertEquals("", UserUtils.getUserPrefer(manage).getTag());
    }

    /** A touch event of fingers 0 and 1 at these x (NaN: that finger is not down), y 100. */
    private static MotionEvent touch(long time, int action, float... xs) {
        java.util.List<MotionEvent.PointerProperties> ids = new java.util.ArrayList<>();
        java.util.List<MotionEvent.PointerCoords> at = new java.util.ArrayList<>();
        for (int id = 0; id < xs.length; id++) {
            if (!Float.isNaN(xs[id])) {
                MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
                p.id = id;
                MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
                c.x = xs[id];
                c.y = 100f;
                ids.add(p);
                at.add(c);
            }
        }
        return MotionEvent.obtain(time, time, action, ids.size(), ids.toArray(new MotionEvent.PointerProperties[0]),
                at.toArray(new MotionEvent.PointerCoords[0]), 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Waits for the brand page to lay out its first grid, the hot brands; the grid. */
    private static GridView hotBrands(android.app.Activity screen) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.vp_brand);
        for (int i = 0; i < 300 && (pager.getAdapter() == null || ((BrandPagerAdapter) pager.getAdapter()).getViews().get(0) == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return ((BrandPagerAdapter) pager.getAdapter()).getViews().get(0);
    }

    /** Taps the brand at position in the grid, checks the series at those positions (-1: all) and confirms. */
    private static void pickSeries(GridView grid, int position, int... series) {
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView seriesGrid = dialog.findViewById(R.id.gv_series);
        for (int s : series) {
            if (s < 0) {
                ((CheckBox) dialog.findViewById(R.id.cb_all)).setChecked(true);
            } else {
                seriesGrid.performItemClick(null, s, seriesGrid.getAdapter().getItemId(s));
            }
        }
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    private JsonObject awaitConfig(String uid) throws Exception {
        for (int i = 0; i < 300 && server.store().find("prefer_configs", uid) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        JsonObject config = server.store().find("prefer_configs", uid);
        assertNotNull("no preference submitted", config);
        return config;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
