/*
 * Declares the same three signatures as ISignFirstAllInterf. The image upload reports through a
 * listener, and the loan-info check answers on a RequestCallback. The status-item list is returned
 * directly from getListStatus.
 */
package com.ixmetia.car.finance.providloans.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.providloans.adapter.item.StatusItem;
import com.ixmetia.car.finance.utils.FileUploadUtils;

import java.util.List;

public interface ISignVllSeoncdModelInterf {
    void UploadImage(Context context, FileUploadUtils.UploadListener uploadListener);

    void CheckLoadInfo(Context context, String userId, String mobile, String loanNo, RequestCallback callback);

    List<StatusItem> getListStatus(Context context);
}
