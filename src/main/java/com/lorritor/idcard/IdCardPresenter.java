/*
 * Runs the ID card capture flow off the main thread: it compresses bitmaps to JPEG, uploads them,
 * keeps the returned file names in fields, then sends an OCR request whose body depends on
 * authType, and posts each outcome to the ViewCallback through a main-looper Handler. State is
 * shared between calls: the file names, the OCR failure counts, idResponse, activity.token and
 * static AuthBuilder fields, which each OCR reply can update. Calls must come in order:
 * uploadBothSides must succeed before uploadBackCard, and goNext reads what both left behind.
 */
package com.lorritor.idcard;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorritor.net.ApiClient;
import com.lorritor.api.AuthBuilder;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.IDBean;
import com.lorritor.module.IDResponse;
import com.lorritor.module.IDSingleBean;
import com.lorritor.module.SendFileResponse;
import com.lorritor.ui.SuperActivity;
import com.lorritor.util.RequestSigner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份证MVP：Presenter层
 */
public class IdCardPresenter {

    /**
     * Every method here is invoked through mainHandler, so it runs on the UI thread; on each path
     * the worker posts setLoading(false) before the result method.
     */
    public interface ViewCallback {
        void setLoading(boolean loading);
        void onFrontResult(BaseResponse response);
        void onBackResult(BaseResponse response);
        void onAuthFailed(BaseResponse response);
        void onUploadFailed(BaseResponse response);
    }

    private ViewCallback callback;
    private SuperActivity activity;
    private String authType;

    // 上传后的文件名
    private String frontFileName;
    /**
     * File names stay null until their upload succeeds, and a failed later upload does not clear a
     * name set earlier.
     */
    private String backFileName;
    private String portraitFileName;

    // OCR失败计数
    private int frontOcrFailCount = 0;
    /**
     * Counts OCR failures per side and sends them with the next request of that side; a reply
     * whose ret_msg is "700002" is not counted.
     */
    private int backOcrFailCount = 0;

    // OCR返回结果
    private IDResponse idResponse;

    /**
     * Bound to the main looper, so a post from any worker thread runs on the UI thread.
     */
    private Handler mainHandler;

    public IdCardPresenter(ViewCallback callback, SuperActivity activity, String authType) {
        this.callback = callback;
        this.activity = activity;
        this.authType = authType;
        // Looper.getMainLooper() lets the presenter be built on any thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 先上传正面，成功后上传人像照片，再进行正面OCR
     */
    public void uploadBothSides(Bitmap frontBitmap, Bitmap portraitBitmap) {
        // Called on the caller's thread before the worker starts, so the loading state is shown at
        // once.
        callback.setLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 第一步：上传正面
                BaseResponse frontUpload = uploadImage(frontBitmap);
                // A failed front upload ends the chain here: neither the portrait upload nor OCR
                // runs.
                if (!frontUpload.isSuccess()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.setLoading(false);
                            callback.onUploadFailed(frontUpload);
                        }
                    });
                    return;
                }

                // The success response is turned to JSON and parsed again as SendFileResponse only
                // to read its filename.
                SendFileResponse frontFileResp = new Gson().fromJson(frontUpload.toJson(), SendFileResponse.class);
                frontFileName = frontFileResp.filename;

                // 第二步：上传人像照片
                BaseResponse portraitUpload = uploadImage(portraitBitmap);
                // On portrait failure frontFileName is already set and is kept, so a retry
                // overwrites both names.
                if (!portraitUpload.isSuccess()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.setLoading(false);
                            callback.onUploadFailed(portraitUpload);
                        }
                    });
                    return;
                }

                SendFileResponse portraitFileResp = new Gson().fromJson(portraitUpload.toJson(), SendFileResponse.class);
                portraitFileName = portraitFileResp.filename;

                // 第三步：OCR正面
                BaseResponse baseResponse;
                String requestJson;

                // Single-side OCR sends the smaller IDSingleBean marked "front"; every other
                // authType sends the full IDBean to the front OCR endpoint.
                if ("idcardsingleocr".equals(authType)) {
                    IDSingleBean idSingleBean = new IDSingleBean();
                    idSingleBean.photo_get = portraitFileName;
                    idSingleBean.photo_card = frontFileName;
                    idSingleBean.side_card = "front";
                    idSingleBean.no_order = AuthBuilder.OUT_ORDER_ID;
                    idSingleBean.oid_authorder = AuthBuilder.OID_AUTHORDER;
                    requestJson = new Gson().toJson(idSingleBean);
                    baseResponse = ApiClient.INSTANCE.ocrIdCardSingleSide(activity, requestJson);
                } else {
                    IDBean idBean = new IDBean();
                    idBean.user_id = AuthBuilder.USER_ID;
                    idBean.front_card = frontFileName;
                    idBean.photo_get = portraitFileName;
                    // The SDK failure count is always sent as 0; only the OCR failure count
                    // varies.
                    idBean.numsdk_frontfail = 0;
                    // After two counted failures this sends numocr_frontfail = 2 on the third
                    // attempt.
                    idBean.numocr_frontfail = frontOcrFailCount;
                    idBean.url_notify = AuthBuilder.URL_NOTIFY;
                    idBean.token = activity.token;
                    idBean.bankcard_no = AuthBuilder.BANKCARD_NO;
                    idBean.info_ext = AuthBuilder.INFO_EXT;
                    idBean.mobile_auth = AuthBuilder.MOBILE_AUTH;
                    idBean.info_order = AuthBuilder.INFO_ORDER;
                    idBean.oid_authorder = AuthBuilder.OID_AUTHORDER;
                    idBean.no_order = AuthBuilder.OUT_ORDER_ID;
                    // type_order is set only for these three authTypes; for any other value it is
                    // not assigned here.
                    if ("auth".equals(authType)) {
                        idBean.type_order = "1008";
                    } else if ("auth_simple".equals(authType)) {
                        idBean.type_order = "1012";
                    } else if ("recognize".equals(authType)) {
                        idBean.type_order = "1022";
                    }
                    requestJson = new Gson().toJson(idBean);
                    baseResponse = ApiClient.INSTANCE.ocrIdCardFront(activity, requestJson);
                }

                // 解析OCR结果
                if (baseResponse.isSuccess()) {
                    idResponse = new Gson().fromJson(baseResponse.toJson(), IDResponse.class);
                    // The new token replaces activity.token, so back OCR, goNext and
                    // submitSimpleAuth all send the token from this reply.
                    activity.token = idResponse.token;
                    // For auth_simple the existing OID_AUTHORDER is kept; other types take the one
                    // the server returned.
                    if (!"auth_simple".equals(authType)) {
                        AuthBuilder.OID_AUTHORDER = idResponse.oid_authorder;
                    }
                } else {
                    // A failure is counted unless ret_msg equals "700002", so such replies do not
                    // raise numocr_frontfail.
                    if (!"700002".equals(baseResponse.getRet_msg())) {
                        frontOcrFailCount++;
                    }
                }

                // Copied to a final local so the anonymous Runnable can capture it.
                final BaseResponse finalResponse = baseResponse;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.setLoading(false);
                        callback.onFrontResult(finalResponse);
                    }
                });
            }
        }).start();
    }

    /**
     * 上传反面并进行反面OCR
     */
    public void uploadBackCard(Bitmap backBitmap) {
        callback.setLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseResponse backUpload = uploadImage(backBitmap);
                // The bitmap is recycled after compression whatever the upload result, so the
                // caller must not draw or reuse it afterwards.
                if (backBitmap != null) backBitmap.recycle();

                if (!backUpload.isSuccess()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.setLoading(false);
                            callback.onUploadFailed(backUpload);
                        }
                    });
                    return;
                }

                SendFileResponse backFileResp = new Gson().fromJson(backUpload.toJson(), SendFileResponse.class);
                // As on the front side, the file name is read by reparsing the upload response.
                backFileName = backFileResp.filename;

                BaseResponse baseResponse;
                String requestJson;

                // The back single-side request carries user_id but no no_order, unlike the front
                // one.
                if ("idcardsingleocr".equals(authType)) {
                    IDSingleBean idSingleBean = new IDSingleBean();
                    idSingleBean.photo_card = backFileName;
                    idSingleBean.side_card = "back";
                    idSingleBean.oid_authorder = AuthBuilder.OID_AUTHORDER;
                    idSingleBean.user_id = AuthBuilder.USER_ID;
                    requestJson = new Gson().toJson(idSingleBean);
                    baseResponse = ApiClient.INSTANCE.ocrIdCardSingleSide(activity, requestJson);
                } else {
                    IDBean idBean = new IDBean();
                    idBean.user_id = AuthBuilder.USER_ID;
                    idBean.back_card = backFileName;
                    idBean.numocr_backfail = backOcrFailCount;
                    idBean.token = activity.token;
                    idBean.oid_authorder = AuthBuilder.OID_AUTHORDER;
                    if ("auth".equals(authType)) {
                        idBean.type_order = "1008";
                    } else if ("auth_simple".equals(authType)) {
                        idBean.type_order = "1012";
                    } else if ("recognize".equals(authType)) {
                        idBean.type_order = "1022";
                    }
                    requestJson = new Gson().toJson(idBean);
                    baseResponse = ApiClient.INSTANCE.ocrIdCardBack(activity, requestJson);
                }

                // Only three back-side fields are copied into idResponse, so front OCR must have
                // succeeded earlier in this presenter.
                if (baseResponse.isSuccess()) {
                    IDResponse backResp = new Gson().fromJson(baseResponse.toJson(), IDResponse.class);
                    idResponse.branch_issued = backResp.branch_issued;
                    idResponse.start_card = backResp.start_card;
                    idResponse.url_backcard = backResp.url_backcard;
                } else {
                    if (!"700002".equals(baseResponse.getRet_msg())) {
                        // Same counting rule as the front: "700002" replies leave backOcrFailCount
                        // unchanged.
                        backOcrFailCount++;
                    }
                }

                final BaseResponse finalResponse = baseResponse;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.setLoading(false);
                        callback.onBackResult(finalResponse);
                    }
                });
            }
        }).start();
    }

    /**
     * OCR成功后进入下一步
     */
    public void goNext() {
        // Dispatches on authType; any other value does nothing.
        if ("auth".equals(authType)) {
            // The confirm screen is skipped only when an ID number is already set and SHOW_CONFIRM
            // is false; otherwise the OCR result is shown for confirmation.
            if (!TextUtils.isEmpty(AuthBuilder.ID_NO) && !AuthBuilder.SHOW_CONFIRM) {
                activity.startNextStep("auth");
            } else {
                activity.showIdConfirm(idResponse);
            }
        } else if ("auth_simple".equals(authType)) {
            // 极简认证直接提交
            submitSimpleAuth();
        } else if ("recognize".equals(authType) || "idcardsingleocr".equals(authType)) {
            // 识别：保存请求数据并返回OCR结果
            IDBean idBean = new IDBean();
            // Built from all three stored file names and the current token, without type_order,
            // and kept in REQUEST_ID_AUTH before the activity finishes.
            idBean.user_id = AuthBuilder.USER_ID;
            idBean.photo_get = portraitFileName;
            idBean.front_card = frontFileName;
            idBean.back_card = backFileName;
            idBean.url_notify = AuthBuilder.URL_NOTIFY;
            idBean.token = activity.token;
            idBean.bankcard_no = AuthBuilder.BANKCARD_NO;
            idBean.info_ext = AuthBuilder.INFO_EXT;
            idBean.mobile_auth = AuthBuilder.MOBILE_AUTH;
            idBean.info_order = AuthBuilder.INFO_ORDER;
            idBean.oid_authorder = AuthBuilder.OID_AUTHORDER;
            AuthBuilder.REQUEST_ID_AUTH = new Gson().toJson(idBean);

            activity.finishWithResult(new GsonBuilder().disableHtmlEscaping().create().toJson(idResponse));
        }
    }

    /**
     * 极简认证提交
     */
    public void submitSimpleAuth() {
        // This is called from goNext for auth_simple and can also be called directly; it needs the
        // front and back uploads done so all three file names are set.
        callback.setLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IDBean idBean = new IDBean();
                idBean.user_id = AuthBuilder.USER_ID;
                idBean.back_card = backFileName;
                idBean.front_card = frontFileName;
                idBean.photo_get = portraitFileName;
                idBean.url_notify = AuthBuilder.URL_NOTIFY;
                idBean.token = activity.token;
                idBean.oid_authorder = AuthBuilder.OID_AUTHORDER;
                idBean.mobile_auth = AuthBuilder.MOBILE_AUTH;
                idBean.bankcard_no = AuthBuilder.BANKCARD_NO;
                idBean.info_ext = AuthBuilder.INFO_EXT;
                String requestJson = new Gson().toJson(idBean);
                // A blocking call, which is why it runs on the worker thread.
                final BaseResponse baseResponse = ApiClient.INSTANCE.submitSimpleAuth(activity, requestJson);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.setLoading(false);
                        // On success the activity closes with the server reply as its result; on
                        // failure the view stays open through onAuthFailed.
                        if (baseResponse.isSuccess()) {
                            activity.finishWithResult(baseResponse.toJson());
                        } else {
                            callback.onAuthFailed(baseResponse);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 上传图片到服务端
     */
    private BaseResponse uploadImage(Bitmap bitmap) {
        // Runs on the calling worker thread; JPEG quality 80 trades size for detail on every
        // uploaded image.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] imageBytes = baos.toByteArray();

        Map<String, String> params = new HashMap<>();
        // The order id is the only parameter, and it is passed to RequestSigner with the activity
        // before the file is sent.
        params.put("no_order", AuthBuilder.OUT_ORDER_ID);
        RequestSigner.INSTANCE.sign(params, activity);

        return ApiClient.INSTANCE.sendFile(imageBytes, params);
    }

    public String getAuthType() { return authType; }
    /**
     * Returns the count of back OCR failures so far; it is not reset anywhere in this class.
     */
    public int getBackFailCount() { return backOcrFailCount; }
}
