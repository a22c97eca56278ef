package com.ixmetia.car.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.bean.GalleryImageBean;

import java.util.ArrayList;

/**
 * 相册里点一张图片：从这张开始预览当前文件夹的图片（总相册里点一个文件夹：在相册里打开这个文件夹选图，选好的图片带回）
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private GalleryImageActivity activity;

	private GalleryPicFilesActivity files;

	public GalleryItemClickListener(GalleryImageActivity activity) {
		this.activity = activity;
	}

	public GalleryItemClickListener(GalleryPicFilesActivity files) {
		this.files = files;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (files != null) {
			Intent intent = new Intent(files, GalleryImageActivity.class);
			intent.putExtra("maxPicNum", files.maxPicNum);
			intent.putExtra("imageFolderName", ((GalleryImageBean) parent.getItemAtPosition(position)).getFolderName());
			files.startActivityForResult(intent, files.pickRequestCode);
			return;
		}
		activity.selectedPaths = new ArrayList<String>(activity.imagePaths);
		activity.startImagePath = activity.imagePaths.get(position);
		activity.showPreviewDialog();
	}
}
