/*
 * Callback contract for the result of OperatePresenter.updateItem, delivered only when a view is
 * attached.
 */
package com.main.push.presenter.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.push.model.MessageOperateSuccessResult;

public interface MessageOperateView extends MvpView {

    void onMessageOperateSuccess(MessageOperateSuccessResult messageOperateSuccessResult);
}
