package com.ixmetia.car.finance.bean;

/**
 * Reply of every signed finance request: is_success, the result (JSON text or a plain value) and the error message.
 */
public class BaseBean {

    private boolean is_success;
    private String result;
    private String error_message;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

}
