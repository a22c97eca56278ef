package com.ixmetia.car.finance.credit.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.text.TextUtils;

import com.ixmetia.car.bean.IDCardBean;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.credit.interf.FaceIdService;
import com.ixmetia.car.finance.credit.interf.ICreditDataSource;
import com.ixmetia.car.finance.credit.interf.ICreditView;
import com.ixmetia.car.utils.detect.CameraHelper;
import com.ixmetia.car.utils.detect.FaceApiConfig;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Liveness step of the credit application: opens the front camera, feeds preview frames to the
 * Megvii detector and passes its callbacks to the view. When every action passed, the best and
 * action images are saved into the IDCardBean and compared with the ID card (FaceID verify); the
 * result decides isValidate of the data source.
 */
public class LivenessPresenter implements Camera.PreviewCallback, Detector.DetectionListener {
    private static final String TAG = "LivenessPresenter";

    private ICreditView view;
    private ICreditDataSource dataSource;
    private IDCardBean idCardBean;
    private Context context;
    private CameraHelper cameraHelper;
    private Camera camera;
    private Detector detector;
    private boolean isDetectorReady;
    private int cameraAngle;
    private FaceIdService faceIdService;

    public LivenessPresenter(ICreditView view, ICreditDataSource dataSource, Context context) {
        this.view = view;
        this.dataSource = dataSource;
        this.context = context;
        idCardBean = dataSource.getIDCardBean();
        cameraHelper = new CameraHelper();
        detector = new Detector(context, new DetectionConfig.Builder().build());
        faceIdService = new Retrofit.Builder().baseUrl(LoanConfig.FACE_ID_URL).build().create(FaceIdService.class);
    }

    /**
     * Opens the camera for the liveness page and shows its preview.
     */
    public void startLiveness(Activity activity) {
        if (!isDetectorReady) {
            isDetectorReady = detector.init(context, FaceApiConfig.loadLivenessModel(context), "");
            if (!isDetectorReady) {
                view.showCreditToast("活体检测初始化失败");
                return;
            }
            detector.setDetectionListener(this);
        }
        if (camera == null) {
            camera = cameraHelper.openCamera(activity);
        }
        if (camera == null) {
            view.showCreditToast("打开前置摄像头失败");
            return;
        }
        cameraAngle = cameraHelper.getCameraAngle(activity);
        view.onLivenessStart(cameraHelper.isFrontalCamera(), cameraHelper);
        beginPreview();
        registerCallbacks();
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    public void beginPreview() {
        if (camera != null) {
            view.startPreview(cameraHelper);
        }
    }

    /**
     * Preview frames go to onPreviewFrame, and from there to the detector.
     */
    public void registerCallbacks() {
        if (camera != null) {
            cameraHelper.setPreviewCallback(this);
        }
    }

    public void startDetection(Detector.DetectionType detectionType) {
        if (isDetectorReady) {
            detector.changeDetectionType(detectionType);
        }
    }

    public void stopCamera() {
        if (camera != null) {
            cameraHelper.closeCamera();
            camera = null;
        }
    }

    /**
     * Ends the session: the camera is closed and the detector starts over next time.
     */
    public void finishLiveness() {
        stopCamera();
        if (isDetectorReady) {
            detector.reset();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!isDetectorReady || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        detector.doDetection(data, size.width, size.height, 360 - cameraAngle);
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame frame) {
        return view.onDetectionSuccess();
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType failedType) {
        FinanceLogger.log(TAG, "detection failed: " + failedType);
        view.onLivenessComplete(false, 0);
        view.onDetectionFailed();
    }

    @Override
    public void onFrameDetected(long timeout, DetectionFrame frame) {
        view.onFrameDetected(timeout, frame);
    }

    /**
     * All actions passed: keeps the detector's images (best one in bestImgpath, the action ones in
     * imageActions), then compares them with the ID card and shows the result page.
     */
    public void collectBestImages(final Context context) {
        FaceIDDataStruct faceData = detector.getFaceIDDataStruct();
        stopCamera();
        idCardBean.delta = faceData.delta;
        idCardBean.images = faceData.images;
        idCardBean.imageActions = new ArrayList<String>();
        for (Map.Entry<String, byte[]> entry : faceData.images.entrySet()) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(entry.getValue(), 0, entry.getValue().length);
            if (bitmap == null) {
                continue;
            }
            String path = FaceApiConfig.saveBitmap(context, bitmap);
            if ("image_best".equals(entry.getKey())) {
                idCardBean.bestImgpath = path;
            } else if (entry.getKey().startsWith("image_action")) {
                idCardBean.imageActions.add(path);
            }
        }
        view.showCreditProgress(0);
        Observable.just(idCardBean)
                .map(new Func1<IDCardBean, Boolean>() {
                    @Override
                    public Boolean call(IDCardBean bean) {
                        return verify(bean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isPass) {
                        if (view == null) {
                            return;
                        }
                        view.dismissCreditProgress();
                        dataSource.setValidate(isPass);
                        view.onLivenessComplete(isPass, 0);
                        view.showNext();
                    }
                });
    }

    /**
     * FaceID verify: the live images against the ID record (result_faceid, kept as confidence) and
     * against the card's portrait (result_ref1, kept as the photo confidence). Passes when the
     * confidence reaches the 1e-3 threshold.
     */
    private boolean verify(IDCardBean bean) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("api_key", text(LoanConfig.FACE_ID_API_KEY));
        params.put("api_secret", text(LoanConfig.FACE_ID_API_SECRET));
        params.put("comparison_type", text("1"));
        params.put("face_image_type", text("meglive"));
        params.put("idcard_name", text(bean.name));
        params.put("idcard_number", text(bean.id_card_number));
        params.put("delta", text(bean.delta == null ? "" : bean.delta));
        List<MultipartBody.Part> files = new ArrayList<MultipartBody.Part>();
        for (Map.Entry<String, byte[]> entry : bean.images.entrySet()) {
            files.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getKey() + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), entry.getValue())));
        }
        if (!TextUtils.isEmpty(bean.headImagePath)) {
            File ref = new File(bean.headImagePath);
            files.add(MultipartBody.Part.createFormData("image_ref1", ref.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), ref)));
        }
        try {
            Response<ResponseBody> response = faceIdService.uploadFiles(params, files, "verify").execute();
            if (!response.isSuccessful() || response.body() == null) {
                FinanceLogger.error(TAG, "verify http " + response.code());
                return false;
            }
            String body = response.body().string();
            response.body().close();
            JSONObject object = new JSONObject(body);
            JSONObject faceId = object.optJSONObject("result_faceid");
            if (faceId == null) {
                return false;
            }
            bean.confidence = faceId.optDouble("confidence", 0);
            JSONObject thresholds = faceId.optJSONObject("thresholds");
            if (thresholds != null) {
                bean.threshold = thresholds.optDouble("1e-3", 0);
                bean.tenThreshold = thresholds.optDouble("1e-4", 0);
                bean.hundredThreshold = thresholds.optDouble("1e-5", 0);
            }
            JSONObject ref1 = object.optJSONObject("result_ref1");
            if (ref1 != null) {
                dataSource.setPhotoConfidence(ref1.optDouble("confidence", 0));
            }
            return bean.confidence >= bean.threshold;
        } catch (Exception e) {
            FinanceLogger.error(TAG, "verify: " + e);
            return false;
        }
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    public void release() {
        stopCamera();
        if (isDetectorReady) {
            detector.release();
            isDetectorReady = false;
        }
        view = null;
        dataSource = null;
    }
}
