/*
 * Binds this package's four customization classes to their IM SDK pointcuts in a single call.
 * AdviceBinder receives the classes, not instances.
 */
package com.ixmetia.car.openim;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class PointcutBinder {

    /**
     * Each class bound here declares a constructor that takes a Pointcut.
     */
    public static void bindAdvices() {
        //设置会话窗口页面的点击事件
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT,
                IMChattingOperation.class);

        //设置会话列表窗口界面，设置界面的style；
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT,
                IMConversationUI.class);

        //设置会话窗口界面，设置界面style；
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
                ImChattingUI.class);

        //设置全局配置通过这个切面
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT,
                IMGlobalConfig.class);
    }
}
