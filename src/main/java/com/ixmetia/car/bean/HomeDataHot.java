/*
 * Serializable pair of public lists, carModelHot and carTypeHot, held by HomeData's hot field.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class HomeDataHot  implements Serializable {
    private static final long serialVersionUID = -1946700235713393221L;
    
    public List<CarModelHot> carModelHot;
    public List<CarTypeHot> carTypeHot;

}
