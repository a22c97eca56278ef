package com.ixmetia.car.finance.credit.presenter;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ixmetia.car.bean.IDCardBean;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.credit.interf.FaceIdService;
import com.ixmetia.car.finance.credit.interf.ICreditDataSource;
import com.ixmetia.car.finance.credit.interf.ICreditView;
import com.ixmetia.car.finance.credit.model.CardPhoto;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.utils.UserInfoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import yxl.finance.log.FinanceLogger;

/**
 * ID-card steps of the credit application: keeps the photos IDScanActivity returns, reads both
 * sides through the FaceID OCR (ocridcard), saves the confirmed name and number, and uploads the
 * phone contacts once per user (pref isUploadContacts_<userId>).
 */
public class IdCardPresenter implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "IdCardPresenter";
    private static final int CONTACTS_LOADER_ID = 1001;

    private ICreditView view;
    private ICreditDataSource dataSource;
    private IDCardBean idCardBean;
    private Context context;
    private FaceIdService faceIdService;

    public IdCardPresenter(ICreditView view, ICreditDataSource dataSource, Context context) {
        this.view = view;
        this.dataSource = dataSource;
        this.context = context;
        idCardBean = dataSource.getIDCardBean();
        faceIdService = new Retrofit.Builder().baseUrl(LoanConfig.FACE_ID_URL).build().create(FaceIdService.class);
    }

    /**
     * Result of IDScanActivity: extras side (0 front, 1 back), idcardImg (card crop) and, for the
     * front, portraitImg (the photo on the card).
     */
    public void handleCapturedImages(Intent data, Context context) {
        if (data == null) {
            return;
        }
        boolean isFront = data.getIntExtra("side", 0) == 0;
        byte[] cardImg = data.getByteArrayExtra("idcardImg");
        if (cardImg == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(cardImg, 0, cardImg.length);
        if (bitmap == null) {
            return;
        }
        view.showIDCardBitmap(isFront, bitmap);

        CardPhoto cardPhoto = new CardPhoto();
        cardPhoto.bitmap = bitmap;
        cardPhoto.isFrontSide = isFront;
        String path = dataSource.savaBitmapInfoAndImagePathInfo(cardPhoto, context);
        if (isFront) {
            idCardBean.frontImagePath = path;
            byte[] portraitImg = data.getByteArrayExtra("portraitImg");
            if (portraitImg != null) {
                CardPhoto facePhoto = new CardPhoto();
                facePhoto.bitmap = BitmapFactory.decodeByteArray(portraitImg, 0, portraitImg.length);
                facePhoto.isFaceImage = true;
                if (facePhoto.bitmap != null) {
                    dataSource.savaBitmapInfoAndImagePathInfo(facePhoto, context);
                    idCardBean.headImagePath = dataSource.getImagePathInfo().facePath;
                }
            }
        } else {
            idCardBean.backImagePath = path;
        }
    }

    /**
     * Reads both sides of the card. On success the view gets the name and number to confirm; when
     * the reading fails the view gets what was read (maybe empty) for the user to type in.
     */
    public void checkIdCardImages() {
        if (TextUtils.isEmpty(idCardBean.frontImagePath)) {
            view.showCreditToast("请先拍摄身份证正面");
            return;
        }
        if (TextUtils.isEmpty(idCardBean.backImagePath)) {
            view.showCreditToast("请先拍摄身份证背面");
            return;
        }
        view.showCreditProgress(0);
        Observable.just(idCardBean)
                .map(new Func1<IDCardBean, Boolean>() {
                    @Override
                    public Boolean call(IDCardBean bean) {
                        return readSide(bean.frontImagePath) && readSide(bean.backImagePath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isRead) {
                        if (view == null) {
                            return;
                        }
                        view.dismissCreditProgress();
                        idCardBean.isDetectionFail = !isRead;
                        if (!isRead) {
                            view.showCreditToast("身份证识别失败，请手动填写");
                        }
                        view.onIDCardCheck(idCardBean.name, idCardBean.id_card_number);
                    }
                });
    }

    /**
     * Sends one side to ocridcard and copies the fields into the IDCardBean.
     */
    private boolean readSide(String path) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("api_key", RequestBody.create(MediaType.parse("text/plain"), LoanConfig.FACE_ID_API_KEY));
        params.put("api_secret", RequestBody.create(MediaType.parse("text/plain"), LoanConfig.FACE_ID_API_SECRET));
        File file = new File(path);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        try {
            Response<ResponseBody> response = faceIdService.uploadFile(params, image, "ocridcard").execute();
            if (!response.isSuccessful() || response.body() == null) {
                FinanceLogger.error(TAG, "ocridcard http " + response.code());
                return false;
            }
            String text = response.body().string();
            response.body().close();
            JSONObject object = new JSONObject(text);
            if ("back".equals(object.optString("side"))) {
                idCardBean.officeAdress = object.optString("issued_by");
                idCardBean.useful_life = object.optString("valid_date");
                return true;
            }
            idCardBean.side = object.optString("side");
            idCardBean.name = object.optString("name");
            idCardBean.id_card_number = object.optString("id_card_number");
            idCardBean.address = object.optString("address");
            idCardBean.gender = object.optString("gender");
            idCardBean.race = object.optString("race");
            JSONObject birthday = object.optJSONObject("birthday");
            if (birthday != null) {
                idCardBean.birthday = birthday.optString("year") + "-" + birthday.optString("month") + "-" + birthday.optString("day");
            }
            return !TextUtils.isEmpty(idCardBean.name) && !TextUtils.isEmpty(idCardBean.id_card_number);
        } catch (Exception e) {
            FinanceLogger.error(TAG, "ocridcard: " + e);
            return false;
        }
    }

    /**
     * Keeps the name and ID number the user confirmed (marked as hand input when they differ from
     * the reading) and moves on to the liveness page.
     */
    public void verifyIdCardInfo(String name, String idNo) {
        idCardBean.isHandInput = !name.equals(idCardBean.name) || !idNo.equals(idCardBean.id_card_number);
        idCardBean.name = name;
        idCardBean.id_card_number = idNo;
        dataSource.getLoanerBean().cardName = name;
        dataSource.getLoanerBean().cardId = idNo;
        view.showNext();
    }

    /**
     * Asks the server whether this user's contacts were uploaded; if not, loads them and uploads
     * them. Once done the pref isUploadContacts_<userId> skips this step next time.
     */
    public void queryContactsStatus(Context context, final LoaderManager loaderManager) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("serviceType", "queryStatus");
            requestJson.put("source", "IXMETIA");
            requestJson.put("userId", UserInfoUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, requestJson, LoanConfig.CONTACTS_SERVICE_CODE, new ResponseCallback() {
            @Override
            public void onResponse(String response, int requestType) {
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null && baseBean.isIs_success() && "Y".equals(baseBean.getResult())) {
                    setContactsUploaded();
                } else if (view != null) {
                    loaderManager.initLoader(CONTACTS_LOADER_ID, null, IdCardPresenter.this);
                }
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null || view == null) {
            return;
        }
        JSONArray contacts = new JSONArray();
        try {
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("name", cursor.getString(0));
                contact.put("mobile", cursor.getString(1));
                contacts.put(contact);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadContacts(contacts);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void uploadContacts(JSONArray contacts) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("serviceType", "upload");
            requestJson.put("source", "IXMETIA");
            requestJson.put("userId", UserInfoUtils.getUserId());
            requestJson.put("contacts", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, requestJson, LoanConfig.CONTACTS_SERVICE_CODE, new ResponseCallback() {
            @Override
            public void onResponse(String response, int requestType) {
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null && baseBean.isIs_success()) {
                    setContactsUploaded();
                } else {
                    FinanceLogger.log(TAG, "contacts upload failed: " + response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestType) {
                FinanceLogger.error(TAG, "contacts upload: " + e);
            }
        });
    }

    private void setContactsUploaded() {
        UserInfoUtils.put("isUploadContacts_" + UserInfoUtils.getUserId(), true);
    }

    public void release() {
        view = null;
        dataSource = null;
    }
}
