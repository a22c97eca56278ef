/*
 * Uploads a borrower's ID-card and face images to object storage and, once every upload succeeds,
 * fills the LoanerBean held by the data source with the stored object keys and card details.
 * submit shows progress and calls uploadAll. uploadAll builds the storage client with a credential
 * provider and a proxy taken from the app's server URL. It then runs doUpload on an IO thread and
 * reports the boolean outcome to the view on the main thread. release clears the view and data
 * source, so late callbacks skip UI work.
 */
package com.ixmetia.car.finance.credit.presenter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.IDCardBean;
import com.ixmetia.car.bean.LoanerBean;
import com.ixmetia.car.finance.credit.interf.ICreditDataSource;
import com.ixmetia.car.finance.credit.interf.ICreditView;
import com.ixmetia.car.model.api.AppApi;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.UrlConfig;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CreditUploadPresenter {

    private ICreditView view;
    private ICreditDataSource dataSource;

    /**
     * Both beans are read once in the constructor; doUpload reads image paths and card fields from
     * idCardBean and writes its results into the loanerBean instance the data source returned.
     */
    private IDCardBean idCardBean;
    private LoanerBean loanerBean;

    /**
     * Created anew on every uploadAll call and then used by doUpload on the IO thread.
     */
    private OSSClient ossClient;

    public CreditUploadPresenter(ICreditView view, ICreditDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;

        idCardBean = dataSource.getIDCardBean();
        loanerBean = dataSource.getLoanerBean();
    }

    public void submit(Context context) {
        view.showCreditProgress(R.string.credit_uploading_progress_message);

        // 上传文件
        uploadAll(context);
    }

    private void uploadAll(Context context) {
        // 初始化OSSClient
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OSSFederationToken ossCredentials = AppApi.getOssCredentials();

                // view is checked because release may already have cleared it when the token is
                // fetched.
                if(ossCredentials == null && view != null) {
                    view.dismissCreditProgress();
                    view.showCreditToast(R.string.credit_upload_certificate_failed_toast);
                }

                return ossCredentials;
            }
        };

        // The store is reached through the app's server (UrlConfig.getServer()) as the client's proxy.
        Uri server = Uri.parse(UrlConfig.getServer());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setProxyHost(server.getHost());
        conf.setProxyPort(server.getPort() != -1 ? server.getPort() : ("https".equalsIgnoreCase(server.getScheme()) ? 443 : 80));
        ossClient = new OSSClient(context.getApplicationContext(), "http://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);

        // The map step runs doUpload on an io scheduler thread because putObject blocks; subscribe
        // receives the boolean on the main thread, where the view may be touched.
        Observable.just(context)
                  .map(new Func1<Context, Boolean>() {
                      @Override
                      public Boolean call(Context context) {
                          return doUpload(context);
                      }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<Boolean>() {
                      @Override
                      public void call(Boolean isUploadSuccess) {
                          // release() may have nulled the view while the uploads ran; in that case
                          // the result is dropped.
                          if(view == null) {
                              return;
                          }
                          view.dismissCreditProgress();

                          if(isUploadSuccess) {
                              AnalyticsUtils.onEventWithCurView("APP_FINANCE_ADD_BANKCARD");

                              view.showNext();
                          }else{
                              view.showCreditToast(R.string.credit_upload_information_failed_toast);
                          }
                      }
                  });
    }

    /**
     * Every object goes to the fin-loan bucket, keyed by the ID card number plus a fixed suffix;
     * for example, number 1234 gives the keys 1234_cardImg1, 1234_cardImg2 and 1234_cardImgPhoto.
     */
    private boolean doUpload(Context context) {
        PutObjectRequest putCardImg1 = new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_cardImg1", idCardBean.frontImagePath);
        PutObjectRequest putCardImg2 = new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_cardImg2", idCardBean.backImagePath);
        PutObjectRequest putCardImgPhoto = new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_cardImgPhoto", idCardBean.headImagePath);

        PutObjectRequest putPhoto1 = null;
        PutObjectRequest putPhoto2 = null;
        PutObjectRequest putPhoto3 = null;

        // At most three action images are used; with five entries only the first three are
        // uploaded, and with none all three requests stay null and are skipped below.
        if (idCardBean.imageActions.size() > 2) {
            putPhoto1 =  new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_photo1", idCardBean.imageActions.get(0));
            putPhoto2 =  new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_photo2", idCardBean.imageActions.get(1));
            putPhoto3 =  new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_photo3", idCardBean.imageActions.get(2));
        } else if(idCardBean.imageActions.size() == 2) {
            putPhoto1 =  new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_photo1", idCardBean.imageActions.get(0));
            putPhoto2 =  new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_photo2", idCardBean.imageActions.get(1));
        } else if(idCardBean.imageActions.size() == 1) {
            putPhoto1 =  new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_photo1", idCardBean.imageActions.get(0));
        }

        PutObjectRequest putPhotoBest = new PutObjectRequest("fin-loan", idCardBean.id_card_number + "_photoBest", idCardBean.bestImgpath);
        boolean isUploadSuccess = false;
        // Puts run in a fixed order, and the first ClientException or ServiceException skips the
        // rest, leaving loanerBean unchanged and the result false.
        try {
            ossClient.putObject(putCardImg1);
            ossClient.putObject(putCardImg2);
            ossClient.putObject(putCardImgPhoto);

            if(putPhoto1 != null) {
                ossClient.putObject(putPhoto1);
            }

            if(putPhoto2 != null) {
                ossClient.putObject(putPhoto2);
            }

            if(putPhoto3 != null) {
                ossClient.putObject(putPhoto3);
            }

            ossClient.putObject(putPhotoBest);

            // loanerBean is written only after every put has returned, so the keys it holds name
            // objects that were stored.
            loanerBean.cardId = idCardBean.id_card_number;
            loanerBean.cardName = idCardBean.name;
            loanerBean.cardImg1 = idCardBean.id_card_number + "_cardImg1";
            loanerBean.cardImg2 = idCardBean.id_card_number + "_cardImg2";
            loanerBean.cardImgPhoto = idCardBean.id_card_number + "_cardImgPhoto";

            // A photo field is null exactly when its request was not built by the size branch
            // above.
            loanerBean.photo1 = putPhoto1 != null ? idCardBean.id_card_number + "_photo1" : null;
            loanerBean.photo2 = putPhoto2 != null ? idCardBean.id_card_number + "_photo2" : null;
            loanerBean.photo3 = putPhoto3 != null ? idCardBean.id_card_number + "_photo3" : null;
            loanerBean.photoBest = idCardBean.id_card_number + "_photoBest";

            loanerBean.address = idCardBean.address;
            loanerBean.department = idCardBean.officeAdress;
            loanerBean.term = idCardBean.useful_life;
            // When dataSource has been cleared by release, the photo confidence is stored as "0".
            loanerBean.photo_confidence = "" + (dataSource != null ? dataSource.getPhotoConfidence() : 0);
            loanerBean.live_confidence = "" + idCardBean.confidence;
            loanerBean.nation = idCardBean.race;
            loanerBean.gender = idCardBean.gender;
            loanerBean.officialPartner = "face";

            Log.d("PutObject", "UploadSuccess");
            isUploadSuccess = true;
        } catch (ClientException e) {
            e.printStackTrace();

        } catch (ServiceException e) {
            // 服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
        return isUploadSuccess;
    }

    /**
     * Clears both references; the token provider and the main-thread subscriber check view for
     * null, and doUpload checks dataSource before reading the confidence.
     */
    public void release() {
        view = null;
        dataSource = null;
    }
}
