package com.ixmetia.car.finance.checkloan.loanmoneyamount.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

/**
 * SP requests; SpModel's spCheck sends mechantId as spNo and does not send the spNo argument.
 */
public interface ISpModel {
    /**
     * SP校验
     * @param context
     * @param userId
     * @param mobile
     * @param spNo
     * @param mechantId
     * @param callback
     */
    public void spCheck(Context context, String userId, String mobile, String spNo,String mechantId, RequestCallback callback);

    /**
     * SP意向提交
     * @param context
     * @param userId
     * @param mobile
     * @param city
     * @param callback
     */
    public void spIntent(Context context, String userId, String mobile, String  city, RequestCallback callback);
}
