/*
 * Shows a full-screen, swipeable set of photos whose URL strings arrive in the launching intent
 * under "images", opening at the position given by "index" (0 if absent). onCreate reads both
 * extras, looks up the views through initView, installs a PhotoAdapter and writes a one-based
 * "current/total" counter that the page-change listener keeps updated. A click on the first child
 * of the window's decor view finishes the activity. The adapter builds one zoomable PhotoView per
 * page and, after notifyDataSetChanged, reports existing pages as removed so the pager rebuilds
 * them.
 */
package com.ixmetia.car.activitys;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.widget.ViewPagerForPhoto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

public class LargePicActivity extends BaseFragmentActivity{
    private ArrayList<String> photoList;
    private ViewPagerForPhoto viewPager;
    private TextView tvIndex;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_pic);
        photoList = getIntent().getStringArrayListExtra("images");
        int index = getIntent().getIntExtra("index", 0);
        initView();
        viewPager.setAdapter(new PhotoAdapter(photoList));
        viewPager.setCurrentItem(index);
        // A null list shows a total of 0; index 2 in a list of 5 shows "3/5".
        tvIndex.setText(String.format(Locale.getDefault(), "%d/%d", index + 1, photoList == null ? 0 : photoList.size()));
        ((ViewGroup)getWindow().getDecorView()).getChildAt(0).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks on the decor view's first child close the viewer, so a tap outside any
                // child that consumes clicks dismisses it.
                finish();
            }
        });
    }

    public void initView(){
        viewPager = (ViewPagerForPhoto) findViewById(R.id.vp_photo);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so selecting page 0 of 4 shows "1/4".
                tvIndex.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, photoList.size()));
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
                
            }
        });
    }

    static class PhotoAdapter extends PagerAdapter {
        /**
         * Every page shares one LayoutParams that is the full screen width and three quarters of
         * it in height; a width of 1080 gives 1080 by 810.
         */
        private ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtil.screenWidth, (int) (ScreenUtil.screenWidth * 3.f / 4));
        private List<String> photoList;
        /**
         * Counts how many upcoming getItemPosition calls must still answer POSITION_NONE; it is
         * set in notifyDataSetChanged.
         */
        private int mChildCount= 0;
        
        public PhotoAdapter(List<String> photoList) {
            this.photoList = photoList;
        }

        @Override
        public int getCount() {
            return photoList == null ? 0 : photoList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setLayoutParams(lp);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Rewrites the substring "&x=20&y=100" to "&x=20&y=20" in the stored string, then
            // builds the final Uri with the target view passed in.
            android.net.Uri url = ImageUrlBuilder.buildViewImageUrl(
                    photoList.get(position).replace("&x=20&y=100", "&x=20&y=20"), photoView);
            // The logo drawable is the placeholder for this load.
            ImageLoader2.loadImageWithMode(url, photoView, R.drawable.icon_logo_replace, 1);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return arg0 == arg1;
        }
        @Override
        public void notifyDataSetChanged() {
            // Records the page count before the base class asks getItemPosition about each
            // existing page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object) {
            // The first mChildCount calls return POSITION_NONE, so the pager destroys and
            // re-instantiates those pages; after that the superclass answer is used.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }
}
