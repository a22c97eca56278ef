/*
 * Shows full-screen guide images in a ViewPager, one page per drawable in pics. Only the last
 * image takes clicks; a click opens the home url and closes the guide.
 */
package com.ixmetia.car.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.GuideViewPagerAdapter;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, android.view.View.OnClickListener {
    private ViewPager vp;
    private GuideViewPagerAdapter vpAdapter;
    private List<View> views;

    // 引导图全部在这里
    public int[] pics = new int[] { R.drawable.guidance_new1 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        views = new ArrayList<View>();

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 初始化引导页视图列表
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(iv);
            // Only the last page gets the listener; with the single image here, that page is also
            // the first.
            if (i == pics.length - 1) {
                iv.setOnClickListener(this);
            }
        }
        vp = (ViewPager) findViewById(R.id.guideViewPager);
        // 初始化Adapter
        vpAdapter = new GuideViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
        // 绑定回调
        vp.addOnPageChangeListener(this);
    }

    // 设置当前view
    private void setCurView(int position) {
        // Positions outside pics are ignored, so with one image only 0 is accepted.
        if (position < 0 || position >= pics.length) {
            return;
        }
        vp.setCurrentItem(position);
    }

    /**
     * The page change callbacks are registered but do nothing.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onClick(View v) {
        UrlRouter.openUrl(context, UrlConfig.getHomeUrl());
        finish();
    }

}
