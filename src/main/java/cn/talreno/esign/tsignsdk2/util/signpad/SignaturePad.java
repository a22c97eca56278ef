package cn.talreno.esign.tsignsdk2.util.signpad;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The signing pad: the served signature-pad view, told to the SDK's own OnSignedListener.
 */
public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSignedListener(final cn.talreno.esign.tsignsdk2.util.signpad.OnSignedListener listener) {
        super.setOnSignedListener(listener == null ? null
                : new com.github.gcacace.signaturepad.views.SignaturePad.OnSignedListener() {
                    @Override
                    public void onStartSigning() {
                        listener.onStartSigning();
                    }

                    @Override
                    public void onSigned() {
                        listener.onSigned();
                    }

                    @Override
                    public void onClear() {
                        listener.onClear();
                    }
                });
    }
}
