/*
 * Sends the signed queryLoanInfo request for one user's loan summary, which the repayment screen
 * shows as its header, and passes the reply to the callback. The user id comes from the caller,
 * not from the device.
 */
package com.ixmetia.car.finance.repayment.tab;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.repayment.interf.IRepaymentModelInterf;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayHeadModel
        implements IRepaymentModelInterf
{
    private static final String SOURCE_KEY = "source";
    private static final String SOURCE_VALUE = "IXMETIA";
    private static final String USER_ID_KEY = "userId";

    @Override
    public void initRepayHead(Context context, String userId, RequestCallback callBack)
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put(SOURCE_KEY, SOURCE_VALUE);
            obj.put(USER_ID_KEY, userId);
            obj.put("serviceType", "queryLoanInfo");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Sent even if building the JSON failed, carrying only the fields put so far.
        SignedRequestUtil.sendSigned(context, obj, "CONSUMER_LOAN_REPAYMENT_CODE", callBack);
    }
}
