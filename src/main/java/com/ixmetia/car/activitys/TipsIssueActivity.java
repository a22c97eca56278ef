/*
 * Shows a tip before publishing a car and offers two ways forward. The title-bar text opens
 * IssueCarsActivity, and the button opens HuaXiaSyncIssueActivity with a from extra naming this
 * screen. Both pass activityCode 3 and finish this screen, so going back from the next screen does
 * not return here. The title-bar back control and the back key simply close it.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;

public class TipsIssueActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleText;   
    private TextView jumpText;
    private Button gotoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_issue_pager);
        
        initViews();
        initListeners();
    }

    private void initViews() {
        this.backLayout = (LinearLayout) this.findViewById(R.id.loginTitleLeftText); 
        this.titleText = (TextView) this.findViewById(R.id.mainTitleMidText);
        this.titleText.setText(getResources().getString(R.string.issue_tip_page));
        this.jumpText = (TextView)this.findViewById(R.id.loginTitleRightText);
        // The right-hand title text is reused as the skip action.
        this.jumpText.setText(R.string.issue_tip_jump);
        this.gotoButton = (Button)this.findViewById(R.id.gotoSetBtn);
    }

    private void initListeners() {
        this.backLayout.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        gotoButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
    	int apiVersion = Build.VERSION.SDK_INT;
        Intent intent = null;
        switch (v.getId()) {
        // 返回
        case R.id.loginTitleLeftText:
            finish();
            break;
        case R.id.loginTitleRightText:
        	intent = new Intent();
            intent.setClass(this,IssueCarsActivity.class);
        	// Skipping passes the same activityCode 3 that the sync path sends.
        	intent.putExtra("activityCode", 3);
			startActivity(intent);
             finish();
        	break;
        	//跳到华夏同步发布页
        case R.id.gotoSetBtn:
        	intent = new Intent(this,HuaXiaSyncIssueActivity.class);
        	intent.putExtra("from", "TipsIssueActivity");
            intent.putExtra("activityCode", 3);
			startActivity(intent);
			finish();
        	break;

        default:
            break;
        }

    }

    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    };  
}
