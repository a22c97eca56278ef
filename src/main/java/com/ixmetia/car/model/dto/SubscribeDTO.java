/*
 * One page of subscriptions with a total count and a next-page flag. Each Subscribe holds an id, a
 * new-car count and description text.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;
import java.util.List;

public class SubscribeDTO implements Serializable {

    private static final long serialVersionUID = -5512113903139716072L;

    public int total; // [int] 总数量
    public int is_have_next_page; // 用于表示是否有下一页
    public List<Subscribe> list;
    public String text;
    
    public static class Subscribe implements Serializable {

        private static final long serialVersionUID = -4424193112075137068L;

        /**
         * An array of description strings, which stays null if never set.
         */
        public String[] condtion_desc;
        public String id;
        public int new_car_number; // 新车的数量
        public String res_desc;

    }

}
