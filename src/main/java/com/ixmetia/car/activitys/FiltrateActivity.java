/*
 * Edits a search filter (FiltrateCondition) that the caller passes in the "filtrate" extra, or a
 * new one if none is passed, and shows each filter dimension as a grid. Each grid's adapter starts
 * from the position saved in the condition. Each tap writes the code, display name and position
 * into the condition, updates the matching label and adapter, then calls getFiltrateCars. When
 * showCarCount is true, getFiltrateCars runs a CarSearchApi query whose callback feeds parseJSON
 * to refresh the count button. City and brand pickers report back through onActivityResult. The
 * count button returns the condition as the activity result, while the subscribe button hands it
 * to DialogSubscribe.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.ColorListAdapter;
import com.ixmetia.car.adapter.FiltrateCarTypeGridAdapter;
import com.ixmetia.car.adapter.FiltrateGridAdapter;
import com.ixmetia.car.adapter.RankListAdapter;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.api.CarSearchApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.CarFilterOptions;
import com.ixmetia.car.utils.ToastUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.DialogFiltrate;
import com.ixmetia.car.widget.DialogSubscribe;
import com.ixmetia.chemaosdk.IxmetiaSdk;
import com.ixmetia.chemaosdk.widget.ScrollGridView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FiltrateActivity extends BaseFragmentActivity {
    /**
     * Request code for the city picker opened from filtrateAllArea; its result sets only_section
     * to 1.
     */
    private static final int RequestCode_City = 1;
    /**
     * Request code for the brand page opened through UrlRouter; its result replaces the whole
     * condition.
     */
    private static final int RequestCode_Brand = 2;
    // 重置
    private static final int RequestCode_City_Reset = 3;

    private View ll_more;
    private View ll_param_more;
    private View filtrateAllArea;//所在地
    private View filtrateAllBrand;//选择品牌
    private TextView carAddrNameTxt;
    private TextView carBrandNameTxt;
    private TextView carRankNameTxt;
    private TextView carColorNameTxt;
    private TextView carMlNameTxt;
    private TextView carTailgasNameTxt;
    private TextView carGearBoxNameTxt;
    private TextView carFuelNameTxt;
    private TextView carSeatNumNameTxt;
    private TextView filtratePriceTextView;//价格
    private TextView filtrateKmTextView;
    private TextView filtrateCarageTextView;

    private ScrollGridView gv_price;
    private ScrollGridView gv_km;
    private ScrollGridView gv_age;
    private ScrollGridView carTypeGridView;
    private ScrollGridView kindGridView;
    private ScrollGridView colorGridView;
    private ScrollGridView emissionsGridView;
    private ScrollGridView effluentGridView;
    private ScrollGridView gearboxGridView;
    private ScrollGridView fuelGridView;
    private ScrollGridView seatGridView;

    private Button bt_subscribe, bt_car_count;

    private FiltrateGridAdapter priceAdapter, kmAdapter, ageAdapter, gearBoxGridAdapter, fuelGridAdapter, seatGridAdapter, effluentGridAdapter, emissionsGridAdapter;
    private FiltrateCarTypeGridAdapter carTypeGridAdapter;
    private ColorListAdapter colorListAdapter;
    private RankListAdapter kindListAdapter;

    /**
     * The single mutable filter that every handler writes into. It is replaced outright by a reset
     * and by a brand result, so handlers must read the field and never cache the object.
     */
    private FiltrateCondition mFiltrateCondition;

    /**
     * Read from the "showCarCount" extra, default false. It selects the title, shows or hides the
     * count button and decides whether getFiltrateCars queries at all.
     */
    private boolean showCarCount;

    /**
     * Shared by every search request; it must be assigned before the first getFiltrateCars call at
     * the end of onCreate.
     */
    private LoadingCallback<String> findCarCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate);
        // The incoming condition carries the previous selections; a missing extra falls back to an
        // empty condition so later field access cannot hit null.
        mFiltrateCondition = (FiltrateCondition) getIntent().getSerializableExtra("filtrate");
        showCarCount = getIntent().getBooleanExtra("showCarCount", false);
        if (mFiltrateCondition == null) {
            mFiltrateCondition = new FiltrateCondition();
        }
        // Defaults the area to the user's stored section only when the condition has none and the
        // stored value is non-empty, so an explicit section from the caller is kept.
        if (mFiltrateCondition.section == null && !TextUtils.isEmpty(UserInfoUtils.getSection())) {
            mFiltrateCondition.section = UserInfoUtils.getSection();
            mFiltrateCondition.section_name = UserInfoUtils.getSectionName();
        }
        // initView must run after showCarCount and mFiltrateCondition are set, because it reads
        // both. It must also run before the setAdapter calls below, because it assigns the grid
        // fields they use.
        initView();
        // Each adapter is seeded with the saved position, so a condition passed back in shows its
        // earlier choices highlighted.
        kindListAdapter = new RankListAdapter(appContext, mFiltrateCondition.car_kind_position);
        colorListAdapter = new ColorListAdapter(appContext, mFiltrateCondition.color_position);
        carTypeGridAdapter = new FiltrateCarTypeGridAdapter(appContext, mFiltrateCondition.type_position);
        // The plain grids take a name array from CarFilterOptions; click handlers later index the
        // matching code or range array with the same position, so the arrays must keep the same
        // order and length.
        priceAdapter = new FiltrateGridAdapter(appContext, CarFilterOptions.priceNames, mFiltrateCondition.price_position);
        kmAdapter = new FiltrateGridAdapter(appContext, CarFilterOptions.mileageNames, mFiltrateCondition.km_num_position);
        ageAdapter = new FiltrateGridAdapter(appContext, CarFilterOptions.ageNames, mFiltrateCondition.car_age_position);
        emissionsGridAdapter = new FiltrateGridAdapter(appContext, CarFilterOptions.displacementNames, mFiltrateCondition.emissions_position);
        effluentGridAdapter = new FiltrateGridAdapter(appContext, CarFilterOptions.nationalStandardNames, mFiltrateCondition.effluent_position);
        gearBoxGridAdapter = new FiltrateGridAdapter(appContext, CarFilterOptions.transmissionNames, mFiltrateCondition.gearbox_type_position);
        fuelGridAdapter = new FiltrateGridAdapter(appContext, CarFilterOptions.fuelNames, mFiltrateCondition.fuel_position);
        seatGridAdapter = new FiltrateGridAdapter(appContext, CarFilterOptions.seatNames, mFiltrateCondition.seat_position);

        gv_price.setAdapter(priceAdapter);
        gv_km.setAdapter(kmAdapter);
        gv_age.setAdapter(ageAdapter);
        carTypeGridView.setAdapter(carTypeGridAdapter);
        kindGridView.setAdapter(kindListAdapter);
        colorGridView.setAdapter(colorListAdapter);
        emissionsGridView.setAdapter(emissionsGridAdapter);
        effluentGridView.setAdapter(effluentGridAdapter);
        gearboxGridView.setAdapter(gearBoxGridAdapter);
        fuelGridView.setAdapter(fuelGridAdapter);
        seatGridView.setAdapter(seatGridAdapter);

        // Listeners are attached only after adapters exist, since the price, km and age handlers
        // call getItem on their adapters.
        setListener();

        // Success passes the raw response string to parseJSON; failure leaves the count button
        // showing its loading text and only shows a toast and reports the message.
        findCarCallback = new LoadingCallback<String>(false) {
            @Override
            public void onSuccess(String result) {
                onFindCarResult(result);
            }

            public void onFindCarResult(String result) {
                parseJSON(result);
            }

            @Override
            public void onError(String ret, String msg) {
                showToast("搜索异常");
                IxmetiaSdk.report("CMCarSearchError",msg);
            }
        };
        // Initial count query for the incoming condition; it does nothing unless showCarCount is
        // true.
        getFiltrateCars();
    }

    /**
     * Looks up every view and writes the area and brand labels from the condition; the other
     * labels keep their layout text.
     */
    public void initView() {
        // The same screen serves as advanced search when counting is on and as a subscription
        // editor when it is off.
        setTitle(showCarCount ? "高级筛选" : "添加订阅");
        setTitleRight("重置");

        ll_more = findViewById(R.id.ll_more);
        ll_param_more = findViewById(R.id.ll_param_more);
        filtrateAllArea = findViewById(R.id.filtrateAllArea);
        filtrateAllBrand = findViewById(R.id.filtrateAllBrand);
        carAddrNameTxt = (TextView) findViewById(R.id.carAddrNameTxt);
        carBrandNameTxt = (TextView) findViewById(R.id.carBrandNameTxt);
        carRankNameTxt = (TextView) findViewById(R.id.carRankNameTxt);
        carColorNameTxt = (TextView) findViewById(R.id.carColorNameTxt);
        carMlNameTxt = (TextView) findViewById(R.id.carMlNameTxt);
        carTailgasNameTxt = (TextView) findViewById(R.id.carTailgasNameTxt);
        carGearBoxNameTxt = (TextView) findViewById(R.id.carGearBoxNameTxt);
        carFuelNameTxt = (TextView) findViewById(R.id.carFuelNameTxt);
        carSeatNumNameTxt = (TextView) findViewById(R.id.carSeatNumNameTxt);
        filtratePriceTextView = (TextView) findViewById(R.id.filtratePriceTextView);
        filtrateKmTextView = (TextView) findViewById(R.id.filtrateKmTextView);
        filtrateCarageTextView = (TextView) findViewById(R.id.filtrateCarageTextView);

        gv_price = (ScrollGridView) findViewById(R.id.gv_price);
        gv_km = (ScrollGridView) findViewById(R.id.gv_km);
        gv_age = (ScrollGridView) findViewById(R.id.gv_age);
        carTypeGridView = (ScrollGridView) findViewById(R.id.carTypeGridView);
        kindGridView = (ScrollGridView) findViewById(R.id.kindGridView);
        colorGridView = (ScrollGridView) findViewById(R.id.colorGridView);
        emissionsGridView = (ScrollGridView) findViewById(R.id.mlGridView);
        effluentGridView = (ScrollGridView) findViewById(R.id.tailgasGridView);
        gearboxGridView = (ScrollGridView) findViewById(R.id.gearboxGridView);
        fuelGridView = (ScrollGridView) findViewById(R.id.fuelGridView);
        seatGridView = (ScrollGridView) findViewById(R.id.seatnumGridView);

        bt_subscribe = (Button) findViewById(R.id.bt_subscribe);
        bt_car_count = (Button) findViewById(R.id.bt_car_count);
        // Placeholder until the first parseJSON result replaces it.
        bt_car_count.setText("加载中....");
        bt_car_count.setVisibility(showCarCount ? View.VISIBLE : View.GONE);

        // Labels are restored only for names that are present. For example, brandName "A" with
        // modelName "B" shows "A-B", and a null modelName shows just "A".
        if (mFiltrateCondition.getSection_name() != null)
            carAddrNameTxt.setText(mFiltrateCondition.getSection_name());
        if (mFiltrateCondition.brandName != null) {
            if (mFiltrateCondition.modelName != null)
                carBrandNameTxt.setText(mFiltrateCondition.brandName + "-" + mFiltrateCondition.modelName);
            else
                carBrandNameTxt.setText(mFiltrateCondition.brandName);
        }
    }

    @Override
    public void onTitleRightClick() {
        mFiltrateCondition = new FiltrateCondition();
        mFiltrateCondition.section = UserInfoUtils.getSection();
        mFiltrateCondition.section_name = UserInfoUtils.getSectionName();
        mFiltrateCondition.only_section = 0;
        // The query runs before the views are reset; it depends only on the new condition, so this
        // order does not change the result.
        getFiltrateCars();
        carAddrNameTxt.setText(mFiltrateCondition.section_name);
        // The car-type adapter is given the condition as well, the same way its click handler
        // calls it, unlike the other adapters, which only take a position.
        carTypeGridAdapter.setSelectedPosition(0, mFiltrateCondition);
        priceAdapter.setSelectPosition(0);
        filtratePriceTextView.setText(CarFilterOptions.priceNames[0]);
        kmAdapter.setSelectPosition(0);
        filtrateKmTextView.setText(CarFilterOptions.mileageNames[0]);
        ageAdapter.setSelectPosition(0);
        filtrateCarageTextView.setText(CarFilterOptions.ageNames[0]);
        // The brand label is reset by a literal, since brand choices come from another page and
        // have no option array here.
        carBrandNameTxt.setText("全部品牌");
        kindListAdapter.setSelectPosition(0);
        carRankNameTxt.setText(CarFilterOptions.carTypeNames[0]);
        colorListAdapter.setSelectPosition(0);
        carColorNameTxt.setText(CarFilterOptions.colorNames[0]);
        emissionsGridAdapter.setSelectPosition(0);
        carMlNameTxt.setText(CarFilterOptions.displacementNames[0]);
        effluentGridAdapter.setSelectPosition(0);
        carTailgasNameTxt.setText(CarFilterOptions.nationalStandardNames[0]);
        gearBoxGridAdapter.setSelectPosition(0);
        carGearBoxNameTxt.setText(CarFilterOptions.transmissionNames[0]);
        fuelGridAdapter.setSelectPosition(0);
        carFuelNameTxt.setText(CarFilterOptions.fuelNames[0]);
        seatGridAdapter.setSelectPosition(0);
        carSeatNumNameTxt.setText(CarFilterOptions.seatNames[0]);
    }

    /**
     * 控件的点击事件
     */
    public void setListener() {
        // One listener class per grid; it tells them apart by the parent view id, so each grid id
        // must appear as a case in FiltrateOnItemClickListener.
        carTypeGridView.setOnItemClickListener(new FiltrateOnItemClickListener());
        kindGridView.setOnItemClickListener(new FiltrateOnItemClickListener());
        colorGridView.setOnItemClickListener(new FiltrateOnItemClickListener());
        emissionsGridView.setOnItemClickListener(new FiltrateOnItemClickListener());
        effluentGridView.setOnItemClickListener(new FiltrateOnItemClickListener());
        gearboxGridView.setOnItemClickListener(new FiltrateOnItemClickListener());
        fuelGridView.setOnItemClickListener(new FiltrateOnItemClickListener());
        seatGridView.setOnItemClickListener(new FiltrateOnItemClickListener());

        // Reveals the extra parameter section and hides the "more" row; nothing here hides it
        // again.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_more.setVisibility(View.GONE);
                ll_param_more.setVisibility(View.VISIBLE);
            }
        });
        bt_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe();
            }
        });
        filtrateAllArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_hp_sub_city");
                // Opens the city picker with RequestCode_City; the chosen city arrives in
                // onActivityResult.
                AreaActivity.launchForResult(context, RequestCode_City, true);
            }
        });
        filtrateAllBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_hp_sub_brand");
                Bundle bundle = new Bundle();
                // Sends the current condition along, because the brand result replaces
                // mFiltrateCondition with the condition it returns.
                bundle.putSerializable("filtrate", mFiltrateCondition);
                UrlRouter.openUrlForResultWithBundle(context, UrlConfig.getBrandUrl(), bundle, RequestCode_Brand);
            }
        });
        bt_car_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the condition under the key "mFiltrateCondition", which differs from the
                // "filtrate" key used for input.
                Intent intent = new Intent();
                intent.putExtra("mFiltrateCondition", mFiltrateCondition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AnalyticsUtils.onEventWithCurView("APP_hp_sub_price");
                // The custom cell is recognised by its text. It opens a range dialog of type 1,
                // and the condition, adapter and label change only in onSubmit, so closing the
                // dialog without submitting keeps the old price.
                if ("自定义".equals(priceAdapter.getItem(position))) {
                    DialogFiltrate filtrate = new DialogFiltrate();
                    filtrate.setFiltrateType(1);
                    filtrate.setStyle(DialogFiltrate.STYLE_NO_TITLE, R.style.dialog_filtrate);
                    filtrate.setDialogFiltrateListener(new DialogFiltrate.DialogFiltrateListener() {
                        @Override
                        public void onSubmit(int min, int max) {
                            // setPrice builds the range and priceName from min and max; the label
                            // reads priceName back after the call.
                            mFiltrateCondition.setPrice(min, max);
                            // position is final so the dialog callback can mark the custom cell
                            // itself as selected.
                            mFiltrateCondition.price_position = position;
                            priceAdapter.setSelectPosition(position);
                            filtratePriceTextView.setText(mFiltrateCondition.priceName);
                            getFiltrateCars();
                        }
                    });
                    filtrate.show(getFragmentManager(), "DialogFiltrate");
                } else {
                    // Preset cell: the same position indexes priceNames and priceRanges. For
                    // example, a tap on cell 2 stores priceRanges[2] as the price and
                    // priceNames[2] as the label.
                    filtratePriceTextView.setText(CarFilterOptions.priceNames[position]);
                    mFiltrateCondition.price = CarFilterOptions.priceRanges[position];
                    mFiltrateCondition.priceName = CarFilterOptions.priceNames[position];
                    mFiltrateCondition.price_position = position;
                    priceAdapter.setSelectPosition(position);
                    getFiltrateCars();
                }

            }
        });
        gv_km.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AnalyticsUtils.onEventWithCurView("APP_hp_sub_km");
                // Same flow as price, with dialog type 2 and setKm filling km_num_name.
                if ("自定义".equals(kmAdapter.getItem(position))) {
                    DialogFiltrate filtrate = new DialogFiltrate();
                    filtrate.setFiltrateType(2);
                    filtrate.setStyle(DialogFiltrate.STYLE_NO_TITLE, R.style.dialog_filtrate);
                    filtrate.setDialogFiltrateListener(new DialogFiltrate.DialogFiltrateListener() {
                        @Override
                        public void onSubmit(int min, int max) {
                            mFiltrateCondition.setKm(min, max);
                            mFiltrateCondition.km_num_position = position;
                            kmAdapter.setSelectPosition(position);
                            filtrateKmTextView.setText(mFiltrateCondition.km_num_name);
                            getFiltrateCars();
                        }
                    });
                    filtrate.show(getFragmentManager(), "DialogFiltrate");
                } else {
                    // Preset mileage: position indexes mileageNames and mileageRanges in parallel.
                    filtrateKmTextView.setText(CarFilterOptions.mileageNames[position]);
                    mFiltrateCondition.km_num = CarFilterOptions.mileageRanges[position];
                    mFiltrateCondition.km_num_name = CarFilterOptions.mileageNames[position];
                    mFiltrateCondition.km_num_position = position;
                    kmAdapter.setSelectPosition(position);
                    getFiltrateCars();
                }

            }
        });
        gv_age.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AnalyticsUtils.onEventWithCurView("APP_hp_sub_carage");
                // Same flow as price, with dialog type 3 and setAge filling car_age_name.
                if ("自定义".equals(ageAdapter.getItem(position))) {
                    DialogFiltrate filtrate = new DialogFiltrate();
                    filtrate.setFiltrateType(3);
                    filtrate.setStyle(DialogFiltrate.STYLE_NO_TITLE, R.style.dialog_filtrate);
                    filtrate.setDialogFiltrateListener(new DialogFiltrate.DialogFiltrateListener() {
                        @Override
                        public void onSubmit(int min, int max) {
                            mFiltrateCondition.setAge(min, max);
                            mFiltrateCondition.car_age_position = position;
                            filtrateCarageTextView.setText(mFiltrateCondition.car_age_name);
                            ageAdapter.setSelectPosition(position);
                            getFiltrateCars();
                        }
                    });
                    filtrate.show(getFragmentManager(), "DialogFiltrate");
                } else {
                    // Preset age: position indexes ageNames and ageRanges in parallel.
                    filtrateCarageTextView.setText(CarFilterOptions.ageNames[position]);
                    mFiltrateCondition.car_age = CarFilterOptions.ageRanges[position];
                    mFiltrateCondition.car_age_name = CarFilterOptions.ageNames[position];
                    mFiltrateCondition.car_age_position = position;
                    ageAdapter.setSelectPosition(position);
                    getFiltrateCars();
                }
            }
        });
    }

    /**
     * Every filter change ends here. Without showCarCount no request is made and the button stays
     * hidden; otherwise the button shows loading text again until the callback runs parseJSON.
     */
    private void getFiltrateCars() {
        if (showCarCount) {
            bt_car_count.setText("加载中....");
            CarSearchApi.searchCars(mFiltrateCondition, 0, findCarCallback);
        }
    }

    /**
     * Sets the button from the response's "total" field, kept as a string.
     */
    private void parseJSON(String result) {
        // Stays "0" if the response is not a JSON object or lacks "total", because getString
        // throws before the assignment.
        String total = "0";
        try {
            JSONObject jsonObject = JSONObjectInstrumentation.init(result);
            total = jsonObject.getString("total");
            HashMap<String, String> map = new HashMap<>();
            // The analytics event, with the condition's subscription text, is sent only when
            // parsing succeeds.
            map.put("搜车条件", mFiltrateCondition.toSubscribeCondition());
            AnalyticsUtils.trackEventWithCurViewExt("APP_findCar_list", total, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A zero total only greys the background; a non-zero total turns it red and makes the
        // button clickable.
        if ("0".equals(total)) {
            bt_car_count.setBackgroundResource(R.color.color_g3);
        } else {
            bt_car_count.setBackgroundResource(R.color.color_r1);
            bt_car_count.setClickable(true);
        }
        // For example, a total of "12" shows "查看12辆车源".
        bt_car_count.setText("查看" + total + "辆车源");
    }

    /**
     * 弹出提交订阅对话框
     */
    private void subscribe() {
        // Checks the condition before showing the dialog; each failed check shows a toast and
        // returns without opening anything.
        AnalyticsUtils.onEventWithCurView("APP_hp_sub_condition");
        if (mFiltrateCondition == null) {
            ToastUtils.show(context, "订阅数据异常，请稍后重试");
            return;
        }
        // checkNull on the condition decides whether any filter is set; if none is, subscribing is
        // refused.
        if (mFiltrateCondition.checkNull()) {
            ToastUtils.show(context, "请至少选择一条筛选条件");
            return;
        }

        DialogSubscribe subscribe = new DialogSubscribe();
        subscribe.setStyle(DialogSubscribe.STYLE_NO_TITLE, R.style.dialog_subscribe);
        Bundle bundle = new Bundle();
        // The dialog gets the condition and the showCarCount flag through its arguments Bundle
        // instead of through fields.
        bundle.putSerializable("ARG_filtrateCondition", mFiltrateCondition);
        bundle.putBoolean("ARG_showCarCount", showCarCount);
        subscribe.setArguments(bundle);
        subscribe.show(getFragmentManager(), "DialogSubscribe");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results with data are used; other codes or a cancelled picker leave the
        // condition unchanged.
        if (requestCode == RequestCode_Brand && resultCode == RESULT_OK && data != null) {
            // The brand page returns a whole condition; it replaces the current one, and the brand
            // and model fields are then taken from the separate extras.
            mFiltrateCondition = (FiltrateCondition) data.getSerializableExtra("filtrate");
            String brand = data.getStringExtra("BRAND_ID");
            String brandName = data.getStringExtra("BRAND_NAME");
            String model = data.getStringExtra("MODEL_ID");
            String modelName = data.getStringExtra("MODEL_NAME");
            // Label rule: a missing brandName gives "全部品牌", and a present modelName is appended
            // after "-".
            String name = "全部品牌";
            if (brandName != null) {
                name = brandName;
                if (modelName != null)
                    name = name + "-" + modelName;
            }
            carBrandNameTxt.setText(name);

            mFiltrateCondition.brand = brand;
            mFiltrateCondition.brandName = brandName;
            mFiltrateCondition.model = model;
            mFiltrateCondition.modelName = modelName;
            getFiltrateCars();

        } else if ((requestCode == RequestCode_City || requestCode == RequestCode_City_Reset) && resultCode == RESULT_OK && data != null) {
            String city_id = data.getStringExtra("CITY_ID");
            String city_name = data.getStringExtra("CITY_NAME");
            carAddrNameTxt.setText(city_name);
            // Picks only_section by which code returned. For example, RequestCode_City gives 1 and
            // RequestCode_City_Reset gives 0; both set the section id and name.
            mFiltrateCondition.only_section = requestCode == RequestCode_City ? 1 : 0;
            mFiltrateCondition.section_name = city_name;
            mFiltrateCondition.section = city_id;

            getFiltrateCars();
        }
    }

    /**
     * Handles the eight grids without their own listeners. Each case records the tap as an
     * analytics event and writes the code, name and position from the matching CarFilterOptions
     * arrays into the condition. It then updates the label and adapter and starts a new count
     * query.
     */
    class FiltrateOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.carTypeGridView:
                    AnalyticsUtils.onEventWithCurView("APP_hp_sub_carfrom");
                    // Here the adapter receives the condition, and this case sets no label of its
                    // own.
                    carTypeGridAdapter.setSelectedPosition(position, mFiltrateCondition);
                    getFiltrateCars();// 选择车源来自重新搜索
                    break;
                case R.id.gearboxGridView:
                    AnalyticsUtils.onEventWithCurView("APP_hp_sub_gearbox");
                    mFiltrateCondition.gearbox_type_position = position;
                    mFiltrateCondition.gearbox_type = CarFilterOptions.transmissionCodes[position];
                    mFiltrateCondition.gearbox_type_name = CarFilterOptions.transmissionNames[position];
                    carGearBoxNameTxt.setText(mFiltrateCondition.gearbox_type_name);
                    gearBoxGridAdapter.setSelectPosition(position);
                    getFiltrateCars();
                    break;
                case R.id.kindGridView:
                    AnalyticsUtils.onEventWithCurView("APP_hp_sub_kind");
                    // 第1、2项为大类型，其余为具体类型
                    if (position == 1 || position == 2) {
                        mFiltrateCondition.body_type = CarFilterOptions.carTypeCodes[position];
                        mFiltrateCondition.car_kind = null;
                    } else {
                        mFiltrateCondition.body_type = null;
                        mFiltrateCondition.car_kind = CarFilterOptions.carTypeCodes[position];
                    }
                    mFiltrateCondition.car_kind_position = position;
                    mFiltrateCondition.car_kind_name = CarFilterOptions.carTypeNames[position];

                    carRankNameTxt.setText(mFiltrateCondition.car_kind_name);
                    kindListAdapter.setSelectPosition(position);
                    getFiltrateCars();
                    break;
                case R.id.colorGridView:
                    AnalyticsUtils.onEventWithCurView("APP_hp_sub_color");
                    mFiltrateCondition.color_position = position;
                    mFiltrateCondition.color = CarFilterOptions.colorCodes[position];
                    mFiltrateCondition.colorName = CarFilterOptions.colorNames[position];
                    carColorNameTxt.setText(mFiltrateCondition.colorName);
                    colorListAdapter.setSelectPosition(position);
                    getFiltrateCars();
                    break;
                case R.id.mlGridView:
                    AnalyticsUtils.onEventWithCurView("APP_sub_add_emisson");
                    // Position indexes displacementCodes and displacementNames together, so the
                    // two arrays must align with the grid order.
                    mFiltrateCondition.emissions_position = position;
                    mFiltrateCondition.emissions = CarFilterOptions.displacementCodes[position];
                    mFiltrateCondition.emissionsName = CarFilterOptions.displacementNames[position];
                    carMlNameTxt.setText(mFiltrateCondition.emissionsName);
                    emissionsGridAdapter.setSelectPosition(position);
                    getFiltrateCars();
                    break;
                case R.id.tailgasGridView:
                    AnalyticsUtils.onEventWithCurView("APP_hp_sub_stand");
                    // Position indexes nationalStandardCodes and nationalStandardNames together.
                    mFiltrateCondition.effluent_position = position;
                    mFiltrateCondition.effluent = CarFilterOptions.nationalStandardCodes[position];
                    mFiltrateCondition.effluentName = CarFilterOptions.nationalStandardNames[position];
                    carTailgasNameTxt.setText(mFiltrateCondition.effluentName);
                    effluentGridAdapter.setSelectPosition(position);
                    getFiltrateCars();
                    break;
                case R.id.fuelGridView:
                    AnalyticsUtils.onEventWithCurView("APP_hp_sub_fuel");
                    // Position indexes fuelCodes and fuelNames together.
                    mFiltrateCondition.fuel_position = position;
                    mFiltrateCondition.fuel = CarFilterOptions.fuelCodes[position];
                    mFiltrateCondition.fuelName = CarFilterOptions.fuelNames[position];
                    carFuelNameTxt.setText(mFiltrateCondition.fuelName);
                    fuelGridAdapter.setSelectPosition(position);
                    getFiltrateCars();
                    break;
                case R.id.seatnumGridView:
                    AnalyticsUtils.onEventWithCurView("APP_hp_sub_seat");
                    // Position indexes seatCodes and seatNames together.
                    mFiltrateCondition.seat_position = position;
                    mFiltrateCondition.seat = CarFilterOptions.seatCodes[position];
                    mFiltrateCondition.seatName = CarFilterOptions.seatNames[position];
                    carSeatNumNameTxt.setText(mFiltrateCondition.seatName);
                    seatGridAdapter.setSelectPosition(position);
                    getFiltrateCars();
                    break;
                // Any other grid id is ignored without a query.
                default:
                    break;
            }
        }
    }

}
