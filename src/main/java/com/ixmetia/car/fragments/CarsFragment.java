/*
 * Shows the paged car search list, driven by a FiltrateCondition shared with MainActivity.
 * onAttach takes that condition, and onCreateView builds the views and fills section defaults from
 * stored user data. Filter changes, pull gestures and city changes then call
 * CarSearchApi.searchCars with the condition and pageIndex. Each request gets a callback from
 * pageCallback, which drops answers for any page other than the current one and forwards the rest
 * to findCarCallback. findCarCallback fills carList through initListView. City and filter screens
 * return through onActivityResult, and ad items without a URL open the subscribe dialog.
 */
package com.ixmetia.car.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.AreaActivity;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.activitys.FootMarkActivity;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.adapter.CarListAdapter;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.api.CarSearchApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.dto.CarItem;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.ToastUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.DialogSubscribe;
import com.ixmetia.car.widget.EmptyView;
import com.ixmetia.car.widget.FiltrateLayout;
import com.ixmetia.chemaosdk.IxmetiaSdk;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarsFragment extends BaseFragment implements
        FiltrateLayout.OnFiltrateChangeListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * 选择城市的requestCode
     */
    private static final int Request_Code_City = 2;
    /**
     * 筛选的requestCode 也是1
     */
    private static final int Request_Code_Filtrate = 1;
    private View mView;
    public FiltrateLayout filtrateLayout;
    private PullToRefreshListView plv_car;
    private FloatingActionButton floatingActionButton;
    private View ll_location;
    private View ll_search;
    private View ll_filtrate;
    private TextView tv_city;
    private ListView lv_car;
    /**
     * The latest page requested, starting at 1; pageCallback compares answers against it, and
     * findCarCallback steps it back on errors.
     */
    private int pageIndex = 1;
    private CarListAdapter carListAdapter;
    /**
     * The list the adapter holds. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the same list.
     */
    private ArrayList<CarItem> carList;

    /**
     * The same object MainActivity holds until a filter result, updateFiltrate or onFiltrateChange
     * replaces it.
     */
    private FiltrateCondition mFiltrateCondition;
    private MainActivity activity;

    private EmptyView ll_empty;
    /**
     * Built in initView and reached only through the wrappers that pageCallback creates.
     */
    private LoadingCallback<String> findCarCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        this.activity = (MainActivity) activity;
        mFiltrateCondition = this.activity.mFiltrateCondition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cars, container, false);
        initView();
        setListener();
        return mView;
    }

    public void updateFiltrate(FiltrateCondition mFiltrateCondition) {
        // Ignored until initView has run; until then the condition taken in onAttach is used.
        if (filtrateLayout != null) {
            this.mFiltrateCondition = mFiltrateCondition;
            this.mFiltrateCondition.ad_mode = 1;
            // A stored user section overrides the section in the incoming condition.
            if (!TextUtils.isEmpty(UserInfoUtils.getSection())) {
                this.mFiltrateCondition.section = UserInfoUtils.getSection();
                this.mFiltrateCondition.section_name = UserInfoUtils.getSectionName();
            }
            filtrateLayout.setFiltrateCondition(this.mFiltrateCondition);
            filtrateLayout.refresh(this.mFiltrateCondition);
        }
    }

    public void initView() {
        filtrateLayout = (FiltrateLayout) mView.findViewById(R.id.filtrateLayout);
        plv_car = (PullToRefreshListView) mView.findViewById(R.id.plv_car);
        floatingActionButton = (FloatingActionButton) mView.findViewById(R.id.floatingActionButton);
        ll_location = mView.findViewById(R.id.ll_location);
        ll_search = mView.findViewById(R.id.ll_search);
        ll_filtrate = mView.findViewById(R.id.ll_filtrate);
        ll_empty = (EmptyView) mView.findViewById(R.id.ll_no_data);

        tv_city = (TextView) mView.findViewById(R.id.tv_city);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page.
        plv_car.setMode(PullToRefreshBase.Mode.BOTH);
        lv_car = plv_car.getRefreshableView();
        // Ties the floating button to this list's scrolling; its click scrolls back to the top.
        floatingActionButton.attachToListView(lv_car);
        // Handles the responses that pageCallback passes on for the page that is still current.
        findCarCallback = new LoadingCallback<String>(true) {
            @Override
            public void onSuccess(String s) {
                initListView(s);
            }

            @Override
            public void onError(String jsonErrorCode, String jsonError) {
                // Steps back so the next pull-up asks for the failed page again: a failing page 3
                // leaves pageIndex at 2, and the next pull-up requests 3. Page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showShortToast("搜索异常");
                IxmetiaSdk.report("CMCarSearchError", jsonError);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh spinner whether the request succeeded or failed.
                plv_car.onRefreshComplete();
            }
        };
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("EventTest");
                lv_car.smoothScrollToPosition(0);
            }
        });
        // Covers a host whose shared condition was null at attach time.
        if (mFiltrateCondition == null)
            mFiltrateCondition = new FiltrateCondition();

        mFiltrateCondition.ad_mode = 1;
        carList = new ArrayList<>();
        // Section and city label come from stored user data and override what the shared condition
        // held.
        mFiltrateCondition.section = UserInfoUtils.getSection();
        mFiltrateCondition.section_name = UserInfoUtils.getSectionName();
        tv_city.setText(UserInfoUtils.getCityName("全国"));

        filtrateLayout.setFiltrateCondition(mFiltrateCondition);// 设置筛选条件
        filtrateLayout.setOnSwitchListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (carListAdapter != null) {
                    // The adapter exists only after the first response arrives, so a switch before
                    // that does nothing.
                    carListAdapter.switchMode();
                }
            }
        });
        filtrateLayout.setOnFiltrateChangeListener(this);
        filtrateLayout.refresh(mFiltrateCondition);
    }

    public void setListener() {
        plv_car.setOnRefreshListener(this);
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_findCar_location");
                // The chosen city comes back to onActivityResult under Request_Code_City.
                AreaActivity.launchForResultFromFragment(CarsFragment.this, Request_Code_City, true);
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_Choose_carlist_searchbar");
                UrlRouter.openUrl(getActivity(), UrlConfig.getSearchUrl());
            }
        });
        ll_filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_findCar_filter");
                Bundle bundle = new Bundle();
                // The filter screen gets the current condition and returns a condition to
                // onActivityResult under Request_Code_Filtrate.
                bundle.putSerializable("filtrate", mFiltrateCondition);
                bundle.putBoolean("showCarCount", true);
                UrlRouter.openFragmentUrlForResultWithBundle(CarsFragment.this, UrlConfig.getFilterUrl(), bundle, Request_Code_Filtrate);
            }
        });
        lv_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarItem carItem = (CarItem) parent.getItemAtPosition(position);
                // Car entries open the detail page by trade id after the footmark task runs. Ad
                // entries open their URL in a web page, and ads without a URL start the subscribe
                // flow.
                if (carItem.car != null) {
                    // 车源详情页
                    AnalyticsUtils.trackEventWithCurView("CarList_CarDetail", carItem.car.base_info.id);
                    new FootMarkActivity.FootMarkSaveTask(getActivity(), carItem.car).run();
                    UrlRouter.openUrl(getActivity(), UrlConfig.formatCarDetailUrl(carItem.car.trade_info.trade_id));
                } else if (carItem.ad != null) {
                    // banner 和 订阅
                    if (carItem.ad.url != null) {
                        AnalyticsUtils.onEventWithCurView("APP_findCar_banner");
                        CommonWebActivity.launch(activity, carItem.ad.url, carItem.ad.name);
                    } else {
                        subscribe();
                    }
                }

            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the request so that the response clears the list in initListView.
        pageIndex = 1;
        CarSearchApi.searchCars(mFiltrateCondition, pageIndex, pageCallback(pageIndex));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request; findCarCallback undoes this on error.
        pageIndex++;
        CarSearchApi.searchCars(mFiltrateCondition, pageIndex, pageCallback(pageIndex));
    }

    /**
     * Captures the page number the request was made for. After pulling up to page 3, a pull-down
     * sets pageIndex to 1. If page 3 then answers, 3 != 1, so the answer is dropped instead of
     * being appended to the new list.
     */
    private LoadingCallback<String> pageCallback(final int page) {
        return new LoadingCallback<String>(true) {
            @Override
            public void onSuccess(String s) {
                if (page == pageIndex) {
                    findCarCallback.onSuccess(s);
                }
            }

            @Override
            public void onError(String jsonErrorCode, String jsonError) {
                if (page == pageIndex) {
                    findCarCallback.onError(jsonErrorCode, jsonError);
                }
            }

            @Override
            public void onFinish() {
                // Forwarded even for dropped answers, so the refresh spinner always stops.
                findCarCallback.onFinish();
            }
        };
    }

    private void initListView(String body) {
        // The first page replaces the list; later pages append to it.
        if (pageIndex == 1) {
            lv_car.smoothScrollToPosition(0);
            carList.clear();
            //FIXME 筛选后listview每次都滚到0 的位置
        }
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = JSONObjectInstrumentation.init(body);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            HashMap<String, String> properties = new HashMap<>();
            properties.put("搜车条件", mFiltrateCondition.toSubscribeCondition());
            // Logs the total count and the condition text for each response that has both data and
            // total, including empty pages.
            AnalyticsUtils.trackEventWithCurViewExt("APP_findCar_list", jsonObject.getString("total"), properties);
            // An empty later page only shows a toast, and pageIndex stays where onPullUpToRefresh
            // advanced it.
            if (jsonArray.length() == 0) {
                if (pageIndex != 1) {
                    ToastUtil.showShortToast("已是最后一页");
                }
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String jString = jsonArray.getString(i);
                    // Each array entry is turned back into a JSON string and parsed by Gson into a
                    // CarItem.
                    CarItem carItem = gson.fromJson(jString, CarItem.class);
                    carList.add(carItem);
                }
            }
        } catch (JSONException e) {
            // On a parse error the items added before it stay in the list, and the adapter below
            // is still refreshed.
            e.printStackTrace();
        }
        // The adapter and the empty view are set up on the first response only; later responses
        // just notify the adapter.
        if (carListAdapter == null) {
            carListAdapter = new CarListAdapter(CarsFragment.this.activity, carList);
            lv_car.setAdapter(carListAdapter);
            plv_car.setEmptyView(ll_empty);
        } else {
            carListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by filtrateLayout; replaces the condition and reloads from page 1.
     */
    @Override
    public void onFiltrateChange(FiltrateCondition mFiltrateCondition) {
        // 刷新筛选条件
        this.mFiltrateCondition = mFiltrateCondition;
        // 可以使用ptr的刷新刷新车源信息
        onPullDownToRefresh(plv_car);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data is handled, so a cancelled screen leaves the condition and
        // label unchanged.
        if (requestCode == Request_Code_Filtrate && resultCode == Activity.RESULT_OK && data != null) {
            // 从筛选器回来
            mFiltrateCondition = (FiltrateCondition) data
                    .getSerializableExtra("mFiltrateCondition");
            // The returned condition replaces the shared one, and the city label follows its
            // section_name.
            filtrateLayout.refresh(mFiltrateCondition);
            tv_city.setText(mFiltrateCondition.section_name);
        } else if (requestCode == Request_Code_City && resultCode == Activity.RESULT_OK && data != null) {
            // 从选择器回来
            Logger.debug("选择城市完成：" + data.getExtras().getString("CITY_NAME") + "id:" + data.getExtras().getString("CITY_ID"));
            String city = data.getExtras().getString("CITY_NAME");
            String city_id = data.getExtras().getString("CITY_ID");
            // The city choice is handed to the host activity instead of being applied here.
            activity.onCityChanged(city_id, city);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 切换地区
     */
    public void onCityChanged(String section, String section_name) {
        // Ignored until the view and condition exist; otherwise the new section is stored and the
        // search restarts from page 1.
        if (tv_city != null && mFiltrateCondition != null) {
            tv_city.setText(section_name);
            mFiltrateCondition.section = section;
            mFiltrateCondition.section_name = section_name;    //如果有筛选的城市，需要更新
            pageIndex = 1;
            CarSearchApi.searchCars(mFiltrateCondition, pageIndex, pageCallback(pageIndex));
        }
    }

    /**
     * 订阅查车结果
     */
    private void subscribe() {
        // Reached from an ad item that has no URL.
        AnalyticsUtils.onEventWithCurView("APP_Chooseresult_RSS");

        if (mFiltrateCondition == null) {
            ToastUtils.showToast(activity, "订阅数据异常，请稍后重试");
            return;
        }
        // checkNull returning true is treated as no filter chosen, and subscribing needs at least
        // one.
        if (mFiltrateCondition.checkNull()) {
            ToastUtils.showToast(activity, "请至少选择一条筛选条件");
            return;
        }
        // The dialog receives the current condition and a flag asking it to show the car count.
        DialogSubscribe dialogSubscribe = new DialogSubscribe();
        dialogSubscribe.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_subscribe);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_filtrateCondition", mFiltrateCondition);
        bundle.putBoolean("ARG_showCarCount", true);
        dialogSubscribe.setArguments(bundle);
        dialogSubscribe.show(activity.getFragmentManager(), "DialogSubscribe");
    }
}
