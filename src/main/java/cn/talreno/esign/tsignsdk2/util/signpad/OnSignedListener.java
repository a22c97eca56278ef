package cn.talreno.esign.tsignsdk2.util.signpad;

/** What the signing pad tells its screen: a stroke began, a stroke ended, the pad was cleared. */
public interface OnSignedListener {
    void onStartSigning();

    void onSigned();

    void onClear();
}
