/*
 * Shows a test page whose pull-to-refresh scroll view, which can be pulled both down and up, hosts
 * the inflated about_pager layout. The refresh callbacks do nothing. The back control is
 * registered, but onClick is empty, so only the hardware back key leaves the screen.
 */
package com.ixmetia.car.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class TestActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static TestActivity instance;
    PullToRefreshScrollView refreshView;
    ScrollView scrollView;

    private LinearLayout backLayout;
    private TextView titleText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_pager);
        // Set before initViews, which uses it as the inflation context.
        instance = this;

        initViews(); 
        initListeners();
    }

    public void initViews() {
        this.titleText = (TextView) this.findViewById(R.id.mainTitleMidText);
        this.backLayout = (LinearLayout) this.findViewById(R.id.loginTitleLeftText);
        this.titleText.setText("测试");
        
        refreshView = (PullToRefreshScrollView) this.findViewById(R.id.testPagerScrollv);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        
        // Children are added to the inner ScrollView, not to the refresh wrapper.
        scrollView = refreshView.getRefreshableView();
        
        View stubView = LayoutInflater.from(instance).inflate(R.layout.about_pager, null);
        
        // With fill-viewport on, the inflated page stretches to the full height even when its
        // content is shorter.
        scrollView.setFillViewport (true);
        scrollView.addView(stubView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void initListeners() {
        this.backLayout.setOnClickListener(this);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
    }

    class MessageHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back finishes the screen and the event is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    };
}
