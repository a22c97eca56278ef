/*
 * Keeps one MerchantBean and an ArrayList of MerchantBean side by side; nothing links them, so the
 * single item need not appear in the list. The setter accepts only the concrete ArrayList type.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantBeanList implements Serializable {

    private static final long serialVersionUID = -7869837843700314384L;
    private MerchantBean merchantBean;
    private ArrayList<MerchantBean> merchantBeans;

    public MerchantBean getMerchantBean() {
        return merchantBean;
    }

    public void setMerchantBean(MerchantBean merchantBean) {
        this.merchantBean = merchantBean;
    }

    public ArrayList<MerchantBean> getMerchantBeans() {
        return merchantBeans;
    }

    public void setMerchantBeans(ArrayList<MerchantBean> merchantBeans) {
        this.merchantBeans = merchantBeans;
    }
}
