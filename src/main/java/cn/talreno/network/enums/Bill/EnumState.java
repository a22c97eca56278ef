package cn.talreno.network.enums.Bill;

/** Bill state; value() is the state sent. */
public enum EnumState {
    Unpaid(0),
    Paid(1);

    private final int value;

    EnumState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
