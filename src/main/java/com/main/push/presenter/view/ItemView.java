/*
 * Implemented by views that trigger OperatePresenter.useMessage, which casts the attached view to
 * this type.
 */
package com.main.push.presenter.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.push.model.EmptyResult;

/**
 * Receives the EmptyResult from useMessage.
 */
public interface ItemView extends MvpView {
    void showUseMessageResult(EmptyResult result);
}
