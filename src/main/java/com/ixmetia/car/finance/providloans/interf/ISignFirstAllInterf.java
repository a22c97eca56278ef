/*
 * Declares three operations. The image upload reports through a FileUploadUtils listener, and the
 * loan-info check takes a user id, mobile and loan number and answers on a RequestCallback. The
 * status-item list is returned directly rather than through a callback.
 */
package com.ixmetia.car.finance.providloans.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.providloans.adapter.item.StatusItem;
import com.ixmetia.car.finance.utils.FileUploadUtils;

import java.util.List;

public interface ISignFirstAllInterf {
    void UploadImage(Context context, FileUploadUtils.UploadListener uploadListener);

    void CheckLoadInfo(Context context, String userId, String mobile, String loanNo, RequestCallback callback);

    List<StatusItem> getListStatus(Context context);

}
