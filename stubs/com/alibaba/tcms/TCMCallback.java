// Stand-in for the TCMS push SDK's result callback (used by the tree's tcms.location.LocationHelper).
package com.alibaba.tcms;

public interface TCMCallback<T> {

    void onSuccess(T result);

    void onError(int code, String info);
}
