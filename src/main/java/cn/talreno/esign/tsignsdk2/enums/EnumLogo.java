package cn.talreno.esign.tsignsdk2.enums;

/** What the hand-sign screens show as the maker's mark: its name as text, or its icon. */
public enum EnumLogo {
    text,
    icon
}
