package com.ixmetia.car.finance.bean;

/**
 * A bank card entered in the credit application: bank name and card number.
 */
public class BankCardBean {

    private String bankName;
    private String bankNo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

}
