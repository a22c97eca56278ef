package cn.talreno.network.enums.Enterprise;

/** Size of the page images of a PDF; value() is the imageSize sent. */
public enum EnumImageSize {
    Small("small"),
    Middle("middle"),
    Large("large");

    private final String value;

    EnumImageSize(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
