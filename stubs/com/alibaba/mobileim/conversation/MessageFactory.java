// Stand-in for the OpenIM SDK message factory: builds the text and custom messages the app sends.
package com.alibaba.mobileim.conversation;

public final class MessageFactory {

    private MessageFactory() {
    }

    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        body.setSummary(text);
        return new YWMessage(YWMessage.SUB_TYPE_TEXT, body);
    }

    /** A custom (P2P) message; its view comes from the bound chatting-page advice. */
    public static YWMessage createCustomMessage(YWMessageBody body) {
        return new YWMessage(YWMessage.SUB_TYPE_CUSTOM, body);
    }
}
