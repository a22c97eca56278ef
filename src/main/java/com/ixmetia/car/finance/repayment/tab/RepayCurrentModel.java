/*
 * Sends the signed request for a loan's current repayment plans: the queryLoanPlan service with
 * queryType "2", and the device info string as userId. The reply goes to the given callback.
 */
package com.ixmetia.car.finance.repayment.tab;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.repayment.interf.IRepayCurrentModelInterf;
import com.ixmetia.car.finance.utils.DeviceUtil;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayCurrentModel
        implements IRepayCurrentModelInterf
{
    @Override
    public void getCurrentRepay(Context context, String loanNo, RequestCallback callBack)
    {
        JSONObject object = new JSONObject();
        try {
            object.put("source", "IXMETIA");
            object.put("userId", DeviceUtil.getDeviceInfo(context));
            object.put("serviceType", "queryLoanPlan");
            object.put("queryType", "2");
            object.put("loanNo", loanNo);
            // Sent inside the try, so if building the JSON throws, no request goes out and the
            // callback is never called.
            SignedRequestUtil.sendSigned(context, object, "CONSUMER_LOAN_REPAYMENT_CODE", callBack);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
