/*
 * Looks up a declared field or method by name through a reflective call to Class's own
 * getDeclaredField or getDeclaredMethod. Any failure is logged and returns null instead of
 * throwing.
 */
package com.main.common.utils;

import com.common.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

    public static Field getDeclaredFieldSafely(Object obj, String name) {
        Field declaredField = null;
        try {
            Method method = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            // obj must itself be a Class object, since it is the receiver of
            // Class.getDeclaredField. Any other object, or an unknown name, lands in the catch and
            // yields null.
            declaredField = (Field) method.invoke(obj, name);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("FreeReflectionUtil", "GetDeclaredField 反射失败:::" + e.toString());
        }
        return declaredField;
    }

    public static Method getDeclaredMethodSafely(Object obj, String methodName, Class<?>... parameterTypes) {
        Method declaredMethod = null;
        try {
            Method method = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            // parameterTypes goes in as a single Class[] argument. With no types it is an empty
            // array, which finds a no-argument method.
            declaredMethod = (Method) method.invoke(obj, methodName, parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("FreeReflectionUtil", "GetDeclaredMethod 反射失败:::" + e.toString());
        }
        return declaredMethod;
    }
}
