/*
 * Carries any result object through an error channel: wrap stores it, and unwrap returns it from a
 * ResultException or null for anything else.
 */
package com.main.common.component.base;

/**
 * 定义请求的错误结果
 */

public class ResultException extends Throwable {

    private Object payload;

    public static <T> ResultException wrap(T payload) {
        ResultException re = new ResultException();
        re.payload = payload;
        return re;
    }

    //解析异常数据
    public static <T> T unwrap(Throwable e) {
        if (e == null) {
            return null;
        }
        if (e instanceof ResultException) {
            // Unchecked cast: asking for the wrong T fails at the caller's assignment.
            return (T) ((ResultException) e).payload;
        }
        return null;
    }
}
