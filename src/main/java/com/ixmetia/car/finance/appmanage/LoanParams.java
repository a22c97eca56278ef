package com.ixmetia.car.finance.appmanage;

/**
 * Keys of stored loan values and intent extras.
 */
public class LoanParams {
    /** FileInfoStore key of the current loan number. */
    public static final String LOAN_NO_KEY = "loan_no";
    /** Intent extra carrying the loan amount from the valuation page. */
    public static final String LOAN_MONEY_AMOUNT_KEY = "loan_money_amount";
}
