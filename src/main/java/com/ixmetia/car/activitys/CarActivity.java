/*
 * Shows the detail screen for one used car, starting from the CarSearchItem passed in the
 * launching Intent. onCreate reads that item and binds the views, then starts LoadDetailTask on a
 * worker thread. That task posts any saved detail to CarMessageHandler and then requests fresh
 * detail over Volley; both results reach the same binding block in the handler. Clicks open web
 * pages or other screens, or send collect, city-transfer and chat-account requests whose replies
 * return to that handler by message code. The binding fills shared fields such as URLs, share
 * text, coordinates and city names, which click handlers, onActivityResult and ShareTask read
 * later.
 */
package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.DetailCommentListAdapter;
import com.ixmetia.car.adapter.DetailImgListAdapter;
import com.ixmetia.car.adapter.DetailLitemCertListAdapter;
import com.ixmetia.car.adapter.DetailPromiseListAdapter;
import com.ixmetia.car.adapter.DetailSameCarListAdapter;
import com.ixmetia.car.adapter.DetailServiceListAdapter;
import com.ixmetia.car.bean.CarDetailBaseInfo;
import com.ixmetia.car.bean.CarDetailCertInfo;
import com.ixmetia.car.bean.CarDetailCertSummaryInfo;
import com.ixmetia.car.bean.CarDetailCertWorkerInfo;
import com.ixmetia.car.bean.CarDetailComment;
import com.ixmetia.car.bean.CarDetailDiscountService;
import com.ixmetia.car.bean.CarDetailGlobalInfo;
import com.ixmetia.car.bean.CarDetailHalfPricesService;
import com.ixmetia.car.bean.CarDetailInfo;
import com.ixmetia.car.bean.CarDetailPromise;
import com.ixmetia.car.bean.CarDetailRecommendCar;
import com.ixmetia.car.bean.CarDetailSameCar;
import com.ixmetia.car.bean.CarDetailService;
import com.ixmetia.car.bean.CarDetailSummaryComment;
import com.ixmetia.car.bean.CarDetailTotalComment;
import com.ixmetia.car.bean.CarDetailXingInfo;
import com.ixmetia.car.bean.CarSearchItem;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.HomeImageData;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.Location;
import com.ixmetia.car.bean.OpenIMAccount;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.openim.OpenImChatHelper;
import com.ixmetia.car.request.CancelCollectRequest;
import com.ixmetia.car.request.CarDetailRequest;
import com.ixmetia.car.request.CarMigrationRequest;
import com.ixmetia.car.request.CollectCarRequest;
import com.ixmetia.car.request.DataLoader;
import com.ixmetia.car.request.StatRequest;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.CallUtils;
import com.ixmetia.car.utils.FrescoConfigHelper;
import com.ixmetia.car.utils.ImageLoaderUtils;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.ShareUtils;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.CustomDialog;
import com.ixmetia.car.widget.CustomTextView;
import com.ixmetia.car.widget.FlowLayout;
import com.ixmetia.car.widget.ListViewHeightHelper;
import com.ixmetia.car.widget.LoopViewPager;
import com.ixmetia.car.widget.ScrollListView;
import com.ixmetia.car.widget.ShareMenuPopup;
import com.ixmetia.ixvovia.AreaActivity;
import com.ixmetia.chemaosdk.widget.ScrollGridView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手车详情
 */
public class CarActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Extra key shared by launch and initData; the item travels in the Intent as a Serializable
     * and is cast back to CarSearchItem.
     */
    private static final String Intent_Key_Car = "Intent_Key_Car";
    /**
     * Tag given to cancelAll in onDestroy; only requests carrying this tag are cancelled there
     * before the queue stops.
     */
    private final String REQ_TAG = "CarDetailActivity";
    private Button cardetailBackBtn;
    private ImageView carDetailPersonImage, carstatusIcon,
            carDetailRenZhengImage;
    private ListView cardetailScrollv;
    private TextView carDetailCityTxt, carDetailTransitiveCityTxt,
            carDetailDetectionNumTxt, carDetailShiFuNameTxt,
            carDetailDetectionTimeTxt, carDetailOkDegreeTxt,
            carDetailPriceTipTxt, detailAddrTxt, detailImgNumTxt,
            detailSameCarNumTxt, detailCollectTxt;
    private CustomTextView carDetailTitle;
    private ImageView detailCollectIcon;
    private SimpleDraweeView carDetailRenZhengPic;
    private SimpleDraweeView carDetailStarImage;
    private TextView carDetailAcitivtiesTxt;
    private FlowLayout detailLightConfigGrid;
    private SimpleDraweeView carDetailAcitivtiesImg;
    private TextView carDetailPrice;
    private LinearLayout detailAcitivtiesLayout, cardetailSeeCarMapLayout,
            detailAddrLayout, detailCallPhoneTxt, detailMoreSameCarLayout,
            detailSameCarLayput, detailTrasitiveCityLayout,
            seeMoreCarTypeLayout, detailCollectLayout, detailIMLayout,
            lightConfigLayout, priceHalfLayput;
    private LinearLayout renzhengIconLayout, renzhengLayout, loadingDataView,
            seeCertReportLayout;
    private WebView detailAdderMapImg;
    private Button detailAdderIntoMapBtn;
    private ScrollListView cardetailSameCarLv;
    private ScrollGridView cardetailServiceLv;
    private ScrollListView cardetailPromiseInfoLv, cardetailReportInfoLv,
            cardetailEvaluateLv;
    private TextView baseInfoTravlledNum,
            baseInfoFirstOnCard, baseInfoGearbox, baseInfoMl,
            baseInfoTransferCount, baseInfoPaifang;
    private TextView priceHalfTxt;

    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private ImageView iv_shop;
    private View include_shop;
    private ImageView iv_baotui;
    private ImageView iv_zhibao;

    /**
     * Set from the detail's location when it is bound. A non-empty lng is what lets the map click
     * act, and all three values are joined into the map page URL there.
     */
    private String addr, lng, lat;
    private DetailImgListAdapter mImgListAdapter;
    /**
     * Copy of the image URL list, made from the first non-empty list that arrives.
     */
    private ArrayList<String> tempPicArr;
    private DetailSameCarListAdapter carListAdapter;
    private DetailServiceListAdapter detailServiceListAdapter;
    private CarSearchItem carSearchItem;
    /**
     * Filled while binding. url_cert opens the report, url_param_more opens the full configuration
     * page, url_share_image is the share thumbnail, and url_detail is built inside ShareTask.
     * Click handlers that read these do nothing while the value is null or empty, which is the
     * state before the first result is bound.
     */
    private String url_cert, url_detail, url_share_image,
            url_param_more;
    private ShareMenuPopup shareMenuPopup;
    /**
     * Share target picked in the share popup. The handler writes it on the UI thread and ShareTask
     * reads it; 1 and 2 are passed on as the WeChat share type, and any other value shares
     * nothing.
     */
    private int shareIndex;
    /**
     * WeChat API object created and registered in initData. It is used to check that WeChat is
     * installed and is handed to ShareUtils for each share.
     */
    private IWXAPI api;
    /**
     * 更多活动url
     */
    private String url_discount;
    /**
     * 认证服务 url
     */
    private String url_star_service;
    /**
     * Series and brand ids taken from the bound base info. The similar-car "more" click passes
     * them as filter conditions, so they are null before binding.
     */
    private String mModelId;
    private String mBrandId;
    private String mUserId;
    private User mUser;

    /**
     * Link and title of the half-price service, opened by the loan click. That layout becomes
     * visible only after these two are assigned.
     */
    private String halfPriceUrl;
    private String halfPriceName;

    /**
     * Created in initData on the main thread. Every network reply and posted Runnable that reaches
     * it therefore runs on the UI thread, where touching views is allowed.
     */
    private CarMessageHandler myHandler;
    private RequestQueue mRequestQueue;
    /**
     * Message codes that tie each request to its case in CarMessageHandler. Each request has one
     * success code and one failure code. HANDLE_KEY_SHARE_MENU comes from the share popup, and
     * HANDLE_KEY_GET_CARDETAIL_CACHE comes from LoadDetailTask.
     */
    private static final int HANDLE_KEY_SHARE_MENU = 1;

    private static final int BUNDLE_GET_IM_ACCOUT_OK = 3;
    private static final int BUNDLE_GET_IM_ACCOUT_FAILED = 4;

    private static final int HANDLER_CANCE_COLLECT_CAR_OK = 5;
    private static final int HANDLER_CANCE_COLLECT_CAR_ERROR = 6;
    private static final int HANDLER_COLLECT_CAR_OK = 7;
    private static final int HANDLER_COLLECT_CAR_ERROR = 8;
    private static final int HANDLE_KEY_GET_CARDETAIL_CACHE = 9;
    private static final int HANDLER_GET_DETAIL_DATA_OK = 10;
    private static final int HANDLER_GET_DETAIL_DATA_ERROR = 11;
    private static final int HANDLER_ISTRANSITIVE_OK = 12;
    private static final int HANDLER_ORDER_SEE_CAR_OK = 13;
    private static final int HANDLER_ORDER_SEE_CAR_ERROR = 14;
    private static final int HANDLER_ISTRANSITIVE_ERROR = 15;

    /**
     * Request code for the city chooser started by the transfer-city click; onActivityResult
     * matches on it.
     */
    private static final int RESULT_CODE_CHOOSE_CITY = 2;

    private String mDiscountName;
    private TextView tv_certification_title;
    /**
     * mCarDetailInfo holds the detail bound most recently, whether saved or fresh.
     * carDetailInfoCache is written by LoadDetailTask on its worker thread, and the handler reads
     * it to learn whether a saved copy was found.
     */
    private CarDetailInfo mCarDetailInfo;
    private CarDetailInfo carDetailInfoCache;
    private LoopViewPager vp_car_detail;
    /**
     * isCollect decides which request the collect click sends. It is set from the detail's
     * is_followed flag and from collect replies. mIsCollect starts at 0, becomes 1 after a
     * successful collect and 2 after a successful cancel.
     */
    private boolean isCollect = false;
    private int mIsCollect = 0;

    /**
     * Starts this screen for the given list item. Everything else on the screen is fetched by the
     * item's trade id.
     */
    public static void launch(Activity activity, CarSearchItem carSearchItem) {
        Intent intent = new Intent(activity, CarActivity.class);
        intent.putExtra(Intent_Key_Car, carSearchItem);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco has to be initialized before setContentView, because the layout holds
        // SimpleDraweeView widgets that need it when they are inflated.
        Fresco.initialize(appContext,
                FrescoConfigHelper.getImagePipelineConfig(appContext));
        setContentView(R.layout.activity_car_detail);
        // initData closes the activity when the item is missing. The return then keeps initView
        // and the loader, which read carSearchItem.car and carSearchItem.trade, from running on a
        // null item.
        initData();
        if (carSearchItem == null) {
            return;
        }
        initView();
        setListener();
        // Loading starts only after views and listeners exist, so the first message that reaches
        // the handler finds every view it binds.
        new Thread(new LoadDetailTask()).start();
    }

    private void initData() {
        StatisticsUtils.onEvent(context, "cma_carDetail_click");
        carSearchItem = (CarSearchItem) getIntent().getSerializableExtra(Intent_Key_Car);
        // finish only schedules the close. The rest of initData still runs, which is why onCreate
        // checks the item again.
        if (carSearchItem == null) {
            showToast("数据异常，请稍后重试");
            this.finish();
        }
        // Registers the app with the WeChat API under the given id. The same instance is later
        // used to check that WeChat is installed and to send shares.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // The user is null when nobody is logged in. mUserId then stays null and the detail
        // request goes out without it, while the collect click sends the user to the login screen.
        mUser = UserUtils.getUser(context);
        if (mUser != null) {
            mUserId = mUser.getId();
        }
        myHandler = new CarMessageHandler();
        // One request queue per screen, built here and stopped in onDestroy.
        mRequestQueue = Volley.newRequestQueue(this);
    }

    private void initView() {
        // Uses a fixed title when the item's car name is null or empty.
        setTitle(TextUtils.isEmpty(carSearchItem.car.name) ? "车辆详情" : carSearchItem.car.name);
        tv_certification_title = (TextView) findViewById(R.id.tv_certification_title);
        cardetailScrollv = (ListView) findViewById(R.id.lv_car_detail);
        View headerView = View.inflate(this, R.layout.header_car_detail_new, null);
        // The header and footer wrap the main list. The list's own rows are filled later with the
        // car's images, when binding sets DetailImgListAdapter.
        cardetailScrollv.addHeaderView(headerView);
        View footerView = View.inflate(this, R.layout.footer_car_detail, null);
        cardetailScrollv.addFooterView(footerView);
        vp_car_detail = (LoopViewPager) findViewById(R.id.vp_car_detail);
        int screen_width = IxmeTiaApplication.screen_width;
        // The pager keeps a 4:3 shape. On a screen 1080 pixels wide it gets 1080 by 810 pixels.
        vp_car_detail.setLayoutParams(new FrameLayout.LayoutParams(screen_width, (int) (screen_width * 0.75f)));
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        include_shop = findViewById(R.id.include_shop);
        cardetailBackBtn = (Button) findViewById(R.id.bt_go_top);
        detailSameCarLayput = (LinearLayout) findViewById(R.id.ll_similar_car);
        loadingDataView = (LinearLayout) findViewById(R.id.ll_loading);
        // Until the first result is bound, only the loading view shows.
        cardetailScrollv.setVisibility(View.GONE);
        loadingDataView.setVisibility(View.VISIBLE);

        carstatusIcon = (ImageView) findViewById(R.id.iv_status);
        // Status, certification and personal badges start hidden and are shown by the item's
        // certification value or by the bound detail.
        carstatusIcon.setVisibility(View.GONE);
        carDetailTitle = (CustomTextView) findViewById(R.id.tv_title);
        carDetailRenZhengImage = (ImageView) findViewById(R.id.iv_renzheng);
        carDetailRenZhengImage.setVisibility(View.GONE);
        carDetailPersonImage = (ImageView) findViewById(R.id.iv_personal);
        carDetailPersonImage.setVisibility(View.GONE);
        carDetailStarImage = (SimpleDraweeView) findViewById(R.id.sdv_star);
        carDetailPrice = (TextView) findViewById(R.id.tv_price);
        detailAcitivtiesLayout = (LinearLayout) findViewById(R.id.ll_discount);
        detailAcitivtiesLayout.setVisibility(View.GONE);
        carDetailAcitivtiesTxt = (TextView) findViewById(R.id.tv_activity);
        carDetailAcitivtiesImg = (SimpleDraweeView) findViewById(R.id.sdv_activity);
        carDetailPriceTipTxt = (TextView) findViewById(R.id.tv_price_detail);
        cardetailServiceLv = (ScrollGridView) findViewById(R.id.gv_service);
        carDetailCityTxt = (TextView) findViewById(R.id.tv_city);
        carDetailTransitiveCityTxt = (TextView) findViewById(R.id.tv_transfer_city);
        baseInfoTravlledNum = (TextView) findViewById(R.id.tv_km);
        baseInfoFirstOnCard = (TextView) findViewById(R.id.tv_register_date);
        baseInfoGearbox = (TextView) findViewById(R.id.tv_gearbox);
        baseInfoMl = (TextView) findViewById(R.id.tv_emission);
        baseInfoTransferCount = (TextView) findViewById(R.id.carModelTransferCount);
        baseInfoPaifang = (TextView) findViewById(R.id.tv_effluent);
        iv_baotui = (ImageView) findViewById(R.id.iv_baotui);
        iv_zhibao = (ImageView) findViewById(R.id.iv_zhibao);
        lightConfigLayout = (LinearLayout) findViewById(R.id.ll_highlight);
        detailLightConfigGrid = (FlowLayout) findViewById(R.id.flow_highlight);
        carDetailRenZhengPic = (SimpleDraweeView) findViewById(R.id.sdv_cert_portraite);
        carDetailShiFuNameTxt = (TextView) findViewById(R.id.tv_cert_name);
        carDetailDetectionNumTxt = (TextView) findViewById(R.id.tv_cert_count);
        carDetailDetectionTimeTxt = (TextView) findViewById(R.id.tv_detect_date);
        cardetailEvaluateLv = (ScrollListView) findViewById(R.id.lv_cert_evaluate);
        carDetailOkDegreeTxt = (TextView) findViewById(R.id.tv_detect_percent);
        cardetailPromiseInfoLv = (ScrollListView) findViewById(R.id.lv_cert_promise);
        cardetailReportInfoLv = (ScrollListView) findViewById(R.id.lv_cert_report);
        seeCertReportLayout = (LinearLayout) findViewById(R.id.ll_cert_report);
        cardetailSeeCarMapLayout = (LinearLayout) findViewById(R.id.ll_location);
        // The location section stays hidden unless the bound detail has an address or coordinates.
        cardetailSeeCarMapLayout.setVisibility(View.GONE);
        detailAdderIntoMapBtn = (Button) findViewById(R.id.bt_go_map);
        detailAdderMapImg = (WebView) findViewById(R.id.wb_car_location);
        renzhengLayout = (LinearLayout) findViewById(R.id.ll_renzheng);
        priceHalfLayput = (LinearLayout) findViewById(R.id.ll_loan);
        priceHalfLayput.setVisibility(View.GONE);
        priceHalfTxt = (TextView) findViewById(R.id.tv_loan);
        // The map WebView only displays a static image: zoom is off and it takes no clicks or
        // focus. The button laid over it handles taps.
        detailAdderMapImg.getSettings().setSupportZoom(false);
        detailAdderMapImg.setClickable(false);
        detailAdderMapImg.setVerticalScrollBarEnabled(true);
        detailAdderMapImg.setFocusableInTouchMode(false);
        detailAdderMapImg.setHorizontalScrollBarEnabled(false);
        detailAddrLayout = (LinearLayout) findViewById(R.id.ll_go_map);
        // The map and the button over it get the same size, screen width less 48 pixels by 400
        // pixels, so the button covers the whole map.
        FrameLayout.LayoutParams mapParams = new FrameLayout.LayoutParams(IxmeTiaApplication.screen_width - 48, 400);
        detailAdderMapImg.setLayoutParams(mapParams);
        detailAdderIntoMapBtn.setLayoutParams(new FrameLayout.LayoutParams(IxmeTiaApplication.screen_width - 48, 400));
        detailAddrTxt = (TextView) findViewById(R.id.tv_location);
        detailImgNumTxt = (TextView) findViewById(R.id.tv_photo_count);
        detailSameCarNumTxt = (TextView) findViewById(R.id.tv_similar_car_count);
        cardetailSameCarLv = (ScrollListView) findViewById(R.id.lv_similar_car);
        detailMoreSameCarLayout = (LinearLayout) findViewById(R.id.ll_similar_car_more);
        detailTrasitiveCityLayout = (LinearLayout) findViewById(R.id.ll_transfer_city);
        seeMoreCarTypeLayout = (LinearLayout) findViewById(R.id.ll_param_more);
        detailIMLayout = (LinearLayout) findViewById(R.id.ll_consult);
        detailCollectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        detailCollectIcon = (ImageView) findViewById(R.id.iv_collect);
        detailCollectTxt = (TextView) findViewById(R.id.tv_collect);
        detailCallPhoneTxt = (LinearLayout) findViewById(R.id.ll_call);
        // The item's certification value picks the badge. "1" shows the certified badge. "-2"
        // shows the tested badge, renames the section, and hides the two guarantee icons and the
        // report link. Any other value, null included, hides the whole certification section and
        // the badge.
        if ("1".equals(carSearchItem.car.car_certification)) {
            carDetailRenZhengImage.setImageResource(R.drawable.icon_label_cert);
            carDetailRenZhengImage.setVisibility(View.VISIBLE);
        } else if ("-2".equals(carSearchItem.car.car_certification)) {
            tv_certification_title.setText("检测报告");
            carDetailRenZhengImage.setImageResource(R.drawable.icon_tested);
            carDetailRenZhengImage.setVisibility(View.VISIBLE);
            iv_baotui.setVisibility(View.GONE);
            iv_zhibao.setVisibility(View.GONE);
            seeCertReportLayout.setVisibility(View.GONE);
        } else {
            renzhengLayout.setVisibility(View.GONE);
            carDetailRenZhengImage.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // Every clickable area shares this activity as listener, and onClick tells them apart by
        // view id.
        seeCertReportLayout.setOnClickListener(this);
        detailAddrLayout.setOnClickListener(this);
        detailMoreSameCarLayout.setOnClickListener(this);
        detailTrasitiveCityLayout.setOnClickListener(this);
        detailAcitivtiesLayout.setOnClickListener(this);
        carDetailStarImage.setOnClickListener(this);
        seeMoreCarTypeLayout.setOnClickListener(this);
        priceHalfLayput.setOnClickListener(this);
        detailIMLayout.setOnClickListener(this);
        detailCollectLayout.setOnClickListener(this);
        detailCallPhoneTxt.setOnClickListener(this);
        detailAdderIntoMapBtn.setOnClickListener(this);
        // The collect button stays unclickable until a detail with data is bound. Until then the
        // follow state it toggles is unknown.
        detailCollectLayout.setClickable(false);
        cardetailBackBtn.setOnClickListener(this);
        // Each promise row opens its URL in the shared web screen, titled with the row name. A row
        // without a URL, or with an empty one, does nothing.
        cardetailPromiseInfoLv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        CarDetailPromise promiseInfo = (CarDetailPromise) parent
                                .getItemAtPosition(position);
                        if (promiseInfo != null
                                && promiseInfo.getUrl() != null
                                && !promiseInfo.getUrl().equals("")) {
                            CommonWebData webData = new CommonWebData();
                            Intent intent = new Intent();
                            webData.url = promiseInfo.getUrl();
                            webData.title = promiseInfo.getName();
                            intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                            intent.setClass(context, CommonWebActivity.class);
                            startActivity(intent);
                        }

                    }
                });
        // Report rows work the same way and use the item name as the page title.
        cardetailReportInfoLv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        CarDetailCertSummaryInfo detailCertSummaryInfo = (CarDetailCertSummaryInfo) parent
                                .getItemAtPosition(position);
                        if (detailCertSummaryInfo != null
                                && detailCertSummaryInfo.getUrl() != null
                                && !detailCertSummaryInfo.getUrl().equals("")) {
                            CommonWebData webData = new CommonWebData();
                            Intent intent = new Intent();
                            webData.url = detailCertSummaryInfo.getUrl();
                            webData.title = detailCertSummaryInfo.getLitem_name();
                            intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                            intent.setClass(context, CommonWebActivity.class);
                            startActivity(intent);
                        }

                    }
                });
        cardetailSameCarLv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        StatisticsUtils.onEvent(context, "APP_View_detail_ReSamecar");
                        CarDetailSameCar sameCar = (CarDetailSameCar) parent
                                .getItemAtPosition(position);
                        // A similar car is opened only when it has both a trade id and a
                        // certificate type, since the choice of screen and the extras depend on
                        // them.
                        if (null != sameCar && null != sameCar.getTrade_id()
                                && null != sameCar.getCert_type()) {
                            FindCar findCar = new FindCar();
                            findCar.setTradeId(sameCar.getTrade_id());
                            findCar.setCert_type(sameCar.getCert_type());
                            findCar.setCarName(sameCar.getName());
                            findCar.setCarTitle(sameCar.getName());
                            findCar.setCertification(sameCar.getCar_certification());
                            findCar.setFirstReg(sameCar.getFirst_reg_year());
                            // Mileage and seller price are read as floats. The new-car price is
                            // multiplied by 10000 when present, so "12.5" becomes 125000; null or
                            // empty gives 0.
                            findCar.setKmNum(Float.parseFloat(sameCar.getKm_num()));
                            findCar.setLogoUrl(sameCar.getLogo());
                            findCar.setNewCarPrice((sameCar.getNewcarprice() != null && !sameCar.getNewcarprice().equals("")) ? Float.parseFloat(sameCar.getNewcarprice()) * 10000 : 0);
                            findCar.setRegAreaCName(sameCar.getReg_area_shi());
                            findCar.setSellerPrice(Float.parseFloat(sameCar.getSeller_price()));
                            findCar.setCarId(sameCar.getCar_id());
                            String certType = sameCar.getCert_type();
                            String tradeId = sameCar.getTrade_id();
                            Intent intent = new Intent();
                            // Cert type "1" opens the web detail page for the trade id. Any other
                            // type saves the FindCar on a background thread before opening
                            // the old detail with the CARDETAIL_* extras it reads.
                            if (certType.equals("1")) {
                                // The web detail URL is the configured base with the trade id
                                // appended, and the trade id is also passed alone for the web
                                // screen.
                                String url = UrlConfig
                                        .getCarDetailWebUrl()
                                        + tradeId;
                                intent.setClass(context,
                                        CarDetailWebActivity.class);
                                intent.putExtra("INTENT_KEY_DETAIL_URL", url);
                                intent.putExtra("INTENT_KEY_DETAIL_TRADEID",
                                        tradeId);
                            } else {
                                // The save runs on its own thread. The detail screen starts at
                                // once without waiting for it.
                                new Thread(new CacheCarTask(context, findCar)).start();
                                intent.setClass(context, CarDetailActivity.class);
                                intent.putExtra("CARDETAIL_CERTIFICATION", sameCar.getCar_certification());
                                intent.putExtra("CARDETAIL_CERTTYPE", sameCar.getCert_type());
                                intent.putExtra("CARDETAIL_TRADEID", sameCar.getTrade_id());
                                intent.putExtra("CARDETAIL_CARTITE", sameCar.getName());
                            }
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onTitleRightClick() {
        // 打开分享框
        StatisticsUtils.onEvent(context, "cma_carDetail_click_share");
        // The popup reports the chosen target back through myHandler with code
        // HANDLE_KEY_SHARE_MENU and an int under "ShareMenuName". CarMessageHandler then starts
        // the share.
        shareMenuPopup = new ShareMenuPopup(context, myHandler, HANDLE_KEY_SHARE_MENU);
        shareMenuPopup.setAnimationStyle(R.style.PopupAnimation);
        shareMenuPopup.showAtLocation(
                (View) findViewById(R.id.cardetailLayout), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // One Intent is created per click; only the branches that open a web page fill it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_go_top:
                // Posting runs the scroll on a later pass of the main looper instead of inside the
                // click. setSelectionAfterHeaderView selects the first row after the header.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cardetailScrollv.setSelectionAfterHeaderView();
                    }
                });
                break;
            case R.id.ll_param_more:
                StatisticsUtils.onEvent(context, "APP_View_detail_Moreinfo");
                if (!TextUtils.isEmpty(url_param_more)) {
                    CommonWebData webData = new CommonWebData();
                    webData.url = url_param_more;
                    webData.title = "全部车型配置";
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_similar_car_more:
                // Opens the car list filtered to this car's brand and series, as taken from the
                // bound base info.
                FiltrateCondition condition = new FiltrateCondition();
                condition.brand = mBrandId;
                condition.model = mModelId;
                CarsActivity.launch(context, condition);
                break;
            case R.id.ll_collect:
                // With no logged-in user the login screen opens instead, and onResume reads the
                // user again so a login made there applies on return. With a user, a progress
                // dialog shows until one of the four collect reply codes dismisses it.
                if (mUser != null) {
                    showProgress();
                    // isCollect picks the request: cancel when the car is already followed,
                    // collect otherwise. Both requests send the user id and carSearchItem.car.id.
                    if (isCollect) {
                        CancelCollectRequest
                                .send(context,
                                        HANDLER_CANCE_COLLECT_CAR_OK,
                                        HANDLER_CANCE_COLLECT_CAR_ERROR,
                                        myHandler,
                                        mRequestQueue,
                                        mUser.getId(),
                                        carSearchItem.car.id);
                    } else {
                        StatisticsUtils.onEvent(context, "APP_Submit_Collect");
                        CollectCarRequest.send(
                                context,
                                HANDLER_COLLECT_CAR_OK,
                                HANDLER_COLLECT_CAR_ERROR,
                                myHandler,
                                mRequestQueue,
                                mUser.getId(),
                                carSearchItem.car.id);
                    }
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    loginIntent.putExtra("activityCode", 4);
                    startActivity(loginIntent);
                }
                break;
            case R.id.ll_consult: {
                StatisticsUtils.onEvent(context, "cma_carDetail_click_call");
                // The chat starts at once only when the stored account has an id and a password
                // and the app reports an IM login. Otherwise an account is requested, and
                // BUNDLE_GET_IM_ACCOUT_OK runs the same checks again with the fetched account.
                OpenIMAccount openIMAccount = UserUtils.getOpenIMAccount(CarActivity.this);
                // 判断用户是否登陆
                if (openIMAccount == null
                        || openIMAccount.getId() == null
                        || openIMAccount.getPasswrod() == null) {
                    DataLoader.requestOpenIMAccount(
                            context,
                            BUNDLE_GET_IM_ACCOUT_OK,
                            BUNDLE_GET_IM_ACCOUT_FAILED,
                            myHandler,
                            mRequestQueue
                    );
                    // return ends onClick here, just as break would.
                    return;
                }
                if (IxmeTiaApplication.getApplicationInstance().isLoginIm) {
                    OpenImChatHelper.startChat(context, openIMAccount, null);
                } else {
                    DataLoader.requestOpenIMAccount(
                            context,
                            BUNDLE_GET_IM_ACCOUT_OK,
                            BUNDLE_GET_IM_ACCOUT_FAILED,
                            myHandler,
                            mRequestQueue
                    );
                }
                break;
            }
            case R.id.ll_call: {
                StatisticsUtils.onEvent(context, "cma_carDetail_click_call");
                try {
                    // The dialog shows the car id as the trade code, and its right button dials
                    // the phone number stored in resources, then closes. It is shown only while
                    // the activity is not finishing. Any exception while building it is logged and
                    // dropped.
                    final CustomDialog dialog = new CustomDialog(this);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setLeftText(getResources().getString(R.string.com_cancel));
                    dialog.setRightText(getResources().getString(R.string.com_call_server_phone));
                    dialog.setContentTitleText(getResources().getString(R.string.detail_car_trade_code) + carSearchItem.car.id);
                    dialog.setContentText(getResources().getString(R.string.detail_call_phone_tips));
                    dialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog baseDialog) {
                            CallUtils.callPhone((Context) CarActivity.this, getResources().getString(R.string.com_ixmetia_phone));
                            baseDialog.dismiss();
                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    LogUtils.debug("--弹出对话框异常--" + e.getMessage());
                }
                break;
            }
            case R.id.bt_go_map:
            case R.id.ll_go_map:
                // Only the longitude is checked. Longitude, latitude and address are joined into a
                // map page URL, which opens in the web screen with the address as title.
                if (null != lng && !lng.equals("")) {
                    String url = "http://map.baidu.com/mobile/webapp/place/marker/qt=inf&vt=map&act=read_share&code=131/third_party=uri_api&point="
                            + lng + "," + lat + "&title=" + addr + "&output=html";
                    CommonWebData webData = new CommonWebData();
                    webData.url = url;
                    webData.title = addr;
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_cert_report:
                // The report, certification service and activity pages each open only once their
                // URL has been bound. Before the detail arrives these taps do nothing.
                StatisticsUtils.onEvent(context, "APP_View_detail_CertifiedReport");
                if (null != url_cert && !url_cert.equals("")) {
                    CommonWebData webData = new CommonWebData();
                    webData.url = url_cert;
                    webData.title = "安途认证车辆检测报告";
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.sdv_star:
                if (null != url_star_service && !url_star_service.equals("")) {
                    CommonWebData webData = new CommonWebData();
                    webData.url = url_star_service;
                    webData.title = "安途认证服务";
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_discount:
                if (!TextUtils.isEmpty(url_discount)) {
                    // The activity event is counted only when there is a page to open, and the
                    // page is titled with the discount name.
                    StatisticsUtils.onEvent(context, "cma_carDetail_click_remind");
                    CommonWebData webData = new CommonWebData();
                    webData.url = url_discount;
                    webData.title = mDiscountName;
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_transfer_city:
                // Opens the city chooser for a result. The chosen name is handled in
                // onActivityResult, which checks whether the car can be moved there.
                AreaActivity.launchForResult(
                        context,
                        IxmeTiaApplication.getApplicationInstance().requestLocationListener,
                        RESULT_CODE_CHOOSE_CITY,
                        false,
                        false
                );
                break;
            case R.id.ll_loan:
                // The URL is not checked here. The layout stays hidden until binding has set
                // halfPriceUrl and halfPriceName from a half-price service that has a description.
                StatisticsUtils.onEvent(context, "cm_carDetail_click_halfprice");
                CommonWebData webData = new CommonWebData();
                webData.url = halfPriceUrl;
                webData.title = halfPriceName;
                intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                intent.setClass(context, CommonWebActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Saves a detail on a worker thread under carSearchItem.trade.id, the key LoadDetailTask
     * reads, so the next opening of the same car can show the saved copy before the network reply.
     * It runs after every successful bind, so the most recently bound data is what gets kept.
     */
    public class CacheDetailTask implements Runnable {
        Context context;
        CarDetailInfo detailInfo;

        public CacheDetailTask(Context context, CarDetailInfo detailInfo) {
            this.detailInfo = detailInfo;
            this.context = context;
        }

        @Override
        public void run() {
            UserUtils.saveCarDetail(CarActivity.this.context, this.detailInfo, carSearchItem.trade.id);
            LogUtils.debug("缓存数据完成------------------");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The transfer check needs the chosen city, the car's registration city from the base
        // info, and the car id. If any is missing, nothing is sent and no progress shows. Both
        // city names are URL-encoded as GBK, and the reply returns as HANDLER_ISTRANSITIVE_OK or
        // HANDLER_ISTRANSITIVE_ERROR.
        if (requestCode == RESULT_CODE_CHOOSE_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    toCityName = data.getStringExtra("CITY_NAME");

                    if (toCityName != null && carCityName != null && carSearchItem.car.id != null) {
                        showProgress();
                        try {
                            CarMigrationRequest.send(
                                    context,
                                    HANDLER_ISTRANSITIVE_OK,
                                    HANDLER_ISTRANSITIVE_ERROR,
                                    myHandler,
                                    mRequestQueue,
                                    null,
                                    URLEncoder.encode(carCityName, "gbk"),
                                    URLEncoder.encode(toCityName, "gbk"),
                                    carSearchItem.car.id
                            );
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * toCityName is the city chosen last and is read again when the transfer reply arrives.
     * carCityName is set only when the base info has a registration city.
     */
    private String toCityName;
    private String carCityName;

    /**
     * Runs on its own thread so reading the saved detail does not block the UI. A saved copy is
     * posted first and the network request is sent after it, so the screen fills from the saved
     * copy and is then bound again with fresh data.
     */
    class LoadDetailTask implements Runnable {

        @Override
        public void run() {
            carDetailInfoCache = UserUtils.getCarDetail(context, carSearchItem.trade.id);
            LogUtils.debug("-----是否缓存详情页面数据----" + carDetailInfoCache);
            if (carDetailInfoCache != null) {
                // The saved detail goes inside the message Bundle under "CarDetailInfo", the same
                // key the network reply uses, so one binding path serves both.
                Message msg = Message.obtain();
                msg.what = HANDLE_KEY_GET_CARDETAIL_CACHE;
                Bundle bundle = new Bundle();
                bundle.putSerializable("CarDetailInfo", carDetailInfoCache);
                msg.setData(bundle);
                myHandler.sendMessage(msg);
            }
            // The request is sent even when a saved copy was found, and mUserId may be null here.
            CarDetailRequest.send(
                    context,
                    HANDLER_GET_DETAIL_DATA_OK,
                    HANDLER_GET_DETAIL_DATA_ERROR,
                    myHandler,
                    mRequestQueue,
                    mUserId,
                    carSearchItem.trade.id
            );
        }

    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so every message, posted Runnables
     * included, passes through this switch first.
     */
    class CarMessageHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            final Bundle b = msg.getData();
            switch (msg.what) {
                // The network result and the cached copy share one binding path, so this block can
                // run twice for one screen. Each part must tolerate being reapplied: old adapters
                // are replaced, the pager adapter is set only once, and tempPicArr is filled only
                // once.
                case HANDLER_GET_DETAIL_DATA_OK:
                case HANDLE_KEY_GET_CARDETAIL_CACHE:
                    // onDestroy sets the map WebView to null, so this check drops results that
                    // arrive after the screen is gone.
                    if (detailAdderMapImg == null) {
                        break;
                    }
                    loadingDataView.setVisibility(View.GONE);
                    cardetailScrollv.setVisibility(View.VISIBLE);
                    String deviceId = IxmeTiaApplication.deviceId;
                    // The view statistic is sent once per opening. With a saved copy it goes out
                    // on the cached message; without one, on the network message. The fresh reply
                    // after a saved copy skips it. The codes given match no case below, so its
                    // reply is ignored.
                    if (deviceId != null && (msg.what == HANDLE_KEY_GET_CARDETAIL_CACHE || carDetailInfoCache == null)) {
                        StatRequest.send(context,
                                9999,
                                9999,
                                myHandler,
                                mRequestQueue,
                                deviceId,
                                "cardetail-" + carSearchItem.trade.id);
                    }
                    mCarDetailInfo = (CarDetailInfo) b
                            .getSerializable("CarDetailInfo");
                    // A result without data, saved or fresh, shows an error and closes the screen.
                    if (null != mCarDetailInfo
                            && null != mCarDetailInfo.getData()) {
                        detailCollectLayout.setClickable(true);
                        new Thread(new CacheDetailTask(context, mCarDetailInfo))
                                .start();

                        // The shop block is filled from the list item, not from the fetched
                        // detail. Rank "400" shows the gold icon, "300" the silver icon, and any
                        // other rank hides the block. Name and address are set whenever user_b
                        // exists.
                        if (CarActivity.this.carSearchItem.car.user_b != null) {
                            if ("400".equals(CarActivity.this.carSearchItem.car.user_b.rank)) {
                                include_shop.setVisibility(View.VISIBLE);
                                iv_shop.setImageResource(R.drawable.icon_shop_gold);
                                iv_shop.setVisibility(View.VISIBLE);
                            } else if ("300".equals(CarActivity.this.carSearchItem.car.user_b.rank)) {
                                include_shop.setVisibility(View.VISIBLE);
                                iv_shop.setImageResource(R.drawable.icon_shop_sliver);
                                iv_shop.setVisibility(View.VISIBLE);
                            } else {
                                include_shop.setVisibility(View.GONE);
                                iv_shop.setVisibility(View.GONE);
                            }

                            tv_shop_name.setText(CarActivity.this.carSearchItem.car.user_b.name);
                            tv_shop_address.setText(CarActivity.this.carSearchItem.car.user_b.address);
                        }

                        // All sections are read from the detail first. Each one is then bound only
                        // when present, and an absent section is either hidden or left as it was.
                        CarDetailBaseInfo baseInfo = mCarDetailInfo.getData()
                                .getBase_info();
                        CarDetailDiscountService discountService = mCarDetailInfo.getData()
                                .getDiscount_service();
                        CarDetailHalfPricesService priceSer = mCarDetailInfo
                                .getData().getHalf_price_service();
                        List<CarDetailService> services = mCarDetailInfo.getData().getService();
                        List<String> configs = mCarDetailInfo.getData().getAdvanced_config();
                        CarDetailCertInfo certInfo = mCarDetailInfo.getData().getCar_certification_info();
                        CarDetailRecommendCar recommend_car = mCarDetailInfo.getData().getRecommend_car();

                        // A discount service shows the activity row with its name and icon and
                        // stores its URL for the click. Without one the row is hidden.
                        if (discountService != null) {
                            detailAcitivtiesLayout.setVisibility(View.VISIBLE);
                            mDiscountName = discountService.getName();
                            String nameType = discountService.getIcon();
                            url_discount = discountService.getUrl();
                            carDetailAcitivtiesTxt.setText(mDiscountName);
                            ImageLoaderUtils.loadImage(nameType, carDetailAcitivtiesImg);
                        } else {
                            detailAcitivtiesLayout.setVisibility(View.GONE);
                        }

                        if (priceSer != null) {
                            String desc = priceSer.getDesc();
                            String tempPart = priceSer.getSeller_price_half();
                            halfPriceName = priceSer.getName();
                            halfPriceUrl = priceSer.getUrl();
                            if (desc != null && !desc.equals("")) {
                                SpannableString halfText = new SpannableString(
                                        desc);
                                if (tempPart != null) {
                                    // The first occurrence of the half-price figure inside the
                                    // description is shown 1.5 times larger. For the description
                                    // "首付5.2万" and the figure "5.2", left is 2 and right is 5.
                                    // With no figure the text shows plain; with no description the
                                    // layout stays hidden.
                                    int left = desc.indexOf(tempPart);
                                    int right = left + tempPart.length();
                                    halfText.setSpan(new RelativeSizeSpan(1.5f),
                                            left, right,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                priceHalfTxt.setText(halfText);
                                priceHalfLayput.setVisibility(View.VISIBLE);
                            }
                        }
                        // More than two services use two columns, so three services fill two rows.
                        // One or two services use a single column.
                        if (services != null && services.size() > 0) {
                            if (services.size() > 2) {
                                cardetailServiceLv.setNumColumns(2);
                            } else {
                                cardetailServiceLv.setNumColumns(1);
                            }
                            detailServiceListAdapter = new DetailServiceListAdapter(
                                    context, services);
                            cardetailServiceLv.setAdapter(detailServiceListAdapter);
                        }

                        // Earlier tags are removed before adding, so binding twice does not repeat
                        // them. With no highlights the section is hidden.
                        if (configs != null && configs.size() > 0) {
                            lightConfigLayout.setVisibility(View.VISIBLE);
                            detailLightConfigGrid.removeAllViews();
                            for (String config : configs) {
                                addLightConfigView(config);
                            }
                        } else {
                            lightConfigLayout.setVisibility(View.GONE);
                        }
                        if (certInfo != null) {
                            // The report PDF URL is stored for the report click even when the rest
                            // of the certification info is partly missing.
                            url_cert = certInfo.getRz_pdf_url();
                            CarDetailXingInfo xiInfo = certInfo.getXin_info();
                            CarDetailGlobalInfo globalInfo = certInfo.getGlobal_info();
                            CarDetailCertWorkerInfo certWInfo = certInfo.getCert_worker_info();
                            List<CarDetailCertSummaryInfo> certSummary = certInfo
                                    .getLitem_certification_summary_info();
                            List<CarDetailPromise> promiseInfos = certInfo.getPromise();
                            CarDetailComment commentInfo = certInfo.getComment();
                            if (xiInfo != null) {
                                xiInfo.getDegree();
                                // Stores the certification service URL for the star icon click,
                                // and loads the icon when one is given.
                                url_star_service = xiInfo.getUrl();
                                String icon = xiInfo.getIcon();
                                if (!TextUtils.isEmpty(icon)) {
                                    ImageLoaderUtils.loadImage(icon, carDetailStarImage);
                                }
                            }

                            if (commentInfo != null) {
                                CarDetailTotalComment carDetailTotalComment = commentInfo.getTotal_comment();
                                if (carDetailTotalComment != null) {
                                    // 评论信息
                                    List<CarDetailSummaryComment> summaryComments = carDetailTotalComment.getSummary_comment();
                                    if (summaryComments != null && summaryComments.size() > 0) {
                                        // Each nested list gets a new adapter and is then sized by
                                        // ListViewHeightHelper to the height of its rows, because
                                        // these lists sit inside the scrolling detail list. A
                                        // missing or empty list keeps its previous adapter.
                                        DetailCommentListAdapter mComments = new DetailCommentListAdapter(
                                                context, summaryComments);
                                        cardetailEvaluateLv.setAdapter(mComments);
                                        ListViewHeightHelper lvh = new ListViewHeightHelper();
                                        lvh.setListViewHeightBasedOnChildren(cardetailEvaluateLv);

                                    }
                                }
                            }
                            // 检测简报
                            if (certSummary != null && certSummary.size() > 0) {
                                DetailLitemCertListAdapter mSummarys = new DetailLitemCertListAdapter(
                                        context, certSummary);
                                cardetailReportInfoLv.setAdapter(mSummarys);
                                ListViewHeightHelper lvh = new ListViewHeightHelper();
                                lvh.setListViewHeightBasedOnChildren(cardetailReportInfoLv);
                            }
                            // 承诺
                            if (promiseInfos != null && promiseInfos.size() > 0) {
                                DetailPromiseListAdapter mPromiseInfos = new DetailPromiseListAdapter(
                                        context, promiseInfos);
                                cardetailPromiseInfoLv.setAdapter(mPromiseInfos);
                                ListViewHeightHelper lvh = new ListViewHeightHelper();
                                lvh.setListViewHeightBasedOnChildren(cardetailPromiseInfoLv);
                            }
                            // The inspector's portrait is loaded whenever worker info exists.
                            // Name, count and date are then bound from it.
                            if (certWInfo != null) {
                                String cw_name = certWInfo.getCw_name();
                                String cw_type = certWInfo.getCw_type();
                                String total_cert_car_num = certWInfo.getTotal_cert_car_num();
                                String gmt_create = certWInfo.getGmt_create();
                                ImageLoaderUtils
                                        .loadImage(certWInfo.getHeader_img(), carDetailRenZhengPic);
                                // Shows "name(type)" when a type is given and the bare name
                                // otherwise. A null name leaves the previous text.
                                if (null != cw_name) {
                                    if (cw_type != null && !cw_type.equals("")) {
                                        carDetailShiFuNameTxt.setText(cw_name + "("
                                                + cw_type + ")");
                                    } else {
                                        carDetailShiFuNameTxt.setText(cw_name);
                                    }
                                }
                                if (total_cert_car_num != null) {
                                    String tempNumTxt = "已检车" + total_cert_car_num
                                            + "辆";
                                    // "已检车" is three characters, so the count starts at index 3.
                                    // With "128" the text becomes "已检车128辆", and indexes 3 to 6,
                                    // the digits, turn dark red.
                                    int rightIndex = 3 + total_cert_car_num.length();
                                    SpannableStringBuilder sBuilder = new SpannableStringBuilder(
                                            tempNumTxt);
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                            Color.parseColor("#c50000"));
                                    sBuilder.setSpan(colorSpan, 3, rightIndex,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    carDetailDetectionNumTxt.setText(sBuilder);
                                }
                            }
                            if (globalInfo != null) {
                                String globalPercent = globalInfo.getGlobal_ok_percent();
                                // The pass percentage is shown as sent; a null value keeps the
                                // layout's text.
                                if (globalPercent != null) {
                                    carDetailOkDegreeTxt.setText(globalPercent);
                                }
                            }
                        }

                        if (null != baseInfo) {
                            // The brand and series ids are kept for the similar-car "more" click.
                            mBrandId = baseInfo.getBrandid();
                            mModelId = baseInfo.getChexiid();
                            // 基本信息
                            String tempTitle = baseInfo.getName();
                            String tempPrice = baseInfo.getSeller_price();
                            String tempNewPrice = baseInfo.getCarnewprice();
                            String tempNewPriceTax = baseInfo.getCarnewprice_tax();
                            String tempNewPriceWithTax = baseInfo.getCarnewprice_with_tax();
                            String cityName = baseInfo.getReg_area_shi();
                            String travllerNum = baseInfo.getKm_num();
                            String paiFang = baseInfo.getPaifang();
                            String carReg = baseInfo.getFirst_reg();
                            String fourShopName = baseInfo.getMaintain_4s();
                            String transferCount = baseInfo.getTransfer_num();
                            String ml = baseInfo.getEmissions();
                            String isCollect = baseInfo.getIs_followed();
                            String createDate = baseInfo.getCreate_date();
                            url_param_more = baseInfo.getMore_parameter_url();
                            String gearboxType = baseInfo.getGearbox_type();
                            String statusStr = baseInfo.getStatus();
                            String carUserType = baseInfo.getCar_source_user_type();
                            Location location = baseInfo.getLocation();
                            // The share title keeps everything before the first "款" and adds the
                            // "款" back. For example, "2015款 朗逸 1.6L" becomes "2015款". A title
                            // without "款", or none, is used whole.
                            if (tempTitle != null && tempTitle.contains("款")) {
                                String[] titles = tempTitle.split("款");
                                shareTitle = titles[0] + "款";
                            } else {
                                shareTitle = tempTitle;
                            }

                            // The price and the tips text are kept for ShareTask. The tips give
                            // the first registration and the mileage in units of 万公里.
                            shareTitlePrice = tempPrice;
                            carDetailDetectionTimeTxt.setText("本车检测时间: "
                                    + createDate);
                            sharetips = "上牌时间: " + carReg + "\n公里数: "
                                    + travllerNum + "万公里";
                            // The local isCollect hides the field with the same name, so the field
                            // is written through CarActivity.this. Only "1" counts as followed.
                            if (null != isCollect && isCollect.equals("1")) {
                                CarActivity.this.isCollect = true;
                                detailCollectIcon.setImageResource(R.drawable.detail_collect_icon_p);
                                detailCollectTxt.setText("已收藏");
                            } else {
                                detailCollectIcon.setImageResource(R.drawable.detail_collect_icon);
                                detailCollectTxt.setText("收藏");
                                CarActivity.this.isCollect = false;
                            }

                            // 个人检测车
                            if (null != carUserType && carUserType.equals("4")) {
                                carDetailPersonImage.setVisibility(View.VISIBLE);
                            } else {
                                carDetailPersonImage.setVisibility(View.GONE);
                            }

                            String transitiveCityName = "";
                            // With a registration city, both labels show it, and the transfer
                            // label adds "可迁". carCityName is set only here, and the transfer
                            // check needs it. Without a city, both labels show "未知".
                            if (cityName != null && !cityName.equals("")) {
                                carCityName = cityName;
                                transitiveCityName = cityName + "可迁";
                            } else {
                                cityName = "未知";
                                transitiveCityName = "未知";
                            }
                            carDetailCityTxt.setText(cityName);
                            carDetailTransitiveCityTxt.setText(transitiveCityName);
                            baseInfoTravlledNum.setText(travllerNum + "万公里");
                            // Joining with "" makes setText receive the String form of each value.
                            baseInfoFirstOnCard.setText("" + carReg);
                            baseInfoGearbox.setText("" + gearboxType);
                            baseInfoMl.setText("" + ml);
                            baseInfoPaifang.setText("" + paiFang);
                            baseInfoTransferCount.setText(transferCount + "次");

                            carDetailTitle.setText(tempTitle);
                            // The status picks the badge. "1" hides it, "2" shows sold out, "3" or
                            // "0" shows removed, and "4" shows in dealing. Any other value leaves
                            // the badge as it was, which is hidden at start.
                            if (null != statusStr) {
                                switch (statusStr) {
                                    case "1":
                                        // 出售
                                        carstatusIcon.setVisibility(View.GONE);
                                        break;
                                    case "2":
                                        carstatusIcon.setVisibility(View.VISIBLE);
                                        carstatusIcon.setImageResource(R.drawable.sold_out_icon);
                                        break;
                                    case "3":
                                    case "0":
                                        carstatusIcon.setVisibility(View.VISIBLE);
                                        carstatusIcon.setImageResource(R.drawable.remove_car_icon);
                                        break;
                                    case "4":
                                        carstatusIcon.setVisibility(View.VISIBLE);
                                        carstatusIcon.setImageResource(R.drawable.dealing_icon);
                                        break;
                                }
                            }
                            // Missing prices become "0.00", so the float parsing below always gets
                            // digits from these defaults.
                            if (tempPrice == null || tempPrice.equals("")) {
                                tempPrice = "0.00";
                            }
                            carDetailPrice.setText(tempPrice);
                            if (tempNewPrice == null || tempNewPrice.equals("")) {
                                tempNewPrice = "0.00";
                            }
                            if (tempNewPriceTax == null
                                    || tempNewPriceTax.equals("")) {
                                tempNewPriceTax = "0.00";
                            }
                            if (tempNewPriceWithTax == null
                                    || tempNewPriceWithTax.equals("")) {
                                tempNewPriceWithTax = "0.00";
                            }

                            // The saving is the new price with tax minus the seller price, floored
                            // at zero and shown with two decimals. With "15.80" and "9.50" the tip
                            // ends with "节省6.30万". When the seller price is higher than the new
                            // price, it shows "0.00".
                            DecimalFormat df = new DecimalFormat("#0.00");
                            float tempNewFloat = Float.parseFloat(tempNewPriceWithTax) - Float.parseFloat(tempPrice);
                            float tempNewFloat2 = 0;
                            if (tempNewFloat < 0) {
                                tempNewFloat2 = 0;
                            } else {
                                tempNewFloat2 = tempNewFloat;
                            }
                            carDetailPriceTipTxt.setText("新车价: "
                                    + tempNewPrice + "万+" + tempNewPriceTax
                                    + "万购置税,节省" + df.format(tempNewFloat2) + "万");

                            // Location present means the map section is shown. The static map is
                            // loaded only when both coordinates are set.
                            if (location != null) {
                                addr = location.getAddress();
                                lng = location.getLng();
                                lat = location.getLat();
                                if (null != addr && !addr.equals("")) {
                                    cardetailSeeCarMapLayout.setVisibility(View.VISIBLE);
                                    detailAddrTxt.setText(addr);
                                } else {
                                    detailAddrTxt.setVisibility(View.GONE);
                                }
                                if (null != lng && !lng.equals("") && null != lat && !lat.equals("")) {
                                    cardetailSeeCarMapLayout.setVisibility(View.VISIBLE);
                                    detailAdderMapImg.setVisibility(View.VISIBLE);
                                    detailAdderIntoMapBtn.setVisibility(View.VISIBLE);
                                    String mapUrl = "http://api.map.baidu.com/staticimage?center="
                                            + lng
                                            + "," + lat + "&width=350&height=300&markers="
                                            + lng + "," + lat + "&zoom=11";
                                    detailAdderMapImg.loadUrl(mapUrl);
                                } else {
                                    detailAdderMapImg.setVisibility(View.GONE);
                                    detailAdderIntoMapBtn.setVisibility(View.GONE);
                                }
                            } else {
                                cardetailSeeCarMapLayout.setVisibility(View.GONE);
                            }
                            ArrayList<String> images = baseInfo.getImages();
                            // The tap listener is attached together with the first adapter and
                            // keeps that first image list. A tap opens LargePicActivity with the
                            // list and the tapped position.
                            if (vp_car_detail.getAdapter() == null) {
                                vp_car_detail.setAdapter(new FrescoLoopAdapter(images), true);
                                vp_car_detail.setOnItemClickListener(new LoopViewPager.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent picIntent = new Intent();
                                        picIntent.setClass(context, LargePicActivity.class);
                                        picIntent.putStringArrayListExtra("images", images);
                                        picIntent.putExtra("index", position);
                                        startActivity(picIntent);
                                    }
                                });
                            }


                            if (tempPicArr == null && images != null && images.size() > 0) {
                                tempPicArr = new ArrayList<>();
                                for (String imagePath : images) {
                                    tempPicArr.add(imagePath);
                                }
                            }
                            // The main list's rows are the images. An adapter over their URLs
                            // replaces any earlier one; with no images an empty adapter leaves
                            // only header and footer. The share thumbnail is the first image URL
                            // with "@80w_80h.jpg" appended.
                            if (images != null && images.size() > 0) {
                                detailImgNumTxt.setText("(" + images.size() + "张)");
                                List<HomeImageData> netImgs = new ArrayList<>();
                                for (String imagePath : images) {
                                    HomeImageData webData = new HomeImageData();
                                    webData.setImagePath(imagePath);
                                    netImgs.add(webData);
                                }
                                url_share_image = netImgs.get(0).getImagePath() + "@80w_80h.jpg";
                                mImgListAdapter = new DetailImgListAdapter(images);
                                cardetailScrollv.setAdapter(mImgListAdapter);
                            } else {
                                detailImgNumTxt.setText("(0张)");
                                mImgListAdapter = new DetailImgListAdapter(new ArrayList<String>());
                                cardetailScrollv.setAdapter(mImgListAdapter);
                            }
                        }
                        // The count label shows total_num in parentheses, or 0 when it is missing,
                        // and the section hides when there are no cars. With no recommend_car at
                        // all, the section is left as it was.
                        if (null != recommend_car) {
                            String total_num = recommend_car.getTotal_num();
                            List<CarDetailSameCar> cars = recommend_car.getCars();
                            if (null != total_num && !total_num.equals("")) {
                                detailSameCarNumTxt.setText("(" + total_num
                                        + "辆)");
                            } else {
                                detailSameCarNumTxt.setText("(0辆)");
                            }
                            if (cars != null && cars.size() > 0) {
                                detailSameCarLayput.setVisibility(View.VISIBLE);
                                carListAdapter = new DetailSameCarListAdapter(
                                        context, cars);
                                cardetailSameCarLv.setAdapter(carListAdapter);
                            } else {
                                detailSameCarLayput.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        showToast("获取数据失败，请重试");
                        CarActivity.this.finish();
                    }
                    // The share icon is added after any bind, including the path that closes the
                    // screen.
                    setTitleRightImage(R.drawable.icon_share);
                    break;
                case HANDLER_GET_DETAIL_DATA_ERROR:
                    // On network failure the loading view is replaced by the list, the back-to-top
                    // button is hidden, and a toast reports the error.
                    cardetailScrollv.setVisibility(View.VISIBLE);
                    cardetailBackBtn.setVisibility(View.GONE);
                    loadingDataView.setVisibility(View.GONE);
                    showToast("网络异常，请稍后重试");
                    break;
                case HANDLE_KEY_SHARE_MENU:
                    // 提交分享至微信
                    shareIndex = b.getInt("ShareMenuName");
                    if (api.isWXAppInstalled()) {
                        new Thread(new ShareTask()).start();
                    } else {
                        showToast("请检查是否按装微信");
                    }
                    break;
                case BUNDLE_GET_IM_ACCOUT_OK:
                    // Runs the consult click's checks again with the freshly fetched account. An
                    // incomplete account ends handling with return, which also skips the Handler's
                    // own dispatch at the end. A chat starts only if the app reports an IM login.
                    OpenIMAccount openIMAccount = UserUtils.getOpenIMAccount(context);
                    // 判断用户是否登陆
                    if (openIMAccount == null
                            || openIMAccount.getId() == null
                            || openIMAccount.getPasswrod() == null) {
                        return;
                    }
                    if (IxmeTiaApplication.getApplicationInstance().isLoginIm) {
                        OpenImChatHelper.startChat(context, openIMAccount, null);
                    }
                    break;
                case BUNDLE_GET_IM_ACCOUT_FAILED:
                    showToast("客服去喝口水，稍后为您服务");
                    break;
                case HANDLER_CANCE_COLLECT_CAR_OK:
                    // Each collect reply closes the progress dialog. On success it flips
                    // isCollect, the icon and the label, so the next click sends the opposite
                    // request.
                    dismiss();
                    isCollect = false;
                    mIsCollect = 2;
                    detailCollectIcon.setImageResource(R.drawable.detail_collect_icon);
                    detailCollectTxt.setText("收藏");
                    showToast("取消收藏成功!");
                    break;
                case HANDLER_CANCE_COLLECT_CAR_ERROR:
                    dismiss();
                    showToast("取消收藏失败!");
                    break;
                case HANDLER_COLLECT_CAR_OK:
                    mIsCollect = 1;
                    dismiss();
                    isCollect = true;
                    detailCollectIcon.setImageResource(R.drawable.detail_collect_icon_p);
                    detailCollectTxt.setText("已收藏");
                    StatisticsUtils.onEvent(context, "cm_findCar_didCollection");
                    showToast("收藏成功!");
                    break;
                case HANDLER_COLLECT_CAR_ERROR:
                    dismiss();
                    showToast("收藏失败!");
                    break;
                case HANDLER_ISTRANSITIVE_OK:
                    dismiss();
                    // The reply carries "is_transfer". "1" shows the chosen city with "可迁", "2"
                    // with "不可迁", and other values with "未知". Nothing changes when the chosen city
                    // or the status is missing.
                    String status = b.getString("is_transfer");
                    String showText = null;
                    if (null != toCityName && null != status) {
                        if (status.equals("1")) {
                            showText = toCityName + "可迁";

                        } else if (status.equals("2")) {
                            showText = toCityName + "不可迁";
                        } else {
                            showText = toCityName + "未知";
                        }
                        carDetailTransitiveCityTxt.setText(showText);
                    }
                    break;
                case HANDLER_ISTRANSITIVE_ERROR:
                    // A failed transfer check only closes the progress dialog, and the label keeps
                    // its previous text.
                    dismiss();
                    break;
                case HANDLER_ORDER_SEE_CAR_OK:
                    showToast("已通知安途顾问,他将尽快联系您.");
                    break;
                case HANDLER_ORDER_SEE_CAR_ERROR:
                    // The error text for this reply is read from the Bundle under "LOGIN_ERROR".
                    showToast(b.getString("LOGIN_ERROR"));
                    break;
            }
            // As in CarDetailActivity: Handler still runs Runnables posted with post(), such as
            // the scroll-to-top in onClick.
            super.dispatchMessage(msg);
        }
    }

    /**
     * Share title, price and tips are written while binding and read by ShareTask on its thread.
     */
    private String shareTitle;
    private String shareTitlePrice;

    private String sharetips;

    /**
     * Builds the share link from the share detail URL, the trade id and the device id. The title
     * is built from shareTitle and the price in 万, and sharetips is the description. The share
     * icon appears only after a bind, so these fields are normally set by the time this runs.
     */
    class ShareTask implements Runnable {

        @Override
        public void run() {

            String decrioption = sharetips;
            url_detail = UrlConfig.getShareDetailUrl()
                    + "&id="
                    + carSearchItem.trade.id + "&fdss_uuid=" + IxmeTiaApplication.deviceId;
            String title = "我在安途二手车看中了"
                    + shareTitle + ",帮我参谋一下吧!" + "(" + shareTitlePrice + "万)";

            // Both targets send the same link, title, description and thumbnail. Only the type
            // passed to ShareUtils differs, 1 or 2, matching the menu choice.
            if (shareIndex == 1) {
                LogUtils.debug("----分享到微信好友  图片-----" + url_share_image);
                System.out.println("url_share_image:" + url_share_image);
                ShareUtils.shareToWeChat(context,
                        api,
                        1,
                        url_detail,
                        title,
                        decrioption,
                        url_share_image);
            } else if (shareIndex == 2) {
                ShareUtils.shareToWeChat(context,
                        api,
                        2,
                        url_detail,
                        title,
                        decrioption,
                        url_share_image);
            }

        }
    }

    /**
     * Adds one highlight tag to the flow layout. -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so
     * each tag sizes to its text. Margins of 5dp and padding of 10dp are converted to pixels for
     * the screen density.
     */
    private void addLightConfigView(String config) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                -2, -2);
        params.setMargins(DensityUtil.dip2px(context, 5),
                DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5),
                DensityUtil.dip2px(context, 5));
        TextView lightTextView = new TextView(context);
        lightTextView.setBackgroundResource(R.drawable.shape_cd_light_bg);
        lightTextView.setTextSize(14.0f);
        lightTextView.setTextColor(Color.parseColor("#000000"));
        lightTextView.setText(config + "");

        lightTextView.setPadding(DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10));
        detailLightConfigGrid.addView(lightTextView, params);

    }

    /**
     * Saves the tapped similar car with UserUtils.saveFindCar on its own thread, so the click does
     * not wait for storage.
     */
    public class CacheCarTask implements Runnable {
        Context context;
        FindCar car;

        public CacheCarTask(Context context, FindCar car) {
            this.car = car;
            this.context = context;
        }

        @Override
        public void run() {
            UserUtils.saveFindCar(context, car);
        }

    }

    @Override
    public void onResume() {
        // The user is read again only when none was known, so a login made after the collect click
        // applies on returning here.
        if (mUser == null) {
            mUser = UserUtils.getUser(context);
        }
        super.onResume();
        // Fresco is initialized again on every resume, because onPause shuts it down. The two
        // calls have to stay paired.
        Fresco.initialize(appContext,
                FrescoConfigHelper.getImagePipelineConfig(appContext));
    }

    @Override
    protected void onDestroy() {
        // 销毁webView的所有配置
        if (detailAdderMapImg != null) {
            ((ViewGroup) detailAdderMapImg.getParent()).removeView(detailAdderMapImg);
            detailAdderMapImg.destroy();
            detailAdderMapImg = null;
        }
        super.onDestroy();
        if (mRequestQueue != null) {
            // Cancels tagged requests and stops the queue. Replies already delivered to the
            // handler are caught by the WebView check.
            mRequestQueue.cancelAll(REQ_TAG);
            mRequestQueue.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Fresco.shutDown();
    }

    /**
     * Builds each pager page as a plain ImageView loaded by Glide through the application context.
     * Each URL first passes through ImageLoaderUtils.getResizedUrl with 400, 300 and 80.
     */
    class FrescoLoopAdapter extends LoopViewPager.LoopPageAdapter<String> {

        public FrescoLoopAdapter(List<String> mDatas) {
            super(mDatas);
        }

        @Override
        public View getView(int position) {
            ImageView imageView = new ImageView(appContext);
            String url = mDatas.get(position);
            Glide.with(appContext).load(ImageLoaderUtils.getResizedUrl(url, 400, 300, 80.0F)).into(imageView);
            return imageView;
        }
    }
}
