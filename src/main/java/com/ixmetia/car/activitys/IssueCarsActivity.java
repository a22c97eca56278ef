/*
 * Runs a two-step form for publishing a car for sale. Step one collects mileage, color, first
 * registration date, region, price and model (from a chooser or a VIN lookup), and the next-step
 * button checks them. Step two shows nine photo slots and the submit button. Each slot's image
 * path is stored in SharedPrefs under "addpic1" to "addpic9", and the photoNTaken flags mirror
 * which slots are filled; showPhoto, placePhoto, restorePhoto, restorePhotos and
 * refreshPhotoLayout keep the two in step. Popups, request helpers and the local database report
 * back to IssueHandler by message code. uploadCarInfo packs the fields into an IusseCarInfo, and a
 * timer-driven location client keeps latitude and longitude current for that submission.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixmetia.car.R;
import com.ixmetia.car.request.ErpRequests;
import com.ixmetia.car.request.HuaxiaSyncRequests;
import com.ixmetia.car.request.IssueRequests;
import com.ixmetia.car.bean.CarModelDetail;
import com.ixmetia.car.bean.IxmetiaCarInfo;
import com.ixmetia.car.bean.IusseCarInfo;
import com.ixmetia.car.bean.MerchantBean;
import com.ixmetia.car.utils.ActivityUtils;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.IdGenerator;
import com.ixmetia.car.utils.ImageStorage;
import com.ixmetia.car.utils.ImageUtils;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.StringUtils;
import com.ixmetia.car.sqlite.SellCarDao;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.widget.ActionDialog;
import com.ixmetia.car.widget.ActionSheet;
import com.ixmetia.car.widget.AreaPopup;
import com.ixmetia.car.widget.ColorPopup;
import com.ixmetia.car.widget.DatePopup;
import com.ixmetia.car.widget.LoadingDialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Title:IssueCarsActivity.java
 * @Package com.ixmetia.car.activitys
 * @Description:发布车源
 *
 */
public class IssueCarsActivity extends BaseFragmentActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {
	/**
	 * Set to the newest instance in onCreate and used as the Context for request helpers, the DAO
	 * and the image store. A later-created instance overwrites it.
	 */
	public static IssueCarsActivity instance;
	private LinearLayout titleLeftBtn;
	private ImageView titleRightImage;
	private TextView titleMidText;
	ScrollView pagerScrollView;
	private LinearLayout reqOptionLayout, addPicLayout, moreOptionLayout,chooseMerchantLayout,chooseCommissionClientLayout;
	private LinearLayout chooseMerchantBtn,commissionClientBtn;
	private Button nextStepBtn, submitBtn;
	private LinearLayout moreOptionBtn;
	private ImageView moreOptionArrowIcon;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. REQUEST_CAPTURE has
	 * the same value, 2, as REQUEST_CAMERA. Request codes and handler message codes use separate
	 * channels, so REQUEST_PREVIEW (3) and COMMERCIAL_INSURANCE_SELECT (3) never meet.
	 */
	private int REQUEST_GALLERY = 1,// 相片库
	REQUEST_CAPTURE = 2,// 拍照
	REQUEST_PREVIEW = 3, REQUEST_MERCHANT=5,REQUEST_HUAXIA=6;
	private static final int REQUEST_CHEXING = 4;
	/**
	 * Message codes (msg.what) that popups and request helpers post to issueHandler. Every code
	 * that appears as a case label in IssueHandler's switch must stay distinct from the others
	 * there, or the switch will not compile.
	 */
	private static final int COMMERCIAL_INSURANCE_SELECT = 3, TRAFFIC_INSURANCE_SELECT = 4, AS_CHECK_SELECT = 5;
	static final int FIRST_ON_CARD_SELECT = 6, CARD_AREA_SELECT = 7,COLOR_SELECT=22,BRAND_SELECT = 23, CHEXING_CLEAR = 10, CLEAR_CHEXING = 11,UNUSED_24=24;
	private static final int CHEXING_REOPEN = 8, MAX_PHOTO_SLOTS = 9, ERP_PERMISSION=41, ERP_PERMISSION_FAILED=42;
	private static final int ISSUE_SUCCESS = 12, ISSUE_FAILED = 13, IMAGES_LOADED = 14,  HUAXIA_FAILED = 17;
	private static final int HUAXIA_CHECK=18,HUAXIA_CHECK_FAILED=19;
	private static final int SYNC_TYPE_LOADED = 16, SAVE_LOCAL = 37, DUPLICATE_CAR = 38, SAVE_OK = 39, SAVE_FAILED = 40;
	
	/**
	 * Slot (1 to 9) tapped last while empty. showPhoto and showPhotoList route a new image by it.
	 * At its initial 0 no case matches, so a camera photo would be saved and recorded in
	 * photoSlotMaps but shown in no slot.
	 */
	private int currentPhotoSlot = 0;
	private static final int MAX_PHOTOS = 9, REQUEST_CAMERA = 2;
	/**
	 * True when the matching slot holds an image. Only showPhoto, restorePhoto, placePhoto,
	 * restorePhotos and refreshPhotoLayout change these, and each keeps the flag in step with that
	 * slot's "addpicN" pref.
	 */
	boolean photo1Taken = false, photo2Taken = false,
			photo3Taken = false, photo4Taken = false,
			photo5Taken = false, photo6Taken = false,
			photo7Taken = false, photo8Taken = false,
			photo9Taken = false;
	ImageView photo01View, photo02View, photo03View, photo04View,
			photo05View, photo06View, photo07View, photo08View, photo09View,
			photo01DeleteBtn, photo02DeleteBtn, photo03DeleteBtn,
			photo04DeleteBtn, photo05DeleteBtn, photo06DeleteBtn,
			photo07DeleteBtn, photo08DeleteBtn, photo09DeleteBtn;
	TextView sellPriceUnitText,travelDistanceUnitText,motorcycleTypeText,conditionHintText;
	LinearLayout chexingDetailBtn;
	/**
	 * Only slots 1 to 6 have a bottom overlay, darkened when filled. Slots 7 to 9 instead show or
	 * hide their whole frame.
	 */
	LinearLayout photo01BottomView, photo02BottomView, photo03BottomView,
			photo04BottomView, photo05BottomView, photo06BottomView;
	private LinearLayout photoMoreView;
	FrameLayout photo07Frame, photo08Frame, photo09Frame;
	/**
	 * newImageUrls holds the list last returned by the gallery, reversed. addedImagePaths collects
	 * every gallery path delivered through IMAGES_LOADED.
	 */
	private ArrayList<String> newImageUrls, addedImagePaths;
	/**
	 * One single-entry map per camera photo, mapping the slot number to the generated file name,
	 * added in showPhoto.
	 */
	private ArrayList<Map<Integer, String>> photoSlotMaps;
	com.android.volley.RequestQueue requestQueue;
	private Dialog issueDialog;

	/* 发布车辆信息对象 */
	private IusseCarInfo issueCarInfo;

	IssueHandler issueHandler;

	/**
	 * Form values kept as strings and copied verbatim into IusseCarInfo by uploadCarInfo. Most
	 * start empty; warrantyFlag and sellLicenseFlag default to "0" and carSource to "18". userId
	 * is filled in onCreate.
	 */
	private String brandId = "", modelId = "", chekuanId = "",
			productYear = "", carTitle = "", kmNum = "", carColorId = "",
			colorName = "", firstRegDate = "", regProvinceId = "",
			regCityId = "", sellerPrice = "", gearboxType = "", ciDate = "",
			getmiDate = "", annualCheckDate = "", warrantyFlag = "0",
			carDescription = "", userId, userMobile = "", carSource = "18",
			sellLicenseFlag = "0";
	private LinearLayout trafficInsuranceBtn, commercialInsuranceBtn,
			asCheckDataBtn, sellWithBrandYesView, sellWithBrandNoView,
			warrantyYesView, warrantyNoView, chexingBtn, firstOnCardBtn,
			cardAreaBtn, colorBtn;
	private TextView commercialInsuranceText, trafficInsuranceText,
			asCheckDataText, firstOnCardText, colorText, cardAreaText,
			sellWithBrandYesText, sellWithBrandNoText, warrantyYesText,
			warrantyNoText;
	EditText vinEdit, travelDistanceEdit, sellPriceEdit,
			conditionDesEdit;
	private ImageButton vinScanBtn;

	/**
	 * Earlier chekuan choice, passed to ChooseChekuanActivity as "chekuanchoose" only when
	 * non-empty. CHEXING_REOPEN acts only when it is non-empty.
	 */
	ArrayList<String> selectedChekuanList;
	/**
	 * stepTwoShown tells whether the photo step is showing, which changes what the back keys do.
	 * merchantSelected is the commission-client toggle that decides whose id is submitted.
	 */
	private boolean stepTwoShown = false, moreOptionShown = false,merchantSelected=false;
	/**
	 * Used only to post ScrollRunnable with a delay when the description field is tapped.
	 */
	Handler uiHandler = new Handler();
	TextWatcher vinWatcher = new VinTextWatcher(this);
	TextWatcher descWatcher = new DescTextWatcher(this);
	private TextView merchantNameText;
	private TextView commissionClientIcon;
	/**
	 * Tags attached to Volley requests so they can be cancelled by group. CleanupTask cancels
	 * CANCEL_TAG_1. The other three tag the URL lookup, VIN lookup and model-detail requests.
	 */
	private static final String CANCEL_TAG_1 = "IssueCarsActivity1",
			CANCEL_TAG_2 = "IssueCarsActivity2", CANCEL_TAG_3 = "IssueCarsActivity3";
	private static final String CANCEL_TAG_4 = "IssueCarsActivity4";
	IxmetiaCarInfo ixmetiaCarInfo;
	CarModelDetail carModelDetail;
	String carVin;
	/**
	 * The camera writes to this single file name in DCIM on every capture. onActivityResult copies
	 * the result under a new generated name before the next capture overwrites it.
	 */
	private static final String CAMERA_FILE_NAME = "faceImage.jpg", DEFAULT_SELL_FLAG = "18";
	/**
	 * 1 when the check reports "is_huaxia" as "1", otherwise 0. A later SYNC_TYPE_LOADED reply can
	 * replace it with the number the server sends.
	 */
	int syncType=0;
	/**
	 * Set true in onSaveInstanceState and false again in onResume.
	 */
	boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The request queue and instance must be set before the permission
		// requests at the end use them. initViews must run before bindListeners and initLocation,
		// which touch the found views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.issue_pager);
		com.umeng.analytics.MobclickAgent.onEvent(this, "cm_sellCar_enterIssueView");
		requestQueue = IxmeTiaApplication.getInstance().getRequestQueue();
		instance = this;
		// ActivityUtils.init and ImageStorage.prepareDirectory run before any slot pref is cleared
		// or any photo is saved into ImageStorage.IMAGE_DIR.
		ActivityUtils.init();
		ImageStorage.prepareDirectory(this);
		// A new form holds no photo yet: the slots of an earlier form are let go
		for (int slot = 1; slot <= MAX_PHOTOS; slot++) {
			SharedPrefs.put(getApplicationContext(), "addpic" + slot, "");
		}
		// The handler must exist before the two check requests below are sent, because both post
		// their replies to it.
		issueHandler = new IssueHandler();
		addedImagePaths = new ArrayList<String>();
		photoSlotMaps = new ArrayList<Map<Integer, String>>();
		selectedChekuanList = new ArrayList<String>();
		initViews();
		bindListeners();
		initLocation();
		// One loading dialog is reused by submission, preview return and the handler cases that
		// dismiss it.
		issueDialog = LoadingDialogs.create(IssueCarsActivity.this, "正在发布,请稍后...");
		// Needs a logged-in user here, unlike the submit button, which checks for a null user. The
		// current user is the submitter until a merchant replaces them.
		userId = IxmeTiaApplication.getInstance().getCurrentUser().getId();
		userMobile = IxmeTiaApplication.getInstance().getCurrentUser().getAccountNum();
		// Its ERP_PERMISSION reply (arg1 equal to 1) shows the commission-client row.
		ErpRequests.checkErpPermission(instance, ERP_PERMISSION, ERP_PERMISSION_FAILED, issueHandler, requestQueue, userId);
		// Uses the prefs keys "usesrId" and "usesrAccountNum", not the userId field. The
		// HUAXIA_CHECK reply sets syncType.
		HuaxiaSyncRequests.checkHuaxiaUser(IssueCarsActivity.this, HUAXIA_CHECK, HUAXIA_CHECK_FAILED, issueHandler, requestQueue, SharedPrefs.get(IssueCarsActivity.this, "usesrId", ""), SharedPrefs.get(IssueCarsActivity.this, "usesrAccountNum", ""));
	}
	
	public void initViews() {
		// Every view the listeners or photo methods touch is looked up here, so this must run
		// before bindListeners. Step two, the extra options, the merchant rows and the optional
		// photo slots start hidden.
		titleLeftBtn = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		
		titleRightImage = (ImageView) findViewById(R.id.loginTitleRightImageView);
		titleRightImage.setVisibility(View.VISIBLE);
		titleMidText = (TextView) findViewById(R.id.mainTitleMidText);
		titleMidText.setText(getResources().getString(R.string.sellcar_issue_cars));
		pagerScrollView = (ScrollView) findViewById(R.id.issuePagerScrollView);
		/********* STEP ONE VIEWS **********/
		vinEdit = (EditText) findViewById(R.id.issueVinEditText);
		vinScanBtn = (ImageButton) findViewById(R.id.issueVinSaoMiaoBtn);
		motorcycleTypeText = (TextView) findViewById(R.id.issuemotorcycleTypeText);
		travelDistanceEdit = (EditText) findViewById(R.id.issueTravlledDistanceEditText);
		chexingBtn = (LinearLayout) findViewById(R.id.issuemotorcycleTypeBtn);
		chexingDetailBtn = (LinearLayout) findViewById(R.id.issueChexingDetailBtn);
		// Stays hidden until a BRAND_SELECT message fills the model text, so carModelDetail is
		// usually loaded before it can be tapped.
		chexingDetailBtn.setVisibility(View.GONE);
		sellPriceUnitText = (TextView) findViewById(R.id.issueSellPriceUnit);
		travelDistanceUnitText = (TextView) findViewById(R.id.issueTravlledDistanceUnit);
		firstOnCardBtn = (LinearLayout) findViewById(R.id.issueFirstOnCardBtn);
		colorBtn=(LinearLayout) findViewById(R.id.issueColorBtn);
		cardAreaBtn = (LinearLayout) findViewById(R.id.issueCardAreaBtn);
		colorText = (TextView) findViewById(R.id.issueColorText);
		firstOnCardText = (TextView) findViewById(R.id.issueFirstOnCardText);
		cardAreaText = (TextView) findViewById(R.id.issueCardAreaText);
		sellPriceEdit = (EditText) findViewById(R.id.issueSellPriceEditText);
		commercialInsuranceBtn = (LinearLayout) findViewById(R.id.issueComerialInsuranceBtn);
		commercialInsuranceText = (TextView) findViewById(R.id.issueComerialInsuranceText);
		trafficInsuranceBtn = (LinearLayout) findViewById(R.id.issueTrafficInsuranceBtn);
		trafficInsuranceText = (TextView) findViewById(R.id.issueTrafficInsuranceText);
		asCheckDataBtn = (LinearLayout) findViewById(R.id.issueAScheckDataBtn);
		asCheckDataText = (TextView) findViewById(R.id.issueASCheckDataText);
		sellWithBrandYesView = (LinearLayout) findViewById(R.id.issueSellWithBrandYesBtnView);
		sellWithBrandNoView = (LinearLayout) findViewById(R.id.issueSellWithBrandNoBtnView);
		sellWithBrandYesText = (TextView) findViewById(R.id.issueSellWithBrandYesBtn);
		sellWithBrandNoText = (TextView) findViewById(R.id.issueSellWithBrandNoBtn);
		warrantyYesView = (LinearLayout) findViewById(R.id.issueWarrantyPeriodYesBtnView);
		warrantyNoView = (LinearLayout) findViewById(R.id.issueWarrantyPeriodNoBtnView);
		warrantyYesText = (TextView) findViewById(R.id.issueWarrantyPeriodYesBtn);
		warrantyNoText = (TextView) findViewById(R.id.issueWarrantyPeriodNoBtn);
		conditionDesEdit = (EditText) findViewById(R.id.issueCarConditionDesEditText);
		conditionHintText= (TextView) findViewById(R.id.issue_car_condition_describe_hint_tips);
		reqOptionLayout = (LinearLayout) findViewById(R.id.reqOptionLayout);
		addPicLayout = (LinearLayout) findViewById(R.id.issueAddPicLayout);
		moreOptionLayout = (LinearLayout) findViewById(R.id.moreOPtionLayout);
		// Step two and the extra options stay hidden until the next-step check passes or the
		// more-options toggle is used.
		addPicLayout.setVisibility(View.GONE);
		moreOptionLayout.setVisibility(View.GONE);
		nextStepBtn = (Button) findViewById(R.id.issuenextstepBtn);
		submitBtn = (Button) findViewById(R.id.issueSubmitBtn);
		moreOptionBtn = (LinearLayout) findViewById(R.id.moreOptionBtn);
		moreOptionArrowIcon = (ImageView) findViewById(R.id.moreOPtionArrowIcon);
		chooseMerchantLayout = (LinearLayout) findViewById(R.id.chooseMerchantLayout);
		chooseCommissionClientLayout = (LinearLayout) findViewById(R.id.chooseCommissionCilentLayout);
		// Both merchant rows start hidden. The commission row appears on an ERP_PERMISSION reply
		// of 1, and the merchant row when the toggle is turned on.
		chooseMerchantLayout.setVisibility(View.GONE);
		chooseCommissionClientLayout.setVisibility(View.GONE);
		chooseMerchantBtn = (LinearLayout) findViewById(R.id.issueChooseMerchantBtn);
		commissionClientBtn = (LinearLayout) findViewById(R.id.commissionCilentBtn);
		merchantNameText = (TextView) findViewById(R.id.issueMerchantNameText);
		commissionClientIcon=(TextView) findViewById(R.id.commissionCilentIcon);
		// The more-photos row and slots 7 to 9 stay hidden until refreshPhotoLayout counts six or
		// more photos.
		photoMoreView = (LinearLayout) findViewById(R.id.issueAddPhotoMoreView);
		photoMoreView.setVisibility(View.GONE);
		photo07Frame = (FrameLayout) findViewById(R.id.issueAddPhoto07View);
		photo07Frame.setVisibility(View.GONE);
		photo08Frame = (FrameLayout) findViewById(R.id.issueAddPhoto08View);
		photo08Frame.setVisibility(View.GONE);
		photo09Frame = (FrameLayout) findViewById(R.id.issueAddPhoto09View);
		photo09Frame.setVisibility(View.GONE);
		photo01View = (ImageView) findViewById(R.id.issueAddPhoto01);
		photo02View = (ImageView) findViewById(R.id.issueAddPhoto02);
		photo03View = (ImageView) findViewById(R.id.issueAddPhoto03);
		photo04View = (ImageView) findViewById(R.id.issueAddPhoto04);
		photo05View = (ImageView) findViewById(R.id.issueAddPhoto05);
		photo06View = (ImageView) findViewById(R.id.issueAddPhoto06);
		photo07View = (ImageView) findViewById(R.id.issueAddPhoto07);
		photo08View = (ImageView) findViewById(R.id.issueAddPhoto08);
		photo09View = (ImageView) findViewById(R.id.issueAddPhoto09);
		// Delete buttons appear only once their slot holds an image, and hide again when
		// restorePhotos finds the slot empty.
		photo01DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto01DeleteBtn);
		photo01DeleteBtn.setVisibility(View.GONE);
		photo02DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto02DeleteBtn);
		photo02DeleteBtn.setVisibility(View.GONE);
		photo03DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto03DeleteBtn);
		photo03DeleteBtn.setVisibility(View.GONE);
		photo04DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto04DeleteBtn);
		photo04DeleteBtn.setVisibility(View.GONE);
		photo05DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto05DeleteBtn);
		photo05DeleteBtn.setVisibility(View.GONE);
		photo06DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto06DeleteBtn);
		photo06DeleteBtn.setVisibility(View.GONE);
		photo07DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto07DeleteBtn);
		photo07DeleteBtn.setVisibility(View.GONE);
		photo08DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto08DeleteBtn);
		photo08DeleteBtn.setVisibility(View.GONE);
		photo09DeleteBtn = (ImageView) findViewById(R.id.issueAddPhoto09DeleteBtn);
		photo09DeleteBtn.setVisibility(View.GONE);
		// Transparent overlay marks an empty slot. Filling a slot switches it to
		// color_trans_half_b.
		photo01BottomView = (LinearLayout) findViewById(R.id.issueAddPhoto01Bottomview);
		photo01BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
		photo02BottomView = (LinearLayout) findViewById(R.id.issueAddPhoto02Bottomview);
		photo02BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
		photo03BottomView = (LinearLayout) findViewById(R.id.issueAddPhoto03Bottomview);
		photo03BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
		photo04BottomView = (LinearLayout) findViewById(R.id.issueAddPhoto04Bottomview);
		photo04BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
		photo05BottomView = (LinearLayout) findViewById(R.id.issueAddPhoto05Bottomview);
		photo05BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
		photo06BottomView = (LinearLayout) findViewById(R.id.issueAddPhoto06Bottomview);
		photo06BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
	}
	public void bindListeners() {
		// Most clickable views route to this activity's onClick, which dispatches by view id. The
		// text fields get watchers instead.
		titleLeftBtn.setOnClickListener(this);
		titleRightImage.setOnClickListener(this);
		vinScanBtn.setOnClickListener(this);
		vinEdit.addTextChangedListener(vinWatcher);
		conditionDesEdit.addTextChangedListener(descWatcher);
		chexingBtn.setOnClickListener(this);
		chexingDetailBtn.setOnClickListener(this);
		colorBtn.setOnClickListener(this);
		firstOnCardBtn.setOnClickListener(this);
		cardAreaBtn.setOnClickListener(this);
		conditionDesEdit.setOnClickListener(this);
		chooseMerchantBtn.setOnClickListener(this);
		commissionClientBtn.setOnClickListener(this);
		// The hint turns visible on every focus change, whether focus is gained or lost, and
		// nothing here hides it again.
		conditionDesEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
			@Override 
			public void onFocusChange(View v, boolean hasFocus) { 
				conditionHintText.setVisibility(View.VISIBLE); 
			} 
		});
		
		// Shows the distance unit only while the field holds text. Clearing the field hides it.
		travelDistanceEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable!=null && editable.length()>0)
				{
					travelDistanceUnitText.setVisibility(View.VISIBLE);
				}
				else
					travelDistanceUnitText.setVisibility(View.GONE);
					
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}});
		
		// Same rule for the price unit: visible only while the price field is non-empty.
		sellPriceEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable!=null && editable.length()>0)
				{
					sellPriceUnitText.setVisibility(View.VISIBLE);
				}
				else
					sellPriceUnitText.setVisibility(View.GONE);
					
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}});
		
		/********STEP TWO VIEWS *********/
		nextStepBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		moreOptionBtn.setOnClickListener(this);
		commercialInsuranceBtn.setOnClickListener(this);
		trafficInsuranceBtn.setOnClickListener(this);
		asCheckDataBtn.setOnClickListener(this);
		sellWithBrandYesView.setOnClickListener(this);
		sellWithBrandNoView.setOnClickListener(this);
		warrantyYesView.setOnClickListener(this);
		warrantyNoView.setOnClickListener(this);
		// Tapping a slot image either adds a photo or previews it, depending on its flag. The
		// separate delete buttons ask before removing.
		photo01View.setOnClickListener(this);
		photo02View.setOnClickListener(this);
		photo03View.setOnClickListener(this);
		photo04View.setOnClickListener(this);
		photo05View.setOnClickListener(this);
		photo06View.setOnClickListener(this);
		photo07View.setOnClickListener(this);
		photo08View.setOnClickListener(this);
		photo09View.setOnClickListener(this);
		photo01DeleteBtn.setOnClickListener(this);
		photo02DeleteBtn.setOnClickListener(this);
		photo03DeleteBtn.setOnClickListener(this);
		photo04DeleteBtn.setOnClickListener(this);
		photo05DeleteBtn.setOnClickListener(this);
		photo06DeleteBtn.setOnClickListener(this);
		photo07DeleteBtn.setOnClickListener(this);
		photo08DeleteBtn.setOnClickListener(this);
		photo09DeleteBtn.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// One Intent shared by the cases that start another activity. Each case sets its own
		// target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.loginTitleLeftText:
			// In step two, back returns to step one without clearing anything entered. From step
			// one it hands the activity to ActivityUtils.finishActivity. onKeyDown applies the
			// same rule to the hardware back key.
			if(stepTwoShown)
			{
				stepTwoShown=false;
				reqOptionLayout.setVisibility(View.VISIBLE);
				nextStepBtn.setVisibility(View.VISIBLE);
				addPicLayout.setVisibility(View.GONE);
				submitBtn.setVisibility(View.GONE);
			}
			else
				ActivityUtils.finishActivity(instance);
			break;
		// 图片1
		case R.id.issueAddPhoto01:
			// An empty slot opens the camera/gallery sheet and records the slot, which the result
			// later uses. The sheet's result arrives after this handler returns, so setting
			// currentPhotoSlot after show() is still in time. A filled slot opens the preview
			// instead.
			if (!photo1Taken) {
				// The theme is switched before the sheet is created so the sheet is built with
				// that style.
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 1;
			} else {
				previewPhoto(1);
			}
			break;
		case R.id.issueAddPhoto01DeleteBtn:
			confirmDeletePhoto(1);
			break;
		// 图片2
		case R.id.issueAddPhoto02:
			if (!photo2Taken) {
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 2;
			} else {
				previewPhoto(2);
			}
			break;
		case R.id.issueAddPhoto02DeleteBtn:
			confirmDeletePhoto(2);
			break;
		// 图片3
		case R.id.issueAddPhoto03:
			if (!photo3Taken) {
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 3;
			} else {
				previewPhoto(3);
			}
			break;
		case R.id.issueAddPhoto03DeleteBtn:
			confirmDeletePhoto(3);
			break;
		// 图片4
		case R.id.issueAddPhoto04:
			if (!photo4Taken) {
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 4;
			} else {
				previewPhoto(4);
			}
			break;
		case R.id.issueAddPhoto04DeleteBtn:
			confirmDeletePhoto(4);
			break;
		// 图片5
		case R.id.issueAddPhoto05:
			if (!photo5Taken) {
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 5;
			} else {
				previewPhoto(5);
			}
			break;
		case R.id.issueAddPhoto05DeleteBtn:
			confirmDeletePhoto(5);
			break;
		// 图片6
		case R.id.issueAddPhoto06:
			if (!photo6Taken) {
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 6;
			} else {
				previewPhoto(6);
			}
			break;
		case R.id.issueAddPhoto06DeleteBtn:
			confirmDeletePhoto(6);
			break;
		// 图片7
		case R.id.issueAddPhoto07:
			if (!photo7Taken) {
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 7;
			} else {
				previewPhoto(7);
			}
			break;
		case R.id.issueAddPhoto07DeleteBtn:
			confirmDeletePhoto(7);
			break;
		// 图片8
		case R.id.issueAddPhoto08:
			if (!photo8Taken) {
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 8;
			} else {
				previewPhoto(8);
			}
			break;
		case R.id.issueAddPhoto08DeleteBtn:
			confirmDeletePhoto(8);
			break;
		// 图片9
		case R.id.issueAddPhoto09:
			if (!photo9Taken) {
				setTheme(R.style.ActionSheetStyleIOS7);
				showPhotoActionSheet();
				currentPhotoSlot = 9;
			} else {
				previewPhoto(9);
			}
			break;
		case R.id.issueAddPhoto09DeleteBtn:
			confirmDeletePhoto(9);
			break;
		// 更多配置
		case R.id.moreOptionBtn:
			// Toggles the extra-options section and flips the arrow icon to match the new state.
			if (moreOptionShown) {
				moreOptionShown = false;
				moreOptionLayout.setVisibility(View.GONE);
				moreOptionArrowIcon.setImageResource(R.drawable.find_donw_arrow);
			} else {
				moreOptionShown = true;
				moreOptionLayout.setVisibility(View.VISIBLE);
				moreOptionArrowIcon.setImageResource(R.drawable.find_up_arrow);
			}
			break;
		case R.id.issuemotorcycleTypeBtn: // 车型
			// Passes the earlier chekuan choice so the chooser can show it. The result arrives as
			// REQUEST_CHEXING.
			if (selectedChekuanList != null && selectedChekuanList.size() > 0) {
				intent.putStringArrayListExtra("chekuanchoose",selectedChekuanList);
			}
			intent.setClass(this, ChooseChekuanActivity.class);
			startActivityForResult(intent, REQUEST_CHEXING);
			break;
		case R.id.issueChexingDetailBtn: // 车型参数
			// Sends whatever carModelDetail holds, which stays null until a model-detail request
			// succeeds.
			intent.putExtra("chexingdetailInfo", carModelDetail);
			intent.setClass(this, CarModelDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.issueColorBtn: //车辆颜色
			// The color popup posts COLOR_SELECT with "colorName" and "colorId" in the bundle.
			// colorName is what the next-step check requires.
			ColorPopup colorPopup = new ColorPopup(this, issueHandler, COLOR_SELECT);
            colorPopup.setAnimationStyle(R.style.PopupAnimation);
            colorPopup.showAtLocation((View) findViewById(R.id.issuePagerView), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.issueFirstOnCardBtn: // 车辆首次上牌时间
			// Each DatePopup posts back under the code it is given, with the date in "choosedate".
			// One popup class serves four different date fields.
			DatePopup datePopup = new DatePopup(this, issueHandler, FIRST_ON_CARD_SELECT);
			datePopup.setAnimationStyle(R.style.PopupAnimation);
			datePopup.showAtLocation((View) findViewById(R.id.issuePagerView), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.issueCardAreaBtn:		//车辆上牌地选择
			// The area popup posts CARD_AREA_SELECT with "provinceId", "cityId" and
			// "chooseAddress".
			AreaPopup areaPopup = new AreaPopup(this, issueHandler,	CARD_AREA_SELECT);
			areaPopup.setAnimationStyle(R.style.PopupAnimation);
			areaPopup.showAtLocation((View) findViewById(R.id.issuePagerView), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.commissionCilentBtn:
			// Turning the toggle off makes the logged-in user the submitter again. Turning it on
			// shows the merchant row and, when prefs hold a merchant with a non-empty id and name,
			// makes that merchant the submitter. For example, a saved id "m1", name "A" and mobile
			// "138" show "A 138" and set userId to "m1".
			if(merchantSelected)
			{
				merchantSelected=false;
				commissionClientIcon.setBackgroundResource(R.drawable.cs_client_check_normal);
				chooseMerchantLayout.setVisibility(View.GONE);
				userId = IxmeTiaApplication.getInstance().getCurrentUser().getId();
				userMobile = IxmeTiaApplication.getInstance().getCurrentUser().getAccountNum();
			}else
			{
				merchantSelected=true;
				commissionClientIcon.setBackgroundResource(R.drawable.cs_client_check_checked);
				chooseMerchantLayout.setVisibility(View.VISIBLE);
				String merchatnID = SharedPrefs.get(getApplicationContext(),"MerchantId", "");
				String merchatnName = SharedPrefs.get(getApplicationContext(),"MerchantName", "");
				String merchatnMoblie = SharedPrefs.get(getApplicationContext(),"MerchantMoblie", "");
				// With no saved merchant, userId stays the current user's, the name text stays
				// empty, and next step refuses until a merchant is chosen.
				if (merchatnID != null && !merchatnID.equals("") && merchatnName != null && !merchatnName.equals("")) {
					merchantNameText.setText(merchatnName+" "+merchatnMoblie);
					userId = merchatnID;
					userMobile = merchatnMoblie;
				}
		   }
			break;
		case R.id.issueChooseMerchantBtn:
			// The chosen merchant comes back as REQUEST_MERCHANT and is stored in prefs for later
			// use by the toggle.
			intent.setClass(instance, SearchMerchantActivity.class);
			startActivityForResult(intent, REQUEST_MERCHANT);
			break;
		case R.id.issueComerialInsuranceBtn: // 商业险到期时间
			DatePopup datePopup1 = new DatePopup(this, issueHandler, COMMERCIAL_INSURANCE_SELECT);
			datePopup1.setAnimationStyle(R.style.PopupAnimation);
			datePopup1.showAtLocation((View) findViewById(R.id.issuePagerView), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.issueTrafficInsuranceBtn: // 交强险到期时间
			DatePopup datePopup2 = new DatePopup(this, issueHandler, TRAFFIC_INSURANCE_SELECT);
			datePopup2.setAnimationStyle(R.style.PopupAnimation);
			datePopup2.showAtLocation((View) findViewById(R.id.issuePagerView), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.issueAScheckDataBtn: // 车辆上次核审时间
			DatePopup datePopup3 = new DatePopup(this, issueHandler, AS_CHECK_SELECT);
			datePopup3.setAnimationStyle(R.style.PopupAnimation);
			datePopup3.showAtLocation((View) findViewById(R.id.issuePagerView), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.issueSellWithBrandYesBtnView: // 是否带牌出售:是
			sellWithBrandYesText.setBackgroundResource(R.drawable.choose_sell_with_brand_yes);
			sellWithBrandNoText.setBackgroundResource(R.drawable.choose_sell_with_brand_no);
			// Flags go to the server as "1" or "0". Each pair of buttons also swaps the two
			// backgrounds so the chosen one looks selected.
			sellLicenseFlag=String.valueOf(1);
			break;
		case R.id.issueSellWithBrandNoBtnView: // 是否带牌出售:否
			sellWithBrandYesText.setBackgroundResource(R.drawable.choose_sell_with_brand_no);
			sellWithBrandNoText.setBackgroundResource(R.drawable.choose_sell_with_brand_yes);
			sellLicenseFlag=String.valueOf(0);
			break;
		case R.id.issueWarrantyPeriodYesBtnView: // 是否在质保期是
			warrantyYesText.setBackgroundResource(R.drawable.choose_sell_with_brand_yes);
			warrantyNoText.setBackgroundResource(R.drawable.choose_sell_with_brand_no);
			warrantyFlag=String.valueOf(1);
			break;
		case R.id.issueWarrantyPeriodNoBtnView: // 是否在质保期否
			warrantyNoText.setBackgroundResource(R.drawable.choose_sell_with_brand_yes);
			warrantyYesText.setBackgroundResource(R.drawable.choose_sell_with_brand_no);
			warrantyFlag=String.valueOf(0);
			break;
		case R.id.issueCarConditionDesEditText: // 车况描述
			// Posts ScrollRunnable 100 ms later on uiHandler rather than running it at once.
			uiHandler.postDelayed(new ScrollRunnable(this), 100);
			break;
		case R.id.issuenextstepBtn: // 下一步
			
			// This carVin is a local variable that hides the field of the same name. kmNum,
			// firstRegDate and sellerPrice are fields, so this step already stores them for the
			// submission.
			String carVin = vinEdit.getText().toString().trim();
			String carType = motorcycleTypeText.getText().toString().trim();
			kmNum = travelDistanceEdit.getText().toString().trim();
			firstRegDate = firstOnCardText.getText().toString().trim();
			String carSellArea = cardAreaText.getText().toString().trim();
			sellerPrice = sellPriceEdit.getText().toString().trim();
			String commissionClientName = merchantNameText.getText().toString()
					.trim();
			// Checks run in this order: mileage, color, first registration date, region, price,
			// model, then merchant. The first failure shows a dialog and stops; the VIN is never
			// required. With mileage filled but no color, only the color message appears.
			if (kmNum.equals("")) 
			{
				ActionDialog dialog = new ActionDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setPositiveText(getResources().getString(R.string.sellcar_issue_dialog_tips_know));
				dialog.setMessage("请填写行驶里程!");
				dialog.show();
			}
			else if (colorName==null || colorName.equals("")) {
				ActionDialog dialog = new ActionDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setPositiveText(getResources().getString(
						R.string.sellcar_issue_dialog_tips_know));
				dialog.setMessage("请选择车辆颜色!");
				dialog.show();
			}
			else if (firstRegDate.equals("")) {
				ActionDialog dialog = new ActionDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setPositiveText(getResources().getString(
						R.string.sellcar_issue_dialog_tips_know));
				dialog.setMessage("请选择首次上牌时间!");
				dialog.show();
			}else if (carSellArea.equals("")) {
				ActionDialog dialog = new ActionDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setPositiveText(getResources().getString(
						R.string.sellcar_issue_dialog_tips_know));
				dialog.setMessage("请选择车源地区!");
				dialog.show();
			} else if (sellerPrice.equals("")) {
				ActionDialog dialog = new ActionDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setPositiveText(getResources().getString(
						R.string.sellcar_issue_dialog_tips_know));
				dialog.setMessage("请填写出售价格!");
				dialog.show();
			} else if(carType.equals("")){
				ActionDialog dialog = new ActionDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setPositiveText(getResources().getString(
						R.string.sellcar_issue_dialog_tips_know));
				dialog.setMessage("暂时未获取到相应车型信息,选择车型或输入VIN码自动匹配车型!");
				dialog.show();
			} else if (merchantSelected == true && commissionClientName.equals("")) {
				ActionDialog dialog = new ActionDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setPositiveText(getResources().getString(
						R.string.sellcar_issue_dialog_tips_know));
				dialog.setMessage("请选择车商!");
				dialog.show();
			}  else {
				// All checks passed, so the form swaps to the photo step. Back returns to step
				// one.
				stepTwoShown=true;
				reqOptionLayout.setVisibility(View.GONE);
				nextStepBtn.setVisibility(View.GONE);
				addPicLayout.setVisibility(View.VISIBLE);
				submitBtn.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.issueSubmitBtn: // 提交
			// With no logged-in user the tap does nothing at all.
			if (IxmeTiaApplication.getInstance().getCurrentUser() != null) {
				// carType and carSellArea here are the locals declared in the next-step case,
				// because that declaration's scope covers the whole switch; the VIN the form holds
				// goes to the field carVin, which uploadCarInfo reads. kmNum, firstRegDate,
				// sellerPrice and carDescription are fields, so these lines do update what gets
				// submitted.
				this.carVin = vinEdit.getText().toString().trim();
				carType = motorcycleTypeText.getText().toString().trim();
				kmNum = travelDistanceEdit.getText().toString().trim();
				firstRegDate = firstOnCardText.getText().toString().trim();
				carSellArea = cardAreaText.getText().toString().trim();
				sellerPrice = sellPriceEdit.getText().toString().trim();
				carDescription = conditionDesEdit.getText().toString().trim();
				// Ids and title come from the chekuan choice only when its brand id is non-empty.
				// Otherwise they keep whatever they held, which starts as "".
				if (ixmetiaCarInfo != null && ixmetiaCarInfo.getBrandId() != null
						&& !ixmetiaCarInfo.getBrandId().equals("")) {
					brandId = ixmetiaCarInfo.getBrandId();
					modelId = ixmetiaCarInfo.getChekxingId();
					chekuanId = ixmetiaCarInfo.getChekuanId();
					// The title joins brand and chekuan names with a space. Example: "B" and "C"
					// give "B C".
					carTitle = ixmetiaCarInfo.getBrandName()	+ " " + ixmetiaCarInfo.getChekuanName();
					productYear = ixmetiaCarInfo.getProductYear();
				}
				// Gearbox type is "1" when the detail's transdesc contains "手自" or no detail is
				// loaded, and "2" for any other transdesc.
				if (carModelDetail != null) {
					LogUtil.log("===========变速箱判断===========" + carModelDetail.getTransdesc());
					if (carModelDetail.getTransdesc().contains("手自"))
						gearboxType = "1";
					else
						gearboxType = "2";
				} else
					gearboxType = "1";
				// Re-checks the required text fields, because the user may have gone back and
				// cleared them. Color and merchant are not checked again here.
				if (carType.equals("") || kmNum.equals("") || firstRegDate.equals("") || carSellArea.equals("") || sellerPrice.equals(""))
				{
					ActionDialog dialog = new ActionDialog(this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setPositiveText(getResources().getString(R.string.sellcar_issue_dialog_tips_know));
					dialog.setMessage(getResources().getString(R.string.sellcar_issue_dialog_tips_issue));
					dialog.show();
				} 
				else if(ImageStorage.getPhotoCount(this)>0)
				{
					 ActionDialog dialog = new ActionDialog(this);
	                    dialog.setCancelable(true);
	                    dialog.setCanceledOnTouchOutside(true);
	                    dialog.setPositiveText(getResources().getString(R.string.sellcar_issue_dialog_ok));
	                    dialog.setNegativeText(getResources().getString(R.string.sellcar_issue_dialog_go_on_write));
	                    dialog.setMessage(getResources().getString(R.string.sellcar_issue_dialog_tips));
	                    dialog.setNegativeListener(new ConfirmIssueListener(this));
	                    dialog.show();
				}
				else
				{
					ActionDialog dialog = new ActionDialog(this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setPositiveText(getResources().getString(R.string.sellcar_issue_dialog_tips_know));
					dialog.setMessage(getResources().getString(R.string.sellcar_issue_dialog_tips_issue2));
					dialog.show();
				}

			}
			break;
			
		// Opens the sync settings page. An OK result re-runs the check in onActivityResult, which
		// can change syncType.
		case R.id.loginTitleRightImageView:
			Intent sycIntent=new Intent();
			sycIntent.setClass(instance, HuaXiaSyncIssueActivity.class);
			startActivityForResult(sycIntent, REQUEST_HUAXIA);
		}
	}

	/**
	 * 保存发布车源信息
	 * 
	 * @param syncWay
	 *            :同步方式
	 */
	void uploadCarInfo(int syncWay) {
		// Blocks the screen with the non-cancellable dialog. SAVE_OK, SAVE_FAILED and
		// DUPLICATE_CAR dismiss it. Every field read below must already hold its final value, so
		// the submit button's refresh has to come first.
		issueDialog.setCancelable(false);
		issueDialog.show();
		// A fresh object on each call. It is kept in a field because the SAVE_LOCAL handler later
		// saves this same object locally.
		issueCarInfo = new IusseCarInfo();
		issueCarInfo.setAnnualCheck(annualCheckDate);
		issueCarInfo.setBrandid(brandId);
		issueCarInfo.setCarColor(carColorId);
		issueCarInfo.setCarGearboxType(gearboxType);
		issueCarInfo.setCarSource(carSource);
		issueCarInfo.setCarTitle(carTitle);
		// The image file name sent is slot 1's stored path. The other slots go out only through
		// their prefs.
		issueCarInfo.setCarImageFileName(SharedPrefs.get(getApplicationContext(), "addpic1", ""));
		// Reads the field, which the submit button and both VIN lookups set, not the local in
		// onClick.
		issueCarInfo.setCarVin(carVin);
		issueCarInfo.setCarYear(productYear);
		issueCarInfo.setChekuanid(chekuanId);
		issueCarInfo.setCiDate(ciDate);
		issueCarInfo.setDescription(carDescription);
		issueCarInfo.setFirstReg(firstRegDate);
		issueCarInfo.setGetmiDate(getmiDate);
		issueCarInfo.setIsSellLicense(sellLicenseFlag);
		issueCarInfo.setKmNum(kmNum);
		issueCarInfo.setModelid(modelId);
		issueCarInfo.setQa(warrantyFlag);
		issueCarInfo.setRegAreaC(regCityId);
		issueCarInfo.setRegAreaP(regProvinceId);
		issueCarInfo.setSellerPrice(sellerPrice);
		issueCarInfo.setUserId(userId);
		issueCarInfo.setUserMobile(userMobile);
		// Creation time in whole seconds. Example: 12,345 ms gives "12".
		issueCarInfo.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
		// The generated id is both put on the car and saved under "IMAGEID" in prefs, so the two
		// stay equal.
		String imgId = IdGenerator.next();
		issueCarInfo.setImgId(imgId);
		issueCarInfo.setSyncType(String.valueOf(syncWay));
		// Latitude and longitude stay "" until the location callback has delivered a fix.
		issueCarInfo.setLng(longitude);
		issueCarInfo.setLat(latitude);
		SharedPrefs.put(getApplicationContext(), "IMAGEID", imgId);
		// submitCar is given SAVE_LOCAL and DUPLICATE_CAR as the codes to reply with on
		// issueHandler.
		IssueRequests.submitCar(instance, issueCarInfo, SAVE_LOCAL, DUPLICATE_CAR, issueHandler);
	}

	/**
	 * Receives every reply from popups, request helpers and the DAO on the main thread, then
	 * writes form fields and views. dispatchMessage is overridden, so super runs first and then
	 * the switch below. msg.getData() never returns null, which lets every case call
	 * bundle.getString without a check.
	 */
	@SuppressLint({"ShowToast", "HandlerLeak"})
	class IssueHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			Bundle bundle = msg.getData();
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SAVE_LOCAL:						//保存到本地sqlite
				// Saves the submitted object together with the "guidePrice" from the reply. The
				// DAO answers with SAVE_OK or SAVE_FAILED.
				SellCarDao.getInstance(instance).saveCar(issueCarInfo, bundle.getString("guidePrice"), issueHandler, SAVE_OK, SAVE_FAILED);
				break;

			case SAVE_OK:
				if(issueDialog!=null && issueDialog.isShowing())
				issueDialog.dismiss();
				LogUtil.log("----------------------检查发车信息Ok---保存发车请求到本地数据库--进入卖车列表------------");
				// Returns RESULT_OK with an empty Intent so the starting screen can tell the car
				// was saved, then closes this form.
				Intent reIntent=new Intent();
				IssueCarsActivity.this.setResult(Activity.RESULT_OK, reIntent);
				IssueCarsActivity.this.finish();
				break;
				
			case SAVE_FAILED:
				if(issueDialog!=null && issueDialog.isShowing())
				issueDialog.dismiss();
				// On failure the form stays open with its data, so the user can submit again.
				Toast.makeText(getApplicationContext(), "发车失败请重试!", Toast.LENGTH_SHORT).show();
				break;

			case DUPLICATE_CAR:
				Toast.makeText(instance, "您的车辆已经发布过啦，请勿重复发车", Toast.LENGTH_SHORT).show();
				if (issueDialog != null && issueDialog.isShowing()) {
					issueDialog.dismiss();
				}
				break;

			case IssueCarsActivity.ISSUE_SUCCESS:
				// Cleanup runs on a new thread, then the dialog is dismissed, a toast shown and
				// the form closed.
				new Thread(new CleanupTask()).start();
				issueDialog.dismiss();
				Toast.makeText(
						getApplicationContext(),
						IssueCarsActivity.this.getResources().getString(
								R.string.sellcar_issue_success), Toast.LENGTH_SHORT)
						.show();
				IssueCarsActivity.this.finish();
				break;
			case IssueCarsActivity.ISSUE_FAILED:
				// An "errorcode" of "repeat" gets the duplicate message. Any other value, or none,
				// gets the generic failure toast.
				String failedCode = bundle.getString("errorcode");
				if (failedCode != null && failedCode.equals("repeat")) {
					Toast.makeText(getApplicationContext(), "您的车辆已经发布过啦，请勿重复发车", Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(getApplicationContext(), "发车失败,", Toast.LENGTH_SHORT).show();
				issueDialog.dismiss();
				break;
			case IssueCarsActivity.IMAGES_LOADED:
				// newImageUrls is set and reversed in onActivityResult before this message is
				// sent. An empty list changes nothing, which also keeps displayPhotoList from
				// reading index -1.
				if (newImageUrls != null && newImageUrls.size() > 0) {
					showPhotoList(newImageUrls);
					for (String string : newImageUrls) {
						addedImagePaths.add(string);
					}
				}
				break;
			case COMMERCIAL_INSURANCE_SELECT:
				// The four date cases store the "choosedate" string verbatim and show it
				// unchanged.
				ciDate = bundle.getString("choosedate");
				commercialInsuranceText.setText(ciDate);
				break;
			case TRAFFIC_INSURANCE_SELECT:
				getmiDate = bundle.getString("choosedate");
				trafficInsuranceText.setText(getmiDate);
				break;
			case AS_CHECK_SELECT:
				annualCheckDate = bundle.getString("choosedate");
				asCheckDataText.setText(annualCheckDate);
				break;
			case FIRST_ON_CARD_SELECT:
				firstRegDate = bundle.getString("choosedate");
				firstOnCardText.setText(firstRegDate);
				break;
			case IssueCarsActivity.CHEXING_CLEAR:
				// Needs ixmetiaCarInfo to be set by a chekuan choice; it is dereferenced without a
				// check.
				fetchCarModelDetail(ixmetiaCarInfo.getChekuanId(), ixmetiaCarInfo.getProductYear());
				break;
			case IssueCarsActivity.BRAND_SELECT:
				// Brand and chekuan names are joined without a space here, normalized and trimmed
				// for display, unlike the spaced carTitle. ixmetiaCarInfo must be set before this
				// message arrives.
				String carType = StringUtils.normalize(ixmetiaCarInfo.getBrandName()	+ ixmetiaCarInfo.getChekuanName());
				motorcycleTypeText.setText(carType.trim());
				chexingDetailBtn.setVisibility(View.VISIBLE);
				break;
			case IssueCarsActivity.CLEAR_CHEXING:
				// Clearing the model text makes the next-step and submit checks fail until a model
				// is chosen again.
				motorcycleTypeText.setText("");
				break;
			case IssueCarsActivity.CARD_AREA_SELECT:
				// Province and city ids feed regAreaP and regAreaC. The readable address is only
				// shown to the user.
				regProvinceId = bundle.getString("provinceId");
				regCityId = bundle.getString("cityId");
				String chooseAddress = bundle.getString("chooseAddress");
				cardAreaText.setText(chooseAddress);
				break;
			case IssueCarsActivity.COLOR_SELECT:
				// colorName drives the next-step check, and carColorId is what gets submitted.
				colorName=bundle.getString("colorName");
				carColorId=bundle.getString("colorId");
				colorText.setText(colorName);
				break;
			case IssueCarsActivity.CHEXING_REOPEN:
				// Closes any open chooser through its static instance, then reopens it with the
				// earlier choice, but only when such a choice exists.
				if (selectedChekuanList.size() > 0) {
					if(ChooseChekuanActivity.instance!=null)
					ChooseChekuanActivity.instance.finish();
					int currentapiVersion = android.os.Build.VERSION.SDK_INT;
					Intent intent = new Intent();
					if (selectedChekuanList != null && selectedChekuanList.size() > 0) {
						intent.putStringArrayListExtra("chekuanchoose",selectedChekuanList);
					}
					intent.setClass(IssueCarsActivity.this,ChooseChekuanActivity.class);
					startActivityForResult(intent,REQUEST_CHEXING);
				}
				break;
			case SYNC_TYPE_LOADED:
				String syncStr= bundle.getString("sync_type");
				if(syncStr!=null && !syncStr.equals(""))
				{
				// Replaces the 0 or 1 from the check with the parsed server value. An empty or
				// missing "sync_type" keeps the previous value.
				syncType=Integer.valueOf(syncStr);
				}
				break;
			case HUAXIA_CHECK:
				String strHuaxia=bundle.getString("is_huaxia");
				// Only the exact string "1" marks the account. It sets syncType to 1 and then asks
				// for the precise sync type, which arrives as SYNC_TYPE_LOADED.
				if (strHuaxia != null && strHuaxia.equals("1"))
				{
					syncType=1;
					HuaxiaSyncRequests.querySyncType(instance, SYNC_TYPE_LOADED, HUAXIA_FAILED, issueHandler, requestQueue, SharedPrefs.get(instance, "usesrId", ""));
				}else
					syncType=0;
				break;
			case HUAXIA_CHECK_FAILED:
				LogUtil.log("----------------------华夏账号判断失败-------");
				break;
			case HUAXIA_FAILED:
				LogUtil.log("----------------------获取华夏账号同步方式失败-------");
				break;
			case ERP_PERMISSION:
				// Permission comes in arg1, not the bundle. Only 1 shows the commission-client
				// row; any other value hides it.
				int permission=msg.arg1;
				LogUtil.log("------判断是erp权限-------"+permission);
				if(permission==1)
				{
					chooseCommissionClientLayout.setVisibility(View.VISIBLE);
				}else
				{
					chooseCommissionClientLayout.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	/**
	 * Runs on its own thread after a successful issue. It cancels CANCEL_TAG_1 requests, clears
	 * the queue cache, then prepares and deletes the image directory.
	 */
	class CleanupTask implements Runnable {
		@Override
		public void run() {
			requestQueue.cancelAll(CANCEL_TAG_1);
			requestQueue.getCache().clear();
			ImageStorage.prepareDirectory(instance);
			ImageStorage.deleteDirectory(ImageStorage.IMAGE_DIR);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the keyboard is hidden when ActivityUtils.isTouchOutside reports a touch
		// outside the focused view, and the normal dispatch follows. Later actions go straight to
		// the window.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (ActivityUtils.isTouchOutside(v, ev)) {
				ApiUrls.hideKeyboard(v);
			}
			return super.dispatchTouchEvent(ev);
		} else {
			// 必不可少，否则所有的组件都不会有TouchEvent了
			if (getWindow().superDispatchTouchEvent(ev)) {
				return true;
			}
			// When the window's views do not consume the event, the activity's own onTouchEvent
			// gets it.
			return onTouchEvent(ev);
		}
	}

	public void showPhotoActionSheet() {
		// Button order fixes the indices onSheetItemSelected receives: 0 is the camera, 1 the
		// gallery.
		ActionSheet
				.create(this, getActionSheetHost())
				.setCancelButtonTitle(
						getResources().getString(
								R.string.sellcar_issue_cancel))
				.addButtonTitles(
						getResources().getString(
								R.string.sellcar_issue_take_pic),
						getResources()
								.getString(
										R.string.sellcar_issue_take_pic_from_gallery))
				.setCanceledOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * Dismissing the sheet leaves currentPhotoSlot as set, so the next result still targets that
	 * slot.
	 */
	@Override
	public void onSheetDismissed(ActionSheet actionSheet, boolean isCancel) {
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SdCardPath")
	@Override
	public void onSheetItemSelected(ActionSheet actionSheet, int itemIndex) {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		Intent intent = new Intent();
		switch (itemIndex) {
		case 0: // 拍照
			// The camera is launched only with external storage mounted, since the output file
			// lives in the public DCIM folder.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try {
					Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Besides the orientation extra, the capture intent names the output file, so
					// the result is read from that path rather than from the returned Intent.
					i.putExtra("orientation", 0);
					File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					File f = new File(folder, CAMERA_FILE_NAME);
					i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
					startActivityForResult(i, REQUEST_CAPTURE);
				} catch (Exception e) {
					Toast.makeText(IssueCarsActivity.this,"相机启动失败,检查相机或者SD卡是否正常后,请重试",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(IssueCarsActivity.this, "内存卡不存在", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1: // 相片库
			intent.setClass(this, GalleryImageActivity.class);
			// Caps the gallery pick at the slots left. Example: with 4 photos stored, maxPicNum is
			// 9 - 4 = 5.
			intent.putExtra("maxPicNum", MAX_PHOTOS - ImageStorage.getPhotoCount(this));
			startActivityForResult(intent, REQUEST_GALLERY);
			break;
		}
	}

	void fetchCarByUrl(String url) {
		// Stores the VIN untrimmed, unlike fetchCarByVin, which stores the string it is passed.
		carVin=vinEdit.getText().toString();
		// The given fragment is appended to the base URL unchanged.
		final String realUrl = ApiUrls.getCarByUrl() + url;
		com.android.volley.toolbox.JsonObjectRequest strRequestCarByUrl = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET,
				realUrl, null, new CarUrlSuccessListener(this),
				new CarUrlErrorListener(this));
		strRequestCarByUrl.setTag(CANCEL_TAG_2);
		requestQueue.add(strRequestCarByUrl);
		// This is the only lookup that also calls start() on the queue after adding its request.
		requestQueue.start();
	}

	void fetchCarByVin(String vinStr) {
		// The field keeps the looked-up VIN so uploadCarInfo submits it even if it was not read
		// from the form.
		carVin=vinStr;
		String realVin = ApiUrls.getCarByVinUrl() + vinStr;
		com.android.volley.toolbox.JsonObjectRequest strRequestCarByVin = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET,
				realVin, null, new VinSuccessListener(this),
				new VinErrorListener(this));
		strRequestCarByVin.setTag(CANCEL_TAG_3);
		requestQueue.add(strRequestCarByVin);
	}

	/**
	 * 获取车型详情
	 * 
	 * @param producyear
	 */
	private void fetchCarModelDetail(String chekuanId, String producyear) {
		// Example: chekuanId "c1" and year "y" give base + "c1&producyear=y". Neither value is
		// encoded. Replies go to ModelDetailSuccessListener and ModelDetailErrorListener.
		String url = ApiUrls.getCarModelDetailUrl() + chekuanId
				+ "&producyear=" + producyear;
		LogUtil.log("----获取车型详情 请求url-----------------" + url);
		com.android.volley.toolbox.JsonObjectRequest strRequestCarModelDetail = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET,
				url, null, new ModelDetailSuccessListener(this),
				new ModelDetailErrorListener(this));
		// Tagged so its requests can be cancelled as a group, separate from the VIN and URL
		// lookups.
		strRequestCarModelDetail.setTag(CANCEL_TAG_4);
		requestQueue.add(strRequestCarModelDetail);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A single Message, sent only by the gallery branch.
		Message msg = new Message();
		if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) // gallery
		{
			// The gallery returns its paths in "ImageUrlList" inside the "ImageUrlListBundle"
			// extra. They are reversed because displayPhotoList consumes from the end. Example: a
			// return of [a,b,c] becomes [c,b,a], so a fills the tapped slot and b, then c, fill
			// the next empty slots.
			Bundle bunde=data.getBundleExtra("ImageUrlListBundle");
			newImageUrls =  bunde.getStringArrayList("ImageUrlList");
			Collections.reverse(newImageUrls);
			msg.what = IssueCarsActivity.IMAGES_LOADED;
			// Delivered through the handler, so the slots fill after this method returns.
			issueHandler.sendMessage(msg);
		} else if (requestCode == REQUEST_CAPTURE
				&& resultCode == Activity.RESULT_OK) // camera
		{
			LogUtil.log("-------bitmapFromCAMERA----11111-----");
			// The file the camera wrote is read only when storage is still mounted. Otherwise the
			// result is silently dropped.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				File f = new File(folder, CAMERA_FILE_NAME);
				Uri uri = Uri.fromFile(f);
				LogUtil.log("-------bitmapFromCAMERA----11111-----"+ uri.getPath());
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(uri.getPath(), options);
				if (uri != null) {
					Bitmap bitmap = ImageUtils.loadBitmap(this, uri);
					if (bitmap != null) {
						// The photo is copied into the image directory under a fresh name, and
						// that name, not the DCIM path, is what the slot stores.
						String uuidStr = ImageStorage.generateName();
						ImageStorage.saveBitmap(instance, bitmap, ImageStorage.IMAGE_DIR	+ uuidStr);
						// The bitmap is zoomed only when both sides exceed slot 1's view, whose
						// size sets the target for every slot. Example: 3000x2000 against a
						// 200x150 view is zoomed; 180x400 is not, since its width is smaller.
						if(bitmap.getWidth()>photo01View.getWidth()&&bitmap.getHeight()>photo01View.getHeight())
						{
							Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmap, photo01View.getWidth(), photo01View.getHeight());
							IssueCarsActivity.this.showPhoto(bitmapZoom,uuidStr);
						}else
						IssueCarsActivity.this.showPhoto(bitmap,uuidStr);
					}
				}
			}
		} else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK
				&& data != null) // 预览照片
		{
			// The dialog shows while every slot reloads from prefs. restorePhotos dismisses it
			// when it is done.
			issueDialog.show();
			restorePhotos();
		} else if (requestCode == REQUEST_CHEXING && resultCode == RESULT_OK
				&& data != null) // 车型车款
		{
			// ixmetiaCarInfo is replaced by the new choice before its model detail is requested.
			ixmetiaCarInfo = (IxmetiaCarInfo) data.getExtras().getSerializable("ixmetiaCarInfo");
			fetchCarModelDetail(ixmetiaCarInfo.getChekuanId(), ixmetiaCarInfo.getProductYear());
		}else if (requestCode == REQUEST_MERCHANT && resultCode == RESULT_OK
				&& data != null) // 选择车商
		{
			LogUtil.log("--------------选择车商----onActivityResult----");
			// The merchant is saved in prefs so the commission toggle can reuse it later. It also
			// becomes the submitter right away.
			MerchantBean merchantBean=(MerchantBean) data.getSerializableExtra("MerchantBean");
				if (merchantBean != null) {
					merchantNameText.setText(merchantBean.getName()+" "+merchantBean.getMoblie());
					SharedPrefs.put(instance, "MerchantId",merchantBean.getId());
					SharedPrefs.put(instance, "MerchantName",merchantBean.getName());
					SharedPrefs.put(instance, "MerchantMoblie",merchantBean.getMoblie());
					userId = merchantBean.getId();
					userMobile = merchantBean.getMoblie();
				}
		}else if (requestCode == REQUEST_HUAXIA && resultCode == RESULT_OK
				&& data != null) // 华夏同步页面返回
		{
			// Same check as in onCreate. The sync page may have changed the account's state.
			HuaxiaSyncRequests.checkHuaxiaUser(IssueCarsActivity.this, HUAXIA_CHECK, HUAXIA_CHECK_FAILED, issueHandler, requestQueue, SharedPrefs.get(IssueCarsActivity.this, "usesrId", ""), SharedPrefs.get(IssueCarsActivity.this, "usesrAccountNum", ""));
		}
		// super runs after every branch, whichever request matched.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("UseSparseArrays")
	private void showPhoto(Bitmap bitmap, String uuidStr) {
		// Records the slot-to-name map, then fills the tapped slot: the pref gets IMAGE_DIR plus
		// the name, the view gets the bitmap, the delete button shows and the flag is set.
		// refreshPhotoLayout then rebalances slots 7 to 9.
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(currentPhotoSlot, uuidStr);
		photoSlotMaps.add(map);
		switch (currentPhotoSlot) {
		case 1:
			SharedPrefs.put(getApplicationContext(), "addpic1",	ImageStorage.IMAGE_DIR + uuidStr);
			photo01View.setImageBitmap(bitmap);
			photo01DeleteBtn.setVisibility(View.VISIBLE);
			// Slots 1 to 6 darken their bottom overlay to show they are filled. Slots 7 to 9
			// instead make their frame visible.
			photo01BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
			photo1Taken = true;
			break;
		case 2:
			SharedPrefs.put(getApplicationContext(), "addpic2",	ImageStorage.IMAGE_DIR + uuidStr);
			photo02View.setImageBitmap(bitmap);
			photo02DeleteBtn.setVisibility(View.VISIBLE);
			photo02BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
			photo2Taken = true;
			break;
		case 3:
			SharedPrefs.put(getApplicationContext(), "addpic3",	ImageStorage.IMAGE_DIR + uuidStr);
			photo03View.setImageBitmap(bitmap);
			photo03DeleteBtn.setVisibility(View.VISIBLE);
			photo03BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
			photo3Taken = true;
			break;
		case 4:
			SharedPrefs.put(getApplicationContext(), "addpic4",	ImageStorage.IMAGE_DIR + uuidStr);
			photo04View.setImageBitmap(bitmap);
			photo04DeleteBtn.setVisibility(View.VISIBLE);
			photo04BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
			photo4Taken = true;
			break;
		case 5:
			SharedPrefs.put(getApplicationContext(), "addpic5",	ImageStorage.IMAGE_DIR + uuidStr);
			photo05View.setImageBitmap(bitmap);
			photo05DeleteBtn.setVisibility(View.VISIBLE);
			photo05BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
			photo5Taken = true;
			break;
		case 6:
			SharedPrefs.put(getApplicationContext(), "addpic6",	ImageStorage.IMAGE_DIR + uuidStr);
			photo06View.setImageBitmap(bitmap);
			photo06DeleteBtn.setVisibility(View.VISIBLE);
			photo06BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
			photo6Taken = true;
			break;
		case 7:
			SharedPrefs.put(getApplicationContext(), "addpic7",	ImageStorage.IMAGE_DIR + uuidStr);
			photo07View.setImageBitmap(bitmap);
			photo07DeleteBtn.setVisibility(View.VISIBLE);
			photo07Frame.setVisibility(View.VISIBLE);
			photo7Taken = true;
			break;
		case 8:
			SharedPrefs.put(getApplicationContext(), "addpic8",	ImageStorage.IMAGE_DIR + uuidStr);
			photo08View.setImageBitmap(bitmap);
			photo08DeleteBtn.setVisibility(View.VISIBLE);
			photo08Frame.setVisibility(View.VISIBLE);
			photo8Taken = true;
			break;
		case 9:
			SharedPrefs.put(getApplicationContext(), "addpic9",	ImageStorage.IMAGE_DIR + uuidStr);
			photo09View.setImageBitmap(bitmap);
			photo09DeleteBtn.setVisibility(View.VISIBLE);
			photo09Frame.setVisibility(View.VISIBLE);
			photo9Taken = true;
			break;
		}
		refreshPhotoLayout();
	}

	private void showPhotoList(ArrayList<String> paths) {
		// Routes the gallery list to displayPhotoList together with the tapped slot's own view and
		// number. A slot of 0 matches no case, so nothing is shown.
		switch (currentPhotoSlot) {
		case 1:
			this.displayPhotoList(paths, photo01View, 1);
			break;
		case 2:
			this.displayPhotoList(paths, photo02View, 2);
			break;
		case 3:
			this.displayPhotoList(paths, photo03View, 3);
			break;
		case 4:
			this.displayPhotoList(paths, photo04View, 4);
			break;
		case 5:
			this.displayPhotoList(paths, photo05View, 5);
			break;
		case 6:
			this.displayPhotoList(paths, photo06View, 6);
			break;
		case 7:
			this.displayPhotoList(paths, photo07View, 7);
			break;
		case 8:
			this.displayPhotoList(paths, photo08View, 8);
			break;
		case 9:
			this.displayPhotoList(paths, photo09View, 9);
			break;
		}
	}

	@SuppressLint("NewApi")
	private void displayPhotoList(ArrayList<String> paths, ImageView imageView,
			int witchPic) {
		// Requires a non-empty list. The last path takes the tapped slot through restorePhoto
		// (pref, delete button, flag), and its decoded bitmap is then set on that slot's view.
		int length = paths.size();
		this.restorePhoto(witchPic, paths.get(length - 1));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding at sample size 2 halves each side. Example: 4000x3000 decodes as 2000x1500.
		options.inSampleSize = 2;
		
		Bitmap bitmapTemp1 = BitmapFactory.decodeFile(paths.get(length - 1),options);
		
		Bitmap bitmap1=null;
		if(bitmapTemp1!=null)
		{
			// The half-size copy is used only when the decoded image is not larger than slot 1's
			// view on both sides. Example: 2000x1500 against 200x150 takes the zoomed version,
			// while 300x100 takes the 150x50 copy.
			Bitmap bitmap1ok = ImageStorage.scaleBitmap(bitmapTemp1,bitmapTemp1.getWidth() / 2, bitmapTemp1.getHeight() / 2);
			if(bitmapTemp1.getWidth()>photo01View.getWidth()&&bitmapTemp1.getHeight()>photo01View.getHeight())
			{
				Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp1, photo01View.getWidth(), photo01View.getHeight());
				bitmap1=bitmapZoom;
			}else
				bitmap1=bitmap1ok;
			// The decoded bitmap is recycled only after both derived bitmaps have been made from
			// it.
			bitmapTemp1.recycle();
		}
		// If decoding failed, bitmap1 stays null and the view is cleared, yet the slot is still
		// marked taken with its path.
		imageView.setImageBitmap(bitmap1);
		
		// Each case places the remaining paths from index length-2 down to 0, one placePhoto per
		// path; from case 3 on, a file that does not decode is skipped and takes no slot. The
		// cases must cover every length up to the nine-photo cap.
		switch (length) {
		case 2:
			Bitmap bitmapTemp2 = BitmapFactory.decodeFile(
					paths.get(length - 2), options);
			
			// Here bitmap2 starts as bitmap1, so if the second file fails to decode, a slot still
			// takes its path and shows the first photo's bitmap.
			Bitmap bitmap2=bitmap1;
			if(bitmapTemp2!=null)
			{
				Bitmap bitmap2ok = ImageStorage.scaleBitmap(bitmapTemp2,bitmapTemp2.getWidth() / 2, bitmapTemp2.getHeight() / 2);
				if(bitmapTemp2.getWidth()>photo01View.getWidth()&&bitmapTemp2.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp2, photo01View.getWidth(), photo01View.getHeight());
					bitmap2=bitmapZoom;
				}else
					bitmap2=bitmap2ok;
				bitmapTemp2.recycle();
			}
			this.placePhoto(bitmap2, paths.get(length - 2));
			break;
		// Two more paths, indices 1 then 0. Each one that decodes goes through placePhoto to the
		// first empty slot counting from 1.
		case 3:
			Bitmap bitmapTemp21 = BitmapFactory.decodeFile(paths.get(length - 2), options);
			if(bitmapTemp21!=null)
			{
				Bitmap bitmap21ok = ImageStorage.scaleBitmap(bitmapTemp21,bitmapTemp21.getWidth() / 2, bitmapTemp21.getHeight() / 2);
				Bitmap bitmap21=null;
				if(bitmapTemp21.getWidth()>photo01View.getWidth()&&bitmapTemp21.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp21, photo01View.getWidth(), photo01View.getHeight());
					bitmap21=bitmapZoom;
				}else
					bitmap21=bitmap21ok;
				bitmapTemp21.recycle();
				this.placePhoto(bitmap21, paths.get(length - 2));
			}
			
			Bitmap bitmapTemp22 = BitmapFactory.decodeFile(paths.get(length - 3), options);
			if(bitmapTemp22!=null)
			{
				Bitmap bitmap22ok = ImageStorage.scaleBitmap(bitmapTemp22,bitmapTemp22.getWidth() / 2, bitmapTemp22.getHeight() / 2);
				Bitmap bitmap22=null;
				if(bitmapTemp22.getWidth()>photo01View.getWidth()&&bitmapTemp22.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp22, photo01View.getWidth(), photo01View.getHeight());
					bitmap22=bitmapZoom;
				}else
					bitmap22=bitmap22ok;
				bitmapTemp22.recycle();
				this.placePhoto(bitmap22, paths.get(length - 3));
			}
			break;
		// Indices 2, 1, 0. Example: with slot 2 tapped and nothing else filled, index 2 goes to
		// slot 1, index 1 to slot 3, and index 0 to slot 4.
		case 4:
			Bitmap bitmapTemp31 = BitmapFactory.decodeFile(paths.get(length - 2), options);
			if(bitmapTemp31!=null)
			{
				Bitmap bitmap31ok = ImageStorage.scaleBitmap(bitmapTemp31,bitmapTemp31.getWidth() / 2, bitmapTemp31.getHeight() / 2);
				Bitmap bitmap31=null;
				if(bitmapTemp31.getWidth()>photo01View.getWidth()&&bitmapTemp31.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp31, photo01View.getWidth(), photo01View.getHeight());
					bitmap31=bitmapZoom;
				}else
					bitmap31=bitmap31ok;
				bitmapTemp31.recycle();
				this.placePhoto(bitmap31, paths.get(length - 2));
			}
			
			Bitmap bitmapTemp32 = BitmapFactory.decodeFile(paths.get(length - 3), options);
			if(bitmapTemp32!=null)
			{
				Bitmap bitmap32ok = ImageStorage.scaleBitmap(bitmapTemp32,bitmapTemp32.getWidth() / 2, bitmapTemp32.getHeight() / 2);
				Bitmap bitmap32=null;
				if(bitmapTemp32.getWidth()>photo01View.getWidth()&&bitmapTemp32.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp32, photo01View.getWidth(), photo01View.getHeight());
					bitmap32=bitmapZoom;
				}else
					bitmap32=bitmap32ok;
				bitmapTemp32.recycle();
				this.placePhoto(bitmap32, paths.get(length - 3));
			}
			
			Bitmap bitmapTemp33 = BitmapFactory.decodeFile(paths.get(length - 4), options);
			if(bitmapTemp33!=null)
			{
				Bitmap bitmap33ok = ImageStorage.scaleBitmap(bitmapTemp33,bitmapTemp33.getWidth() / 2, bitmapTemp33.getHeight() / 2);
				Bitmap bitmap33=null;
				if(bitmapTemp33.getWidth()>photo01View.getWidth()&&bitmapTemp33.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp33, photo01View.getWidth(), photo01View.getHeight());
					bitmap33=bitmapZoom;
				}else
					bitmap33=bitmap33ok;
				bitmapTemp33.recycle();
				this.placePhoto(bitmap33, paths.get(length - 4));
			}
			break;
		// Indices 3 down to 0. Example: with slot 3 tapped and the rest empty, they land in slots
		// 1, 2, 4 and 5.
		case 5:
			Bitmap bitmapTemp41 = BitmapFactory.decodeFile(paths.get(length - 2), options);
			if(bitmapTemp41!=null)
			{
				Bitmap bitmap41ok = ImageStorage.scaleBitmap(bitmapTemp41,bitmapTemp41.getWidth() / 2, bitmapTemp41.getHeight() / 2);
				Bitmap bitmap41=null;
				if(bitmapTemp41.getWidth()>photo01View.getWidth()&&bitmapTemp41.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp41, photo01View.getWidth(), photo01View.getHeight());
					bitmap41=bitmapZoom;
				}else
					bitmap41=bitmap41ok;
				bitmapTemp41.recycle();
				this.placePhoto(bitmap41, paths.get(length - 2));
			}
			
			Bitmap bitmapTemp42 = BitmapFactory.decodeFile(paths.get(length - 3), options);
			if(bitmapTemp42!=null)
			{
				Bitmap bitmap42ok = ImageStorage.scaleBitmap(bitmapTemp42,bitmapTemp42.getWidth() / 2, bitmapTemp42.getHeight() / 2);
				Bitmap bitmap42=null;
				if(bitmapTemp42.getWidth()>photo01View.getWidth()&&bitmapTemp42.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp42, photo01View.getWidth(), photo01View.getHeight());
					bitmap42=bitmapZoom;
				}else
					bitmap42=bitmap42ok;
				bitmapTemp42.recycle();
				this.placePhoto(bitmap42, paths.get(length - 3));
			}
			
			Bitmap bitmapTemp43 = BitmapFactory.decodeFile(paths.get(length - 4), options);
			if(bitmapTemp43!=null)
			{
				Bitmap bitmap43ok = ImageStorage.scaleBitmap(bitmapTemp43,bitmapTemp43.getWidth() / 2, bitmapTemp43.getHeight() / 2);
				Bitmap bitmap43=null;
				if(bitmapTemp43.getWidth()>photo01View.getWidth()&&bitmapTemp43.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp43, photo01View.getWidth(), photo01View.getHeight());
					bitmap43=bitmapZoom;
				}else
					bitmap43=bitmap43ok;
				bitmapTemp43.recycle();
				this.placePhoto(bitmap43, paths.get(length - 4));
			}
			
			Bitmap bitmapTemp44 = BitmapFactory.decodeFile(paths.get(length - 5), options);
			if(bitmapTemp44!=null)
			{
				Bitmap bitmap44ok = ImageStorage.scaleBitmap(bitmapTemp44,bitmapTemp44.getWidth() / 2, bitmapTemp44.getHeight() / 2);
				Bitmap bitmap44=null;
				if(bitmapTemp44.getWidth()>photo01View.getWidth()&&bitmapTemp44.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp44, photo01View.getWidth(), photo01View.getHeight());
					bitmap44=bitmapZoom;
				}else
					bitmap44=bitmap44ok;
				bitmapTemp44.recycle();
				this.placePhoto(bitmap44, paths.get(length - 5));
			}
			break;
		// Indices 4 down to 0. Five placements after the tapped slot fill six slots in total when
		// all start empty.
		case 6:
			Bitmap bitmapTemp51 = BitmapFactory.decodeFile(paths.get(length - 2), options);
			if(bitmapTemp51!=null)
			{
				Bitmap bitmap51ok = ImageStorage.scaleBitmap(bitmapTemp51,bitmapTemp51.getWidth() / 2, bitmapTemp51.getHeight() / 2);
				Bitmap bitmap51=null;
				if(bitmapTemp51.getWidth()>photo01View.getWidth()&&bitmapTemp51.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp51, photo01View.getWidth(), photo01View.getHeight());
					bitmap51=bitmapZoom;
				}else
					bitmap51=bitmap51ok;
				bitmapTemp51.recycle();
				this.placePhoto(bitmap51, paths.get(length - 2));
			}
			
			Bitmap bitmapTemp52 = BitmapFactory.decodeFile(paths.get(length - 3), options);
			if(bitmapTemp52!=null)
			{
				Bitmap bitmap52ok = ImageStorage.scaleBitmap(bitmapTemp52,bitmapTemp52.getWidth() / 2, bitmapTemp52.getHeight() / 2);
				Bitmap bitmap52=null;
				if(bitmapTemp52.getWidth()>photo01View.getWidth()&&bitmapTemp52.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp52, photo01View.getWidth(), photo01View.getHeight());
					bitmap52=bitmapZoom;
				}else
					bitmap52=bitmap52ok;
				bitmapTemp52.recycle();
				this.placePhoto(bitmap52, paths.get(length - 3));
			}
			
			Bitmap bitmapTemp53 = BitmapFactory.decodeFile(paths.get(length - 4), options);
			if(bitmapTemp53!=null)
			{
				Bitmap bitmap53ok = ImageStorage.scaleBitmap(bitmapTemp53,bitmapTemp53.getWidth() / 2, bitmapTemp53.getHeight() / 2);
				Bitmap bitmap53=null;
				if(bitmapTemp53.getWidth()>photo01View.getWidth()&&bitmapTemp53.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp53, photo01View.getWidth(), photo01View.getHeight());
					bitmap53=bitmapZoom;
				}else
					bitmap53=bitmap53ok;
				bitmapTemp53.recycle();
				this.placePhoto(bitmap53, paths.get(length - 4));
			}
			
			Bitmap bitmapTemp54 = BitmapFactory.decodeFile(paths.get(length - 5), options);
			if(bitmapTemp54!=null)
			{
				Bitmap bitmap54ok = ImageStorage.scaleBitmap(bitmapTemp54,bitmapTemp54.getWidth() / 2, bitmapTemp54.getHeight() / 2);
				Bitmap bitmap54=null;
				if(bitmapTemp54.getWidth()>photo01View.getWidth()&&bitmapTemp54.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp54, photo01View.getWidth(), photo01View.getHeight());
					bitmap54=bitmapZoom;
				}else
					bitmap54=bitmap54ok;
				bitmapTemp54.recycle();
				this.placePhoto(bitmap54, paths.get(length - 5));
			}
			
			Bitmap bitmapTemp55 = BitmapFactory.decodeFile(paths.get(length - 6), options);
			if(bitmapTemp55!=null)
			{
				Bitmap bitmap55ok = ImageStorage.scaleBitmap(bitmapTemp55,bitmapTemp55.getWidth() / 2, bitmapTemp55.getHeight() / 2);
				Bitmap bitmap55=null;
				if(bitmapTemp55.getWidth()>photo01View.getWidth()&&bitmapTemp55.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp55, photo01View.getWidth(), photo01View.getHeight());
					bitmap55=bitmapZoom;
				}else
					bitmap55=bitmap55ok;
				bitmapTemp55.recycle();
				this.placePhoto(bitmap55, paths.get(length - 6));
			}
			break;
		// Indices 5 down to 0. A seventh photo goes into slot 7, and refreshPhotoLayout at the end
		// shows that frame.
		case 7:
			Bitmap bitmapTemp61 = BitmapFactory.decodeFile(paths.get(length - 2), options);
			if(bitmapTemp61!=null)
			{
				Bitmap bitmap61ok = ImageStorage.scaleBitmap(bitmapTemp61,bitmapTemp61.getWidth() / 2, bitmapTemp61.getHeight() / 2);
				Bitmap bitmap61=null;
				if(bitmapTemp61.getWidth()>photo01View.getWidth()&&bitmapTemp61.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp61, photo01View.getWidth(), photo01View.getHeight());
					bitmap61=bitmapZoom;
				}else
					bitmap61=bitmap61ok;
				bitmapTemp61.recycle();
				this.placePhoto(bitmap61, paths.get(length - 2));
			}
			
			Bitmap bitmapTemp62 = BitmapFactory.decodeFile(paths.get(length - 3), options);
			if(bitmapTemp62!=null)
			{
				Bitmap bitmap62ok = ImageStorage.scaleBitmap(bitmapTemp62,bitmapTemp62.getWidth() / 2, bitmapTemp62.getHeight() / 2);
				Bitmap bitmap62=null;
				if(bitmapTemp62.getWidth()>photo01View.getWidth()&&bitmapTemp62.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp62, photo01View.getWidth(), photo01View.getHeight());
					bitmap62=bitmapZoom;
				}else
					bitmap62=bitmap62ok;
				bitmapTemp62.recycle();
				this.placePhoto(bitmap62, paths.get(length - 3));
			}
			
			Bitmap bitmapTemp63 = BitmapFactory.decodeFile(paths.get(length - 4), options);
			if(bitmapTemp63!=null)
			{
				Bitmap bitmap63ok = ImageStorage.scaleBitmap(bitmapTemp63,bitmapTemp63.getWidth() / 2, bitmapTemp63.getHeight() / 2);
				Bitmap bitmap63=null;
				if(bitmapTemp63.getWidth()>photo01View.getWidth()&&bitmapTemp63.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp63, photo01View.getWidth(), photo01View.getHeight());
					bitmap63=bitmapZoom;
				}else
					bitmap63=bitmap63ok;
				bitmapTemp63.recycle();
				this.placePhoto(bitmap63, paths.get(length - 4));
			}
			
			Bitmap bitmapTemp64 = BitmapFactory.decodeFile(paths.get(length - 5), options);
			if(bitmapTemp64!=null)
			{
				Bitmap bitmap64ok = ImageStorage.scaleBitmap(bitmapTemp64,bitmapTemp64.getWidth() / 2, bitmapTemp64.getHeight() / 2);
				Bitmap bitmap64=null;
				if(bitmapTemp64.getWidth()>photo01View.getWidth()&&bitmapTemp64.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp64, photo01View.getWidth(), photo01View.getHeight());
					bitmap64=bitmapZoom;
				}else
					bitmap64=bitmap64ok;
				bitmapTemp64.recycle();
				this.placePhoto(bitmap64, paths.get(length - 5));
			}
			
			Bitmap bitmapTemp65 = BitmapFactory.decodeFile(paths.get(length - 6), options);
			if(bitmapTemp65!=null)
			{
				Bitmap bitmap65ok = ImageStorage.scaleBitmap(bitmapTemp65,bitmapTemp65.getWidth() / 2, bitmapTemp65.getHeight() / 2);
				Bitmap bitmap65=null;
				if(bitmapTemp65.getWidth()>photo01View.getWidth()&&bitmapTemp65.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp65, photo01View.getWidth(), photo01View.getHeight());
					bitmap65=bitmapZoom;
				}else
					bitmap65=bitmap65ok;
				bitmapTemp65.recycle();
				this.placePhoto(bitmap65, paths.get(length - 6));
			}
			
			Bitmap bitmapTemp66 = BitmapFactory.decodeFile(paths.get(length - 7), options);
			if(bitmapTemp66!=null)
			{
				Bitmap bitmap66ok = ImageStorage.scaleBitmap(bitmapTemp66,bitmapTemp66.getWidth() / 2, bitmapTemp66.getHeight() / 2);
				Bitmap bitmap66=null;
				if(bitmapTemp66.getWidth()>photo01View.getWidth()&&bitmapTemp66.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp66, photo01View.getWidth(), photo01View.getHeight());
					bitmap66=bitmapZoom;
				}else
					bitmap66=bitmap66ok;
				bitmapTemp66.recycle();
				this.placePhoto(bitmap66, paths.get(length - 7));
			}
			break;
		// Indices 6 down to 0. On an empty grid, eight photos fill slots 1 to 8 and leave slot 9
		// showing its add button.
		case 8:
			Bitmap bitmapTemp71 = BitmapFactory.decodeFile(paths.get(length - 2), options);
			if(bitmapTemp71!=null)
			{
				Bitmap bitmap71ok = ImageStorage.scaleBitmap(bitmapTemp71,bitmapTemp71.getWidth() / 2, bitmapTemp71.getHeight() / 2);
				Bitmap bitmap71=null;
				if(bitmapTemp71.getWidth()>photo01View.getWidth()&&bitmapTemp71.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp71, photo01View.getWidth(), photo01View.getHeight());
					bitmap71=bitmapZoom;
				}else
					bitmap71=bitmap71ok;
				bitmapTemp71.recycle();
				this.placePhoto(bitmap71, paths.get(length - 2));
			}
			
			Bitmap bitmapTemp72 = BitmapFactory.decodeFile(paths.get(length - 3), options);
			if(bitmapTemp72!=null)
			{
				Bitmap bitmap72ok = ImageStorage.scaleBitmap(bitmapTemp72,bitmapTemp72.getWidth() / 2, bitmapTemp72.getHeight() / 2);
				Bitmap bitmap72=null;
				if(bitmapTemp72.getWidth()>photo01View.getWidth()&&bitmapTemp72.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp72, photo01View.getWidth(), photo01View.getHeight());
					bitmap72=bitmapZoom;
				}else
					bitmap72=bitmap72ok;
				bitmapTemp72.recycle();
				this.placePhoto(bitmap72, paths.get(length - 3));
			}
			
			Bitmap bitmapTemp73 = BitmapFactory.decodeFile(paths.get(length - 4), options);
			if(bitmapTemp73!=null)
			{
				Bitmap bitmap73ok = ImageStorage.scaleBitmap(bitmapTemp73,bitmapTemp73.getWidth() / 2, bitmapTemp73.getHeight() / 2);
				Bitmap bitmap73=null;
				if(bitmapTemp73.getWidth()>photo01View.getWidth()&&bitmapTemp73.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp73, photo01View.getWidth(), photo01View.getHeight());
					bitmap73=bitmapZoom;
				}else
					bitmap73=bitmap73ok;
				bitmapTemp73.recycle();
				this.placePhoto(bitmap73, paths.get(length - 4));
			}
			
			Bitmap bitmapTemp74 = BitmapFactory.decodeFile(paths.get(length - 5), options);
			if(bitmapTemp74!=null)
			{
				Bitmap bitmap74ok = ImageStorage.scaleBitmap(bitmapTemp74,bitmapTemp74.getWidth() / 2, bitmapTemp74.getHeight() / 2);
				Bitmap bitmap74=null;
				if(bitmapTemp74.getWidth()>photo01View.getWidth()&&bitmapTemp74.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp74, photo01View.getWidth(), photo01View.getHeight());
					bitmap74=bitmapZoom;
				}else
					bitmap74=bitmap74ok;
				bitmapTemp74.recycle();
				this.placePhoto(bitmap74, paths.get(length - 5));
			}
			
			Bitmap bitmapTemp75 = BitmapFactory.decodeFile(paths.get(length - 6), options);
			if(bitmapTemp75!=null)
			{
				Bitmap bitmap75ok = ImageStorage.scaleBitmap(bitmapTemp75,bitmapTemp75.getWidth() / 2, bitmapTemp75.getHeight() / 2);
				Bitmap bitmap75=null;
				if(bitmapTemp75.getWidth()>photo01View.getWidth()&&bitmapTemp75.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp75, photo01View.getWidth(), photo01View.getHeight());
					bitmap75=bitmapZoom;
				}else
					bitmap75=bitmap75ok;
				bitmapTemp75.recycle();
				this.placePhoto(bitmap75, paths.get(length - 6));
			}
			
			Bitmap bitmapTemp76 = BitmapFactory.decodeFile(paths.get(length - 7), options);
			if(bitmapTemp76!=null)
			{
				Bitmap bitmap76ok = ImageStorage.scaleBitmap(bitmapTemp76,bitmapTemp76.getWidth() / 2, bitmapTemp76.getHeight() / 2);
				Bitmap bitmap76=null;
				if(bitmapTemp76.getWidth()>photo01View.getWidth()&&bitmapTemp76.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp76, photo01View.getWidth(), photo01View.getHeight());
					bitmap76=bitmapZoom;
				}else
					bitmap76=bitmap76ok;
				bitmapTemp76.recycle();
				this.placePhoto(bitmap76, paths.get(length - 7));
			}
			
			Bitmap bitmapTemp77 = BitmapFactory.decodeFile(paths.get(length - 8), options);
			if(bitmapTemp77!=null)
			{
				Bitmap bitmap77ok = ImageStorage.scaleBitmap(bitmapTemp77,bitmapTemp77.getWidth() / 2, bitmapTemp77.getHeight() / 2);
				Bitmap bitmap77=null;
				if(bitmapTemp77.getWidth()>photo01View.getWidth()&&bitmapTemp77.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp77, photo01View.getWidth(), photo01View.getHeight());
					bitmap77=bitmapZoom;
				}else
					bitmap77=bitmap77ok;
				bitmapTemp77.recycle();
				this.placePhoto(bitmap77, paths.get(length - 8));
			}
			break;
		// Indices 7 down to 0. Nine photos fill every slot. If some slots were already filled,
		// placePhoto ignores the surplus once all nine are taken.
		case 9:
			Bitmap bitmapTemp81 = BitmapFactory.decodeFile(paths.get(length - 2), options);
			if(bitmapTemp81!=null)
			{
				Bitmap bitmap81ok = ImageStorage.scaleBitmap(bitmapTemp81,bitmapTemp81.getWidth() / 2, bitmapTemp81.getHeight() / 2);
				Bitmap bitmap81=null;
				if(bitmapTemp81.getWidth()>photo01View.getWidth()&&bitmapTemp81.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp81, photo01View.getWidth(), photo01View.getHeight());
					bitmap81=bitmapZoom;
				}else
					bitmap81=bitmap81ok;
				bitmapTemp81.recycle();
				this.placePhoto(bitmap81, paths.get(length - 2));
			}
			
			Bitmap bitmapTemp82 = BitmapFactory.decodeFile(paths.get(length - 3), options);
			if(bitmapTemp82!=null)
			{
				Bitmap bitmap82ok = ImageStorage.scaleBitmap(bitmapTemp82,bitmapTemp82.getWidth() / 2, bitmapTemp82.getHeight() / 2);
				Bitmap bitmap82=null;
				if(bitmapTemp82.getWidth()>photo01View.getWidth()&&bitmapTemp82.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp82, photo01View.getWidth(), photo01View.getHeight());
					bitmap82=bitmapZoom;
				}else
					bitmap82=bitmap82ok;
				bitmapTemp82.recycle();
				this.placePhoto(bitmap82, paths.get(length - 3));
			}
			
			Bitmap bitmapTemp83 = BitmapFactory.decodeFile(paths.get(length - 4), options);
			if(bitmapTemp83!=null)
			{
				Bitmap bitmap83ok = ImageStorage.scaleBitmap(bitmapTemp83,bitmapTemp83.getWidth() / 2, bitmapTemp83.getHeight() / 2);
				Bitmap bitmap83=null;
				if(bitmapTemp83.getWidth()>photo01View.getWidth()&&bitmapTemp83.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp83, photo01View.getWidth(), photo01View.getHeight());
					bitmap83=bitmapZoom;
				}else
					bitmap83=bitmap83ok;
				bitmapTemp83.recycle();
				this.placePhoto(bitmap83, paths.get(length - 4));
			}
			
			Bitmap bitmapTemp84 = BitmapFactory.decodeFile(paths.get(length - 5), options);
			if(bitmapTemp84!=null)
			{
				Bitmap bitmap84ok = ImageStorage.scaleBitmap(bitmapTemp84,bitmapTemp84.getWidth() / 2, bitmapTemp84.getHeight() / 2);
				Bitmap bitmap84=null;
				if(bitmapTemp84.getWidth()>photo01View.getWidth()&&bitmapTemp84.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp84, photo01View.getWidth(), photo01View.getHeight());
					bitmap84=bitmapZoom;
				}else
					bitmap84=bitmap84ok;
				bitmapTemp84.recycle();
				this.placePhoto(bitmap84, paths.get(length - 5));
			}
			
			Bitmap bitmapTemp85 = BitmapFactory.decodeFile(paths.get(length - 6), options);
			if(bitmapTemp85!=null)
			{
				Bitmap bitmap85ok = ImageStorage.scaleBitmap(bitmapTemp85,bitmapTemp85.getWidth() / 2, bitmapTemp85.getHeight() / 2);
				Bitmap bitmap85=null;
				if(bitmapTemp85.getWidth()>photo01View.getWidth()&&bitmapTemp85.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp85, photo01View.getWidth(), photo01View.getHeight());
					bitmap85=bitmapZoom;
				}else
					bitmap85=bitmap85ok;
				bitmapTemp85.recycle();
				this.placePhoto(bitmap85, paths.get(length - 6));
			}
			
			Bitmap bitmapTemp86 = BitmapFactory.decodeFile(paths.get(length - 7), options);
			if(bitmapTemp86!=null)
			{
				Bitmap bitmap86ok = ImageStorage.scaleBitmap(bitmapTemp86,bitmapTemp86.getWidth() / 2, bitmapTemp86.getHeight() / 2);
				Bitmap bitmap86=null;
				if(bitmapTemp86.getWidth()>photo01View.getWidth()&&bitmapTemp86.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp86, photo01View.getWidth(), photo01View.getHeight());
					bitmap86=bitmapZoom;
				}else
					bitmap86=bitmap86ok;
				bitmapTemp86.recycle();
				this.placePhoto(bitmap86, paths.get(length - 7));
			}
			
			Bitmap bitmapTemp87 = BitmapFactory.decodeFile(paths.get(length - 8), options);
			if(bitmapTemp87!=null)
			{
				Bitmap bitmap87ok = ImageStorage.scaleBitmap(bitmapTemp87,bitmapTemp87.getWidth() / 2, bitmapTemp87.getHeight() / 2);
				Bitmap bitmap87=null;
				if(bitmapTemp87.getWidth()>photo01View.getWidth()&&bitmapTemp87.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp87, photo01View.getWidth(), photo01View.getHeight());
					bitmap87=bitmapZoom;
				}else
					bitmap87=bitmap87ok;
				bitmapTemp87.recycle();
				this.placePhoto(bitmap87, paths.get(length - 8));
			}
			
			Bitmap bitmapTemp88 = BitmapFactory.decodeFile(paths.get(length - 9), options);
			if(bitmapTemp88!=null)
			{
				Bitmap bitmap88ok = ImageStorage.scaleBitmap(bitmapTemp88,bitmapTemp88.getWidth() / 2, bitmapTemp88.getHeight() / 2);
				Bitmap bitmap88=null;
				if(bitmapTemp88.getWidth()>photo01View.getWidth()&&bitmapTemp88.getHeight()>photo01View.getHeight())
				{
					Bitmap bitmapZoom=ImageUtils.zoomBitmap(bitmapTemp88, photo01View.getWidth(), photo01View.getHeight());
					bitmap88=bitmapZoom;
				}else
					bitmap88=bitmap88ok;
				bitmapTemp88.recycle();
				this.placePhoto(bitmap88, paths.get(length - 9));
			}
			break;
		// A single path, or more than nine, leaves only the tapped slot filled.
		default:
			break;
		}
		// placePhoto does not refresh the layout itself, so one refresh after all placements shows
		// the right frames for 7 to 9.
		refreshPhotoLayout();
	}
	/********
	 * 标记指定位置已有图片并保存其路径
	 * 
	 * @param witchPic
	 */
	private void restorePhoto(int witchPic, String url) {
		// Stores the path, shows the delete button and sets the flag, but does not set an image;
		// displayPhotoList sets it next. The refresh at the end runs before the remaining gallery
		// photos are placed.
		switch (witchPic) {
		case 1:
			SharedPrefs.put(getApplicationContext(), "addpic1", url);
			photo01DeleteBtn.setVisibility(View.VISIBLE);
			photo01BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo1Taken = true;
			break;
		case 2:
			SharedPrefs.put(getApplicationContext(), "addpic2", url);
			photo02DeleteBtn.setVisibility(View.VISIBLE);
			photo02BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo2Taken = true;
			break;
		case 3:
			SharedPrefs.put(getApplicationContext(), "addpic3", url);
			photo03DeleteBtn.setVisibility(View.VISIBLE);
			photo03BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo3Taken = true;
			break;
		case 4:
			SharedPrefs.put(getApplicationContext(), "addpic4", url);
			photo04DeleteBtn.setVisibility(View.VISIBLE);
			photo04BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo4Taken = true;
			break;
		case 5:
			SharedPrefs.put(getApplicationContext(), "addpic5", url);
			photo05DeleteBtn.setVisibility(View.VISIBLE);
			photo05BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo5Taken = true;
			break;
		case 6:
			SharedPrefs.put(getApplicationContext(), "addpic6", url);
			photo06DeleteBtn.setVisibility(View.VISIBLE);
			photo06BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo6Taken = true;
			break;
		case 7:
			SharedPrefs.put(getApplicationContext(), "addpic7", url);
			photo07DeleteBtn.setVisibility(View.VISIBLE);
			photo07Frame.setVisibility(View.VISIBLE);
			photo7Taken = true;
			break;
		case 8:
			SharedPrefs.put(getApplicationContext(), "addpic8", url);
			photo08DeleteBtn.setVisibility(View.VISIBLE);
			photo08Frame.setVisibility(View.VISIBLE);
			photo8Taken = true;
			break;
		case 9:

			SharedPrefs.put(getApplicationContext(), "addpic9", url);
			photo09DeleteBtn.setVisibility(View.VISIBLE);
			photo09Frame.setVisibility(View.VISIBLE);
			photo9Taken = true;
			break;
		}
		refreshPhotoLayout();
	}

	/********
	 * 照片放置到下一个空位
	 */
	private void placePhoto(Bitmap bitmap, String url) {
		// Fills the lowest-numbered empty slot, scanning from 1 to 9. With all nine filled, the
		// photo is dropped without notice. The caller must refresh the layout afterwards.
		if (photo1Taken == false) { // 放图1
			SharedPrefs.put(getApplicationContext(), "addpic1", url);
			photo01View.setImageBitmap(bitmap);
			photo01DeleteBtn.setVisibility(View.VISIBLE);
			photo01BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo1Taken = true;
		} else if (photo2Taken == false) { // 放图2
			SharedPrefs.put(getApplicationContext(), "addpic2", url);
			photo02View.setImageBitmap(bitmap);
			photo02DeleteBtn.setVisibility(View.VISIBLE);
			photo02BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo2Taken = true;
		} else if (photo3Taken == false) { // 放图3
			SharedPrefs.put(getApplicationContext(), "addpic3", url);
			photo03View.setImageBitmap(bitmap);
			photo03DeleteBtn.setVisibility(View.VISIBLE);
			photo03BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo3Taken = true;
		} else if (photo4Taken == false) { // 放图4
			SharedPrefs.put(getApplicationContext(), "addpic4", url);
			photo04View.setImageBitmap(bitmap);
			photo04DeleteBtn.setVisibility(View.VISIBLE);
			photo04BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo4Taken = true;
		} else if (photo5Taken == false) { // 放图5
			SharedPrefs.put(getApplicationContext(), "addpic5", url);
			photo05View.setImageBitmap(bitmap);
			photo05DeleteBtn.setVisibility(View.VISIBLE);
			photo05BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo5Taken = true;
		} else if (photo6Taken == false) { // 放图6
			SharedPrefs.put(getApplicationContext(), "addpic6", url);
			photo06View.setImageBitmap(bitmap);
			photo06DeleteBtn.setVisibility(View.VISIBLE);
			photo06BottomView
					.setBackgroundColor(getResources().getColor(
							R.color.color_trans_half_b));
			photo6Taken = true;
		} else if (photo7Taken == false) { // 放图7
			SharedPrefs.put(getApplicationContext(), "addpic7", url);
			photo07View.setImageBitmap(bitmap);
			photo07DeleteBtn.setVisibility(View.VISIBLE);
			photo07Frame.setVisibility(View.VISIBLE);
			photo7Taken = true;
		} else if (photo8Taken == false) { // 放图8
			SharedPrefs.put(getApplicationContext(), "addpic8", url);
			photo08View.setImageBitmap(bitmap);
			photo08DeleteBtn.setVisibility(View.VISIBLE);
			photo08Frame.setVisibility(View.VISIBLE);
			photo8Taken = true;
		} else if (photo9Taken == false) { // 放图9
			SharedPrefs.put(getApplicationContext(), "addpic9", url);
			photo09View.setImageBitmap(bitmap);
			photo09DeleteBtn.setVisibility(View.VISIBLE);
			photo09Frame.setVisibility(View.VISIBLE);
			photo9Taken = true;
		}
	}

	/**
	 * 当在预览某图片,返回时重新回存全部照片
	 */
	void restorePhotos() {
		// Rebuilds all nine slots from prefs after a preview, where photos may have been removed
		// or changed.
		String photoStr1 = SharedPrefs.get(getApplicationContext(),"addpic1", "");
		String photoStr2 = SharedPrefs.get(getApplicationContext(),"addpic2", "");
		String photoStr3 = SharedPrefs.get(getApplicationContext(),"addpic3", "");
		String photoStr4 = SharedPrefs.get(getApplicationContext(),"addpic4", "");
		String photoStr5 = SharedPrefs.get(getApplicationContext(),"addpic5", "");
		String photoStr6 = SharedPrefs.get(getApplicationContext(),"addpic6", "");
		String photoStr7 = SharedPrefs.get(getApplicationContext(),"addpic7", "");
		String photoStr8 = SharedPrefs.get(getApplicationContext(),"addpic8", "");
		String photoStr9 = SharedPrefs.get(getApplicationContext(),"addpic9", "");

		/* 设置第一张图片 */
		if (!photoStr1.equals("")) {
			// A slot counts as filled only when its path is non-empty and ImageStorage.fileExists
			// reports the file. The image is loaded through imageLoader and zoomed to slot 1's
			// view size.
			if (ImageStorage.fileExists(photoStr1)) {
				photo01View.setImageBitmap(ImageUtils
						.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr1),photo01View.getWidth(), photo01View.getHeight()));
				photo01DeleteBtn.setVisibility(View.VISIBLE);
				photo01BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
				photo1Taken = true;
			} else {
				// A path whose file is gone resets the slot to its placeholder and clears the
				// flag, but the stored path stays in prefs.
				photo01View.setImageResource(R.drawable.issue_photo_bg_01);
				photo01DeleteBtn.setVisibility(View.GONE);
				photo01BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
				photo1Taken = false;
			}
		} else {
			photo01View.setImageResource(R.drawable.issue_photo_bg_01);
			photo01DeleteBtn.setVisibility(View.GONE);
			photo01BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
			photo1Taken = false;
		}

		/* 设置第二张图片 */
		if (!photoStr2.equals("")) {
			if (ImageStorage.fileExists(photoStr2)) {
				photo02View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr2),photo01View.getWidth(), photo01View.getHeight()));
				photo02DeleteBtn.setVisibility(View.VISIBLE);
				photo02BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
				photo2Taken = true;
			} else {
				photo02View.setImageResource(R.drawable.issue_photo_bg_02);
				photo02DeleteBtn.setVisibility(View.GONE);
				photo02BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
				photo2Taken = false;
			}
		} else {
			photo02View.setImageResource(R.drawable.issue_photo_bg_02);
			photo02DeleteBtn.setVisibility(View.GONE);
			photo02BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
			photo2Taken = false;
		}
		/* 设置第三张图片 */
		if (!photoStr3.equals("")) {
			if (ImageStorage.fileExists(photoStr3)) {
				photo03View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr3),photo01View.getWidth(), photo01View.getHeight()));
				photo03DeleteBtn.setVisibility(View.VISIBLE);
				photo03BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
				photo3Taken = true;
			} else {
				photo03View.setImageResource(R.drawable.issue_photo_bg_03);
				photo03DeleteBtn.setVisibility(View.GONE);
				photo03BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
				photo3Taken = false;
			}
		} else {
			photo03View.setImageResource(R.drawable.issue_photo_bg_03);
			photo03DeleteBtn.setVisibility(View.GONE);
			photo03BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
			photo3Taken = false;
		}
		/* 设置第四张图片 */
		if (!photoStr4.equals("")) {
			if (ImageStorage.fileExists(photoStr4)) {
				photo04View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr4),photo01View.getWidth(), photo01View.getHeight()));
				photo04DeleteBtn.setVisibility(View.VISIBLE);
				photo04BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
				photo4Taken = true;
			} else {
				photo04View.setImageResource(R.drawable.issue_photo_bg_04);
				photo04DeleteBtn.setVisibility(View.GONE);
				photo04BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
				photo4Taken = false;
			}
		} else {
			photo04View.setImageResource(R.drawable.issue_photo_bg_04);
			photo04DeleteBtn.setVisibility(View.GONE);
			photo04BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
			photo4Taken = false;
		}
		/* 设置第五张图片 */
		if (!photoStr5.equals("")) {
			if (ImageStorage.fileExists(photoStr5)) {
				photo05View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr5),photo01View.getWidth(), photo01View.getHeight()));
				photo05DeleteBtn.setVisibility(View.VISIBLE);
				photo05BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
				photo5Taken = true;
			} else {
				photo05View.setImageResource(R.drawable.issue_photo_bg_05);
				photo05DeleteBtn.setVisibility(View.GONE);
				photo05BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
				photo5Taken = false;
			}
		} else {
			photo05View.setImageResource(R.drawable.issue_photo_bg_05);
			photo05DeleteBtn.setVisibility(View.GONE);
			photo05BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
			photo5Taken = false;
		}
		/* 设置第六张图片 */
		if (!photoStr6.equals("")) {
			if (ImageStorage.fileExists(photoStr6)) {
				photo06View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr6),photo01View.getWidth(), photo01View.getHeight()));
				photo06DeleteBtn.setVisibility(View.VISIBLE);
				photo06BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans_half_b));
				photo6Taken = true;
			} else {
				photo06View.setImageResource(R.drawable.issue_photo_bg_06);
				photo06DeleteBtn.setVisibility(View.GONE);
				photo06BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
				photo6Taken = false;
			}
		} else {
			photo06View.setImageResource(R.drawable.issue_photo_bg_06);
			photo06DeleteBtn.setVisibility(View.GONE);
			photo06BottomView.setBackgroundColor(getResources().getColor(R.color.color_trans));
			photo6Taken = false;
		}
		/* 设置第七张图片 */
		if (!photoStr7.equals("")) {
			if (ImageStorage.fileExists(photoStr7)) {
				photo07View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr7),photo01View.getWidth(), photo01View.getHeight()));
				photo07DeleteBtn.setVisibility(View.VISIBLE);
				photo07Frame.setVisibility(View.VISIBLE);
				photo7Taken = true;
			} else {
				// Empty slots 7 to 9 show the add-picture image and hide their frame.
				// refreshPhotoLayout then decides which frames reappear.
				photo07View.setImageResource(R.drawable.issue_add_pic_btn);
				photo07DeleteBtn.setVisibility(View.GONE);
				photo07Frame.setVisibility(View.GONE);
				photo7Taken = false;
			}
		} else {
			photo07View.setImageResource(R.drawable.issue_add_pic_btn);
			photo07DeleteBtn.setVisibility(View.GONE);
			photo07Frame.setVisibility(View.GONE);
			photo7Taken = false;
		}
		/* 设置第八张图片 */
		if (!photoStr8.equals("")) {
			if (ImageStorage.fileExists(photoStr8)) {
				photo08View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr8),photo01View.getWidth(), photo01View.getHeight()));
				photo08DeleteBtn.setVisibility(View.VISIBLE);
				photo08Frame.setVisibility(View.VISIBLE);
				photo8Taken = true;
			} else {
				photo08View.setImageResource(R.drawable.issue_add_pic_btn);
				photo08DeleteBtn.setVisibility(View.GONE);
				photo08Frame.setVisibility(View.GONE);
				photo8Taken = false;
			}
		} else {
			photo08View.setImageResource(R.drawable.issue_add_pic_btn);
			photo08DeleteBtn.setVisibility(View.GONE);
			photo08Frame.setVisibility(View.GONE);
			photo8Taken = false;
		}
		/* 设置第九张图片 */
		if (!photoStr9.equals("")) {
			if (ImageStorage.fileExists(photoStr9)) {
				photo09View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+photoStr9),photo01View.getWidth(), photo01View.getHeight()));
				photo09DeleteBtn.setVisibility(View.VISIBLE);
				photo09Frame.setVisibility(View.VISIBLE);
				photo9Taken = true;
			} else {
				photo09View.setImageResource(R.drawable.issue_add_pic_btn);
				photo09DeleteBtn.setVisibility(View.GONE);
				photo09Frame.setVisibility(View.GONE);
				photo9Taken = false;
			}
		} else {
			photo09View.setImageResource(R.drawable.issue_add_pic_btn);
			photo09DeleteBtn.setVisibility(View.GONE);
			photo09Frame.setVisibility(View.GONE);
			photo9Taken = false;
		}
		// Layout is refreshed before the dialog shown on return from the preview is dismissed.
		refreshPhotoLayout();
		issueDialog.dismiss();
	}

	private void confirmDeletePhoto(int witchPic) {
		// Asks before removing a photo. DeletePhotoListener, built with the slot number, is
		// attached through setNegativeListener, to the button labelled sellcar_issue_no.
		ActionDialog dialog = new ActionDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setPositiveText(getResources().getString(
				R.string.sellcar_issue_yes));
		dialog.setNegativeText(getResources().getString(
				R.string.sellcar_issue_no));
		dialog.setMessage(getResources().getString(
				R.string.sellcar_issue_dialog_delete_pic_tips));
		dialog.setNegativeListener(new DeletePhotoListener(this, witchPic)); // 确定
		dialog.show();
	}

	/**
	 * 刷新photoMoreView布局以及没有放置图片的添加imageview的visibility
	 */
	final void refreshPhotoLayout() {
		// Visibility of the extra row and slots 7 to 9 follows ImageStorage.getPhotoCount. Below
		// six, all are hidden. At six, slot 7 shows as an add button. At seven, slots 7 and 8
		// show. Above seven, all show. The slot 8 and 9 flags then override these counts.
		if (ImageStorage.getPhotoCount(instance) < 6) {
			photoMoreView.setVisibility(View.GONE);
			photo07Frame.setVisibility(View.GONE);
			photo08Frame.setVisibility(View.GONE);
			photo09Frame.setVisibility(View.GONE);
		}
		if (ImageStorage.getPhotoCount(instance) == 6) {
			photoMoreView.setVisibility(View.VISIBLE);
			photo07Frame.setVisibility(View.VISIBLE);
			// At six photos with slots 7 and 8 empty, frame 8 is made INVISIBLE rather than GONE,
			// so slot 7 keeps its place in the row.
			if (!photo7Taken && !photo8Taken) {
				photo08Frame.setVisibility(View.INVISIBLE);
			}
		}
		if (ImageStorage.getPhotoCount(instance) == 7) {
			photoMoreView.setVisibility(View.VISIBLE);
			photo07Frame.setVisibility(View.VISIBLE);
			photo08Frame.setVisibility(View.VISIBLE);
		}

		// A filled slot 8 shows all three frames. A filled slot 7 alone shows 7 and 8, with 9
		// invisible.
		if (photo8Taken) {
			photoMoreView.setVisibility(View.VISIBLE);
			photo07Frame.setVisibility(View.VISIBLE);
			photo08Frame.setVisibility(View.VISIBLE);
			photo09Frame.setVisibility(View.VISIBLE);
		} else if (photo7Taken) {
			photoMoreView.setVisibility(View.VISIBLE);
			photo07Frame.setVisibility(View.VISIBLE);
			photo08Frame.setVisibility(View.VISIBLE);
			photo09Frame.setVisibility(View.INVISIBLE);
		}
		if (ImageStorage.getPhotoCount(instance) > 7) {
			photoMoreView.setVisibility(View.VISIBLE);
			photo07Frame.setVisibility(View.VISIBLE);
			photo08Frame.setVisibility(View.VISIBLE);
			photo09Frame.setVisibility(View.VISIBLE);
		}

		if (!photo7Taken) {
			if (photo8Taken) {
				// Moves slot 8's photo down into empty slot 7: the path moves between the prefs
				// keys, slot 8 resets to its add button, and slot 7 reloads the image from the
				// path.
				String tempUrl8 = SharedPrefs.get(getApplicationContext(), "addpic8", "");
				SharedPrefs.put(getApplicationContext(), "addpic7", tempUrl8);
				SharedPrefs.put(getApplicationContext(), "addpic8", "");

				photo08DeleteBtn.setVisibility(View.GONE);
				photo08Frame.setVisibility(View.GONE);
				photo08View.setImageResource(R.drawable.issue_add_pic_btn);
				photo8Taken = false;

				photo07DeleteBtn.setVisibility(View.VISIBLE);
				photo07View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"+tempUrl8),photo01View.getWidth(), photo01View.getHeight()));
				photo07Frame.setVisibility(View.VISIBLE);
				photo7Taken = true;
			}
			// Still inside the empty-7 branch: if 8 is now empty and 9 filled, 9 moves to 8.
			// Example: only 9 filled means 9 moves to 8 here, and only then 7 would be empty
			// again.
			if (!photo8Taken && photo9Taken) {
				String tempUrl9 = SharedPrefs.get(getApplicationContext(), "addpic9", "");
				SharedPrefs.put(getApplicationContext(), "addpic8", tempUrl9);
				SharedPrefs.put(getApplicationContext(), "addpic9", "");

				photo09DeleteBtn.setVisibility(View.GONE);
				photo09Frame.setVisibility(View.GONE);
				photo09View.setImageResource(R.drawable.issue_add_pic_btn);
				photo9Taken = false;

				photo08DeleteBtn.setVisibility(View.VISIBLE);
				photo08View
						.setImageBitmap(ImageUtils.zoomBitmap(
								imageLoader.loadImageSync("file:///" + tempUrl9),
								photo01View.getWidth(), photo01View.getHeight()));
				photo08Frame.setVisibility(View.VISIBLE);
				photo8Taken = true;
			}
		}
		// Handles 9 moving to 8 when slot 7 was already filled, so no gap is left between 8 and 9.
		if (!photo8Taken && photo9Taken) {
			String tempUrl9 = SharedPrefs.get(getApplicationContext(),
					"addpic9", "");
			SharedPrefs.put(getApplicationContext(), "addpic8", tempUrl9);
			SharedPrefs.put(getApplicationContext(), "addpic9", "");

			photo09DeleteBtn.setVisibility(View.GONE);
			photo09Frame.setVisibility(View.GONE);
			photo09View.setImageResource(R.drawable.issue_add_pic_btn);
			photo9Taken = false;

			photo08DeleteBtn.setVisibility(View.VISIBLE);
			photo08View.setImageBitmap(ImageUtils.zoomBitmap(imageLoader.loadImageSync("file:///"
							+ tempUrl9), photo01View.getWidth(),
							photo01View.getHeight()));
			photo08Frame.setVisibility(View.VISIBLE);
			photo8Taken = true;
		}
		// With 8 filled and 9 empty, frame 9 is shown as the add button for the next photo.
		if (photo8Taken && !photo9Taken) {
			photo09DeleteBtn.setVisibility(View.GONE);
			photo09Frame.setVisibility(View.VISIBLE);
			photo09View.setImageResource(R.drawable.issue_add_pic_btn);
		}

		// With only slot 7 filled among the last three, slot 8 becomes the add button and slot 9
		// stays invisible, keeping its space.
		if (photo7Taken && !photo8Taken && !photo9Taken) {
			photo08DeleteBtn.setVisibility(View.GONE);
			photo08View.setImageResource(R.drawable.issue_add_pic_btn);
			photo08Frame.setVisibility(View.VISIBLE);

			photo09DeleteBtn.setVisibility(View.GONE);
			photo09Frame.setVisibility(View.INVISIBLE);
			photo09View.setImageResource(R.drawable.issue_add_pic_btn);
		}
	}

	@SuppressWarnings("deprecation")
	private void previewPhoto(int witchPic) {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Passes the slot number as "witchPic". An OK result triggers restorePhotos through
		// REQUEST_PREVIEW.
		Intent intent = new Intent();
		intent.setClass(this, PreviewImageActivity.class);
		intent.putExtra("witchPic", witchPic);
		startActivityForResult(intent, REQUEST_PREVIEW);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back mirrors the title-left button: in step two it returns to step one, otherwise it
		// hands the activity to ActivityUtils.finishActivity. The method returns false for every
		// key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(stepTwoShown)
			{
				stepTwoShown=false;
				reqOptionLayout.setVisibility(View.VISIBLE);
				nextStepBtn.setVisibility(View.VISIBLE);
				addPicLayout.setVisibility(View.GONE);
				submitBtn.setVisibility(View.GONE);
			}
			else
			ActivityUtils.finishActivity(instance);
		}
		return false;
	}

	@Override
	public void onResume() {
		// Clears the flag that onSaveInstanceState sets.
		paused = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancels the location timer so no more location requests are scheduled. The timer is null
		// only if initLocation never ran.
		if(locationTimer!=null){
		locationTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Marks the activity as paused for state saving, alongside a "message" entry written into
		// the Bundle.
		super.onSaveInstanceState(outState);
        outState.putString("message", "测试");
        paused=true;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads back the "message" entry that onSaveInstanceState wrote.
		savedInstanceState.getString("message");
	}
	
	//百度定位==================================================================================
	LocationClient locationClient=null;
	/**
	 * Kept as decimal strings and sent as lng/lat by uploadCarInfo. Both stay "" until the first
	 * fix arrives.
	 */
	String longitude="";
	String latitude="";
	private Timer locationTimer; //定位定时器
	/**
	 * Built when the field initializes, but it reads locationClient only when it runs, by which
	 * time initLocation has set it.
	 */
	TimerTask locationTimerTask = new LocationTimerTask(this);
	
	//初始化百度定位																					
	private void initLocation() {
		  // Creates the client and timer, then configures and starts location. It is called from
		  // onCreate, so the timer exists before onDestroy cancels it.
		  locationClient = new LocationClient(this);  
		  locationTimer = new Timer(); 
		  //定位分析Config
		  LocationClientOption config = new LocationClientOption(); 
		  // Requests "bd09ll" coordinates in low-power mode with address details and a timeout of
		  // 30*1000 = 30,000 ms.
		  config.setCoorType("bd09ll");
		  config.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//定位模式 (低耗电)
		  config.setIsNeedAddress(true);//需要位置信息
		  config.setTimeOut(30*1000);
		  locationClient.setLocOption(config);
		  locationClient.registerLocationListener(locationListener);  
		  // After starting, the timer first fires 3000*2 = 6000 ms later and then every 6000 ms.
		  // Each run asks the client for a fresh location.
		  locationClient.start();  
		  //添加定时器
		  locationTimer.schedule(locationTimerTask, 3000*2, 3000*2); 
	 }
	
	 /**
	  * Runs on the Timer's background thread, so each period calls requestLocation off the main
	  * thread.
	  */
	 public class LocationTimerTask extends TimerTask {
		private IssueCarsActivity activity;
		public LocationTimerTask(IssueCarsActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		public void run() {
			// 请求定位
			activity.locationClient.requestLocation();
		}
		}
		 
	//定位回调处理
	BDLocationListener locationListener = new BDLocationListener() {  
	    @Override  
	    public void onReceiveLocation(BDLocation location) {  
	        // A null location is ignored, so the previous coordinates, or "", remain.
	        if (location == null) {  
	            return;  
	        }  
	        LogUtil.log("locType : " + location.getLocType());
	        double x = location.getLatitude();  
	        double y = location.getLongitude();  
	        // Each fix replaces both strings. Example: latitude 12.5 and longitude 100.25 become
	        // "12.5" and "100.25".
	        latitude=String.valueOf(x);
	        longitude=String.valueOf(y);
	     }  
	 };	
}
