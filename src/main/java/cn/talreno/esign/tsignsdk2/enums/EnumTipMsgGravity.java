package cn.talreno.esign.tsignsdk2.enums;

/** Where the tip stands on the signing pad. */
public enum EnumTipMsgGravity {
    top,
    right,
    bottom,
    left,
    center
}
