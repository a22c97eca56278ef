/*
 * Static calls for car search: transfer check, search URL decoding, car detail, paged filtered
 * search and keyword suggestions. Each public method builds a nested BaseRequest subclass, fills
 * its params map in the constructor and sends it asynchronously to the callback. The filtered
 * search copies every field of a FiltrateCondition into the request and adds paging and display
 * settings. Its showMode is a static field read at construction, so changing it affects every
 * search request built afterwards.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.model.dto.Keyword;
import com.ixmetia.car.model.dto.TransferDto;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

import java.util.List;

/**
 * <p/>
 * 车源搜索 api
 */
public class CarSearchApi {
    private CarSearchApi() {
    }

    /**
     * 是否可转
     */
    public static void isTransferable(String carId, String cityTo, FapiCallback<TransferDto> callback) {
        new TransferRequest(carId, cityTo).send(callback);
    }

    /**
     * 搜索链接解析
     *
     * @param ixmetiaUrl 解析连接
     * @param callback  回调
     */
    public static void decodeSearchUrl(String ixmetiaUrl, ResultCallback<FiltrateCondition> callback) {
        // The decoded result is a FiltrateCondition delivered through a ResultCallback, the same
        // type that searchCars accepts.
        new SearchUrlRequest(ixmetiaUrl).send(callback);
    }

    /**
     * 获取车源详情
     *
     * @param carId    车源id
     * @param tradId   交易中心车辆id
     * @param callback 回调
     */
    public static void getCarDetail(String uid, String carId, String tradId, FapiCallback<CarDetail> callback) {
        new CarDetailRequest(uid, carId, tradId).send(callback);
    }

    /**
     * 获取车辆搜索结果
     *
     * @param filtrateCondition 筛选条件
     * @param start             分页
     */
    public static void searchCars(FiltrateCondition filtrateCondition, int start, FapiCallback callback) {
        // The callback is raw, so the result type is not checked at compile time. start is used as
        // the page number and is clamped inside the request.
        new FiltrateSearchRequest(filtrateCondition, start).send(callback);
    }

    /**
     * 关键词下拉菜单接口
     */
    public static void searchKeywords(String keyWord, String section, int isNumNeed, FapiCallback<List<Keyword>> callback) {
        new KeywordRequest(keyWord, section, isNumNeed).send(callback);
    }

    /**
     * 是否可转
     */
    static class TransferRequest extends BaseRequest {
        public TransferRequest(String carId, String cityTo) {
            params.put("car_id", carId);
            params.put("city_to", cityTo);
        }

        @Override
        public String getPkgName() {
            return "pub_lib.area";
        }

        @Override
        public String getClsName() {
            return "IS_TRANSFER_ABLE";
        }
    }

    /**
     * 获取搜索关键词列表
     */
    static class KeywordRequest extends BaseRequest {
        public KeywordRequest(String keyWord, String section, int isNumNeed) {
            params.put("keyword", keyWord);
            params.put("section", section);
            // isNumNeed is sent as an int under a camelCase key, unlike the snake_case keys of the
            // other requests.
            params.put("isNumNeed", isNumNeed);
        }

        @Override
        public String getPath() {
            return "keyword_list";
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.search";
        }

        @Override
        public String getClsName() {
            return "SEARCH_LINKED_KEYWORD";
        }
    }

    /**
     * 搜索链接解析
     */
    static class SearchUrlRequest extends BaseRequest {
        public SearchUrlRequest(String ixmetiaUrl) {
            params.put("ixmetia_url", ixmetiaUrl);
        }

        @Override
        public String getPath() {
            return "condition";
        }

        @Override
        public String getPkgName() {
            return "pub_lib.search_url";
        }

        @Override
        public String getClsName() {
            return "CAR_SEARCH_URL_DECODE";
        }
    }

    /**
     * 搜索
     */
    static class FiltrateSearchRequest extends BaseRequest {
        /**
         * Public and static, so one value is shared by all searches. It is copied into show_mode
         * each time a request is constructed.
         */
        public static int showMode = 2;
        /**
         * Fixed page size, sent as hits; callers cannot change it per search.
         */
        private static final int DEFAULT_PAGE = 20;

        public FiltrateSearchRequest(FiltrateCondition filtrateCondition, int start) {
            // Both uuid and identity carry filtrateCondition.identity. A null filtrateCondition
            // throws NullPointerException here.
            params.put("uuid", filtrateCondition.identity);
            params.put("identity", filtrateCondition.identity);
            params.put("ally_or_user", filtrateCondition.ally_or_user);
            params.put("user_id", filtrateCondition.user_id);
            params.put("not_user_id", filtrateCondition.not_user_id);
            params.put("not_car_id", filtrateCondition.not_car_id);
            params.put("tag", filtrateCondition.tag);
            params.put("model", filtrateCondition.model);
            params.put("brand", filtrateCondition.brand);
            params.put("km_num", filtrateCondition.km_num);
            params.put("price", filtrateCondition.price);
            params.put("car_kind", filtrateCondition.car_kind);
            params.put("body_type", filtrateCondition.body_type);
            params.put("car_age", filtrateCondition.car_age);
            params.put("section", filtrateCondition.section);
            params.put("color", filtrateCondition.color);
            params.put("keywords", filtrateCondition.keywords);
            params.put("status", filtrateCondition.status);
            params.put("emissions", filtrateCondition.emissions);
            params.put("gearbox_type", filtrateCondition.gearbox_type);
            params.put("effluent", filtrateCondition.effluent);
            params.put("fuel", filtrateCondition.fuel);
            params.put("seat", filtrateCondition.seat);
            params.put("car_certification", filtrateCondition.car_certification);
            params.put("is_prospec", filtrateCondition.is_prospec);
            params.put("if_personal", filtrateCondition.if_personal);
            params.put("car_source_user_type", filtrateCondition.car_source_user_type);
            params.put("factory_qa_range_type", filtrateCondition.factory_qa_range_type);
            params.put("threbate", filtrateCondition.threbate);
            params.put("has_promotion", filtrateCondition.has_promotion);
            params.put("only_section", filtrateCondition.only_section);
            params.put("ad_mode", filtrateCondition.ad_mode);
            params.put("hits", DEFAULT_PAGE);
            // Pages are 1-based: Math.max(1, start) turns a start of 0 or any negative value into
            // 1, while 3 stays 3.
            params.put("page", Math.max(1, start));
            params.put("show_mode", showMode);
            // Only a positive sort is sent as a number: 2 is sent as 2, while 0 or -1 is sent as
            // null.
            params.put("sort", filtrateCondition.sort > 0 ? filtrateCondition.sort : null);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.search";
        }

        @Override
        public String getClsName() {
            return "CAR_SEARCH_V3";
        }
    }

    /**
     * 车源详情
     */
    static class CarDetailRequest extends BaseRequest {
        public CarDetailRequest(String uid, String carId, String tradId) {
            params.put("uid", uid);
            // The car id travels under the uuid key, and trade_id holds the trading-centre vehicle
            // id.
            params.put("uuid", carId);
            params.put("trade_id", tradId);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.detail";
        }

        @Override
        public String getClsName() {
            return "GET_CAR_DETAIL_INFO";
        }
    }
}
