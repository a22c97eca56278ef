/*
 * Shows the signed-in user's certificate orders as a paged list with pull-down reload and pull-up
 * load-more. Every load goes through the view model's loadOrders with the current uid, pageIndex
 * and a fixed page size of 10. The presenter calls back showOrders with a page on success and
 * onRefreshComplete when the request ends. pageIndex is the page being asked for and loadedPage
 * the last page actually shown, so a failed load-more leaves loadedPage unchanged. Tapping a row
 * opens that order's detail URL through the router.
 */
package com.ixmetia.car.certorders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.MvpActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.model.dto.CertOrder;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * <p/>
 * 我的证书订单列表
 */
public class CertOrdersActivity extends MvpActivity<CertOrdersContract.ViewModel>
        implements CertOrdersContract.View, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Page asked for by the latest load; 1 means the result replaces the list instead of being
     * appended.
     */
    private int pageIndex = 1;
    /**
     * Last page whose result reached showOrders, 0 until the first page arrives; pull-up asks for
     * loadedPage + 1.
     */
    private int loadedPage = 0;
    /**
     * Rows requested per page.
     */
    private static final int pageSize = 10;

    private String uid;

    private PullToRefreshListView plv_orders;
    private ListView lv_orders;
    private CertOrderAdapter certOrderAdapter;

    @Override
    public int layoutId() {
        return R.layout.activity_cert_orders;
    }

    @Override
    public CertOrdersContract.ViewModel getViewModel() {
        return new CertOrdersPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also re-read in onResume, so a change of user while the screen was paused is picked up
        // on the next reload.
        uid = UserInfoUtils.getUid();
        setTitle("我的订单");
        plv_orders = (PullToRefreshListView) findViewById(R.id.plv_orders);
        // BOTH turns on the pull-down gesture (reload from page 1) and the pull-up gesture (next
        // page), which reach the two OnRefreshListener2 callbacks below.
        plv_orders.setMode(PullToRefreshBase.Mode.BOTH);
        plv_orders.setOnRefreshListener(this);
        lv_orders = plv_orders.getRefreshableView();

        lv_orders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is resolved through the parent so any header rows of the list are
                // accounted for; a null item means there is no order behind the tapped row.
                if (parent.getItemAtPosition(position) != null) {
                    String order_id = ((CertOrder) parent.getItemAtPosition(position)).order_id;
                    UrlRouter.openUrl(context, UrlConfig.formatCertOrderUrl(order_id));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        uid = UserInfoUtils.getUid();
        // Each resume reloads from page 1, so returning from the detail or refund screens shows
        // current statuses.
        pageIndex = 1;
        viewModel.loadOrders(uid, pageIndex, pageSize);
    }

    @Override
    public void showOrders(List<CertOrder> orders) {
        // Set only here, on success; pageIndex still holds the page this result was asked for.
        loadedPage = pageIndex;
        // On the first result the adapter wraps the returned list itself, and the empty view is
        // attached only once an adapter exists; later results edit that same list through
        // getOrders.
        if (certOrderAdapter == null) {
            certOrderAdapter = new CertOrderAdapter(context, orders);
            lv_orders.setAdapter(certOrderAdapter);
            plv_orders.setEmptyView(findViewById(R.id.tv_no_data));
        } else {
            // Page 1 replaces the rows, other pages append: after pages 1 and 2 (20 rows), a
            // pull-down clears them and shows the new 10.
            if (pageIndex == 1) {
                certOrderAdapter.getOrders().clear();
            }
            certOrderAdapter.getOrders().addAll(orders);
            certOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull indicator once the request has ended, whether or not a page was shown.
        plv_orders.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        viewModel.loadOrders(uid, pageIndex, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Based on loadedPage, not pageIndex: if page 3 failed, loadedPage is still 2, so the next
        // pull-up asks for page 3 again.
        pageIndex = loadedPage + 1;
        viewModel.loadOrders(uid, pageIndex, pageSize);
    }

    /**
     * Adapter over the list it is given, without a copy; the activity changes that list through
     * getOrders and then calls notifyDataSetChanged.
     */
    static class CertOrderAdapter extends BaseAdapter {

        private Context context;
        private List<CertOrder> orders;
        private LayoutInflater layoutInflater;

        public CertOrderAdapter(Context context, List<CertOrder> orders) {
            this.orders = orders;
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public List<CertOrder> getOrders() {
            return this.orders;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public CertOrder getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a row is inflated and given its holder as tag only when no
            // convertView is passed in.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_cert_order, parent, false);
                convertView.setTag(new OrderViewHolder(convertView));
            }

            initializeViews(getItem(position), (OrderViewHolder) convertView.getTag());
            return convertView;
        }

        /**
         * Fills one row; the status code selects the button label and visibility and the status
         * text and colour: 1 unused with a code button, 2 and 3 used with a report button, 4
         * refunding and 5 refunded with the button hidden.
         */
        private void initializeViews(CertOrder certOrder, OrderViewHolder viewHolder) {
            viewHolder.tvTitle.setText(certOrder.good_name);
            switch (certOrder.status) {
                case "1":
                    viewHolder.tvButton.setText("查看验证码");
                    viewHolder.tvButton.setVisibility(View.VISIBLE);
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_green));
                    viewHolder.tvStatus.setText("待使用");
                    break;

                case "2":
                case "3":
                    viewHolder.tvButton.setText("查看检测报告");
                    viewHolder.tvButton.setVisibility(View.VISIBLE);
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.yellow_button));
                    viewHolder.tvStatus.setText("已使用");
                    break;

                case "4":
                    viewHolder.tvButton.setVisibility(View.GONE);
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.theme_red));
                    viewHolder.tvStatus.setText("退款中");
                    break;

                case "5":
                    viewHolder.tvButton.setVisibility(View.GONE);
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.theme_red));
                    viewHolder.tvStatus.setText("已退款");
                    break;
                default:
                    break;
            }
            viewHolder.tvShopName.setText(certOrder.shop_name);
            viewHolder.tvShopAddress.setText(certOrder.address);
            // The amount is shown as received, after the yuan sign.
            viewHolder.tvPrice.setText("￥" + certOrder.order_amount);
        }

        /**
         * Holds the row's views, looked up once when the row is inflated, so getView can refill
         * recycled rows without searching again.
         */
        protected class OrderViewHolder {

            private TextView tvTitle;
            private TextView tvStatus;
            private TextView tvShopName;
            private TextView tvShopAddress;
            private TextView tvPrice;
            private TextView tvButton;


            public OrderViewHolder(View view) {
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvStatus = (TextView) view.findViewById(R.id.tv_status);
                tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
                tvShopAddress = (TextView) view.findViewById(R.id.tv_shop_address);
                tvPrice = (TextView) view.findViewById(R.id.tv_price);
                tvButton = (TextView) view.findViewById(R.id.tv_button);

            }
        }
    }
}
