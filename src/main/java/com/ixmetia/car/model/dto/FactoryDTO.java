/*
 * Serializable grouping of a factory's id and name with the ModelDTO entries listed under it.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class FactoryDTO implements Serializable {

    private static final long serialVersionUID = -5515090972744823123L;

    public String factory_id;
    public String factory_name;
    public ArrayList<ModelDTO> model_list;
}
