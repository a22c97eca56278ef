/*
 * Plain holder for a credit limit, a status and a message, all strings. CalculatorPresenter fills
 * it by parsing the result field of a successful response.
 */
package com.ixmetia.car.finance.credit.model;

public class CreditInfo {
    private String limit;
    private String status;
    private String message;

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
