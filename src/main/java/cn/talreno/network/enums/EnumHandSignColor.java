package cn.talreno.network.enums;

/** Pen colour of a hand signature; value() is the wire colour. */
public enum EnumHandSignColor {
    Red("red"),
    Blue("blue"),
    Black("black");

    private final String value;

    EnumHandSignColor(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
