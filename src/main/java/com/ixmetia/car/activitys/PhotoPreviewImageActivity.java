/*
 * Pages through local image files full screen. onCreate reads the imageList paths, builds the
 * display options and views, then starts a SelectIndexTask thread. That task finds the index of
 * the path given as witchPic and posts MSG_SHOW_PAGER to PreviewHandler. On the main thread the
 * handler creates PreviewPagerAdapter, jumps to that index and sets the title to position over
 * total. The back arrow, the OK button and the back key all return RESULT_OK with an empty Intent
 * and close.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.widget.ExtendedViewPager;
import com.ixmetia.car.widget.PreviewImageView;

import java.util.ArrayList;

/**
 * 相册图片预览类
 */
public class PhotoPreviewImageActivity extends BaseFragmentActivity implements View.OnClickListener{
	public static PhotoPreviewImageActivity instance;
	/**
	 * Paths from the imageList extra; the title, the adapter and SelectIndexTask all read this
	 * list.
	 */
	ArrayList<String> imagePaths;
	
	private static final int MSG_SHOW_PAGER = 1;
	private String selectedPic = "";
	/**
	 * Written by SelectIndexTask on its own thread and read by PreviewHandler on the main thread
	 * after the message arrives.
	 */
	private int selectedIndex = 0; 
	private PhotoPreviewImageActivity.PreviewHandler handler;
	private DisplayImageOptions displayOptions;
	private PreviewPagerAdapter pagerAdapter;
	private ExtendedViewPager viewPager;
	/** 左边标题头 */
	private LinearLayout titleLeftLayout;
	/** 中间标题头 */
	TextView titleText;
	/** 确定按钮 **/
	private Button okButton;
	/** 原图层 **/
	private LinearLayout originalCheckLayout;
	/** 图片层 **/
	private LinearLayout imageCheckLayout;
	/** 原图 **/
	private TextView originalCheckText;
	/** 图片选中的 **/
	private ImageView originalCheckIcon;
	/** 图片选中的 **/
	private ImageView imageCheckIcon;
	/** 是否选中原图 **/
	private boolean originalChecked = false;
	/** 是否选图片 **/
	private boolean imageChecked = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_image_photoalbum);
		instance = this;
		// The handler is created on the main thread before the index task starts, so the posted
		// message is handled on the thread where views may be changed.
		handler = new PreviewHandler();
		imagePaths = getIntent().getStringArrayListExtra("imageList"); // 所有图片路径
		buildDisplayOptions();
		initViews();
		setListeners();
		// 初始化滑动索引
		new Thread(new SelectIndexTask()).start();
	}
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	/**
	 * 初始化控件
	 */
	public void initViews() {
		titleText = (TextView)findViewById(R.id.previewImagePhotoTitleMidText);
		titleLeftLayout = (LinearLayout)findViewById(R.id.previewImagePhotoTitleLeftText);
		okButton = (Button)findViewById(R.id.previewImagePhotoOkBtn);
		imageCheckLayout = (LinearLayout)findViewById(R.id.previewImageBottomLeftText);
		originalCheckLayout = (LinearLayout)findViewById(R.id.previewImageBottomRightText);
		originalCheckIcon = (ImageView)findViewById(R.id.chooseOriginalImgIcon);
		imageCheckIcon = (ImageView)findViewById(R.id.chooseImgIcon);
		originalCheckText = (TextView)findViewById(R.id.chooseOriginalImgTextView);
		viewPager = (ExtendedViewPager) findViewById(R.id.photopreviewImageViewPager);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// ViewPager positions start at 0, so the second page (position 1) of 5 shows 2/5.
				position += 1;
				titleText.setText(position+"/"+imagePaths.size());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	/**
	 * 设置监听事件
	 */
	public void setListeners() {
		titleLeftLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);
		imageCheckLayout.setOnClickListener(this);
		originalCheckLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.previewImagePhotoTitleLeftText:
			case R.id.previewImagePhotoOkBtn:
				 
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.previewImageBottomLeftText:{
				// Each tap flips the flag and swaps the icon; the flags stay local to this screen.
				imageChecked = !imageChecked;
				if(imageChecked){
					imageCheckIcon.setImageResource(R.drawable.ic_launcher);
				}else {
					imageCheckIcon.setImageResource(R.drawable.check_off_or_img);
				}
				break;
			}
			case R.id.previewImageBottomRightText:{
				originalChecked = !originalChecked;
				if(originalChecked){
					originalCheckIcon.setImageResource(R.drawable.ic_launcher);
				}else {
					originalCheckIcon.setImageResource(R.drawable.radio_unchecked_gallery_img);
				}
				break;
			}
		}
	}
	/**
	 * 返回时的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    /**
	     * 当按下back键的处理  设置返回页面值
	     */
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent intent = new Intent();
	    	setResult(RESULT_OK, intent);
	    	finish();
	    }
		return false;
	}
	/**
	 * 构建图片显示选项
	 */
	private void buildDisplayOptions() {
		// The same placeholder is shown while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk, and a corner radius of 0 leaves them square.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.friends_sends_pictures_no)
				.showImageForEmptyUri(R.drawable.friends_sends_pictures_no)
				.showImageOnFail(R.drawable.friends_sends_pictures_no)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	}
	/**
	 * 自定义handler类
	 *
	 */
	@SuppressLint("HandlerLeak")
	class PreviewHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case MSG_SHOW_PAGER:
					// 构建PreviewPagerAdapter
					pagerAdapter = new PreviewPagerAdapter();
					viewPager.setAdapter(pagerAdapter);
					// 滑动索引
					viewPager.setCurrentItem(selectedIndex);
					// selectedIndex is 0-based, so for index 2 of 4 images the title reads 3/4.
					int position = selectedIndex+1;
					titleText.setText(position+"/"+imagePaths.size());
					break;
			}
		}
		
	}
	/**
	 * 选择索引线程
	 *
	 */
	class SelectIndexTask implements Runnable {

		@Override
		public void run() {
			// Runs off the main thread. With an empty list nothing is posted and the pager has no
			// adapter. Without witchPic the first image is shown; otherwise a message is posted
			// for each path equal to it, and when none matches nothing is posted.
			selectedPic = getIntent().getStringExtra("witchPic");
			LogUtil.debug("------wicthPicName-----"+selectedPic);
			if(imagePaths.size() > 0) {
				if(selectedPic != null) {
					for (int i=0; i<imagePaths.size(); i++) {
						if(selectedPic.equals(imagePaths.get(i))) {
							// 得到预览图片的索引
							selectedIndex = i;
							Message msg = new Message();
							msg.what = MSG_SHOW_PAGER;
							handler.sendMessage(msg);
						}
					}
				}else {
					// 得到预览图片的索引
					selectedIndex = 0;
					Message msg = new Message();
					msg.what = MSG_SHOW_PAGER;
					handler.sendMessage(msg);
				}
			}
		}
	}
	/**
	 * 初始化图片适配器内部类
	 *
	 */
	class PreviewPagerAdapter extends PagerAdapter {
		/**
		 * Number of upcoming getItemPosition calls that should answer POSITION_NONE after a data
		 * change.
		 */
		private int refreshCount = 0;
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}
		@Override
		public int getCount() {
			return imagePaths.size();
		}
		public View createPage(ViewGroup container, int position) {
			PreviewImageView imageView = new PreviewImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String imagePath = imagePaths.get(position);
			// Paths are turned into file URIs so the loader reads them from local storage using
			// displayOptions.
			imageLoader.displayImage("file:///"+imagePath, imageView, displayOptions);
			// The page view must be added to the container and returned, because isViewFromObject
			// matches page and object by identity.
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void notifyDataSetChanged() {
			// Sets refreshCount before the base class asks for item positions, so every existing
			// page is rebuilt.
			refreshCount = getCount();
			super.notifyDataSetChanged();
	    }
		@Override
		public int getItemPosition(Object object) {
			// 刷新时让已有页面全部重建
			if (refreshCount > 0) {
                refreshCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
		}
	}
}
