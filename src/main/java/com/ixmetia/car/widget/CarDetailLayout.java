/*
 * Builds the car detail page as a ListView whose inflated header and footer hold all the detail
 * widgets, while the list rows come from any adapter set on it. The constructor inflates the
 * header and footer, looks up the widgets into fields, hides the optional sections, sizes the map
 * view and picks the certification section from carSearchItem. setCarData only stores the two car
 * objects and touches no widget.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarDetailJsonData;
import com.ixmetia.car.bean.CarSearchItem;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 车辆详情页
 */

public class CarDetailLayout extends ListView {

	private Context mContext;
	private LayoutInflater mInflater;
	private CarDetailJsonData carData;
	/**
	 * Read only by the certification check at the end of initView, which runs from the
	 * constructor.
	 */
	private CarSearchItem carSearchItem;

	private CustomTextView carDetailTitle;
	private LinearLayout renzhengLayout, detailAcitivtiesLayout; // 车辆认证布局.活动布局
	private ImageView carDetailRenZhengImage, iv_zhibao, iv_baotui; // 认证图标
	private ImageView carDetailPersonImage; // 个人车辆认证图标
	private ImageView carstatusIcon;
	private SimpleDraweeView carDetailStarImage, carDetailAcitivtiesImg; // 明星图标
	private TextView carDetailPrice; // 价格
	private TextView carDetailPriceTipTxt;
	private TextView carDetailAcitivtiesTxt; // 活动文本
	private TextView carDetailCityTxt, carDetailTransitiveCityTxt; // 地点，过户地点

	private TextView baseInfoTravlledNum, baseInfoFirstOnCard,
			baseInfoGearbox, baseInfoMl, baseInfoTransferCount, baseInfoPaifang; // 基本参数
	private ScrollGridView cardetailServiceLv; // 车辆亮点
	private LinearLayout lightConfigLayout; // 亮点配置
	private FlowLayout detailLightConfigGrid; // 亮点配置列表
	private SimpleDraweeView carDetailRenZhengPic; // 车辆认证人员照片
	private TextView carDetailShiFuNameTxt, carDetailDetectionNumTxt,
			carDetailDetectionTimeTxt; // 认证师傅。检测次数，车辆检测时间
	private ScrollListView cardetailEvaluateLv, cardetailPromiseInfoLv,
			cardetailReportInfoLv; // 检测评分，车辆承诺，检测报告
	private TextView carDetailOkDegreeTxt; // 完成度
	private LinearLayout cardetailSeeCarMapLayout, detailAddrLayout, renzhengIconLayout,
			priceHalfLayput; // 查看地图,取车地址布局,认证等级图标布局,首付布局
	private WebView detailAdderMapImg; // 取车地址
	private TextView detailAddrTxt, detailImgNumTxt, detailSameCarNumTxt; 
	// 取车地址，查看大图,查看同款
	private ScrollListView cardetailSameCarLv; // 同款车辆
	private LinearLayout detailMoreSameCarLayout, detailTrasitiveCityLayout; // 查看更多同款车辆,查看更多过户地点
	private LinearLayout seeCertReportLayout, seeMoreCarTypeLayout; // 查看报告，查看更多
	private Button detailAdderIntoMapBtn, cardetailBackBtn; // 进入地图,返回顶部
	private LinearLayout detailIMLayout, detailSameCarLayput; // 即时通讯，同款车辆布局
	private LinearLayout detailCollectLayout; // 收藏布局
	private ImageView detailCollectIcon; // 收藏图标
	private TextView detailCollectTxt; // 收藏文本
	private LinearLayout detailCallPhoneTxt; // 致电文本
	private TextView loadingdataTipsTxt; // 是否加载成功文本
	private TextView priceHalfTxt; // 分期购文本
	
	private View include_shop;
	private TextView tv_certification_title;
	private TextView tv_shop_address;
	private TextView tv_shop_name;
	private ImageView iv_shop;
	
	private LoopViewPager vp_car_detail;
	
	public CarDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is the only constructor, the one used for XML inflation; every lookup and default
		// visibility is set here, before any car data can be stored.
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// The inflater must be set before initView, which inflates the header and footer with it.
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

	/**
	 * Only stores the references; no view is updated, and the certification check in initView has
	 * already run by the time this can be called.
	 */
	public void setCarData(CarSearchItem carSearchItem, CarDetailJsonData carData) {
		this.carSearchItem = carSearchItem;
		this.carData = carData;
	}

	private void initView() {
		// Headers and footers are added in the constructor, before any adapter, which older
		// Android versions require. Inflating with this list as root but attachToRoot false builds
		// the layout params from the root and leaves attaching to addHeaderView and addFooterView.
		addHeaderView(mInflater.inflate(R.layout.include_cardetail_title_new,
				this, false));
		addFooterView(mInflater.inflate(R.layout.footer_car_detail, this, false));
		
		// ListView's findViewById also searches its header and footer views, so these lookups
		// reach widgets in the two layouts just added; an id found in neither gives null, which
		// throws on the first method called on it.
		vp_car_detail = (LoopViewPager)findViewById(R.id.vp_car_detail);
		
		tv_certification_title = (TextView) findViewById(R.id.tv_certification_title);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		iv_shop = (ImageView) findViewById(R.id.iv_shop);
		include_shop = findViewById(R.id.include_shop);
		
		cardetailBackBtn = (Button) findViewById(R.id.bt_go_top);
		detailSameCarLayput = (LinearLayout) findViewById(R.id.ll_similar_car);
		loadingdataTipsTxt = (TextView) findViewById(R.id.tv_loading);

		int imgW = (int) (IxmeTiaApplication.screen_width * 0.75);

		carstatusIcon = (ImageView) findViewById(R.id.iv_status);
		// The status icon, certification and personal icons, activity row, location block and loan
		// row start as GONE; in this class only carDetailRenZhengImage is made visible again, by
		// the certification check.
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
		// These two icons and seeCertReportLayout are looked up so the "-2" certification case can
		// hide them.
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

		// The map WebView is set up for display only: no zoom, no clicks, no focus in touch mode,
		// and only a vertical scrollbar.
		detailAdderMapImg.getSettings().setSupportZoom(false);
		detailAdderMapImg.setClickable(false);
		detailAdderMapImg.setVerticalScrollBarEnabled(true);
		detailAdderMapImg.setFocusableInTouchMode(false);
		detailAdderMapImg.setHorizontalScrollBarEnabled(false);
		detailAddrLayout = (LinearLayout) findViewById(R.id.ll_go_map);

		// imgHeight is passed as the width: the map WebView and the map button both get width
		// screen_width minus 48 and height 400 in raw pixels, e.g. 1080 gives 1032 by 400, so the
		// button matches the map exactly. FrameLayout.LayoutParams assumes both sit in a
		// FrameLayout.
		int imgHeight = IxmeTiaApplication.screen_width - 48;
		detailAdderMapImg.setLayoutParams(new FrameLayout.LayoutParams(imgHeight, 400));
		detailAdderIntoMapBtn.setLayoutParams(new FrameLayout.LayoutParams(imgHeight, 400));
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

		// car_certification picks the section: "1" shows the certified label icon; "-2" retitles
		// the section 检测报告, shows the tested icon and hides iv_baotui, iv_zhibao and
		// seeCertReportLayout; any other value, or a null carSearchItem, hides the section.
		// carSearchItem.car must be non-null whenever carSearchItem is set.
		if (carSearchItem != null && "1".equals(carSearchItem.car.car_certification)) {
			carDetailRenZhengImage.setImageResource(R.drawable.icon_label_cert);
			carDetailRenZhengImage.setVisibility(View.VISIBLE);
		} else if (carSearchItem != null && "-2".equals(carSearchItem.car.car_certification)) { // 检测报告
			tv_certification_title.setText("检测报告");
			carDetailRenZhengImage.setImageResource(R.drawable.icon_tested);
			carDetailRenZhengImage.setVisibility(View.VISIBLE);
			iv_baotui.setVisibility(View.GONE);
			iv_zhibao.setVisibility(View.GONE);
			seeCertReportLayout.setVisibility(View.GONE);
		}else {
			// Hides both the section and its icon, so no certification row is shown.
			renzhengLayout.setVisibility(View.GONE);
			carDetailRenZhengImage.setVisibility(View.GONE);
		}

	}

}
