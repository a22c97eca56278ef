package cn.talreno.network.enums.Bill;

/** Bill type; value() is the type sent. */
public enum EnumBillType {
    Menu(1),
    Consume(2);

    private final int value;

    EnumBillType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
