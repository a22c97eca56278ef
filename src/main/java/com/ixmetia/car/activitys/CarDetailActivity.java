/*
 * Shows the detail screen for one used-car listing and the actions a buyer can take from it.
 * onCreate reads the trade id, title and certification flag from the launching Intent and picks
 * which report sections stay visible. It then starts LoadDetailRunnable, which posts any cached
 * copy of the detail data and also fires the network detail request. Both replies reach
 * ResultHandler on the main thread, which fills every section and writes the fresh data back to
 * the cache. Fields such as car_id, carCityName, user_b and the various URLs are set by that
 * handler and read later by onClick, so most buttons do nothing useful until a detail reply has
 * arrived. Favoriting, the city-transfer check and IM account loading all reply through the same
 * handler, using paired OK/ERROR message codes.
 */
package com.ixmetia.car.activitys;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.DetailCommentListAdapter;
import com.ixmetia.car.adapter.DetailImgListAdapter;
import com.ixmetia.car.adapter.DetailLitemCertListAdapter;
import com.ixmetia.car.adapter.DetailPromiseListAdapter;
import com.ixmetia.car.adapter.DetailSameCarListAdapter;
import com.ixmetia.car.adapter.DetailServiceListAdapter;
import com.ixmetia.car.request.CarMigrationRequest;
import com.ixmetia.car.request.DataLoader;
import com.ixmetia.car.request.CollectCarRequest;
import com.ixmetia.car.request.CarDetailRequest;
import com.ixmetia.car.request.CancelCollectRequest;
import com.ixmetia.car.request.StatRequest;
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
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.HomeImageData;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.Location;
import com.ixmetia.car.bean.OpenIMAccount;
import com.ixmetia.car.bean.SellerIm;
import com.ixmetia.car.bean.ShopBean;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.financestart.FStartActivity;
import com.ixmetia.car.finance.utils.FinanceRequestUtils;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.engine.callback.FinanceCallback;
import com.ixmetia.car.http.GetSellerImRequest;
import com.ixmetia.car.http.base.RequestCallback;
import com.ixmetia.car.openim.OpenImChatHelper;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.ShareUtils;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.CallUtils;
import com.ixmetia.car.utils.CarListUrlMatcher;
import com.ixmetia.car.utils.FrescoConfigHelper;
import com.ixmetia.car.utils.ImageLoaderUtils;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.CustomTextView;
import com.ixmetia.car.widget.DialogCollect;
import com.ixmetia.car.widget.DialogTelephone;
import com.ixmetia.car.widget.FlowLayout;
import com.ixmetia.car.widget.ListViewHeightHelper;
import com.ixmetia.car.widget.LoopViewPager;
import com.ixmetia.car.widget.ScrollListView;
import com.ixmetia.car.widget.ShareMenuPopup;
import com.ixmetia.ixvovia.AreaActivity;
import com.ixmetia.car.utils.ToastUtils;
import com.ixmetia.ixvovia.bean.CityBean;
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
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import yxl.finance.log.FinanceLog;

/**
 * 车辆详情
 */
public class CarDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * onDestroy cancels every request in mRequestQueue that carries this tag before stopping the
     * queue.
     */
    private final String REQ_TAG = "CarDetailActivity";//网络请求TAG
    /**
     * Codes 1, 2 and 4 to 15 are Message.what values that the request helpers post back to
     * ResultHandler, and each OK/ERROR pair is handed to one request call. Code 3 belongs to a
     * separate space: it is the request code for the city picker and is matched only in
     * onActivityResult.
     */
    private final int HANDLER_GET_DETAIL_DATA_OK = 1;//获取车辆详情OK
    private final int HANDLER_GET_DETAIL_DATA_ERROR = 2;//获取车辆详情失败
    private final int RESULT_CODE_CHOOSE_CITY = 3;// 请求城市code
    private final int HANDLER_ISTRANSITIVE_OK = 4;// 判断是否过户OK
    private final int HANDLER_ISTRANSITIVE_ERROR = 5;// 判断是否过户ERROR

    /**
     * Given to ShareMenuPopup together with myHandler. The popup's message carries an int under
     * "ShareMenuName", which the handler stores in shareWitch.
     */
    private final int HANDLE_KEY_SHARE_MENU = 6;// 分享弹出窗体后,获取参数的key值

    /**
     * Shares its handler case with HANDLER_GET_DETAIL_DATA_OK, so cached data and network data
     * render through the same code. The two are told apart only to decide whether a stat report is
     * sent.
     */
    private final int HANDLE_KEY_GET_CARDETAIL_CACHE = 7;
    private final int HANDLER_COLLECT_CAR_OK = 8;// 收藏
    private final int HANDLER_COLLECT_CAR_ERROR = 9;
    private final int HANDLER_CANCE_COLLECT_CAR_OK = 10;// 取消收藏
    private final int HANDLER_CANCE_COLLECT_CAR_ERROR = 11;
    private final int HANDLER_ORDER_SEE_CAR_OK = 12;//约看车
    private final int HANDLER_ORDER_SEE_CAR_ERROR = 13;

    /**
     * Passed to DataLoader.loadImAccount when the chat button finds no usable IM login. The OK
     * case repeats the seller IM lookup that the chat button would have made.
     */
    private final int BUNDLE_GET_IM_ACCOUT_OK = 14;// IM账号
    private final int BUNDLE_GET_IM_ACCOUT_FAILED = 15;

    /**
     * carCityName is set from the listing's registration city. toCityName is set either from the
     * app's current city or from the city picker's result. checkCarMigration runs only when both
     * are present.
     */
    private String carCityName = null;//车的所属城市
    private String toCityName = null;//要迁移的目标城市
    /**
     * Filled from the base info in a detail reply and null before that. Favoriting, cancelling,
     * the migration check and the call dialog title all read it.
     */
    private String car_id = null;//车编码
    private RequestQueue mRequestQueue;//网络请求队列
    /**
     * Created in onCreate before LoadDetailRunnable starts, because that thread posts to it. Every
     * request helper in this class replies through it.
     */
    private ResultHandler myHandler;
    private ShareMenuPopup shareMenuPopup;//分享弹出窗体

    /**
     * The outer list of the whole page. Most sections live in its header and footer views, and its
     * own rows come from DetailImgListAdapter, built from the detail images. It stays hidden
     * behind loadingDataView until the first detail reply or error arrives.
     */
    private ListView cardetailScrollv;//详情页面列表
    private View include_shop;//车商铺
    private TextView tv_shop_name;//商铺名称
    private TextView tv_shop_address;//商铺地址
    private ImageView iv_shop;//商铺等级标识
    private CustomTextView carDetailTitle;//车的标题
    private TextView carDetailDetectionTimeTxt;//鉴定时间
    private ScrollGridView cardetailServiceLv;// 服务
    private DetailServiceListAdapter detailServiceListAdapter;// 服务适配器
    private TextView carDetailCityTxt;//城市
    private TextView carDetailTransitiveCityTxt;//迁过户
    private TextView carDetailPrice;//详情价格
    private TextView carDetailPriceTipTxt;//详情价格提示 含税
    private SimpleDraweeView carDetailStarImage;//信心指数图片

    private ScrollListView cardetailReportInfoLv;//认证 检测报告

    private LoopViewPager carImageView;//车辆图片集合

    private ImageView carstatusIcon;//车的状态
    private ImageView carDetailRenZhengImage;// 车认证状态
    private ImageView iv_qa;//质保
    private ImageView iv_partner;//好车合作伙伴
    private ImageView carDetailPersonImage;//个人车商
    private TextView carDetailAcitivtiesTxt;//活动名称
    private LinearLayout detailAcitivtiesLayout;//活动父容器
    private LinearLayout priceHalfLayput;//半价优惠活动父容器
    private TextView priceHalfTxt;//半价优惠活动名字
    /**
     * Both are taken from the half-price service in a detail reply. The loan button reads them to
     * build the finance request.
     */
    private String halfPriceName;//半价优惠名字
    private String halfPriceUrl;//半价优惠跳转地址
    private TextView baseInfoTravlledNum;//已行驶公里数
    private TextView baseInfoFirstOnCard;//首次上牌
    private TextView baseInfoGearbox;// 变速箱
    private TextView baseInfoMl;// 排量
    private TextView baseInfoTransferCount;// 过户次数
    private TextView baseInfoPaifang;// 排放标准
    private ImageView iv_baotui;//包退
    private ImageView iv_zhibao;//质保
    private LinearLayout lightConfigLayout;// 亮点配置父容器
    private FlowLayout detailLightConfigGrid;//亮点配置流

    private SimpleDraweeView carDetailRenZhengPic;//认证头像
    private TextView carDetailShiFuNameTxt;//认证评估师
    private TextView carDetailDetectionNumTxt;//检车数量
    private ScrollListView cardetailEvaluateLv;//车辆评论
    private ScrollListView cardetailPromiseInfoLv;//承诺
    private LinearLayout renzhengLayout;//认证容器
    private LinearLayout detailSameCarLayput;//获取同款车父容器

    private SimpleDraweeView carDetailAcitivtiesImg;//活动图片
    /**
     * Set whenever a discount service is present. The ll_discount click opens this URL only when
     * it is non-empty.
     */
    private String mDiscountUrl;//活动抵价url
    private String mDiscountName;// 优惠的名字

    private LinearLayout cardetailSeeCarMapLayout;//看车地点父容器
    private Button detailAdderIntoMapBtn;//地图按钮
    private TextView detailAddrTxt;//看车地点
    private LinearLayout detailAddrLayout;//跳转看车地点按钮
    /**
     * Identifies the car in the cache key, the detail request, the share URL, the chat message
     * link and the result returned on back.
     */
    private String tradeId;//车辆tradeId
    private String certType;
    private String carTitleName;//车名字
    /**
     * Shows a static map image. The handler also uses it as a liveness flag: onDestroy sets it to
     * null, and the data case then stops without touching any views.
     */
    private WebView detailAdderMapImg;//百度地图图片
    private String mModelId;//详情数据的车型id
    private String mBrandId;
    /**
     * addr, lng and lat are copied from the listing's Location. The map click needs lng to be
     * non-empty before it builds its page.
     */
    private String addr;
    private String lng;
    private String lat;
    public TextView detailBannerCarNumTxt;// 车编码
    public TextView curIndexTxt;
    public TextView totalNumTxt;
    private TextView detailImgNumTxt;
    private DetailImgListAdapter mImgListAdapter;
    /**
     * Filled only once, from the first non-empty image list received, and passed to
     * LargePicActivity when a banner page is tapped. A later reply with different images does not
     * replace it.
     */
    private ArrayList<String> tempPicArr;

    private TextView detailSameCarNumTxt;//获取同款车数量
    private ScrollListView cardetailSameCarLv;//同款车列表
    private DetailSameCarListAdapter carListAdapter;

    private String certification;
    private LinearLayout detailTrasitiveCityLayout;//过户按钮
    private LinearLayout detailMoreSameCarLayout;//查看更多同款车
    private LinearLayout seeCertReportLayout;//看认证报告
    private LinearLayout seeMoreCarTypeLayout;//查看更多车型配置
    private String moreParamUrl;//更多车型参数url
    private String rzPdfUrl;//认证pdf链接
    private String shopUrl;// 车商店铺url

    private LinearLayout detailIMLayout;//在线咨询
    private LinearLayout detailCollectLayout;//收藏
    private ImageView detailCollectIcon;
    private TextView detailCollectTxt;

    private LinearLayout detailCallPhoneTxt;// 拨打电话

    /**
     * Read from the "activityCode" extra. The value 11 makes both back paths return "Iscollect" in
     * place of the favorite result.
     */
    private int acivitycode = 0;
    /**
     * 1 selects a share to a WeChat friend and 2 a share to the WeChat timeline (see
     * ShareRunnable). Any other value shares nothing.
     */
    private int shareWitch;    //分享到微信还是朋友圈
    private String detailUrl;  //车辆详情url
    /**
     * Created and registered on the loading thread. The share-menu case in the handler calls
     * isWXAppInstalled on it.
     */
    private IWXAPI api;        //第三方调用微信的api
    private String shareTitle; //车辆标题
    private String shareTitlePrice; //车辆价格
    private String sharetips;  //分享消息体
    private String shareImgUrl; //分享图片的url
    /**
     * isCollect reflects the listing's current favorite state and decides whether the collect
     * button adds or removes. mIsCollect stays 0 until the user acts, becomes 1 after a successful
     * add and 2 after a successful removal, and is returned to the caller when acivitycode is 11.
     */
    private boolean isCollect = false;//是否已收藏
    private int mIsCollect = 0;
    /**
     * Loaded on the background thread. The handler reads it to decide whether the network reply
     * should trigger a stat report.
     */
    private CarDetailInfo carDetailInfoCache;//缓存车辆的报价详情
    private User mUser;
    /**
     * Because the cache reply and the network reply both render the page, this flag makes sure the
     * banner adapter and its listeners are attached only once.
     */
    private boolean bannerLoaded;
    private String mUserId = null;// 查看用户id
    private LinearLayout loadingDataView;//加载布局
    private Button cardetailBackBtn;//回顶部

    /**
     * Written in GetSellerImRequest's onSuccess and read in onFinally. It is not cleared between
     * attempts, so onFinally can still see a value from an earlier request.
     */
    private SellerIm sellerIm;
    /**
     * A non-empty value makes the call button dial this number directly. Empty or null shows a
     * dialog that offers the support number from resources instead.
     */
    private String experience_store_phone;
    private TextView tv_call;//电话咨询
    private TextView tv_certification_title;// 认证/检测报告

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialized here and again in onResume, because onPause calls Fresco.shutDown.
        // The image views need a live pipeline each time the screen returns.
        Fresco.initialize(appContext, FrescoConfigHelper.getImagePipelineConfig(appContext));
        acivitycode = getIntent().getIntExtra("activityCode", 0);
        tradeId = getIntent().getStringExtra("CARDETAIL_TRADEID");
        certType = getIntent().getStringExtra("CARDETAIL_CERTTYPE");
        carTitleName = getIntent().getStringExtra("CARDETAIL_CARTITE");
        certification = getIntent().getStringExtra("CARDETAIL_CERTIFICATION");
        // "1" keeps the certification section and shows the icon_label_cert badge. "-2" relabels
        // the section as "检测报告" and hides the badges and the report link. Any other value, null
        // included, hides the whole renzhengLayout. initView must run before setListener and
        // before these visibility calls, because it binds all the fields they use.
        if ("1".equals(certification)) {//通过质检车辆
            LogUtils.debug("质检结果：通过");
            setContentView(R.layout.activity_car_detail);
            initView();
            setListener();
            carDetailRenZhengImage.setImageResource(R.drawable.icon_label_cert);
            carDetailRenZhengImage.setVisibility(View.VISIBLE);
        } else if ("-2".equals(certification)) {//未通过质检车辆
            LogUtils.debug("质检结果：未通过");
            setContentView(R.layout.activity_car_detail);
            initView();
            setListener();
            tv_certification_title.setText("检测报告");
            carDetailRenZhengImage.setVisibility(View.GONE);
            iv_baotui.setVisibility(View.GONE);
            iv_zhibao.setVisibility(View.GONE);
            seeCertReportLayout.setVisibility(View.GONE);
        } else {//普通车
            setContentView(R.layout.activity_car_detail);
            initView();
            setListener();
            renzhengLayout.setVisibility(View.GONE);
            carDetailRenZhengImage.setVisibility(View.GONE);
        }
        StatisticsUtils.onEvent(context, "cma_carDetail_click");
        mUser = UserUtils.getUser(context);
        // The handler and the queue must exist before the thread starts, because
        // LoadDetailRunnable posts to myHandler and passes mRequestQueue to CarDetailRequest.
        myHandler = new ResultHandler();
        mRequestQueue = Volley.newRequestQueue(this);
        new Thread(new LoadDetailRunnable()).start();
        if (null != mUser) {
            mUserId = mUser.getId();
        }
        // initView has already set the default title. An Intent title replaces it here, and the
        // default is set again when there is none.
        if (!TextUtils.isEmpty(carTitleName)) {
            setTitle(carTitleName);
        } else {
            setTitle(getResources().getString(R.string.car_detail));
        }
        // The flag is written false before the dialog is shown, so DialogTelephone appears only on
        // the first detail screen ever opened.
        if (UserInfoUtils.getBoolean("Is_First_CarDetail", true)) {
            UserInfoUtils.putValue("Is_First_CarDetail", false);
            new DialogTelephone().show(getFragmentManager(), "DialogTelephone");
        }
    }

    private void initView() {
        cardetailScrollv = (ListView) findViewById(R.id.lv_car_detail);
        // The header and footer are added before any findViewById call, since the lookups below
        // need to reach views placed inside these two layouts.
        cardetailScrollv.addHeaderView(View.inflate(this, R.layout.header_car_detail, null));
        cardetailScrollv.addFooterView(View.inflate(this, R.layout.footer_car_detail, null));
        tv_certification_title = (TextView) findViewById(R.id.tv_certification_title);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        tv_call = (TextView) findViewById(R.id.tv_call);
        include_shop = findViewById(R.id.include_shop);
        cardetailBackBtn = (Button) findViewById(R.id.bt_go_top);
        detailBannerCarNumTxt = (TextView) findViewById(R.id.detailBannerCarNumTxt);
        curIndexTxt = (TextView) findViewById(R.id.detailBannerCurIndexTxt);
        totalNumTxt = (TextView) findViewById(R.id.detailBannerTotalNumTxt);
        detailSameCarLayput = (LinearLayout) findViewById(R.id.ll_similar_car);
        loadingDataView = (LinearLayout) findViewById(R.id.ll_loading);
        // Only the loading view shows at first. The handler swaps the two on the first data reply
        // or error.
        cardetailScrollv.setVisibility(View.GONE);
        loadingDataView.setVisibility(View.VISIBLE);
        setTitle(getResources().getString(R.string.car_detail));
        carImageView = (LoopViewPager) findViewById(R.id.banner_car_detail);
        carstatusIcon = (ImageView) findViewById(R.id.iv_status);
        // The status icon and the seller badges start hidden, and the detail data decides later
        // which ones become visible.
        carstatusIcon.setVisibility(View.GONE);
        carDetailTitle = (CustomTextView) findViewById(R.id.tv_title);
        carDetailRenZhengImage = (ImageView) findViewById(R.id.iv_renzheng);
        carDetailRenZhengImage.setVisibility(View.GONE);
        iv_qa = (ImageView) findViewById(R.id.iv_qa);
        iv_qa.setVisibility(View.GONE);
        carDetailPersonImage = (ImageView) findViewById(R.id.iv_personal);
        carDetailPersonImage.setVisibility(View.GONE);
        iv_partner = (ImageView) findViewById(R.id.iv_partner);
        iv_partner.setVisibility(View.GONE);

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
        cardetailSeeCarMapLayout.setVisibility(View.GONE);
        detailAdderIntoMapBtn = (Button) findViewById(R.id.bt_go_map);
        detailAdderMapImg = (WebView) findViewById(R.id.wb_car_location);
        renzhengLayout = (LinearLayout) findViewById(R.id.ll_renzheng);
        priceHalfLayput = (LinearLayout) findViewById(R.id.ll_loan);
        priceHalfLayput.setVisibility(View.GONE);
        priceHalfTxt = (TextView) findViewById(R.id.tv_loan);
        // The map WebView is made non-interactive, with zoom and clicks off. The same-sized
        // bt_go_map button laid over it receives the taps.
        detailAdderMapImg.getSettings().setSupportZoom(false);
        detailAdderMapImg.setClickable(false);
        detailAdderMapImg.setVerticalScrollBarEnabled(true);
        detailAdderMapImg.setFocusableInTouchMode(false);
        detailAdderMapImg.setHorizontalScrollBarEnabled(false);
        detailAddrLayout = (LinearLayout) findViewById(R.id.ll_go_map);
        // The map is the screen width minus 48 pixels wide and a fixed 400 pixels tall. For
        // example, a 1080-pixel screen gives 1032×400 for both the WebView and the button.
        int width = IxmeTiaApplication.screen_width - 48;
        detailAdderMapImg.setLayoutParams(new FrameLayout.LayoutParams(width, 400));
        detailAdderIntoMapBtn.setLayoutParams(new FrameLayout.LayoutParams(width, 400));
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
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        tv_shop_name.setOnClickListener(this);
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
        // Must come after setOnClickListener above, because setOnClickListener turns clickable
        // back on. The handler re-enables it once a detail reply arrives, so favoriting cannot run
        // before car_id is known.
        detailCollectLayout.setClickable(false);
        cardetailBackBtn.setOnClickListener(this);

        // Tapping a promise row opens its URL in CommonWebActivity, titled with the promise name.
        // Rows with a null item or an empty URL do nothing.
        cardetailPromiseInfoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarDetailPromise temp = (CarDetailPromise) parent.getItemAtPosition(position);
                if (null != temp) {
                    String url = temp.getUrl();
                    if (null != url && !url.equals("")) {
                        CommonWebData web = new CommonWebData();
                        Intent intent = new Intent();
                        web.url = url;
                        web.title = temp.getName();
                        intent.putExtra(CommonWebActivity.Intent_Key_Data, web);
                        intent.setClass(context, CommonWebActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // Same pattern for report rows, titled with the litem name.
        cardetailReportInfoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarDetailCertSummaryInfo temp = (CarDetailCertSummaryInfo) parent
                        .getItemAtPosition(position);
                if (null != temp) {
                    String url = temp.getUrl();
                    if (null != url && !url.equals("")) {
                        CommonWebData webData = new CommonWebData();
                        Intent intent = new Intent();
                        webData.url = url;
                        webData.title = temp.getLitem_name();
                        intent.putExtra(CommonWebActivity.Intent_Key_Data, webData);
                        intent.setClass(context, CommonWebActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // Tapping a similar car opens that car's detail page. A car with cert_type "1" goes to
        // CarDetailWebActivity, using the web detail URL plus its trade id. Any other car is first
        // saved to browsing history on a worker thread and then opened in a new CarDetailActivity
        // with the same four extras that onCreate reads.
        cardetailSameCarLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                StatisticsUtils.onEvent(CarDetailActivity.this.context, "APP_View_detail_ReSamecar");
                CarDetailSameCar temp = (CarDetailSameCar) parent
                        .getItemAtPosition(position);
                if (null != temp) {
                    String tradeId = temp.getTrade_id();
                    String certType = temp.getCert_type();
                    // A row missing either its trade id or its cert type is ignored, because both
                    // are needed to choose and launch the target.
                    if (null != tradeId && null != certType) {
                        FindCar findCar = new FindCar();
                        findCar.setTradeId(temp.getTrade_id());
                        findCar.setCert_type(temp.getCert_type());
                        findCar.setCarName(temp.getName());
                        findCar.setCarTitle(temp.getName());
                        findCar.setCertification(temp.getCar_certification());
                        findCar.setFirstReg(temp.getFirst_reg_year());
                        // km_num must be numeric, or parseFloat throws inside this click; a
                        // non-numeric seller_price is left unset. A missing new-car price counts as 0.
                        findCar.setKmNum(Float.parseFloat(temp.getKm_num()));
                        findCar.setLogoUrl(temp.getLogo());
                        // The new-car price is multiplied by 10000 before it is stored. For
                        // example, "12.5" becomes 125000.0, and a missing value stays 0.
                        float newCarPrice = null == temp.getNewcarprice()
                                || temp.getNewcarprice().equals("") ? 0 : Float
                                .parseFloat(temp.getNewcarprice());
                        newCarPrice = newCarPrice * 10000;
                        findCar.setNewCarPrice(newCarPrice);
                        findCar.setRegAreaCName(temp.getReg_area_shi());
                        if (CarListUrlMatcher.isNumeric(temp.getSeller_price())) {
                            findCar.setSellerPrice(Float.parseFloat(temp.getSeller_price()));
                        }
                        findCar.setCarId(temp.getCar_id());
                        String certificationType = temp.getCert_type();
                        String tradeId1 = temp.getTrade_id();
                        Intent intent = new Intent();
                        if (certificationType.equals("1")) {
                            String url = UrlConfig.getCarDetailWebUrl() + tradeId1;
                            intent.setClass(CarDetailActivity.this.context, CarDetailWebActivity.class);
                            intent.putExtra("INTENT_KEY_DETAIL_URL", url);
                            intent.putExtra("INTENT_KEY_DETAIL_TRADEID", tradeId1);
                        } else {
                            new Thread(new SaveFindCarRunnable(
                                    CarDetailActivity.this.context, findCar)).start();
                            intent.setClass(CarDetailActivity.this.context, CarDetailActivity.class);
                            intent.putExtra("CARDETAIL_CERTIFICATION",
                                    temp.getCar_certification());
                            intent.putExtra("CARDETAIL_CERTTYPE", temp.getCert_type());
                            intent.putExtra("CARDETAIL_TRADEID", temp.getTrade_id());
                            intent.putExtra("CARDETAIL_CARTITE", temp.getName());
                        }
                        CarDetailActivity.this.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Saves the tapped car off the main thread. It runs only on the branch that opens a native
     * detail screen.
     */
    public class SaveFindCarRunnable implements Runnable {// 保存浏览过的车辆信息

        FindCar car;
        Context context;

        public SaveFindCarRunnable(Context context, FindCar car) {
            this.car = car;
            this.context = context;
        }

        @Override
        public void run() {
            UserUtils.saveFindCar(context, car);
        }
    }

    /**
     * 返回键返回
     */
    @Override
    public void onBackPressed() {
        // backCollectTion sets a result with the trade id and favorite flag. When acivitycode is
        // 11, the second setResult replaces that result with an Intent that holds only
        // "Iscollect".
        backCollectTion();

        Intent intent = new Intent();
        if (acivitycode == 11) {
            intent.putExtra("Iscollect", mIsCollect);
            setResult(RESULT_OK, intent);
        }
        this.finish();
    }

    /**
     * The share icon is set by the handler after a data reply. The popup later posts the chosen
     * target to myHandler under HANDLE_KEY_SHARE_MENU.
     */
    @Override
    public void onTitleRightClick() {
        StatisticsUtils.onEvent(context, "cma_carDetail_click_share");
        shareMenuPopup = new ShareMenuPopup(context, myHandler, HANDLE_KEY_SHARE_MENU);
        shareMenuPopup.setAnimationStyle(R.style.PopupAnimation);
        shareMenuPopup.showAtLocation((View) findViewById(R.id.cardetailLayout),
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by every branch that launches a screen; each branch fills only the
        // parts it needs.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_go_top:
                // The jump to the top is posted through myHandler, so it runs on a later loop
                // pass. Its message has a callback and what 0, so dispatchMessage falls to default
                // and super runs the Runnable.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cardetailScrollv.setSelectionAfterHeaderView();//返回顶部
                    }

                });
                break;
            case R.id.ll_param_more:
                StatisticsUtils.onEvent(context, "APP_View_detail_Moreinfo");
                if (null != moreParamUrl && !moreParamUrl.equals("")) {
                    CommonWebData web = new CommonWebData();
                    web.url = moreParamUrl;
                    web.title = "全部车型配置";
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, web);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_similar_car_more:// 查看更多的同款车
                // Opens the car list filtered by the brand and model ids from the last detail
                // reply. Both are null before one arrives.
                FiltrateCondition condition = new FiltrateCondition();
                condition.brand = mBrandId;
                condition.model = mModelId;
                CarsActivity.launch(context, condition);
                break;
            case R.id.ll_collect:// 收藏
                // A logged-in user gets a progress dialog, which the OK or ERROR case dismisses.
                // isCollect decides whether the remove request or the add request is sent. A guest
                // is sent to LoginActivity with activityCode 4, and onResume picks the user up on
                // return.
                if (null != mUser) {
                    showProgress();
                    if (isCollect) {//进行取消收藏
                        CancelCollectRequest.cancel(context,
                                HANDLER_CANCE_COLLECT_CAR_OK,
                                HANDLER_CANCE_COLLECT_CAR_ERROR, myHandler,
                                mRequestQueue, mUser.getId(), car_id);
                    } else {//收藏车辆
                        StatisticsUtils.onEvent(context, "APP_Submit_Collect");
                        CollectCarRequest.collect(context,
                                HANDLER_COLLECT_CAR_OK,
                                HANDLER_COLLECT_CAR_ERROR, myHandler,
                                mRequestQueue, mUser.getId(), car_id);
                    }

                } else {//这个地方要登陆哦
                    Intent collectIntent = new Intent(context,
                            LoginActivity.class);
                    collectIntent.putExtra("activityCode", 4);
                    startActivity(collectIntent);
                }
                break;
            case R.id.ll_consult://在线咨询
                StatisticsUtils.onEvent(context, "cma_carDetail_click_chat");
                // Chat needs a shop whose im_status is "1". With a stored IM account and an active
                // IM login, the seller's IM id is fetched and a chat opens with a message that
                // holds the title, price and a page link built from tradeId. Without them, the IM
                // account is loaded first, and BUNDLE_GET_IM_ACCOUT_OK repeats this lookup.
                if (user_b != null && "1".equals(user_b.im_status)) {
                    OpenIMAccount account = UserUtils.getOpenImAccount(this);
                    if (account != null && account.getId() != null && account.getPasswrod() != null) {//已有IM账号
                        if (IxmeTiaApplication.getApplicationInstance().isLoginIm) {
                            new GetSellerImRequest(account.getId(), user_b.id).doRequest(new RequestCallback<SellerIm>() {//获取商家IM账号
                                        @Override
                                        public void onSuccess(SellerIm data) {
                                            LogUtils.debug("GetSellerImRequest:" + data);
                                            sellerIm = data;
                                        }

                                        @Override
                                        public void onFinally() {
                                            LogUtils.debug("onFinally:" + String.valueOf(sellerIm));
                                            if (sellerIm != null && !TextUtils.isEmpty(sellerIm.im_uid) && !TextUtils.isEmpty(sellerIm.cheshang_appkey)) {
                                                OpenImChatHelper.openChat(context, sellerIm.im_uid, sellerIm.cheshang_appkey, "我正在访问【" + carTitleName + "】售价" + shareTitlePrice + "万元" + String.format(Locale.getDefault(), "http://m.youchi.example/show%s.html", tradeId));
                                            } else {
                                                ToastUtils.show("掌柜不在，您可以拨打电话联系哦～");
                                            }
                                        }
                                    }
                            );
                        } else {
                            DataLoader.loadImAccount(context, BUNDLE_GET_IM_ACCOUT_OK, BUNDLE_GET_IM_ACCOUT_FAILED, myHandler, mRequestQueue);
                        }
                    } else {
                        DataLoader.loadImAccount(context, BUNDLE_GET_IM_ACCOUT_OK, BUNDLE_GET_IM_ACCOUT_FAILED, myHandler, mRequestQueue);
                    }
                } else {
                    ToastUtils.show("掌柜不在，您可以拨打电话联系哦～");
                }

                break;
            case R.id.ll_call://拨打电话
                StatisticsUtils.onEvent(context, "cma_carDetail_click_call");
                // With no partner phone, a dialog titled with car_id offers the support number
                // from resources. With a partner phone, it is dialed directly, and each path logs
                // its own stat event.
                if (TextUtils.isEmpty(experience_store_phone)) {
                    CustomDialogWithBuilder mDialog = new CustomDialogWithBuilder.Builder(context)
                            .setTitle("车辆编码:" + car_id)
                            .setMessage(R.string.detail_call_phone_tips)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("致电优驰客服",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            StatisticsUtils.onEvent(context, "APP_CarDetail_MakeCall_400");
                                            CallUtils.call(context, context.getResources().getString(R.string.com_ixmetia_phone));
                                        }
                                    }
                            ).create();
                    // The dialog is shown only while the activity is not finishing, because a
                    // dialog cannot be attached to a window that is going away.
                    if (!isFinishing()) {
                        mDialog.show();
                    }
                } else {
                    StatisticsUtils.onEvent(context, "APP_CarDetail_MakeCall_Partner");
                    CallUtils.call(context, experience_store_phone);
                }
                break;
            case R.id.bt_go_map:
            case R.id.ll_go_map:// 看车地点
                // Builds a web map page with a marker at lng,lat, titled with addr, and opens it
                // in CommonWebActivity. Nothing happens when lng is null or empty.
                if (null != lng && !lng.equals("")) {
                    String mapUrl = "http://map.baidu.com/mobile/webapp/place/marker/" +
                            "qt=inf&vt=map&act=read_share&code=131/" +
                            "third_party=uri_api&point=" + lng + "," + lat + "&title=" + addr + "&output=html";
                    CommonWebData web = new CommonWebData();
                    web.url = mapUrl;
                    web.title = addr;
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, web);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_cert_report:
                StatisticsUtils.onEvent(context, "APP_View_detail_CertifiedReport");
                // Opens the certification PDF URL taken from the last reply. An empty or null URL
                // does nothing.
                if (null != rzPdfUrl && !rzPdfUrl.equals("")) {
                    CommonWebData cwd = new CommonWebData();
                    cwd.url = rzPdfUrl;
                    cwd.title = "优驰认证车辆检测报告";
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, cwd);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.tv_shop_name:
                // Opens shopUrl from the base info in CommonWebActivity with a fixed title.
                CommonWebData cwd = new CommonWebData();
                cwd.url = shopUrl;
                cwd.title = "车商店铺";
                intent.putExtra(CommonWebActivity.Intent_Key_Data, cwd);
                intent.setClass(context, CommonWebActivity.class);
                startActivity(intent);
                break;
            case R.id.sdv_star:
                // degreeUrl comes from the confidence-index info. The star image opens it only
                // when it is non-empty.
                if (null != degreeUrl && !degreeUrl.equals("")) {
                    CommonWebData temp = new CommonWebData();
                    temp.url = degreeUrl;
                    temp.title = "优驰认证服务";
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, temp);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.ll_discount:// 活动抵价
                if (null != mDiscountUrl && !mDiscountUrl.equals("")) {
                    StatisticsUtils.onEvent(context, "cma_carDetail_click_remind");
                    CommonWebData activityWebData = new CommonWebData();
                    activityWebData.url = mDiscountUrl;
                    activityWebData.title = mDiscountName;
                    intent.putExtra(CommonWebActivity.Intent_Key_Data, activityWebData);
                    intent.setClass(context, CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_transfer_city:// 过户
                // The picker is started for a result with RESULT_CODE_CHOOSE_CITY.
                // onActivityResult reads the chosen "CITY_NAME" and runs the migration check
                // again.
                AreaActivity.launchForResult(context, IxmeTiaApplication.getApplicationInstance().requestLocationListener, RESULT_CODE_CHOOSE_CITY, false, false);
                break;
            case R.id.ll_loan:// 贷款

                // Guests are sent to LoginActivity. Logged-in users get the current city id
                // appended to halfPriceUrl, or "0" when no city is set. For example, city id 12
                // produces halfPriceUrl + "&cityId=12".
                if (this.mUser != null) {// 用户登录
                    CityBean cityBean = IxmeTiaApplication.getApplicationInstance().getCityBean();
                    String cityId = "0";
                    if (cityBean != null) {
                        cityId = cityBean.id;
                        String cityName = cityBean.name;
                    }
                    FinanceLog.log("halfPriceUrl", "" + halfPriceUrl);
                    intentFinance(halfPriceUrl + "&cityId=" + cityId, halfPriceName);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city picked with RESULT_OK becomes the target, and checkCarMigration then asks the
        // server. HANDLER_ISTRANSITIVE_OK overwrites the transfer text with the answer for the new
        // city.
        if (requestCode == RESULT_CODE_CHOOSE_CITY) {
            if (resultCode == RESULT_OK && data != null) {
                toCityName = data.getStringExtra("CITY_NAME");
                checkCarMigration();
            }
        }
    }

    /**
     * 车辆是否能从一个城市迁移到另一个城市
     */
    private void checkCarMigration() {
        // Does nothing until a detail reply has set carCityName and car_id, and also when no
        // target city is set.
        if (!TextUtils.isEmpty(toCityName) && null != carCityName && car_id != null) {
            showProgress();
            try {
                // Both city names are URL-encoded as GBK before sending. showProgress above is
                // dismissed in the HANDLER_ISTRANSITIVE_OK and HANDLER_ISTRANSITIVE_ERROR cases.
                CarMigrationRequest.check(context, HANDLER_ISTRANSITIVE_OK,
                        HANDLER_ISTRANSITIVE_ERROR, myHandler, mRequestQueue, null, URLEncoder.encode(carCityName, "gbk")
                        , URLEncoder.encode((toCityName), "gbk"), car_id);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 传递参数返回前界面
     */
    private void backCollectTion() {
        // Returns the trade id and the current favorite state to the caller. Both back paths call
        // it before finishing.
        Intent bdCollectionIntent = new Intent();
        bdCollectionIntent.putExtra("DELETE_COLLECTTION_TRADEID", tradeId);
        bdCollectionIntent.putExtra("IS_DELETE_COLLECTTION", isCollect);
        setResult(RESULT_OK, bdCollectionIntent);
    }

    /**
     * 显示亮点配置
     */
    private void addLightConfigView(String content) {
        // Each highlight becomes one TextView with 5dp margins and 10dp padding inside the
        // FlowLayout. At density 2.0 that is 10px margins and 20px padding. The caller clears the
        // layout first, so repeated renders do not stack duplicates.
        ViewGroup.MarginLayoutParams ZhuangxfParam =
                new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int m2px5 = DensityUtil.dip2px(context, 5);
        ZhuangxfParam.setMargins(m2px5, m2px5, m2px5, m2px5);
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.shape_cd_light_bg);
        tv.setTextSize(14f);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setText("" + content);
        int tvPading = DensityUtil.dip2px(context, 10);
        tv.setPadding(tvPading, tvPading, tvPading, tvPading);

        detailLightConfigGrid.addView(tv, ZhuangxfParam);
        LogUtils.debug("=detailLightConfigGriddetailLightConfigGriddetailLightConfigGrid=");
    }

    /**
     * 系统Key 下按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same result-setting steps as onBackPressed. Every other key
        // returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backCollectTion();
            if (acivitycode == 11) {
                Intent intent = new Intent();
                intent.putExtra("Iscollect", mIsCollect);
                setResult(RESULT_OK, intent);
            }
            this.finish();
            return false;
        }
        return false;
    }

    /**
     * 金融
     */
    private void intentFinance(final String url, final String name) {
        // Posts the user id, with a fixed source, to the finance service. A reply marked success
        // has its result parsed into a CreditBean, which goes to initStatus. Both callbacks
        // dismiss the progress dialog, and errors show the exception text. mUser must be non-null,
        // which the ll_loan click checks first.
        showProgress();
        JSONObject json = new JSONObject();
        try {
            json.put("source", "IXMETIA");
            json.put("userId", mUser.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FinanceRequestUtils.request(this, json, "CONSUMER_CREDIT_APPPLY_STATUS_LIMIT_SERVICE_CODE", new FinanceCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismiss();
                showToast(e.toString() + "");
            }

            @Override
            public void onResponse(String json, int id) {
                dismiss();
                FinanceLog.log("response", json.toString());
                BaseBean base = JsonUtils.parse(json, BaseBean.class);
                if (base != null && base.isIs_success()) {
                    CreditBean creditBean = JsonUtils.parse(base.getResult(), CreditBean.class);
                    if (creditBean != null) {
                        initStatus(creditBean, name, url);
                    }
                }
            }
        });
    }

    /**
     * 金融
     */

    private void initStatus(CreditBean creditBean, String name, String url) {
        // Status "1" opens FStartActivity with the credit bean, and "3" shows an error toast. Any
        // other status logs a loan event and opens the half-price URL in CommonWebActivity under
        // the given name.
        String status = creditBean.getStatus();
        if (status.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("credit", creditBean);
            intent.setClass(this, FStartActivity.class);
            startActivity(intent);
        } else if (status.equals("3")) {//错误信息
            showToast("系统处理错误");
        } else {
            StatisticsUtils.onEvent(this, "APP_User_loan");
            CommonWebData temp = new CommonWebData();
            temp.title = name;
            temp.url = url;
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra(CommonWebActivity.Intent_Key_Data, temp);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Picks up a user who logged in while this screen was in the background, for example after
        // the collect button sent a guest to LoginActivity.
        if (null == mUser) {
            mUser = UserUtils.getUser(context);
        }
        super.onResume();
        Fresco.initialize(appContext, FrescoConfigHelper.getImagePipelineConfig(appContext));
    }

    @Override
    protected void onDestroy() {

        // The WebView is removed from its parent and destroyed before super.onDestroy. Setting it
        // to null also makes any late data message skip rendering.
        if (null != detailAdderMapImg) {
            ((ViewGroup) (detailAdderMapImg.getParent())).removeView(detailAdderMapImg);
            detailAdderMapImg.destroy();
            detailAdderMapImg = null;
        }

        super.onDestroy();
        // Cancels pending tagged requests and stops the queue's worker threads, so no request
        // helper keeps running for a destroyed screen.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(REQ_TAG);
            mRequestQueue.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the Fresco.initialize call in onResume, which rebuilds the pipeline when the
        // screen comes back.
        Fresco.shutDown();
    }

    /**
     * Shows a short toast at the given gravity. The collect-success message uses it to center the
     * text.
     */
    private void showToast(String msg, int gravity) {
        android.widget.Toast toast = android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /*-------------线程加载缓存/网络详情数据---------*/
    class LoadDetailRunnable implements Runnable {// 加载详情数据的线程
        @Override
        public void run() {
            // The WeChat API is built on this thread and stored in api, where the share case reads
            // it later.
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            // A cached copy for this trade id is posted first under the Bundle key
            // "CarDetailInfo", the same key the network reply uses. The network request is always
            // sent too, so the page can render twice, cache first and then fresh data.
            carDetailInfoCache = UserUtils.getCarDetailCache(context, tradeId);
            LogUtils.debug("-----是否缓存详情页面数据----" + String.valueOf(carDetailInfoCache));
            if (null != carDetailInfoCache) {
                Message message = new Message();
                message.what = HANDLE_KEY_GET_CARDETAIL_CACHE;
                Bundle data = new Bundle();
                data.putSerializable("CarDetailInfo", carDetailInfoCache);
                message.setData(data);
                myHandler.sendMessage(message);
            }
            // 开启网络请求
            CarDetailRequest.load(context, HANDLER_GET_DETAIL_DATA_OK,
                    HANDLER_GET_DETAIL_DATA_ERROR, myHandler, mRequestQueue,
                    mUserId, tradeId);
        }
    }

    /*------------分享线程---------------*/
    class ShareRunnable implements Runnable {
        @Override
        public void run() {
            String tempTips = sharetips;
            detailUrl = UrlConfig.getShareDetailUrl() + "&id=" + tradeId + "&fdss_uuid=" + IxmeTiaApplication.deviceId;
            String title = "我在优驰二手车看中了" + shareTitle + ",帮我参谋一下吧!(" + shareTitlePrice + "万)";
            if (shareWitch == 1) {    // 微信好友
                LogUtils.debug("----分享到微信好友  图片-----" + shareImgUrl);
                System.out.println("shareImgUrl:" + shareImgUrl);
                ShareUtils.shareToWeChat(context, api, 1, detailUrl, title, tempTips, shareImgUrl);
            } else if (shareWitch == 2) {//微信朋友圈
                ShareUtils.shareToWeChat(context, api, 2, detailUrl, title, tempTips, shareImgUrl);
            }
        }
    }

    /**
     * Taken from the base info when a shop is present. The chat button reads its im_status and id,
     * and it stays null until then.
     */
    private ShopBean user_b;
    private TextView carDetailOkDegreeTxt;//综合评分
    private String degreeUrl;//信心指数url

    /**
     * Overrides dispatchMessage instead of handleMessage, and calls super at the end so that
     * posted Runnables such as the go-top action still run. msg.getData() supplies an empty Bundle
     * for messages that carry none.
     */
    class ResultHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case HANDLE_KEY_GET_CARDETAIL_CACHE:// 获取缓存数据
                case HANDLER_GET_DETAIL_DATA_OK://获取车辆的报价详情OK
                    if (null == detailAdderMapImg) {
                        break;
                    }
                    loadingDataView.setVisibility(View.GONE);
                    cardetailScrollv.setVisibility(View.VISIBLE);
                    // A screen with cached data reports with the cached copy only. The same code
                    // 9999 is passed for success and failure, and with no case for it, its replies
                    // fall through to default.
                    if (msg.what == HANDLE_KEY_GET_CARDETAIL_CACHE || null == carDetailInfoCache) {
                        StatRequest.report(context, 9999, 9999, myHandler, mRequestQueue, IxmeTiaApplication.deviceId, "cardetail-" + tradeId);
                    }
                    // Cached data and network data are read under the same key. A reply without
                    // data still falls through to setting the share icon.
                    CarDetailInfo carDetailInfo = (CarDetailInfo) data
                            .getSerializable("CarDetailInfo");
                    if (null != carDetailInfo) {
                        // The collect button becomes clickable only here, once car_id can be
                        // filled in from this reply.
                        detailCollectLayout.setClickable(true);
                        // Every reply with data is written back to the cache on a worker thread,
                        // including the cached copy itself.
                        new Thread(new CacheDetailRunnable(context, carDetailInfo)).start();//更新最新的车辆缓存详情数据

                        if (null != carDetailInfo.getData()) {
                            //电话
                            experience_store_phone = carDetailInfo.getData().experience_store_phone;
                            // The label "电话咨询（商家）" has 8 characters. The 11sp span runs from index
                            // 4 to 8, so only "（商家）" is drawn smaller, and that label is used only
                            // when a partner phone exists.
                            SpannableString spannableString = new SpannableString("电话咨询（商家）");
                            spannableString.setSpan(new AbsoluteSizeSpan(11, true), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_call.setText(TextUtils.isEmpty(experience_store_phone) ? "电话咨询" : spannableString);

                            CarDetailBaseInfo carDetailBaseInfo = carDetailInfo.getData().getBase_info();//基础信息
                            CarDetailDiscountService carDetailDiscountService = carDetailInfo.getData().getDiscount_service();
                            // 半价优惠活动
                            CarDetailHalfPricesService carDetailHalfPricesService = carDetailInfo.getData().getHalf_price_service();
                            List<CarDetailService> carDetailServiceList = carDetailInfo.getData().getService();//车服务
                            List<String> carDetailHightLightConfigList = carDetailInfo.getData().getAdvanced_config();//亮点配置
                            CarDetailCertInfo carDetailCertInfo = carDetailInfo.getData().getCar_certification_info();//认证/检测报告
                            CarDetailRecommendCar carDetailRecommendCar = carDetailInfo.getData().getRecommend_car();//获取推荐车辆
                            // 填充活动视图信息
                            if (null != carDetailDiscountService) {// 活动
                                // The discount name and URL are kept for the ll_discount click.
                                // The text and image are set only for the parts that are present.
                                detailAcitivtiesLayout.setVisibility(View.VISIBLE);
                                mDiscountName = carDetailDiscountService.getName();
                                String discountImg = carDetailDiscountService.getIcon();
                                mDiscountUrl = carDetailDiscountService.getUrl();
                                if (null != mDiscountName) {
                                    carDetailAcitivtiesTxt.setText(mDiscountName);
                                }
                                if (null != discountImg) {
                                    ImageLoaderUtils.loadImage(discountImg, carDetailAcitivtiesImg);
                                }
                            } else {
                                detailAcitivtiesLayout.setVisibility(View.GONE);
                            }
                            if (null != carDetailHalfPricesService) {// 半价优惠

                                String priceDesc = carDetailHalfPricesService.getDesc();
                                String halfPrice = carDetailHalfPricesService.getSeller_price_half();
                                halfPriceName = carDetailHalfPricesService.getName();
                                halfPriceUrl = carDetailHalfPricesService.getUrl();

                                // The half-price amount inside the description is drawn 1.5 times
                                // larger. For example, desc "月供仅需1.2万" with amount "1.2" gives
                                // indexOf 4 and a span from 4 to 7. The layout becomes visible
                                // only when desc is non-empty.
                                if (null != priceDesc && !priceDesc.equals("")) {
                                    SpannableString descSpan = new SpannableString(priceDesc);
                                    if (null != halfPrice) {
                                        int starindex = priceDesc.indexOf(halfPrice);
                                        int endIndex = starindex + halfPrice.length();
                                        descSpan.setSpan(new RelativeSizeSpan(1.5f), starindex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    priceHalfTxt.setText(descSpan);
                                    priceHalfLayput.setVisibility(View.VISIBLE);
                                }
                            }
                            // Two or more services show in two columns and a single service in
                            // one. With no services the grid keeps its previous adapter.
                            if (null != carDetailServiceList && carDetailServiceList.size() > 0) {//服务
                                if (carDetailServiceList.size() > 1) {
                                    cardetailServiceLv.setNumColumns(2);
                                } else {
                                    cardetailServiceLv.setNumColumns(1);
                                }
                                detailServiceListAdapter = new DetailServiceListAdapter(
                                        context, carDetailServiceList);
                                cardetailServiceLv.setAdapter(detailServiceListAdapter);
                            }
                            if (null != carDetailHightLightConfigList && carDetailHightLightConfigList.size() > 0) {//亮点配置
                                lightConfigLayout.setVisibility(View.VISIBLE);
                                // Old chips are cleared before new ones are added, because the
                                // cached and network renders both reach this point.
                                detailLightConfigGrid.removeAllViews();
                                for (String str : carDetailHightLightConfigList) {
                                    addLightConfigView(str);
                                }
                            } else {
                                lightConfigLayout.setVisibility(View.GONE);
                            }
                            //认证/检测报告
                            if (null != carDetailCertInfo) {// 认证
                                rzPdfUrl = carDetailCertInfo.getRz_pdf_url();//认证报告地址
                                CarDetailXingInfo xinInfo = carDetailCertInfo
                                        .getXin_info();    //信心指数
                                CarDetailGlobalInfo globleInfo = carDetailCertInfo
                                        .getGlobal_info();    //综合评分
                                CarDetailCertWorkerInfo workerInfo = carDetailCertInfo
                                        .getCert_worker_info();    //认证者信息
                                List<CarDetailCertSummaryInfo> certSummaryInfoList = carDetailCertInfo
                                        .getLitem_certification_summary_info();    //认证摘要信息
                                List<CarDetailPromise> promiseList = carDetailCertInfo
                                        .getPromise();    //承诺
                                CarDetailComment carDetailComment = carDetailCertInfo
                                        .getComment();    //车辆评论
                                if (null != xinInfo) {   //信心指数
                                    xinInfo.getDegree();
                                    degreeUrl = xinInfo.getUrl();//信心指数URL
                                    String carDegreeLogo = xinInfo.getIcon();
                                    if (!TextUtils.isEmpty(carDegreeLogo)) {
                                        ImageLoaderUtils.loadImage(carDegreeLogo, carDetailStarImage);
                                    }
                                }
                                if (null != carDetailComment) {
                                    CarDetailTotalComment totalComment = carDetailComment
                                            .getTotal_comment();    //综合摘要
                                    if (null != totalComment) {
                                        List<CarDetailSummaryComment> summaryCommentLit = totalComment.getSummary_comment();   //综合摘要数组
                                        if (null != summaryCommentLit && summaryCommentLit.size() > 0) {
                                            // Each nested report list has its height recomputed
                                            // right after its adapter is set, so all of its rows
                                            // appear inside the scrolling outer page.
                                            DetailCommentListAdapter adpter = new DetailCommentListAdapter(context, summaryCommentLit);
                                            cardetailEvaluateLv.setAdapter(adpter);
                                            ListViewHeightHelper helper = new ListViewHeightHelper();
                                            helper.setListViewHeight(cardetailEvaluateLv);
                                        }
                                    }
                                }
                                if (null != certSummaryInfoList && certSummaryInfoList.size() > 0) {
                                    DetailLitemCertListAdapter adpter = new DetailLitemCertListAdapter(context, certSummaryInfoList);
                                    cardetailReportInfoLv.setAdapter(adpter);
                                    ListViewHeightHelper helper = new ListViewHeightHelper();
                                    helper.setListViewHeight(cardetailReportInfoLv);
                                }
                                if (null != promiseList && promiseList.size() > 0) {
                                    DetailPromiseListAdapter adpter = new DetailPromiseListAdapter(context, promiseList);
                                    cardetailPromiseInfoLv.setAdapter(adpter);
                                    ListViewHeightHelper helper = new ListViewHeightHelper();
                                    helper.setListViewHeight(cardetailPromiseInfoLv);
                                }
                                if (null != workerInfo) {
                                    String workName = workerInfo.getCw_name();
                                    String workType = workerInfo.getCw_type();
                                    String certcount = workerInfo.getTotal_cert_car_num();
                                    String certTime = workerInfo.getGmt_create();
                                    String workPic = workerInfo.getHeader_img();
                                    ImageLoaderUtils.loadImage(workPic, carDetailRenZhengPic);
                                    if (null != workName) {
                                        if (null != workType && !workType.equals("")) {
                                            carDetailShiFuNameTxt.setText(workName + "(" + workType + ")");
                                        } else {
                                            carDetailShiFuNameTxt.setText(workName);
                                        }
                                    }
                                    if (null != certcount) {
                                        // "已检车" is 3 characters, so the red span starts at index 3
                                        // and covers the count. For example, "128" gives a span
                                        // from 3 to 6 in "已检车128辆".
                                        String carCertSt = "已检车" + certcount + "辆";
                                        int indxe = 3;
                                        int endIndex = indxe + certcount.length();
                                        SpannableStringBuilder style = new SpannableStringBuilder(carCertSt);
                                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#c50000")), indxe, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        carDetailDetectionNumTxt.setText(style);
                                    }
                                }
                                if (null != globleInfo) {
                                    String score = globleInfo.getGlobal_ok_percent();
                                    if (null != score) {
                                        carDetailOkDegreeTxt.setText(score);
                                    }

                                }
                            }
                            //基础信息
                            if (null != carDetailBaseInfo) {
                                mBrandId = carDetailBaseInfo.getBrandid();//品牌Id
                                mModelId = carDetailBaseInfo.getChexiid();//车型id
                                shopUrl = carDetailBaseInfo.shop_url;//车商店铺url
                                String carName = carDetailBaseInfo.getName();//车标题
                                String carSellPrice = carDetailBaseInfo
                                        .getSeller_price();//销售价格
                                String carPrice = carDetailBaseInfo.getCarnewprice();        //新车厂商指导价
                                String carnewprice_tax =
                                        carDetailBaseInfo.getCarnewprice_tax();        //购置税
                                String carnewprice_with_tax =
                                        carDetailBaseInfo.getCarnewprice_with_tax();        //含税新车价
                                String carLocation = carDetailBaseInfo.getReg_area_shi();//城市
                                String travledDistance = carDetailBaseInfo.getKm_num();        //已行驶公里数
                                String paifang = carDetailBaseInfo.getPaifang();//排放标准
                                String firstOnCardData = carDetailBaseInfo.getFirst_reg();//首次上牌日期
                                String baoyangCity = carDetailBaseInfo.getMaintain_4s();//保养城市
                                String transferCount = carDetailBaseInfo.getTransfer_num();
                                String mlNum = carDetailBaseInfo.getEmissions();
                                // This local isCollect hides the field of the same name, which is
                                // why the field is set through CarDetailActivity.this.isCollect
                                // below.
                                String isCollect = carDetailBaseInfo.getIs_followed();//是否被收藏过
                                String detectionTime = carDetailBaseInfo.getCreate_date(); //检测日期
                                moreParamUrl = carDetailBaseInfo.getMore_parameter_url();//全部车型配置
                                car_id = carDetailBaseInfo.getCar_id();//车编码
                                String carGearbox = carDetailBaseInfo.getGearbox_type();//变速箱
                                String carStatus = carDetailBaseInfo.getStatus();//车状态
                                String userType = carDetailBaseInfo.getCar_source_user_type();//车商类型
                                Location carPosition = carDetailBaseInfo.getLocation();//车位置
                                // A positive factory warranty range type shows the iv_qa badge,
                                // and 0 or below hides it.
                                int factory_qa_range_type = Integer.parseInt(carDetailBaseInfo.getFactory_qa_range_type());
                                if (factory_qa_range_type > 0) {
                                    iv_qa.setVisibility(View.VISIBLE);
                                } else {
                                    iv_qa.setVisibility(View.GONE);
                                }
                                if (carDetailBaseInfo.user_b != null) {//商铺
                                    user_b = carDetailBaseInfo.user_b;
                                    // Shop identity "2" shows the partner badge. Rank "400" and
                                    // "300" show the shop block with the gold or silver icon, and
                                    // any other rank hides the block and the icon.
                                    iv_partner.setVisibility("2".equals(carDetailBaseInfo.user_b.identity) ? View.VISIBLE : View.GONE);
                                    if ("400".equals(carDetailBaseInfo.user_b.rank)) {
                                        include_shop.setVisibility(View.VISIBLE);
                                        iv_shop.setImageResource(R.drawable.icon_shop_gold);
                                    } else if ("300".equals(carDetailBaseInfo.user_b.rank)) {
                                        include_shop.setVisibility(View.VISIBLE);
                                        iv_shop.setImageResource(R.drawable.icon_shop_sliver);
                                    } else {
                                        include_shop.setVisibility(View.GONE);
                                        iv_shop.setVisibility(View.GONE);
                                    }
                                    tv_shop_name.setText(carDetailBaseInfo.user_b.name);
                                    tv_shop_address.setText(carDetailBaseInfo.user_b.address);
                                } else {
                                    include_shop.setVisibility(View.GONE);
                                }
                                // Shares use only the text up to and including the first "款".
                                // Example: "X 2015款 1.6L" becomes "X 2015款".
                                if (null == carName || !carName.contains("款")) {
                                    shareTitle = carName;
                                } else {
                                    String[] strite = carName.split("款");
                                    shareTitle = strite[0] + "款";

                                }
                                // The raw seller price is kept for the share title and the chat
                                // message, before the empty-price default below is applied.
                                shareTitlePrice = carSellPrice;
                                carDetailDetectionTimeTxt.setText("本车检测时间: " + detectionTime);
                                // For example, first registration "2015-06" and km "3.2" give
                                // "上牌时间: 2015-06\n公里数: 3.2万公里" as the share body.
                                sharetips = "上牌时间: " + firstOnCardData + "\n公里数: " + travledDistance
                                        + "万公里";
                                // Only "1" counts as favorited. The icon, the text and the field
                                // then follow it, which sets which request the collect button
                                // sends.
                                if (null != isCollect && isCollect.equals("1")) {
                                    CarDetailActivity.this.isCollect = true;
                                    detailCollectIcon.setImageResource(R.drawable.detail_collect_icon_p);
                                    detailCollectTxt.setText("已收藏");
                                } else {
                                    detailCollectIcon.setImageResource(R.drawable.detail_collect_icon);
                                    detailCollectTxt.setText("收藏");
                                    CarDetailActivity.this.isCollect = false;
                                }
                                // This relies on iv_partner's visibility having been set above in
                                // this same pass, so the personal-seller badge and the partner
                                // badge never show together.
                                if ("4".equals(userType) && iv_partner.getVisibility() != View.VISIBLE) {
                                    carDetailPersonImage.setVisibility(View.VISIBLE);
                                } else {
                                    carDetailPersonImage.setVisibility(View.GONE);
                                }
                                // Both texts read "未知" when the listing has no city. In that case
                                // carCityName stays unset and the migration check cannot run.
                                String carLocationCity = "未知";
                                String transferCity = "未知";

                                if (null != carLocation && !carLocation.equals("")) {
                                    carLocationCity = carLocation;
                                    carCityName = carLocation;
                                    transferCity = carLocation + "可迁";
                                }
                                // The migration check runs automatically with the current city as
                                // the target, when a city has been chosen. The answer
                                // arrives as HANDLER_ISTRANSITIVE_OK and overwrites the "可迁" text
                                // set just below.
                                CityBean currentCity = IxmeTiaApplication.getApplicationInstance().getCityBean();
                                CarDetailActivity.this.toCityName = null != currentCity ? currentCity.name : null;//当前所在城市
                                checkCarMigration();//获取当前所在城市是否可以迁过户
                                carDetailCityTxt.setText(carLocationCity);
                                carDetailTransitiveCityTxt.setText(transferCity);
                                baseInfoTravlledNum.setText(
                                        travledDistance + "万公里");
                                baseInfoFirstOnCard.setText(
                                        firstOnCardData + "");

                                baseInfoGearbox.setText(carGearbox + "");
                                baseInfoMl.setText(mlNum + "");
                                baseInfoPaifang.setText(paifang + "");
                                baseInfoTransferCount.setText(transferCount + "次");
                                detailBannerCarNumTxt.setText("车辆编号: " + car_id);
                                if (null != carName) {
                                    carDetailTitle.setText(carName);
                                }
                                //车辆状态
                                if (null != carStatus) {
                                    // Status "1" hides the icon, "2" shows sold_out_icon, "3" and
                                    // "0" show remove_car_icon, and "4" shows dealing_icon. Any
                                    // other value leaves the icon as it was.
                                    switch (carStatus) {
                                        case "1":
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

                                        default:
                                            break;
                                    }
                                }
                                // Empty prices default to "0.00" so the price line and the
                                // parseFloat calls below receive numeric text.
                                if (null == carSellPrice || carSellPrice.equals("")) {
                                    carSellPrice = "0.00";
                                }
                                carDetailPrice.setText(carSellPrice);

                                if (null == carPrice || carPrice.equals("")) {
                                    carPrice = "0.00";
                                }
                                if (null == carnewprice_tax || carnewprice_tax.equals("")) {
                                    carnewprice_tax = "0.00";
                                }
                                if (null == carnewprice_with_tax || carnewprice_with_tax.equals("")) {
                                    carnewprice_with_tax = "0.00";
                                }
                                DecimalFormat df = new DecimalFormat("#0.00");
                                // The saving is the new price with tax minus the seller price,
                                // floored at 0 and shown with two decimals. For example, 15.80 −
                                // 9.50 shows "节省6.30万", and a seller price of 16 shows "节省0.00万".
                                float  other=Float.parseFloat(carnewprice_with_tax) - Float.parseFloat(carSellPrice);
                                other = other < 0 ? 0 : other;
                                carDetailPriceTipTxt.setText("新车价: " + carPrice + "万+" + carnewprice_tax + "万购置税,节省" + df.format(other)+"万");
                                //地址
                                if (null != carPosition) {
                                    addr = carPosition.getAddress();
                                    lng = carPosition.getLng();
                                    lat = carPosition.getLat();
                                    // A non-empty address shows the location block with its text.
                                    // An empty one hides only the address text, and the map part
                                    // below decides on its own.
                                    if ((null != addr) && !addr.equals("")) {
                                        cardetailSeeCarMapLayout.setVisibility(View.VISIBLE);
                                        detailAddrTxt.setText(addr);
                                    } else {
                                        detailAddrTxt.setVisibility(View.GONE);
                                    }
                                    if ((null != lng) && !lng.equals("")
                                            && (null != lat) && !lat.equals("")) {
                                        cardetailSeeCarMapLayout.setVisibility(View.VISIBLE);
                                        detailAdderMapImg.setVisibility(View.VISIBLE);
                                        detailAdderIntoMapBtn.setVisibility(View.VISIBLE);
                                        // The static map is centred on lng,lat with its marker at
                                        // the car. The else branch hides the map when a coordinate
                                        // is missing.
                                        String mapUrl = "http://api.map.baidu.com/staticimage?" +
                                                "center=" + lng + "," + lat + "&width=350&height=300&markers=" +
                                                lng + "," + lat + "&zoom=11";
                                        detailAdderMapImg.loadUrl(mapUrl);
                                    } else {
                                        detailAdderMapImg.setVisibility(View.GONE);
                                        detailAdderIntoMapBtn.setVisibility(View.GONE);
                                    }
                                } else {
                                    cardetailSeeCarMapLayout.setVisibility(View.GONE);
                                }
                                //图片
                                List<String> images = carDetailBaseInfo.getImages();
                                if (null == tempPicArr) {
                                    if (null != images && images.size() > 0) {
                                        tempPicArr = new ArrayList<String>();
                                        for (String str : images) {
                                            tempPicArr.add(str);
                                        }
                                    }
                                }
                                // The counter starts at "1" out of "/N". The share image uses the
                                // first image path with "@80w_80h.jpg" appended.
                                if (null != images && images.size() > 0) {
                                    detailImgNumTxt.setText("(" + images.size() + "张)");
                                    List<HomeImageData> imageAllList = new ArrayList<HomeImageData>();
                                    for (String str : images) {
                                        HomeImageData data2 = new HomeImageData();
                                        data2.setImagePath(str);
                                        imageAllList.add(data2);
                                    }
                                    curIndexTxt.setText("1");
                                    totalNumTxt.setText("/" + images.size());
                                    shareImgUrl = imageAllList.get(0)
                                            .getImagePath() + "@80w_80h.jpg";
                                    // The banner adapter and its listeners are attached only on
                                    // the first render that has images, so a second render does
                                    // not add duplicate page listeners.
                                    if (!bannerLoaded) {
                                        carImageView.setAdapter(new CarDetailLoopAdapter(images, context));
                                        carImageView.setOnItemClickListener(new LoopViewPager.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int i) {
                                                if (null != tempPicArr
                                                        && tempPicArr.size() > 0) {
                                                    Intent largePicIntent = new Intent();
                                                    largePicIntent.setClass(context, LargePicActivity.class);
                                                    largePicIntent.putStringArrayListExtra("images", tempPicArr);
                                                    largePicIntent.putExtra("index", i);
                                                    startActivity(largePicIntent);
                                                }
                                            }
                                        });
                                        carImageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int i, float v, int i2) {
                                            }

                                            @Override
                                            public void onPageSelected(int i) {
                                                // Pages are indexed from 0, so page 0 shows "1".
                                                curIndexTxt.setText(i + 1 + "");
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int i) {
                                            }
                                        });

                                        bannerLoaded = true;
                                    }
                                    // The outer list's own rows are rebuilt from the images on
                                    // every render. With no images it gets an empty list, so the
                                    // header and footer still show.
                                    mImgListAdapter = new DetailImgListAdapter(
                                            images);
                                    cardetailScrollv.setAdapter(mImgListAdapter);
                                } else {
                                    detailImgNumTxt.setText("(0张)");
                                    mImgListAdapter = new DetailImgListAdapter(
                                            new ArrayList<String>());
                                    cardetailScrollv.setAdapter(mImgListAdapter);
                                }
                            }
                            //获取同款车
                            if (null != carDetailRecommendCar) {
                                String totalNum = carDetailRecommendCar
                                        .getTotal_num();        //同款车数量
                                List<CarDetailSameCar> carList = carDetailRecommendCar
                                        .getCars();        //车辆列表
                                // The count text falls back to "(0辆)" when the total is missing.
                                // The list section is hidden when the car list is empty.
                                if (null != totalNum && !totalNum.equals(""))
                                    detailSameCarNumTxt.setText("(" + totalNum + "辆)");
                                else
                                    detailSameCarNumTxt.setText("(0辆)");
                                if ((null != carList) && carList.size() > 0) {
                                    detailSameCarLayput.setVisibility(View.VISIBLE);
                                    carListAdapter = new DetailSameCarListAdapter(
                                            context, carList);
                                    cardetailSameCarLv.setAdapter(carListAdapter);
                                } else {
                                    detailSameCarLayput.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // The share icon appears once any data reply has been handled, even one
                    // without usable data.
                    setTitleRightImage(R.drawable.icon_share);
                    break;
                // On a failed load the list is still shown with the go-top button hidden, so a
                // page already filled from cache stays in view along with the toast.
                case HANDLER_GET_DETAIL_DATA_ERROR:// 获取车辆详情失败
                    cardetailScrollv.setVisibility(View.VISIBLE);
                    cardetailBackBtn.setVisibility(View.GONE);
                    loadingDataView.setVisibility(View.GONE);
                    showToast("当前无网络唉");
                    break;
                case HANDLER_ISTRANSITIVE_OK:// 判断车辆是否可以迁移
                    dismiss();
                    // "1" means transferable, "2" not transferable, and any other value unknown,
                    // each prefixed with the target city. For example, target "杭州" with "2" shows
                    // "杭州不可迁".
                    String resultStr = data.getString("is_transfer");
                    if (null != toCityName && null != resultStr) {
                        if (resultStr.equals("1")) {
                            resultStr = toCityName + "可迁";
                        } else if (resultStr.equals("2")) {
                            resultStr = toCityName + "不可迁";
                        } else {
                            resultStr = toCityName + "未知";
                        }
                        carDetailTransitiveCityTxt.setText(resultStr);
                    }
                    break;
                case HANDLER_ISTRANSITIVE_ERROR:
                    dismiss();
                    break;
                case HANDLE_KEY_SHARE_MENU:
                    shareWitch = data.getInt("ShareMenuName");    //分享的地点
                    // Sharing runs on a new thread only when WeChat is installed. Otherwise a
                    // toast asks the user to check for it.
                    boolean installWechat = api.isWXAppInstalled();
                    if (installWechat) {
                        new Thread(new ShareRunnable()).start();
                    } else {
                        showToast("请检查是否按装微信");
                    }

                    break;
                case HANDLER_COLLECT_CAR_OK:
                    // mIsCollect 1 is what a caller with activityCode 11 receives on back. A
                    // success toast and DialogCollect follow.
                    mIsCollect = 1;
                    dismiss();
                    isCollect = true;
                    detailCollectIcon.setImageResource(R.drawable.detail_collect_icon_p);
                    detailCollectTxt.setText("已收藏");
                    StatisticsUtils.onEvent(context, "cm_findCar_didCollection");
                    showToast("收藏成功!", Gravity.CENTER);

                    DialogCollect dialog1 = new DialogCollect();
                    dialog1.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_collect);
                    dialog1.show(context.getFragmentManager(), "DialogCollect");

                    break;
                case HANDLER_COLLECT_CAR_ERROR:
                    dismiss();
                    showToast("收藏失败!");
                    break;
                case HANDLER_CANCE_COLLECT_CAR_OK:
                    dismiss();
                    isCollect = false;
                    // mIsCollect 2 marks a removal made on this screen, and isCollect false makes
                    // the next click send an add request.
                    mIsCollect = 2;
                    detailCollectIcon.setImageResource(R.drawable.detail_collect_icon);
                    detailCollectTxt.setText("收藏");
                    showToast("取消收藏成功!");
                    break;
                case HANDLER_CANCE_COLLECT_CAR_ERROR:
                    dismiss();
                    showToast("取消收藏失败!");
                    break;
                case HANDLER_ORDER_SEE_CAR_OK:
                    showToast("已通知优驰顾问,他将尽快联系您.");
                    break;
                case HANDLER_ORDER_SEE_CAR_ERROR:
                    String errorTips = data.getString("LOGIN_ERROR");
                    showToast(errorTips);
                    break;
                case BUNDLE_GET_IM_ACCOUT_OK: {
                    OpenIMAccount account = UserUtils.getOpenImAccount(context);
                    // Repeats the seller lookup only when the freshly loaded account is complete
                    // and the IM login is active. Otherwise this case shows nothing.
                    if (account != null && account.getId() != null && account.getPasswrod() != null && IxmeTiaApplication.getApplicationInstance().isLoginIm) {
                        new GetSellerImRequest(account.getId(), user_b.id).doRequest(new RequestCallback<SellerIm>() {//获取商家IM账号
                                    @Override
                                    public void onSuccess(SellerIm data) {
                                        sellerIm = data;
                                    }

                                    @Override
                                    public void onFinally() {
                                        if (sellerIm != null && !TextUtils.isEmpty(sellerIm.im_uid) && !TextUtils.isEmpty(sellerIm.cheshang_appkey)) {
                                            OpenImChatHelper.openChat(context, sellerIm.im_uid, sellerIm.cheshang_appkey, "我正在访问【" + carTitleName + "】售价" + shareTitlePrice + "万元" + String.format(Locale.getDefault(), "http://m.youchi.example/show%s.html", tradeId));
                                        } else {
                                            ToastUtils.show("掌柜不在，您可以拨打电话联系哦～");
                                        }
                                    }
                                }
                        );
                    }
                    break;
                }
                case BUNDLE_GET_IM_ACCOUT_FAILED:
                    showToast("客服去喝口水，稍后为您服务");
                    break;
                default:
                    break;
            }
            // Lets the base Handler run posted Runnables and handleMessage after the switch has
            // processed the message.
            super.dispatchMessage(msg);
        }
    }


    /**
     * Makes one new ImageView per banner page, loaded at screen width by three quarters of it with
     * a placeholder. For example, a 1080-pixel screen requests 1080×810.
     */
    static class CarDetailLoopAdapter extends LoopViewPager.LoopPageAdapter<String> {
        private Context context;

        public CarDetailLoopAdapter(List<String> data, Context context) {
            super(data);
            this.context = context;
        }

        @Override
        public View getView(int position) {
            ImageView imageView = new ImageView(context);
            ImageLoaderUtils.loadResizedImage(getItem(position), IxmeTiaApplication.screen_width, IxmeTiaApplication.screen_width * 3 / 4, imageView, R.drawable.icon_ixmetia_replace);
            return imageView;
        }
    }

    /**
     * Writes the detail data under the activity's current tradeId, so that the next time the same
     * car is opened, LoadDetailRunnable can post it right away.
     */
    public class CacheDetailRunnable implements Runnable {// 进行缓存车辆数据的线程

        CarDetailInfo carDetailInfo;
        Context context;

        public CacheDetailRunnable(Context context,
                                   CarDetailInfo carDetailInfo) {
            this.carDetailInfo = carDetailInfo;
            this.context = context;
        }

        @Override
        public void run() {
            UserUtils.saveCarDetailCache(CarDetailActivity.this.context, carDetailInfo, tradeId);
            LogUtils.debug("缓存数据完成------------------");
        }
    }
}
