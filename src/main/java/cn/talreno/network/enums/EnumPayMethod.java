package cn.talreno.network.enums;

/** Payment method; value() is the payMethod sent. */
public enum EnumPayMethod {
    LlPay(1),
    AliPay(2),
    WeChat(3);

    private final int value;

    EnumPayMethod(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
