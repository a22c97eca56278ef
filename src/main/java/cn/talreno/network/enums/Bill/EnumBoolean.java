package cn.talreno.network.enums.Bill;

/** A yes/no filter; value() is the text sent. */
public enum EnumBoolean {
    True("true"),
    False("false");

    private final String value;

    EnumBoolean(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
