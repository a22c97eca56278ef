// Stand-in for the OpenIM SDK customisation point handed to each advice (the point it was bound to).
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
