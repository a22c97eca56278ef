/*
 * Binds a list of SellCar records to list rows and caches each row's child views in a
 * SellcarViewHolder kept as the view tag. A row with a non-empty image id shows its price and
 * kilometres as stored, loads its picture from a file URI and shows a progress bar. Any other row
 * divides price and kilometres by 10000, hides the bar and requests a density-sized image from the
 * logo URL. One progress value and one currentImageId are shared by all rows: callers set them,
 * then call updateItemProgress or refresh the list so the matching row shows the value. Images
 * load through the Universal Image Loader singleton with options set in initImageLoader and a
 * listener that fades a URI in only the first time it is shown.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.SellCar;
import com.ixmetia.car.utils.DateUtils;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.widget.NumberProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 卖车列表的适配器
 * 
 */
public class SellcarListAdapter extends BaseAdapter {

	private ArrayList<SellCar> cars;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row bound most
	 * recently.
	 */
	private SellcarViewHolder viewHolder;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new SellcarFadeInListener();
	/**
	 * Progress shown by the single row whose image id equals currentImageId; neither value redraws
	 * anything when set.
	 */
	private int progress = 0;
	private String currentImageId = "";

	public SellcarListAdapter(Context context, ArrayList<SellCar> cars) {
		this.context = context;
		this.cars = cars;
		inflater = LayoutInflater.from(this.context);
		initImageLoader();
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows the row's place in the list, not the car.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sellcarlist_item, null);
			viewHolder = new SellcarViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.showSellcarPic);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.SellcarTitleText);
			viewHolder.newCarPriceText = (TextView) convertView.findViewById(R.id.SellcarNewCarPrice);
			viewHolder.infoText = (TextView) convertView.findViewById(R.id.SellcarInfo);
			viewHolder.sellPriceText = (TextView) convertView.findViewById(R.id.SellcarCarSellPrice);
			viewHolder.createTimeText = (TextView) convertView.findViewById(R.id.SellcarCreateTime);
			viewHolder.progressBar = (NumberProgressBar) convertView.findViewById(R.id.iusseCartNumberbar);
			// The tag lets a recycled view skip the findViewById calls, and updateItemProgress
			// reads it back to reach the bar.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SellcarViewHolder) convertView.getTag();
		}
		SellCar car = cars.get(position);
		if (car != null) {
			viewHolder.titleText.setText(car.getCarTitle());
			viewHolder.newCarPriceText.setText("" + car.getNewCarPrice() + "万");// 新车的价格
			// "#0.00" keeps at least one integer digit and exactly two decimals, e.g. 12.5 becomes
			// "12.50" and 0.3 becomes "0.30".
			DecimalFormat format = new DecimalFormat("#0.00");

			// The create time is read as seconds and turned into milliseconds; the 1000L literal
			// makes the product a long, e.g. 1500000000 becomes 1500000000000.
			Date date = new Date(car.getCreateTime() * 1000L);
			String creatTime = DateUtils.formatDate(date);
			viewHolder.createTimeText.setText(creatTime);// 发布时间
			if (car.getImageId() != null && !car.getImageId().equals("")) { //是否为本地图片
				float sellerPrice = car.getSellerPrice();
				viewHolder.sellPriceText.setText("￥" + format.format(sellerPrice) + "万");// 卖家定的价格

				float kmNum = car.getKmNum();// 公里数
				String firstReg = car.getFirstReg();// 日期字符串
				// The first '-'-separated piece is shown as the year, e.g. "2015-06-01" gives
				// "2015"; a value without '-' is shown whole.
				String[] split = firstReg.split("-");
				viewHolder.infoText.setText(kmNum + "万公里/" + split[0] + "年");
				// Visibility is set in both branches, so a recycled row never keeps the other
				// branch's bar state.
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				String logoUrl = car.getLogoUrl();
				imageLoader.displayImage("file:///"+logoUrl, viewHolder.imageView, displayOptions, imageListener);
				// Only the matching row takes the shared progress value. Other rows reset their
				// bar to 0 so a recycled row does not keep another row's value.
				if(car.getImageId().equals(currentImageId)){
					viewHolder.progressBar.setProgress(progress);//根据当前的进度条设置
				} else {
					viewHolder.progressBar.setProgress(0);
				}
			} else {
				viewHolder.progressBar.setVisibility(View.GONE);
				// The stored price is divided by 10000 to show it in 万, e.g. 125000 gives 12.5,
				// printed as "￥12.50万".
				float sellerPrice = (float) (car.getSellerPrice() / 10000.0000);
				viewHolder.sellPriceText.setText("￥" + format.format(sellerPrice) + "万");// 卖家定的价格

				// Kilometres are scaled the same way but printed with float toString, e.g. 35000
				// gives "3.5万公里".
				float kmNum = (float) (car.getKmNum() / 10000.0000);// 公里数
				String firstReg = car.getFirstReg();// 日期字符串
				String[] split = firstReg.split("-");
				viewHolder.infoText.setText(kmNum + "万公里/" + split[0] + "年");
				DeviceInfo deviceInfo = new DeviceInfo(context);
				float density = deviceInfo.getDensity();
				// Size grows with screen density, e.g. density 2.0 gives 512 by 464, appended to
				// the URL as "@512w_464h.jpg".
				int width = (int) (256 * density);
				int height = (int) (232 * density);
				String logoUrl = car.getLogoUrl()+"@"+width+"w_"+height+"h"+".jpg";
				imageLoader.displayImage(logoUrl, viewHolder.imageView, displayOptions, imageListener);
			}
		}
		return convertView;
	}

	public static class SellcarViewHolder {
		public ImageView imageView;
		public TextView titleText;
		public TextView newCarPriceText;
		public TextView infoText;
		public TextView sellPriceText;
		public TextView createTimeText;
		public NumberProgressBar progressBar;
	}

	/**
	 * 监听器
	 *
	 */
	public static class SellcarFadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so every listener instance on any thread shares one record of
		 * URIs already faded in.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The 500 ms fade runs only the first time a URI completes; later loads of the
					// same URI appear at once.
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 更新指定条目的进度条
	 * 
	 * @param position
	 *            条目在列表中的索引
	 * @param listView
	 *            显示该条目的ListView
	 */
	public void updateItemProgress(int position, ListView listView) {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		// ListView children exist only for visible rows, so the index is relative to the first
		// visible one, e.g. position 7 with first visible 5 gives child 2; an off-screen row
		// yields null and is skipped.
		int indexPosition = position - firstVisiblePosition;// 计算实际索引
		View view = listView.getChildAt(indexPosition);
		if (view != null) {
			SellcarViewHolder tag = (SellcarViewHolder) view.getTag();
			if (tag != null) {
				tag.progressBar.setProgress(progress);//通过单独的进度值来设置
			}
		}
	}

	/**
	 * 初始化UIL
	 */
	private void initImageLoader() {
		// A placeholder is shown while loading and for an empty URI; results are cached in memory
		// and on disk, and corners are rounded with radius 2.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.friends_sends_pictures_no)
				.showImageForEmptyUri(R.drawable.friends_sends_pictures_no).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2)).build();

		// The shared ImageLoader has to be initialised with a configuration before displayImage is
		// called.
		imageLoader = ImageLoader.getInstance();// 初始化加载图片
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Only stores the value; updateItemProgress or a list refresh is needed for it to appear.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getCurrentImageId() {
		return currentImageId;
	}

	public void setCurrentImageId(String currentImageId) {
		this.currentImageId = currentImageId;
	}

}
