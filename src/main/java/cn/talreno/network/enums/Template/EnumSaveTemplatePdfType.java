package cn.talreno.network.enums.Template;

/** How a filled template is saved; value() is the type sent. */
public enum EnumSaveTemplatePdfType {
    Draft(1),
    Send(2);

    private final int value;

    EnumSaveTemplatePdfType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
