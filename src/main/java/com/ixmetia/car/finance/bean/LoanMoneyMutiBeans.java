/*
 * Wraps a list of instalments. The setter stores the caller's list reference, and the getter
 * returns that same list.
 */
package com.ixmetia.car.finance.bean;

import java.util.List;

public class LoanMoneyMutiBeans {
    private List<LoanMoneyMutiBean> loanMoneyMutiBeans;

    public List<LoanMoneyMutiBean> getLoanMoneyMutiBeans() {
        return loanMoneyMutiBeans;
    }

    public void setLoanMoneyMutiBeans(List<LoanMoneyMutiBean> loanMoneyMutiBeans) {
        this.loanMoneyMutiBeans = loanMoneyMutiBeans;
    }
}
