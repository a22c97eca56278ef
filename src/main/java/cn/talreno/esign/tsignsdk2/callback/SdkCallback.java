package cn.talreno.esign.tsignsdk2.callback;

import android.util.Size;

import cn.talreno.esign.tsignsdk2.enums.EnumLogo;
import cn.talreno.esign.tsignsdk2.enums.EnumTipMsgGravity;
import cn.talreno.network.enums.EnumHandSignColor;

import java.util.ArrayList;
import java.util.List;

/**
 * How the SDK user wants the signing screens to look. These are the defaults; override what
 * differs and hand it to TESealSdk.setCallback.
 */
public class SdkCallback {

    /** The pen colours offered; none: all three, black first. */
    public List<EnumHandSignColor> getHandSignColors() {
        return new ArrayList<EnumHandSignColor>();
    }

    public String getTipMsg() {
        return "请在此区域内手写签名";
    }

    public EnumTipMsgGravity getTipMsgGravity() {
        return EnumTipMsgGravity.center;
    }

    /** A string resource for the title; 0 keeps the screen's own. */
    public int getTitleResId() {
        return 0;
    }

    public EnumLogo getLogo() {
        return EnumLogo.text;
    }

    /** Size of the self photo of the take-photo screen, in dp. */
    public Size getPhotoSize() {
        return new Size(120, 160);
    }
}
