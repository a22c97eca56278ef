/*
 * Handles the second stage of loan photos: getListStatus builds five StatusItem rows from
 * FileInfoStore for invoice, vehicle certificate, insurance policy and GPS, and UploadImage
 * uploads each row whose hint yields a filename and filepath. The insurance and GPS labels embed
 * the stored policy and GPS numbers in their text. CheckLoadInfo has an empty body, so no loan
 * request is sent from here.
 */
package com.ixmetia.car.finance.providloans.sign;

import android.content.Context;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.bean.UploadPath;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.providloans.adapter.item.StatusItem;
import com.ixmetia.car.finance.providloans.interf.ISignVllSeoncdModelInterf;
import com.ixmetia.car.finance.utils.FileUploadUtils;
import com.ixmetia.car.utils.FileInfoStore;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignSecondModel implements ISignVllSeoncdModelInterf {
    /**
     * 图片上传列表
     */
    private List<UploadPath> uploadPaths;

    @Override
    public void UploadImage(Context context, FileUploadUtils.UploadListener listener) {
        // Replaced on each call so only the current rows' paths are uploaded.
        uploadPaths = new ArrayList<UploadPath>();

        List<StatusItem> listStatus = getListStatus(context);
        for (int i = 0; i < listStatus.size(); i++) {
            // Empty hints are skipped, as are a null parse result and hints that throw while
            // reading filename or filepath.
            if (!StringUtils.isEmpty(listStatus.get(i).getHint())) {
                try {
                    UploadPath path = new UploadPath();
                    JSONObject json = JSONObjectInstrumentation.init(listStatus.get(i).getHint());
                    if(json != null){

                        path.setFileName(json.getString("filename"));
                        path.setFilePath(json.getString("filepath"));
                        uploadPaths.add(path);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Called even when nothing qualified, passing an empty list to the uploader.
        FileUploadUtils.getInstance().upload(context, uploadPaths, listener);
    }

    /**
     * Empty body: no request is built or sent and the callback is not invoked.
     */
    @Override
    public void CheckLoadInfo(Context context, String userId, String phoneNum, String orderNum, RequestCallback callback) {

    }

    @Override
    public List<StatusItem> getListStatus(Context context) {
        List<StatusItem> items = new ArrayList<StatusItem>();
        items.add(new StatusItem("购车发票照", 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.VEHICLE_INVOICE)));

        items.add(new StatusItem("车辆证明照", 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.VEHICLE_CERTIFICATE)));

        items.add(new StatusItem("保单编号：" + FileInfoStore.getInstance(context).getString(CarImageKeys.INSURANCE_POLICY_NO), 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.INSURANCE_POLICY)));

        items.add(new StatusItem("GPS照", 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.GPS_PICTURE)));

        // This row's hint is the stored GPS number string itself rather than file JSON, so
        // UploadImage adds it only if that string reads as JSON with both fields.
        items.add(new StatusItem("GPS编号:" + FileInfoStore.getInstance(context).getString(CarImageKeys.GPS_NO), 1,
                FileInfoStore.getInstance(context).getString(CarImageKeys.GPS_NO)));
        return items;
    }

    /**
     * Returns the stored filepath for a key, or "" when no JSON is stored or the field is missing.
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
