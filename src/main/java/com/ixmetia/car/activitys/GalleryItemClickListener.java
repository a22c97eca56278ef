package com.ixmetia.car.activitys;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 相册里点一张图片：从这张开始预览当前文件夹的图片
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private GalleryImageActivity activity;

	public GalleryItemClickListener(GalleryImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPaths = new ArrayList<String>(activity.imagePaths);
		activity.startImagePath = activity.imagePaths.get(position);
		activity.showPreviewDialog();
	}
}
