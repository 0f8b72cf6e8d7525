/*
 * Callbacks a DiaryPresenter drives with the outcome of each diary operation: delete, edit, year
 * list, tag, detail, privacy setting, shield and service results. A generic failure carries only a
 * message string, and a generic completion carries nothing.
 */
package com.main.life.diary.listcontract;

import com.main.common.component.base.PresenterView;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.model.DiaryDetailModel;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryPrivateModel;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeTopicData;

public interface DiaryView extends PresenterView<DiaryPresenter> {
    void deleteDiarySuccess(DiaryListModel diaryListModel);

    void editDiarySuccess(DiaryListModel diaryListModel);

    void getDiaryYearListFinish(DiaryListModel diaryListModel);

    void editDiaryFail(DiaryListModel diaryListModel);

    void addDiaryTagSuccess(DiaryListModel diaryListModel);

    /**
     * Generic failure path that carries a message string rather than a model.
     */
    void defaulFail(String errorException);

    void getDiaryDetailSuccess(DiaryDetailModel diaryDetailModel);

    void getDiaryDetailFail(DiaryDetailModel diaryDetailModel);

    void setDiaryTagFinish(TagViewList tagViewList);

    void finishAct();

    void getSettingPrivateResultFail(DiaryPrivateModel diaryPrivateModel);

    void setShieldFinish(LifeNodeData lifeNodeData);

    void setDiaryServiceFinish(LifetimeTopicData lifetimeTopicData);

    void getSettingPrivateResult(DiaryPrivateModel diaryPrivateModel);

    /**
     * Generic completion signal with no data attached.
     */
    void defaultComplete();
}
