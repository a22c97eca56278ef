/*
 * Lets the user pick images from external storage, grouped by folder, and returns their paths to
 * the caller. A background scan fills folderMap and posts SINGLE_MODE to MessageHandler, which
 * builds the folder list and shows one folder in the grid through GalleryChildAdapter. Check
 * changes, folder switches and preview updates all come back as message codes to the same handler,
 * which redraws the counters and buttons. Confirming copies the checked grid positions into
 * selectedPaths, opens a preview pager over them, and the final OK returns them under
 * "ImageUrlListBundle"/"ImageUrlList" with RESULT_OK.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.GalleryChildAdapter;
import com.ixmetia.car.bean.GalleryImageBean;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.utils.FileSizeUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.widget.ExtendedViewPager;
import com.ixmetia.car.widget.FolderPopupWindow;
import com.ixmetia.car.widget.ZoomableImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从相册选取图片
 * 
 */
public class GalleryImageActivity extends BaseFragmentActivity implements OnClickListener {
	/**
	 * Message codes dispatched by MessageHandler; POPUP_MODE is also handed to FolderPopupWindow
	 * and MULTI_MODE to the grid adapter, so these values must stay distinct.
	 */
	private static final int POPUP_MODE = 3;
	private static final int SCROLL_MODE = 4;
	private static final int PAGE_MODE = 5;
	private static final int GRID_MODE = 6;
	private static final int SINGLE_MODE = 2;
	private static final int MULTI_MODE = 1;

	private GridView imageGrid;
	/**
	 * Paths of the folder shown in the grid; the adapter's checked positions index into this list,
	 * so it must change together with childAdapter.
	 */
	List<String> imagePaths;
	GalleryChildAdapter childAdapter;
	private TextView titleText;
	private LinearLayout backLayout;
	private LinearLayout chooseOkLayout;
	private Button okButton;
	private TextView chooseNumText;
	private LinearLayout chooseAllLayout;
	private TextView folderNameText;
	private int maxPicNum;
	MessageHandler handler;
	/**
	 * Folder name to image paths, read by the handler once the scan reports SINGLE_MODE; an empty
	 * map means no photos were found.
	 */
	HashMap<String, List<String>> folderMap = new HashMap<String, List<String>>();
	/**
	 * Rebuilt from the checked grid positions on each confirm; the preview pager's pages and title
	 * count come from it.
	 */
	ArrayList<String> selectedPaths;
	private ArrayList<String> tempSelectedPaths;
	private Dialog previewDialog;
	private LinearLayout previewBackLayout;
	TextView previewTitleText;
	private Button previewOkButton;
	private ExtendedViewPager previewViewPager;
	private LinearLayout previewBottomLeftLayout;
	private LinearLayout previewBottomRightLayout;
	ImageView originalIcon;
	ImageView checkIcon;
	private TextView originalSizeText;
	private PreviewPagerAdapter previewAdapter;
	/**
	 * The adapter's check states keyed by grid position, fetched in PAGE_MODE and written back
	 * when the preview toggles a check.
	 */
	HashMap<Integer, Boolean> checkedMap;
	private ProgressDialog scanDialog;
	private List<GalleryImageBean> folders = new ArrayList<GalleryImageBean>();
	boolean originalChecked = false;// 原图默认为不选中
	boolean previewChecked = false;// 预览当前图片默认不选中
	/**
	 * When null, the preview opens on the first selected image.
	 */
	String startImagePath = null;
	/**
	 * Page index within selectedPaths that the preview opens at.
	 */
	private int startIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_image_activity);

		// The handler must exist before loadImages, because the scan thread and the adapters post
		// to it.
		handler = new MessageHandler();
		imagePaths = new ArrayList<String>();
		selectedPaths = new ArrayList<String>();
		titleText = (TextView) findViewById(R.id.previewImagePhotoTitleMidText);
		backLayout = (LinearLayout) findViewById(R.id.previewImagePhotoTitleLeftText);
		okButton = (Button) findViewById(R.id.previewImagePhotoOkBtn);
		chooseOkLayout = (LinearLayout) findViewById(R.id.chooseImageOkBtn);
		chooseOkLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);
		okButton.setEnabled(false);
		chooseNumText = (TextView) findViewById(R.id.chooseImageNum);
		chooseAllLayout = (LinearLayout) findViewById(R.id.chooseAllIamgeLayout);
		folderNameText = (TextView) findViewById(R.id.chooseAllIamge);
		titleText.setText("相册");
		backLayout.setOnClickListener(this);
		chooseAllLayout.setOnClickListener(this);
		imageGrid = (GridView) findViewById(R.id.child_grid);
		// Falls back to 6 when the caller passes no "maxPicNum".
		maxPicNum = getIntent().getIntExtra("maxPicNum", 6);
		loadImages();

		imageGrid.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previewImagePhotoTitleLeftText:
			finish();
			break;
		case R.id.chooseAllIamgeLayout:
			FolderPopupWindow p = new FolderPopupWindow(
					GalleryImageActivity.this, handler, POPUP_MODE, folders,
					folderMap);
			p.setAnimationStyle(R.style.PopupAnimation);
			p.showAtLocation((View) findViewById(R.id.chooseAllIamgeLayout),
					Gravity.BOTTOM, 0, 100);
			break;
		case R.id.chooseImageOkBtn:
			// Rebuilt on each press so the preview shows the current selection, in the order
			// getCheckedPositions returns it.
			selectedPaths = null;
			selectedPaths = new ArrayList<String>();
			// With nothing checked, a toast is shown and the preview never opens.
			if (childAdapter != null && childAdapter.getCheckedPositions().size() > 0) {
				for (int i : childAdapter.getCheckedPositions()) {
					selectedPaths.add(imagePaths.get(i));
				}
			} else {
				Toast.makeText(GalleryImageActivity.this, "您还没有选择照片", Toast.LENGTH_SHORT).show();
				return;
			}
			showPreviewDialog();
			break;
		case R.id.previewImagePhotoOkBtn:
			selectedPaths = null;
			selectedPaths = new ArrayList<String>();
			// okButton is enabled only by the MULTI_MODE and GRID_MODE cases when at least one
			// position is checked.
			if (childAdapter.getCheckedPositions().size() > 0) {
				for (int i : childAdapter.getCheckedPositions()) {
					selectedPaths.add(imagePaths.get(i));
				}
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("ImageUrlList", selectedPaths);
			intent.putExtra("ImageUrlListBundle", bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void loadImages() {
		// Scans only while storage is mounted; the progress dialog shown here is dismissed by the
		// SINGLE_MODE case.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			scanDialog = ProgressDialog.show(this, null, "正在加载...");
			new Thread(new ImageScanRunnable(this)).start();

		} else {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Makes one bean per folder, with its image count and first path as the cover; returns null
	 * for an empty map, and each folder's list must hold at least one path.
	 */
	private List<GalleryImageBean> buildFolderBeans(
			HashMap<String, List<String>> map) {

		if (map.size() != 0) {
			List<GalleryImageBean> folderBeans = new ArrayList<GalleryImageBean>();
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				GalleryImageBean bean = new GalleryImageBean();

				String folderName = entry.getKey();
				List<String> images = entry.getValue();

				bean.setFolderName(folderName);
				bean.setImageCounts(images.size());
				bean.setTopImagePath(images.get(0));

				folderBeans.add(bean);
			}
			return folderBeans;
		}

		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("HandlerLeak")
	class MessageHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case SINGLE_MODE:
				// Scan finished. The folder tapped in the album is shown, else a default folder only if
				// its first image path contains "/DCIM/Camera".
				scanDialog.dismiss();
				if (folderMap.size() > 0) {
					chooseAllLayout.setVisibility(View.VISIBLE);
					folders = buildFolderBeans(folderMap);
					String chosen = getIntent().getStringExtra("imageFolderName");
					for (GalleryImageBean imgBean : folders) {
						// With no "imageFolderName" extra, a folder whose cover is e.g.
						// ".../DCIM/Camera/a.jpg" matches; if several folders match, the last
						// one's adapter replaces the earlier ones, and if none match the grid
						// stays empty.
						if (chosen != null ? chosen.equals(imgBean.getFolderName()) : imgBean.getTopImagePath().contains("/DCIM/Camera")) {
							folderNameText.setText("" + imgBean.getFolderName()); // 获取默认的文件夹名字和加载文件夹下面的图片
							imagePaths = folderMap.get(imgBean.getFolderName());
							// Reverses the list stored in folderMap in place before it is shown.
							Collections.reverse(imagePaths);

							childAdapter = new GalleryChildAdapter(
									GalleryImageActivity.this, imagePaths,
									imageGrid, handler, MULTI_MODE, maxPicNum);
							imageGrid.setAdapter(childAdapter);
						}
					}
				} else {
					Toast.makeText(GalleryImageActivity.this, "未扫面到任何照片!", Toast.LENGTH_SHORT)
							.show();
					chooseAllLayout.setVisibility(View.GONE);
					chooseOkLayout.setEnabled(false);
				}
				break;
			case MULTI_MODE:
				// With 3 checked and a maximum of 6 this shows "(3)" and the OK text followed by
				// "(3/6)".
				chooseNumText.setText("("
						+ childAdapter.getCheckedPositions().size() + ")");
				if (childAdapter.getCheckedPositions().size() > 0) {
					okButton.setText(getResources().getString(
							R.string.gallery_choose_ok)
							+ "("
							+ childAdapter.getCheckedPositions().size()
							+ "/"
							+ maxPicNum + ")");
					okButton.setEnabled(true);
				} else {
					okButton.setText(getResources().getString(
							R.string.gallery_choose_ok));
					okButton.setEnabled(false);
				}
				break;
			case POPUP_MODE:
				// A folder picked in the popup replaces both the path list and the adapter, so
				// checked positions always refer to the folder now shown.
				imagePaths = bundle.getStringArrayList("ImagePathList");
				folderNameText.setText(bundle.getString("imageFolderName"));
				childAdapter = new GalleryChildAdapter(GalleryImageActivity.this,
						imagePaths, imageGrid, handler, MULTI_MODE,
						maxPicNum);
				imageGrid.setAdapter(childAdapter);
				childAdapter.notifyDataSetChanged();
				break;
			case GRID_MODE:
				// Sent after a check is toggled in the preview; it also updates previewOkButton,
				// so it relies on showPreviewDialog having run.
				childAdapter.notifyDataSetChanged();
				chooseNumText.setText("("
						+ childAdapter.getCheckedPositions().size() + ")");
				if (childAdapter.getCheckedPositions().size() > 0) {
					okButton.setText(getResources().getString(
							R.string.gallery_choose_ok)
							+ "("
							+ childAdapter.getCheckedPositions().size()
							+ "/"
							+ maxPicNum + ")");
					okButton.setEnabled(true);
					previewOkButton.setText(getResources().getString(
							R.string.gallery_choose_ok)
							+ "("
							+ childAdapter.getCheckedPositions().size()
							+ "/"
							+ maxPicNum + ")");
					previewOkButton.setEnabled(true);
				} else {
					okButton.setText(getResources().getString(
							R.string.gallery_choose_ok));
					previewOkButton.setText(getResources().getString(
							R.string.gallery_choose_ok));
					okButton.setEnabled(false);
					previewOkButton.setEnabled(false);
				}
				break;
			case PAGE_MODE:
				// A new pager adapter each time, so the pages match the current selectedPaths.
				previewAdapter = new PreviewPagerAdapter();
				previewViewPager.setAdapter(previewAdapter);
				previewViewPager.setCurrentItem(startIndex);
				// The title is one-based: startIndex 0 with 4 selected shows "1/4".
				int showNum = startIndex + 1;
				previewTitleText.setText(showNum + "/" + selectedPaths.size());

				if (childAdapter.getCheckedPositions().size() > 0) {
					previewOkButton.setText(getResources().getString(
							R.string.gallery_choose_ok)
							+ "("
							+ childAdapter.getCheckedPositions().size()
							+ "/"
							+ maxPicNum + ")");
					previewOkButton.setEnabled(true);
				} else {
					previewOkButton.setText(getResources().getString(
							R.string.gallery_choose_ok));
					previewOkButton.setEnabled(false);
				}
				checkedMap = childAdapter.getCheckedStates();
				int index = 0;
				// Maps the opening page's path back to its grid position, since checkedMap is
				// keyed by grid position; with no match the index stays 0.
				for (int j = 0; j < imagePaths.size(); j++) {
					if (imagePaths.get(j).equals(
							selectedPaths.get(startIndex))) {
						index = j;
					}
				}

				System.out.println("----预览那张图片-是否选中--111---------"
						+ checkedMap.get(index));
				// A position missing from the map is treated as unchecked.
				if (checkedMap != null && checkedMap.containsKey(index)) {
					if (checkedMap.get(index)) {
						previewChecked = true;
						checkIcon.setImageResource(R.drawable.check_on_or_img);
					} else {
						previewChecked = false;
						checkIcon.setImageResource(R.drawable.check_off_or_img);
					}
				} else {
					previewChecked = false;
					checkIcon.setImageResource(R.drawable.check_off_or_img);
				}

				// The original-size flag is restored from the "IsOriginalImg" preference only when
				// the opening image is checked.
				if (previewChecked) {
					boolean b = SharedPrefs.get(
							getApplicationContext(), "IsOriginalImg", false)
							.booleanValue();
					if (b) {
						originalChecked = true;
						originalIcon
								.setImageResource(R.drawable.radio_checked_gallery_img);
					} else {
						originalChecked = false;
						originalIcon
								.setImageResource(R.drawable.radio_unchecked_gallery_img);
					}
					// 显示大小
					refreshSelectedSize();
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds the preview dialog; the fields set here are read by the PAGE_MODE and GRID_MODE
	 * cases, so those cases assume this ran first.
	 */
	final void showPreviewDialog() {
		previewDialog = new Dialog(this, R.style.custom_dialog_pre);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.preview_image_photoalbum, null);
		LinearLayout photoLayout = (LinearLayout) view
				.findViewById(R.id.previewPhotoLayout);
		previewTitleText = (TextView) view
				.findViewById(R.id.previewImagePhotoTitleMidText);
		previewBackLayout = (LinearLayout) view
				.findViewById(R.id.previewImagePhotoTitleLeftText);
		previewOkButton = (Button) view
				.findViewById(R.id.previewImagePhotoOkBtn);
		previewBottomLeftLayout = (LinearLayout) view
				.findViewById(R.id.previewImageBottomLeftText); // 原图
		previewBottomRightLayout = (LinearLayout) view
				.findViewById(R.id.previewImageBottomRightText); // 选择
		originalIcon = (ImageView) view.findViewById(R.id.chooseOriginalImgIcon);
		checkIcon = (ImageView) view.findViewById(R.id.chooseImgIcon);
		originalSizeText = (TextView) view
				.findViewById(R.id.chooseOriginalImgTextView);
		previewViewPager = (ExtendedViewPager) view
				.findViewById(R.id.photopreviewImageViewPager);

		previewBackLayout.setOnClickListener(new PreviewClickListener());
		previewOkButton.setOnClickListener(new PreviewClickListener());
		previewBottomLeftLayout.setOnClickListener(new PreviewClickListener());
		previewBottomRightLayout.setOnClickListener(new PreviewClickListener());

		// 获取预览大图的数据源
		new Thread(new PreviewLoader()).start();

		previewViewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
		previewDialog.setCanceledOnTouchOutside(false);
		previewDialog.setContentView(photoLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		WindowManager.LayoutParams wl = previewDialog.getWindow()
				.getAttributes();
		// Stretches the dialog window to the full screen width.
		wl.width = new DeviceInfo(this).getScreenWidth();
		previewDialog.getWindow().setAttributes(wl);
		previewDialog.show();
	}

	class PreviewLoader implements Runnable {

		@Override
		public void run() {
			// An empty selection posts nothing, and a startImagePath that matches no selected path
			// posts nothing either, so the pager then gets no adapter.
			if (selectedPaths.size() > 0) {
				if (startImagePath != null) {
					for (int i = 0; i < selectedPaths.size(); i++) {
						if (startImagePath.equals(selectedPaths.get(i))) {
							startIndex = i;
							Message msg = new Message();
							msg.what = PAGE_MODE;
							handler.sendMessage(msg);
						}
					}
				} else if (startImagePath == null) {
					startIndex = 0;
					Message msg = new Message();
					msg.what = PAGE_MODE;
					handler.sendMessage(msg);
				}
			}
		}
	}

	class PreviewClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.previewImagePhotoTitleLeftText:
				previewDialog.dismiss();
				break;
			case R.id.previewImagePhotoOkBtn:
				// Rebuilt from the adapter, so checks toggled inside the preview count toward the
				// result.
				selectedPaths = null;
				selectedPaths = new ArrayList<String>();
				if (childAdapter.getCheckedPositions().size() > 0) {
					for (int i : childAdapter.getCheckedPositions()) {
						selectedPaths.add(imagePaths.get(i));
					}
				}

				Intent intent2 = new Intent();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("ImageUrlList", selectedPaths);
				intent2.putExtra("ImageUrlListBundle", bundle);
				setResult(RESULT_OK, intent2);
				finish();

				break;
			case R.id.previewImageBottomLeftText:
				// 原图
				if (originalChecked) {
					originalChecked = false;
					originalIcon
							.setImageResource(R.drawable.radio_unchecked_gallery_img);
					SharedPrefs.put(getApplicationContext(), "IsOriginalImg", false);
				} else {
					originalChecked = true;
					originalIcon
							.setImageResource(R.drawable.radio_checked_gallery_img);
					SharedPrefs.put(getApplicationContext(), "IsOriginalImg", true);
				}
				break;
			case R.id.previewImageBottomRightText:
				int index = 0;
				// Finds the grid position of the page currently shown, as PAGE_MODE does for the
				// opening page.
				for (int j = 0; j < imagePaths.size(); j++) {
					if (imagePaths
							.get(j)
							.equals(selectedPaths.get(
									previewViewPager.getCurrentItem()))) {
						index = j;
					}
				}
				if (previewChecked) {
					previewChecked = false;
					checkIcon.setImageResource(R.drawable.check_off_or_img);
					// Unchecking the image also clears originalChecked.
					originalChecked = false;
				} else {
					previewChecked = true;
					checkIcon.setImageResource(R.drawable.check_on_or_img);
				}
				// The page stays in the pager after unchecking, because selectedPaths is only
				// rebuilt on confirm.
				checkedMap.put(index, previewChecked);
				childAdapter.setCheckedStates(checkedMap);
				// 显示大小
				refreshSelectedSize();
				// 刷新父Activity 刷新选择大图后父开的选择框
				Message msg = new Message();
				msg.what = GRID_MODE;
				handler.sendMessage(msg);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Shows selectedPaths one zoomable image per page.
	 */
	class PreviewPagerAdapter extends PagerAdapter {
		private int pendingRemoves = 0;

		@Override
		public int getCount() {
			return selectedPaths.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPreviewView(container, position);
		}

		public View createPreviewView(ViewGroup container, int position) {
			ZoomableImageView imageView = new ZoomableImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			String path = selectedPaths.get(position);
			imageLoader.displayImage("file:///" + path, imageView);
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
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			// Sets pendingRemoves to the page count so the next getItemPosition calls return
			// POSITION_NONE and the pager rebuilds its pages; with 3 pages, the next 3 calls
			// return it.
			pendingRemoves = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			if (pendingRemoves > 0) {
				pendingRemoves--;
				return POSITION_NONE;
			}

			return super.getItemPosition(object);
		}
	}

	/**
	 * Totals the size of every checked image in the grid, not only the page shown; a null size
	 * from FileSizeUtil clears the text.
	 */
	final void refreshSelectedSize() {
		tempSelectedPaths = new ArrayList<String>();
		if (childAdapter.getCheckedPositions().size() > 0) {
			for (int i : childAdapter.getCheckedPositions()) {
				tempSelectedPaths.add(imagePaths.get(i));
			}
		}
		// 显示大小
		String size = FileSizeUtil
				.getFormattedSize(tempSelectedPaths);
		if (size != null) {
			originalSizeText.setText("(" + size + ")");
		} else {
			originalSizeText.setText("");
		}
	}

}
