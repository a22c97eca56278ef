/*
 * Serializable holder that pairs one address bean with a list of address beans so both travel
 * together through Java serialization.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地址数据.
 * 
 */
public class AddressInfoList implements Serializable {

    /**
     * A fixed id keeps serialized data readable while it stays unchanged; changing it makes
     * earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 2060509742493155789L;
    private AddressInfoBean addressInfoBean;
    private ArrayList<AddressInfoBean> addressInfoBeanList;

    public AddressInfoBean getAddressInfoBean() {
        return addressInfoBean;
    }

    public void setAddressInfoBean(AddressInfoBean addressInfoBean) {
        this.addressInfoBean = addressInfoBean;
    }

    public ArrayList<AddressInfoBean> getAddressInfoBeanList() {
        return addressInfoBeanList;
    }

    public void setAddressInfoBeanList(ArrayList<AddressInfoBean> addressInfoBeanList) {
        this.addressInfoBeanList = addressInfoBeanList;
    }

}
