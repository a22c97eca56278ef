/*
 * Pairs a factory name with its list of Factory entries; toString prints both for logging.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class BrandModel implements Serializable {
    private static final long serialVersionUID = -5178732252019648057L;
    private String factory_name;

    private List<Factory> factory_list;

    public String getFactory_name() {
        return factory_name;
    }

    public void setFactory_name(String factory_name) {
        this.factory_name = factory_name;
    }

    public List<Factory> getFactory_list() {
        return factory_list;
    }

    public void setFactory_list(List<Factory> factory_list) {
        this.factory_list = factory_list;
    }

    @Override
    public String toString() {
        // The list is printed under the label brandModel_list rather than its field name, for
        // example BrandModel [factory_name=X, brandModel_list=[...]].
        return "BrandModel [factory_name=" + factory_name
                + ", brandModel_list=" + factory_list + "]";
    }

}
