/*
 * Runs a used-car filter screen: the user picks a city, a brand and model, price, mileage and age
 * ranges, and single-choice options such as color or gearbox, and a live count of matching cars is
 * shown. Every change goes through getFiltrateCars, which calls param() to turn the activity's
 * fields into an "&key=value" query and copy them into mFiltrateCondition, then sends a count
 * request whose result arrives on MessageHandler. Tapping the count returns the query and
 * condition to the caller through setResult. When launched with activityCode 7, a commit button
 * instead posts the query as a buy-car requirement. A condition passed in the launching intent is
 * restored into fields and widgets in onCreate before the first count request.
 */
package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.ColorListAdapter;
import com.ixmetia.car.adapter.FiltrateCarTypeGridAdapter;
import com.ixmetia.car.adapter.FiltrateGridAdapter;
import com.ixmetia.car.adapter.RankListAdapter;
import com.ixmetia.car.request.BuyCarRequest;
import com.ixmetia.car.request.FiltrateCarsRequest;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.http.AddSubscribeRequest;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.FiltrateConstants;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.RangeSeekbar;
import com.ixmetia.ixvovia.AreaActivity;
import com.ixmetia.ixvovia.BrandActivity;
import com.ixmetia.ixvovia.bean.CityBean;
import com.ixmetia.chemaosdk.widget.ScrollGridView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

/**
 * 说明：筛选车辆界面
 */
public class FiltrateCarActivity extends BaseFragmentActivity implements View.OnClickListener {
    // startActivityForResult请求编码--城市
    private final int RESULTCODE_INTO_CHOOSE_CITY = 1;

    // 请求编码--品牌
    private final int RESULTCODE_INTO_CHOOSE_BRAND = 2;

    // 获取筛选车辆成功
    private final int HANDLER_KEY_FILTRATE_CAR_OK = 3;

    // 获取筛选车辆失败
    private final int HANDLER_KEY_FILTRATE_CAR_FAILED = 4;

    // 提交购车需求成功
    private final int HANDLER_KEY_BUYCAR_REQURIEMENT_OK = 5;

    // 提交购车需求失败
    private final int HANDLER_KEY_BUYCAR_REQURIEMENT_FAILED = 6;

    /**
     * The eight option grids. setListener gives all of them one FiltrateOnItemClickListener, which
     * tells them apart by view id.
     */
    private ScrollGridView carTypeGridView, rankGridView, colorGridView,
            mlGridView, tailgasGridView, gearboxGridView, fuelGridView,
            seatGridView;

    /**
     * Tapping this layout returns the current filter to the caller. MessageHandler makes it
     * unclickable whenever the reported count is 0.
     */
    private LinearLayout flGetCarNumLayout ;

    /**
     * Shows "加载中...." while a count request is pending, then the count text built by
     * MessageHandler.
     */
    private TextView flGetCarNumTxt;

    /**
     * Created in onCreate and stopped in onDestroy. It carries both the count requests and the
     * buy-car request.
     */
    private RequestQueue mRequestQueue;

    private TextView carAddrNameTxt, carBrandNameTxt, carRankNameTxt,
            carColorNameTxt, carMlNameTxt, carTailgasNameTxt,
            carGearBoxNameTxt, carFuelNameTxt, carSeatNumNameTxt;

    private RangeSeekbar priceRangeBar;

    private RangeSeekbar kmRangeBar;

    private RangeSeekbar carAgeRangeBar;

    private FiltrateCarTypeGridAdapter carTypeGridAdapter;

    private RankListAdapter rankListAdapter;

    private ColorListAdapter colorListAdapter;

    private FiltrateGridAdapter emissionsGridAdapter;

    private FiltrateGridAdapter effluentGridAdapter;

    private FiltrateGridAdapter gearBoxGridAdapter;

    private FiltrateGridAdapter fuelGridAdapter;

    private FiltrateGridAdapter seatGridAdapter;

    private LinearLayout filtrateAllArea;

    private LinearLayout filtrateAllBrand;

    /**
     * 进入筛选页面的来源编码
     * */
    private int acitivityCode;

    /**
     * 品牌id 车型id 年款 地区 车型名称
     * */
    private String brand, model, model_year, msection, cityName, chexing,
            brandName, modelName;

    /**
     * 价格 公里数 车龄 品种
     * */
    private String price, km_num, car_age, car_kind, carKindName;

    /**
     * 车颜色 排量 尾气标准 变速箱 燃油
     * */
    private String color, emissions, effluent, gearbox_type, fuel;

    private String colorName, emissionsName, effluentName, gearboxTypeName,
            fuelName;

    /**
     * 座位数及各条件名称
     * */
    private String seat, seatName, priceName, carageName, kmName, section;

    private Button flCommitBtn;

    private LinearLayout flBottomLayout;

    private String mkeywords;

    /**
     * Built in onCreate with no Looper argument, so it is bound to the main thread's looper and
     * its callbacks may update views.
     */
    private MessageHandler myHandler;

    /**
     * Set only when a city is picked in onActivityResult, and cleared by onTitleRightClick. When
     * it is non-null, the find-car tap saves that city to preferences and to the application
     * before returning.
     */
    private CityBean mCityBean;

    /**
     * Range-bar ends. A right end of -1 means no upper bound, and filtratePrice, getKm and
     * getCarAge turn each pair into a "[left,right]" or "[left,]" string.
     */
    private int priceLeft = 0;

    private int priceRight = -1;

    private int kmLeft = 0;

    /**
     * kmRight and carAgeRight default to 11 here and in onTitleRightClick, while priceRight
     * defaults to -1, so only price starts open-ended.
     */
    private int kmRight = 11;

    private int carAgeLeft = 0;

    private int carAgeRight = 11;

    private TextView filtratePriceTextView, filtrateKmTextView,
            filtrateCarageTextView;

    private TextView tv_comm_title;

    private String[] umengCarTypeList = new String[] {
            "car_certification",
            "is_prospec",
            "car_source_user_type",
            "factory_qa_range_type", };

    /**
     * Read once in onCreate. When it is null, the count request gets a null user id, subscribe
     * sends an empty id, and the commit button does nothing.
     */
    private User mUser;

    // 筛选条件
    private FiltrateCondition mFiltrateCondition;

    /**
     * Handles taps on all eight grids. Except for car type, each case toggles: a new cell selects
     * it and copies the value and name at that index from FiltrateConstants, while tapping the
     * already selected cell clears both to null and blanks the label. Each case then redraws its
     * adapter and re-queries the count.
     */
    final class FiltrateOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                final int position, long id) {
            switch (parent.getId()) {
                // The car type choice is written into mFiltrateCondition (switchType); the count
                // query built by param() does not use it.
                case R.id.carTypeGridView:// 车型
                    carTypeGridAdapter.setSelectedPosition(position, mFiltrateCondition);
                    getFiltrateCars();
                    break;
                case R.id.chexingGridView:// 车辆品种
                    // Example: with color cell 2 selected, tapping cell 2 again takes the else
                    // branch and clears color. Tapping cell 3 selects index 3, so the value and
                    // name arrays must line up with the grid's cells.
                    if (rankListAdapter.getSelectPosition() != position) {
                        rankListAdapter.setSelectPosition(position);
                        car_kind = FiltrateConstants.CAR_KIND_VALUES[position];
                        carKindName = FiltrateConstants.CAR_KIND_NAMES[position];
                        carRankNameTxt.setText("" + carKindName);
                    } else {
                        rankListAdapter.setSelectPosition(-1);
                        car_kind = null;
                        carKindName = null;
                        carRankNameTxt.setText("");
                    }
                    rankListAdapter.notifyDataSetChanged();

                    // 重新获取车辆
                    getFiltrateCars();
                    break;
                case R.id.colorGridView:
                    if (colorListAdapter.getSelectPosition() != position) {
                        colorListAdapter.setSelectPosition(position);
                        color = FiltrateConstants.COLOR_VALUES[position];
                        colorName = FiltrateConstants.COLOR_NAMES[position];
                        carColorNameTxt.setText(colorName);
                    } else {
                        colorListAdapter.setSelectPosition(-1);
                        color = null;
                        colorName = null;
                        carColorNameTxt.setText("");
                    }
                    colorListAdapter.notifyDataSetChanged();
                    getFiltrateCars();// 重新获取车辆
                    break;
                case R.id.mlGridView:
                    if (emissionsGridAdapter.getSelectPosition() != position) {
                        emissionsGridAdapter.setSelectPosition(position);
                        emissions = FiltrateConstants.EMISSIONS_VALUES[position];
                        emissionsName = FiltrateConstants.EMISSIONS_NAMES[position];
                        carMlNameTxt.setText(emissionsName);
                    } else {
                        emissionsGridAdapter.setSelectPosition(-1);
                        emissions = null;
                        emissionsName = null;
                        carMlNameTxt.setText("");
                    }
                    emissionsGridAdapter.notifyDataSetChanged();
                    getFiltrateCars();// 重新获取车辆
                    break;
                case R.id.tailgasGridView:
                    if (effluentGridAdapter.getSelectPosition() != position) {
                        effluentGridAdapter.setSelectPosition(position);
                        effluent = FiltrateConstants.EFFLUENT_VALUES[position];
                        effluentName = FiltrateConstants.EFFLUENT_NAMES[position];
                        carTailgasNameTxt.setText(effluentName);
                    } else {
                        effluentGridAdapter.setSelectPosition(-1);
                        effluent = null;
                        effluentName = null;
                        carTailgasNameTxt.setText("");
                    }
                    effluentGridAdapter.notifyDataSetChanged();
                    getFiltrateCars();// 重新获取车辆
                    break;
                case R.id.gearboxGridView:
                    if (gearBoxGridAdapter.getSelectPosition() != position) {
                        gearBoxGridAdapter.setSelectPosition(position);
                        gearbox_type = FiltrateConstants.GEARBOX_VALUES[position];
                        gearboxTypeName = FiltrateConstants.GEARBOX_NAMES[position];
                        carGearBoxNameTxt.setText(gearboxTypeName);

                    } else {
                        gearBoxGridAdapter.setSelectPosition(-1);
                        gearbox_type = null;
                        gearboxTypeName = null;
                        carGearBoxNameTxt.setText("");
                    }
                    gearBoxGridAdapter.notifyDataSetChanged();
                    getFiltrateCars();// 重新获取车辆
                    break;
                case R.id.fuelGridView:
                    if (fuelGridAdapter.getSelectPosition() != position) {
                        fuelGridAdapter.setSelectPosition(position);
                        fuel = FiltrateConstants.FUEL_VALUES[position];
                        fuelName = FiltrateConstants.FUEL_NAMES[position];
                        carFuelNameTxt.setText(fuelName);
                    } else {
                        fuelGridAdapter.setSelectPosition(-1);
                        fuel = null;
                        fuelName = null;
                        carFuelNameTxt.setText("");
                    }
                    fuelGridAdapter.notifyDataSetChanged();
                    getFiltrateCars();// 重新获取车辆
                    break;
                case R.id.seatnumGridView:
                    if (seatGridAdapter.getSelectPosition() != position) {
                        seatGridAdapter.setSelectPosition(position);
                        seat = FiltrateConstants.SEAT_VALUES[position];
                        seatName = FiltrateConstants.SEAT_NAMES[position];
                        carSeatNumNameTxt.setText(seatName);
                    } else {
                        seatGridAdapter.setSelectPosition(-1);
                        seat = null;
                        seatName = null;
                        carSeatNumNameTxt.setText("");
                    }
                    seatGridAdapter.notifyDataSetChanged();
                    getFiltrateCars();// 重新获取车辆
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setListener and before the label calls below, because both use
        // the views it looks up. The adapters are created first so they can be attached once the
        // views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate_car);
        myHandler = new MessageHandler();
        mRequestQueue = Volley.newRequestQueue(context);
        // A missing extra gives 0. Only the value 7 changes the layout below.
        acitivityCode = getIntent().getIntExtra("activityCode",0);

        // Kept as-is and appended verbatim to every query built by param(), until
        // onTitleRightClick clears it.
        mkeywords = getIntent().getStringExtra("keywords");

        // 相关数据初始化
        carTypeGridAdapter = new FiltrateCarTypeGridAdapter(context, 0);
        rankListAdapter = new RankListAdapter(context);
        colorListAdapter = new ColorListAdapter(context);
        emissionsGridAdapter = new FiltrateGridAdapter(context,
                FiltrateConstants.EMISSIONS_NAMES);
        effluentGridAdapter = new FiltrateGridAdapter(context,
                FiltrateConstants.EFFLUENT_NAMES);
        gearBoxGridAdapter = new FiltrateGridAdapter(context,
                FiltrateConstants.GEARBOX_NAMES);

        fuelGridAdapter = new FiltrateGridAdapter(context, FiltrateConstants.FUEL_NAMES);
        seatGridAdapter = new FiltrateGridAdapter(context, FiltrateConstants.SEAT_NAMES);

        initView();

        setListener();

        // Default city name and id from preferences, both "" when nothing is saved. msection is
        // used as section only when the restored condition carries none.
        cityName = PreferenceUtils.getString(context, "cityposition",
                "");
        msection = PreferenceUtils.getString(context, "citypositionId",
                "");

        carAddrNameTxt.setText(cityName);

        // Code 7 retitles the screen and swaps the bottom layout for the commit button, whose tap
        // posts a buy-car requirement in onClick.
        if (acitivityCode == 7) {
            tv_comm_title.setText(getResources().getString(R.string.ad_bb4_carneed));
            flCommitBtn.setVisibility(View.VISIBLE);
            flBottomLayout.setVisibility(View.GONE);
        } else {
            flCommitBtn.setVisibility(View.GONE);
            flBottomLayout.setVisibility(View.VISIBLE);
        }

        carTypeGridView.setAdapter(carTypeGridAdapter);
        rankGridView.setAdapter(rankListAdapter);
        colorGridView.setAdapter(colorListAdapter);
        mlGridView.setAdapter(emissionsGridAdapter);
        tailgasGridView.setAdapter(effluentGridAdapter);
        gearboxGridView.setAdapter(gearBoxGridAdapter);
        fuelGridView.setAdapter(fuelGridAdapter);
        seatGridView.setAdapter(seatGridAdapter);

        // An incoming condition is restored field by field. Without one, a fresh object is created
        // so that param() always has a target to write into.
        mFiltrateCondition = (FiltrateCondition) getIntent().getSerializableExtra("FILTRATE_CONDITION");

        if (mFiltrateCondition != null) {

            // Values and display names are restored separately. Labels and grid selections below
            // appear only for non-null names, but the values are restored regardless and still go
            // into the query.
            cityName = mFiltrateCondition.getSection_name();
            brandName = mFiltrateCondition.brandName;
            modelName = mFiltrateCondition.modelName;
            priceName = mFiltrateCondition.priceName;
            carageName = mFiltrateCondition.car_age_name;
            kmName = mFiltrateCondition.km_num_name;
            section = mFiltrateCondition.getSection();
            brand = mFiltrateCondition.getBrand();
            model = mFiltrateCondition.getModel();
            model_year = mFiltrateCondition.model_year;
            chexing = mFiltrateCondition.chexing;
            price = mFiltrateCondition.getPrice();
            km_num = mFiltrateCondition.getKm_num();
            car_age = mFiltrateCondition.car_age;
            car_kind = mFiltrateCondition.car_kind;
            carKindName = mFiltrateCondition.car_kind_name;
            color = mFiltrateCondition.getColor();
            emissions = mFiltrateCondition.emissions;
            effluent = mFiltrateCondition.effluent;
            gearbox_type = mFiltrateCondition.getGearbox_type();
            fuel = mFiltrateCondition.fuel;
            seat = mFiltrateCondition.seat;
            priceLeft = mFiltrateCondition.priceLeft;
            priceRight = mFiltrateCondition.priceRight;
            kmLeft = mFiltrateCondition.kmLeft;
            kmRight = mFiltrateCondition.kmRight;
            carAgeLeft = mFiltrateCondition.carAgeLeft;
            carAgeRight = mFiltrateCondition.carAgeRight;
            colorName = mFiltrateCondition.colorName;
            emissionsName = mFiltrateCondition.emissionsName;
            effluentName = mFiltrateCondition.effluentName;
            gearboxTypeName = mFiltrateCondition.gearbox_type_name;
            fuelName = mFiltrateCondition.fuelName;
            seatName = mFiltrateCondition.seatName;
            // 处理问题数据
            if (priceRight == 0) {
                priceRight = -1;
            }
            if (carAgeRight == 0) {
                carAgeRight = -1;
            }
            if (kmRight == 0) {
                kmRight = -1;
            }

            /** 地区 **/
            if (cityName != null) {
                carAddrNameTxt.setText(cityName);
            }

            // 品牌车型
            if (brandName != null) {
                // The label chains brand, then model only when a brand exists, then year plus "款"
                // only when a model exists. For example, brand "A", model "C" and year "9" give
                // "AC9款".
                String data = brandName;
                if (modelName != null) {
                    data = data + modelName;
                    if (model_year != null) {
                        data = data + model_year + "款";
                    }
                }
                carBrandNameTxt.setText(data);
            }

            /** 价格区间 **/
            if (priceName != null) {
                // Each bar is repositioned only when its name was saved. The ends come from the
                // condition, after the 0-to--1 rewrite above.
                priceRangeBar.rangeBarInit(priceLeft, priceRight);
                filtratePriceTextView.setText(priceName);
            }

            /** 公里数范围 **/
            if (kmName != null) {
                kmRangeBar.rangeBarInit(kmLeft, kmRight);
                filtrateKmTextView.setText(kmName);
            }

            /** 车龄区间 **/
            if (carageName != null) {
                carAgeRangeBar.rangeBarInit(carAgeLeft, carAgeRight);
                filtrateCarageTextView.setText(carageName);
            }

            /** 车辆品种 **/
            if (carKindName != null) {
                // Selection is restored by matching the saved name, not the value. The loop does
                // not break, so the last matching index wins; with no match the grid stays
                // unselected but the label still shows the name.
                for (int i = 0; i < FiltrateConstants.CAR_KIND_NAMES.length; i++) {
                    if (carKindName.equals(FiltrateConstants.CAR_KIND_NAMES[i])) {
                        rankListAdapter.setSelectPosition(i);
                        rankListAdapter.notifyDataSetChanged();
                    }
                }
                carRankNameTxt.setText(carKindName);
            }

            /** 车颜色 **/
            if (colorName != null) {
                for (int i = 0; i < FiltrateConstants.COLOR_NAMES.length; i++) {
                    if (colorName.equals(FiltrateConstants.COLOR_NAMES[i])) {
                        colorListAdapter.setSelectPosition(i);
                        colorListAdapter.notifyDataSetChanged();
                    }
                }
                carColorNameTxt.setText(colorName);
            }

            /** 排量区间 **/
            if (emissionsName != null) {
                for (int i = 0; i < FiltrateConstants.EMISSIONS_NAMES.length; i++) {
                    if (emissionsName.equals(FiltrateConstants.EMISSIONS_NAMES[i])) {
                        emissionsGridAdapter.setSelectPosition(i);
                        emissionsGridAdapter.notifyDataSetChanged();
                    }
                }
                carMlNameTxt.setText(emissionsName);
            }

            /** 尾气标准 **/
            if (effluentName != null) {
                for (int i = 0; i < FiltrateConstants.EFFLUENT_NAMES.length; i++) {
                    if (effluentName.equals(FiltrateConstants.EFFLUENT_NAMES[i])) {
                        effluentGridAdapter.setSelectPosition(i);
                        effluentGridAdapter.notifyDataSetChanged();
                    }
                }
                carTailgasNameTxt.setText(effluentName);
            }

            /** 变速箱 **/
            if (gearboxTypeName != null) {
                for (int i = 0; i < FiltrateConstants.GEARBOX_NAMES.length; i++) {
                    if (gearboxTypeName.equals(FiltrateConstants.GEARBOX_NAMES[i])) {
                        gearBoxGridAdapter.setSelectPosition(i);
                        gearBoxGridAdapter.notifyDataSetChanged();
                    }
                }
                carGearBoxNameTxt.setText(gearboxTypeName);
            }

            /** 燃油种类 **/
            if (fuelName != null) {
                for (int i = 0; i < FiltrateConstants.FUEL_NAMES.length; i++) {
                    if (fuelName.equals(FiltrateConstants.FUEL_NAMES[i])) {
                        fuelGridAdapter.setSelectPosition(i);
                        fuelGridAdapter.notifyDataSetChanged();
                    }

                }
                carFuelNameTxt.setText(fuelName);
            }

            /** 座位数 **/
            if (seatName != null) {
                for (int i = 0; i < FiltrateConstants.SEAT_NAMES.length; i++) {
                    if (seatName.equals(FiltrateConstants.SEAT_NAMES[i])) {
                        seatGridAdapter.setSelectPosition(i);
                        seatGridAdapter.notifyDataSetChanged();
                    }
                }
                carSeatNumNameTxt.setText(seatName);
            }

        } else {
            mFiltrateCondition = new FiltrateCondition();
        }

        mUser = UserUtils.getUser(context);

        // A section from the restored condition takes precedence. Otherwise the preference city id
        // is used, which may be "", and param() then omits the key.
        if (section == null) {
            section = msection;
        }

        // The first count request. Through param() it also fills the new or restored
        // mFiltrateCondition from the fields.
        getFiltrateCars();// 进入界面时获取车辆
    }

    public void initView() {

        // The title comes from the intent's "title" extra and falls back to "筛选". The right title
        // text "重置" pairs with onTitleRightClick, which clears every condition.
        if (getIntent().getStringExtra("title") != null) {
            this.setTitle(getIntent().getStringExtra("title"));
        } else {
            this.setTitle("筛选");
        }

        this.setTitleRight("重置");

        tv_comm_title = (TextView) findViewById(R.id.tv_comm_title);

        filtrateAllArea = (LinearLayout) findViewById(R.id.filtrateAllArea);

        filtrateAllBrand = (LinearLayout) findViewById(R.id.filtrateAllBrand);
        carAddrNameTxt = (TextView) findViewById(R.id.carAddrNameTxt);
        carBrandNameTxt = (TextView) findViewById(R.id.carBrandNameTxt);
        carRankNameTxt = (TextView) findViewById(R.id.carRankNameTxt);
        carColorNameTxt = (TextView) findViewById(R.id.carColorNameTxt);
        carMlNameTxt = (TextView) findViewById(R.id.carMlNameTxt);
        carTailgasNameTxt = (TextView) findViewById(R.id.carTailgasNameTxt);
        carGearBoxNameTxt = (TextView) findViewById(R.id.carGearBoxNameTxt);
        carFuelNameTxt = (TextView) findViewById(R.id.carFuelNameTxt);
        carSeatNumNameTxt = (TextView) findViewById(R.id.carSeatNumNameTxt);

        carTypeGridView = (ScrollGridView) findViewById(R.id.carTypeGridView);
        rankGridView = (ScrollGridView) findViewById(R.id.chexingGridView);
        colorGridView = (ScrollGridView) findViewById(R.id.colorGridView);
        mlGridView = (ScrollGridView) findViewById(R.id.mlGridView);
        tailgasGridView = (ScrollGridView) findViewById(R.id.tailgasGridView);
        gearboxGridView = (ScrollGridView) findViewById(R.id.gearboxGridView);
        fuelGridView = (ScrollGridView) findViewById(R.id.fuelGridView);
        seatGridView = (ScrollGridView) findViewById(R.id.seatnumGridView);
        priceRangeBar = (RangeSeekbar) findViewById(R.id.priceRangebar);
        kmRangeBar = (RangeSeekbar) findViewById(R.id.kmRangebar);
        carAgeRangeBar = (RangeSeekbar) findViewById(R.id.carageRangebar);
        filtratePriceTextView = (TextView) findViewById(R.id.filtratePriceTextView);
        filtrateKmTextView = (TextView) findViewById(R.id.filtrateKmTextView);
        filtrateCarageTextView = (TextView) findViewById(R.id.filtrateCarageTextView);
        flGetCarNumLayout = (LinearLayout) findViewById(R.id.flGetCarNumLayout);
        flGetCarNumTxt = (TextView) findViewById(R.id.bt_car_count);
        flGetCarNumTxt.setText("加载中....");

        flCommitBtn = (Button) findViewById(R.id.flCommitBtn);
        flBottomLayout = (LinearLayout) findViewById(R.id.flBottomLayout);
    }

    public void setListener() {

        // 订阅筛选条件
        flCommitBtn.setOnClickListener(this);
        // Both the subscribe button and the commit button go to onClick, which tells them apart by
        // id.
        findViewById(R.id.bt_subscribe).setOnClickListener(this);

        FiltrateOnItemClickListener fil = new FiltrateOnItemClickListener();
        carTypeGridView.setOnItemClickListener(fil);
        rankGridView.setOnItemClickListener(fil);
        colorGridView.setOnItemClickListener(fil);
        mlGridView.setOnItemClickListener(fil);
        tailgasGridView.setOnItemClickListener(fil);
        gearboxGridView.setOnItemClickListener(fil);
        fuelGridView.setOnItemClickListener(fil);
        seatGridView.setOnItemClickListener(fil);

        flGetCarNumLayout.setOnClickListener(this);

        filtrateAllArea.setOnClickListener(this);
        filtrateAllBrand.setOnClickListener(this);

        priceRangeBar
                .setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {
                    @Override
                    public void onCursorChanged(int leftValue, int rightValue,
                                                boolean isUpCursor) {
                        // Each bar callback stores both ends first, because the range builders
                        // read the fields rather than parameters. isUpCursor is passed on as
                        // isUpData, so a query is sent only when the bar reports it; other moves
                        // just relabel.
                        priceLeft = leftValue;
                        priceRight = rightValue;
                        filtratePrice(isUpCursor);
                    }
                });

        kmRangeBar
                .setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {

                    @Override
                    public void onCursorChanged(int leftValue, int rightValue,
                                                boolean isUpCursor) {
                        LogUtils.d("kmRangeBar onCursorChanged left:"
                                + leftValue + "," + "right:" + rightValue);
                        kmLeft = leftValue;
                        kmRight = rightValue;
                        getKm(isUpCursor);
                    }
                });

        carAgeRangeBar
                .setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {

                    @Override
                    public void onCursorChanged(int leftValue, int rightValue,
                                                boolean isUpCursor) {
                        LogUtils.d("carAgeRangeBar onCursorChanged left:"
                                + leftValue + "," + "right:" + rightValue);
                        carAgeLeft = leftValue;
                        carAgeRight = rightValue;
                        getCarAge(isUpCursor);
                    }
                });

    }

    /**
     * 价格范围
     * */
    private void filtratePrice(boolean isUpData) {
        // Builds the price string from the bar ends; -1 on the right leaves the upper bound empty.
        // The display name is then derived by string replacement on that same string.
        if (priceRight == -1) {
            price = "[" + priceLeft + ",]";
        } else {
            price = "[" + priceLeft + "," + priceRight + "]";
        }

        // "[0,]" means no limit. The name becomes 价格不限 and price is emptied, so param() leaves the
        // price key out.
        if ("[0,]".equals(price)) {
            priceName = "价格不限";
            price = "";
        } else if (price.contains("[0,")) {
            priceName = price.replace("[0,", "").replace("]", "万以下");
        } else if (price.contains(",]")) {
            priceName = price.replace("[", "").replace(",]", "万以上");
        } else {
            priceName = price.replace("[", "").replace(",", "-").replace("]",
                    "万");
        }

        filtratePriceTextView.setText(priceName);

        // When false, only the label changes. The new price reaches mFiltrateCondition only on the
        // next param() call.
        if (isUpData) {
            getFiltrateCars();// 重新获取车辆
        }
    }

    /**
     * Same scheme as filtratePrice, with 万公里 units. For example, kmLeft 0 and the default kmRight
     * 11 give "[0,11]", shown as "11万公里以下", while "[0,]" becomes 里程不限 with km_num emptied.
     */
    private void getKm(boolean isUpData) {
        if (kmRight == -1) {
            km_num = "[" + kmLeft + ",]";
        } else {
            km_num = "[" + kmLeft + "," + kmRight + "]";
        }

        if ("[0,]".equals(km_num)) {
            kmName = "里程不限";
            km_num = "";
        } else if (km_num.contains("[0,")) {
            kmName = km_num.replace("[0,", "").replace("]", "万公里以下");
        } else if (km_num.contains(",]")) {
            kmName = km_num.replace("[", "").replace(",]", "万公里以上");
        } else {
            kmName = km_num.replace("[", "").replace(",", "-").replace("]",
                    "万公里");
        }

        filtrateKmTextView.setText(kmName);

        if (isUpData) {
            getFiltrateCars();// 重新获取车辆
        }
    }

    /**
     * Same scheme with 年 units. For example, ends 3 and -1 give "[3,]", shown as "3年以上", and ends
     * 2 and 5 give "2-5年". "[0,]" becomes 车龄不限 and car_age is emptied.
     */
    private void getCarAge(boolean isUpData) {

        if (carAgeRight == -1) {
            car_age = "[" + carAgeLeft + ",]";
        } else {
            car_age = "[" + carAgeLeft + "," + carAgeRight + "]";
        }

        if ("[0,]".equals(car_age)) {
            carageName = "车龄不限";
            car_age = "";
        } else if (car_age.contains("[0,")) {
            carageName = car_age.replace("[0,", "").replace("]", "年以下");
        } else if (car_age.contains(",]")) {
            carageName = car_age.replace("[", "").replace(",]", "年以上");
        } else {
            carageName = car_age.replace("[", "").replace(",", "-").replace("]",
                    "年");
        }

        filtrateCarageTextView.setText(carageName);

        if (isUpData) {
            getFiltrateCars();// 重新获取车辆
        }

    }

    @Override
    public void onClick(View v) {
        // Used only by the find-car case, to carry the result back to the caller.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.filtrateAllArea:
                // Passes RESULTCODE_INTO_CHOOSE_CITY, the request code that onActivityResult
                // checks before reading CITY_ID and CITY_NAME.
                AreaActivity.launchForResult(context, IxmeTiaApplication.getApplicationInstance().requestLocationListener, RESULTCODE_INTO_CHOOSE_CITY,true,false);
                break;
            case R.id.filtrateAllBrand:
                // Passes the current condition along with RESULTCODE_INTO_CHOOSE_BRAND.
                // onActivityResult reads the brand, model and year extras under that code.
                BrandActivity.launchForResult(context, RESULTCODE_INTO_CHOOSE_BRAND, mFiltrateCondition);
                break;
            case R.id.bt_subscribe: // 底部订阅
                subscribe();
                break;
            case R.id.flGetCarNumLayout://找车
                // Saves the city only when one was picked on this screen. It writes the name, the
                // id and a change flag of 1 to preferences and sets the application's city.
                if (mCityBean != null) {
                    PreferenceUtils.putObject(getApplicationContext(),
                            "cityposition", mCityBean.name + "");
                    PreferenceUtils.putObject(getApplicationContext(),
                            "citypositionId", mCityBean.id + "");
                    PreferenceUtils.putObject(getApplicationContext(),
                            "CITY_CHANGE_FLAGE", Integer.valueOf(1));
                    IxmeTiaApplication.getApplicationInstance().setCityBean(
                            mCityBean);
                }

                // param() runs again so the returned string and condition match the latest fields,
                // including range moves that did not trigger a query. It also fires the statistics
                // events.
                String paramData = param();
                LogUtils.d("----查看找到的车----mFiltrateCondition-------------"
                        + mFiltrateCondition);

                // The caller receives the query string, three display names, the condition object
                // and the keywords, with RESULT_OK. finish() then closes the screen.
                it.putExtra("FILTARTE_PARAM", paramData);
                it.putExtra("BRAND_NAME", brandName);
                it.putExtra("PRICE_NAME", priceName);
                it.putExtra("CARAGE_NAME", carageName);
                it.putExtra("FILTRATE_CONDITION", mFiltrateCondition);
                it.putExtra("mkeywords",mkeywords);
                setResult(Activity.RESULT_OK, it);
                finish();
                break;

            // ////////////////////提交购车需求相关////////////////////
            case R.id.flCommitBtn:
                // Does nothing when not logged in. A progress dialog is shown here and dismissed
                // by MessageHandler; success finishes the screen and failure only shows a toast.
                if (mUser != null) {
                    String userId = mUser.getId();
                    String paramData2 = param();
                    showProgress();
                    BuyCarRequest.send(context, HANDLER_KEY_BUYCAR_REQURIEMENT_OK, HANDLER_KEY_BUYCAR_REQURIEMENT_FAILED,myHandler, mRequestQueue,userId, paramData2);
                }
                break;
        }
    }

    /**
     * 订阅车源
     * */
    private void subscribe() {

        // The user id is "" when not logged in. Gson here serializes only @Expose fields of
        // mFiltrateCondition, and that object changes only inside param(), so range moves that
        // have not yet re-queried are not part of the subscription.
        String user_id = "";
        if (mUser != null)
            user_id = mUser.getId();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create();
        String device_id = IxmeTiaApplication.deviceId;
        String condition = gson.toJson(mFiltrateCondition);
        new AddSubscribeRequest(user_id, device_id, condition).doRequest(null);

    }

    /**
     * 请求码--结果码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A brand result replaces brand, model and year together, so a missing extra becomes null
        // and clears the earlier choice.
        if (requestCode == RESULTCODE_INTO_CHOOSE_BRAND
                && resultCode == Activity.RESULT_OK && data != null) {
            // 品牌
            brand = data
                    .getStringExtra("BRAND_ID");
            brandName = data
                    .getStringExtra("BRAND_NAME");
            // 车型ID
            model = data
                    .getStringExtra("MODEL_ID");
            model_year = data
                    .getStringExtra("CAR_YEAR");
            modelName = data
                    .getStringExtra("MODEL_NAME");

            // With no brand the label is blanked. Unlike onCreate, an empty year here does not add
            // "款".
            String brandNameText = "";
            if (brandName != null) {
                brandNameText = brandName;
                if (modelName != null) {
                    brandNameText = brandNameText + modelName;
                    if (model_year != null && !model_year.equals("")) {
                        brandNameText = brandNameText + model_year + "款";
                    }
                }
            }

            carBrandNameTxt.setText(brandNameText);
            // 重新获取车辆
            getFiltrateCars();

        } else if (requestCode == RESULTCODE_INTO_CHOOSE_CITY
                && resultCode == Activity.RESULT_OK && data != null) {
            String city_id = data
                    .getStringExtra("CITY_ID");
            cityName = data
                    .getStringExtra("CITY_NAME");

            // A city is applied only when both id and name are non-empty. Setting section to the
            // new id makes the following param() filter by it, and mCityBean makes the find-car
            // tap save it.
            if (cityName != null && !cityName.equals("") && city_id != null
                    && !city_id.equals("")) {
                mCityBean = new CityBean();
                mCityBean.id = city_id;
                mCityBean.name = cityName;
                carAddrNameTxt.setText(cityName);
                section = city_id;
                getFiltrateCars();// 重新获取车辆
            }

        }
        // Called for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求查询筛选车辆
     * */
    private void getFiltrateCars() {

        // Resets the count label to the loading text until MessageHandler reports the result.
        flGetCarNumTxt.setText("加载中....");

        String userId = null;
        if (mUser != null) {
            userId = mUser.getId();
        }

        String paramData = param();

        // Drops requests still pending in the queue under this tag before the new one is sent, so
        // that rapid changes do not pile up.
        mRequestQueue.cancelAll("FILTRATE_CARS_REQ");
        // The result comes back on myHandler as what 3 on success or 4 on failure, with the total
        // under FILTTATE_CAR_TOTAL.
        FiltrateCarsRequest.send(context, HANDLER_KEY_FILTRATE_CAR_OK,HANDLER_KEY_FILTRATE_CAR_FAILED, myHandler,mRequestQueue, userId, paramData);

    }

    /**
     * 获得参数
     * */
    private String param() {

        // Builds the query fragment sent with every search. Each key is added only when its value
        // is non-null and non-empty, each starts with '&', and the order is fixed. For example,
        // section "12" with price "[5,10]" gives "&section=12&price=[5,10]".
        LogUtils.d("-----筛选------param-----------" + section);

        // Apart from building the string, this method fires statistics events and copies all
        // current values, names and range ends into mFiltrateCondition. onClick and subscribe send
        // that object, so it is only as current as the last call here.
        String paramData = "";

        if (section != null && !section.equals("")) {
            String sectionCopy = "&section=" + section;
            paramData += sectionCopy;
        }
        if (brand != null && !brand.equals("")) {
            String brandCopy = "&brand=" + brand;
            paramData += brandCopy;
        }
        if (model != null && !model.equals("")) {
            String modelCopy = "&model=" + model;
            paramData += modelCopy;
        }
        if (model_year != null && !model_year.equals("")) {
            String model_yearCopy = "&model_year=" + model_year;
            paramData += model_yearCopy;
        }
        if (price != null && !price.equals("")) {
            String priceCopy = "&price=" + price;
            paramData += priceCopy;
        }
        if (km_num != null && !km_num.equals("")) {
            String km_numCopy = "&km_num=" + km_num;
            paramData += km_numCopy;
        }
        if (car_age != null && !car_age.equals("")) {
            String car_ageCopy = "&car_age=" + car_age;
            paramData += car_ageCopy;
        }
        if (car_kind != null && !car_kind.equals("")) {
            String car_kindCopy = "&car_kind=" + car_kind;
            paramData += car_kindCopy;
        }
        if (color != null && !color.equals("")) {
            String colorCopy = "&color=" + color;
            paramData += colorCopy;
        }
        if (emissions != null && !emissions.equals("")) {
            String emissionsCopy = "&emissions=" + emissions;
            paramData += emissionsCopy;
        }
        if (effluent != null && !effluent.equals("")) {
            String effluentCopy = "&effluent=" + effluent;
            paramData += effluentCopy;
        }
        if (gearbox_type != null && !gearbox_type.equals("")) {
            String gearbox_typeCopy = "&gearbox_type=" + gearbox_type;
            paramData += gearbox_typeCopy;
        }
        if (fuel != null && !fuel.equals("")) {
            String fuelCopy = "&fuel=" + fuel;
            paramData += fuelCopy;
        }
        if (seat != null && !seat.equals("")) {
            String seatCopy = "&seat=" + seat;
            paramData += seatCopy;
        }

        // Added verbatim with no key and no '&' of its own, so whatever the intent supplied lands
        // at the end of the query unchanged.
        if (mkeywords != null && !mkeywords.equals("")) {
            paramData += mkeywords;
        }

        // Runs on every query build, so each filter change or reset sends the full set of
        // statistics events.
        collectData();

        mFiltrateCondition.effluent = effluent;
        mFiltrateCondition.setGearbox_type(gearbox_type);
        mFiltrateCondition.fuel = fuel;
        mFiltrateCondition.seat = seat;
        // 设置名字
        mFiltrateCondition.section_name = cityName;
        mFiltrateCondition.brandName = brandName;
        mFiltrateCondition.modelName = modelName;
        mFiltrateCondition.priceName = priceName;
        mFiltrateCondition.car_age_name = carageName;
        mFiltrateCondition.km_num_name = kmName;
        // 设置车辆品种
        mFiltrateCondition.car_kind_name = carKindName;
        mFiltrateCondition.colorName = colorName;
        mFiltrateCondition.emissionsName = emissionsName;
        // 设置尾气标准
        mFiltrateCondition.effluentName = effluentName;
        mFiltrateCondition.gearbox_type_name = gearboxTypeName;
        mFiltrateCondition.fuelName = fuelName;
        mFiltrateCondition.seatName = seatName;

        // 设置数据值
        mFiltrateCondition.emissions = emissions;
        mFiltrateCondition.setSection(section);
        mFiltrateCondition.setBrand(brand);
        mFiltrateCondition.setModel(model);
        mFiltrateCondition.model_year = model_year;
        mFiltrateCondition.setPrice(price);
        mFiltrateCondition.setKm_num(km_num);
        mFiltrateCondition.car_age = car_age;
        mFiltrateCondition.car_kind = car_kind;
        mFiltrateCondition.setColor(color);

        // 变量
        mFiltrateCondition.priceLeft = priceLeft;
        mFiltrateCondition.priceRight = priceRight;
        mFiltrateCondition.kmLeft = kmLeft;
        mFiltrateCondition.kmRight = kmRight;
        mFiltrateCondition.carAgeLeft = carAgeLeft;
        mFiltrateCondition.carAgeRight = carAgeRight;

        return paramData;
    }

    /**
     * 统计数据收集
     */
    private void collectData() {
        // Sends nine events, one per condition, each with a one-entry map. Unset conditions are
        // sent as null values.
        HashMap<String, String> mapKm_num = new HashMap<String, String>();
        mapKm_num.put("km_num", km_num);
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_km", mapKm_num);

        HashMap<String, String> mapCar_kind = new HashMap<String, String>();
        mapCar_kind.put("car_kind", car_kind);
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_type", mapCar_kind);

        HashMap<String, String> mapEmissions = new HashMap<String, String>();
        mapEmissions.put("emissions", emissions);
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_emission", mapEmissions);

        HashMap<String, String> mapGearbox_type = new HashMap<String, String>();
        mapGearbox_type.put("gearbox_type", gearbox_type);
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_gearbox", mapGearbox_type);

        HashMap<String, String> mapColor = new HashMap<String, String>();
        mapColor.put("color", color);
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_colour",mapColor);

        HashMap<String, String> mapEffluent = new HashMap<String, String>();
        mapEffluent.put("effluent", effluent);
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_EmissionStandards",mapEffluent);

        HashMap<String, String> mapFuel = new HashMap<String, String>();
        mapFuel.put("fuel", fuel);
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_fuel", mapFuel);

        HashMap<String, String> mapSeat = new HashMap<String, String>();
        mapSeat.put("seat", seat);
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_seats", mapSeat);

        HashMap<String, String> mapSection = new HashMap<String, String>();
        mapSection.put("section", section);
        StatisticsUtils.onEvent(context,"APP_filter_carlist_city", mapSection);

    }

    /**
     * 清除所有筛选条件
     */
    @Override
    public void onTitleRightClick() {
        // Clears every value and name, the keywords and the picked city, and resets the range ends
        // to their defaults. The city falls back to the one in preferences. The closing
        // getFiltrateCars then overwrites mFiltrateCondition through param().
        StatisticsUtils.onEvent(context,"APP_Choose_carlist_Clearcondition");

        mCityBean = null;
        brand = null;
        model = null;
        model_year = null;
        chexing = null;
        price = null;
        km_num = null;
        car_age = null;
        car_kind = null;
        color = null;
        emissions = null;
        effluent = null;
        gearbox_type = null;
        fuel = null;
        seat = null;

        brandName = null;
        modelName = null;
        priceName = null;
        carageName = null;
        carKindName = null;
        colorName = null;
        emissionsName = null;
        effluentName = null;
        gearboxTypeName = null;
        fuelName = null;
        seatName = null;
        kmName = null;
        // Clearing this also drops the keywords that came from the launching intent, so they are
        // not sent again.
        mkeywords = null;

        priceLeft = 0;
        priceRight = -1;
        kmLeft = 0;
        kmRight = 11;
        carAgeLeft = 0;
        carAgeRight = 11;

        // Only the bar positions are reset here. price, km_num and car_age are already null, so
        // param() omits them until a bar moves.
        priceRangeBar.rangeBarInit(priceLeft, priceRight);
        kmRangeBar.rangeBarInit(kmLeft, kmRight);
        carAgeRangeBar.rangeBarInit(carAgeLeft, carAgeRight);
        filtratePriceTextView.setText("");
        filtrateKmTextView.setText("");
        filtrateCarageTextView.setText("");
        carRankNameTxt.setText("");
        carColorNameTxt.setText("");
        carMlNameTxt.setText("");
        carTailgasNameTxt.setText("");
        carGearBoxNameTxt.setText("");
        carFuelNameTxt.setText("");
        carSeatNumNameTxt.setText("");

        // section is set back to the preference city id, so after a reset the query still filters
        // by the saved city.
        cityName = (String) PreferenceUtils.getObject(context,
                "cityposition", "");
        msection = (String) PreferenceUtils.getObject(context,
                "citypositionId", "");
        section = msection;

        carAddrNameTxt.setText(cityName);

        carBrandNameTxt.setText("");

        rankListAdapter.setSelectPosition(-1);
        rankListAdapter.notifyDataSetChanged();

        colorListAdapter.setSelectPosition(-1);
        colorListAdapter.notifyDataSetChanged();

        emissionsGridAdapter.setSelectPosition(-1);
        emissionsGridAdapter.notifyDataSetChanged();

        effluentGridAdapter.setSelectPosition(-1);
        effluentGridAdapter.notifyDataSetChanged();

        gearBoxGridAdapter.setSelectPosition(-1);
        gearBoxGridAdapter.notifyDataSetChanged();

        fuelGridAdapter.setSelectPosition(-1);
        fuelGridAdapter.notifyDataSetChanged();

        seatGridAdapter.setSelectPosition(-1);
        seatGridAdapter.notifyDataSetChanged();
        getFiltrateCars();

    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stops the queue so no further request results are delivered after the activity is
            // destroyed.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * handler处理消息对象
     */
    class MessageHandler extends Handler {

        /**
         * super.dispatchMessage runs handleMessage first. The switch below then handles the
         * message by its what code.
         */
        @Override
        public void dispatchMessage(final Message msg) {
            super.dispatchMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case HANDLER_KEY_FILTRATE_CAR_OK:
                    String carTotal = data
                            .getString("FILTTATE_CAR_TOTAL");
                    // A missing or empty total is treated as "0".
                    if (TextUtils.isEmpty(carTotal)) {
                        carTotal = "0";
                    }

                    // A total of 0 greys the find-car layout and makes it unclickable. Any other
                    // total makes it clickable again, so it is re-enabled once a later query finds
                    // cars.
                    if (carTotal.equals("0")) {
                        flGetCarNumLayout.setBackgroundResource(R.color.color_app_bg);
                        flGetCarNumTxt.setTextColor(getResources().getColor(R.color.color_bk_3));
                        flGetCarNumLayout.setClickable(false);
                    } else {
                        flGetCarNumLayout.setBackgroundResource(R.drawable.loginpager_loginbtn_bg);
                        flGetCarNumTxt.setTextColor(getResources().getColor(R.color.color_w));
                        flGetCarNumLayout.setClickable(true);
                    }

                    flGetCarNumTxt.setText(getResources().getString(R.string.fl_get_car_tips_s)+ carTotal+ getResources().getString(R.string.fl_get_car_tips_e));
                    break;
                // On failure the layout is greyed only when the total is 0. A non-zero total keeps
                // the current style but still replaces the text.
                case HANDLER_KEY_FILTRATE_CAR_FAILED:

                    String carTotal2 = data.getString("FILTTATE_CAR_TOTAL");
                    if (TextUtils.isEmpty(carTotal2)) {
                        carTotal2 = "0";
                    }

                    if (carTotal2.equals("0")) {
                        flGetCarNumLayout.setClickable(false);
                        flGetCarNumLayout.setBackgroundResource(R.color.color_app_bg);
                        flGetCarNumTxt.setTextColor(getResources().getColor(R.color.color_bk_3));
                    }

                    flGetCarNumTxt.setText(getResources().getString(R.string.fl_get_car_tips_s)+ carTotal2+ getResources().getString(R.string.fl_get_car_tips_e));

                    break;
                // On success the toast shows the server message and the screen closes without
                // calling setResult.
                case HANDLER_KEY_BUYCAR_REQURIEMENT_OK://提交购车需求成功
                    dismiss();

                    showToast(data.getString("BUNDLER_BUYCAR_REQUIREMENT_OK"));
                    FiltrateCarActivity.this.finish();

                    break;
                case HANDLER_KEY_BUYCAR_REQURIEMENT_FAILED://提交购车需求失败

                    dismiss();
                    showToast(data.getString("BUNDLER_BUYCAR_REQUIREMENT_FAILED"));
                    break;
                default:
                    break;
            }
        }
    };

}
