/*
 * Quick-signing screen that reuses the base signature pad and colour circles. It has no presenter
 * and no server result callbacks: submitting goes to QuickSignSubmitListener and pad events go to
 * QuickSignPadCallback. No onCreate override exists, so colorMode keeps the base default of 3.
 * Each resume reapplies pen colours, tip placement and title from the SDK callback and hides the
 * logo icon. Pressing back reports a cancel to ListenerDispatcher before closing.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.callback.SdkCallback;
import cn.talreno.esign.tsignsdk2.enums.EnumTipMsgGravity;
import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.util.DensityUtil;
import cn.talreno.network.enums.EnumHandSignColor;

import java.util.List;

public class QuickToSignActivity extends BaseHandSignActivity {
    TextView tipText;
    private ImageView logoIcon;
    private TextView logoText;

    @Override
    protected void onResume(){
        super.onResume();
        // Reapplied on every resume, so callback settings changed elsewhere show up when the
        // screen returns.
        refreshTip();
    }

    // Applies the configured pen colours, tip position and title; hides the logo icon
    private void refreshTip(){
        SdkCallback callback = TESealSdk.getInstance().getCallback();
        // An empty colour list keeps every circle as laid out and selects black through its click
        // listener.
        if(callback.getHandSignColors().size() == 0){
            blackCircle.performClick();
        }else{
            // Only the circles whose colour appears in the list end up visible; list order and
            // duplicates do not affect which ones.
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

            // Black wins over blue and blue over red regardless of order; a list holding only Red
            // and Blue clicks blue.
            if (blackCircle.getVisibility() == View.VISIBLE) {
                blackCircle.performClick();
            } else if (blueCircle.getVisibility() == View.VISIBLE) {
                blueCircle.performClick();
            } else if (redCircle.getVisibility() == View.VISIBLE) {
                redCircle.performClick();
            }
        }

        tipText.setText(callback.getTipMsg());
        // tipText must sit in a RelativeLayout for this cast. Rules accumulate on the same params
        // object, and an unrecognised gravity adds none; top and bottom also get 30dp and 25dp
        // margins.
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
            // Zero means no custom title, and a failing lookup is silently ignored so the layout
            // title remains.
            if(callback.getTitleResId() != 0)
                titleText.setText(getResources().getText(callback.getTitleResId()));
        }catch (Exception ex){
        }

        // Unlike the other signing screens, the logo setting is not read here: the icon is always
        // hidden and the text logo is left untouched.
        logoIcon.setVisibility(View.GONE);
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
        // Overrides the pad and submit listeners the base just attached; redo and clear share the
        // same clearing behaviour.
        signaturePad.setOnSignedListener(new QuickSignPadCallback(this));
        clearButton.setOnClickListener(new ClearButtonListener(this));
        submitButton.setOnClickListener(new QuickSignSubmitListener(this));
        redoButton.setOnClickListener(new ClearButtonListener(this));
    }

    @Override
    protected void onSetupDone() {
        super.onSetupDone();
        skipButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.VISIBLE);
        submitButton.setText("完成");

        // Red is clicked here even though colorMode starts at 3; the circle's listener decides
        // what that click changes.
        redCircle.performClick();

        tipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed(){
        // Cancel goes out before the activity is closed by super.
        ListenerDispatcher.notifyCancel();
        super.onBackPressed();
    }
}
