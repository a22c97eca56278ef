/*
 * Shows the sell-car tab: it binds the bottom tab bar and title bar, adds the sell page fragment,
 * and sends taps to the find-car screen or to the car-issue flow. The issue button shows a tips
 * screen the first time for the stored user id and opens the issue screen after that, keeping
 * track of this in shared preferences. A back press opens a two-second window through a Timer and
 * a static flag. A second back press inside that window exits the whole app.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.fragments.UserSellCarPageFragment;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.sys.IxmeTiaApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 卖车
 *
 */
public class SellcarActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	/**
	 * Set in onCreate and used as the Context for preference reads and intents; it refers to the
	 * most recently created instance.
	 */
	private static SellcarActivity instance;
	private View rootView;
	
	private ViewPager framePager;
	private LinearLayout findIndicator;
	private LinearLayout homeIndicator;
	private LinearLayout sellIndicator;
	private LinearLayout profileIndicator;
	private TextView homeIndicatorText;
	private TextView sellIndicatorText;
	private ImageView findIndicatorIcon;
	private ImageView homeIndicatorIcon;
	private ImageView sellIndicatorIcon;
	private ImageView profileIndicatorIcon;
	private TextView titleLeftText;
	private TextView titleMidText;
	private TextView titleRightText;
	public int tabIndex = 0;
	/**
	 * Tag under which initData adds the sell page fragment.
	 */
	private static final String fragmentTag = "UserSellCarPageFragment:Content";
	
	private Timer timer;
	private ExitResetTask exitTask;
	/**
	 * Static and volatile because ExitResetTask writes it on the Timer's thread while onKeyDown
	 * reads it on the main thread; being static, every instance shares it.
	 */
	private static volatile Boolean exitPressed = false;
	
	private static final int TAB_HOME = 0;
	private static final int TAB_FIND = 1;
	public static final int TAB_SELL = 2;
	
	private static final int REQUEST_ISSUE = 3;
	
	private String userId; // 用户id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sellcar_pager);
		instance = this;
		// The preference key is spelled usesrId here and in the issue listener, so the two must
		// match; a missing entry gives an empty string.
		userId = String.valueOf(SharedPrefs.get(instance, "usesrId", ""));
		
		// Only used to schedule the back-press reset; onDestroy cancels it.
		timer = new Timer();
		
		initViews();
		initData();

	}

	public void initViews(){
		homeIndicator = (LinearLayout) findViewById(R.id.home_indicator_home);
		findIndicator = (LinearLayout) findViewById(R.id.home_indicator_find);
		sellIndicator = (LinearLayout) findViewById(R.id.home_indicator_sell);
		profileIndicator = (LinearLayout) findViewById(R.id.home_indicator_my);
		
		homeIndicatorText = (TextView) findViewById(R.id.home_indicator_home_text);
	
		sellIndicatorText = (TextView) findViewById(R.id.home_indicator_sell_text);
	
		homeIndicatorIcon = (ImageView) findViewById(R.id.home_indicator_home_icon);
		findIndicatorIcon = (ImageView) findViewById(R.id.home_indicator_find_icon);
	
		sellIndicatorIcon = (ImageView) findViewById(R.id.home_indicator_sell_icon);

		// Only the sell tab is restyled, marking it as the current tab.
		sellIndicatorText.setTextColor(getResources().getColor(R.color.color_app_bottom_n));
		sellIndicatorIcon.setImageResource(R.drawable.bottom_title_sellcar_btn_bg);

		homeIndicator.setOnClickListener(this);
		findIndicator.setOnClickListener(this);
		sellIndicator.setOnClickListener(this);
		profileIndicator.setOnClickListener(this);
		framePager = (ViewPager) findViewById(R.id.SellcarFramePager);
		titleLeftText = (TextView)findViewById(R.id.mainTitleLeftText);
		titleLeftText.setVisibility(View.INVISIBLE);
		titleLeftText.setText(getResources().getString(R.string.issue));
		titleMidText =  (TextView)findViewById(R.id.mainTitleMidText);
		titleRightText = (TextView)findViewById(R.id.mainTitleRightText);
		titleMidText.setText(getResources().getString(R.string.sellcar_page));
		titleRightText.setText(getResources().getString(R.string.issue));
		titleRightText.setOnClickListener(new IssueClickListener());
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// A reset still pending will not run once the timer is cancelled, so clear the flag here.
		timer.cancel();
		exitPressed = false;
		super.onDestroy();
	}
	
	public void initData(){
		// the sell page, added without a place, runs this screen's title, tabs and pager (the same layout)
		getSupportFragmentManager().beginTransaction().add(UserSellCarPageFragment.newInstance(null), fragmentTag).commit();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		// Only the find tab is handled; taps on the home, sell and profile indicators do nothing
		// here.
		case R.id.home_indicator_find:
		    intent.setClass(instance, FindCarActivity.class);
		    startActivity(intent);
			break;

		}
		
	}


	class IssueClickListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			String firstIusseUId;

			switch (v.getId()) {
			case R.id.mainTitleRightText:
				Intent intent = new Intent();
				
				firstIusseUId = (String) SharedPrefs.get(getApplicationContext(), "firstIusseUId", "");
				// The stored value has the form "1_" plus a user id, and substring(2) strips that
				// prefix: for user id 42 the stored "1_42" gives "42", which matches, so the issue
				// screen opens with REQUEST_ISSUE as both request code and extra.
				if(firstIusseUId!=""&&firstIusseUId.substring(2).equals((String)SharedPrefs.get(getApplicationContext(), "usesrId", ""))){
					issueFlag = true;
					intent.setClass(SellcarActivity.this, IssueCarsActivity.class);
					intent.putExtra("activityCode", REQUEST_ISSUE);
					startActivityForResult(intent, REQUEST_ISSUE);
				}else{
		
					// First tap for this user: storing "1_" plus the id lets the check above pass
					// on the next tap; the tips screen is shown instead.
					SharedPrefs.put(getApplicationContext(), "firstIusseUId", "1"+"_"+SharedPrefs.get(instance, "usesrId", ""));
					Intent tipsIntent = new Intent();
					tipsIntent.putExtra("activityCode", REQUEST_ISSUE);
					tipsIntent.setClass(instance,TipsIssueActivity.class);
					startActivity(tipsIntent);

				}
				
				break;


			}
			
		}
	}
	
	private boolean issueFlag = true;
	private boolean pendingFlag = false;
	

	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		// First press: set the flag, show the exit hint, and replace any pending reset with a
    		// new one 2000 ms out.
    		if(!exitPressed){
    			exitPressed = true;
    			Toast.makeText(SellcarActivity.this, getResources().getString(R.string.exit_app_tips), Toast.LENGTH_SHORT).show();
    			if(exitTask!=null){
    				exitTask.cancel();
    			}
    			exitTask = new ExitResetTask();
    			timer.schedule(exitTask, 2000);
    		}else{
    			// Second press inside the window exits through the application object.
    			IxmeTiaApplication.getInstance().exitApp();
    		}
    	}
		// Returns false for every key without calling the superclass.
		return false;
	}
    
    class ExitResetTask extends TimerTask{
    	@Override
    	public void run() {
    		// Runs on the Timer's thread and clears the flag, so the next back press is again
    		// treated as a first press.
    		exitPressed = false;
    	}
    }


}
