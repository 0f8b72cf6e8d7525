/*
 * View contract that receives the GroupPhraseResult produced by OperatePresenter.createItem.
 */
package com.main.push.presenter.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.push.model.GroupPhraseResult;

public interface CategoryOperateView extends MvpView {
    void onCategoryOperateSuccess(GroupPhraseResult categoryOperateSuccessResult);
}
