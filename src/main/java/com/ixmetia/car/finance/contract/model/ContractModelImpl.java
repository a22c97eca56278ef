/*
 * Builds the JSON bodies for the account and contract requests and hands each to
 * SignedRequestUtil, which reports the outcome to the caller's RequestCallback. Each method sets
 * serviceType to one of the five names below and adds only the fields that operation uses. A
 * JSONException while building is printed, and the possibly partial body is still sent. saveBitmap
 * is the one local operation: it writes a bitmap to a file as PNG.
 */
package com.ixmetia.car.finance.contract.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixmetia.car.bean.LoanerBean;
import com.ixmetia.car.finance.contract.interf.IContractModel;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request body has source "IXMETIA", version "1.0" and a serviceType. It is sent through
 * SignedRequestUtil under ESIGN_SERVICE_CODE.
 */
public class ContractModelImpl implements IContractModel {
    /**
     * Service code for every request here; the serviceType field tells the operations apart.
     */
    private static final String ESIGN_SERVICE_CODE = "ESIGN_SERVICE_CODE";
    private static final String addAccount = "addAccount";
    private static final String queryAccount = "queryAccount";
    private static final String previewContract = "previewContract";
    private static final String queryContracts = "queryContracts";
    private static final String doSign = "doSign";
    private static final String SOURCE = "IXMETIA";
    private static final String USER_ID = "userId";
    private static final String NAME = "name";
    private static final String MOBILE = "mobile";
    private static final String IDNO = "idNo";
    private static final String SP_NO = "spNo";
    private static final String BIZ_NO = "bizNo";
    private static final String CONTRACT_TYPE = "contractType";
    /**
     * The bean's eSignAccount travels under the key "accountId", not under the field's own name.
     */
    private static final String E_SIGN_ACCOUNT = "accountId";
    private static final String SEAL_DATA = "sealData";
    private static final String FILE_TYPE = "fileType";
    private static final String STEP = "step";

    @Override
    public void createESignAccount(Context context, LoanerBean loanerBean, RequestCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("source", SOURCE);
            body.put("serviceType", addAccount);
            body.put("version", "1.0");
            // org.json's put with a null value removes the key, so a null userId or mobile leaves
            // that field out of the body instead of sending null.
            body.put(USER_ID, loanerBean.userId);
            // URL-encoding turns a space into "+" and non-ASCII letters into %XX bytes; a null
            // cardName throws NullPointerException here.
            body.put(NAME,URLEncoder.encode(loanerBean.cardName));
            body.put(MOBILE,loanerBean.mobile);
            body.put(IDNO, loanerBean.cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, body, ESIGN_SERVICE_CODE, callback);
    }

    @Override
    public void queryESignAccount(Context context, String idUser,
            RequestCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("source", SOURCE);
            body.put("serviceType", queryAccount);
            body.put("version", "1.0");
            body.put(USER_ID, idUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, body, ESIGN_SERVICE_CODE, callback);
    }

    @Override
    public void getContract(Context context, ContractBean contractBean,
            RequestCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("source", SOURCE);
            body.put("version", "1.0");
            body.put("serviceType", previewContract);
            body.put(USER_ID, contractBean.getUserId());
            body.put(CONTRACT_TYPE, contractBean.getContractType());
            body.put(BIZ_NO, contractBean.getBizNo());
            body.put(FILE_TYPE, contractBean.getFileType());
            // Preview is the only request that sends fileType and step.
            body.put(STEP,contractBean.getStep());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passes 60 * 1000L = 60000 as the timeout, unlike the plain sendSigned used by the
        // account calls.
        SignedRequestUtil.sendSignedWithTimeout(context, body, ESIGN_SERVICE_CODE, callback, 60 * 1000L);
    }

    @Override
    public void signContract(Context context, ContractBean contractBean,
            RequestCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("source", SOURCE);
            body.put("version", "1.0");
            body.put("serviceType", doSign);
            body.put(USER_ID, contractBean.getUserId());
            body.put(E_SIGN_ACCOUNT, contractBean.geteSignAccount());
            // Encoded like the account name; a null sealData throws before anything is sent.
            body.put(SEAL_DATA, URLEncoder.encode(contractBean.getSealData()));
            body.put(BIZ_NO, contractBean.getBizNo());
            body.put(CONTRACT_TYPE, contractBean.getContractType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the separate sendSignedWithTimeoutAlt helper with the same 60000 value.
        SignedRequestUtil.sendSignedWithTimeoutAlt(context, body, ESIGN_SERVICE_CODE, callback, 60 * 1000L);
    }

    /**
     * Returns true only when compress reports success. A file that cannot be opened returns false,
     * and a failing flush or close is printed without changing the result.
     */
    @Override
    public boolean saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);

        boolean flag = false;
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            flag= bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            try {
                if (fout != null) {
                    fout.flush();
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Static and outside IContractModel, so it is called on the class rather than through a model
     * instance; it sends only userId, bizNo and contractType.
     */
    public static void queryContracts(Context context, ContractBean contractBean, RequestCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("source", SOURCE);
            body.put("version", "1.0");
            body.put("serviceType", queryContracts);
            body.put(USER_ID, contractBean.getUserId());
            body.put(BIZ_NO, contractBean.getBizNo());
            body.put(CONTRACT_TYPE, contractBean.getContractType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, body, ESIGN_SERVICE_CODE, callback);
    }

}
