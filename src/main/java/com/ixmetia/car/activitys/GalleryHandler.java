package com.ixmetia.car.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixmetia.car.adapter.GalleryGroupAdapter;
import com.ixmetia.car.bean.GalleryImageBean;

import java.util.List;

/** The folders of the phone's pictures, once LoadImagesTask has grouped them: the album grid shows them. */
public class GalleryHandler extends Handler {
	private GalleryPicFilesActivity activity;

	public GalleryHandler(GalleryPicFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.scanDialog.dismiss();
		List<GalleryImageBean> beans = activity.buildImageBeans(activity.folderImages);
		if (beans == null) {
			Toast.makeText(activity, "暂无图片", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.imageBeans = beans;
		activity.groupAdapter = new GalleryGroupAdapter(activity, beans, activity.picGrid);
		activity.picGrid.setAdapter(activity.groupAdapter);
	}
}
