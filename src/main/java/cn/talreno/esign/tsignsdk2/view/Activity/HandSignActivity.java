/*
 * Hand-signing screen that turns the drawn signature into a seal through HandSignPresenter and
 * reports the outcome to ListenerDispatcher. onCreate creates the presenter and selects red
 * (colorMode 1), and every onResume reapplies pen colours, tip placement, title and logo from the
 * SDK callback. bindListeners swaps the base pad, clear and submit listeners for hand-sign ones
 * and wires redo to clearing. The presenter answers through IHandSignView. onJsonResult handles an
 * error and onSignedData a finished seal; each hides the loading view, notifies the listeners,
 * then calls finish and afterFinish. Back notifies a cancel before closing.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.callback.SdkCallback;
import cn.talreno.esign.tsignsdk2.enums.EnumLogo;
import cn.talreno.esign.tsignsdk2.enums.EnumTipMsgGravity;
import cn.talreno.esign.tsignsdk2.model.ErrorResult;
import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.model.SignParams;
import cn.talreno.esign.tsignsdk2.presenter.HandSignPresenter;
import cn.talreno.esign.tsignsdk2.util.DensityUtil;
import cn.talreno.esign.tsignsdk2.view.iview.IHandSignView;
import cn.talreno.network.enums.EnumHandSignColor;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class HandSignActivity extends BaseHandSignActivity implements IHandSignView {
    /**
     * Created in onCreate, so generateStamp must not run before onCreate has completed.
     */
    HandSignPresenter handSignHelper;
    TextView tipText;
    private ImageView logoIcon;
    private TextView logoText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handSignHelper = new HandSignPresenter(this);

        // Set after super.onCreate, so it replaces the base default of 3 (black) with 1 (red).
        colorMode = 1;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so settings changed on the SDK callback while this screen was
        // hidden take effect when it returns.
        refreshTip();
    }

    final void generateStamp(String picPath) {
        showLoading("生成印章...", false);

        // The raw colorMode integer is passed through unchanged, together with the file path and
        // account id from the shared SDK parameters.
        handSignHelper.createSeal(TESealSdk.getInstance().getParams().filePath,picPath, TESealSdk.getInstance().getParams().accountId, colorMode);
    }

    // Applies the configured pen colours, tip position, title and logo
    private void refreshTip(){
        SdkCallback callback = TESealSdk.getInstance().getCallback();
        // With no configured colours all three circles keep their layout visibility and black is
        // selected by performing a click on it.
        if(callback.getHandSignColors().size() == 0){
            blackCircle.performClick();
        }else{
            // All circles are hidden first, so only the colours in the list become visible;
            // duplicates and the reverse loop order do not change the outcome.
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

            // Selection prefers black, then blue, then red, whatever the list order; for example a
            // list of Red then Blue shows both circles and clicks blue.
            if (blackCircle.getVisibility() == View.VISIBLE) {
                blackCircle.performClick();
            } else if (blueCircle.getVisibility() == View.VISIBLE) {
                blueCircle.performClick();
            } else if (redCircle.getVisibility() == View.VISIBLE) {
                redCircle.performClick();
            }
        }

        tipText.setText(callback.getTipMsg());
        // The cast requires tipText to sit in a RelativeLayout. Rules are added to the existing
        // params, and a gravity matching no branch leaves them as they are; top gets a 30dp margin
        // and bottom a 25dp margin, converted to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tipText.getLayoutParams();
        if (callback.getTipMsgGravity() == EnumTipMsgGravity.top) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            layoutParams.topMargin = (int)DensityUtil.dip2px(this,30);
        } else if (callback.getTipMsgGravity() == EnumTipMsgGravity.right) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        } else if (callback.getTipMsgGravity() == EnumTipMsgGravity.bottom) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            layoutParams.bottomMargin = (int)DensityUtil.dip2px(this,25);
        } else if (callback.getTipMsgGravity() == EnumTipMsgGravity.left) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        } else if (callback.getTipMsgGravity() == EnumTipMsgGravity.center) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        }

        try {
            // A resource id of 0 keeps the default title; any exception from an unknown id is
            // swallowed and the title stays unchanged.
            if(callback.getTitleResId() != 0)
                titleText.setText(getResources().getText(callback.getTitleResId()));
        }catch (Exception ex){
        }

        // Only EnumLogo.text shows the text logo; every other value shows the icon. Neither view
        // is hidden here.
        if(callback.getLogo() == EnumLogo.text){
            logoText.setVisibility(View.VISIBLE);
        }else {
            logoIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the sign image path, tag and title from the shared SDK parameters, then closes the
     * screen; afterFinish runs after finish.
     */
    final void completeSigning() {
        hideLoading();

        SignParams param = TESealSdk.getInstance().getParams();
        ListenerDispatcher.notifySignBackImage(param.signImagePath,param.tag,param.title);

        finish();
        afterFinish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tipText = (TextView)findViewById(R.id.tv_tip);

        logoIcon = (ImageView)findViewById(R.id.iv_logoIcon);
        logoText = (TextView)findViewById(R.id.tv_logoText);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // These replace the listeners the base class set a moment earlier; redo clears the pad
        // just as the clear button does.
        signaturePad.setOnSignedListener(new HandSignPadCallback(this));
        clearButton.setOnClickListener(new ClearButtonListener(this));
        submitButton.setOnClickListener(new SealGenerateListener(this));
        redoButton.setOnClickListener(new ClearButtonListener(this));
    }

    @Override
    protected void onSetupDone() {
        super.onSetupDone();
        skipButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.VISIBLE);
        submitButton.setText("完成");

        // Selects red by running the red circle's click listener, consistent with colorMode 1 set
        // in onCreate.
        redCircle.performClick();

        tipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJsonResult(JSONObject jsonObject){
        hideLoading();

        // An error result: its message is shown, the listeners get the error and the screen closes.
        ErrorResult result = new ErrorResult(jsonObject);
        showMessage(result.msg);
        // The error JSON from ErrorResult is forwarded, not the raw object received.
        ListenerDispatcher.notifyError(result.json);

        finish();
        afterFinish();
    }

    @Override
    public void onSignedData(String picString) {
        hideLoading();

        // The seal data string from the presenter goes to the listeners as is before the screen
        // closes.
        ListenerDispatcher.notifyComplete(picString);

        finish();
        afterFinish();
    }

    @Override
    public void onBackPressed(){
        // Cancel is reported before super closes the activity, so listeners hear it while this
        // screen still exists.
        ListenerDispatcher.notifyCancel();
        super.onBackPressed();
    }

    /**
     * Scaling runs on a new plain thread, not the UI thread, and errorCode is passed unchanged to
     * ScaleBitmapTask.
     */
    void processImageAsync(File imgFile, final int errorCode) {
        Runnable run = new ScaleBitmapTask(this,imgFile,errorCode);
        new Thread(run).start();
    }
}
