/*
 * Sends the signed queryOrderByOrderNo request that reports an order's payment status; both
 * polling presenters use it. The user id comes from the logged-in user's info, not from the
 * device.
 */
package com.ixmetia.car.finance.repayment.tab;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.repayment.interf.IRepayWaitModel;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayWaitModel
        implements IRepayWaitModel
{
    @Override
    public void checkStatus(Context context, String orderNo, RequestCallback callBack)
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("orderNo", orderNo);
            object.put("source", "IXMETIA");
            object.put("userId", UserInfoUtils.getUserId());
            object.put("serviceType", "queryOrderByOrderNo");
            // Inside the try, so a JSON failure sends nothing, and the poll that called this gets
            // no callback to reschedule from.
            SignedRequestUtil.sendSigned(context, object, "CONSUMER_LOAN_REPAYMENT_CODE", callBack);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
