/*
 * Builds the signed queryLoanPlan requests for the plan screens. getRepay always asks for page 1
 * with 36 plans, queryType "0", and the device info as userId. getRepayPage takes the page number,
 * query type and user id from the caller and asks for PAGE_SIZE plans per page.
 */
package com.ixmetia.car.finance.repayment.tab;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.repayment.interf.IRepayDetailModelInterf;
import com.ixmetia.car.finance.utils.DeviceUtil;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayDetailModel
        implements IRepayDetailModelInterf
{
    @Override
    public void getRepay(Context context, String loanNo, RequestCallback callBack)
    {
        String cPage = "1";
        String pageSize = "36";
        JSONObject object = new JSONObject();
        try {
            object.put("source", "IXMETIA");
            object.put("serviceType", "queryLoanPlan");
            // cPage and pageSize are sent as strings here, while getRepayPage sends them as JSON
            // numbers.
            object.put("cPage", cPage);
            object.put("pageSize", pageSize);
            object.put("userId", DeviceUtil.getDeviceInfo(context));
            object.put("queryType", "0");
            object.put("loanNo", loanNo);
            SignedRequestUtil.sendSigned(context, object, "CONSUMER_LOAN_REPAYMENT_CODE", callBack);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /** Plans asked for a page at a time, as the older plan screen lists them. */
    public static final int PAGE_SIZE = 12;

    @Override
    public void getRepayPage(Context context, String userId, int cPage, int queryType, String loanNo,
                             RequestCallback callBack)
    {
        JSONObject object = new JSONObject();
        try {
            object.put("source", "IXMETIA");
            object.put("serviceType", "queryLoanPlan");
            object.put("cPage", cPage);
            object.put("pageSize", PAGE_SIZE);
            object.put("userId", userId);
            object.put("queryType", String.valueOf(queryType));
            object.put("loanNo", loanNo);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Outside the try, unlike getRepay, so the request is sent even if a put failed, carrying
        // only the fields set so far.
        SignedRequestUtil.sendSigned(context, object, "CONSUMER_LOAN_REPAYMENT_CODE", callBack);
    }
}
