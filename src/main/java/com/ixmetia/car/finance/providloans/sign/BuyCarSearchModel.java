/*
 * Builds JSON request bodies for two dealer calls and sends each through
 * SignedRequestUtil.sendSigned: searchCar looks a dealer up, and checkSubmit posts after-transfer
 * loan data. checkSubmit reads the policy number, GPS number and picture file names from the
 * FileInfoStore singleton, so those entries must be saved first. JSON errors are only printed, and
 * the request still goes out with the fields added before the error.
 */
package com.ixmetia.car.finance.providloans.sign;

import android.content.Context;
import android.text.TextUtils;

import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.providloans.interf.IBuyCarSearchModelInterf;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.utils.FileInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCarSearchModel implements IBuyCarSearchModelInterf {

    /**
     * @param type 2为手机号码查询，其他为车商名称查询
     */
    @Override
    public void searchCar(Context context, String code, int type,
                          RequestCallback callback) {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("source", "IXMETIA");

            postJson.put("serviceType", "queryInfo");
            // Any type other than 2, including 0 or negative values, falls through to a name
            // lookup, so exactly one of phoneNo or carDealerName is set.
            if (type == 2) {
                postJson.put("phoneNo", code);
            } else {
                postJson.put("carDealerName", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SignedRequestUtil.sendSigned(context, postJson, "CAR_DEALER_SERVICE_CODE", callback);
    }

    /**
     * Empty body; calling it sets nothing up.
     */
    public void init(Context context) {

    }

    @Override
    public void checkSubmit(Context context, String userId, String phoneNumber, String loanNo, JSONObject postJson,
                            RequestCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("source", "IXMETIA");

            json.put("serviceType", "afterTransfer");
            json.put("userId", userId);
            json.put("mobile", phoneNumber);
            json.put("loanNo", loanNo);
            json.put("insurancePolicyNo", FileInfoStore.getInstance(context).getString(CarImageKeys.INSURANCE_POLICY_NO));//保单编号
            json.put("GPSNO", FileInfoStore.getInstance(context).getString(CarImageKeys.GPS_NO));//GPS硬件编号

            JSONObject pictures = new JSONObject();

            pictures.put("vehicleInvoice", getFileName(context, CarImageKeys.VEHICLE_INVOICE));//汽车发票照
            pictures.put("vehicleCertificate", getFileName(context, CarImageKeys.VEHICLE_CERTIFICATE));//汽车证明照
            // The insurance photo is optional and is put only when a name was found, while the
            // other three pictures are always put, even as an empty string.
            String tempPath = getFileName(context, CarImageKeys.INSURANCE_POLICY);
            if (!TextUtils.isEmpty(tempPath)) {
                pictures.put("insurancePolicy", tempPath);//汽车保险照片
            }
            pictures.put("GPSPicture", getFileName(context, CarImageKeys.GPS_PICTURE));//GPS照片

            json.put("pictures", pictures);
            json.put("carDealer", postJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        SignedRequestUtil.sendSigned(context, json, "CONSUMER_LOAN_APPLY_CODE", callback);

    }

    /**
     * Returns the filename field of the JSON stored under the key, or an empty string when nothing
     * is stored or the field is missing; never null.
     */
    private String getFileName(Context context, String key) {
        JSONObject jo = FileInfoStore.getInstance(context).getJSONObject(key);
        // Null is used as a marker: a missing entry gives "" and skips the lookup, while a present
        // entry leaves null so the branch below reads the field.
        String filename = jo == null ? "" : null;
        if (filename == null) {
            try {
                filename = jo.getString("filename");
            } catch (JSONException e) {
                filename = "";
                e.printStackTrace();
            }
        }
        return filename;
    }


}
