/*
 * Extends CarBase with extra sections such as certification data, recommended cars, a follow flag
 * and service offers, inheriting every CarBase field and its serialization. The nested types are
 * logic-free Serializable field groups; apart from this class's own UID, none of them declares a
 * serialVersionUID.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class CarDetail extends CarBase {
    /**
     * Covers only the fields declared in this class; CarBase's own UID governs the inherited part.
     */
    private static final long serialVersionUID = 847067574108747548L;

    public CarCertEnableInfo car_cert_enable_info;
    public HalfPriceService half_price_service;
    public UserInfo user_info;
    public ArrayList<String> advanced_config;
    /**
     * cars reuses CarBase, so each recommended car carries the full listing shape, including
     * trade_info.
     */
    public RecommendCar recommend_car;
    public Query4S query_4s; // 4S信息
    public String cert_type;
    public CarCertificationInfo car_certification_info;

    /**
     * This class has no serialVersionUID, so the JVM derives one from the class shape, and any
     * field change breaks reading earlier serialized copies. The same holds for every nested type
     * in this file.
     */
    public static class RecommendCar implements Serializable {
        public String total_num;
        public ArrayList<CarBase> cars;

        public static class Car {
            public String car_id;
            public String trade_id;
            public String name;
            public String new_car_price;
            public String seller_price;
            public String km_num;
            public String first_reg_year;
            public String reg_area_shi;
            public String logo;
            public String car_certification;
            public String factory_qa_range_type;
            public String car_source_user_type;
            public String status;
        }
    }

    public static class UserInfo implements Serializable {
        /**
         * The follow flag is kept as a String, not a boolean.
         */
        public String is_followed;
    }

    public static class HalfPriceService implements Serializable {
        public String name;
        public String icon;
        public String desc;
        /**
         * A price field separate from CarBase's seller_price, also held as text.
         */
        public String seller_price_half;
        public String url;
    }

    public static class CarCertEnableInfo implements Serializable {
        /**
         * A String flag; nothing here turns it into a boolean.
         */
        public String is_cert_enable;
        public String cert_title;
        public String cert_image_url;
        public String cert_link_url;
    }

    public static class Query4S implements Serializable {
        public String title;
        public String description;
        public String url;
    }

    /**
     * Groups the certification report: overall counts, per-item summaries, comments, worker
     * profile, promises and a PDF link.
     */
    public static class CarCertificationInfo implements Serializable {
        public GlobalInfo global_info;
        public ArrayList<LitemCertificationSummaryInfo> litem_certification_summary_info;
        public String cert_level_desc;
        public XinInfo xin_info;
        public ArrayList<CommentInfo> comment_info;
        public CertWorkerInfo cert_worker_info;
        public ArrayList<Promise> promise;
        public String rz_pdf_url;
        /**
         * Each promise pairs an id and a name with a link.
         */
        public static class Promise implements Serializable {
            public String id;
            public String name;
            public String url;
        }

        public static class CertWorkerInfo implements Serializable {
            public String id;
            public String admin_id;
            public String tell;
            public String cw_name;
            public String ent_short_name;
            public String total_cert_car_num;
            public String ent_img;
            public String indroduction;
            public String cellphone;
            public String deposit_payment;
            public String training_records;
            public String promotion_records;
            public String sign_img;
            public String ent_addr;
            public String ent_name;
            public String cw_level;
            public String contacter;
            public String cw_type;
            public String id_card_idx;
            public String id_card;
            public String header_img;
            public String gmt_create;
            public String gmt_modify;
            public String check_cnt;
            public String cert_organ_id;

        }

        public static class CommentInfo implements Serializable {
            public String name;
            public String desc;
        }
        public static class XinInfo implements Serializable {
            public String url;
            public String degree;
            public String icon;
        }
        /**
         * Per-item counts held as Strings; nothing checks that ok_num plus not_ok_num equals
         * total_num.
         */
        public static class LitemCertificationSummaryInfo implements Serializable {
            public String litem_key;
            public String litem_name;
            public String total_num;
            public String ok_num;
            public String not_ok_num;
            public String url;
        }
        public static class GlobalInfo implements Serializable {
            public String global_total_num;
            public String global_total_not_ok_num;
            /**
             * A String whose format, for example with or without a percent sign, is not fixed by
             * this code.
             */
            public String global_ok_percent;
            public String global_total_ok_num;

        }
    }


}
