package com.ixmetia.car.finance.bean;

/**
 * Tips shown on the repayment selection screen.
 */
public class RepayTipsBean {

    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
