/*
 * Generic one-method callback handed the finished result value.
 */
package com.main.common.component.base;

public interface FinishListener<T> {

    void onFinish(T t);

}
