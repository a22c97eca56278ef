/*
 * Builds a horizontal row of entrance items from a list of MainEntrance objects, each item a
 * vertical column with an icon frame (image plus a badge text view) over a title. bindData
 * rebuilds the whole row, and the badge views of the detect and subscribe entries are kept in
 * fields. updateDetect and updateSub can then be called at any later time to show or hide those
 * badges from values stored in UserInfoUtils. Clicking an item routes by its key, and the detect
 * and subscribe entries also change the stored values that the badges read.
 */
package com.ixmetia.car.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.bean.HomeData;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.DensityUtils;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.icontextview.IconTextView;

import java.util.List;

/**
 * 首页顶部的入口小图标
 */
public class EntranceLayout extends LinearLayout {
    public EntranceLayout(Context context) {
        super(context);
        init();
    }

    public EntranceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Keys compared against MainEntrance.key: the detect and subscribe keys get a badge and their
     * own click handling, and any other key opens its link in CommonWebActivity.
     */
    private static final String Key_Cert="auth";
    private static final String Key_Detect="certbook";//快速检测
    private static final String Key_Subscribe="subscribe";//车辆订阅
    private static final String Key_Estimate="estimate";//二手车估价

    /**
     * Badge views of the most recently bound detect and subscribe items; null until bindData meets
     * those keys, and the update methods do nothing while they are null.
     */
    private TextView detect;
    private TextView sub;

    private void init() {
        setOrientation(HORIZONTAL);
    }
    public void bindData(List<HomeData.MainEntrance> data){
        // Rebinding clears the old items so repeated calls don't append duplicates; the badge
        // fields keep their old views unless the new data contains those keys again.
        if(getChildCount()>0){
            removeAllViews();
        }
        int padding=DensityUtils.dip2px(getContext(),12);
        // These params objects are shared by every item built in the loop; width 0 with weight 1
        // splits the row equally, e.g. four entries each take a quarter of the width.
        LayoutParams weightParams=new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
        LayoutParams wrapParams=new LayoutParams(DensityUtils.dip2px(getContext(),32),DensityUtils.dip2px(getContext(),32));
        // The 28dp image sits in a 32dp frame, and the badge's RIGHT gravity places it at the
        // frame's top right corner over the image.
        FrameLayout.LayoutParams imgSizeParams=new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(),28),DensityUtils.dip2px(getContext(),28));
        FrameLayout.LayoutParams iconLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.gravity=Gravity.RIGHT;
        imgSizeParams.bottomMargin =DensityUtils.dip2px(getContext(),8);
        LayoutParams textViewParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        for(final HomeData.MainEntrance entrance:data) {
            LinearLayout itemRoot=new LinearLayout(getContext());
            itemRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            itemRoot.setLayoutParams(weightParams);
            itemRoot.setOrientation(VERTICAL);
            itemRoot.setPadding(0,padding,0,padding);

            //图标部分，有红点
            FrameLayout icon=new FrameLayout(getContext());
            ImageView img=new ImageView(getContext());
            img.setLayoutParams(imgSizeParams);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.addView(img);

            IconTextView iconTextView=new IconTextView(getContext());
            icon.addView(iconTextView,iconLayoutParams);
            // Only the detect and subscribe keys store this view and apply a badge state; for
            // other keys it is left as created.
            bindIndicators(iconTextView,entrance.key);

            Logger.debug("imageUrl:" + ImageUrlBuilder.buildSizedImageUrl
                    (entrance.imageUrl,img.getLayoutParams().width,img.getLayoutParams().height));
            // The image URL is sized to the pixel width and height taken from imgSizeParams, the
            // same values logged just above.
            ImageLoader2.loadImageWithMode(ImageUrlBuilder.buildSizedImageUrl
                    (entrance.imageUrl,img.getLayoutParams().width,img.getLayoutParams().height), img, R.drawable.icon_logo_replace, 1);

            itemRoot.addView(icon,wrapParams);

            //文字部分
            TextView text=new TextView(getContext());
            text.setLayoutParams(textViewParams);
            text.setTextColor(getResources().getColor(R.color.text_333333));
            text.setTextSize(12);
            text.setText(entrance.title);
            itemRoot.addView(text);
            // The click casts the context to Activity, so this view must be placed in an Activity;
            // every click also logs the entrance title, whatever the key.
            itemRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Key_Subscribe.equals(entrance.key)){
                        AnalyticsUtils.onEventWithCurView("APP_hp_myRSS");
                        // Zeroing the stored count lets the next updateSub call hide the red dot;
                        // the dot is not hidden here directly.
                        UserInfoUtils.setValue("GETUI_SUBSCRIBE_CAR_COUNT",0);
                        UrlRouter.openUrl((Activity)getContext(), UrlConfig.getSubscribeUrl());
                    }else if(Key_Detect.equals(entrance.key)){
                        // Storing true makes the next updateDetect call hide the badge; it stays
                        // visible until then.
                        UserInfoUtils.setValue("Detect_Clicked", true);
                        CommonWebActivity.launch((Activity) getContext(), entrance.linkUrl, entrance.title, "我的订单");
                    }else {
                        CommonWebActivity.launch((Activity)getContext(),entrance.linkUrl,entrance.title);
                    }
                    AnalyticsUtils.trackEventWithCurView("App_hp_showbanner", entrance.title);
                }
            });
         addView(itemRoot);
            setVisibility(VISIBLE);
        }

    }

    private void bindIndicators(TextView tv,String key){
        if(Key_Detect.equals(key)){
            detect=tv;
            updateDetect();
        }else if(Key_Subscribe.equals(key)){
            sub=tv;
            updateSub();
        }
    }

    /**
     * 更新快查新提示
     */
    public void updateDetect(){
        if(detect!=null) {
            // The badge shows until the detect entry has been clicked once, as recorded under
            // Detect_Clicked.
            if (!UserInfoUtils.getBoolean("Detect_Clicked", false)) {
                detect.setText(R.string.icon_xin);
                detect.setTextSize(16);
                detect.setTextColor(getContext().getResources().getColor(R.color.theme_red));
                detect.setVisibility(VISIBLE);
            } else {
                detect.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新订阅新提示
     */
    public void updateSub(){
        if (sub != null) {
            int subnum = UserInfoUtils.getInt("GETUI_SUBSCRIBE_CAR_COUNT", 0);
            // Any positive stored count, e.g. 3, shows a single dot rather than the number.
            if (subnum > 0) {
                sub.setText(R.string.icon_dot);
                sub.setTextSize(10);
                sub.setTextColor(getContext().getResources().getColor(R.color.theme_red));
                sub.setVisibility(VISIBLE);
            } else {
                sub.setVisibility(GONE);
            }
        }
    }
}
