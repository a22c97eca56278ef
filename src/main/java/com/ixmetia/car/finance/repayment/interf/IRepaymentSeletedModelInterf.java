/*
 * Model operations for the repayment flow: getzfbKey and getPayChannel receive a Context and an
 * EngineCallback, while wxPay and zfbPay take no arguments and return nothing.
 */
package com.ixmetia.car.finance.repayment.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.EngineCallback;

public interface IRepaymentSeletedModelInterf {
     void getzfbKey(Context context,String idType,String idNo,String clientName,String mobile,EngineCallback engineCallback);
     void wxPay();
     void zfbPay();
     void getPayChannel(Context context,EngineCallback engineCallback);
}
