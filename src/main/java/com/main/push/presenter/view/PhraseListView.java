/*
 * Receives the full PhraseListResult from OperatePresenter.loadPhrases.
 */
package com.main.push.presenter.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.push.model.PhraseListResult;

public interface PhraseListView extends MvpView {
    void showPhrases(PhraseListResult phraseListResult);
}
