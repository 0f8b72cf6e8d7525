/*
 * Calls a method on an object by name through reflection, taking the parameter types from the
 * runtime classes of the arguments. It can also search superclasses for the method. Errors are
 * printed and turn into a null result.
 */
package com.main.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ReflectUtils {

    private final static HashMap<String, Field> fieldCache = new HashMap<String, Field>();

    private final static HashMap<String, Method> methodCache = new HashMap<String, Method>();

    /**
     * 反射调用对象的方法, findSuper 为 true 时也在父类中查找
     */
    public static Object invokeMethod(Object obj, String fieldName, boolean findSuper, Object... args) {
        // Null is returned for a null target, for any lookup or invocation failure, and for a
        // method that itself returns null, so callers cannot tell these cases apart.
        Object returnObject = null;
        if (obj == null) {
            return null;
        }
        Class<?> cls = obj.getClass();
        try {
            Method method = null;
            if (findSuper) {
                // Parameter types are exact runtime classes, so args (5) looks up foo(Integer),
                // not foo(int), and a method declared with an interface type is not matched.
                method = findMethod(obj, fieldName, getParameterTypes(args));
            } else {
                method = cls.getDeclaredMethod(fieldName, getParameterTypes(args));
            }
            if (method != null) {
                // setAccessible lets private and protected methods be invoked.
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                returnObject = method.invoke(obj, args);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnObject;
    }

    /**
     * Walks from the object's class up to, but excluding, Object, and returns the first declared
     * match, or null if none is found.
     */
    private static Method findMethod(Object obj, String fieldName, Class<?>... parameterTypes) {
        Method method = null;
        Class clazz = obj.getClass();
        while (clazz != Object.class) {
            try {
                method = clazz.getDeclaredMethod(fieldName, parameterTypes);
                break;
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        return method;
    }

    /**
     * Null args give null types, which getDeclaredMethod treats as no parameters; a null element
     * throws NullPointerException, which invokeMethod catches.
     */
    private static Class[] getParameterTypes(Object[] args) {
        Class[] parameterTypes = null;
        if (args != null) {
            parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                parameterTypes[i] = args[i].getClass();
            }
        }
        return parameterTypes;
    }
}
