package com.ixmetia.car.certorders;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertOrdersActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        UserInfoUtils.put("UserId", "1");
        UserInfoUtils.put("User_Mobile", "13800000001");
    }

    @Test
    public void meTabListsTheUsersOrdersAndOpensOneWithItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.menu_order).performClick();
        CertOrdersActivity orders = next(main, CertOrdersActivity.class);
        waitFor("app_client.ixmetia.detection/GET_DETECT_CODE_ORDER_LIST 00000");
        assertFalse("loading dialog left open", ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.plv_orders)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        int first = list.getHeaderViewsCount();
        StringBuilder statuses = new StringBuilder();
        for (int i = first; i < rows.getCount() - list.getFooterViewsCount(); i++) {
            statuses.append(text(rows.getView(i, null, list), R.id.tv_status)).append(' ');
        }
        assertEquals("待使用 待使用 已使用 已使用 退款中 已退款 ", statuses.toString());
        assertEquals("二手车 268 项全面检测", text(rows.getView(first + 1, null, list), R.id.tv_title));

        list.performItemClick(null, first + 1, first + 1);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitFor("app_client.ixmetia.detection/GET_DETECT_CODE_ORDER_INFO 00000");
        assertEquals("待使用", text(detail, R.id.tv_status));
        assertEquals("￥199.00", text(detail, R.id.tv_price));
        assertEquals("JC202405120001", text(detail, R.id.tv_number));
        assertEquals("6203 1187", text(detail, R.id.tv_code));
        assertEquals("有效期至2024-08-12", text(detail, R.id.tv_tip));
        assertEquals("电话预约", text(detail, R.id.bt_top));
        assertEquals("退款", text(detail, R.id.bt_bottom));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_refund).getVisibility());
        detail.findViewById(R.id.bt_top).performClick();
        assertEquals("tel:4006001234", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void refundAsksTheServerShowsTheResultAndTheOrderIsRefundingThen() throws Exception {
        ActivityController<OrderDetailActivity> controller = openDetail("90001");
        OrderDetailActivity detail = controller.get();
        detail.findViewById(R.id.bt_bottom).performClick();
        RefundActivity refund = next(detail, RefundActivity.class);
        assertEquals("￥199.00", text(refund, R.id.tv_price));
        ((RadioButton) refund.findViewById(R.id.radio_2)).setChecked(true);
        refund.findViewById(R.id.bt_submit).performClick();
        waitFor("trade_system.order/ORDER_REFUND 00000");
        assertEquals(View.VISIBLE, refund.findViewById(R.id.ll_result).getVisibility());
        assertEquals(View.GONE, refund.findViewById(R.id.rl_apply).getVisibility());
        JsonObject order = server.store().find("cert_orders", "90001");
        assertEquals("4", order.get("code_status").getAsString());
        assertEquals("计划有变，没时间去", order.get("refund_reason").getAsString());
        assertEquals("199.00", order.get("refund_amount").getAsString());

        controller.pause().resume();
        until(() -> "退款中".equals(text(detail, R.id.tv_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_refund).getVisibility());
        assertEquals("计划有变，没时间去", text(detail, R.id.tv_refund_cause));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_buttons).getVisibility());
    }

    @Test
    public void usedOrdersOfferTheReportAndServiceInsteadOfARefund() throws Exception {
        OrderDetailActivity pending = openDetail("90002").get();
        assertEquals("已使用", text(pending, R.id.tv_status));
        assertEquals("售后客服", text(pending, R.id.bt_bottom));
        pending.findViewById(R.id.bt_top).performClick();
        assertEquals("检测报告生成中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pending).getNextStartedActivity());
        pending.findViewById(R.id.bt_bottom).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(pending).getNextStartedActivity().getAction());

        OrderDetailActivity ready = openDetail("90003").get();
        assertEquals("检测报告", text(ready, R.id.bt_top));
        ready.findViewById(R.id.bt_top).performClick();
        Intent web = shadowOf(ready).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        CommonWebData page = (CommonWebData) web.getSerializableExtra(CommonWebActivity.Intent_Key_Data);
        assertEquals(server.url() + "/wap/cert/report/JC202403180003.html", page.url);
    }

    @Test
    public void refundTheServerRefusesIsToldAndChangesNothing() throws Exception {
        OrderDetailActivity detail = openDetail("90006").get();
        detail.findViewById(R.id.bt_bottom).performClick();
        RefundActivity refund = next(detail, RefundActivity.class);
        ((RadioButton) refund.findViewById(R.id.radio_7)).setChecked(true);
        refund.findViewById(R.id.bt_submit).performClick();
        waitFor("trade_system.order/ORDER_REFUND 00003");
        assertEquals("当前订单不支持退款", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, refund.findViewById(R.id.ll_result).getVisibility());
        assertNull(server.store().find("cert_orders", "90006"));
    }

    private ActivityController<OrderDetailActivity> openDetail(String orderId) throws Exception {
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                UrlRouter.createDefaultIntent(UrlConfig.formatCertOrderUrl(orderId))).setup();
        until(() -> controller.get().findViewById(R.id.ll_buttons).getVisibility() == View.VISIBLE
                || controller.get().findViewById(R.id.ll_refund).getVisibility() == View.VISIBLE);
        return controller;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void waitFor(String call) throws Exception {
        until(() -> server.calls().contains(call));
    }

    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("not reached; calls: " + server.calls(), condition.call());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
