package cn.talreno.network.enums;

/** Operation on a document; value() is the opt sent. */
public enum EnumDocumentOpt {
    Rename(1),
    Delete(2),
    Restore(3);

    private final int value;

    EnumDocumentOpt(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
