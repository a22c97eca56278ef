// Stand-in for the lorritor (Youdun) real-name authentication SDK result callback: gets the result as JSON text.
package com.lorritor.api;

public interface OnResultListener {

    void onResult(String result);
}
