/*
 * Drives a multi-page credit application screen held in a view flipper: ID card capture and
 * name/number entry, a camera liveness check, a result page and bank card entry. Clicks and page
 * changes are forwarded to a CreditController built over a CreditDataSource. The controller calls
 * back through the ICreditView methods, most of which move their work onto the UI thread. Each
 * page change recomputes a step progress bar and its numbered indicators from the flipper index.
 * During liveness, FaceStartJudge combines frame quality with accelerometer tilt to decide when
 * the action sequence begins, and onDetectionSuccess then walks the detector's action list until
 * photo capture.
 */
package com.ixmetia.car.finance.credit.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.activitys.IDScanActivity;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.bean.BankCardBean;
import com.ixmetia.car.finance.credit.interf.ICreditDataSource;
import com.ixmetia.car.finance.credit.interf.ICreditView;
import com.ixmetia.car.finance.credit.model.CreditDataSource;
import com.ixmetia.car.finance.credit.presenter.CreditController;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.DensityUtils;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.detect.CameraHelper;
import com.ixmetia.car.utils.detect.DetectionSoundPlayer;
import com.ixmetia.car.utils.detect.DisplayUtils;
import com.ixmetia.car.utils.detect.FaceApiConfig;
import com.ixmetia.car.utils.detect.LivenessDetector;
import com.ixmetia.car.widget.CustomViewFlipper;
import com.ixmetia.car.widget.FrameImageView;
import com.ixmetia.car.widget.faceplus.AutoRatioImageview;
import com.ixmetia.car.widget.faceplus.FaceMask;
import com.megvii.idcardquality.bean.IDCardAttr;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the camera preview's surface listener and as the view half of the credit flow, so the
 * presenter can drive page changes, toasts, progress dialogs and liveness feedback through this
 * object.
 */
public class CreditActivity extends BaseFragmentActivity implements TextureView.SurfaceTextureListener, ICreditView {

	/**
	 * Intent extra keys read in onCreate; a non-negative result under SUPER_REAL_RESULT makes the
	 * screen open directly on the result page, with the ID number and name taken from the other
	 * two keys.
	 */
	public static final String SUPER_REAL_RESULT = "superRealResult";
	public static final String ID_NUMBER = "idNumber";
	public static final String ID_NAME = "idName";
	// 银行信息相关
	@BindView(R.id.tv_credit_bank)
	TextView tvCreditBank;
	@BindView(R.id.et_credit_card)
	EditText etCreditCard;
	@BindView(R.id.tv_debit_bank)
	TextView tvDebitBank;
	@BindView(R.id.et_debit_card)
	EditText etDebitCard;
	@BindView(R.id.ll_add_new_bank_card)
	LinearLayout llAddNewBankCard;
	@BindView(R.id.ll_new_bank_card_space)
	LinearLayout llNewBankCardSpace;
	@BindView(R.id.bt_add_card_submit)
	Button btAddCardSubmit;
	@BindView(R.id.tv_comm_title)
	TextView tvCommTitle;
	@BindView(R.id.tv_comm_right)
	TextView tvCommRight;
	@BindView(R.id.iv_title_right)
	ImageView ivTitleRight;
	@BindView(R.id.rl_choose_credit_card)
	RelativeLayout rlChooseCreditCard;
	@BindView(R.id.rl_choose_debit_card)
	RelativeLayout rlChooseDebitCard;
	@BindView(R.id.bt_submit)
	Button btSubmit;
	@BindView(R.id.credit_edit_name)
	EditText creditEditName;
	@BindView(R.id.credit_edit_id)
	EditText creditEditId;
	@BindView(R.id.credit_id_front_image)
	ImageView creditIdFrontImage;
	@BindView(R.id.credit_id_back_image)
	ImageView creditIdBackImage;
	@BindView(R.id.bt_check)
	Button btCheck;
	@BindView(R.id.credit_id_front_layout)
	LinearLayout creditIdFrontLayout;
	@BindView(R.id.credit_id_back_layout)
	LinearLayout creditIdBackLayout;
	@BindView(R.id.credit_progress_bar_steps)
	ProgressBar creditProgressBarSteps;
	@BindView(R.id.credit_steps_num)
	LinearLayout creditStepsNum;
	@BindView(R.id.ll_steps_title)
	LinearLayout llStepsTitle;
	@BindView(R.id.credit_progress_layout)
	FrameLayout creditProgressLayout;
	@BindView(R.id.credit_result_content_text)
	TextView creditResultContentText;
	@BindView(R.id.credit_result_hint_text)
	TextView creditResultHintText;
	@BindView(R.id.credit_result_image)
	ImageView creditResultImage;
	@BindView(R.id.credit_final_button)
	Button creditFinalButton;
	@BindView(R.id.credit_result_now_image)
	FrameImageView creditResultNowImage;
	@BindView(R.id.credit_result_past_image)
	FrameImageView creditResultPastImage;
	@BindView(R.id.credit_result_title_text)
	TextView creditResultTitleText;
	@BindView(R.id.ll_liveness_result_compare)
	LinearLayout llLivenessResultCompare;
	@BindView(R.id.view_flipper_credit)
	CustomViewFlipper viewFlipperCredit;
	/**
	 * Extra debit cards added by the user, kept in the same order as the inflated rows in viewList
	 * so that index i of one list always matches index i of the other.
	 */
	private ArrayList<BankCardBean> bankCardBeanArrayList;
	/**
	 * Bank names from R.array.credit_bank_array; the picker selection indexes stored in
	 * mCreditBankSelect and mDebitBankSelect point into this list.
	 */
	private List<String> mBankNameList;
	/**
	 * Inflated extra-card rows, parallel to bankCardBeanArrayList; saveAddBankCardInfo copies row
	 * i into bean i, so both lists must change together.
	 */
	private ArrayList<View> viewList;
	/**
	 * A single picker instance shared by every bank chooser; each click replaces its select
	 * listener, so only the chooser opened last receives the choice.
	 */
	private OptionsPickerView bankOptions;

	// 银行名称变量
	private int mCreditBankSelect;
	private int mDebitBankSelect;

	private ICreditDataSource mDataSource;
	private CreditController mCreditPresenter;

	/**
	 * Shared by every dynamic row; each listener reads the clicked view's integer tag to know
	 * which card it acts on.
	 */
	private DeleteBankCardListener deleteClickListener;
	private ChooseDebitBankListener chooseDebitCard1Listener;

	private static final String INTENT_STEPS = "steps";
	/**
	 * Titles of the steps that follow the two fixed ID card indicators; each adds one numbered
	 * indicator and one title, starting at number 3.
	 */
	private String[] mSteps;
	/**
	 * Indicator circles and titles in display order: the two fixed ones from the layout, followed
	 * by one pair per entry of mSteps.
	 */
	private List<TextView> mIndicatorsNum;
	private List<TextView> mIndicatorsTitle;

	private LivenessDetector mIDetection;
	private TextureView cameraPreview;
	/**
	 * True while the preview TextureView has a usable SurfaceTexture; startPreview opens the
	 * camera only when this is set.
	 */
	private boolean mHasSurface = false;
	private FaceStartJudge mStartJudge;
	private DetectionSoundPlayer mIMediaPlayer;
	@BindView(R.id.facemask)
	FaceMask facemask;
	@BindView(R.id.main_layout_promptText)
	TextView mainLayoutPromptText;
	@BindView(R.id.detection_step_timeout)
	TextView detectionStepTimeout;
	@BindView(R.id.detection_step_timeoutLinear)
	LinearLayout detectionStepTimeoutLinear;
	@BindView(R.id.main_head_mask)
	AutoRatioImageview mainHeadMask;
	@BindView(R.id.main_bottom_tips_head)
	LinearLayout mainBottomTipsHead;
	//当前进度
	private int mCurStep = 0;
	/**
	 * Stops handleStart from replaying the start animation and restarting the session more than
	 * once per liveness attempt; onLivenessStart clears it.
	 */
	private boolean isHandleStart;
	/**
	 * Starts a fresh action sequence and shows the first action; handleStart posts it to the UI
	 * thread once the face has been judged stable.
	 */
	private Runnable mTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			initDetecteSession();
			//切换到第一个动作
			if (mIDetection.detectionTypes != null) {
				changeType(mIDetection.detectionTypes.get(0));
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The presenter and data source are created before initView because initView reads the
		// presenter's ID card bean to build the liveness detector.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);
		DisplayUtils.initScreenMetrics(context);
		ButterKnife.bind(this);
		mDataSource = new CreditDataSource(this);
		mCreditPresenter = new CreditController(this, this, mDataSource);
		mStartJudge = new FaceStartJudge();
		mIMediaPlayer = new DetectionSoundPlayer(context);
		bankCardBeanArrayList = new ArrayList<>();
		viewList = new ArrayList<>();
		deleteClickListener = new DeleteBankCardListener();
		chooseDebitCard1Listener = new ChooseDebitBankListener();
		initView();
		//判断通讯录是否上传过，如果上传过就不再走联系人流程了
		boolean isUploadContact = UserInfoUtils.getBoolean("isUploadContacts_" + UserInfoUtils.getUserId(), false);
		if (!isUploadContact) {
			mCreditPresenter.initIdCardScanner(this, getLoaderManager());
		}
		// A result of -1 means no super-real result was passed in; any other value fills the
		// loaner bean from the extras, renders the result and jumps to page 3.
		int superRealResult = getIntent().getIntExtra(SUPER_REAL_RESULT, -1);
		if (superRealResult > -1) {
			mDataSource.getLoanerBean().officialPartner = "youdun";
			mDataSource.getLoanerBean().cardId = getIntent().getStringExtra(ID_NUMBER);
			mDataSource.getLoanerBean().cardName = getIntent().getStringExtra(ID_NAME);
			onSuperRealResult(superRealResult);
			viewFlipperCredit.setDisplayedChild(3);
			mCreditPresenter.setSuperRealResult(superRealResult);
		}
	}

	@Override
	protected void onDestroy() {
		// Tears down in turn the presenter, the accelerometer listener, the sound player and the
		// detector, nulling each so no later callback uses a released object.
		super.onDestroy();
		if (mCreditPresenter != null) {
			mCreditPresenter.release();
			mCreditPresenter = null;
		}
		if (mStartJudge != null) {
			mStartJudge.unregisterSensor();
			mStartJudge = null;
		}
		if (mIMediaPlayer != null) {
			mIMediaPlayer.release();
			mIMediaPlayer = null;
		}
		if (mIDetection != null) {
			mIDetection.destroy();
			mIDetection = null;
		}
	}

	/**
	 * Binds the liveness detector to flipper page 2, builds the step indicators and installs the
	 * page-change listener that keeps progress, title and liveness state in step with the
	 * displayed page.
	 */
	private void initView() {
		cameraPreview = (TextureView) findViewById(R.id.main_textureview);
		cameraPreview.setSurfaceTextureListener(this);
		// The detector takes page 2 as its root view and the presenter's configured liveness time,
		// so the presenter must already exist.
		mIDetection = new LivenessDetector(this, viewFlipperCredit.getChildAt(2), mCreditPresenter.getIdCardBean().LivenessTime);
		mIDetection.initViews();
		mIDetection.initDetectionTypes();

		bankOptions = new OptionsPickerView(context);
		setTitle(R.string.credit_title_id_card);

		mSteps = getIntent().getStringArrayExtra(INTENT_STEPS);
		if (mSteps == null) {
			mSteps = getResources().getStringArray(R.array.credit_default_steps);
		}
		//添加银行名称
		mBankNameList = new ArrayList<String>();
		mBankNameList.addAll(Arrays.asList(getResources().getStringArray(
				R.array.credit_bank_array)));

		mIndicatorsNum = new ArrayList<>();
		// Children 0 and 2 of each layout hold the fixed ID card indicators; the odd children
		// between them are spacers.
		mIndicatorsNum.add((TextView) creditStepsNum.getChildAt(0));
		mIndicatorsNum.add((TextView) creditStepsNum.getChildAt(2));

		mIndicatorsTitle = new ArrayList<>();
		mIndicatorsTitle.add((TextView) llStepsTitle.getChildAt(0));
		mIndicatorsTitle.add((TextView) llStepsTitle.getChildAt(2));

		int size = DensityUtils.dip2px(context, 24);
		LinearLayout.LayoutParams space = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		space.weight = 1;
		LinearLayout.LayoutParams num = new LinearLayout.LayoutParams(size, size);
		LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// For each step a weighted spacer and a 24dp circle go into the number row, and a spacer
		// plus a title go into the title row, keeping both rows aligned.
		for (int i = 0; i < mSteps.length; i++) {
			View v = new View(context);
			creditStepsNum.addView(v, space);
			TextView tv = new TextView(context);
			tv.setTextColor(Color.WHITE);
			tv.setText(String.valueOf(i + 3));
			tv.setTextSize(12);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.shape_circle_hint);
			creditStepsNum.addView(tv, num);
			mIndicatorsNum.add(tv);

			v = new View(context);
			llStepsTitle.addView(v, space);
			tv = new TextView(context);
			tv.setTextColor(getResources().getColor(R.color.theme_hint));
			tv.setTextSize(14);
			tv.setText(mSteps[i]);
			llStepsTitle.addView(tv, title);
			mIndicatorsTitle.add(tv);
		}
		// 100 / (length + 1) is integer division before widening to float; with two steps this
		// gives 33.0, not 33.33, and the initial progress is (int)(33/3) = 11.
		float s = 100 / (mSteps.length + 1);
		Logger.debug("progress:" + (int) (s / 3));
		creditProgressBarSteps.setProgress((int) (s / 3));
		updateProgress(creditProgressBarSteps.getProgress(), s);
		viewFlipperCredit.setOnDisplayChagnedListener(new CustomViewFlipper.OnDisplayChagnedListener() {
			@Override
			public void OnDisplayChildChanging(ViewFlipper viewFlipper, int curIndex) {
				float f = 100 / (mSteps.length + 1);
				float p;
				switch (curIndex) {
					case 0:
						p = f / 3;
						break;
					case 1:
						p = 2 * f / 3;
						break;
					case 2:
						p = 4 * f / 3;
						break;
					case 3:
						p = 5 * f / 3;
						break;
					case 4:
						p = 5 * f / 2;
						break;
					default:
						p = 100;
						break;
				}
				creditProgressBarSteps.setProgress((int) p);
				updateProgress(creditProgressBarSteps.getProgress(), f);
				// Liveness runs only while page 2 is visible; leaving it for any other page
				// releases the camera and detector held by the presenter.
				if (curIndex == 2) {
					mCreditPresenter.startLiveness(CreditActivity.this);
				} else {
					mCreditPresenter.releaseLiveness();
				}
			}
		});
		// A stored value of at least 1000000000 for this user skips the earlier pages, sets
		// progress to 5s/3 (55 with two steps) and opens page 3.
		int superRealResult = UserInfoUtils.getInt(LoanConfig.SUPER_REAL_LIMIT_KEY + UserInfoUtils.getUserId(), 0);
		if (superRealResult >= 1000000000) {
			Logger.debug("progress:" + (int) (s / 3));
			creditProgressBarSteps.setProgress((int) (5 * s / 3));
			updateProgress(creditProgressBarSteps.getProgress(), s);
			//直接跳到第四步
			viewFlipperCredit.setDisplayedChild(3);
		}
	}

	/**
	 * Converts progress p into a whole-segment count s1 = (int)(p / s) that chooses the title and
	 * how many indicators are lit. With s = 33: p 11 or 22 give 0 and p 44 or 55 give 1, so the ID
	 * card title shows; p 82 gives 2 and the title mSteps[0]; p 100 gives 3, which is mSteps[1]
	 * with two steps. Counts past the list fall back to its last title.
	 */
	private void updateProgress(int p, float s) {
		int s1 = (int) (p / s);
		if (s1 == 0 || s1 == 1) {
			setTitle(R.string.credit_title_id_card);
		} else if (s1 - 2 < mSteps.length) {
			setTitle(mSteps[s1 - 2]);
		} else {
			setTitle(mSteps[(mSteps.length - 1)]);
		}
		// Indicators 0 to s1 inclusive are shown as reached in red, and the rest in the hint
		// style, so s1 = 2 lights the first three.
		for (int i = 0; i < mIndicatorsNum.size(); i++) {
			if (i <= s1) {
				mIndicatorsNum.get(i).setBackgroundResource(R.drawable.shape_circle_ring_red);
				mIndicatorsTitle.get(i).setTextColor(getResources().getColor(R.color.theme_red));
			} else {
				mIndicatorsNum.get(i).setBackgroundResource(R.drawable.shape_circle_hint);
				mIndicatorsTitle.get(i).setTextColor(getResources().getColor(R.color.theme_hint));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 102 matches the front and back ID scans started from onClick; cancelled or
		// failed scans are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 102:
					mCreditPresenter.handleIdCardResult(data, this);
					break;
			}
		}
	}

	@OnLongClick(R.id.et_debit_card)
	public boolean onLongClick(View view) {
		// Returning false leaves the long press unconsumed, so the field's normal long-press
		// handling still runs.
		return false;
	}

	@OnClick({R.id.bt_submit, R.id.bt_check,
			R.id.credit_id_front_layout, R.id.credit_id_back_layout, R.id.credit_final_button,
			R.id.rl_choose_credit_card, R.id.rl_choose_debit_card, R.id.ll_add_new_bank_card, R.id.bt_add_card_submit,
			R.id.et_debit_card
	})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_choose_credit_card:
				// Each chooser re-arms the shared picker with the full list and its own listener
				// before showing it.
				bankOptions.setPicker((ArrayList) mBankNameList);
				bankOptions.setCyclic(false);
				bankOptions.setCancelable(true);
				bankOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2, int options3) {
						String tx = mBankNameList.get(options1);
						tvCreditBank.setText(tx);
						mCreditBankSelect = options1;
					}
				});
				bankOptions.show();
				break;
			case R.id.rl_choose_debit_card:
				bankOptions.setPicker((ArrayList) mBankNameList);
				bankOptions.setCyclic(false);
				bankOptions.setCancelable(true);
				bankOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {


					@Override
					public void onOptionsSelect(int options1, int option2, int options3) {
						String tx = mBankNameList.get(options1);
						tvDebitBank.setText(tx);
						mDebitBankSelect = options1;
					}
				});
				bankOptions.show();
				break;
			case R.id.ll_add_new_bank_card:
				// A new blank card is appended only when the current form validates, and its bank
				// name starts as the "select bank" prompt; refreshCardSpace then rebuilds the
				// rows.
				if (mCreditPresenter.validateCreditForm(etCreditCard.getText().toString().trim(), etDebitCard.getText().toString().trim(), mCreditBankSelect, mDebitBankSelect, bankCardBeanArrayList, viewList, context)) {
					BankCardBean bankCardBean = new BankCardBean();
					bankCardBean.setBankName(getString(R.string.credit_bank_card_select_bank));
					bankCardBeanArrayList.add(bankCardBean);
					refreshCardSpace();
				}
				break;
			case R.id.bt_add_card_submit:
				// The button stays disabled while the submission is in flight and is re-enabled
				// only when validation fails, which blocks repeat submissions.
				btAddCardSubmit.setEnabled(false);
				//先点button了的话，首先保存一下bankboardinfo
				if (viewList != null && viewList.size() > 0) {
					saveAddBankCardInfo();
				}
				if (mCreditPresenter.validateCreditForm(etCreditCard.getText().toString(), etDebitCard.getText().toString(), mCreditBankSelect, mDebitBankSelect, bankCardBeanArrayList, viewList, context)) {
					showCreditProgress(R.string.credit_submiting_message);
					mCreditPresenter.saveBankCards(tvCreditBank.getText().toString(), etCreditCard.getText().toString().trim(),
							tvDebitBank.getText().toString(), etDebitCard.getText().toString().trim(), bankCardBeanArrayList);
					//以下为获取esign用接口
					mCreditPresenter.createESignAccountFlow(this);
				} else {
					btAddCardSubmit.setEnabled(true);
					return;
				}
				break;
			case R.id.bt_submit:
				// Name must be non-empty and the ID number must pass FaceApiConfig.isIdCardValid;
				// a failure shows an inline error on the field and nothing is saved.
				if (creditEditName.getText().length() == 0) {
					creditEditName.setError(getString(R.string.credit_edit_name_null));
				} else if (!FaceApiConfig.isIdCardValid(creditEditId.getEditableText().toString())) {
					creditEditId.setError(getString(R.string.credit_edit_id_error));
				} else {
					mCreditPresenter.saveIdCardInfo(creditEditName.getText().toString().trim(), creditEditId.getText().toString().trim());
				}
				break;
			case R.id.bt_check:
				mCreditPresenter.startIdCardScan();
				break;
			case R.id.credit_id_front_layout:
				// Both card sides use request code 102; the side passed to IDScanActivity is what
				// tells the returned results apart.
				IDScanActivity.startResultMe(context, IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT, 102);
				break;
			case R.id.credit_id_back_layout:
				IDScanActivity.startResultMe(context, IDCardAttr.IDCardSide.IDCARD_SIDE_BACK, 102);
				break;
			case R.id.credit_final_button:
				mCreditPresenter.submitCreditInfo(this);
				break;
		}
	}

	/**
	 * Rebuilds every extra-card row from bankCardBeanArrayList. Edits are saved into the beans
	 * first so typed numbers survive the rebuild; then each row is inflated and its views are
	 * tagged with its index for the shared listeners. After a deletion, indexes shift down, so a
	 * card at index 2 becomes index 1 with tags to match.
	 */
	private void refreshCardSpace() {
		if (llNewBankCardSpace != null || bankCardBeanArrayList != null) {
			if (viewList != null && viewList.size() > 0) {
				saveAddBankCardInfo();
			}
			if (llNewBankCardSpace != null) {
				llNewBankCardSpace.removeAllViews();
			}
			if (viewList != null && viewList.size() > 0) {
				viewList.clear();
			}
			for (int i = 0; i < bankCardBeanArrayList.size(); i++) {
				View addDebitBankCardView = View.inflate(context, R.layout.item_add_debit_bank_card, null);
				addDebitBankCardView.setTag(i);
				viewList.add(addDebitBankCardView);
				ImageView deleteCard = (ImageView) addDebitBankCardView.findViewById(R.id.iv_delete_bank_card1);
				RelativeLayout chooseBankLayout = (RelativeLayout) addDebitBankCardView.findViewById(R.id.rl_choose_debit_card1);
				TextView bankName = (TextView) addDebitBankCardView.findViewById(R.id.tv_debit_bank1);
				EditText bankCard = (EditText) addDebitBankCardView.findViewById(R.id.et_debit_card1);
				Logger.debug("bankCardBeanArrayList" + i + ":" + bankCardBeanArrayList.get(i).getBankName());
				Logger.debug("bankCardBeanArrayList" + i + ":" + bankCardBeanArrayList.get(i).getBankNo());
				bankName.setText(bankCardBeanArrayList.get(i).getBankName());
				bankCard.setText(bankCardBeanArrayList.get(i).getBankNo());

				deleteCard.setOnClickListener(deleteClickListener);
				chooseBankLayout.setOnClickListener(chooseDebitCard1Listener);

				bankName.setTag(i);
				bankCard.setTag(i);
				deleteCard.setTag(i);
				chooseBankLayout.setTag(i);

				llNewBankCardSpace.addView(addDebitBankCardView);
			}
		}
	}

	private class DeleteBankCardListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Unboxing the tag to a primitive int makes remove take the index overload; a boxed
			// Integer would call remove(Object) and match nothing. Both lists lose the same index,
			// so rows still pair with beans when refreshCardSpace saves them.
			int tag = (int) v.getTag();
			Logger.debug("delete tag:" + tag);
			bankCardBeanArrayList.remove(tag);
			viewList.remove(tag);
			refreshCardSpace();
		}
	}

	private class ChooseDebitBankListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			// Only the row's displayed bank name changes here; the bean picks up the new name the
			// next time saveAddBankCardInfo runs.
			bankOptions.setPicker((ArrayList) mBankNameList);
			bankOptions.setCyclic(false);
			bankOptions.setCancelable(true);
			bankOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					String tx = mBankNameList.get(options1);
					((TextView) v.findViewById(R.id.tv_debit_bank1)).setText(tx);
				}
			});
			bankOptions.show();
		}
	}

	/**
	 * Copies each row's bank name and trimmed card number into the bean at the same index, which
	 * needs the two lists to be the same length and in the same order.
	 */
	private void saveAddBankCardInfo() {
		Logger.debug("viewList size:" + viewList.size());
		for (int i = 0; i < viewList.size(); i++) {
			View singleBankCardInfo = viewList.get(i);
			TextView bankName = (TextView) singleBankCardInfo.findViewById(R.id.tv_debit_bank1);
			EditText bankCard = (EditText) singleBankCardInfo.findViewById(R.id.et_debit_card1);
			String bankNameString = bankName.getText().toString();
			String bankCardString = bankCard.getText().toString().trim();
			bankCardBeanArrayList.get(i).setBankName(bankNameString);
			bankCardBeanArrayList.get(i).setBankNo(bankCardString);
		}
	}

	@Override
	public void showIDCardBitmap(boolean isPortrait, Bitmap bitmap) {
		// isPortrait selects the front-side image view; any other value draws into the back-side
		// view.
		if (isPortrait) {
			creditIdFrontImage.setImageBitmap(bitmap);
		} else {
			creditIdBackImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void showCreditProgress(int msgResId) {
		// A resource id of 0 shows the default progress dialog without a message. Unlike the
		// methods below, this one does not post to the UI thread, so callers must already be on
		// it.
		if (msgResId == 0) {
			showProgress();
		} else {
			showProgress(getString(msgResId));
		}
	}

	@Override
	public void dismissCreditProgress() {
		// Presenter callbacks can arrive off the main thread, so this and the following view
		// updates are posted with runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	@Override
	public void showCreditToast(final int msgResId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FaceApiConfig.showToastRes(CreditActivity.this, msgResId);
			}
		});
	}

	@Override
	public void showCreditToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FaceApiConfig.showToast(CreditActivity.this, msg);
			}
		});
	}

	@Override
	public void setDisplayedChild(final int index) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				viewFlipperCredit.setDisplayedChild(index);
			}
		});
	}

	@Override
	public void showNext() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				viewFlipperCredit.showNext();
			}
		});
	}

	@Override
	public void showPrevious() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				viewFlipperCredit.showPrevious();
			}
		});
	}

	// Face++SDK
	@Override
	public void onLivenessStart(boolean isFrontalCamera, CameraHelper cameraHelper) {
		// Sizes both the preview and the face mask with the camera helper's layout params so the
		// mask overlays the preview exactly.
		facemask.setFrontal(isFrontalCamera);
		RelativeLayout.LayoutParams params = cameraHelper.getLayoutParams();
		cameraPreview.setLayoutParams(params);
		facemask.setLayoutParams(params);
		//TODO 允许进入活体
		mIDetection.curStepIndex = -1;
		mHasSurface = cameraPreview.isAvailable();
		isHandleStart = false;
		mStartJudge.registerSensor(context);
	}

	@Override
	public void onLivenessComplete(boolean isPass, int result) {
		// A result of 0 means the Face++ check produced the outcome and isPass carries it; any
		// other value is a super-real result code.
		if (result == 0) {
			onFacePlusLivenessComplete(isPass);
		} else {
			onSuperRealResult(result);
		}
	}

	/**
	 * Maps a super-real result code to the result page's image, title, content, hint and button
	 * text. Code 1 is the only pass. Code 9 changes nothing on screen. Unlisted codes clear every
	 * text id to 0, so only the failure image is set, the hint and comparison are hidden, and the
	 * old texts stay.
	 */
	private void onSuperRealResult(int result) {
		boolean isPass = false;
		int title;
		int tips = R.string.credit_result_hint;
		int content;
		int btnText = R.string.credit_liveness_check_final_failed;
		switch (result) {
			case 1:
				isPass = true;
				title = R.string.credit_liveness_check_success;
				content = R.string.credit_liveness_check_content_success;
				btnText = R.string.credit_liveness_check_final_success;
				break;
			case 2:
				title = R.string.credit_liveness_check_failed;
				content = R.string.credit_liveness_check_content_failed;
				break;
			case 3:
				content = R.string.credit_super_real_check_content_image_fail;
				tips = R.string.credit_super_real_check_tips_image_fail;
				title = R.string.credit_super_real_check_title_system_fail;
				break;
			case 4:
				btnText = R.string.credit_super_real_check_back;
				title = R.string.credit_super_real_check_title_auth_fail;
				content = R.string.credit_super_real_check_content_auth_name_fail;
				tips = R.string.credit_super_real_check_tips_auth_fail;
				break;
			case 5:
				title = R.string.credit_super_real_check_title_system_fail;
				content = R.string.credit_super_real_check_content_system_fail;
				tips = 0;
				break;
			case 6:
				title = R.string.credit_super_real_check_title_system_fail;
				content = R.string.credit_super_real_check_content_network_fail;
				tips = 0;
				break;
			case 7:
				btnText = R.string.credit_super_real_check_back;
				title = R.string.credit_super_real_check_title_auth_fail;
				content = R.string.credit_super_real_check_content_auth_image_fail;
				tips = R.string.credit_super_real_check_tips_auth_fail;
				break;
			case 8:
				btnText = R.string.credit_super_real_check_back;
				title = R.string.credit_super_real_check_title_system_fail;
				content = R.string.credit_super_real_check_content_system_error;
				tips = 0;
				break;
			default:
				btnText = 0;
				tips = 0;
				content = 0;
				title = 0;
				break;
		}
		if (result != 9) {
			onSuperRealResult(isPass, title, content, tips, btnText);
		}
	}

	/**
	 * A zero resource id leaves the matching text unchanged. The hint is hidden on a pass or when
	 * tips is 0, and the face comparison row is always hidden on this path.
	 */
	private void onSuperRealResult(boolean isPass, int title, int content, int tips, int btnText) {
		if (isPass) {
			AnalyticsUtils.onEventWithCurView("APP_FINANCE_SUPERREAL_SUCCESS");
		} else {
			AnalyticsUtils.onEventWithCurView("APP_FINANCE_SUPERREAL_FAIL");
		}
		creditResultImage.setImageResource(isPass ? R.drawable.icon_liveness_success : R.drawable.icon_liveness_failed);
		if (title != 0) {
			creditResultTitleText.setText(title);
		}
		if (content != 0) {
			creditResultContentText.setText(content);
		}
		creditResultHintText.setVisibility(isPass || tips == 0 ? View.GONE : View.VISIBLE);
		if (tips != 0) {
			creditResultHintText.setText(tips);
		}
		llLivenessResultCompare.setVisibility(View.GONE);
		if (btnText != 0) {
			creditFinalButton.setText(btnText);
		}
	}


	/**
	 * A pass loads the best liveness frame and the ID card head image from local file paths into
	 * the comparison row; a failure hides that row and shows the hint.
	 */
	private void onFacePlusLivenessComplete(boolean isPass) {
		if (isPass) {
			AnalyticsUtils.onEventWithCurView("APP_FINANCE_FACEPLUS_SUCCESS");
		} else {
			AnalyticsUtils.onEventWithCurView("APP_FINANCE_FACEPLUS_FAIL");
		}
		creditResultImage.setImageResource(isPass ? R.drawable.icon_liveness_success : R.drawable.icon_liveness_failed);
		creditResultTitleText.setText(isPass ? R.string.credit_liveness_check_success : R.string.credit_liveness_check_failed);
		creditResultContentText.setText(isPass ? R.string.credit_liveness_check_content_success : R.string.credit_liveness_check_content_failed);
		creditResultHintText.setVisibility(isPass ? View.GONE : View.VISIBLE);
		llLivenessResultCompare.setVisibility(isPass ? View.VISIBLE : View.GONE);
		if (isPass) {
			Logger.debug("bestImgpaht:" + mCreditPresenter.getIdCardBean().bestImgpath);
			Logger.debug("headImgpath:" + mCreditPresenter.getIdCardBean().headImagePath);
			ImageLoader2.loadImage(Uri.parse("file://" + mCreditPresenter.getIdCardBean().bestImgpath), creditResultNowImage);
			ImageLoader2.loadImage(Uri.parse("file://" + mCreditPresenter.getIdCardBean().headImagePath), creditResultPastImage);
		}
		creditFinalButton.setText(isPass ? R.string.credit_liveness_check_final_success : R.string.credit_liveness_check_final_failed);
	}

	@Override
	public void startPreview(CameraHelper cameraHelper) {
		// With no surface yet, nothing opens here; onSurfaceTextureAvailable later calls
		// beginPreview once the texture exists.
		if (mHasSurface) {
			cameraHelper.openPreview(cameraPreview.getSurfaceTexture());
		}
	}

	@Override
	public void onDetectionFailed() {
		// Acts only while the liveness page is showing; it marks the user as not validated and
		// moves to the next page, the result page.
		if (viewFlipperCredit.getDisplayedChild() == 2) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCreditPresenter.setValidated(false);
					viewFlipperCredit.showNext();
				}
			});
		}
	}

	@Override
	public Detector.DetectionType onDetectionSuccess() {
		// Advances to the next action. Once mCurStep reaches the list size it starts photo capture
		// and returns DONE; with three actions, the third success moves mCurStep from 2 to 3 and
		// returns DONE. Otherwise it shows the next action and returns it to the detector.
		mIMediaPlayer.reset();
		mCurStep++;
		facemask.setFaceInfo(null);
		if (mCurStep >= mIDetection.detectionTypes.size()) {
			mCreditPresenter.startPhotoCapture(this);
		} else {
			changeType(mIDetection.detectionTypes.get(mCurStep));
		}
		return mCurStep >= mIDetection.detectionTypes.size() ? Detector.DetectionType.DONE : mIDetection.detectionTypes.get(mCurStep);
	}

	@Override
	public void onFrameDetected(long numFaceDetected, DetectionFrame detectionFrame) {
		// Every frame feeds the start gate, the countdown label and the face mask overlay, in that
		// order.
		mStartJudge.judgeFrame(detectionFrame);//判断是否可以开始活体
		// This value is used as the remaining time in milliseconds and shown as whole seconds, so
		// 7500 displays 7.
		handleNotPass(numFaceDetected);//剩余时间
		facemask.setFaceInfo(detectionFrame);
	}

	@Override
	public void onIDCardCheck(String name, String id) {
		AnalyticsUtils.onEventWithCurView("APP_FINANCE_FACEPLUS_IDCARD");
		creditEditName.setText(name);
		creditEditId.setText(id);
		// Filling in the scanned name and number then moves to the next page, where the user can
		// review them.
		viewFlipperCredit.showNext();
	}

	@Override
	public void onSuperRealFinish() {
		finish();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// Once the texture exists, the presenter opens the preview and registers its camera
		// callbacks, so a surface that appears after liveness starts still gets a preview.
		mHasSurface = true;
		mCreditPresenter.beginPreview();
		mCreditPresenter.registerCallbacks();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		mHasSurface = false;
		// Returning true lets the framework release the SurfaceTexture; mHasSurface is cleared so
		// no later preview is opened onto it.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}


	/**
	 * Runs once per attempt: it slides the head-position tips out and the first step view in,
	 * shows the countdown once the slide-out ends, and starts the detection session on the UI
	 * thread.
	 */
	private void handleStart() {
		Logger.debug("handleStart:" + isHandleStart);
		if (!isHandleStart) {
			isHandleStart = true;
			Animation inFromRight = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
			Animation outToLeft = AnimationUtils.loadAnimation(context, R.anim.out_to_left);
			// Fill-after keeps the tips in their slid-out position; without it they would jump
			// back once the animation ends.
			outToLeft.setFillAfter(true);
			mainBottomTipsHead.startAnimation(outToLeft);
			mIDetection.stepViews[0].setVisibility(View.VISIBLE);
			mIDetection.stepViews[0].startAnimation(inFromRight);
			outToLeft.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					detectionStepTimeoutLinear.setVisibility(View.VISIBLE);
				}
			});
			runOnUiThread(mTimeoutRunnable);
		}
	}

	private void handleNotPass(final long timeLeft) {
		// Zero or negative values are ignored, so the label keeps its last shown second.
		if (timeLeft > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					detectionStepTimeout.setText(String.valueOf(timeLeft / 1000));
				}
			});
		}
	}

	private void initDetecteSession() {
		// The detection types reset, the first one goes to the presenter and mCurStep returns to 0
		// only when isLivenessPassed reports true; otherwise the current sequence and step stay as
		// they are.
		if (mCreditPresenter.isLivenessPassed()) {
			mIDetection.resetDetectionTypes();
			mCreditPresenter.setDetectionType(mIDetection.detectionTypes.get(0));
			mCurStep = 0;
		}
	}

	private void changeType(final Detector.DetectionType type) {
		mIDetection.showDetectionType(type, 10);
		facemask.setFaceInfo(null);
		// For the first action only its prompt sound is loaded; later actions load the next-step
		// sound and then play the prompt for the new action.
		if (mCurStep == 0) {
			mIMediaPlayer.loadRawResource(mIMediaPlayer.getPromptResId(type));
		} else {
			mIMediaPlayer.loadRawResource(R.raw.next_step);
			mIMediaPlayer.playPrompt(type);
		}
	}

	/**
	 * Decides when the user is steady enough to start liveness, using face quality from each frame
	 * and the accelerometer's y axis from the sensor callback.
	 */
	class FaceStartJudge implements SensorEventListener {
		private SensorManager sensorManager;
		private Sensor gravity;
		private int stableCount = 0;
		private int unstableCount = 0;
		private float gravityY;

		/**
		 * Checks conditions in a fixed order, and the first failure sets both the result code and
		 * the tip. Phone tilt comes first, then no face, head angle, quality, brightness under 80
		 * or over 230, face width under 150, and blur. No face, angle and quality share the
		 * default tip. For example, a frame with brightness 60 stops at result 5 before width or
		 * blur is checked.
		 */
		public void judgeFrame(DetectionFrame frame) {
			int widthError = 150;//身子离手机的控制
			double gaussianBlurError = 0.2;
			double motionBlurError = 0.15;
			double qualityError = 0.99;
			int lowBrightnessError = 80;//光线控制
			int highBrightnessError = 230;//光线控制


			int result = -1;
			int tips = R.string.credit_face_tips_error_2;
			// faceInfo is read for every frame but used only after hasFace passes, so a frame
			// without a face never reaches its fields.
			com.megvii.livenessdetection.bean.FaceInfo faceInfo = frame.getFaceInfo();

			// gravityY stays 0 until the first sensor event, so early frames fail here; with no
			// accelerometer it never updates and every frame fails this check.
			if (gravityY < 9) {
				result = 1;
				tips = R.string.credit_face_tips_error_1;
			} else if (!frame.hasFace()) {
				result = 2;
			} else if (Math.abs(faceInfo.pitch) > 0.17 || Math.abs(faceInfo.yaw) > 0.17) {
				result = 3;
			} else if (faceInfo.faceQuality < qualityError) {
				result = 4;
			} else if (faceInfo.brightness < lowBrightnessError) {
				result = 5;
				tips = R.string.credit_face_tips_error_5;
			} else if (faceInfo.brightness > highBrightnessError) {
				result = 6;
				tips = R.string.credit_face_tips_error_6;
			} else if (faceInfo.position.width() < widthError) {
				result = 7;
				tips = R.string.credit_face_tips_error_7;
			} else if (faceInfo.gaussianBlur > gaussianBlurError || faceInfo.motionBlur > motionBlurError) {
				result = 8;
				tips = R.string.credit_face_tips_error_8;
			} else {
				result = 0;
				tips = R.string.credit_face_tips_ok;
			}

			// Good and bad frames must come in unbroken runs. The sixth good frame in a row calls
			// handleStart and resets the count, and the eleventh bad frame in a row shows its tip,
			// which then updates on every further bad frame.
			if (result == 0) {
				unstableCount = 0;
				stableCount = stableCount + 1;
				if (stableCount > 5) {
					handleStart();
					stableCount = 0;
				}
			} else {
				stableCount = 0;
				unstableCount = unstableCount + 1;
				if (unstableCount > 10) {
					mainLayoutPromptText.setText(tips);
				}
			}
		}

		public void registerSensor(Context context) {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			// The y value used as gravityY comes from the accelerometer, which includes gravity,
			// so a phone held upright reads close to 9.8 on that axis.
			gravity = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (gravity != null) {
			/*
			 * 注册重力加速器传感器
			 */
				sensorManager.registerListener(this, gravity,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Only the y-axis reading is kept; judgeFrame reads it on the next frame.
			gravityY = event.values[1];
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		public void unregisterSensor() {
			// Unregisters only if registration found a sensor; otherwise there is nothing to
			// remove, and a second call does nothing since the fields are cleared.
			if (gravity != null) {
				sensorManager.unregisterListener(this);
				sensorManager = null;
				gravity = null;
			}
		}
	}
}
