package com.ixmetia.car.finance.providloans.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

public interface ISignContractModelInterf {
    /**
     * userId and loanNo are passed through as given. The outcome arrives on callback.
     */
    void SignContract(Context context, String userId, String loanNo, RequestCallback callback);
}
