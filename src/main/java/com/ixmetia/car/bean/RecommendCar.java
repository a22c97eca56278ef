/*
 * Pairs a RecommendCarBaseInfo with a RecommendCarTradeInfo as public fields without accessors;
 * toString joins their own toString output and prints null for an unset part.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class RecommendCar implements Serializable {

    private static final long serialVersionUID = 3061440295386039469L;
    public RecommendCarBaseInfo car; // 车的基本信息
    public RecommendCarTradeInfo trade; // 交易信息

    @Override
    public String toString() {
        return "RecommendCar{" +
                "car=" + car +
                ", trade=" + trade +
                '}';
    }
}
