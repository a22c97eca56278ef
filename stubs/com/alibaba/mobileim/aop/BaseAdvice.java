// Stand-in for the OpenIM SDK base of all advices (customisation classes made by AdviceBinder).
package com.alibaba.mobileim.aop;

public class BaseAdvice {

    protected final Pointcut pointcut;

    public BaseAdvice(Pointcut pointcut) {
        this.pointcut = pointcut;
    }
}
