/*
 * Shows the advisor guide as a pager of four AdvGuideFragment pages built from layoutIds. The skip
 * button and each fragment's click callback both lead to enterMain. enterMain records that the
 * guide was seen and moves on to registration or the advisor main screen, depending on whether a
 * user is saved. When opened with the hiddBtn extra, the skip button is hidden and the title comes
 * from the passed string resource.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.fragments.AdvGuideFragment;

import java.util.ArrayList;

public class AdvisorServiceActivity extends BaseFragmentActivity implements
		AdvGuideFragment.ClickCallback {

	private ViewPager viewPager;
	private TextView skipButton;
	private TextView titleText;

	private LayoutInflater inflater;
	private ArrayList<Fragment> fragments;

	private int[] layoutIds = { R.layout.adv_page0, R.layout.adv_page1,
			R.layout.adv_page2, R.layout.adv_page3 };
	private View[] pageViews = new View[5];

	private ImageLoader imageLoader2 = ImageLoader.getInstance();
	private boolean hideButton;
	private int titleRes;
	private View[] cachedViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advisor_service);
		

		initViews();

	}
	
	private void initViews(){
		Intent intent = getIntent();
		// Both extras are read before the fragments are built, because each page receives
		// hideButton.
		hideButton = intent.getBooleanExtra("hiddBtn", false);
		titleRes = intent.getIntExtra("title",-1);
		long l = System.currentTimeMillis();
		Log.d("--------------", "-------------------adv_serrice"
				+ l + "-----" +System.currentTimeMillis());
		
		
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < layoutIds.length; i++) {
			fragments.add(AdvGuideFragment.newInstance(layoutIds[i],
					hideButton));
		}
		
		
		titleText = (TextView) findViewById(R.id.mainTitleMidText);
		titleText.setText(R.string.title_activity_advisor_service);
		skipButton = (TextView) findViewById(R.id.loginTitleRightText);
		skipButton.setText(R.string.comm_break);
		
		if((hideButton)){
			skipButton.setVisibility(View.GONE);
			// titleRes is used only here, so its -1 default matters only if hiddBtn is passed
			// without a title.
			titleText.setText(titleRes);
		}
		skipButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				enterMain();
			}
		});
		viewPager = (ViewPager) findViewById(R.id.verticalviewpager);
		// The fragments are built up front, so the adapter only hands out existing instances.
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		Log.d("--------------", "-------------------"
				+ System.currentTimeMillis() + "-----" +(System.currentTimeMillis() - l));
	}
	

	final void enterMain() {
		// 记录进入过引导页
		Intent intent = null;
		// With no saved user the next step is registration; otherwise it is the advisor main
		// screen.
		if (UserUtils.getUser(context) == null) {
			intent = new Intent(context, AdvisorPhoneActivity.class);
		} else {
			intent = new Intent(context, AdvisorMainActivity.class);
		}
		// The event is sent only while isAdviserClicked reports false, and setAdviserClicked
		// follows it.
		boolean guided = UserUtils.isAdviserClicked(context);
		if(!guided) {
			com.umeng.analytics.MobclickAgent.onEvent(context, "cma_Adviser_click_adviser");
			UserUtils.setAdviserClicked(context);
		}
		UserUtils.setGuideShown(context);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so back from the next screen does not
		// return here.
		finish();

	}

	@Override
	public void click() {
		enterMain();
	}

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page view is inflated once and cached by position, then reused when the pager
			// asks for that page again.
			if (pageViews[position] == null) {
				pageViews[position] = inflater.inflate(layoutIds[position],
						null);
			}
			View v = pageViews[position];
			((ViewPager) container).addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews[position]);
		}

		@Override
		public int getCount() {
			return pageViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity check
			// matches the two.
			return view == object;
		}
	}

	public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the pre-built fragment for the position; the count is the list size, which
			// is four pages here.
			return fragments.get(position);

		}

	}

}
