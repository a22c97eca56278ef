/*
 * Binds a list of FindCar records to rows of item_find_car and turns a null entry into a subscribe
 * prompt. getView inflates a row and caches its child views in a FindcarViewHolder stored as the
 * row's tag, or takes that holder back from a recycled row. It then fills the title, badges,
 * status icon, the year/mileage/city line, both prices and a Fresco-loaded picture. Tapping the
 * prompt's text calls subscribe, which sends the filter in mFiltrateCondition as an
 * AddSubscribeRequest and drives a progress dialog and a result dialog from the request callbacks.
 * Fresco is initialized in the constructor and again on each bind, and shutDownFresco shuts it
 * down.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.http.AddSubscribeRequest;
import com.ixmetia.car.http.base.RequestCallback;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.CarNameFormatter;
import com.ixmetia.car.utils.FrescoConfigHelper;
import com.ixmetia.car.utils.ImageLoaderUtils;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.ValidationUtils;
import com.ixmetia.car.utils.error.ErrorToastUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.MyProgressDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 找车列表适配器
 */
public class FindcarListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load resources and show dialogs; subscribe also reads the current user
     * through it.
     */
    private Context mcontext;
    private LayoutInflater mInflater;
    /**
     * Holds the holder of the row bound by the latest getView call. It is overwritten on every
     * call, so it only means something inside one getView.
     */
    private FindcarViewHolder viewHolder;
    /**
     * Held by reference to the caller's list. Entries may be null, and a null entry renders the
     * subscribe prompt instead of a car.
     */
    private ArrayList<FindCar> mlist;
    /**
     * Its toSubscribeCondition result becomes the condition of a new subscription; it is read only
     * when the user taps subscribe.
     */
    private FiltrateCondition mFiltrateCondition;
    /**
     * Created on the first subscribe attempt and reused by later ones.
     */
    private MyProgressDialog dialog;

    public FindcarListAdapter(Context context, ArrayList<FindCar> list, FiltrateCondition mFiltrateCondition) {
        this.mcontext = context;
        this.mlist = list;
        mInflater = LayoutInflater.from(mcontext);
        this.mFiltrateCondition = mFiltrateCondition;

        // Initializes Fresco with the application context before rows holding SimpleDraweeViews
        // are bound; getView repeats the call with the same config.
        Fresco.initialize(mcontext.getApplicationContext(), FrescoConfigHelper.getConfig(mcontext.getApplicationContext()));
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when the list is reordered.
        return position;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; one instance is attached to
     * each inflated row as its tag.
     */
    public static class FindcarViewHolder {
        public SimpleDraweeView picture;
        public TextView title;
        public TextView newCarPrice;
        public TextView sellPrice;
        public TextView address;
        public TextView subscribeText;
        public View subscribeLayout;
        public View carDetailLayout;
        public ImageView statusIcon;
        public ImageView shopIcon;
        public ImageView certIcon;
        public ImageView personCarIcon;
        public ImageView warrIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs on every bind, with the same application context and config as the constructor.
        Fresco.initialize(mcontext.getApplicationContext(),
                FrescoConfigHelper.getConfig(mcontext.getApplicationContext()));
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder built; otherwise the holder saved with setTag is taken back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_find_car, null);
            viewHolder = new FindcarViewHolder();
            viewHolder.picture = (SimpleDraweeView) convertView
                    .findViewById(R.id.showFindcarPic);
            // Fixes the picture at 120 by 90 dp converted with the screen density, for example 240
            // by 180 pixels at density 2; these pixel sizes later feed the ResizeOptions.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (IxmeTiaApplication.screen_density * 120), (int) (IxmeTiaApplication.screen_density * 90));
            viewHolder.picture.setLayoutParams(lp);
            viewHolder.shopIcon = (ImageView) convertView.findViewById(R.id.iv_shop);
            viewHolder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.sameCarStatusIcon);
            viewHolder.certIcon = (ImageView) convertView
                    .findViewById(R.id.certIconImageV);
            viewHolder.personCarIcon = (ImageView) convertView
                    .findViewById(R.id.personCarIconImageV);
            viewHolder.warrIcon = (ImageView) convertView.findViewById(R.id.originFactoryWarrIconImageV);

            // Hidden on inflation; each bind of a non-null car sets it again from the status.
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.FindcarTitleText);
            viewHolder.newCarPrice = (TextView) convertView
                    .findViewById(R.id.FindcarNewCarPrice);
            viewHolder.sellPrice = (TextView) convertView
                    .findViewById(R.id.FindcarSellPrice);
            viewHolder.address = (TextView) convertView
                    .findViewById(R.id.FindcarAddress);
            viewHolder.subscribeLayout = convertView.findViewById(R.id.fl_subscribe);
            viewHolder.carDetailLayout = convertView.findViewById(R.id.rl_car_detail);
            viewHolder.subscribeText = (TextView) convertView.findViewById(R.id.tv_subscribe);
            // Lets the else branch recover this holder when the row is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FindcarViewHolder) convertView.getTag();
        }

        // Every visibility below is set explicitly in both branches, because a recycled row still
        // shows whatever the previous item left on it.
        final FindCar car = mlist.get(position);
        if (null != car) {
            viewHolder.subscribeLayout.setVisibility(View.GONE);
            viewHolder.carDetailLayout.setVisibility(View.VISIBLE);
            // The empty-string prefix turns a null name into the text "null" instead of passing
            // null to the formatter.
            String titlestr = CarNameFormatter.format("" + car.getCarName());
            viewHolder.title.setText(titlestr);
            // Comparing with "1".equals means a null certification simply hides the badge.
            if ("1".equals(car.getCertification())) {
                viewHolder.certIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.certIcon.setVisibility(View.GONE);
            }

            if ((car.getCar_source_user_type() != null) && car.getCar_source_user_type().equals("4")) {
                //证明是个人车源
                viewHolder.personCarIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.personCarIcon.setVisibility(View.GONE);
            }
            // Any non-null value other than "0" shows the warranty badge; null or "0" hides it.
            if ((car.getFactory_qa_range_type() != null) && (!car.getFactory_qa_range_type().equals("0"))) {
                //证明是原厂质保有效
                viewHolder.warrIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.warrIcon.setVisibility(View.GONE);
            }

            // The shop badge is hidden when user_b fails isValid. Rank "400" shows gold,
            // "300" shows silver, and any other rank hides it.
            if (ValidationUtils.isValid(car.user_b)){
                if("400".equals(car.user_b.rank)){
                    viewHolder.shopIcon.setImageResource(R.drawable.icon_shop_gold);
                    viewHolder.shopIcon.setVisibility(View.VISIBLE);
                }else if("300".equals(car.user_b.rank)){
                    viewHolder.shopIcon.setImageResource(R.drawable.icon_shop_sliver);
                    viewHolder.shopIcon.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.shopIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.shopIcon.setVisibility(View.GONE);
            }

            // The pattern "#0.00" always keeps two decimals and at least one integer digit, so 0.5
            // prints as "0.50".
            DecimalFormat fnum = new DecimalFormat("#0.00");
            String regyear = car.getFirstReg();
            String regyearstr = "--";

            // Only the part before the first dash is kept, so "2015-06" gives "2015"; a null or
            // empty value leaves "--".
            if (regyear != null && !regyear.equals("")) {
                String[] regyearstrlist = regyear.split("-");
                regyearstr = regyearstrlist[0];
            }

            String status = car.getStatus();
            // Cleared first so that a null status, or any value outside 1 to 4, leaves no icon
            // from the previous item.
            viewHolder.statusIcon.setVisibility(View.GONE);
            if (status != null) {
                switch (status) {
                    case "1": //1上架
                        viewHolder.statusIcon.setVisibility(View.GONE);
                        break;
                    case "2": //2下架 已售
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon
                                .setImageResource(R.drawable.sold_out_icon);
                        break;
                    case "3": //3下架 已删除
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon
                                .setImageResource(R.drawable.remove_car_icon);
                        break;
                    case "4": //4成交中
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon
                                .setImageResource(R.drawable.dealing_icon);
                        break;
                }
            }
            String cityname = car.getRegAreaCName();
            if (cityname == null || cityname.equals("")) {
                cityname = "--";
            }

            // Distance is shown in units of ten thousand km: a kmNum of 123456 becomes 12.3456 and
            // prints as "12.35".
            float miles = (float) (car.getKmNum() / 10000.0); //公里数
            viewHolder.address.setText(regyearstr + "年上牌   " + fnum.format(miles) + "万公里   " + cityname);

            float newcarprice = 0.0f;
            float oldcarprice = 0.0f;

            // Both prices are divided by ten thousand; a seller price of 158000 becomes 15.8 and
            // prints through fnum as "15.80".
            oldcarprice = (float) (car.getSellerPrice() / 10000.0);//车主价格
            newcarprice = (float) (car.getNewCarPrice() / 10000.0);//新车指导价

            // The guide price is appended as a raw float, not through fnum, so 158000 shows as
            // "15.8万".
            viewHolder.newCarPrice.setText(newcarprice + "万");
            // OR-ing in the strike-through flag keeps the paint's other flags and changes nothing
            // when a recycled row already has it.
            viewHolder.newCarPrice.getPaint().setFlags(viewHolder.newCarPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.sellPrice.setText("" + fnum.format(oldcarprice));

            // buildUrl is given 400 by 300, the same 4:3 shape as the 120 by 90 dp view. The
            // decoded image is resized to the pixel size in the layout params set at inflation.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(ImageLoaderUtils.buildUrl(car.getLogoUrl(), 400, 300))
                    .setResizeOptions(new ResizeOptions(viewHolder.picture.getLayoutParams().width, viewHolder.picture.getLayoutParams().height))
                    .setProgressiveRenderingEnabled(false)
                    .build();

            // Handing over the view's current controller lets Fresco reuse it for the recycled row
            // instead of building a new one.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener())
                    .setOldController(viewHolder.picture.getController())
                    .setAutoPlayAnimations(true).build();
            viewHolder.picture.setController(controller);
        } else { //空条目：显示订阅入口
            viewHolder.subscribeLayout.setVisibility(View.VISIBLE);
            viewHolder.carDetailLayout.setVisibility(View.GONE);
            // A fixed resource URI for the prompt's picture, shown in place of a car photo.
            Uri url = Uri.parse("res://com.ixmetia.car/2130838138");
            viewHolder.picture.setImageURI(url);
            // A new listener is attached on every bind of the empty entry and replaces the one
            // already on that view.
            viewHolder.subscribeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subscribe();
                }
            });
        }
        return convertView;
    }

    /**
     * 订阅
     */
    private void subscribe() {
        // With no logged-in user, the request goes out with an empty user id alongside the device
        // id.
        User user = UserUtils.getUser(mcontext);
        String userId = "";
        if (user != null) userId = user.getId();
        //调接口加入订阅
        AddSubscribeRequest request = new AddSubscribeRequest(userId, IxmeTiaApplication.deviceId, mFiltrateCondition.toSubscribeCondition());
        request.doRequest(new RequestCallback<String>() {
            @Override
            public void onStart() {
                // The dialog is built only on the first request and shown again on later ones;
                // onFinish dismisses it and relies on onStart having run first.
                if (dialog == null) {
                    dialog = MyProgressDialog.build(mcontext, "正在订阅");
                }
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                // The raw response is only logged, and success is shown by the dialog below, whose
                // button has a null listener.
                LogUtils.info("subscribe:" + result);
                //显示对话框
                new CustomDialogWithBuilder.Builder(mcontext)
                        .setTitle("订阅成功")
                        .setMessage("稍后您可在首页的“我的订阅”中查看更新的车源。")
                        .setPositiveButton("我知道了", null).create().show();
            }

            @Override
            public void onError(String errorCode, String errorName, String errorMessage) {
                // Only the message text is shown; the error code and name are not used.
                ErrorToastUtils.showError(mcontext, errorMessage);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fresco is a process-wide singleton, so this affects every Fresco view in the app, not only
     * this list's rows.
     */
    public void shutDownFresco() {
        Fresco.shutDown();
    }
}
