/*
 * Holds a single fund channel string, set and read through its accessors.
 */
package com.ixmetia.car.finance.bean;

public class RepayFundChanelBean {
    private String fundChanel;

    public String getFundChanel() {
        return fundChanel;
    }

    public void setFundChanel(String fundChanel) {
        this.fundChanel = fundChanel;
    }
}
