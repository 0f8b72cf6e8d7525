package com.main.common.component.base.MVP;

/**
 * 此类为定义异步线程数据返回的接口
 *
 * @param <T>
 * 传入的自定义泛型变量
 */
public interface OnResultListener<T> {
    /**
     * 此函数的作用为在主线程返回异步线程返回的数据
     */
    void onFinish(T result);
}
