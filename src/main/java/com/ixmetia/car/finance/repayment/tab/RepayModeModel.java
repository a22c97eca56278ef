/*
 * Sends the signed createOrder request that opens a repayment order. It carries the loan, the
 * selected plan ids, the pay channel, the repay type and the amount as given, with device info as
 * userId. It is the only request in these models that carries no source field.
 */
package com.ixmetia.car.finance.repayment.tab;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.repayment.interf.IRepayModeModelInterf;
import com.ixmetia.car.finance.utils.DeviceUtil;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayModeModel
        implements IRepayModeModelInterf
{
    @Override
    public void createRepayInfo(Context context, String loanNo, String planIds, String payChannel, String repayType, String repayAmount, RequestCallback callBack)
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("serviceType", "createOrder");
            obj.put("loanNo", loanNo);
            obj.put("userId", DeviceUtil.getDeviceInfo(context));
            obj.put("planIds", planIds);
            obj.put("payChannel", payChannel);
            obj.put("repayType", repayType);
            obj.put("repayAmount", repayAmount);
            // Inside the try, so a JSON failure sends nothing and the callback never fires,
            // leaving the caller's loading state as it is.
            SignedRequestUtil.sendSigned(context, obj, "CONSUMER_LOAN_REPAYMENT_CODE", callBack);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
