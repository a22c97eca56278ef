/*
 * Serializable, string-only record of one model entry; FactoryDTO holds lists of these under a
 * factory.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;

public class ModelDTO implements Serializable {
    private static final long serialVersionUID = -7604279855024656319L;
    public String code;
    public String ptype;
    public String model_id;
    public String name;
    public String alias;

}
