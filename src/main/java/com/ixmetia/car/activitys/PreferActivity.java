/*
 * Runs a step-by-step preference wizard. The vf_prefer pages ask for gender, age, budget and
 * gearbox through radio buttons, then for tags or brands, and, when isForceLogin is set, show a
 * phone-and-code login page. Every forward move goes through showNext, which appends a chip for
 * the current `selected` label to fl_indicator. Every backward move goes through showPrevious,
 * which removes the last chip, so the chip count follows the displayed page index. The
 * display-change listener updates the header, the skip button and the highlighted indicator
 * segment for each page. Finishing runs saveInfoAndJumpToHome, which saves and submits the choices
 * unless nothing was picked, and then opens MainActivity.
 */
package com.ixmetia.car.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.android.volley.RequestQueue;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.BrandPagerAdapter;
import com.ixmetia.car.adapter.PreferBrandAdapter;
import com.ixmetia.car.adapter.TagArrayAdapter;
import com.ixmetia.car.model.api.HomeApi;
import com.ixmetia.car.model.api.LoginApi;
import com.ixmetia.car.bean.Tag;
import com.ixmetia.car.bean.TagJson;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.car.http.PreferSubmitRequest;
import com.ixmetia.car.push.BindAliasThread;
import com.ixmetia.car.request.VerifyCodeLoader;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.PhoneUtils;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.CustomStrip;
import com.ixmetia.car.widget.CustomViewFlipper;
import com.ixmetia.car.widget.CustomViewPager;
import com.ixmetia.car.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the gesture listener for swipe paging and as the shared click listener for every option
 * button in bt_ids.
 */
public class PreferActivity extends BaseFragmentActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {

	/**
	 * Top-level pager whose displayed child index is the wizard page: 0-3 are radio-group pages, 4
	 * is tags/brands and 5 is login, which is removed when login is not forced.
	 */
	private CustomViewFlipper vf_prefer;
	private TextView tv_skip, tv_indicator, tv_title, tv_selected;
	private LinearLayout ll_title;
	private RadioGroup rg_brand;
	private RadioButton rb_brand, rb_tag;
	/**
	 * Child 0 holds the tag grid and child 1 the brand pager, as the rg_brand listener flips
	 * between them.
	 */
	private ViewFlipper vf_brand;
	private CustomViewPager vp_brand;
	private BrandPagerAdapter brandPagerAdapter;
	private GridView gv_tags;
	private TagArrayAdapter tagAdapter;
	private CustomStrip tab_brand;
	private CountDownTimer countDownTimer;
	private Button bt_5w, bt_10w, bt_20w, bt_30w, bt_30w_more, bt_manual, bt_auto, bt_both, bt_male, bt_female, bt_sex_secret, bt_60s, bt_70s, bt_80s, bt_85s, bt_90s, bt_age_secret;
	private FlowLayout fl_indicator;
	private GestureDetector gestureDetector;
	/**
	 * Backing list of tagAdapter; it is cleared and refilled in place each time page 4 is shown,
	 * so the adapter keeps the same list instance.
	 */
	private List<Tag> tags;
	private EditText et_mobile, et_code;
	private ImageView iv_back;
	private TextView tv_login_skip;
	private Button bt_getCode, bt_login;
	private RequestQueue mRequestQueue;
	/**
	 * Receives both verify-code and login results, told apart by the four message codes below.
	 */
	private ResultHandler myHanlder;
	private final int HANDLER_GET_VERCODE_SUCCCED = 1;
	private final int HANDLER_GET_VERCODE_FAILED = 2;
	private final int HANDLER_LOGIN_SUCCCED = 3;
	private final int HANDLER_LOGIN_FAILED = 4;
	private TagJson tagJson;
	/**
	 * Indexed by page number 0-3, so the display listener can find the radio group of the page
	 * being shown.
	 */
	private int[] rg_ids = new int[]{R.id.rg_gender, R.id.rg_age, R.id.rg_budget, R.id.rg_gear};
	/**
	 * All these buttons share onClick, which both advances the page and records the choice.
	 */
	private int[] bt_ids = {R.id.bt_male, R.id.bt_female, R.id.bt_sex_secret, R.id.bt_60s, R.id.bt_70s, R.id.bt_80s, R.id.bt_85s, R.id.bt_90s, R.id.bt_age_secret,
			R.id.bt_5w, R.id.bt_10w, R.id.bt_20w, R.id.bt_30w, R.id.bt_30w_more,
			R.id.bt_manual, R.id.bt_auto, R.id.bt_both};
	/**
	 * Label that the next showNext turns into a chip; "跳过" yields a hidden chip.
	 */
	private String selected = "跳过";
	/**
	 * Request parameters sent in UserPrefer; gender and age also form the TagJson field name on
	 * page 4. price stays null until a budget button is tapped.
	 */
	private String gender = "secrecy", age = "secrecy", price, gearbox_type = "0";
	/**
	 * Display labels saved alongside the parameters, defaulting to "跳过" for unanswered pages.
	 */
	private String genderString = "跳过", ageString = "跳过", priceString = "跳过", gearString = "跳过";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prefer);
		mRequestQueue = App.getInstance().getRequestQueue();
		gestureDetector = new GestureDetector(this, this);
		myHanlder = new ResultHandler();
		// initView must run first, because every listener attached in initListener uses views
		// found there.
		initView();
		initListener();
	}

	/**
	 * Builds the page indicator highlighting, the verify-code countdown and every listener; the
	 * indicator text must hold one ">"-separated segment per page 0-4.
	 */
	private void initListener() {
		String s = tv_indicator.getText().toString();
		final SpannableStringBuilder style = new SpannableStringBuilder(s);
		final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
		final CharacterStyle absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(
				context, 15));
		// Start offsets of each segment: for "A>B>C" split gives [A,B,C] and the loop yields
		// sPostion = [0,2,4].
		final String[] sArray = s.split(">");
		final int[] sPostion = new int[sArray.length];

		int j = 1;
		sPostion[0] = 0;
		for (int i = 0; i < s.length(); i++) {
			String a = s.charAt(i) + "";
			if (a.equals(">")) {
				sPostion[j] = i + 1;
				j++;
			}
		}
		// Page 0 is highlighted at start; later pages reuse these same span objects, and setSpan
		// on an already attached span moves it, so only one segment is highlighted at a time.
		style.setSpan(foregroundColorSpan, 0, sArray[0].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(absoluteSizeSpan, 0, sArray[0].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_indicator.setText(style);

		if (!IxmeTiaApplication.getApplicationInstance().isForceLogin) {
			// Dropping the login page makes page 4 the last child, which is also what the fling
			// bounds check relies on.
			vf_prefer.removeViewAt(5);
		}
		// Runs for 60 s with a tick each second, e.g. 42000 ms left shows "获取验证码42s".
		countDownTimer = new CountDownTimer(1000 * 60, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				bt_getCode.setText("获取验证码" + millisUntilFinished / 1000
						+ "s");
			}

			@Override
			public void onFinish() {
				bt_getCode.setText("获取验证码");
				// Re-enables the button only if the number still looks valid; otherwise it stays
				// disabled until the number watcher re-enables it.
				if (PhoneUtils.isMobile(et_mobile
						.getText().toString())) {
					bt_getCode.setEnabled(true);
				} else {
					showToast("请检查手机号");
				}
			}
		};
		for (int id : bt_ids) {
			findViewById(id).setOnClickListener(this);
		}
		tv_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("跳过".equals(tv_skip.getText())) {
					selected = "跳过";
					// skip_count keeps one bit per skipped page and is compared with 15 in
					// saveInfoAndJumpToHome. Page 4 always reads "下一步", so only pages 0-3 are
					// recorded here.
					skip_count |= 1 << vf_prefer.getDisplayedChild();
				} else {
					// On page 4 the chip label is built from checked tags joined with "、" (e.g.
					// "A、B"), or from the brand adapter's string when brands are active.
					// selectedTags keeps its trailing separator for savePreferInfo.
					if (vf_prefer.getDisplayedChild() == 4) {
						if (rg_brand.getCheckedRadioButtonId() == R.id.rb_tag) {
							selectedTags = new StringBuffer();
							for (int i = 0; i < gv_tags.getAdapter().getCount(); i++) {
								if (gv_tags.isItemChecked(i)) {
									selectedTags.append(gv_tags.getAdapter().getItem(i)).append("、");
								}
							}
							if (selectedTags.length() > 0) {
								selected = selectedTags.substring(0, selectedTags.length() - 1);
							} else {
								selected = "跳过";
							}
						} else {
							selected = brandPagerAdapter.getSelectedBrandString();
						}
					}
					// Without forced login, a press on page 4 saves and goes home. Pages 0-3 show
					// "下一步" whenever a choice is already checked, and then advance.
					if (!IxmeTiaApplication.getApplicationInstance().isForceLogin && vf_prefer.getDisplayedChild() == 4) {
						saveInfoAndJumpToHome();
						finish();
						return;
					}
				}
				// With forced login, "下一步" on page 4 lands here and moves on to the login page.
				showNext(vf_prefer);
			}
		});
		tv_login_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves and leaves without logging in; the button is only made visible on the
				// login page.
				saveInfoAndJumpToHome();
				finish();
			}
		});
		vf_prefer.setOnDisplayChagnedListener(new CustomViewFlipper.OnDisplayChagnedListener() {
			@Override
			public void OnDisplayChildChanging(ViewFlipper vf, int child) {
				// Page 0 uses the plain title; the other pages show ll_title with the back arrow.
				if (child == 0) {
					tv_title.setVisibility(View.VISIBLE);
					ll_title.setVisibility(View.GONE);
				} else {
					tv_title.setVisibility(View.GONE);
					ll_title.setVisibility(View.VISIBLE);
				}
				// The login page hides the skip button and the indicator, and skips the span
				// update.
				if (child == 5) {
					tv_skip.setVisibility(View.GONE);
					tv_login_skip.setVisibility(View.VISIBLE);
					tv_indicator.setVisibility(View.INVISIBLE);
					et_mobile.requestFocus();
				} else {
					if (child == 4) {
						// Loaded lazily on first arrival at page 4 and kept for later visits.
						if (tagJson == null) {
							tagJson = UserUtils.getTagJson(context);
						}
						tv_skip.setText("下一步");
						tags.clear();
						try {
							// Reads the TagJson field named gender_age by reflection, e.g. gender
							// "man" and age "80" read field man_80.
							List<Tag> tempList = (List<Tag>) TagJson.class.getField(gender + "_" + age).get(tagJson);
							tags.addAll(tempList);
							LogUtils.d("标签加载正常:" + gender + "_" + age + ",size:" + tempList.size());
							LogUtils.d("标签加载正常:" + gender + "_" + age + ",size:" + (tagJson.man_80 != null ? tagJson.man_80.size() : 0));
						} catch (Exception e) {
							e.printStackTrace();
							LogUtils.d("标签加载异常");
							// Any failure, such as no field for the combination, falls back to the
							// man_60 list.
							tags.addAll(tagJson.man_60);
						}
						LogUtils.d("tags size:" + tags.size());
						tagAdapter.notifyDataSetChanged();
					} else {
						tv_skip.setText("跳过");
					}
					tv_skip.setVisibility(View.VISIBLE);
					tv_indicator.setVisibility(View.VISIBLE);
					// Moves the shared highlight spans onto this page's segment; with offsets
					// [0,2,4] and child 1, it covers 2 to 3.
					style.setSpan(foregroundColorSpan, sPostion[child],
							sPostion[child] + sArray[child].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					style.setSpan(absoluteSizeSpan, sPostion[child],
							sPostion[child] + sArray[child].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_indicator.setText(style);
				}
				// Radio pages show "下一步" when an option is already checked and restore `selected`
				// to its text, so going back and forward again reuses the earlier choice.
				if (child < 4) {
					RadioGroup rg = (RadioGroup) findViewById(rg_ids[child]);
					Button checkedButton = null;
					int id = rg.getCheckedRadioButtonId();
					tv_skip.setText(id == -1 ? "跳过" : "下一步");
					if (id != -1) {
						checkedButton = (Button) findViewById(id);
						selected = checkedButton.getText().toString();
					}
				}
			}
		});
		// Keeps tags and brands exclusive: switching modes with choices made asks first, and
		// confirming clears the other mode's choices before flipping vf_brand.
		rg_brand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_tag) {
					if (vf_brand.getDisplayedChild() != 0) {
						if (!"跳过".equals(brandPagerAdapter.getSelectedBrandString())) {
							new CustomDialogWithBuilder.Builder(context).
									setMessage("点击分类您将失去已选择的品牌，确定放弃吗？").
									setNegativeButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Rechecking rb_brand re-enters this listener, but
											// vf_brand is still on child 1, so nothing else
											// happens.
											rb_brand.setChecked(true);
										}
									}).
									setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Clears the brand choices before flipping, so
											// getBrandString no longer reflects them when saving.
											brandPagerAdapter.clearChoices();
											showPrevious(vf_brand);
										}
									}).create().show();
						} else {
							showPrevious(vf_brand);
						}
					}
				} else {
					if (vf_brand.getDisplayedChild() != 1) {
						// Only checked tags trigger the warning; with none, the flip happens
						// straight away.
						if (gv_tags.getCheckedItemCount() != 0) {
							new CustomDialogWithBuilder.Builder(context).
									setMessage("点击品牌您将失去已选择的通俗分类，确定放弃吗？").
									setNegativeButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											rb_tag.setChecked(true);
										}
									}).
									setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											gv_tags.clearChoices();
											showNext(vf_brand);
										}
									}).
									create().show();
						} else {
							showNext(vf_brand);
						}
					}
				}
			}

		});
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Refreshes the grid adapter of the newly selected brand page so it redraws.
		vp_brand.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((PreferBrandAdapter) ((GridView) brandPagerAdapter.getViews().get(position)).getAdapter()).notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1,
									   int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// A valid number cancels any running countdown and re-enables the code button, so changing
		// the number lifts the 60 s wait; login also needs a 4-character code.
		et_mobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (PhoneUtils.isMobile(
						s.toString())) {
					countDownTimer.cancel();
					bt_getCode.setEnabled(true);
					bt_getCode.setText("获取验证码");
					if (et_code.getText().length() == 4) {
						bt_login.setEnabled(true);
					}
				} else {
					bt_getCode.setEnabled(false);
					bt_login.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Login is enabled only for a valid number together with exactly 4 code
				// characters.
				if (PhoneUtils.isMobile(et_mobile
						.getText().toString()) && s.length() == 4) {
					bt_login.setEnabled(true);
				} else {
					bt_login.setEnabled(false);
				}
			}
		});
		bt_getCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The result arrives on myHanlder as code 1 or 2. The button stays disabled until
				// the countdown ends, the number is edited, or a failure message resets it.
				String m = et_mobile.getText().toString();
				VerifyCodeLoader.requestVerifyCode(PreferActivity.this,
						HANDLER_GET_VERCODE_SUCCCED, HANDLER_GET_VERCODE_FAILED,
						myHanlder, mRequestQueue, m);
				bt_getCode.setEnabled(false);
				countDownTimer.start();
			}
		});
		bt_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String m = et_mobile.getText().toString()
						.trim();
				String c = et_code.getText().toString().trim();
				// The progress shown here is dismissed in ResultHandler on either login outcome.
				showProgress("登录中...");
				LoginApi.login(PreferActivity.this, HANDLER_LOGIN_SUCCCED,
						HANDLER_LOGIN_FAILED, myHanlder, mRequestQueue, m, c, null, null);
			}
		});
	}

	private void initView() {
		rb_tag = (RadioButton) findViewById(R.id.rb_tag);
		rb_brand = (RadioButton) findViewById(R.id.rb_brand);
		gv_tags = (GridView) findViewById(R.id.gv_tags);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		vf_prefer = (CustomViewFlipper) findViewById(R.id.vf_prefer);
		tv_skip = (TextView) findViewById(R.id.bt_skip);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_indicator = (TextView) findViewById(R.id.tv_inflator);
		tv_selected = (TextView) findViewById(R.id.tv_selected);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		rg_brand = (RadioGroup) findViewById(R.id.rg_brand);
		vf_brand = (ViewFlipper) findViewById(R.id.vf_brand);
		vp_brand = (CustomViewPager) findViewById(R.id.vp_brand);
		tab_brand = (CustomStrip) findViewById(R.id.tab_brand);
		bt_getCode = (Button) findViewById(R.id.bt_getCode);
		bt_login = (Button) findViewById(R.id.bt_login);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		fl_indicator = (FlowLayout) findViewById(R.id.fl_indicator);
		tv_login_skip = (TextView) findViewById(R.id.bt_login_skip);

		tags = new ArrayList<Tag>();
		brandPagerAdapter = new BrandPagerAdapter(context);
		tagAdapter = new TagArrayAdapter(context, R.layout.item_prefer_tag, tags);
		gv_tags.setAdapter(tagAdapter);
		gv_tags.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		vp_brand.setAdapter(brandPagerAdapter);
		tab_brand.setViewPager(vp_brand);
		tab_brand.setTextSize(14);
		tab_brand.setTextColorResource(R.color.aliwx_black);
		tab_brand.setDividerColorResource(android.R.color.transparent);
		tab_brand.setIndicatorHeight(DensityUtil.dip2px(context, 2));
		tab_brand.setIndicatorColorResource(R.color.color_top_title);
		tab_brand.setTypeface(null, 0);
		tab_brand.setTabPaddingLeftRight(2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go to gestureDetector, so a fling pages vf_prefer.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * A horizontal fling of more than 120 px moves a page: right-to-left goes forward with the
	 * same label logic as the skip button, and left-to-right goes back. It returns true only when
	 * a page changed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean b = false;
		// Forward is blocked on the last child, so with login removed, page 4 is left only through
		// the skip button.
		if ((e1.getX() - e2.getX()) > 120 && vf_prefer.getDisplayedChild() < vf_prefer.getChildCount() - 1) {
			if ("跳过".equals(tv_skip.getText())) {
				selected = "跳过";
			} else {
				if (vf_prefer.getDisplayedChild() == 4) {
					if (rg_brand.getCheckedRadioButtonId() == R.id.rb_tag) {
						selectedTags = new StringBuffer();
						for (int i = 0; i < gv_tags.getAdapter().getCount(); i++) {
							if (gv_tags.isItemChecked(i)) {
								selectedTags.append(gv_tags.getAdapter().getItem(i)).append("、");
							}
						}
						if (selectedTags.length() > 0) {
							selected = selectedTags.substring(0, selectedTags.length() - 1);
						} else {
							selected = "跳过";
						}
					} else {
						selected = brandPagerAdapter.getSelectedBrandString();
					}
				}
			}
			showNext(vf_prefer);
			b = true;
		} else if ((e1.getX() - e2.getX()) < -120 && vf_prefer.getDisplayedChild() > 0) {
			showPrevious(vf_prefer);
			b = true;
		}

		return b;
	}

	@Override
	public void onBackPressed() {
		// Back steps through the wizard pages and only leaves the activity from page 0.
		if (vf_prefer.getDisplayedChild() > 0) {
			showPrevious(vf_prefer);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * For vf_prefer it removes the newest chip, then shows tv_selected only if a remaining chip is
	 * visible, since skipped chips are GONE. This keeps one chip per page passed.
	 */
	private void showPrevious(ViewFlipper vf) {
		if (vf == vf_prefer) {
			fl_indicator.removeViewAt(fl_indicator.getChildCount() - 1);
			boolean show = false;
			for (int i = 0; i < fl_indicator.getChildCount(); i++) {
				if (fl_indicator.getChildAt(i).isShown()) {
					show = true;
					break;
				}
			}
			tv_selected.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		vf.setInAnimation(context, R.anim.in_from_left);
		vf.setOutAnimation(context, R.anim.out_to_right);
		vf.showPrevious();
	}

	private void showNext(ViewFlipper vf) {
		if (vf == vf_prefer) {
			// Adds the chip before flipping, so it carries the label chosen on the page being
			// left.
			addIndicator(selected);
		}
		vf.setInAnimation(context, R.anim.in_from_right);
		vf.setOutAnimation(context, R.anim.out_to_left);
		vf.showNext();
	}

	/**
	 * 添加标签
	 */
	private void addIndicator(String tagName) {
		// Builds one chip per forward step, with margins and padding converted from dp.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		lp.setMargins(0, DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context,
				4), DensityUtil.dip2px(context, 2));
		TextView tv = new TextView(context);
		tv.setBackgroundResource(R.drawable.sliver_red_btn_bg);
		tv.setSingleLine();
		tv.setPadding(DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 8),
				DensityUtil.dip2px(context, 2));
		tv.setText(tagName);
		tv.setTextSize(14);
		tv.setTextColor(getResources().getColor(R.color.aliwx_text_color_black));
		tv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_right));
		// Skipped pages still get a chip, kept GONE, so showPrevious can always remove the last
		// child for the page being undone.
		if ("跳过".equals(tagName)) {
			tv.setVisibility(View.GONE);
		} else {
			tv_selected.setVisibility(View.VISIBLE);
		}
		fl_indicator.addView(tv, lp);
	}

	@Override
	public void onClick(View v) {
		// Label is captured and the page advanced before the switch, so the chip shows the button
		// text; the switch then records the parameter code and label.
		selected = ((Button) v).getText().toString();
		showNext(vf_prefer);
		switch (v.getId()) {
			case R.id.bt_60s:
				age = "60";
				ageString = "60后";
				break;
			case R.id.bt_70s:
				age = "70";
				ageString = "70后";
				break;
			case R.id.bt_80s:
				age = "80";
				ageString = "80后";
				break;
			case R.id.bt_85s:
				age = "85";
				ageString = "85后";
				break;
			case R.id.bt_90s:
				age = "90";
				ageString = "90后";
				break;
			case R.id.bt_age_secret:
				age = "secrecy";
				ageString = "保密";
				break;
			case R.id.bt_5w:
				price = "[,5]";
				priceString = "5万以下";
				break;
			case R.id.bt_10w:
				price = "[5,10]";
				priceString = "5-10万";
				break;
			case R.id.bt_20w:
				price = "[10,20]";
				priceString = "10-20万";
				break;
			case R.id.bt_30w:
				price = "[20,30]";
				priceString = "20-30万";
				break;
			case R.id.bt_30w_more:
				price = "[30,]";
				priceString = "30万以上";
				break;
			case R.id.bt_manual:
				gearbox_type = "1";
				gearString = "手动";
				break;
			case R.id.bt_auto:
				gearbox_type = "2";
				gearString = "自动";
				break;
			case R.id.bt_both:
				gearbox_type = "0";
				gearString = "不限";
				break;
			case R.id.bt_male:
				gender = "man";
				genderString = "男";
				break;
			case R.id.bt_female:
				gender = "woman";
				genderString = "女";
				break;
			case R.id.bt_sex_secret:
				gender = "secrecy";
				genderString = "保密";
				break;
		}
	}

	/**
	 * Results are handled in dispatchMessage after super, so they run however the message is
	 * posted.
	 */
	private class ResultHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
				case HANDLER_GET_VERCODE_SUCCCED:
					break;
				case HANDLER_GET_VERCODE_FAILED:
					// Failure restores the code button at once instead of waiting out the
					// countdown.
					showToast(bundle.getString("GET_VERCODE_FAILED"));
					countDownTimer.cancel();
					bt_getCode.setText("发送验证码");
					bt_getCode.setEnabled(true);
					break;
				case HANDLER_LOGIN_SUCCCED:
					dismiss();
					User user = (User) bundle
							.getSerializable("LOGIN_USERINFO");
					// The user is saved before saveInfoAndJumpToHome, so the home screen started
					// there can find it.
					UserUtils.saveUser(context, user);
					StatisticsUtils.onEvent(context, "cm_login_loginOk");
					new BindAliasThread(user.getAccountNum()).start();
					showToast("登录成功");
					saveInfoAndJumpToHome();
					finish();
					break;
				case HANDLER_LOGIN_FAILED:
					dismiss();
					String errorString = bundle
							.getString("LOGIN_ERROR");
					// A message containing UnknownHostException is shown as a network hint; any
					// other text, or null, goes to the toast as is.
					if (errorString != null
							&& errorString.contains("UnknownHostException")) {
						showToast("登录失败,请检查网络");
					} else {
						showToast(errorString);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 选中标签的id，以逗号分隔
	 */
	private String getSelectedTag() {
		// Joins the grid's checked item ids with commas, e.g. ids 3 and 7 give "3,7"; no checked
		// ids give "".
		StringBuilder sb = new StringBuilder();
		long[] ids = gv_tags.getCheckedItemIds();
		if (ids.length > 0) {
			for (long id : ids) {
				sb.append(id).append(",");
			}
			return sb.substring(0, sb.length() - 1);
		} else {
			return "";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so onTick and onFinish no longer update the button after the
		// activity is destroyed.
		countDownTimer.cancel();
	}

	/**
	 * Filled only when leaving page 4 in tag mode; it keeps a trailing "、" that readers strip.
	 */
	private StringBuffer selectedTags;
	/**
	 * Starts at zero, and bits are only ever added.
	 */
	private int skip_count;

	/**
	 * 保存偏好信息，跳转到主页
	 */
	private void saveInfoAndJumpToHome() {
		// Codes 999 match no case in ResultHandler, so any reply posted with them is ignored
		// there.
		HomeApi.request(PreferActivity.this, 999, 999, myHanlder, mRequestQueue);

		// Nothing is saved only when all four radio pages were skipped (bits 0-3 give 15), no tag
		// is checked and the brand string is "{}".
		if (skip_count == 15 && TextUtils.isEmpty(getSelectedTag()) && "{}".equals(brandPagerAdapter.getBrandString())) {
			LogUtils.d("saveInfoAndJumpToHome: 没设置偏好");
		} else {
			LogUtils.d("saveInfoAndJumpToHome: 有偏好，保存之");
			savePreferInfo();
		}
		LogUtils.d("skip_count:" + skip_count);
		LogUtils.d("getSelectedTag():" + getSelectedTag());
		LogUtils.d("brandPagerAdapter.getBrandString():" + brandPagerAdapter.getBrandString());
		// Opens home without finishing; each caller calls finish itself.
		startActivity(new Intent(context, MainActivity.class));
	}

	/**
	 * 保存偏好信息
	 */
	private void savePreferInfo() {
		// Stores both the request parameters and their display labels, plus the raw tag and brand
		// selections from the grid and the brand adapter.
		UserPrefer userPrefer = new UserPrefer();
		userPrefer.sexParam = gender;
		userPrefer.ageParam = age;
		userPrefer.tagid = getSelectedTag();
		userPrefer.chexi_str = brandPagerAdapter.getBrandString();
		userPrefer.priceParam = price;
		userPrefer.gearbox_type = gearbox_type;
		userPrefer.setSex(genderString);
		userPrefer.setAge(ageString);
		userPrefer.setPrice(priceString);
		userPrefer.setGearbox(gearString);
		// Prefer type 0 means tags and 1 means brands, taken from the radio checked on page 4.
		userPrefer.setPreferType(rg_brand.getCheckedRadioButtonId() == R.id.rb_tag ? 0 : 1);
		if (selectedTags != null && selectedTags.length() > 0) {
			// Drops the trailing "、", e.g. "A、B、" becomes "A、B".
			userPrefer.setTag(selectedTags.substring(0, selectedTags.length() - 1));
		} else {
			userPrefer.setTag("");
		}
		userPrefer.setCheckedTags(gv_tags.getCheckedItemIds());
		userPrefer.setBrand(brandPagerAdapter.getSelectedBrandString());
		userPrefer.setCheckedCounts(brandPagerAdapter.getCheckedCounts());
		userPrefer.setCheckedIds(brandPagerAdapter.getCheckedIds());
		// The preference is sent to the server and also saved locally through UserUtils.
		submitPrefer(userPrefer);
		UserUtils.saveUserPrefer(context, userPrefer);
	}

	/**
	 * 提交到服务器
	 */
	private void submitPrefer(UserPrefer userPrefer) {
		PreferSubmitRequest request = new PreferSubmitRequest(context, userPrefer);
		// Fires the submit request with a null argument to doRequest.
		request.doRequest(null);
	}
}
