package cn.talreno.network.enums;

/** Enterprise document list type; value() is the type sent. */
public enum EnumEntDocType {
    All(0),
    WaitForMe(1),
    WaitForOthers(2),
    Complete(3);

    private final int value;

    EnumEntDocType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
