/*
 * View side of the diary edit contract: it receives add, edit and delete results as a
 * DiaryListModel, an error as a string, and separate show and hide loading calls.
 */
package com.main.life.diary.listcontract;

import com.main.common.component.base.PresenterView;
import com.main.life.diary.model.DiaryListModel;

public interface DiaryEditView extends PresenterView<DiaryEditPresenter> {
    void onDiaryAdded(DiaryListModel diaryListModel);

    void onDiaryEdited(DiaryListModel diaryListModel);

    void onDiaryDeleted(DiaryListModel diaryListModel);

    void onDiaryError(String errorException);

    void showLoading7();
    void hideLoading7();
}
