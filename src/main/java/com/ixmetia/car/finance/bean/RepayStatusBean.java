package com.ixmetia.car.finance.bean;

/**
 * Repayment order status; 1 means paid.
 */
public class RepayStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
