/*
 * Lets a view receive its presenter, whose type is the generic parameter.
 */
package com.main.common.component.base;

/**
 * 可设置Presenter的View接口
 */
public interface PresenterView<T> {
    void setPresenter(T presenter);
}
