package com.ixmetia.car.activitys;

import android.support.v4.view.ViewPager;

import com.ixmetia.car.R;

/**
 * 相册预览翻页：更新页码和这张图片的选中标记（发车照片预览：页码和当前图片）
 */
public class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private GalleryImageActivity activity;

	private PreviewImageActivity preview;

	public PreviewPageChangeListener(GalleryImageActivity activity) {
		this.activity = activity;
	}

	public PreviewPageChangeListener(PreviewImageActivity preview) {
		this.preview = preview;
	}

	@Override
	public void onPageSelected(int position) {
		if (preview != null) {
			preview.currentIndex = position;
			preview.titleMidText.setText((position + 1) + "/" + preview.picPaths.size());
			return;
		}
		activity.previewTitleText.setText((position + 1) + "/" + activity.selectedPaths.size());
		int index = activity.imagePaths.indexOf(activity.selectedPaths.get(position));
		Boolean checked = activity.checkedMap == null ? null : activity.checkedMap.get(index);
		activity.previewChecked = checked != null && checked;
		activity.checkIcon.setImageResource(activity.previewChecked ? R.drawable.check_on_or_img
				: R.drawable.check_off_or_img);
	}
}
