/*
 * Routes app analytics events to two sinks: the MobclickAgent analytics SDK and the in-app
 * EventTracker. Every method except trackEvent funnels into trackEventFull. That method logs the
 * event, picks the MobclickAgent overload by whether an extra map or a value is present, and then
 * records the same event in EventTracker with its view id, value and serialised extra. The
 * "current view" variants read the view id from App.getInstance().viewId, so they report whatever
 * that field holds at the moment of the call. trackEvent skips this path and calls
 * EventTracker.saveChangeValue directly. EventIds holds the id strings callers pass as the event
 * id.
 */
package com.ixmetia.car.utils;

import android.text.TextUtils;

import com.ixmetia.car.CmAnalysis.eventBury.EventTracker;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.sys.App;

import java.util.Map;

public class AnalyticsUtils {

    /**
     * Event id constants passed as the id argument of the tracking methods. Only the string values
     * reach the sinks, so a field can be renamed without changing reports, but editing a value
     * changes the id both sinks receive from then on.
     */
    public static class EventIds {

        public static final String HP_CAR_DETAIL = "APP_hp_CarDetail";

        public static final String SHOW_BANNER_HP = "App_hp_showbanner";
        //cma车源详情页
        public static final String CAR_DETAIL_SUB = "APP_CarDetail_sub";
        public static final String CAR_DETAIL_CITY = "APP_CarDetail_city";
        public static final String CAR_DETAIL_CERTIFIED_REPORT = "APP_CarDetail_CertifiedReport";

        public static final String FIND_CAR_CHOOSE_LIST_SUB = "APP_findcar_chooselist_sub";
        public static final String HP_SUB_ADD = "APP_hp_sub_add";
        public static final String SUB_ADD_EMISSION = "APP_sub_add_emisson";
        public static final String HP_SUB_STAND = "APP_hp_sub_stand";
        public static final String HP_SUB_FUEL = "APP_hp_sub_fuel";
        public static final String HP_SUB_SEAT = "APP_hp_sub_seat";
        public static final String HP_SUB_CAR_FROM = "APP_hp_sub_carfrom";
        public static final String HP_SUB_KM = "APP_hp_sub_km";
        public static final String HP_SUB_CAR_AGE = "APP_hp_sub_carage";
        public static final String HP_SUB_COLOR = "APP_hp_sub_color";
        public static final String HP_SUB_CITY = "APP_hp_sub_city";

        public static final String HP_SUB_PRICE = "APP_hp_sub_price";
        public static final String HP_SUB_BRAND = "APP_hp_sub_brand";
        public static final String HP_SUB_GEARBOX = "APP_hp_sub_gearbox";
        public static final String HP_SUB_KIND = "APP_hp_sub_kind";
        public static final String HP_SUB_CONDITION = "APP_hp_sub_condition";
        //底部导航
        public static final String USER = "APP_User";
        public static final String USER_CLICK_LOGIN ="APP_User_click_login";//点击注册/登录
        public static final String USER_CLICK_CAR_FAVORITE ="APP_User_click_carFavorite";//点击车源收藏
        public static final String USER_CLICK_CAR_HISTORY ="APP_User_click_carHistory";//点击历史浏览
        public static final String USER_RECORD_SCENE_CAR ="APP_User_Record_Scenecar";//点击提交现场看车
        public static final String USER_ABOUT_IXMETIA ="APP_User_aboutIxmetia";//点击关于车猫
        public static final String USER_RSS ="APP_User_RSS";//点击车讯息
        public static final String USER_LOAN ="APP_User_loan";//点击购车贷款
        public static final String USER_WELFARE ="APP_User_welfare";//点击购车福利
        public static final String USER_IXMETIA_PUSH ="APP_User_Ixmetia_Push";//点击车猫推送
        public static final String USER_LOGOUT ="APP_User_logout";//点击退出

        public static final String DISCOVERY = "APP_discovery";

        public static final String DISCOVERY_CLICK_SHOW = "cma_discovery_click_show";//点击道听途说
        public static final String DISCOVERY_CLICK_TOOLS = "cma_discovery_click_tools";//点击选车工具

        public static final String HP_CARLIST_TAB = "APP_hp_carlist_tab";

        public static final String CHOOSE_CARLIST_SEARCHBAR = "APP_Choose_carlist_searchbar";

        public static final String CHOOSE_CARLIST_CHEYUAN = "APP_Choose_carlist_cheyuan";

        public static final String CHOOSE_CARLIST_BRAND = "APP_Choose_carlist_brand";

        public static final String CHOOSE_CARLIST_PRICE = "APP_Choose_carlist_Price";

        public static final String CHOOSE_CARLIST_SORT = "APP_Choose_carlist_sort";

        public static final String HP_CITY = "APP_hp_city";

        public static final String HP_APP_BRAND = "APP_hp_APPbrand";

        public static final String CAR_DETAIL_CLICK = "APP_CarDetail_click";//点击订阅本车系

        public static final String CAR_DETAIL_CLICK_LOAN = "APP_CarDetail_click_loan";//点击首付计算器

        public static final String CAR_DETAIL_SUBMIT_COLLECT = "APP_CarDetail_Submit_Collect";//点击收藏

        public static final String CAR_DETAIL_CLICK_CHAT = "APP_CarDetail_click_chat";//详情点击在线聊

        public static final String CAR_DETAIL_CALL = "APP_CarDetail_call";//详情点击拨打车源电话

        public static final String CAR_DETAIL_RE_SAME_CAR = "APP_CarDetail_ReSamecar";//详情点击相似车源

        public static final String CAR_DETAIL_CLICK_REMIND = "APP_CarDetail_click_remind";//详情点击动态车源

        public static final String CAR_DETAIL_MAKE_CALL_400 = "APP_CarDetail_MakeCall_400";//详情呼叫车猫客服

        public static final String CAR_DETAIL_MAKE_CALL_PARTNER = "APP_CarDetail_MakeCall_Partner";//详情呼叫车猫合作4s店

        public static final String CAR_DETAIL_CLICK_SHARE = "APP_CarDetail_click_share";

        public static final String BOMB_SCREEN = "Bomb_screen";

        public static final String PROMOTION_INFO = "\u4fc3\u9500\u4fe1\u606f";

        public static final String CAR_DETAIL_SHARE = "APP_CarDetail_Share";

        public static final String SHARE_METHOD = "\u5206\u4eab\u65b9\u5f0f";

        public static final String CAR_DETAIL_CHECK = "APP_CarDetail_check";

        public static final String CAR_DETAIL_CONSULT = "APP_Cardetail_consult";

        public static final String ONLINE_CONSULT = "\u5728\u7ebf\u54a8\u8be2";

        public static final String PHONE_CONSULT = "\u7535\u8bdd\u54a8\u8be2";

        public static final String LOAN = "\u8d37\u6b3e";

        public static final String CAR_DETAIL_IN_STORE = "CarDetail_InStore";

        public static final String LOGIN_STATUS = "Login_status";

        public static final String CAR_LIST_CAR_DETAIL = "CarList_CarDetail";

        public static final String CAR_DETAIL_SERVICE = "CarDetail_Service";

        public static final String CAR_DETAIL_BUY_PATH = "CarDetail_BuyPath";

        public static final String CAR_DETAIL_REPORT_ITEM = "CarDetail_Report_Item";

        public static final String LOGIN_IN = "Login_in";

        public static final String LOGIN_CANCEL = "Login_cancel";

        public static final String HP_SUB_ADD_2 = "APP_hp_sub_add_2";

        public static final String SUB_LIST_UPDATE_CARS = "SubList_UpdateCars";

        public static final String SUB_LIST_UPDATE_CARS_CAR_DETAIL = "SubList_UpdateCars_Cardetail";

        public static final String USER_ORDER_JIANCE_DETAIL = "APP_User_order_jiancedetail";

        public static final String USER_ORDER_JIANCE_DETAIL_CALL = "APP_User_order_jiancedetail_call";

        public static final String USER_ORDER_JIANCE_DETAIL_REFUND = "APP_User_order_jiancedetail_refund";

        public static final String USER_ORDER_JIANCE_DETAIL_REPORT = "APP_User_order_jiancedetail_report";

        public static final String USER_ORDER_JIANCE_DETAIL_CM_SERVICE = "APP_User_order_jiancedetail_cmservice";

        public static final String SERVICE_JIANCE_REFUND_REASON = "APP_Service_jiance_refund_reseaon";

        public static final String SERVICE_JIANCE_APPLY_REFUND = "APP_Service_jiance_applyrefund";

        public static final String FINANCE_MIAOMIAO_ENTER_MY = "APP_FINANCE_MIAOMIAO_ENTER_MY";

        public static final String FINANCE_MIAOMIAO_ENTER_FIND = "APP_FINANCE_MIAOMIAO_ENTER_FIND";

        public static final String FINANCE_MIAOMIAO_ENTER_CAR_DETAIL = "APP_FINANCE_MIAOMIAO_ENTER_CAR_DETAIL";//进入车源详情

        public static final String FINANCE_FACEPLUS_IDCARD = "APP_FINANCE_FACEPLUS_IDCARD";//facePlus身份证识别

        public static final String FINANCE_FACEPLUS_LIVENESS = "APP_FINANCE_FACEPLUS_LIVENESS";  //facePlus人脸活体识别

        public static final String FINANCE_FACEPLUS_SUCCESS = "APP_FINANCE_FACEPLUS_SUCCESS";//请求facePlus成功

        public static final String FINANCE_FACEPLUS_FAIL = "APP_FINANCE_FACEPLUS_FAIL";//请求facePlus失败

        public static final String FINANCE_SUPERREAL_SUCCESS = "APP_FINANCE_SUPERREAL_SUCCESS";//请求超实成功

        public static final String FINANCE_SUPERREAL_FAIL = "APP_FINANCE_SUPERREAL_FAIL";//请求超实失败

        public static final String FINANCE_ADD_BANKCARD = "APP_FINANCE_ADD_BANKCARD";//添加银行卡

        public static final String FINANCE_CREDIT_SUBMIT_SUCCESS = "APP_FINANCE_CREDIT_SUBMIT_SUCCESS";//信用申请成功

        public static final String CAR_DETAIL_4S_QUERY = "Cardetail_4SQuery";

        public static final String USER_4S_QUERY_RECORD = "User_4SQuery_Record"; //点击用户页面4S查权益

        public static final String FOUR_S_QUERY_RECORD = "4SQuery_Record"; //4S店权益页

        public static final String DISCOVERY_SELL = "APP_discovery_sell"; //发现页 我要卖车


        public static final String PUSH_STATUS = "Push_status";//点击推送信息

        public static final String DISCOVERY_LOAN = "APP_discovery_loan"; //发现页 购车贷款

        public static final String DISCOVERY_ARTICLE = "APP_discovery_article"; //发现页 + 一个文章点击

        //以下为首页运营模块

        public static final String HP = "APP_hp";

        public static final String HP_BUY_CAR = "APP_hp_buycar"; //首页找车模块
        public static final String HP_SELL_CAR = "APP_hp_sellcar"; //首页卖车模块
        public static final String HP_EXPRESS = "APP_hp_express"; //首页优选车模块
        public static final String HP_TAG = "APP_hp_tag"; //标签模块

        public static final String HP_BANNER = "APP_hp_banner"; //banner广告

        public static final String FIND_CAR = "APP_findCar"; //找车
        public static final String FIND_CAR_LIST = "APP_findCar_list"; //找车list
        public static final String CAR_LIST_SWITCH_SIZE = "CarList_SwitchSize";

        public static final String EVENT_TEST = "EventTest";


        public static final String HP_RECOM_MORE_CAR = "APP_hp_recom_morecar"; //首页推荐模块查看相似车源
        public static final String HP_NEW_MESSAGE = "APP_hp_Newmessage"; //首页查看最新消息

          //以下为rss

          public static final String FIND_CAR_LOCATION = "APP_findCar_location";
        public static final String FIND_CAR_BANNER = "APP_findCar_banner"; //rss 头图
        public static final String FIND_CAR_FILTER = "APP_findCar_filter"; //rss list筛选模块
        public static final String CHOOSE_RESULT_RSS = "APP_Chooseresult_RSS"; //我的rss查询

        public static final String HP_MY_RSS = "APP_hp_myRSS";//首页我的RSS按钮

        public static final String HP_SEARCH = "APP_hp_search";//顶部搜索框





    }

    /**
     * Throws so that even a reflective instantiation fails; the class is used only through its
     * static methods.
     */
    private AnalyticsUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Writes only to EventTracker via saveChangeValue. Unlike every other method here it sends
     * nothing to MobclickAgent and writes no log line.
     */
    public static void trackEvent(String src, String content) {
        // 反馈用户点击
        EventTracker.getInstance().saveChangeValue(src, content);
    }

    /**
     * 进入一个页面
     *
     * @param id
     */
    public static void enterPage(String id) {
        // Uses the page id as the viewId and the fixed event id "enter". For example,
        // enterPage("CarDetail") records viewId CarDetail and id enter, with no value and no
        // extra.
        trackPage(id, "enter");
    }

    /**
     * 离开一个页面
     *
     * @param id
     */
    public static void leavePage(String id) {
        // Counterpart of enterPage with the fixed event id "leave", so the two calls share the
        // same viewId and differ only in the id.
        trackPage(id, "leave");
    }

    /**
     * 点击事件
     *
     * @param id
     */
    public static void onEventWithCurView(String id) {
        // The view id is whatever App holds at this moment, so calls made before that field is
        // updated for a new screen are attributed to the previous one.
        trackPage(App.getInstance().viewId, id);
    }

    /**
     * 点击事件
     *
     * @param id
     * @param value
     */
    public static void trackEventWithCurView(String id, String value) {
        // Same view id source as onEventWithCurView. A non-empty value selects the value overload
        // in trackEventFull.
        trackEventWithValue(App.getInstance().viewId, id, value);
    }

    public static void trackEventWithCurViewExt(String id, String value, Map<String, String> extra) {
        // The extra map is handed on as is, and trackEventFull may add the value to it under the
        // id key.
        trackEventFull(App.getInstance().viewId, id, value, extra);
    }

    /**
     * 点击事件
     *
     * @param viewId
     * @param id
     */
    public static void trackPage(String viewId, String id) {
        // Passes no value or extra, so trackEventFull always takes the plain
        // MobclickAgent.onEvent(context, id) branch here, and EventTracker receives a null value.
        trackEventFull(viewId, id, null, null);
    }

    /**
     * 点击事件
     *
     * @param viewId
     * @param id
     * @param value
     */
    public static void trackEventWithValue(String viewId, String id, String value) {
        // With a non-empty value this reaches the value overload of MobclickAgent. With a null or
        // empty value it falls through to the id-only call.
        trackEventFull(viewId, id, value, null);
    }

    /**
     * 点击事件
     *
     * @param viewId
     * @param id
     * @param value
     * @param extra
     */
    public static void trackEventFull(String viewId, String id, String value, Map<String,String> extra) {
        // Serialises the extra map to JSON and strips "{}", so an empty map yields "" instead of
        // "{}", while {"a":"1"} stays unchanged. String.replace removes every "{}" in the text,
        // including any empty nested object.
        String ext = JsonUtils.toJson(extra).replace("{}","");
        // Debug trace of all four fields before dispatch. Value and ext are printed even when they
        // are null or empty.
        Logger.info("onEvent" + "----" + "viewId:" + viewId + "," + "id:" + id + "," + "value:" + value + "," + "ext:" + ext);

        // Branch order: a non-empty extra map wins, then a non-empty value, and otherwise only the
        // id is sent. For example, value "red" with extra {"city":"x"} sends the map {"city":"x",
        // id:"red"}, while value "red" with a null extra uses the value overload.
        if(extra != null && extra.size() > 0) {
            if(!TextUtils.isEmpty(value)) {
                // Merges the value into the caller's own map under the event id key, overwriting
                // any entry with that key; the caller's map keeps this entry after the call. ext
                // was built before this put, so the JSON sent to EventTracker does not contain it.
                extra.put(id,value);
            }
            com.umeng.analytics.MobclickAgent.onEvent(App.getInstance(), id, extra);
        }else if(!TextUtils.isEmpty(value)) {
            com.umeng.analytics.MobclickAgent.onEvent(App.getInstance(), id, value);
        }else {
            com.umeng.analytics.MobclickAgent.onEvent(App.getInstance(), id);
        }

        // Runs after whichever branch was taken, so EventTracker gets each event with the raw
        // value and the pre-merge ext string.
        EventTracker.getInstance().recordEvent(viewId, id, value, ext);
    }

}
