// Stand-in for the lorritor (Youdun) SDK's real-name authentication screen, started by AuthBuilder.faceAuth. Its
// shutter takes the card through the device's back camera and hands it on through onPictureTaken (the card front
// with the portrait, its right-hand part, then the card back). The ID-card step runs through the SDK's IdCardPresenter; the face step needs the
// face matching service, which can't be had and is reported unavailable. Leaving the screen reports the last failure.
package com.lorritor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritor.api.AuthBuilder;
import com.lorritor.idcard.IdCardPresenter;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.IDResponse;
import com.lorritor.net.ApiClient;

public class SuperActivity extends Activity implements IdCardPresenter.ViewCallback {

    public String token;

    private IdCardPresenter presenter;
    private TextView message;
    private boolean frontDone;
    private BaseResponse lastFailure = ApiClient.INSTANCE.unavailable("实名认证服务不可用");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = new TextView(this);
        message.setText("请拍摄身份证正面");
        Button shutter = new Button(this);
        shutter.setText("拍照");
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera.open().takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] jpeg, Camera camera) {
                        camera.release();
                        Bitmap card = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                        if (card != null) {
                            SuperActivity.this.onPictureTaken(card, Bitmap.createBitmap(card, card.getWidth() * 2 / 3,
                                    card.getHeight() / 6, card.getWidth() / 4, card.getHeight() * 2 / 3));
                        }
                    }
                });
            }
        });
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(message);
        screen.addView(shutter);
        setContentView(screen);
        token = getIntent().getStringExtra("authKey");
        presenter = new IdCardPresenter(this, this, "auth");
    }

    public void onPictureTaken(Bitmap card, Bitmap portrait) {
        if (frontDone) {
            presenter.uploadBackCard(card);
        } else {
            presenter.uploadBothSides(card, portrait);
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
        showResult(response, "请拍摄身份证反面");
    }

    @Override
    public void onBackResult(BaseResponse response) {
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
        showResult(response, "");
    }

    private void showResult(BaseResponse response, String next) {
        if (!response.isSuccess()) {
            lastFailure = response;
        }
        message.setText(response.isSuccess() ? next : response.getRet_msg());
    }

    public void showIdConfirm(IDResponse idResponse) {
        startNextStep("auth");
    }

    public void startNextStep(String authType) {
        finishWithResult(ApiClient.INSTANCE.unavailable("人脸比对服务不可用").toJson());
    }

    public void finishWithResult(String result) {
        finish();
        AuthBuilder.deliverResult(result);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(lastFailure.toJson());
    }
}
