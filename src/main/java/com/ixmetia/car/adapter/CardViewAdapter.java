/*
 * Feeds a RecommendViewPager with one card per RecommendCar: it formats registration date,
 * mileage, price and half price as text, shows badge icons by flag codes, and loads the cover
 * image through Fresco at screen width. Each built card is registered with the pager by position
 * and opens a detail screen when tapped, choosing a web page or a native screen by cert type.
 * notifyDataSetChanged empties the card cache and starts a countdown that makes getItemPosition
 * answer POSITION_NONE, so the pager drops its current pages and builds them again. Fresco is
 * initialized in the constructor and on every instantiateItem, and shutDownFresco shuts it down.
 */
package com.ixmetia.car.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CarDetailActivity;
import com.ixmetia.car.activitys.CarDetailWebActivity;
import com.ixmetia.car.bean.RecommendCar;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.FrescoConfigHelper;
import com.ixmetia.car.utils.ImageLoaderUtils;
import com.ixmetia.car.widget.CustomTextView;
import com.ixmetia.car.widget.OutlineContainer;
import com.ixmetia.car.widget.RecommendViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Pages of recommended cars. Each position's view is built and bound once per data set, then kept in
 * views. Later instantiateItem calls re-add the cached view unchanged.
 */
public class CardViewAdapter extends PagerAdapter {

	private List<RecommendCar> recommendCarList;
	private Activity context;
	/**
	 * The pager that receives each built card through setObjectForPosition.
	 */
	private RecommendViewPager cardview;

	/**
	 * Reassigned for each card built; it is not tied to any one position.
	 */
	private CardViewHolder viewHolder;

	private LayoutInflater layoutInflater;

	/**
	 * Cards keyed by position. destroyItem does not remove entries, so a page that scrolls back in
	 * reuses its card; only notifyDataSetChanged clears them.
	 */
	private SparseArray<View> views;

	/**
	 * Set on each tap to the item at the tapped card's position, read from the list at tap time.
	 */
	private RecommendCar curRecommendCar;

	/**
	 * How many getItemPosition calls still answer POSITION_NONE after the last
	 * notifyDataSetChanged.
	 */
	private int mChildCount = 0;

	/**
	 * Request code passed to startActivityForResult; the hosting activity gets it back in
	 * onActivityResult.
	 */
	private final int RESULT_CODE_INTO_DETAIL = 0x11;

	public CardViewAdapter(Activity context, List<RecommendCar> recommendCarList, RecommendViewPager cardview) {
		this.context = context;
		this.recommendCarList = recommendCarList;
		this.cardview = cardview;
		layoutInflater = LayoutInflater.from(context);
		views = new SparseArray<View>();
		// Fresco has to be initialized before a layout holding a SimpleDraweeView is inflated,
		// which happens in instantiateItem.
		Fresco.initialize(context.getApplicationContext(), FrescoConfigHelper.getImagePipelineConfig(context.getApplicationContext()));
	}

	@Override
	public int getCount() {
		return recommendCarList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A card may sit inside an OutlineContainer as its first child, so the object returned by
		// instantiateItem is compared with that child.
		if(view instanceof OutlineContainer){
			return ((OutlineContainer) view).getChildAt(0) == object;
		}else{
			return view == object;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the card; its cache entry stays so the same view can be added again later.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		Fresco.initialize(context.getApplicationContext(), FrescoConfigHelper.getImagePipelineConfig(context.getApplicationContext()));

		// The card is built and bound only on a cache miss; a hit skips straight to adding the
		// cached view.
		if (views.get(position) == null) {
			View cardView = layoutInflater.inflate(R.layout.item_recommend_car, null);

			if (cardView.getTag() == null) {
				viewHolder = new CardViewHolder();

				viewHolder.image = (SimpleDraweeView) cardView.findViewById(R.id.recommendCarImgV);
				viewHolder.title = (CustomTextView) cardView.findViewById(R.id.recommendCarTitle);
				viewHolder.certImage = (ImageView) cardView.findViewById(R.id.recommendCarRenZhengImage);
				viewHolder.personImage = (ImageView) cardView.findViewById(R.id.recommendCarPersonImage);
				viewHolder.originFactoryImage = (ImageView) cardView.findViewById(R.id.recommendCarOriginFactoryImage);
				viewHolder.cityText = (TextView) cardView.findViewById(R.id.recommendCarCityTxt);
				viewHolder.firstOnCardText = (TextView) cardView.findViewById(R.id.recommendCarFirstOnCard);
				viewHolder.kmText = (TextView) cardView.findViewById(R.id.recommendCarKm);
				viewHolder.firstPayPriceText = (TextView) cardView.findViewById(R.id.firstPalyPriceText);
				viewHolder.priceText = (TextView) cardView.findViewById(R.id.recommendCarPriceTxt);
				viewHolder.firstPayPriceLayout = (LinearLayout) cardView.findViewById(R.id.firstPalyPriceLayout);

				// Hidden until the half price below is known to be present.
				viewHolder.firstPayPriceLayout.setVisibility(View.INVISIBLE);
				cardView.setTag(viewHolder);
			}

			viewHolder = (CardViewHolder) cardView.getTag();

			RecommendCar car = recommendCarList.get(position);
			
			String car_src = car.car.logo;//车子图片
			
			String car_name = car.car.name;//车辆名称
			
			String car_certification = car.car.car_certification; //是否是中检车
			
			String car_source_user_type = car.car.car_source_user_type;//个人车
			
			String factory_qa_range_type = car.car.factory_qa_range_type;//原厂
					
			String is_followed = car.car.is_followed; //是否收藏
			
			String car_half_price = car.car.seller_price_half;//半价购车
			
			String is_easy_buy = car.car.is_prospec;//轻松购车
			
			String car_secondhand_provence = car.car.reg_area_cname;//二手车所在城市
			
			String car_secondhand_first_time = car.car.first_reg;//首次上牌时间
			
			String car_true_miles = car.car.km_num; //表显里程
			
			String car_show_price = car.car.seller_price;//车子卖的价钱
			
			viewHolder.title.setText(car_name+"");
			
			viewHolder.cityText.setText(car_secondhand_provence+"");
			
			// Always two decimals with at least one integer digit, so 0.5 prints as "0.50".
			DecimalFormat df = new DecimalFormat("#0.00");
			
			String tempCarLicenseTime = "";
			// The registration date is split on "-": "2015-06" or "2015-06-01" becomes 2015年06月,
			// "2015" becomes 2015年, and null or empty becomes "--".
			if (car_secondhand_first_time != null && !car_secondhand_first_time.equals("")) {
				
				String[] splitTime = car_secondhand_first_time.split("-");
				if (splitTime.length > 1) {
					tempCarLicenseTime = splitTime[0]+"年"+splitTime[1]+"月";
				}else {
					tempCarLicenseTime = splitTime[0]+"年";
				}
			}else {
				tempCarLicenseTime = "--";
			}
			
			viewHolder.firstOnCardText.setText("上牌时间: "+tempCarLicenseTime);
			
			float dt = 0.0f;
			// Mileage is divided by 10000 to show it in units of 万 km: "85000" gives 8.5, shown as
			// "8.50". Null or empty shows "0.00"; text Float.parseFloat cannot read throws
			// NumberFormatException.
			if (car_true_miles != null && !car_true_miles.equals("")) {
				dt = (float) (Float.parseFloat(car_true_miles)/10000.0);				
			}			
			viewHolder.kmText.setText("表显里程: "+df.format((double)dt)+"万公里");
			
			// Same scaling as mileage: "125000" shows "12.50" and reveals the layout. Without a
			// half price the layout stays INVISIBLE, which keeps its space in the card.
			if (car_half_price != null && !car_half_price.equals("")) {				
				String first_play_price = df.format((float) (Float.parseFloat(car_half_price)/10000.0));					
				viewHolder.firstPayPriceText.setText(first_play_price);
				viewHolder.firstPayPriceLayout.setVisibility(View.VISIBLE);				
			}else {
				viewHolder.firstPayPriceLayout.setVisibility(View.INVISIBLE);
			}
			
			float carPrice = 0f;
			// The asking price uses the same scaling and shows "0.00" when missing.
			if (car_show_price != null && !car_show_price.equals("")) {
				carPrice = (float) (Float.parseFloat(car_show_price)/10000.0);
			}
			
			viewHolder.priceText.setText(df.format((double)carPrice)+"");
			
			// Each badge appears only for one exact code: certification "1", seller type "4",
			// factory warranty "0". Null or any other value hides it.
			if (car_certification != null && car_certification.equals("1")) {
				viewHolder.certImage.setVisibility(View.VISIBLE);
			}else {
				viewHolder.certImage.setVisibility(View.GONE);
			}
			
			if (car_source_user_type != null && car_source_user_type.equals("4")) {
				viewHolder.personImage.setVisibility(View.VISIBLE);
			}else {
				viewHolder.personImage.setVisibility(View.GONE);
			}
			
			if (factory_qa_range_type != null && factory_qa_range_type.equals("0")) {
				viewHolder.originFactoryImage.setVisibility(View.VISIBLE);
			}else {
				viewHolder.originFactoryImage.setVisibility(View.GONE);
			}
			if (car_src != null) { // 图片不为nil
				// 异步加载图片
				int urlWidth = IxmeTiaApplication.screen_width;
				// The height keeps a 1.78 ratio to the screen width: 1080 gives 606 after
				// truncation. ResizeOptions asks Fresco to decode at that size, and
				// setOldController reuses the view's current controller.
				int urlHeight = (int)(urlWidth/1.78f);
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(ImageLoaderUtils.getImageUri(car_src, urlWidth, urlHeight, IxmeTiaApplication.Image_q))
						.setResizeOptions(new ResizeOptions(urlWidth, urlHeight)).setProgressiveRenderingEnabled(false).build();
				AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
					    .setImageRequest(request).setControllerListener(new BaseControllerListener()).setOldController(viewHolder.image.getController()).setAutoPlayAnimations(false).build();
				viewHolder.image.setController(mDraweeController);
				
			}
			
			// Lets the pager find this card by its position.
			cardview.setObjectForPosition(cardView, position);
			cardView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					StatisticsUtils.onEvent(context, "cma_recommend_into_cardetail");
					curRecommendCar = recommendCarList.get(position);
									
					String car_trade_id = curRecommendCar.trade.id;
					String car_cert_type = curRecommendCar.car.cert_type;
					String car_name = curRecommendCar.car.name;
					
					// Navigation needs both a trade id and a cert type; without them the tap only
					// records the first event.
					if(car_trade_id != null && !car_trade_id.equals("") && car_cert_type != null && !car_cert_type.equals("")){
						StatisticsUtils.onEvent(context, "cm_home_enterGessueYouLinkeView");
						Intent toDetailIntent = new Intent();
						// Cert type "1" opens the web detail with the detail URL plus the trade
						// id. Any other type opens the native detail screen with the extras below.
						if (car_cert_type.equals("1")) {//如果是中检车,去webview加载数据
							String detailUrl = UrlConfig.getCarDetailUrl()+car_trade_id;
	
							toDetailIntent.setClass(context, CarDetailWebActivity.class);
							toDetailIntent.putExtra("INTENT_KEY_DETAIL_URL", detailUrl);
							toDetailIntent.putExtra("INTENT_KEY_DETAIL_TRADEID", car_trade_id);
						}else {
							toDetailIntent.setClass(context, CarDetailActivity.class);
							toDetailIntent.putExtra("user_b", curRecommendCar.car.user_b);
							toDetailIntent.putExtra("activityCode", 11);
							toDetailIntent.putExtra("CARDETAIL_CERTTYPE", car_cert_type);
							toDetailIntent.putExtra("CARDETAIL_TRADEID", car_trade_id);//车辆ID
							toDetailIntent.putExtra("CARDETAIL_CARTITE", car_name);
						}
							
						context.startActivityForResult(toDetailIntent, RESULT_CODE_INTO_DETAIL);
					}
					
				}
			});
			
			// Stored only after binding and the click listener are set, so a cache hit never needs
			// to bind again.
			views.put(position, cardView);

		}
		// The cached card is attached with full width and wrapped height and returned as the page
		// object.
		container.addView(views.get(position),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return views.get(position);
	}

	@Override
	public void notifyDataSetChanged() {
		// The count is taken before the cache is cleared, and the super call then makes the pager
		// ask getItemPosition about its current pages.
		mChildCount = getCount();
		views.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		    // Example: with 3 cars, the first 3 calls after notifyDataSetChanged return
		    // POSITION_NONE and later calls fall back to the default answer.
		    if ( mChildCount > 0) {    
		    	mChildCount --;
		    	return POSITION_NONE;  
		    } 
		    return super.getItemPosition(object);  
		}

	class CardViewHolder {
		SimpleDraweeView image;
		CustomTextView title;
		ImageView certImage;//认证图片
		ImageView personImage;//个人
		ImageView originFactoryImage;//原厂信
		TextView cityText;//城市
		TextView firstOnCardText;//上牌时间
		TextView kmText;//公里数
		TextView firstPayPriceText;//首付多少钱
		TextView priceText;
		LinearLayout firstPayPriceLayout;
		
	}
	
	public void shutDownFresco(){
		Fresco.shutDown();
	}

}
