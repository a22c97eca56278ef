/*
 * Holds one repayment instalment: its due date, how many periods remain, an ordering number, and
 * the interest, principal and total owed. It has no logic. Each setter stores its argument as
 * given, and nothing here keeps the total equal to principal plus interest.
 */
package com.ixmetia.car.finance.bean;

public class LoanMoneyMutiBean {

    /**
     * 到期日期
     */
    private String dueDate;
    /**
     * 剩余期数
     */
    private int remainingPeriods;
    /**
     * 还款顺序自己定义
     */
    private int repaymentNo;
    /**
     * 应还利息
     */
    private int restoreInterest;
    /**
     * 应还本金
     */
    private double restorePrincipal;
    /**
     * 应还总额
     */
    private double restorePrincipalInterest;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getRemainingPeriods() {
        return remainingPeriods;
    }

    public void setRemainingPeriods(int remainingPeriods) {
        this.remainingPeriods = remainingPeriods;
    }

    public int getRepaymentNo() {
        return repaymentNo;
    }

    public void setRepaymentNo(int repaymentNo) {
        this.repaymentNo = repaymentNo;
    }

    /**
     * Interest is kept as an int while principal is a double, so a caller adding the two gets a
     * widened result, e.g. 12 + 100.5 = 112.5.
     */
    public int getRestoreInterest() {
        return restoreInterest;
    }

    public void setRestoreInterest(int restoreInterest) {
        this.restoreInterest = restoreInterest;
    }

    public double getRestorePrincipal() {
        return restorePrincipal;
    }

    public void setRestorePrincipal(double restorePrincipal) {
        this.restorePrincipal = restorePrincipal;
    }

    public double getRestorePrincipalInterest() {
        return restorePrincipalInterest;
    }

    public void setRestorePrincipalInterest(double restorePrincipalInterest) {
        this.restorePrincipalInterest = restorePrincipalInterest;
    }
}
