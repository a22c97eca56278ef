/*
 * Feeds a list of used-car rows to a list view in one of two layouts, small or big, which
 * switchMode toggles. Entries are untyped: a CarItem holding either a car or an ad, or a bare
 * CarBase. Cars go through bindCarBase, which fills the title icon, badges, service line, status
 * image, a subtitle of registration year, mileage and area, a price in 万 and the picture. In
 * layouts with a looping image pager, tapping an image records a footprint and opens the car
 * detail URL. ViewHolder caches the view lookups for each recycled row.
 */
package com.ixmetia.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.FootMarkActivity;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.model.dto.CarItem;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.DensityUtils;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.HtmlTagHandler;
import com.ixmetia.car.widget.LoopViewPager;
import com.ixmetia.car.widget.icontextview.IconTextView;
import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * 车辆列表adapter
 * 
 * @File: CarListAdapter.java
 * @Package com.ixmetia.car.adapter
 */
public class CarListAdapter extends BaseAdapter {

	/**
	 * df's output for a mileage that rounds to zero in 万 units; when it matches, raw kilometres
	 * are shown instead.
	 */
	private static final String InvalidateKm = "0.00";
	/**
	 * Share of the image box kept when cropping certified-car pictures.
	 */
	private static final float scale = 0.7f;
	private Activity mContext;
	private LayoutInflater mInflater;
    /**
     * Two-decimal format shared by mileage and price.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Forces getView to inflate new rows after switchMode, so recycled rows in the old layout are
     * not reused.
     */
    private boolean isSwitching;
    /**
     * true selects item_car_small, false selects item_car_big.
     */
    private boolean isTinyType = true;
	/**
	 * 车辆信息列表
	 */
	private List carItemList;
	
	public List getCarItemList() {
        return carItemList;
    }

    /**
     * Keeps the caller's list reference, and getCarItemList returns that same list.
     */
    public CarListAdapter(Activity context,
			List carItemList) {
		super();
		this.mContext = context;
		this.carItemList = carItemList;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return carItemList != null ? carItemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return carItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; rows have no stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    // Inflates when there is no recycled view, or while a layout switch is in progress.
	    if(convertView == null || isSwitching ){
	        convertView = mInflater.inflate(isTinyType ? R.layout.item_car_small : R.layout.item_car_big, parent,false);
	        holder = new ViewHolder(convertView);
	        convertView.setTag(holder);
	        isSwitching = position != getCount();
	    } else
	        holder = (ViewHolder)convertView.getTag();
		((ViewGroup)convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		Object obj = carItemList.get(position);

        // A CarItem with neither car nor ad leaves the row showing whatever it was last bound to.
        if(obj instanceof CarItem)
        {
        	CarItem item = (CarItem)obj;
			if (item.car != null) {
				bindCarBase(holder, item.car);
				//车辆
			}else if (item.ad != null) {
				holder.llCar.setVisibility(View.GONE);
				holder.slAd.setVisibility(View.VISIBLE);
				// Ad image is requested at full screen width and a quarter of that height, e.g.
				// 1080×270.
				Uri url = ImageUrlBuilder.buildSizedImageUrl(item.ad.image, App.screen_width, App.screen_width / 4);
				ImageLoader2.loadImage(url, holder.ivAd);
		    }
	   }
	   else if(obj instanceof CarBase){//原车辆实体类信息
	       bindCarBase(holder, (CarBase)obj);
	   }
		return convertView;
	}

    /**
     * Every visibility is set explicitly because rows are recycled between cars and ads.
     */
    private void bindCarBase(ViewHolder holder,final CarBase car){
        holder.slAd.setVisibility(View.GONE);
        holder.llCar.setVisibility(View.VISIBLE);
        // A promotion icon takes precedence over the store or personal icon. Store identity "2"
        // gets the red store icon; otherwise source type "4" gets the orange personal icon.
        if(car.car_dealer_promotion != null && car.car_dealer_promotion.size() > 0){
            String temp = "<font color=#C50000>" + mContext.getString(R.string.icon_promotion) + "</font>"  + "&nbsp;&nbsp;" +  car.base_info.name ;
            holder.tvTitle.setText(Html.fromHtml(temp, null, HtmlTagHandler.create()));
        }else if("2".equals(car.user_b.identity) || "4".equals(car.base_info.car_source_user_type)){//商家图标
            String orgColor = "2".equals(car.user_b.identity) ? "#C50000" : "#ffa02d";
            String orgHtml = "2".equals(car.user_b.identity) ? mContext.getString(R.string.icon_store) : mContext.getString(R.string.icon_personal);
            String temp = "<font color=" + orgColor + ">" + orgHtml + "</font>" + "&nbsp;&nbsp;" +  car.base_info.name ;
            holder.tvTitle.setText(Html.fromHtml(temp, null, HtmlTagHandler.create()));
        }else
            holder.tvTitle.setText(car.base_info.name);
        // Only a certification value of "1" shows the badge.
        if("1".equals(car.base_info.car_certification))
            holder.ivCert.setVisibility(View.VISIBLE);
        else
            holder.ivCert.setVisibility(View.GONE);
        // The loan label shows only when loan data exists and loan_enable_type is "1".
        if(car.loan != null && "1".equals(car.loan.loan_enable_type))
        	holder.tvLoan.setVisibility(View.VISIBLE);
        else
        	holder.tvLoan.setVisibility(View.GONE);
      //券
        if(car.car_active_info!=null&&car.car_active_info.size()>0){
            // Only the first activity's logo is shown.
            holder.ivActivity.setVisibility(View.VISIBLE);
            ImageLoader2.loadImageWithMode(car.car_active_info.get(0).active_logo,holder.ivActivity,0,1);
        }else{
            holder.ivActivity.setVisibility(View.GONE);
        }
        //服务图标
        if(isTinyType){
            if(car.service != null && car.service.size() > 0){
                holder.llService.setVisibility(View.VISIBLE);
                holder.tvService.setText(IconHtml.fromHtml(car.service.get(0).describe));
            }else
                holder.llService.setVisibility(View.GONE);
        }
        //已售，下架，交易中
        String mark =car.base_info.status;
        // Hidden by default, so a null or unlisted status shows no badge.
        holder.ivStatus.setVisibility(View.GONE);
        if(mark!=null){
            // Only these four values set ivStatus. Any other value leaves it hidden.
            switch (mark) {
                case "1":
                    holder.ivStatus.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.drawable.sold_out_icon);
                    break;
                case "3":
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.drawable.remove_car_icon);
                    break;
                case "4":
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.drawable.dealing_icon);
                    break;
            }
        }
        //里程
        float milsData = Float.parseFloat(car.base_info.km_num) / 10000;
        String regTempString = car.base_info.first_reg;
        //上牌时间
        String regDate = "";
        if(!TextUtils.isEmpty(regTempString))
            regDate =  regTempString.split("-")[0];
        StringBuffer subTitleStr = new StringBuffer();//上牌时间·里程·上牌区域
        if(!TextUtils.isEmpty(regDate))
             subTitleStr.append(regDate + "年上牌");
        // For "30" km, 0.003 formats to "0.00", so the subtitle shows "30公里" instead of "0.00万公里".
        // With no year, the subtitle starts with the " | " separator.
        if (CarListAdapter.InvalidateKm.equals(df.format(milsData))) {
            subTitleStr.append(" | ").append(car.base_info.km_num + "公里");
            } else {
            subTitleStr.append(" | ").append(df.format(milsData)+ "万公里");
            }
        if (!TextUtils.isEmpty(car.base_info.reg_area_cname))
            subTitleStr.append(" | ").append(car.base_info.reg_area_cname);
        holder.tvSubtitle.setText(subTitleStr);
        //价格
        float amtData = Float.parseFloat(car.base_info.seller_price)/ 10000;
        SpannableString ss = new SpannableString(df.format(amtData) + "万");
        // For "12.80万", the first character and the digits up to the last character get 15dp, and
        // the closing "万" gets 12dp.
        ss.setSpan(new AbsoluteSizeSpan(15,true),0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(15,true),1, ss.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(12,true),ss.length()-1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvPrice.setText(ss);
        //图片
        Uri url = ImageUrlBuilder.buildSizedImageUrl(car.base_info.logo, holder.ivCar.getLayoutParams().width, holder.ivCar.getLayoutParams().height);
        // Any certification other than "0", including null, crops in the small layout. A 200×150
        // box keeps 140×105 at offset 30,22, appending "|30-22-140-105a" to the URL.
        if(!"0".equals(car.base_info.car_certification) && isTinyType){//认证车按比例居中裁剪
           int width = (int) (holder.ivCar.getLayoutParams().width * scale);
           int height = (int) (holder.ivCar.getLayoutParams().height * scale);
           int x = (holder.ivCar.getLayoutParams().width - width) / 2;
           int y = (holder.ivCar.getLayoutParams().height - height) / 2;
           url = Uri.parse(url + String.format(Locale.getDefault(), "|%d-%d-%d-%da", x, y, width, height));
           Logger.debug("剪切图片：" + url);
        }
        // Glide centre-crops the image into ivCar and shows the logo placeholder until it loads.
        Glide.with(mContext)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.icon_logo_replace)
                .into(holder.ivCar);
        // vpCar is null when the inflated layout has no vp_car view.
        if(holder.vpCar != null){
            holder.vpCar.setAdapter(new CarLoopAdapter(car.images_info, mContext));
            holder.vpCar.setOnItemClickListener(new LoopViewPager.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // run() saves the footprint on the calling thread before the detail page for
                    // the trade id is opened.
                    new FootMarkActivity.FootMarkSaveTask(mContext,car).run();//添加足迹记录
                    UrlRouter.openUrl(mContext, UrlConfig.formatCarDetailUrl(car.trade_info.trade_id));
                }
            });
        }
    }
	
	/**
	 * Flips the layout and marks the switch so that getView inflates new rows on the refresh.
	 */
	public void switchMode() {
	    isSwitching = true;
	    isTinyType = !isTinyType;
	    super.notifyDataSetChanged();
	}



	/**
	 * Caches view lookups for one row; a field stays null when the inflated layout lacks that id.
	 */
	protected static class ViewHolder {
	    /**轮播图**/
	    private LoopViewPager vpCar;
	    /**车辆图**/
	    private ImageView ivCar;
	    /**认证图标**/
	    private ImageView ivCert;
	    /**车辆状态图片**/
	    private ImageView ivStatus;
	    /**优惠券图标 **/
	    private ImageView ivActivity;
	    /**车辆标题**/
	    private IconTextView tvTitle;
	    /**车辆副标题**/
	    private TextView tvSubtitle;
	    /**车辆价格**/
	    private TextView tvPrice;
	    /**提问图片 **/
	    private TextView tvQa;
	    /**贷款图标 **/
	    private TextView tvLoan;
	    /**车辆信息容器**/
        private View llCar;
        /**广告的容器**/
        private View slAd;
        /**广告图片**/
        private ImageView ivAd;
        /**服务图标**/
        private View llService;
        private ImageView ivService;
        private TextView tvService;

        public ViewHolder(View convertview){
            this.vpCar = (LoopViewPager) convertview.findViewById(R.id.vp_car);
            this.ivCar = (ImageView)convertview.findViewById(R.id.iv_car);
            this.ivCert = (ImageView) convertview.findViewById(R.id.iv_cert);
            this.ivStatus = (ImageView)convertview.findViewById(R.id.iv_status);
            this.tvTitle = (IconTextView)convertview.findViewById(R.id.tv_title);
            this.tvSubtitle = (TextView)convertview.findViewById(R.id.tv_subtitle);
            this.tvPrice = (TextView) convertview.findViewById(R.id.tv_price);
            this.tvQa = (TextView) convertview.findViewById(R.id.iv_qa);
            this.tvLoan = (TextView) convertview.findViewById(R.id.tv_loan);
            this.llCar = convertview.findViewById(R.id.ll_car);
            this.slAd = convertview.findViewById(R.id.sl_ad);
            this.ivAd = (ImageView) convertview.findViewById(R.id.iv_ad);
            this.ivActivity = (ImageView) convertview.findViewById(R.id.iv_activity);
            this.llService = convertview.findViewById(R.id.ll_baotui);
            this.ivService = (ImageView) convertview.findViewById(R.id.iv_service);
            this.tvService = (TextView) convertview.findViewById(R.id.tv_service);
        }
	}
	
	/**
	 * Builds one centre-cropped ImageView per image URL for the looping pager.
	 */
	static class CarLoopAdapter extends LoopViewPager.LoopPageAdapter<String>{
        private Context context;

        public CarLoopAdapter(List mList, Context context) {
            super(mList);
            this.context = context;
        }

        @Override
        public View getView(int position) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Requested at screen width by 0.43 of it, e.g. 1080×464, with an error drawable if
            // loading fails.
            ImageLoader2.loadImage(ImageUrlBuilder.buildSizedImageUrl(getItem(position), App.screen_width, (int)(App.screen_width * 0.43)),iv,R.drawable.carlist_bigmode_error);
            return iv;
        }
    }
	
	/**
	 * Treats each Html image source as a drawable resource id and scales it to 12dp high while
	 * keeping its aspect ratio. A 48×32 drawable at density 3 gets bounds of 54×36 pixels.
	 */
	public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String id) {
                int wantedHeight = DensityUtils.dip2px(mContext, 12);
                
                int drawableId = Integer.parseInt(id);
                Drawable drawable = mContext.getResources().getDrawable(drawableId);
                float ratio = 1.0f * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, (int) (ratio * wantedHeight), wantedHeight);
                
                return drawable;
            }

        };
    }
	
}
