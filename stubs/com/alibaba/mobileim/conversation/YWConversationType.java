// Stand-in for the OpenIM SDK conversation kinds.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P(1), Tribe(3), SHOP(4), Custom(5);

    private final int value;

    YWConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
