/*
 * Holds one eagerly created private instance, which nothing in the class exposes.
 */
package com.main.common.utils;

public class SingletonUtil {
    //私有的构造方法
    private SingletonUtil() {
    }
    //定义一个静态的变量，保存该类的唯一对象
    static private SingletonUtil instance = new SingletonUtil();
}
