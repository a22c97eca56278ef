/*
 * Turns one layout key for the car detail screen into a component paired with a view model built
 * from the CarDetail. A component comes back only when its view model accepts the data through
 * isGoodModel; divider is the exception and needs no data. Two static fields remember the last key
 * returned and the activity it was returned for. This lets repeated dividers be collapsed across
 * calls and resets that memory when a different activity calls, so results depend on the order of
 * calls.
 */
package com.ixmetia.car;

import com.ixmetia.car.cardetail.AdvancedConfigModel;
import com.ixmetia.car.cardetail.CarBasicInfo;
import com.ixmetia.car.cardetail.CarCertificationModel;
import com.ixmetia.car.cardetail.CarDetailStatusModel;
import com.ixmetia.car.cardetail.CarDetailSummaryModel;
import com.ixmetia.car.cardetail.CarImagesModel;
import com.ixmetia.car.cardetail.CertificationViewModel;
import com.ixmetia.car.cardetail.HalfPriceModel;
import com.ixmetia.car.cardetail.Query4sModel;
import com.ixmetia.car.cardetail.RecommendViewModel;
import com.ixmetia.car.cardetail.ServiceViewModel;
import com.ixmetia.car.cardetail.ShopViewModel;
import com.ixmetia.car.cardetail.TradeFilterViewModel;
import com.ixmetia.car.cardetail.TradeReminderViewModel;
import com.ixmetia.car.component.ArchivesComponent;
import com.ixmetia.car.component.BaseComponent;
import com.ixmetia.car.component.CarBasicComponent;
import com.ixmetia.car.component.CarDivider;
import com.ixmetia.car.component.CarGallery;
import com.ixmetia.car.component.CarHighlight;
import com.ixmetia.car.component.CarImagesComponent;
import com.ixmetia.car.component.CarLoan;
import com.ixmetia.car.component.CarLogoComponent;
import com.ixmetia.car.component.CarReportComponent;
import com.ixmetia.car.component.CarService;
import com.ixmetia.car.component.CarShopComponent;
import com.ixmetia.car.component.CarSimilarComponent;
import com.ixmetia.car.component.CarSubscribeComponent;
import com.ixmetia.car.component.FourSComponent;
import com.ixmetia.car.component.SubscribeComponent;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.chemaosdk.toolbox.LogUtil;

import java.lang.ref.WeakReference;

public class ComponentFactory {
    /**
     * Each key must match its case label exactly, including letter case; an unknown key falls to
     * default and yields null.
     */
    private static final String KEY_TITLE = "title";
    /**
     * 图片列表
     */
    private static final String KEY_IMAGES = "images";
    /**
     * 车辆档案
     */
    private static final String KEY_ARCHIVES = "archives";
    private static final String KEY_2BUTTON = "2button";
    /**
     * 车辆的基本信息
     */
    private static final String KEY_BASIC = "basic";
    private static final String KEY_REPORT = "report";
    private static final String KEY_HIGHLIGHT = "highlight";
    /**
     * 图片展示
     */
    private static final String KEY_GALLERY = "gallery";
    /**
     * 4s店查询
     */
    private static final String KEY_FOUR_S = "4S";
    /**
     * 服务
     */
    private static final String KEY_SERVICE = "service";
    /**
     * 门店
     */
    private static final String KEY_SHOP = "shop";
    /**
     * 认证标识
     */
    private static final String KEY_CERT_IMAGE = "cert_image";
    private static final String KEY_SIMILAR = "similar";
    /**
     * 分割线
     */
    private static final String KEY_DIVIDER = "divider";
    /**
     * 无用
     */
    private static final String KEY_BOTTOM = "bottom";
    private static final String KEY_LOAN = "loan";
    /**
     * 订阅
     */
    private static final String KEY_SUBSCRIBE = "subscribe";

    /**
     * Static, so it is shared by every call. It is cleared when the calling screen changes.
     */
    private static String lastComponentKey;
    /**
     * Held weakly so the factory does not keep an activity alive; when the reference is cleared or
     * points at another activity, the last key is reset.
     */
    private static WeakReference<MvvmActivity> lastContext;

    public ComponentFactory() {
    }

    /**
     * Returns the bound component, or null when the key has no view model, the model rejects the
     * data, or a divider would follow a divider.
     */
    public static BaseComponent createComponent(String key, Object object, MvvmActivity context) {
        BaseComponent component = null;
        LogUtil.debug("createComponent:" + key);
        LogUtil.debug("exKey:" + lastComponentKey);
        // The comparison is by identity, so the same activity instance keeps its divider memory
        // from one call to the next.
        if (lastContext == null || lastContext.get() != context) {
            lastComponentKey = null;
            lastContext = new WeakReference<>(context);
        }
        // two dividers in a row are collapsed into one
        if ("divider".equals(lastComponentKey) && "divider".equals(key)) {
            return null;
        }
        // Any other object leaves carDetail null, yet each view model is still built with it, and
        // isGoodModel then decides.
        CarDetail carDetail = null;
        if (object instanceof CarDetail) {
            carDetail = (CarDetail) object;
        }
        IViewModel<CarDetail> viewModel = null;
        // key must not be null, because a switch on a null String throws NullPointerException.
        switch (key) {
            // title and bottom leave both the view model and the component null, so the method
            // returns null for them.
            case KEY_TITLE:
                break;
            case KEY_IMAGES:
                viewModel = new CarImagesModel(carDetail);
                component = new CarImagesComponent(context);
                break;
            case KEY_ARCHIVES:
                viewModel = new CarBasicInfo(carDetail);
                component = new ArchivesComponent(context);
                break;
            // The 2button key pairs SubscribeComponent with TradeReminderViewModel, while
            // subscribe below pairs CarSubscribeComponent with TradeFilterViewModel.
            case KEY_2BUTTON:
                component = new SubscribeComponent(context);
                viewModel = new TradeReminderViewModel(carDetail);
                break;
            case KEY_BASIC:
                component = new CarBasicComponent(context);
                viewModel = new CarDetailSummaryModel(carDetail);
                break;
            case KEY_REPORT:
                viewModel = new CertificationViewModel(carDetail);
                component = new CarReportComponent(context);
                break;
            case KEY_HIGHLIGHT:
                viewModel = new AdvancedConfigModel(carDetail);
                component = new CarHighlight(context);
                break;
            case KEY_GALLERY:
                viewModel = new CarDetailStatusModel(carDetail);
                component = new CarGallery(context);
                break;
            case KEY_FOUR_S:
                component = new FourSComponent(context);
                viewModel = new Query4sModel(carDetail);
                break;
            case KEY_SERVICE:
                viewModel = new ServiceViewModel(carDetail);
                component = new CarService(context);
                break;
            case KEY_SHOP:
                viewModel = new ShopViewModel(carDetail);
                component = new CarShopComponent(context);
                break;
            case KEY_CERT_IMAGE:
                viewModel = new CarCertificationModel(carDetail);
                component = new CarLogoComponent(context);
                break;
            case KEY_SIMILAR:
                viewModel = new RecommendViewModel(carDetail);
                component = new CarSimilarComponent(context);
                break;
            // Dividers skip isGoodModel and return at once, recording their key so that an
            // immediately following divider is dropped.
            case KEY_DIVIDER:
                component = new CarDivider(context);
                lastComponentKey = key;
                return component;
            case KEY_BOTTOM:
                break;
            case KEY_LOAN:
                viewModel = new HalfPriceModel(carDetail);
                component = new CarLoan(context);
                break;
            case KEY_SUBSCRIBE:
                viewModel = new TradeFilterViewModel(carDetail);
                component = new CarSubscribeComponent(context);
                break;
            default:
                break;
        }

        // Every case that sets a view model also sets a component, so bindData never runs on null.
        // lastComponentKey changes only when a component is returned. Example: a divider, then
        // report whose model rejects the data, then another divider; the last key is still
        // divider, so the second divider returns null.
        if (viewModel != null && viewModel.isGoodModel(carDetail)) {
            component.bindData(viewModel);
            lastComponentKey = key;
            return component;
        } else {
            return null;
        }
    }
}
