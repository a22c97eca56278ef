/*
 * Shows the cars of one subscription in a pull-to-refresh list whose rows are grouped under three
 * pinned section headers. The subscription is named by the "id" query parameter of the launching
 * intent's data URI. onCreate requests page 1 through SubscriptionApi, pulling down reloads page
 * 1, and pulling up asks for the page after the last one that loaded; all three requests share one
 * callback. That callback replaces or extends carList, recounts how many cars fall in each section
 * by their add time, installs a new CarAdapter, and on finishing ends the refresh and scrolls to
 * endUpPosition. Tapping a row opens that car's detail URL, logs an analytics event and saves a
 * footmark.
 */
package com.ixmetia.car.activitys;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.car.R;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.SubscriptionApi;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.SizeTagHandler;
import com.ixmetia.car.widget.icontextview.IconTextView;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;
import com.handmark.pulltorefresh.library.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SubscribeCarsActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<PinnedHeaderListView> {

    /**
     * The pull-to-refresh wrapper; lvCars below is the list inside it, taken from it in onCreate.
     */
    private PullToRefreshPinnedListView plvCars;
    private PinnedHeaderListView lvCars;
    /**
     * Holds every page loaded so far, and is cleared only when page 1 returns at least one car.
     */
    private List<CarBase> carList = new ArrayList<CarBase>();
    private CarAdapter carAdapter;
    /**
     * counts[i] is how many cars sit under sections[i]; it is rebuilt from the whole list on each
     * processed load.
     */
    private int[] counts;
    private String[] sections = new String[]{"今天更新的车", "一周内更新的车", "更早更新的车"};
    /**
     * The page of the latest request, which the callback reads to decide between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * Set only on success, so a pull-up after a failed page asks for that same page again instead
     * of skipping it.
     */
    private int loadedPage = 0;
    /**
     * One week in milliseconds, 604,800,000, which still fits in an int before it widens to long.
     */
    private long week = 1000 * 60 * 60 * 24 * 7;

    private FapiCallback callback;

    private String id;
    /**
     * The row to select when a request finishes: 0 after a pull-down, two rows below the first
     * visible row after a pull-up.
     */
    private int endUpPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_cars);
        if (getIntent().getData() != null) {
            id = getIntent().getData().getQueryParameter("id");
        }
        // Without an id no request can be made, so the screen shows a toast and closes; the return
        // skips all further setup.
        if (id == null) {
            ToastUtil.showShortToast("数据异常");
            finish();
            return;
        }
        setTitle("我的订阅");
        plvCars = (PullToRefreshPinnedListView) findViewById(R.id.plv_cars);
        // BOTH turns on pull-down and pull-up, which call the two OnRefreshListener2 methods
        // below.
        plvCars.setMode(PullToRefreshBase.Mode.BOTH);
        lvCars = plvCars.getRefreshableView();
        plvCars.setOnRefreshListener(this);
        callback = new LoadingCallback<List<CarBase>>() {
            @Override
            public void onSuccess(List<CarBase> result) {
                loadedPage = page;
                onCarsLoaded(result);
            }

            public void onCarsLoaded(List<CarBase> result) {
                // Any page after the first is processed, but an empty first page leaves the list
                // and adapter as they were. For example, page 1 with 0 cars changes nothing, while
                // page 2 with 0 cars rebuilds the adapter over the same list.
                if (page != 1 || result.size() > 0) {

                    if (page == 1) {
                        carList.clear();
                    }
                    carList.addAll(result);
                    // The counts are taken over the whole accumulated list, not just the new page,
                    // because the pages pile up in carList.
                    counts = new int[sections.length];
                    long added;
                    for (CarBase car : carList) {
                        // add_time is read as seconds and scaled to milliseconds. An empty value
                        // becomes 0, which is neither today nor within a week of now, so that car
                        // lands in the third section.
                        added = TextUtils.isEmpty(car.base_info.add_time) ? 0 : Long.parseLong(car.base_info.add_time) * 1000;
                        // Today is tested first, so a car added today is counted only there even
                        // though it is also within a week. A car added three days ago gives about
                        // 259,200,000 ms, which is at most a week, so it goes to counts[1].
                        if (DateUtils.isToday(added)) {
                            counts[0]++;
                        } else if (System.currentTimeMillis() - added <= week) {
                            counts[1]++;
                        } else {
                            counts[2]++;
                        }
                    }
                    // The section counts reach the adapter only through its constructor, so each
                    // load builds a fresh adapter rather than refreshing the old one.
                    carAdapter = new CarAdapter(context, carList, sections, counts);
                    lvCars.setAdapter(carAdapter);
                    // The empty view is attached once, at the first processed load.
                    if (plvCars.getEmptyView() == null) {
                        plvCars.setEmptyView(findViewById(R.id.tv_no_data));
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                plvCars.onRefreshComplete();
                // This applies the position chosen by the refresh handler that started the
                // request.
                lvCars.setSelection(endUpPosition);
            }
        };

        lvCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes back from the adapter's getItem and is cast to CarBase.
                CarBase tradeCar = (CarBase) parent.getItemAtPosition(position);
                UrlRouter.openUrl(context, UrlConfig.formatCarDetailUrl(tradeCar.trade_info.trade_id));
                AnalyticsUtils.trackEventWithCurView("SubList_UpdateCars_Cardetail", tradeCar.base_info.id);
                /*
                 *Save footmark for SubscribeCarsActivity
                 */
                FootMarkActivity.FootMarkSaveTask footsave = new FootMarkActivity.FootMarkSaveTask(context, tradeCar);
                // Calling run() directly does the save on the current thread, before onItemClick
                // returns.
                footsave.run();
            }
        });
        SubscriptionApi.getSubscriptionDetail(id, page, callback);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
        endUpPosition = 0;
        // The assignment resets page to 1 inside the call, so the callback sees page 1 and clears
        // the list.
        SubscriptionApi.getSubscriptionDetail(id, page = 1, callback);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
        // Remembers a spot near the current scroll position so the list does not jump back to the
        // top when the adapter is replaced.
        endUpPosition = lvCars.getFirstVisiblePosition() + 2;
        // Stores the next page in page before the call, so the callback appends rather than
        // clears.
        SubscriptionApi.getSubscriptionDetail(id, page = loadedPage + 1, callback);
    }

    /**
     * Pinned-header adapter: the superclass builds the headers from sections and counts, and the
     * item rows come from carList.
     */
    static class CarAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {
        private List<CarBase> carList;
        private Context context;

        // pinnedHeaderListView用
        public CarAdapter(Context context, List<CarBase> driverList, String[] sections, int[] counts) {
            // The adapter keeps the list it is given, not a copy, so it reads the same list object
            // the activity fills.
            super(sections, counts);
            this.context = context;
            carList = driverList;
        }
        @Override
        public int pinnedLayoutId() {
            return R.layout.pinned_subscribe;
        }

        @Override
        public int pinnedHeaderId() {
            return R.id.tv_pinned;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Each new row is inflated once and its child views are cached in a ViewHolder stored
            // as the view's tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = ScreenUtil.getInflater().inflate(R.layout.item_car_subscribe, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindCarBase(holder, getItem(position));
            return convertView;
        }


        @Override
        public int getCount() {
            return carList.size();
        }

        @Override
        public CarBase getItem(int position) {
            return carList.get(position);
        }

        private void bindCarBase(ViewHolder holder, CarBase carBase) {
            // In this template %1$s is the colour and %2$s the icon glyph, followed by two
            // non-breaking spaces before the car name.
            String pImgStr = "<font color=%1$s>%2$s</font>&nbsp;&nbsp;";
            String str = null;
            // A promotion icon takes priority. Next comes the store icon when identity is "2",
            // then the personal icon when car_source_user_type is "4"; if both hold, identity "2"
            // wins. Otherwise the plain name is shown.
            if (carBase.car_dealer_promotion != null && carBase.car_dealer_promotion.size() > 0) {
                str = String.format(pImgStr, "#C50000", context.getString(R.string.icon_promotion)) + carBase.base_info.name;
                holder.titleText.setText(Html.fromHtml(str, null, SizeTagHandler.createDefault()));
            } else if ("2".equals(carBase.user_b.identity) || "4".equals(carBase.base_info.car_source_user_type)) {
                String tag = "2".equals(carBase.user_b.identity) ? context.getString(R.string.icon_store) : context.getString(R.string.icon_personal);
                String color = "2".equals(carBase.user_b.identity) ? "#C50000" : "#ffa02d";
                str = String.format(pImgStr, color, tag) + carBase.base_info.name;
                holder.titleText.setText(Html.fromHtml(str, null, SizeTagHandler.createDefault()));
            } else {
                holder.titleText.setText(carBase.base_info.name);
            }

            //  认证车
            if ("1".equals(carBase.base_info.car_certification)) {
                holder.certIcon.setVisibility(View.VISIBLE);
            } else {
                holder.certIcon.setVisibility(View.GONE);
            }

            // 贷款
            if (carBase.loan == null || !"1".equals(carBase.loan.loan_enable_type)) {
                holder.loanText.setVisibility(View.GONE);
            } else {
                holder.loanText.setVisibility(View.VISIBLE);
            }


            // 活动
            if (carBase.car_active_info == null || carBase.car_active_info.size() <= 0) {
                holder.activityIcon.setVisibility(View.GONE);
            } else {
                holder.activityIcon.setVisibility(View.VISIBLE);
                ImageLoader2.loadImageWithMode(carBase.car_active_info.get(0).active_logo, holder.activityIcon, 0, 1);
            }

            // 包退
            if (carBase.service == null || carBase.service.size() < 1) {
                holder.baotuiLayout.setVisibility(View.GONE);
            } else {
                holder.baotuiLayout.setVisibility(View.VISIBLE);
                holder.serviceText.setText(IconHtml.fromHtml(carBase.service.get(0).describe));
            }

            // 车状态
            String status = carBase.base_info.status;
            // Rows are recycled, so the icon is hidden first; otherwise an icon left over from a
            // previous row could stay visible for a status the switch does not set.
            holder.statusIcon.setVisibility(View.GONE);
            if (status != null) {
                // Values other than "1" to "4" leave the icon hidden.
                switch (status) {
                    case "1":
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.sold_out_icon);
                        break;
                    case "3":
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.remove_car_icon);
                        break;
                    case "4":
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.dealing_icon);
                        break;
                }
            }

            //格式化公里数
            float km = Float.parseFloat(carBase.base_info.km_num) / 10000;
            // Keeps only the text before the first dash of the registration value.
            String year = carBase.base_info.first_reg;
            if (!TextUtils.isEmpty(year)) {
                year = year.split("-")[0];
            }

            // The subtitle parts are joined with "  |  ", and the mileage part is always present.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(year)) {
                sb.append(year).append("年上牌");
            }

            // Mileage is shown in units of ten thousand km unless it formats as zero. For example,
            // 12345 km gives 1.2345, shown as "1.23" with the 万公里 unit. 40 km gives 0.004, which
            // formats as zero, so the raw "40" is shown with the 公里 unit instead.
            if (InvalidateKm.equals(df.format(km))) {
                sb.append("  |  ").append(carBase.base_info.km_num).append("公里");
            } else {
                sb.append("  |  ").append(df.format(km)).append("万公里");
            }

            if (!TextUtils.isEmpty(carBase.base_info.reg_area_cname)) {
                sb.append("  |  ").append(carBase.base_info.reg_area_cname);
            }
            holder.subtitleText.setText(sb);
            // The price is in units of ten thousand with two decimals, so "128000" becomes
            // "12.80万".
            float price = Float.parseFloat(carBase.base_info.seller_price) / 10000;
            String temp = df.format(price) + "万";
            SpannableString spanString = new SpannableString(temp);
            // 数字与单位分别设置字体大小
            spanString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // For "12.80万", "1" and "2.80" get 15dp and the final "万" gets 12dp; true means the
            // sizes are in dip.
            spanString.setSpan(new AbsoluteSizeSpan(15, true), 1, spanString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(12, true), spanString.length() - 1, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.priceText.setText(spanString);
            // The image is requested at the ImageView's laid-out width and height.
            Uri logo = ImageUrlBuilder.buildSizedImageUrl(carBase.base_info.logo, holder.carImage.getLayoutParams().width, holder.carImage.getLayoutParams().height);
            // This check tests for anything other than "0", including a null value, whereas the
            // badge above needs exactly "1".
            if (!"0".equals(carBase.base_info.car_certification)) {// 认证车logo显示小一点
                float scale = 0.7f;
                int maxWidht = (int) (holder.carImage.getLayoutParams().width * scale);
                int maxHeight = (int) (holder.carImage.getLayoutParams().height * scale);
                int startX = (holder.carImage.getLayoutParams().width - maxWidht) / 2;
                int startY = (holder.carImage.getLayoutParams().height - maxHeight) / 2;
                // The cut suffix names a centred region at 70% of the view. For a 300 by 200 view
                // that is 210 by 140 starting at 45,30, giving "|45-30-210-140a".
                String cut = String.format(Locale.getDefault(), "|%d-%d-%d-%da", startX, startY, maxWidht, maxHeight);
                logo = Uri.parse(logo + cut);
                Logger.debug("剪切图片：" + logo);
            }
            // Glide shows the placeholder until the image loads, then centre-crops it into the
            // view.
            Glide.with(context).load(logo).centerCrop().placeholder(R.drawable.icon_logo_replace).into(holder.carImage);
        }

        /**
         * Caches the child views of one row, so binding does not repeat findViewById on recycled
         * rows.
         */
        static class ViewHolder {
            private ImageView carImage;
            private ImageView certIcon;
            private ImageView statusIcon;
            private IconTextView titleText;
            private TextView subtitleText;
            private TextView priceText;
            private TextView qaText;
            private TextView loanText;
            private ImageView activityIcon;
            private View baotuiLayout;
            private ImageView serviceIcon;
            private TextView serviceText;

            public ViewHolder(View root) {
                carImage = (ImageView) root.findViewById(R.id.iv_car);
                certIcon = (ImageView) root.findViewById(R.id.iv_cert);
                statusIcon = (ImageView) root.findViewById(R.id.iv_status);
                titleText = (IconTextView) root.findViewById(R.id.tv_title);
                subtitleText = (TextView) root.findViewById(R.id.tv_subtitle);
                priceText = (TextView) root.findViewById(R.id.tv_price);
                qaText = (TextView) root.findViewById(R.id.iv_qa);
                loanText = (TextView) root.findViewById(R.id.tv_loan);
                activityIcon = (ImageView) root.findViewById(R.id.iv_activity);
                baotuiLayout = root.findViewById(R.id.ll_baotui);
                serviceIcon = (ImageView) root.findViewById(R.id.iv_service);
                serviceText = (TextView) root.findViewById(R.id.tv_service);
            }
        }

        /**
         * Always keeps two decimals and at least one integer digit; it formats both the mileage
         * and the price.
         */
        private DecimalFormat df = new DecimalFormat("#0.00");
        /**
         * The "#0.00" output of zero, with the device's decimal separator.
         */
        private final String InvalidateKm = df.format(0);//以万公里格式化后为此值时，改为按公里显示
        private final static float scale = 0.7f;

    }

}
