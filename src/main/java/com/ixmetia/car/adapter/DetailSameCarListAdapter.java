/*
 * Binds CarDetailSameCar items to listing rows with a photo, a title, two prices, a
 * registration-year, mileage and city line, and several badge icons. The constructor and every
 * getView call run Fresco.initialize with the config from FrescoConfigHelper, and shutDownFresco
 * calls Fresco.shutDown. Child views are looked up once when a row is inflated and cached in a
 * DetailSameCarViewHolder kept as the view's tag. Every badge is set to shown or hidden on each
 * bind, because a recycled row still carries the state of the item it showed before.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarDetailSameCar;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.CarNameFormatter;
import com.ixmetia.car.utils.FrescoConfigHelper;
import com.ixmetia.car.utils.ImageLoaderUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.DecimalFormat;
import java.util.List;

public class DetailSameCarListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<CarDetailSameCar> mlist;
	private LayoutInflater mInflater;
	/**
	 * Reassigned in every getView call before it is read, so it keeps nothing between rows.
	 */
	private DetailSameCarViewHolder viewHolder;
	
	public DetailSameCarListAdapter(Context mcontext, List<CarDetailSameCar> mlist) {
		super();
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.mInflater = LayoutInflater.from(mcontext);
        //初始化Fresco
        com.facebook.drawee.backends.pipeline.Fresco.initialize(mcontext.getApplicationContext(),
                FrescoConfigHelper.getImagePipelineConfig(mcontext.getApplicationContext()));
	}

	@Override
	public int getCount() {
		return this.mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        //初始化Fresco
        com.facebook.drawee.backends.pipeline.Fresco.initialize(mcontext.getApplicationContext(),
                FrescoConfigHelper.getImagePipelineConfig(mcontext.getApplicationContext()));
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_find_car, null);
			viewHolder = new DetailSameCarViewHolder();
			viewHolder.carImage = (SimpleDraweeView) convertView.findViewById(R.id.showFindcarPic);

			//调整控件的长宽
			float ad = IxmeTiaApplication.screen_density;
			// Converts 120 by 90 dp to pixels with the stored screen density: a density of 2.0
			// gives 240 by 180 px. These same width and height later become the Fresco resize
			// options.
			viewHolder.carImage.setLayoutParams(new FrameLayout.LayoutParams((int)(120* ad), (int)(90* ad)) );

			viewHolder.shopIcon = (ImageView) convertView.findViewById(R.id.iv_shop);
			viewHolder.certIcon = (ImageView) convertView.findViewById(R.id.certIconImageV);
			viewHolder.personCarIcon = (ImageView) convertView.findViewById(R.id.personCarIconImageV);
			viewHolder.originFactoryWarrIcon = (ImageView) convertView.findViewById(R.id.originFactoryWarrIconImageV);
			viewHolder.sameCarStatusIcon = (ImageView) convertView.findViewById(R.id.sameCarStatusIcon);
			// Starts hidden. Each bind hides it again before a status 2–4 shows it.
			viewHolder.sameCarStatusIcon.setVisibility(View.GONE);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.FindcarTitleText);
			viewHolder.newCarPriceText = (TextView) convertView.findViewById(R.id.FindcarNewCarPrice);
			viewHolder.sellPriceText = (TextView) convertView.findViewById(R.id.FindcarSellPrice);
			viewHolder.addressText = (TextView) convertView.findViewById(R.id.FindcarAddress);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (DetailSameCarViewHolder) convertView.getTag();
		}
		CarDetailSameCar item = this.mlist.get(position);
		// A null entry skips all binding, so the row keeps the content set for its previous item.
		if(item != null){
			// 标题
			String title = CarNameFormatter.format(item.getName() + "");
			viewHolder.titleText.setText(title);

			// 展示认证标识
			String certificationStr = item.getCar_certification();
			// Only the exact string "1" shows the certification badge; any other value hides it.
			if (certificationStr.equals("1")) {
				viewHolder.certIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.certIcon.setVisibility(View.GONE);
			}

			// 展示个人车的按钮
			String car_source_user_type = item.getCar_source_user_type();
			// Only source user type "4" shows the personal-car badge; null or any other value
			// hides it.
			if (car_source_user_type != null && car_source_user_type.equals("4")) {
				viewHolder.personCarIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.personCarIcon.setVisibility(View.GONE);
			}

			// 显示原厂质保按钮
			String factory_qa_range_type = item.getFactory_qa_range_type();
			// Any non-null value other than "0" shows the factory warranty badge; null or "0"
			// hides it.
			if (factory_qa_range_type != null && !factory_qa_range_type.equals("0")) {
				viewHolder.originFactoryWarrIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.originFactoryWarrIcon.setVisibility(View.GONE);
			}

            // Rank "400" gets the gold shop icon and "300" the silver one. Any other rank hides
            // it. A null user_b also hides it.
            if (item.user_b != null) {
                // The constant is on the left of equals, so a null rank falls through to the
                // hiding branch.
                if ("400".equals(item.user_b.rank)) {
                    viewHolder.shopIcon.setImageResource(R.drawable.icon_shop_gold);
                    viewHolder.shopIcon.setVisibility(View.VISIBLE);
                } else if ("300".equals(item.user_b.rank)) {
                    viewHolder.shopIcon.setImageResource(R.drawable.icon_shop_sliver);
                    viewHolder.shopIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.shopIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.shopIcon.setVisibility(View.GONE);
            }

			// 价格格式
			DecimalFormat df = new DecimalFormat("#0.00");

			// 格式化产品描述信息
			String carFirstRegYear = item.getFirst_reg_year();
			
			// Defaults to "--" for a null or empty year; otherwise only the text before the first
			// "-" is kept, so a year-month-day value yields just its year part.
			String first_reg_year = "--";  
			if(carFirstRegYear != null){  
				if(!carFirstRegYear.equals("")){
					first_reg_year = (carFirstRegYear.split("-"))[0];
				}
				
			}
			String reg_area = item.getReg_area_shi();
			// A null or empty city also falls back to "--".
			if ((reg_area == null) || (reg_area.equals(""))) {
				reg_area = "--";
			}
			
			
			
			float kiloInit = 0;
			if (item.getKm_num() != null) {
                // Mileage is divided by 10,000 to show it in units of 万 km: a km_num of "35000"
                // becomes 3.5 and prints as "3.5万公里". A null km_num leaves 0.0, shown as "0.0万公里".
                kiloInit = (float) (Float.parseFloat(item.getKm_num()) / 10000.0);// 行驶公里数
            }


            viewHolder.addressText.setText(first_reg_year  + "年上牌" +" "+ kiloInit + "万公里" +" "+ reg_area);

            // The seller price is likewise divided by 10,000 and then formatted with the "#0.00"
            // pattern: "128000" becomes 12.8 and is shown as "12.80".
            float sellPrice = (float) (Float.parseFloat(item.getSeller_price()) / 10000.0);


            // The new-car price is shown as getNewcarprice returns it with "万" appended, without
            // the division applied to the seller price.
            viewHolder.newCarPriceText.setText(item.getNewcarprice() + "万");// 新车指导价
            // 设置新车指导价的删除线
            viewHolder.newCarPriceText.getPaint().setFlags(viewHolder.newCarPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.sellPriceText.setText(df.format(sellPrice) + "");


            String status = item.getStatus();
			// Reset before the switch so a recycled row never keeps the status icon of its
			// previous item.
			viewHolder.sameCarStatusIcon.setVisibility(View.GONE);
			if(status != null){
				// "1" hides the icon. "2", "3" and "4" show the sold-out, removed and dealing
				// icons. Any other value leaves it hidden.
				switch(status){
		    		case "1":
		    			viewHolder.sameCarStatusIcon.setVisibility(View.GONE);
		    			break;
		    		case "2":
		    			viewHolder.sameCarStatusIcon.setVisibility(View.VISIBLE); 
		    			viewHolder.sameCarStatusIcon.setImageResource(R.drawable.sold_out_icon);
		    			break;
		    		case "3":
		    			viewHolder.sameCarStatusIcon.setVisibility(View.VISIBLE); 
		    			viewHolder.sameCarStatusIcon.setImageResource(R.drawable.remove_car_icon);
		    			break;
		    		case "4":
		    			viewHolder.sameCarStatusIcon.setVisibility(View.VISIBLE); 
		    			viewHolder.sameCarStatusIcon.setImageResource(R.drawable.dealing_icon);
		    			break;
				}
			}

			// Builds the logo URL through ImageLoaderUtils.getImageUrl with the arguments 400, 300
			// and Image_q, and has Fresco resize the decoded image to the pixel width and height
			// set on the view above. Progressive rendering is off, so the image is not drawn in
			// partial passes.
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                    android.net.Uri.parse(ImageLoaderUtils.getImageUrl(item.getLogo(), 400, 300, IxmeTiaApplication.Image_q)))
					.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(viewHolder.carImage.getLayoutParams().width,
                                    viewHolder.carImage.getLayoutParams().height)).setProgressiveRenderingEnabled(false).build();

			// 加载图片
			com.facebook.drawee.controller.AbstractDraweeController draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setControllerListener(new com.facebook.drawee.controller.BaseControllerListener())
                    .setOldController(viewHolder.carImage.getController())
					.setAutoPlayAnimations(true)
					.build();

            // The controller was built with the view's current controller as the old one, which
            // lets Fresco reuse it on a recycled row; animated images start on their own.
            viewHolder.carImage.setController(draweeController);
		}
		return convertView;
	}

    /**
     * Fresco.shutDown is static and acts on Fresco for the whole process, not only on this
     * adapter's rows.
     */
    public void shutDownFresco() {
        com.facebook.drawee.backends.pipeline.Fresco.shutDown();
    }
	/**
	 * Holds a row's child views, found once at inflation so later binds skip findViewById.
	 */
	public static class DetailSameCarViewHolder{
		public SimpleDraweeView carImage;
		public TextView titleText;
		public TextView newCarPriceText;
		public TextView sellPriceText;
		public TextView addressText;
		public ImageView sameCarStatusIcon;
		public ImageView certIcon;
		public ImageView personCarIcon;
		public ImageView originFactoryWarrIcon;
		public ImageView shopIcon;
	}

}
