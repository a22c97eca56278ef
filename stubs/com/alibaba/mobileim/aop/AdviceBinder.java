// Stand-in for the OpenIM SDK advice binder: remembers which advice class customises each point and makes one
// instance of it (through its (Pointcut) constructor, private or not) when the stand-in screens first need it.
package com.alibaba.mobileim.aop;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

public final class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> classes = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> advices = new EnumMap<PointCutEnum, Object>(PointCutEnum.class);

    private AdviceBinder() {
    }

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        classes.put(pointcut, adviceClass);
        advices.remove(pointcut);
    }

    /** Stand-in internal: the advice bound to the point, or null when none is bound or it cannot be made. */
    public static synchronized Object getAdvice(PointCutEnum pointcut) {
        Object advice = advices.get(pointcut);
        Class<?> adviceClass = classes.get(pointcut);
        if (advice == null && adviceClass != null) {
            try {
                Constructor<?> constructor = adviceClass.getDeclaredConstructor(Pointcut.class);
                constructor.setAccessible(true);
                advice = constructor.newInstance(pointcut);
                advices.put(pointcut, advice);
            } catch (Exception e) {
                Log.e("AdviceBinder", "cannot make " + adviceClass.getName(), e);
            }
        }
        return advice;
    }
}
