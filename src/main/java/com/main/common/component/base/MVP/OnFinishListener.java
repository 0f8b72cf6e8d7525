/*
 * Receives one typed result, as AsyncResultPresenter delivers it.
 */
package com.main.common.component.base.MVP;

/**
 * 自定义监听接口，负责监听并只返回同一个泛型类的数据
 */
public interface OnFinishListener<T> {
    void onFinish(T result);
}
