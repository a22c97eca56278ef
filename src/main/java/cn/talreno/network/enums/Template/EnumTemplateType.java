package cn.talreno.network.enums.Template;

/** Template list type; value() is the type sent. */
public enum EnumTemplateType {
    Personal(1),
    Enterprise(2);

    private final int value;

    EnumTemplateType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
