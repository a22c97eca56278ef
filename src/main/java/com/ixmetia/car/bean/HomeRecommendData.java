/*
 * Serializable holder whose only content is the public list panel of HomeRecommendType, used
 * without accessors.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class HomeRecommendData implements Serializable {

    private static final long serialVersionUID = -6184245767476394563L;

    public List<HomeRecommendType> panel;
}
