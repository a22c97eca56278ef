/*
 * Serializable list of subscription entries. Each entry pairs a stored condition with its matching
 * CarBase cars, plus a total and a new-car count kept as strings.
 */
package com.ixmetia.car.bean;

import com.ixmetia.car.model.dto.CarBase;

import java.io.Serializable;
import java.util.List;

public class SubscribeData implements Serializable {

    private static final long serialVersionUID = -6475696783465422945L;
    public List<SubscribeDataItem> list;

    public static class SubscribeDataItem implements Serializable {

        private static final long serialVersionUID = 1528862652335924049L;
        public String id;
        public String total;
        /**
         * The only numeric field of an entry, so it reads 0 when absent, while the string fields
         * read null.
         */
        public long update_time;
        public String condition;
        public List<CarBase> car_list;
        public String new_car_number;
        public String is_new_sub;
    }
}
