/*
 * Shows a splash image taken from the BlinkData in the intent's "data" extra and counts down three
 * seconds, then opens the home URL through UrlRouter and finishes. Tapping the countdown label
 * skips ahead early. Tapping the image cancels the timer and opens the data's target URL in
 * CommonWebActivity instead.
 */
package com.ixmetia.car.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.BlinkData;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;

import java.util.Locale;

/**
 * 描述：闪屏界面
 */
public class BlinkActivity extends BaseFragmentActivity {
    /**
     * In milliseconds: 3000 ms with 1000 ms ticks.
     */
    public final static int CountSecond = 3000;
    private CountDownTimer countDownTimer;
    private ImageView sdv_blink;
    private TextView tv_countDown;
    private BlinkData blinkData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blink);
        blinkData = (BlinkData) getIntent().getSerializableExtra("data");
        tv_countDown = (TextView) findViewById(R.id.tv_countDown);
        sdv_blink = (ImageView) findViewById(R.id.sdv_blink);

        // An alpha of 153 out of 255 makes the label background about 60% opaque.
        tv_countDown.getBackground().setAlpha(153);

        countDownTimer = new CountDownTimer(CountSecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms left shows as 2.
                tv_countDown.setText(String.format(Locale.CHINA, "%d 跳过 >", (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Sets the text to zero, since the last tick may still show 1.
                tv_countDown.setText("0 跳过 >");
                goNext();
            }
        };
        tv_countDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled here so it cannot call goNext a second time.
                goNext();
                countDownTimer.cancel();
            }
        });
        sdv_blink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                CommonWebActivity.launch(context, blinkData.target_url, blinkData.target_title);
                finish();
            }
        });

        ImageLoader2.loadImage(ImageUrlBuilder.buildScreenImageUrl(blinkData.pic), sdv_blink);

        tv_countDown.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    private void goNext() {
        UrlRouter.openUrl(context, UrlConfig.getHomeUrl());
        // Applies fade animations to the transition away from this screen.
        overridePendingTransition(R.anim.alpha_fade_in, R.anim.alpha_fade_out);

        finish();
    }

    @Override
    protected void onDestroy() {
        // Also covers leaving by back press, so a pending onFinish cannot open the home page
        // afterwards.
        countDownTimer.cancel();
        super.onDestroy();
    }

}
