/*
 * Signing screen that joins a signature pad with an embedded camera. Each resume starts
 * TakePhotoMySelfActivity through the LocalActivityManager, puts its window into cameraContainer
 * and registers this activity as its TakePhotoCallback. After a photo is captured the photo is
 * saved, then the signature is written as a JPEG and scaled on a background thread by
 * ScaleTakePhotoTask. Any failure on the way hides the loading view and resets the camera preview.
 * generateStamp maps colorMode to a colour enum for TakePhotoSignPresenter, whose results return
 * through onJsonResult and onSignedData.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.StorageFiles;
import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.callback.SdkCallback;
import cn.talreno.esign.tsignsdk2.enums.EnumLogo;
import cn.talreno.esign.tsignsdk2.enums.EnumTipMsgGravity;
import cn.talreno.esign.tsignsdk2.model.ErrorResult;
import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.model.SignParams;
import cn.talreno.esign.tsignsdk2.presenter.TakePhotoSignPresenter;
import cn.talreno.esign.tsignsdk2.util.DensityUtil;
import cn.talreno.esign.tsignsdk2.view.iview.ITakePhotoSignView;
import cn.talreno.network.enums.EnumHandSignColor;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.TextFileWriter;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class TakePhotoAndSignActivity extends BaseHandSignActivity implements TakePhotoCallback, ITakePhotoSignView {
    /**
     * Assigned in embedCameraActivity; onPhotoCaptured and onRetakePhoto dereference it, so they
     * rely on embedding having succeeded.
     */
    TakePhotoMySelfActivity photoActivity;
    private FrameLayout cameraContainer;

    TakePhotoSignPresenter handSignHelper;

    TextView tipText;
    private ImageView logoIcon;
    private TextView logoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handSignHelper = new TakePhotoSignPresenter(this);
        // Set after super.onCreate, replacing the base default black (3) with red (1).
        colorMode = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Embedding runs before refreshTip, which then sizes the camera container; the boolean
        // result of embedding is not checked here.
        embedCameraActivity();
        refreshTip();
    }

    /**
     * Private here, unlike HandSignActivity's; onPhotoCaptured passes error code 115 through to
     * ScaleTakePhotoTask.
     */
    private void processImageAsync(File img, final int errorCode) {
        Runnable run = new ScaleTakePhotoTask(this,img,errorCode);
        new Thread(run).start();
    }

    final void generateStamp(String picPath) {
        showLoading("生成印章...", false);

        // Red is the fallback, so any colorMode other than 1, 2 or 3 still produces Red; colorMode
        // 2, for example, yields Blue.
        EnumHandSignColor color = EnumHandSignColor.Red;
        if (colorMode == 1)
            color = EnumHandSignColor.Red;
        else if (colorMode == 2)
            color = EnumHandSignColor.Blue;
        else if (colorMode == 3)
            color = EnumHandSignColor.Black;

        // Argument order is tag, picture path, location value, file path, account id and colour,
        // all but the path and colour read from the shared SDK parameters.
        handSignHelper.createSeal(TESealSdk.getInstance().getParams().tag,picPath, TESealSdk.getInstance().getParams().location.value(),
                TESealSdk.getInstance().getParams().filePath,TESealSdk.getInstance().getParams().accountId,color);
    }

    // Applies the configured pen colours, tip position, title, logo and photo frame size
    private void refreshTip() {
        SdkCallback callback = TESealSdk.getInstance().getCallback();
        // An empty colour list leaves the circles as laid out and selects black.
        if (callback.getHandSignColors().size() == 0) {
            blackCircle.performClick();
        } else {
            // Circles are hidden, then shown only for colours present in the list; duplicates and
            // loop direction do not matter.
            redCircle.setVisibility(View.GONE);
            blackCircle.setVisibility(View.GONE);
            blueCircle.setVisibility(View.GONE);

            List<EnumHandSignColor> colors = callback.getHandSignColors();
            for (int i = colors.size() - 1; i >= 0; i--) {
                if (colors.get(i) == EnumHandSignColor.Red) {
                    redCircle.setVisibility(View.VISIBLE);
                }
                if (colors.get(i) == EnumHandSignColor.Black) {
                    blackCircle.setVisibility(View.VISIBLE);
                }
                if (colors.get(i) == EnumHandSignColor.Blue) {
                    blueCircle.setVisibility(View.VISIBLE);
                }
            }

            // Preference is black, then blue, then red; a list of Red and Blue selects blue.
            if (blackCircle.getVisibility() == View.VISIBLE) {
                blackCircle.performClick();
            } else if (blueCircle.getVisibility() == View.VISIBLE) {
                blueCircle.performClick();
            } else if (redCircle.getVisibility() == View.VISIBLE) {
                redCircle.performClick();
            }
        }

        tipText.setText(callback.getTipMsg());
        // tipText must live in a RelativeLayout. Top adds a 30dp margin and bottom a 25dp margin,
        // and unmatched gravity adds no rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
        if (callback.getTipMsgGravity() == EnumTipMsgGravity.top) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.topMargin = (int) DensityUtil.dip2px(this, 30);
        } else if (callback.getTipMsgGravity() == EnumTipMsgGravity.right) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else if (callback.getTipMsgGravity() == EnumTipMsgGravity.bottom) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.bottomMargin = (int) DensityUtil.dip2px(this, 25);
        } else if (callback.getTipMsgGravity() == EnumTipMsgGravity.left) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else if (callback.getTipMsgGravity() == EnumTipMsgGravity.center) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }

        try {
            // A title id of 0 keeps the current title, and a failing resource lookup is swallowed.
            if (callback.getTitleResId() != 0)
                titleText.setText(getResources().getText(callback.getTitleResId()));
        } catch (Exception ex) {
        }

        // Only EnumLogo.text reveals the text logo; any other value reveals the icon.
        if(callback.getLogo() == EnumLogo.text){
            logoText.setVisibility(View.VISIBLE);
        }else {
            logoIcon.setVisibility(View.VISIBLE);
        }

        // The container's params are changed in place, with the callback's photo width and height
        // taken as dp and converted to pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)cameraContainer.getLayoutParams();
        params.width = (int)DensityUtil.dip2px(this,callback.getPhotoSize().getWidth());
        params.height = (int)DensityUtil.dip2px(this,callback.getPhotoSize().getHeight());
    }

    /**
     * Reports the sign image path, tag and title from the SDK parameters, then finishes and calls
     * afterFinish.
     */
    final void completeSigning() {
        hideLoading();

        SignParams param = TESealSdk.getInstance().getParams();
        ListenerDispatcher.notifySignBackImage(param.signImagePath,param.tag,param.title);

        finish();
        afterFinish();
    }

    // Starts TakePhotoMySelfActivity and hosts its window inside the camera container
    private boolean embedCameraActivity() {
        // Stays true only if a LocalActivityManager exists, the container is present and the
        // embedded activity can be fetched back.
        boolean result = true;

        LocalActivityManager localActivityManager = getLocalActivityManager();
        if (localActivityManager == null) {
            result = false;
        } else {
            final Intent intent = new Intent(TakePhotoAndSignActivity.this, TakePhotoMySelfActivity.class);

            // The same id is used to start the activity and to fetch it back with getActivity.
            localActivityManager.startActivity("takePhotoActivity", intent);

            cameraContainer.setVisibility(View.VISIBLE);

            if (cameraContainer != null) {
                // Old children are cleared first, so a repeated resume does not stack a second
                // camera window in the container.
                cameraContainer.removeAllViews();
                photoActivity = (TakePhotoMySelfActivity) localActivityManager.getActivity("takePhotoActivity");
                // Registers this screen so the camera activity's onPhotoCaptured and onRetakePhoto
                // calls come back here.
                photoActivity.setCallback(this);
            } else {
                result = false;
            }

            if (photoActivity != null) {
                Window window = photoActivity.getWindow();
                View decorView = window.getDecorView();
                // The embedded activity's decor view becomes the container's only child, showing
                // the camera inside this screen.
                cameraContainer.addView(decorView);
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    protected void initViews() {
        super.initViews();
        cameraContainer = (FrameLayout) findViewById(R.id.CameraActivity_TakeInfo);

        tipText = (TextView)findViewById(R.id.tv_tip);

        logoIcon = (ImageView)findViewById(R.id.iv_logoIcon);
        logoText = (TextView)findViewById(R.id.tv_logoText);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // These replace the base listeners; unlike the other screens, redo goes to
        // TakePhotoRedoListener instead of clearing the pad.
        signaturePad.setOnSignedListener(new TakePhotoSignPadCallback(this));
        clearButton.setOnClickListener(new ClearButtonListener(this));
        submitButton.setOnClickListener(new TakePhotoClickListener(this));
        redoButton.setOnClickListener(new TakePhotoRedoListener(this));
    }

    @Override
    protected void onSetupDone() {
        super.onSetupDone();
        skipButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.VISIBLE);
        submitButton.setText("完成");

        redCircle.performClick();

        tipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJsonResult(JSONObject jsonObject) {
        hideLoading();

        // ErrorResult supplies both the message shown to the user and the JSON sent to the error
        // listeners.
        ErrorResult result = new ErrorResult(jsonObject);
        showMessage(result.msg);
        ListenerDispatcher.notifyError(result.json);

        finish();
        afterFinish();
    }

    @Override
    public void onSignedData(String picString) {
        hideLoading();

        ListenerDispatcher.notifyComplete(picString);

        // Besides notifying the listeners, the seal data is also written to sealData.txt in the
        // StorageFiles picture directory.
        String sealDataFile = StorageFiles.getPicDir()+"/sealData.txt";
        TextFileWriter.writeText(sealDataFile,picString,false);

        finish();
        afterFinish();
    }

    @Override
    public void onPhotoCaptured() {
        // Only after the photo is saved is the signature written; a false result goes straight to
        // hiding loading and resetting the preview.
        boolean isOk = photoActivity.savePhoto();
        if (isOk) {
            AppLogger.logDebug("SignSdk","结束拍照");
            try {
                // The signature is saved to a new picture file through the base saveBitmap; if
                // that fails or anything throws, the preview is reset so the user can shoot again.
                Bitmap signBitmap = signaturePad.getSignatureBitmap();

                File signImgFile = StorageFiles.createPicFile();
                boolean saved = saveBitmap(signBitmap, signImgFile);

                if(saved) {
                    AppLogger.logDebug("SignSdk","缩放图片开始");
                    processImageAsync(signImgFile,115);
                } else {
                    hideLoading();
                    photoActivity.resetPreview();
                }
            }catch (Exception ex){
                ex.printStackTrace();
                hideLoading();
                photoActivity.resetPreview();
            }
        } else {
            hideLoading();
            photoActivity.resetPreview();
        }

        // Re-enabled on every path, including success, where scaling is still running on its
        // background thread.
        submitButton.setEnabled(true);
    }

    @Override
    public void onRetakePhoto() {
        // A retake re-enables submit, restarts the camera preview and removes the loading
        // indicator.
        submitButton.setEnabled(true);
        photoActivity.resetPreview();
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // Cancel is reported before super closes the screen.
        ListenerDispatcher.notifyCancel();
        super.onBackPressed();
    }
}
