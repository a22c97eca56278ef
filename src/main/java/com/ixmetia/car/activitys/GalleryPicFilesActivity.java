/*
 * Shows the phone's images grouped by folder in a grid and passes a picked image list back to
 * whoever opened it. On create it checks that external storage is mounted, shows a progress dialog
 * and starts LoadImagesTask on a new thread to do the scan. buildImageBeans turns a
 * folder-to-paths map into one bean per folder, carrying its name, its image count and its first
 * path as the cover. A child activity started with pickRequestCode returns the selection, and this
 * activity copies that bundle into its own result and finishes.
 */
package com.ixmetia.car.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.GalleryGroupAdapter;
import com.ixmetia.car.bean.GalleryImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示所有图片的总相册Activity类
 * 
 * 继承于BaseFragmentActivity,实现OnClickListener接口。
 */
public class GalleryPicFilesActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	GridView picGrid;

	/**
	 * Folder name mapped to the image paths in it; this is the input shape buildImageBeans
	 * expects.
	 */
	HashMap<String, List<String>> folderImages = new HashMap<String, List<String>>();

	List<GalleryImageBean> imageBeans = new ArrayList<GalleryImageBean>();

	GalleryGroupAdapter groupAdapter;

	private LinearLayout backLayout;// 左边返回布局

	private TextView titleView;// 标题TextView

	ProgressDialog scanDialog;

	private static final int PICK_REQUEST_CODE = 1;

	/**
	 * Compared in onActivityResult; results that arrive with any other request code are not
	 * forwarded.
	 */
	int pickRequestCode = PICK_REQUEST_CODE;

	Handler handler = new GalleryHandler(this);

	int maxPicNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gallery_pic_files);
		titleView = (TextView) findViewById(R.id.mainTitleMidText);
		backLayout = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		titleView.setText("相册");
		backLayout.setOnClickListener(this);
		picGrid = (GridView) findViewById(R.id.gallery_pic_file_grid);
		// Read from the caller's "maxPicNum" extra, falling back to 6 when the caller sent none.
		maxPicNum = getIntent().getIntExtra("maxPicNum", 6);

		loadImages();
		picGrid.setOnItemClickListener(new GalleryItemClickListener(this));

	}

	/**
	 * 加载手机图片，启动一个线程LoadImagesTask去完成加载实现。
	 */
	private void loadImages() {
		// 首先判断手机中是否有SD卡设备
		if (!Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// Without mounted storage no scan starts and no dialog appears, so the grid stays
			// empty.
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		} else {
			scanDialog = ProgressDialog.show(this, null, "正在加载...");
			// The scan runs off the UI thread while the modal scanDialog blocks input.
			new Thread(new LoadImagesTask(this)).start();
		}
	}

	/**
	 * build imagebeans
	 * 
	 * @return 相册实体列表，没有分组时为null
	 */
	List<GalleryImageBean> buildImageBeans(
			HashMap<String, List<String>> mGroupMap) {
		// 辅助列表，存放building后的数据
		List<GalleryImageBean> list = null;
		// 构建相册实体类列表
		if (mGroupMap.size() != 0) {
			// An empty map skips this branch and the method returns null, not an empty list.
			// Example: {"Camera": [a, b, c]} gives one bean with folder name Camera, count 3 and
			// cover a.
			list = new ArrayList<GalleryImageBean>();
			 
			// 遍历mGroupMap，并构建遍历出一个个相册实体对象
			for (Map.Entry<String, List<String>> mGroup : mGroupMap.entrySet()) {
				GalleryImageBean mImageBean = new GalleryImageBean();
				String key = mGroup.getKey();
				List<String> value = mGroup.getValue();
				mImageBean.setFolderName(key);
				mImageBean.setImageCounts(value.size());
				// Each path list must hold at least one entry, because its first path becomes the
				// folder cover.
				mImageBean.setTopImagePath(value.get(0));// 获取该组的第一张图片
				list.add(mImageBean);
			}
		}
		return list;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginTitleLeftText:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards only a successful, non-null result for the pick request; a cancelled pick
		// leaves this screen open.
		if (requestCode == pickRequestCode && resultCode == RESULT_OK
				&& data != null) {
			Bundle b = data.getBundleExtra("ImageUrlListBundle");
			Intent intent = new Intent();
			// The bundle is put back under the same key, so the caller reads it exactly as this
			// activity received it.
			intent.putExtra("ImageUrlListBundle", b);
			setResult(RESULT_OK, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
