/*
 * DiaryView that forwards every callback to a delegate DiaryView and drops the call when no
 * delegate is held. Each method checks the delegate for null on its own, so callers can report
 * results without checking for a view.
 */
package com.main.life.diary.listcontract;

import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.model.DiaryDetailModel;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryPrivateModel;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeTopicData;

public class DiaryViewWrapper implements DiaryView {

    /**
     * Target of all forwarded calls; when it is null, every method returns with no effect.
     */
    private DiaryView delegate;

    @Override
    public void setPresenter(DiaryPresenter o) {
        bindPresenter(o);
    }

    /**
     * Hands the presenter to the delegate if there is one; with no delegate the presenter is not
     * kept anywhere in this class.
     */
    public void bindPresenter(DiaryPresenter presenter) {
        if (delegate != null) {
            delegate.setPresenter(presenter);
        }
    }

    /**
     * The methods from here on follow one pattern: the argument is passed through unchanged, null
     * included, and nothing is returned or recorded here.
     */
    @Override
    public void deleteDiarySuccess(DiaryListModel diaryListModel) {
        if (delegate != null) {
            delegate.deleteDiarySuccess(diaryListModel);
        }
    }

    @Override
    public void editDiarySuccess(DiaryListModel diaryListModel) {
        if (delegate != null) {
            delegate.editDiarySuccess(diaryListModel);
        }
    }

    @Override
    public void getDiaryYearListFinish(DiaryListModel diaryListModel) {
        if (delegate != null) {
            delegate.getDiaryYearListFinish(diaryListModel);
        }
    }

    @Override
    public void editDiaryFail(DiaryListModel diaryListModel) {
        if (delegate != null) {
            delegate.editDiaryFail(diaryListModel);
        }
    }

    @Override
    public void addDiaryTagSuccess(DiaryListModel diaryListModel) {
        if (delegate != null) {
            delegate.addDiaryTagSuccess(diaryListModel);
        }
    }

    /**
     * Forwards the error message string unchanged.
     */
    @Override
    public void defaulFail(String errorException) {
        if (delegate != null) {
            delegate.defaulFail(errorException);
        }
    }

    /**
     * Completion callback with no argument, forwarded only when a delegate exists.
     */
    @Override
    public void defaultComplete() {
        if (delegate != null) {
            delegate.defaultComplete();
        }
    }

    @Override
    public void getDiaryDetailSuccess(DiaryDetailModel diaryDetailModel) {
        if (delegate != null) {
            delegate.getDiaryDetailSuccess(diaryDetailModel);
        }
    }

    @Override
    public void getDiaryDetailFail(DiaryDetailModel diaryDetailModel) {
        if (delegate != null) {
            delegate.getDiaryDetailFail(diaryDetailModel);
        }
    }

    @Override
    public void setDiaryTagFinish(TagViewList tagViewList) {
        if (delegate != null) {
            delegate.setDiaryTagFinish(tagViewList);
        }
    }

    /**
     * Forwarded like the others, so with no delegate the call has no effect.
     */
    @Override
    public void finishAct() {
        if (delegate != null) {
            delegate.finishAct();
        }
    }

    /**
     * Failure and success of the privacy setting come through two separate methods, each forwarded
     * on its own.
     */
    @Override
    public void getSettingPrivateResultFail(DiaryPrivateModel diaryPrivateModel) {
        if (delegate != null) {
            delegate.getSettingPrivateResultFail(diaryPrivateModel);
        }
    }

    @Override
    public void setShieldFinish(LifeNodeData lifeNodeData) {
        if (delegate != null) {
            delegate.setShieldFinish(lifeNodeData);
        }
    }

    @Override
    public void setDiaryServiceFinish(LifetimeTopicData lifetimeTopicData) {
        if (delegate != null) {
            delegate.setDiaryServiceFinish(lifetimeTopicData);
        }
    }

    /**
     * Success counterpart of getSettingPrivateResultFail, forwarded with the same model type.
     */
    @Override
    public void getSettingPrivateResult(DiaryPrivateModel diaryPrivateModel) {
        if (delegate != null) {
            delegate.getSettingPrivateResult(diaryPrivateModel);
        }
    }

}
