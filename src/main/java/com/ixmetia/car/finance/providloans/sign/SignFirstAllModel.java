/*
 * Handles the first stage of loan photos: getListStatus turns FileInfoStore entries into seven
 * StatusItem rows, UploadImage uploads each row whose hint yields a filename and filepath, and
 * CheckLoadInfo posts a beforeTransfer request with the VIN and picture file names under
 * LoanConfig.LOAN_APPLY_SERVICE_CODE. The same store keys feed both the rows and the request, so
 * photos must be saved under CarImageKeys before either runs. The second contract page and second
 * registration page are optional and left out of the request when no file path is stored.
 */
package com.ixmetia.car.finance.providloans.sign;

import android.content.Context;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.bean.UploadPath;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.providloans.adapter.item.StatusItem;
import com.ixmetia.car.finance.providloans.interf.ISignFirstAllInterf;
import com.ixmetia.car.finance.utils.FileUploadUtils;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.utils.FileInfoStore;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignFirstAllModel implements ISignFirstAllInterf {

    /**
     * 图片上传信息
     */
    private List<UploadPath> uploadPaths;

    @Override
    public void UploadImage(Context context, FileUploadUtils.UploadListener listener) {
        // A fresh list on each call, so paths from an earlier upload are not sent again.
        uploadPaths = new ArrayList<UploadPath>();

        List<StatusItem> listStatus = getListStatus(context);
        for (int i = 0; i < listStatus.size(); i++) {
            // Rows with an empty hint, such as an optional photo given status 2 and "", are
            // skipped; a hint that fails to parse or lacks filename or filepath is skipped after
            // the exception is printed.
            if (!StringUtils.isEmpty(listStatus.get(i).getHint())) {
                try {
                    UploadPath path = new UploadPath();
                    JSONObject json = JSONObjectInstrumentation.init(listStatus.get(i).getHint());
                    path.setFileName(json.getString("filename"));
                    path.setFilePath(json.getString("filepath"));
                    uploadPaths.add(path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // Runs even when no row qualified, handing an empty list and the listener to the uploader.
        FileUploadUtils.getInstance().upload(context, uploadPaths, listener);
    }

    @Override
    public void CheckLoadInfo(Context context, String userId, String phoneNum, String orderNum, RequestCallback callback) {

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("source", "IXMETIA");
            postObject.put("serviceType", "beforeTransfer");
            postObject.put("userId", userId);
            postObject.put("mobile", phoneNum);
            postObject.put("loanNo", orderNum);
            postObject.put("vinNo", FileInfoStore.getInstance(context).getString(CarImageKeys.VIN_NO));//车架号

            JSONObject pictures = new JSONObject();
            pictures.put("purchaseContract", getFileName(context, CarImageKeys.PURCHASE_CONTRACT));//汽车合同照片
            // Optional pages are tested by their stored filepath, not by the string check
            // getListStatus uses, so a page is sent only when its JSON has a non-empty filepath.
            if (!StringUtils.isEmpty(getFilePath(context, CarImageKeys.PURCHASE_CONTRACT_NEXT))) {
                pictures.put("purchaseContractNext", getFileName(context, CarImageKeys.PURCHASE_CONTRACT_NEXT));//汽车合同照片二
            }
            pictures.put("carPicture", getFileName(context, CarImageKeys.CAR_PICTURE));//车辆45度照片
            pictures.put("vinNoPicture", getFileName(context, CarImageKeys.VIN_NO_PICTURE));//车架号照片
            pictures.put("registration", getFileName(context, CarImageKeys.REGISTRATION));//车辆登记证照片
            if (!StringUtils.isEmpty(getFilePath(context, CarImageKeys.REGISTRATION_NEXT))) {
                pictures.put("registrationNext", getFileName(context, CarImageKeys.REGISTRATION_NEXT));//车辆登记证照2
            }
            pictures.put("downPayment", getFileName(context, CarImageKeys.DOWN_PAYMENT));//首付凭证
            postObject.put("pictures", pictures);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if building the body failed partway, with whatever fields were put before the
        // exception.
        SignedRequestUtil.sendSigned(context, postObject, LoanConfig.LOAN_APPLY_SERVICE_CODE, callback);
    }

    /**
     * Returns the stored filename, or "" when the key has no JSON or the field is missing, so
     * required pictures are sent as empty strings rather than left out.
     */
    private String getFileName(Context context, String key) {
        String fileName = "";
        JSONObject jo = FileInfoStore.getInstance(context).getJSONObject(key);
        try {
            if (jo != null) {
                fileName += jo.getString("filename");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    @Override
    public List<StatusItem> getListStatus(Context context) {
        List<StatusItem> items = new ArrayList<StatusItem>();
        items.add(new StatusItem("购车合同首页照", 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.PURCHASE_CONTRACT)));

        // Example: with nothing stored for the second contract page the row gets status 2 and an
        // empty hint, which UploadImage skips; a stored value gives status 1 with that value as
        // hint.
        if (StringUtils.isEmpty(FileInfoStore.getInstance(context).getString(CarImageKeys.PURCHASE_CONTRACT_NEXT))) {
            items.add(new StatusItem("购车合同照二", 2, ""));
        } else {
            items.add(new StatusItem("购车合同照二", 1,
                    FileInfoStore.getInstance(context).getString(CarImageKeys.PURCHASE_CONTRACT_NEXT)));
        }
        items.add(new StatusItem("车辆45度照", 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.CAR_PICTURE)));

        items.add(new StatusItem("车架号照", 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.VIN_NO_PICTURE)));

        items.add(new StatusItem("车辆登记照1-2", 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.REGISTRATION)));

        if (!StringUtils.isEmpty(FileInfoStore.getInstance(context).getString(CarImageKeys.REGISTRATION_NEXT))) {
            items.add(new StatusItem("车辆登记照3-4", 1,
                    FileInfoStore.getInstance(context).getString(CarImageKeys.REGISTRATION_NEXT)));
        } else {
            items.add(new StatusItem("车辆登记照3-4", 2, ""));
        }

        items.add(new StatusItem("首付凭证", 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.DOWN_PAYMENT)));

        return items;
    }

    /**
     * Same lookup as getFileName but for filepath, returning "" when nothing is stored or the
     * field is absent.
     */
    protected String getFilePath(Context context, String key) {
        String filePath = "";
        JSONObject jo = FileInfoStore.getInstance(context).getJSONObject(key);
        try {
            if (jo != null) {
                filePath = jo.getString("filepath");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filePath;
    }
}
