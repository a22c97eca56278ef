/*
 * Serializable group of CarBase items with a name and a condition string. All three fields are
 * public and start as null.
 */
package com.ixmetia.car.bean;

import com.ixmetia.car.model.dto.CarBase;

import java.io.Serializable;
import java.util.List;

/**
 *
 * @ClassName: HomeRecommendType
 * @Description: 首页推荐类
 *
 */
public class HomeRecommendType implements Serializable{
    private static final long serialVersionUID = -8302052782620825615L;
    public List<CarBase> items;
    public String name;
    public String condition;
}
