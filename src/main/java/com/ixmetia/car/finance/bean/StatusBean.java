package com.ixmetia.car.finance.bean;

/**
 * Loan status: status "0".."8", the loan number and the e-sign account id.
 */
public class StatusBean {

    private String status;
    private String loanNo;
    private String accountId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

}
