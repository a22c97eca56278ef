package com.ixmetia.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.AdvCarlistAdapter;
import com.ixmetia.car.bean.AdvCarInfo;
import com.ixmetia.car.bean.AdvCarlist;
import com.ixmetia.car.bean.AdvCarlistResult;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.CallUtils;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.widget.CustomDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************
 * @Description: 预约车源列表
 * @FileName: AdvCarlistActivity.java
 * @Package com.ixmetia.car.activitys
 *******************************************************************/
@Deprecated
public class AdvCarlistActivity extends BaseFragmentActivity
        implements AdvCarlistAdapter.TelCallback, PullToRefreshBase.OnRefreshListener2<ListView> {
    private int page = 1;

    private int width;

    private User user;

    private String uuidString;

    //  列表
    private PullToRefreshListView pullToRefreshListView;

    private ListView mListview;

    //  列表adapter
    private AdvCarlistAdapter adapter;

    //  提示
    private TextView emptyText;

    //  标题
    private TextView tv_comm_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_carlist);

        //  获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels is handed to the adapter for laying out rows.
        width = dm.widthPixels;

        uuidString = IxmeTiaApplication.deviceId;

        //  初始化页面
        initViews();

        // The user must be loaded before getCarList, which returns early when it is null.
        user = UserUtils.getUser(context);

        //  加载数据
        getCarList(true);

    }

    private void initViews() {
        //  提示
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText(R.string.empty_car_list);

        //  标题
        tv_comm_title = (TextView) findViewById(R.id.tv_comm_title);
        tv_comm_title.setText(R.string.ad_bb3_carlist);

        //  列表
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.adv_carlistview);
        // Only pull-down is enabled at first. Pull-up is turned on after a full page arrives.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);

        mListview = pullToRefreshListView.getRefreshableView();
        mListview.setEmptyView(findViewById(R.id.empty_view));
        mListview.setDividerHeight(1);

        // displayList is created here, before the adapter and the click listener use it.
        displayList = new ArrayList<AdvCarlist>();
        adapter = new AdvCarlistAdapter(displayList, context, this, width);
        mListview.setAdapter(adapter);

        //  条目点击事件(预约车源跳转至车源详情页面--实车页面)
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Item click positions run one ahead of displayList indexes because the
                // refreshable view carries a header row. Without the minus one, taps would open
                // the next car, and the last row would throw.
                AdvCarlist data = displayList.get(position - 1);
                if (data == null) {
                    return;
                }

                //  获取车辆信息
                final AdvCarInfo carInfo = data.getCar_info();
                if (carInfo == null) {
                    return;
                }

                String car_type = carInfo.getCar_type();
                //  线下车源
                if ("offline_car".equals(car_type)) {
                    //  展示提示窗
                    final CustomDialog customDialog = new CustomDialog(context);
                    customDialog.setCancelable(true);
                    customDialog.setCanceledOnTouchOutside(true);
                    customDialog.setTitleText(getResources().getString(R.string.comm_prompt));
                    customDialog.setLeftText(getResources().getString(R.string.advcarlist_enter));
                    customDialog
                            .setContentText(getResources().getString(R.string.advcarlist_prompt));
                    customDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {

                        @Override
                        public void onClick(CustomDialog dialog) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();

                    //  线上车源
                } else if ("online_car".equals(car_type)) {
                    //  获取信息
                    String trade_id = carInfo.getTrade_id();
                    String cert_type = carInfo.getCert_type();
                    String carTitle = carInfo.getCar_title();
                    // A native or web detail page needs both a trade id and a cert type, so
                    // missing values make the tap do nothing.
                    if (trade_id == null || trade_id.equals("")) {
                        return;

                    }
                    if (cert_type == null || cert_type.equals("")) {
                        return;
                    }

                    //  跳转
                    Intent intent = new Intent();

                    // A cert type of "1" opens the web detail page built from the trade id. Every
                    // other value opens the native detail screen.
                    if (cert_type.equals("1")) {
                        //  跳车源网页详情
                        String detailUrl = UrlConfig.getCarDetailUrl() + trade_id;
                        intent.setClass(context, CarDetailWebActivity.class);
                        intent.putExtra("INTENT_KEY_DETAIL_URL", detailUrl);
                        intent.putExtra("INTENT_KEY_DETAIL_TRADEID", trade_id);
                    } else {
                        //  跳车源详情
                        intent.setClass(context, CarDetailActivity.class);
                        intent.putExtra("CARDETAIL_CERTTYPE", cert_type);
                        intent.putExtra("CARDETAIL_CERTIFICATION",
                                carInfo.getCar_certification());
                        intent.putExtra("CARDETAIL_TRADEID", trade_id);
                        intent.putExtra("CARDETAIL_CARTITE", carTitle);
                        intent.putExtra("activityCode", 1);
                    }

                    startActivity(intent);

                }

            }
        });

    }

    private void stopRefresh() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    //  列表
    private ArrayList<AdvCarlist> displayList;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Going back to page 1 makes the response handler clear the old rows.
        page = 1;
        getCarList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number moves forward before the request is sent, and the response handler reads
        // it to decide between appending and replacing.
        page++;
        getCarList(false);
    }

    /**
     * 
     * @Description 获取车源列表数据
     */
    private void getCarList(boolean isShowDialog) {

        // No request is sent without a logged-in user id. The refresh indicator is still stopped
        // so a pull gesture does not hang.
        if (user == null || user.getId() == null) {
            stopRefresh();
            return;
        }

        //  对话框提示
        if (isShowDialog) {
            showProgress();
        }

        // 获取车源列表
        Uri.Builder builder = Uri.parse(UrlConfig.getAdvCarlistUrl()).buildUpon();
        builder.appendQueryParameter("funcNo", "1084");
        builder.appendQueryParameter("uid", user.getId());
        builder.appendQueryParameter("uuid", uuidString);
        // Pages are 1-based.
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("size", 10 + "");

        LogUtils.d(LOG_TAG + builder.toString());
        getJSONByVolleyGET(builder.toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                parseCarListResponse(response);
            }

            /**
             * 
             * @Description 解析列表返回信息
             * @param response
             */
            private void parseCarListResponse(String response) {
                // The dialog and the refresh indicator are closed before parsing, so they close
                // even when the parse throws and the exception is swallowed.
                dismiss();
                stopRefresh();
                try {
                    LogUtils.d(LOG_TAG + response.toString());
                    Gson gson = new Gson();
                    AdvCarlistResult model = GsonInstrumentation.fromJson(gson, response, AdvCarlistResult.class);
                    // An unparsable reply leaves the current rows untouched.
                    if (model == null) {
                        return;
                    }
                    // The list is cleared only when page 1 comes back, so a refresh replaces the
                    // rows and later pages append. The clear runs before the status check, so a
                    // failed page-1 reply still leaves the list empty.
                    if (page == 1) {
                        displayList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if ("1".equals(model.getStatus())) {
                        List<AdvCarlist> data = model.getData();
                        if (data != null) {
                            int size = data.size();
                            if (size > 0) {
                                displayList.addAll(data);
                                adapter.notifyDataSetChanged();
                                // 10 matches the size sent in the request. A shorter page is taken
                                // as the last, so pull-up paging is switched off. For example, 10
                                // rows keep BOTH, while 7 rows on page 3 show the no-more toast
                                // and allow pull-down only.
                                if (size < 10) {//没有足够的数据
                                    if (page > 1) {
                                        showToast(R.string.comm_nomore_data);
                                    }
                                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }

                            }
                        }
                    } else {
                        // For any status other than "1", the server's info text is shown as the
                        // toast.
                        if (page > 1) {
                            page--;
                        }
                        showToast(model.getInfo());
                    }
                } catch (Exception e) {
                }
            }

        }, new com.android.volley.Response.ErrorListener() {

            // 网络连接不通
            @Override
            public void onErrorResponse(VolleyError error) {
                if (page > 1) {
                    page--;
                }
                dismiss();
                stopRefresh();
                showToast(R.string.intent_link_failed);
            }
        });
    }

    /**
     * 联系电话
     * 
     * @param position
     *            列表位置
     */
    @Override
    public void call(int position) {

        // Unlike item clicks, this position is used as a direct index into displayList.
        AdvCarlist data = displayList.get(position);
        final String phone = data.getBespeak_info().getAdvisor_info().getPhone();
        //  展示提示窗
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setLeftText(context.getResources().getString(R.string.com_cancel));
        customDialog.setRightText(context.getResources().getString(R.string.comm_call));

        customDialog.setContentTitleText(context.getResources().getString(
                R.string.sellcar_issue_first_tips_title));
        customDialog.setContentText(phone);
        customDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog customDialog) {
                CallUtils.call(context, phone);
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

}
