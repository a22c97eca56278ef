package cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu;

import android.app.ActivityGroup;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;

/**
 * Base of the SDK's screens: a group that can hold embedded screens (the camera), with the title
 * bar (back, title, right button). After the layout is set it runs setupViews, then
 * setupListeners; a screen embedded in another hides its own bars (hideTitleBars).
 */
public class JunYuBaseActivity extends ActivityGroup {
    private static long lastClickTime;

    public Button backButton;
    public Button rightButton;
    public TextView titleText;

    /** Whether this click follows the last one within half a second (then it is dropped). */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        backButton = (Button) findViewById(R.id.leftTitleBtn);
        rightButton = (Button) findViewById(R.id.rightTitleBtn);
        titleText = (TextView) findViewById(R.id.titleTV);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (getParent() != null) {
            hideTitleBars();
        }
        setupViews();
        setupListeners();
    }

    protected void hideTitleBars() {
    }

    protected void setupViews() {
    }

    protected void setupListeners() {
    }
}
