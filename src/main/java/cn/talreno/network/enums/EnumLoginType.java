package cn.talreno.network.enums;

/** How a login authenticates; value() is the loginType sent. */
public enum EnumLoginType {
    Project("3");

    private final String value;

    EnumLoginType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
