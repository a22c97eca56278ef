/*
 * Full-screen image viewer: the launching intent supplies a serialized image list and a path text,
 * the matching picture becomes the first page of a swipeable pager, and a counter shows the page
 * as "n/total". PicPagerAdapter builds pages on demand, each a new LargePicImageView loaded
 * through imageLoader with the placeholder and caching options from initOptions, which therefore
 * runs before the adapter is attached. A process-wide list in ImageLoadListener records which URIs
 * have already faded in, so a picture animates only the first time it loads.
 */
package com.ixmetia.car.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.ImageBean;
import com.ixmetia.car.bean.ImageBeansList;
import com.ixmetia.car.widget.ExtendedViewPager;
import com.ixmetia.car.widget.LargePicImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
* 类功能 查看大图界面
*/

public class ViewLargePicActivity extends BaseFragmentActivity implements View.OnClickListener {

    ArrayList<ImageBean> imageBeans;
    TextView positionText;
    
    private PicPagerAdapter picAdapter;
    private int currentPosition = 0;
    private ExtendedViewPager viewPager;
    
    public static ViewLargePicActivity instance;
    
    private DisplayImageOptions displayOptions;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new ImageLoadListener();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_large_pic);
        
        instance = this;
        
        ImageBeansList imageBeansList = (ImageBeansList) getIntent().getSerializableExtra("imageBeansList");
        String stringPosition = getIntent().getStringExtra("positionPic");
        if (null != imageBeansList) {
            imageBeans = imageBeansList.getImageBeans();
            // The last picture whose path occurs inside positionPic wins, because the loop keeps
            // overwriting; if no path matches, the viewer opens on page 0. positionPic is searched
            // with contains, so it must be non-null whenever a list is passed.
            for (int i = 0; i < imageBeans.size(); i++) {
                if (stringPosition.contains(imageBeans.get(i).getImagePath())) {
                    currentPosition = i;
                }
            }
        }
        
        initOptions();
        initViews();
        initListeners();
        
        picAdapter = new PicPagerAdapter();
        viewPager.setAdapter(picAdapter);
        viewPager.setCurrentItem(currentPosition);
        
        // Shown 1-based: opening on index 2 of 5 pictures reads "3/5", and onPageSelected keeps
        // the same format while swiping.
        positionText.setText((currentPosition + 1) + "/" + imageBeans.size());
    }

    public void initViews() {
        viewPager = (ExtendedViewPager)this.findViewById(R.id.viewLargePicViewPager);
        positionText = (TextView)this.findViewById(R.id.curPositionTextView);
        
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int curPage = position + 1;
                positionText.setText(curPage + "/" + imageBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
            
        });
        
    }

    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    
    private void initOptions() {
        // One placeholder serves both loading and failure, and bitmaps are cached in memory and on
        // disk, so swiping back to a page reloads quickly.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.friends_sends_pictures_no)
                .showImageOnFail(R.drawable.friends_sends_pictures_no).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }
    
    public static class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        /**
         * Static and synchronized, so it is shared by every viewer and outlives this activity; it
         * only grows, by one entry per URI faded in.
         */
        public static final List<String> shownImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Once a URI has faded in, later completions for it, including cached ones, skip
                // the 500 ms animation.
                boolean firstDisplay = !shownImages.contains(imageUri);       
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    shownImages.add(imageUri);
                }
            }
        }
    }
    
    class PicPagerAdapter extends android.support.v4.view.PagerAdapter {
        /**
         * Number of upcoming getItemPosition calls that must report POSITION_NONE after a refresh.
         */
        private int refreshCount = 0;
        
        @Override
        public int getCount() {
            return imageBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by addImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return addImageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        
        public View addImageView(ViewGroup container, int position) {
            LargePicImageView imageView = new LargePicImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            
            String url = imageBeans.get(position).getImagePath();
            // Loading is asynchronous; the placeholder shows until the bitmap arrives and stays on
            // failure.
            imageLoader.displayImage(url, imageView, displayOptions, imageLoadListener);
            
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }
        
        public void notifyDataSetChanged() {
            // Set to the page count so that, with 5 pictures, the next 5 getItemPosition calls
            // return POSITION_NONE and every live page is rebuilt.
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }


        public int getItemPosition(Object object) {
            // Once the counter is used up, the default POSITION_UNCHANGED applies and existing
            // pages are kept.
            if (refreshCount > 0) {
                refreshCount--;
                // 刷新后让页面重新创建
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

    }
}
