package com.cydedor.trendytown;

import java.lang.reflect.InvocationTargetException;

public class ReflectionUtils {
    /**
     * Invokes the named public method of the target's class, inherited ones included, and returns
     * its result.
     */
    public static Object tryInvokeInstance(Object target, String methodName, Class<?>[] types, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return target.getClass().getMethod(methodName, types).invoke(target, args);
    }
}
