/*
 * Shows a phone number from the "phone" extra and asks for confirmation. Confirming opens the
 * dialer pre-filled through ACTION_DIAL, so the user still places the call, and both buttons close
 * the screen.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * 提示拨打电话界面
 * 
 */
public class CommPhoneActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView promptText;
	private TextView enterButton;
	private TextView cancelButton;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_comm_phone);
		phone = getIntent().getStringExtra("phone");
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enter:
			// A null number or one of a single character skips the dialer, but the screen still
			// closes.
			if (phone != null && phone.length() >1 ) {
				Intent intentPhone=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
				startActivity(intentPhone);
			}
			
			finish();
			break;
		case R.id.cancle:
			finish();
			break;
		default:
			break;
		}
	}
	
	protected void initViews() {
		// 为底部电话传递电话号码
		promptText = (TextView) this.findViewById(R.id.prompt_info);
		if (phone != null && phone.length() >1 ) {
			promptText.setText(phone);
		}
		enterButton = (TextView) this.findViewById(R.id.enter);
		enterButton.setOnClickListener(this);
		cancelButton = (TextView) this.findViewById(R.id.cancle);
		cancelButton.setOnClickListener(this);
	}
}
