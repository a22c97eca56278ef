package com.ixmetia.car.finance.bean;

/**
 * Result of the loan application: the new loan number.
 */
public class LoanNoBean {

    private String loanNo;

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

}
