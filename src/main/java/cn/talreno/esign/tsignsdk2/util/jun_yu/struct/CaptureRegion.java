/*
 * Maps a target size given in view pixels onto the camera preview and onto the screen.
 * getCaptureSize scales that size into preview pixels. getTargetRect centres the same size in the
 * view, or in the whole display when no usable view exists.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.struct;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.DisplayUtil;
import cn.talreno.network.util.AppLogger;

public class CaptureRegion {
	/***
	 * 上下文
	 */
	private Context context = null;
	/***
	 * 对应的View
	 */
	private View view = null;
	/***
	 * 目标图片保存宽高
	 */
	private int width, height;

	/***
	 * 捕获图像区
	 * @param context 上下文
	 * @param width 目标图片宽
	 * @param height 目标图片高
	 * @param view 对应的预览区View
	 */
	public CaptureRegion(Context context, int width, int height, View view) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.view = view;
	}

	/***
	 * 获取需要捕获图像在预览图中的大小
	 * @param SupportedSize 支持的预览尺寸
	 * @return 捕获图像在预览图中的大小
	 */
	public Point getCaptureSize(Camera.Size SupportedSize) {

		AppLogger.logInfo(
				"CameraPreview",
				"矩形拍照尺寸:w = " + width + " h = " + height + "");


		int view_width = 0;
		int view_height = 0;
		// With no view the display size stands in for the view size.
		if (this.view == null) {
			view_width = DisplayUtil.getDisplaySize(this.context).x;
			view_height = DisplayUtil.getDisplaySize(this.context).y;
		} else {
			view_width = this.view.getWidth();
			view_height = this.view.getHeight();
		}
		// Width and height are swapped against the camera size, treating the preview as rotated a
		// quarter turn. For example, a 1080x1920 view and a 1280x720 preview give ratios of about
		// 0.667 each, so a 600x400 target becomes 400x266.
		int preview_width = SupportedSize.height;
		int preview_height = SupportedSize.width;
		float ratio_width = preview_width / (float)view_width;
		float ratio_height = preview_height / (float)view_height;
		int capture_width = (int)((float)this.width * ratio_width);
		int capture_height = (int)((float)this.height * ratio_height);
		// The result is clamped so it never exceeds the preview in either direction.
		if (capture_width > preview_width) {
			capture_width = preview_width;
		}
		if (capture_height > preview_height) {
			capture_height = preview_height;
		}
		AppLogger.logInfo(
				"CameraPreview",
				"矩形拍照尺寸:width = " + capture_width + " h = " + capture_height + "");
		return new Point(capture_width, capture_height);
	}

	/***
	 * 获取目标矩形在手机屏幕中的位置
	 * @return 目标图形在屏幕的大小和位置
	 */
	public Rect getTargetRect() {
		AppLogger.logInfo("CameraPreview", "目标矩形宽高 w：" + this.width + " h:" + this.height);
		int x = 0;
		int y = 0;
		// Falls back to the display when the view is missing or not yet laid out, that is, when it
		// has zero width or height.
		if (this.view != null && this.view.getHeight() > 0 && this.view.getWidth() > 0) {
			// For example, a view at left 0, top 100, size 1080x1600, with a 600x400 target gives
			// x=240, y=700 and Rect(240, 700, 840, 1100).
			x = this.view.getWidth() / 2 + this.view.getLeft() - this.width / 2;
			y = this.view.getHeight() / 2 + this.view.getTop() - this.height / 2;
		} else {
			x = DisplayUtil.getDisplaySize(this.context).x / 2 - this.width / 2;
			y = DisplayUtil.getDisplaySize(this.context).y / 2 - this.height / 2;
		}
		// These locals hold the right and bottom edges, because Rect takes corners, not a size.
		int width = x + (this.width);
		int height = y + (this.height);
		AppLogger.logInfo("CameraPreview", "目标矩形：" + x + ":" + y + ":" + width + ":" + height);
		return new Rect(x, y, width, height);
	}
}
