/*
 * Shows one car's detail page. The trade id comes from the launching Uri, either its "id" query
 * parameter or a slice of its path, and is used to fetch a CarDetail. On success, a
 * CarDetailContactModel is built and registered with EventBus. bindData then stacks components in
 * template order, wires a scroll listener that fades the title bar in over the gallery and pins a
 * copy of the service bar, and connects the bottom buttons. viewModel stays null until loading
 * succeeds, and the click listeners that rely on it are attached only in bindData. onDestroy
 * unregisters the model and detaches every component.
 */
package com.ixmetia.car.cardetail;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.EventMessage;
import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.ComponentFactory;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.component.BaseComponent;
import com.ixmetia.car.model.api.CarSearchApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.DialogShare;
import com.ixmetia.car.widget.DialogTelephone;
import com.ixmetia.car.widget.ScrollViewWithListener;
import com.ixmetia.car.widget.icontextview.IconTextView;
import com.ixmetia.chemaosdk.IxmetiaSdk;
import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 车型详情
 */
public class CarDetailActivity extends MvvmActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private View    llTitle;

    private ScrollViewWithListener scCar;

    private LinearLayout llRoot;
    private TextView     tvLoading;

    private View llFake;

    private IconTextView tvServiceFake;

    private LinearLayout llCollect;
    private TextView     ivCollect;
    private TextView     tvCollect;

    private LinearLayout llCall;
    private TextView     tvCall;
    private LinearLayout llConsult;
    private TextView     tvIm;

    /**
     * Layout measurements are filled in lazily on scroll; a value of 0 means not yet measured, so
     * it is read again on the next scroll event.
     */
    private int titleHeight;
    private int galleryHeight;
    private int carBasicTop;
    private int carBasicPaddingTop;
    private int lineServiceTop;

    private CarDetailContactModel viewModel;

    private List<BaseComponent> components;

    /**
     * Order here is the vertical order of components. The scroll code assumes gallery ends up as
     * child 0 and basic as child 1 of llRoot.
     */
    private String[] template     = new String[] { "gallery",//图片
            "basic",//基本信息
            "archives",// 车辆档案
            "highlight", "report", "shop", "images", "similar", "subscribe" };
    private int colorRed = ScreenUtil.getResources().getColor(R.color.theme_red);
    private static final String Query_Key_TradeId = "id";
    private String              tradeId;

    /**
     * Shared params for the basic component; bindData gives them a negative top margin so that
     * component overlaps the bottom of the gallery.
     */
    private LinearLayout.LayoutParams lpBasic = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                              ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    public int layoutId() {
        return R.layout.activity_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getData() != null) {
            tradeId = getIntent().getData().getQueryParameter(Query_Key_TradeId);
        }

        // 没有查询参数时从路径中截取id
        if (tradeId == null && getIntent().getData() != null) {
            String path = getIntent().getData().getPath();
            if (path != null && path.length() > 10) {
                tradeId = path.substring(5, path.length() - 5);
            }
        }
        // Must run before noData or bindData, since both use the views it looks up.
        initView();

        if (TextUtils.isEmpty(tradeId)) {
            noData();
        } else {
            CarSearchApi.getCarDetail(UserInfoUtils.getToken(), App.deviceId, tradeId,
                                                                   new LoadingCallback<CarDetail>(false) {
                    @Override
                    public void onSuccess(CarDetail data) {
                        onDetailLoaded(data);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        // Shows the empty state first, then sends the error text to
                        // IxmetiaSdk.report.
                        noData();

                        IxmetiaSdk.report("CMCarDetailLoadError", error);
                    }

                    public void onDetailLoaded(CarDetail carDetail) {
                        // The response can arrive after the user has left the page; binding then
                        // would touch a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        // The model is registered with EventBus before binding. onDestroy unregisters
                        // the same instance.
                        viewModel = new CarDetailContactModel(carDetail, context);
                        EventBus.getDefault().register(viewModel);
                        bindData(viewModel);
                    }
                });
        }
    }

    @Override
    public void onViewModelEvent(EventMessage eventMessage) {
        super.onViewModelEvent(eventMessage);

        switch (eventMessage.what) {
            case EventMessage.TYPE_FAVOURITE_CHANGED:
                onCollectChanged(viewModel.isFavourite, viewModel.followCount);
                break;

            default:
                break;
        }
    }

    @Override
    public void onTitleRightClick() {
        showShareMenu();
    }

    public void bindData(final CarDetailContactModel model) {
        // map stays null when there is no promotion text, so the event is tracked without extras.
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(model.promotionHtml)) {
            map = new HashMap<>();
            map.put("促销信息", model.promotionHtml);
        }
        AnalyticsUtils.trackEventWithCurViewExt("APP_CarDetail_click", model.tradeId,map);
        tvTitle.setText(model.carName);

        tvLoading.setVisibility(View.GONE);
        scCar.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(model.serviceDesc)) {
            // hasService is only set here, and the scroll listener shows the floating service bar
            // only when it is true.
            hasService = true;
            tvServiceFake.setText(IconHtml.fromHtml(model.serviceDesc));
            tvServiceFake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.onEventWithCurView("CarDetail_Service");
                    CommonWebActivity.launch(context, model.serviceUrl, model.serviceName);
                }
            });
        }

        components = new ArrayList<>();

        /**判断是否首次进入车辆详情**/
        if (UserInfoUtils.getBoolean("Is_First_CarDetail",true)) {
            /**置为false**/
            UserInfoUtils.putValue("Is_First_CarDetail",false);
            /**首次进入弹dialog**/
            DialogTelephone dialogTelephone = new DialogTelephone();
            if (!isFinishing()) {    // 如果activity没有finish状态，就显示dialogfragment
                dialogTelephone.show(getFragmentManager(), "DialogTelephone");
            }
        }

        // createComponent may return null for a key; such keys add nothing, which shifts the child
        // indexes used below.
        for (String key : template) {
            BaseComponent component = ComponentFactory.createComponent(key, model.carDetail, context);
            if (component != null) {
                components.add(component);
                Logger.debug("load component:" + component.getClass());
                if ("basic".equals(key)) {
                    // Pulls the basic block up by 28dp so it overlaps the gallery.
                    lpBasic.topMargin = -ScreenUtil.dp2px(28.0F);
                    llRoot.addView(component.getView(), lpBasic);
                } else {
                    llRoot.addView(component.getView());
                }
            }
        }

        // line_service is searched anywhere under llRoot. Its getTop is relative to its own
        // parent, so the threshold below adds the basic block's top and padding.
        final View lineServiceView = llRoot.findViewById(R.id.line_service);
        final View galleryView = llRoot.getChildAt(0);
        final ViewGroup basicView = (ViewGroup) llRoot.getChildAt(1);

        scCar.setScrollViewListener(new ScrollViewWithListener.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                Logger.debug("scrollY:" + y);
                // Heights read 0 until laid out, so each is cached on the first scroll where it is
                // non-zero.
                if (titleHeight == 0) {
                    titleHeight = llTitle.getHeight();
                }
                if (galleryHeight == 0) {
                    galleryHeight = galleryView.getHeight();
                }
                if (carBasicTop == 0) {
                    carBasicTop = basicView.getTop();
                }
                if (carBasicPaddingTop == 0) {
                    carBasicPaddingTop = basicView.getChildAt(0).getPaddingTop();
                }
                if (lineServiceTop == 0) {
                    lineServiceTop = lineServiceView.getTop();
                }

                float deltaY = getGalleryDeltaY(y);

                gradientTitle(deltaY);
                Logger.debug("lineServiceTop:" + (lineServiceTop + carBasicTop + carBasicPaddingTop - titleHeight));
                if (hasService) {
                    // Shows the pinned service bar once the service line scrolls under the title
                    // bar. For example, lineServiceTop 300, carBasicTop 500, padding 20 and title
                    // 150 give a threshold of 670, so y = 671 shows it.
                    if (y > lineServiceTop + carBasicTop + carBasicPaddingTop - titleHeight) {
                        llFake.setVisibility(View.VISIBLE);
                    } else {
                        llFake.setVisibility(View.GONE);
                    }
                }
            }
        });

        tvCall.setText(model.phoneText);
        tvIm.setText(model.imText);

        // Passing 0 as the count sets the icon and label without showing the follow-count toast on
        // first bind.
        onCollectChanged(model.isFavourite, 0);

        llConsult.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llCall.setOnClickListener(this);
    }

    private boolean hasService = false;

    private void updateTitle(float deltaY) {
        llTitle.getBackground().setAlpha((int) deltaY * 255);
        tvTitle.setVisibility(deltaY == 1 ? View.VISIBLE : View.INVISIBLE);
        tvBack.setTextColor(deltaY == 1 ? colorRed : Color.WHITE);
        tvRight.setTextColor(deltaY == 1 ? colorRed : Color.WHITE);
    }

    /**
     * deltaY 0 gives white back/right icons, a transparent bar and a transparent title. deltaY 1
     * gives red icons (255,0,0), an opaque bar and an opaque black title. For example, 0.5 gives
     * textColor 127, so the icons become rgb(255,128,128).
     */
    private void gradientTitle(float deltaY) {
        int textColor = (int) (255 * deltaY);
        int color = Color.rgb(255, 255 - textColor, 255 - textColor);
        tvBack.setTextColor(color);
        tvRight.setTextColor(color);
        tvTitle.setTextColor(Color.argb(textColor, 255 - textColor, 255 - textColor, 255 - textColor));
        llTitle.getBackground().setAlpha(textColor);
    }

    /**
     * Fraction of the gallery scrolled past the title bar, capped at 1. For example, with gallery
     * 600 and title 150, y = 225 gives 225/450 = 0.5, and y = 450 leaves 150, which is not greater
     * than 150, so it gives 1. Zero or negative scroll gives 0.
     */
    private float getGalleryDeltaY(float scrollY) {
        float delta = 0;
        if (scrollY > 0) {
            if (galleryHeight - scrollY > titleHeight) {
                delta = 1f * scrollY / (galleryHeight - titleHeight);
            } else {
                delta = 1;
            }
        }
        return delta;
    }

    /**
     * Toast text; %d is filled with the follow count.
     */
    private String content = "此车已有%d人关注！\n预计很快售出，建议马上约看。";

    public void onCollectChanged(boolean isFavourite, int followCount) {
        if (isFavourite) {
            ivCollect.setText(R.string.icon_collected);
            tvCollect.setText("已收藏");

            // The toast only appears for a positive count, which onViewModelEvent passes from the
            // model's followCount.
            if (followCount > 0) {
                View layout = ScreenUtil.getInflater().inflate(R.layout.dialog_collect, null);
                TextView tv = (TextView) layout.findViewById(R.id.tv);
                tv.setText(String.format(Locale.getDefault(), content, Math.max(followCount, 1)));
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            }
        } else {
            ivCollect.setText(R.string.icon_collect);
            tvCollect.setText("收藏");
        }
    }

    public void showShareMenu() {
        // Before the detail has loaded there is no trade id to track, so the tap does nothing.
        if (viewModel != null) {
            AnalyticsUtils.trackEventWithCurView("APP_CarDetail_click_share", viewModel.tradeId);
            DialogShare dialogShare = new DialogShare();
            dialogShare.show(getFragmentManager(), "dialogShare");
        }
    }

    /**
     * Needs a loaded viewModel for the trade id in the title and the tracking event; onClick
     * reaches it only after bindData.
     */
    public void showCallDialog() {
        new CustomDialogWithBuilder.Builder(context).setTitle("车辆编码:" + viewModel.tradeId)
                                                    .setMessage(R.string.detail_call_phone_tips)
                                                    .setNegativeButton("取消", null)
                                                    .setPositiveButton("致电车猫客服",
                                                                       new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            AnalyticsUtils.trackEventWithCurView("APP_CarDetail_MakeCall_400",
                                                                                                 viewModel.tradeId);

                                                            DeviceUtils.callPhone(context,
                                                                                  context.getResources()
                                                                                         .getString(R.string.com_ixmetia_phone));
                                                        }
                                                    })
                                                    .create()
                                                    .show();
    }

    /**
     * Used both when no trade id was found and when loading failed.
     */
    public void noData() {
        scCar.setVisibility(View.GONE);
        tvLoading.setText("这辆车消失了...");
        tvLoading.setVisibility(View.VISIBLE);
    }

    private void initView() {
        tvBack = (IconTextView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (IconTextView) findViewById(R.id.tv_right);

        llTitle = findViewById(R.id.ll_title);
        // The title bar starts fully transparent; gradientTitle raises the alpha as the page
        // scrolls.
        llTitle.getBackground().setAlpha(0);

        scCar = (ScrollViewWithListener) findViewById(R.id.sc_car);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);

        tvLoading = (TextView) findViewById(R.id.tv_loading);

        llFake = findViewById(R.id.ll_fake);

        tvServiceFake = (IconTextView) findViewById(R.id.tv_service_fake);

        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        ivCollect = (TextView) findViewById(R.id.iv_collect);
        tvCollect = (TextView) findViewById(R.id.tv_collect);

        llCall = (LinearLayout) findViewById(R.id.ll_call);
        tvCall = (TextView) findViewById(R.id.tv_call);

        llConsult = (LinearLayout) findViewById(R.id.ll_consult);
        tvIm = (TextView) findViewById(R.id.tv_im);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_Submit_Collect");

                // Logged-out users are routed to the login URL instead of toggling the favourite.
                if (App.isLogin()) {
                    viewModel.toggleFavourite();
                } else {
                    UrlRouter.openUrl(context, UrlConfig.getLoginUrl());
                }
                break;

            case R.id.ll_consult:
                AnalyticsUtils.trackEventWithCurView("APP_Cardetail_consult", "在线咨询");
                //统计在线咨询的车猫内部id
                AnalyticsUtils.trackEventWithCurView("APP_CarDetail_click_chat", viewModel.tradeId);

                viewModel.startConsult();
                break;

            case R.id.ll_call:
                AnalyticsUtils.trackEventWithCurView("APP_Cardetail_consult", "电话咨询");
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_call");

                // Without a store phone, a dialog offers the company hotline; with one, it is
                // dialled directly.
                if (TextUtils.isEmpty(viewModel.storePhone)) {
                    showCallDialog();
                } else {
                    AnalyticsUtils.trackEventWithCurView("APP_CarDetail_MakeCall_Partner",
                                                                             viewModel.tradeId);
                    DeviceUtils.callPhone(context, viewModel.storePhone);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // viewModel is still null if loading failed or never finished, and components is null if
        // bindData never ran.
        if (viewModel != null) {
            EventBus.getDefault().unregister(viewModel);
        }

        if (components != null) {
            for (BaseComponent component : components) {
                component.detach();
            }
        }

        super.onDestroy();
    }


}
