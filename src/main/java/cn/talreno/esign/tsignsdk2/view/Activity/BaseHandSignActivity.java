/*
 * Base hand-signing screen: it inflates the hand-sign layout, looks up the signature pad, the
 * clear button and three pen-colour circles, and attaches listener objects that each receive this
 * activity. Subclasses override initViews and bindListeners and call super first. They then
 * replace the pad, clear and submit listeners with their own. The protected fields colorMode and
 * isSigned, and the circle and button views, are the state those subclasses and listeners share.
 * saveBitmap is the common step for writing a drawn signature to disk as a JPEG.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;
import cn.talreno.esign.tsignsdk2.util.signpad.SignaturePad;
import cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.BaseTitleActivity;
import cn.talreno.esign.tsignsdk2.view.Custom.CircleView;

import java.io.File;

public class BaseHandSignActivity extends BaseTitleActivity {
    protected SignaturePad signaturePad;
    protected TextView clearButton;

    protected int checkedSize, uncheckedSize;
    protected CircleView blackCircle;
    protected CircleView redCircle;
    protected CircleView blueCircle;

    protected LinearLayout colorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsign_activity_hand_sign);
    }

    @Override
    protected void initViews() {
        signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        clearButton = (TextView) findViewById(R.id.clear_button);

        colorLayout = (LinearLayout)findViewById(R.id.ll_color);

        titleText.setText("手写签名");
        submitButton.setText("采用");

        blackCircle = (CircleView)findViewById(R.id.ivblack);
        redCircle = (CircleView)findViewById(R.id.ivred);
        blueCircle = (CircleView)findViewById(R.id.ivblue);

        uncheckedSize = getResources().getDimensionPixelSize(R.dimen.uncheck_size);
        // Both sizes are read as pixel values from dimension resources; only the checked size is
        // applied here, the unchecked one is kept for later use.
        checkedSize = getResources().getDimensionPixelSize(R.dimen.checked_size);

        // Only the black circle is enlarged at start, matching the default colorMode of 3 (black);
        // red and blue keep their layout size.
        setViewSize(blackCircle,checkedSize,checkedSize);
    }

    @Override
    protected void bindListeners() {
        blackCircle.setOnClickListener(new PenColorBlackListener(this));
        redCircle.setOnClickListener(new PenColorRedListener(this));
        blueCircle.setOnClickListener(new PenColorBlueListener(this));
        signaturePad.setOnSignedListener(new BaseSignPadCallback(this));
        clearButton.setOnClickListener(new ClearButtonListener(this));
        // submitButton and titleText belong to BaseTitleActivity; subclasses overwrite the pad,
        // clear and submit listeners set here after calling super.
        submitButton.setOnClickListener(new SaveSignatureListener(this));
    }

    /**
     * Subclasses may change this in onCreate; for example HandSignActivity sets 1 right after
     * super.onCreate.
     */
    protected int colorMode = 3;// 1 红色 2 蓝色 3 黑色

    /**
     * Despite the parameter names the values are written as raw pixels, and the cast means v must
     * sit inside a LinearLayout or a ClassCastException is thrown.
     */
    protected void setViewSize(View v, int dipWidth, int dipHeight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.width = dipWidth;
        params.height = dipHeight;
        v.setLayoutParams(params);
    }

    @Override
    protected void onSetupDone() {

    }

    /**
     * Starts false for every new activity instance; nothing in this class changes it.
     */
    protected boolean isSigned = false;

    /**
     * Returns true only when BitmapUtil.saveAsJpeg wrote the file. Any exception is printed and
     * reported as false, never rethrown.
     */
    public boolean saveBitmap(Bitmap signature, File imgFile) {
        boolean result = false;
        try {
            result = BitmapUtil.saveAsJpeg(signature,imgFile.getPath());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return result;
    }
}
