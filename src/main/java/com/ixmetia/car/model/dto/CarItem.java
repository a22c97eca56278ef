/*
 * Serializable list entry pairing a car with an ad, where identity is defined only by the car's
 * trade id.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;

public class CarItem implements Serializable {

    private static final long serialVersionUID = 5730300257930206635L;

    public CarBase car;
    public CarItemAd ad;

    /**
     * car.trade_info.trade_id must be non-null on both items, or a NullPointerException follows.
     * Two items with trade id "42" are equal even if their ads differ.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CarItem
                && car.trade_info.trade_id.equals(((CarItem) o).car.trade_info.trade_id);
    }

    @Override
    public int hashCode() {
        return car.trade_info.trade_id.hashCode();
    }

    public static class CarItemAd implements Serializable {

        private static final long serialVersionUID = -1774805720565427545L;
        public String image;
        public String name;
        public String url;
        public String position;

    }
}
