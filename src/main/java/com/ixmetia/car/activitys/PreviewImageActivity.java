/*
 * Shows the user's stored car photos full-screen in a swipeable pager, starting on the one tapped
 * on the previous screen. onCreate starts a background PreviewImageLoader that reads up to nine
 * saved paths from SharedPrefs into picPaths and finds the position of the tapped one. It then
 * posts message 1 to PreviewImageHandler, which builds the PreviewPagerAdapter on the UI thread,
 * jumps to that page and writes the "n/total" title. The adapter reads picPaths and imageOptions
 * directly, so both must be ready before message 1 is sent. Back and the title's left area return
 * RESULT_OK, and the delete button opens a confirm dialog.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.widget.ActionDialog;
import com.ixmetia.car.widget.ExtendedViewPager;
import com.ixmetia.car.widget.PreviewImageView;

import java.util.ArrayList;

/**
 * <p>
 * Title：PreviewImageActivity.java
 * <p>
 * Description：预览图片
 */
public class PreviewImageActivity extends BaseFragmentActivity implements OnClickListener {

	/**
	 * Holds the most recently created instance; it is assigned in onCreate and cleared in onDestroy.
	 */
	public static PreviewImageActivity previewInstance;
	TextView titleMidText;
	private LinearLayout titleLeftLayout;
	private Button deleteButton;
	/**
	 * Path of the tapped picture. It stays empty when the requested slot holds nothing, and since
	 * empty paths never enter picPaths, no page then matches it.
	 */
	private String currentPath = "";
	/**
	 * Slot number taken from the "witchPic" extra; 0 when the extra is missing, which matches none
	 * of slots 1 to 9.
	 */
	private int picIndex = 0;
	/**
	 * Position of currentPath inside picPaths. It differs from picIndex whenever an earlier slot
	 * is empty.
	 */
	int currentIndex = 0;
	/**
	 * Filled on the loader thread; the adapter reads it only after message 1 reaches the UI
	 * thread.
	 */
	ArrayList<String> picPaths;
	PreviewPagerAdapter pagerAdapter;
	ExtendedViewPager viewPager;
	private DisplayImageOptions imageOptions;
	private PreviewImageHandler uiHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_image_pager);
		previewInstance = this;
		uiHandler = new PreviewImageHandler();
		picPaths = new ArrayList<String>();
		initImageOptions();
		initViews();
		initListeners();
		// Paths are read off the UI thread, and the pager has no adapter until PreviewImageLoader
		// posts its message.
		new Thread(new PreviewImageLoader()).start();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance that has
		// already replaced it is kept.
		if (previewInstance == this) {
			previewInstance = null;
		}
		super.onDestroy();
	}
	
	public void initViews() {
		titleMidText = (TextView) findViewById(R.id.previewImageTitleMidText);
		titleLeftLayout = (LinearLayout) findViewById(R.id.previewImageTitleLeftText);
		deleteButton = (Button) findViewById(R.id.previewImageTDeleteBtn);
		
		viewPager = (ExtendedViewPager) findViewById(R.id.previewImageViewPager);
		viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
	}
	
	public void initListeners() {
		titleLeftLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.previewImageTitleLeftText:
				// The result intent carries no extras, so the caller learns only that the preview
				// closed.
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
				
			case R.id.previewImageTDeleteBtn:
				showDeleteDialog();
				break;
		}
		
	}
	
	private void showDeleteDialog() {
		final ActionDialog dlg = new ActionDialog(PreviewImageActivity.this);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setConfirmText(getResources().getString(R.string.sellcar_issue_yes));
		dlg.setCancelText(getResources().getString(R.string.sellcar_issue_no));
		dlg.setMessage(getResources().getString(R.string.sellcar_issue_dialog_delete_pic_tips));
		dlg.setOnConfirmListener(new DeletePicListener(this));
		dlg.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same RESULT_OK as the title button. super is not called, and
		// false is returned for every key code.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
		} 
		return false;
	}
	
	/**
	 * 顺序加载已拍的图片
	 * @param picNo
	 */
	private void loadPicPaths(int picNo) {
		// Slots are read in order 1 to 9 and each non-empty one is appended, so picPaths keeps
		// slot order with no gaps. Example: slots 1, 3 and 5 filled and picNo 3 gives picPaths
		// [a1, a3, a5] and currentPath a3, which the loader later finds at index 1.
		String a1 = SharedPrefs.get(getApplicationContext(),"addpic1", "");
		String a2 = SharedPrefs.get(getApplicationContext(),"addpic2", "");
		String a3 = SharedPrefs.get(getApplicationContext(),"addpic3", "");
		String a4 = SharedPrefs.get(getApplicationContext(),"addpic4", "");
		String a5 = SharedPrefs.get(getApplicationContext(),"addpic5", "");
		String a6 = SharedPrefs.get(getApplicationContext(),"addpic6", "");
		String a7 = SharedPrefs.get(getApplicationContext(),"addpic7", "");
		String a8 = SharedPrefs.get(getApplicationContext(),"addpic8", "");
		String a9 = SharedPrefs.get(getApplicationContext(),"addpic9", "");
		if (!a1.equals("")) {
			picPaths.add(a1);
			if (picNo == 1) 
				currentPath = a1;	
		}
		if (!a2.equals("")) {
			picPaths.add(a2);
			if (picNo == 2) 
				currentPath = a2;	
		}
		if (!a3.equals("")) {
			picPaths.add(a3);
			if (picNo == 3) 
				currentPath = a3;	
		}
		if (!a4.equals("")) {
			picPaths.add(a4);
			if (picNo == 4) 
				currentPath = a4;	
		}
		if (!a5.equals("")) {
			picPaths.add(a5);
			if (picNo == 5) 
				currentPath = a5;	
		}
		if (!a6.equals("")) {
			picPaths.add(a6);
			if (picNo == 6) 
				currentPath = a6;	
		}
		if (!a7.equals("")) {
			picPaths.add(a7);
			if (picNo == 7) 
				currentPath = a7;	
		}
		if (!a8.equals("")) {
			picPaths.add(a8);
			if (picNo == 8) 
				currentPath = a8;	
		}
		if (!a9.equals("")) {
			picPaths.add(a9);
			if (picNo == 9) 
				currentPath = a9;	
		}		
	}
	
	/**
	 * 初始化图片加载配置
	 */
	private void initImageOptions() {
		// Missing and unreadable files show the same placeholder drawable. Decoded bitmaps are
		// cached in memory and on disk, and RoundedBitmapDisplayer with radius 0 leaves the
		// corners square.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.friends_sends_pictures_no)
				.showImageOnFail(R.drawable.friends_sends_pictures_no)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	}
	
	class PreviewPagerAdapter extends PagerAdapter   {
		/**
		 * 待更新的显示条数
		 */
		private int pendingRefreshCount = 0;
		
		@Override
		public int getCount() {
			// Reads picPaths live, so the page count follows any change to that list once
			// notifyDataSetChanged runs.
			return picPaths.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPageView(container, position);
		}

		public View createPageView(ViewGroup container, int position) {
			PreviewImageView imageView = new PreviewImageView(
					container.getContext());
			imageView.setScaleType(ScaleType.FIT_CENTER);
			String picturePath = picPaths.get(position);	
			imageLoader.displayImage("file:///" + picturePath, imageView, imageOptions);
			container.addView(imageView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			return imageView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			// Arms one POSITION_NONE answer for each current page before the pager re-queries
			// positions.
			pendingRefreshCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Each page asked about after a refresh is reported as gone, which forces the pager to
			// destroy it and rebuild it from picPaths. Example: with 3 pictures the next 3 calls
			// return POSITION_NONE; after that the counter is 0 and the default POSITION_UNCHANGED
			// is used again.
			if (pendingRefreshCount > 0) {
				pendingRefreshCount--;
				return PagerAdapter.POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}
	
	class PreviewImageLoader implements Runnable {
		@Override
		public void run() {
			// 从上一个界面获取点击图片的顺序	
			picIndex = getIntent().getIntExtra("witchPic", 0);			
			// 加载能显示的图片路径
			loadPicPaths(picIndex);			
			// 获取当前显示图片的位置
			for(int w = 0;w < picPaths.size();w++) {
				// Sends message 1 for each match. When no path matches, as with witchPic 0,
				// nothing is sent and the pager stays empty.
				if (currentPath.equals(picPaths.get(w))) {
					currentIndex = w;			
					Message msg = new Message();				
					msg.what = 1;
					uiHandler.sendMessage(msg);	
				}		
			}
		}		
	}
	
	@SuppressLint("HandlerLeak")
	class PreviewImageHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			
			switch (msg.what) {
				// 初始化显示大图和页码
				case 1:
					// Created here on the UI thread, after picPaths is complete.
					pagerAdapter = new PreviewPagerAdapter();
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(currentIndex);
					// Example: currentIndex 1 with 3 paths shows 2/3.
					titleMidText.setText((currentIndex+1)+"/"+picPaths.size());
					break;
			}
		}
	}
}
