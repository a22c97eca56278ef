// Stand-in for the OpenIM SDK list of customisation points the app binds advices to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
    /** Clicks and custom message views of the chat screen (IMChattingPageOperateion). */
    CHATTING_FRAGMENT_POINTCUT,
    /** Look of the chat screen (IMChattingPageUI). */
    CHATTING_FRAGMENT_UI_POINTCUT,
    /** Look of the conversation list screen (IMConversationListUI). */
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    /** Global switches (YWSDKGlobalConfig). */
    YWSDK_GLOBAL_CONFIG_POINTCUT
}
