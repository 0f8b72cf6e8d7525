package com.main.common.component.base.MVP;

/**
 * 以{@link MvpView}为视图类型的{@link WeakPresenterHost}实现
 */
public class Presenter extends WeakPresenterHost<MvpView> {

}
