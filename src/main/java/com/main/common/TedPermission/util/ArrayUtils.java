package com.main.common.TedPermission.util;

/**
 * Array checks for the permission requests.
 */
public class ArrayUtils {

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
