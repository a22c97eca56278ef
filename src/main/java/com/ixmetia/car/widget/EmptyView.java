/*
 * Builds a centered vertical placeholder made of a message with an icon above it and an optional
 * button below. Text comes from setTitle and setButton or, when inflated with attributes, from the
 * first two attributes of the EmptyView styleable. setButton hides the button for null or empty
 * text, and setOnEmptyClickListener attaches to the button only.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ScreenUtil;

public class EmptyView extends LinearLayout {

    private TextView button;
    private TextView logo;
    /**
     * Field initializers run before the constructor bodies call init, so these sizes are ready
     * there; in layout preview fixed pixel values replace the ScreenUtil conversion.
     */
    private int dp12 = (isInEditMode()) ? 24 : ScreenUtil.dp2px(12.0f);
    private int dp8 = (isInEditMode()) ? 16 : ScreenUtil.dp2px(8.0f);
    private int dp16 = (isInEditMode()) ? 32 : ScreenUtil.dp2px(16.0f);
    private LinearLayout.LayoutParams lpLogo = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams lpButton = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


    public EmptyView(Context context) {
        super(context);
        // Without applyConfig the button stays visible with no text until setButton is called.
        init(context);
    }


    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyConfig(context, attrs);
    }


    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        logo = new TextView(context);
        logo.setGravity(Gravity.CENTER);
        logo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_logo_null, 0, 0);
        // Sets the gap between the icon and the message text.
        logo.setCompoundDrawablePadding(dp12);
        logo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        logo.setTextColor(getResources().getColor(R.color.text_999999));
        lpLogo.bottomMargin = dp12;
        addView(logo, lpLogo);


        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp12, dp8, dp12, dp8);
        button.setBackgroundResource(R.drawable.red_rec_bg);
        button.setTextColor(getResources().getColor(R.color.theme_white));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(button, lpButton);
    }

    private void applyConfig(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        String title = a.getString(0);
        String buttonStr = a.getString(1);
        a.recycle();
        setTitle(title);
        setButton(buttonStr);
    }

    public void setTitle(String title) {
        // Null or empty text leaves the current message unchanged.
        if (!TextUtils.isEmpty(title)) logo.setText(title);
    }

    public void setButton(String title) {
        if (TextUtils.isEmpty(title)) button.setVisibility(GONE);
        else {
            button.setText(title);
            button.setVisibility(VISIBLE);
        }
    }

    public void setOnEmptyClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

}
