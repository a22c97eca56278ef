package com.ixmetia.car.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixmetia.car.adapter.GalleryGroupListAdapter;
import com.ixmetia.car.bean.GalleryImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册文件夹列表：选中一个文件夹后把它的图片路径（ImagePathList）和名字（imageFolderName）以 what 消息发回
 */
public class FolderPopupWindow extends PopupWindow {

	public FolderPopupWindow(Activity activity, final Handler handler, final int what,
			final List<GalleryImageBean> folders, final HashMap<String, List<String>> folderMap) {
		super(activity);
		ListView listView = new ListView(activity);
		listView.setAdapter(new GalleryGroupListAdapter(activity, folders, listView));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = folders.get(position).getFolderName();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("ImagePathList", new ArrayList<String>(folderMap.get(name)));
				bundle.putString("imageFolderName", name);
				Message msg = handler.obtainMessage(what);
				msg.setData(bundle);
				handler.sendMessage(msg);
				dismiss();
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
