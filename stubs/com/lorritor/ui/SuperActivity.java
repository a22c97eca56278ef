// Stand-in for the lorritor (Youdun) SDK's real-name authentication screen, started by AuthBuilder.faceAuth. The
// device's back camera shows the ID card: a preview frame whose card fills the guide box (judged as the Megvii ID-card
// quality stand-in judges it) is taken, the front with its portrait, then the back, through the SDK's IdCardPresenter
// (uploads, OCR, goNext). The confirm step takes the name and ID number the user confirms; then the front camera's
// frames are judged as the Megvii liveness stand-in judges them: a face that blinks submits the authentication
// (IdCardPresenter.submitSimpleAuth), a frame with no face (dark or faceless) or the timeout fails it (result_auth F).
// Leaving the screen reports the last failure.
package com.lorritor.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritor.api.AuthBuilder;
import com.lorritor.idcard.IdCardPresenter;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.IDResponse;
import com.lorritor.net.ApiClient;
import com.megvii.idcardquality.IDCardQualityAssessment;
import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperActivity extends Activity implements IdCardPresenter.ViewCallback, Camera.PreviewCallback,
        Detector.DetectionListener {

    private static final int CARD = 0, CONFIRM = 1, FACE = 2, WAITING = 3;

    public String token;

    private IdCardPresenter presenter;
    private TextView message;
    private EditText name;
    private EditText number;
    private Button confirm;
    private Camera camera;
    private Detector detector;
    private int step = CARD;
    private boolean frontDone;
    private BaseResponse lastFailure = ApiClient.INSTANCE.unavailable("实名认证未完成");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = new TextView(this);
        name = new EditText(this);
        name.setHint("姓名");
        number = new EditText(this);
        number.setHint("身份证号");
        confirm = new Button(this);
        confirm.setText("确认");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmIdentity();
            }
        });
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(message);
        screen.addView(name);
        screen.addView(number);
        screen.addView(confirm);
        setContentView(screen);
        showConfirm(false);
        token = getIntent().getStringExtra("authKey");
        presenter = new IdCardPresenter(this, this, "auth");
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, "请将身份证正面置于框内");
    }

    /** Opens the camera facing that way (else the first one) and shows its preview frames to this screen. */
    private void openCamera(int facing, String prompt) {
        releaseCamera();
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        camera = Camera.open(id);
        camera.setPreviewCallback(this);
        camera.startPreview();
        message.setText(prompt);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (step == FACE) {
            detector.doDetection(data, size.width, size.height, 0);
        } else if (step == CARD) {
            // the guide box: four fifths of the frame's width, an ID card's shape, in the middle
            int w = size.width * 4 / 5;
            int h = w * 54 / 86;
            Rect guide = new Rect((size.width - w) / 2, (size.height - h) / 2, (size.width + w) / 2, (size.height + h) / 2);
            IDCardQualityResult card = new IDCardQualityAssessment().getQuality(data, size.width, size.height,
                    frontDone ? IDCardAttr.IDCardSide.IDCARD_SIDE_BACK : IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT, guide);
            if (!card.isValid()) {
                message.setText(frontDone ? "请将身份证反面置于框内" : "请将身份证正面置于框内");
            } else if (frontDone) {
                step = WAITING;
                presenter.uploadBackCard(card.croppedImageOfIDCard(w));
            } else {
                step = WAITING;
                presenter.uploadBothSides(card.croppedImageOfIDCard(w), card.croppedImageOfPortrait());
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            message.setText("正在识别…");
        }
    }

    @Override
    public void onFrontResult(BaseResponse response) {
        frontDone = response.isSuccess();
        step = CARD;
        showResult(response, "请将身份证反面置于框内");
    }

    @Override
    public void onBackResult(BaseResponse response) {
        step = response.isSuccess() ? WAITING : CARD;
        showResult(response, "");
        if (response.isSuccess()) {
            presenter.goNext();
        }
    }

    @Override
    public void onAuthFailed(BaseResponse response) {
        showResult(response, "");
    }

    @Override
    public void onUploadFailed(BaseResponse response) {
        step = CARD;
        showResult(response, "");
    }

    private void showResult(BaseResponse response, String next) {
        if (!response.isSuccess()) {
            lastFailure = response;
        }
        message.setText(response.isSuccess() ? next : response.getRet_msg());
    }

    private void showConfirm(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        name.setVisibility(visibility);
        number.setVisibility(visibility);
        confirm.setVisibility(visibility);
    }

    /** The confirm step: the user gives the name and ID number on the card. */
    public void showIdConfirm(IDResponse idResponse) {
        releaseCamera();
        step = CONFIRM;
        message.setText("请核对身份证上的姓名和号码");
        showConfirm(true);
    }

    private void confirmIdentity() {
        JSONObject request = new JSONObject();
        try {
            request.put("oid_authorder", AuthBuilder.OID_AUTHORDER).put("token", token)
                    .put("id_name", name.getText().toString()).put("id_no", number.getText().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BaseResponse response = ApiClient.INSTANCE.confirmIdentity(this, request.toString());
        showResult(response, "");
        if (response.isSuccess()) {
            showConfirm(false);
            startNextStep("auth");
        }
    }

    /** The face step: the front camera's frames, judged for a face that blinks. */
    public void startNextStep(String authType) {
        detector = new Detector(this, new DetectionConfig.Builder().build());
        detector.init(this, null, null);
        detector.setDetectionListener(this);
        detector.changeDetectionType(Detector.DetectionType.BLINK);
        step = FACE;
        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, "请正对屏幕，眨眨眼");
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame validFrame) {
        step = WAITING;
        releaseCamera();
        presenter.submitSimpleAuth();
        return Detector.DetectionType.DONE;
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType failedType) {
        faceFailed("活体检测超时");
    }

    @Override
    public void onFrameDetected(long timeout, DetectionFrame frame) {
        if (!frame.hasFace()) {
            faceFailed("未检测到人脸");
        }
    }

    private void faceFailed(String reason) {
        if (step != FACE) {
            return;
        }
        step = WAITING;
        releaseCamera();
        try {
            finishWithResult(new JSONObject().put("ret_code", "000000").put("ret_msg", reason).put("result_auth", "F").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void finishWithResult(String result) {
        releaseCamera();
        finish();
        AuthBuilder.deliverResult(result);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(lastFailure.toJson());
    }
}
