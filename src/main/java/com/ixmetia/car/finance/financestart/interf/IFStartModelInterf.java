/*
 * Declares model calls that fetch or initialise a user's status and report the outcome through a
 * RequestCallback.
 */
package com.ixmetia.car.finance.financestart.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

public interface IFStartModelInterf {
    public void getStatus(Context context, String userId, String mobile, RequestCallback callback);

    public void initStatus(Context context, String userId, RequestCallback callback);
}
