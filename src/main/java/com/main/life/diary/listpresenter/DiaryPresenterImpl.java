/*
 * Drives the diary detail and editing screen. Each public method calls one DiaryRepository or
 * DiaryTagListLoader operation, applies a scheduler transformer, registers the subscription with
 * RxSchedulerPresenter and picks a DiaryView callback from the model's state flag. Thrown errors
 * become a defaulFail message, followed by finishAct for detail, privacy and by-id loads. Publish
 * and save errors are wrapped in a new DiaryListModel carrying only the message, so editDiaryFail
 * receives one type for both server and transport failures. ActionCallback maps these view
 * callbacks onto a smaller set of hooks for screens that only run actions and show toasts.
 */
package com.main.life.diary.listpresenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.listcontract.DiaryPresenter;
import com.main.life.diary.listcontract.DiaryView;
import com.main.life.diary.listcontract.DiaryViewWrapper;
import com.main.life.diary.data.remote.DiaryRepository;
import com.main.life.diary.data.remote.DiaryTagListLoader;
import com.main.life.diary.model.DiaryDetailModel;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryPrivateModel;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeTopicData;

import rx.functions.Action1;

/**
 * des: 脉络珠详情P,标签P
 */
public class DiaryPresenterImpl extends RxSchedulerPresenter implements DiaryPresenter {

    @NonNull
    private final DiaryView view;

    @NonNull
    private final DiaryRepository repository;
    /**
     * Used only by setDiaryImages.
     */
    @NonNull
    private final DiaryTagListLoader tagLoader;

    public DiaryPresenterImpl(@NonNull DiaryView view, @NonNull DiaryRepository repository, @NonNull DiaryTagListLoader tagLoader) {
        this.view = view;
        this.repository = repository;
        this.tagLoader = tagLoader;
        this.view.setPresenter(this);
    }

    @Override
    public void publishDiary(boolean noSyncWithLifetime, String diaryText, String[] selectedTags, Bundle extras) {
        // A diary text that is not valid JSON also reaches editDiaryFail, because applyJsonParams
        // turns it into a state-false model. On completion, view.defaultComplete runs.
        addSubscription(repository.addDiary(diaryText, selectedTags, extras)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(this::handlePublishResult,
                        this::handlePublishError,
                        view::defaultComplete));
    }

    private void handlePublishResult(DiaryListModel result) {
        if (view == null) return;
        if (result.isState()) {
            view.addDiaryTagSuccess(result);
        } else {
            view.editDiaryFail(result);
        }
    }

    private void handlePublishError(Throwable e1) {
        // Only the message is set on this wrapper model.
        DiaryListModel createModel = new DiaryListModel();
        createModel.setMessage(e1.getMessage());
        view.editDiaryFail(createModel);
    }

    /**
     * Deletes a diary. An error shows its message through the view.
     */
    @Override
    public void deleteDiary(int diaryId, String diaryInfo) {
        // Deleting goes through repository.loadDiaryDetail, which sends DiaryDeleteRequest. No
        // onCompleted action is given, so defaultComplete is not called for deletes.
        addSubscription(repository.loadDiaryDetail(diaryId, diaryInfo)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(result -> {
                    handleDeleteResult(result);
                }, error -> {
                    view.defaulFail(error.getMessage());
                }));
    }

    private void handleDeleteResult(DiaryListModel result) {
        // A failed delete is reported as a plain message through defaulFail, not as a model.
        if (result.isState()) {
            view.deleteDiarySuccess(result);
        } else {
            view.defaulFail(result.getMessage());
        }
    }

    /**
     * Saves edits to an existing diary.
     */
    @Override
    public void postDiary(int diaryId, boolean noSyncWithLifetime, String diaryText, String[] selectedTags, Bundle bundle) {
        // Follows the same path as publishDiary, but through saveDiary, which adds form[diary_id].
        // Success goes to editDiarySuccess instead of addDiaryTagSuccess.
        addSubscription(repository.saveDiary(diaryId, diaryText, selectedTags, bundle)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(result -> {
                            handleSaveResult(result);
                        },
                        error -> {
                            handleSaveError(error);
                        },
                        view::defaultComplete));
    }

    private void handleSaveResult(DiaryListModel result) {
        if (result.isState()) {
            view.editDiarySuccess(result);
        } else {
            view.editDiaryFail(result);
        }
    }

    private void handleSaveError(Throwable error) {
        DiaryListModel saveModel = new DiaryListModel();
        saveModel.setMessage(error.getMessage());
        view.editDiaryFail(saveModel);
    }

    @Override
    public void loadDiary(int diaryId) {
        // A failed state goes to getDiaryDetailFail and leaves the screen open. Only a thrown
        // error also calls finishAct.
        addSubscription(repository.loadDiary(diaryId)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(detail -> {
                            showDiaryDetail(detail);

                        },
                        error -> {
                            handleDetailError(error);
                        },
                        view::defaultComplete));
    }

    private void showDiaryDetail(DiaryDetailModel detail) {
        if (detail.isState()) {
            this.view.getDiaryDetailSuccess(detail);
        } else {
            this.view.getDiaryDetailFail(detail);
        }
    }

    private void handleDetailError(Throwable e1) {
        e1.printStackTrace();
        this.view.defaulFail(e1.getMessage());
        this.view.finishAct();
    }

    @Override
    public void loadDiaryYear(long endTime, long categoryId) {
        // Uses the base presenter's ioTransformer rather than DiaryUtils.ioToMainTransformer.
        // Errors are only printed, so the view gets no failure callback.
        addSubscription(repository.loadDiaryYear(endTime, categoryId)
                .compose(ioTransformer())
                .subscribe(view::getDiaryYearListFinish,
                        (Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void setDiaryImages(int diaryId, String[] tags) {
        // diaryId is passed as the loader's year argument. A failed state reports the message and
        // calls finishAct, while a thrown error only reports it.
        addSubscription(tagLoader.loadDiaryTags(diaryId, tags)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(list -> {
                            handleDiaryTags(list);
                        },
                        error -> {
                            handleTagsError(error);
                        },
                        view::defaultComplete));
    }

    private void handleDiaryTags(TagViewList list) {
        if (list.isState()) {
            this.view.setDiaryTagFinish(list);
        } else {
            this.view.defaulFail(list.getMessage());
            this.view.finishAct();
        }
    }

    private void handleTagsError(Throwable error) {
        this.view.defaulFail(error.getMessage());
    }

    /**
     * Loads diary details by id.
     */
    @Override
    public void loadDiaryDetail(int diaryId, String diaryInfo) {
        // Routes outcomes the same way as loadDiary, except the request is DiaryOpenDetailRequest,
        // which also takes diaryInfo, and the error path prints no stack trace.
        addSubscription(repository.loadDiaryById(diaryId, diaryInfo)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(result -> {
                            handleDetailResult(result);
                        },
                        error -> {
                            handleDiaryByIdError(error);
                        },
                        view::defaultComplete));
    }

    private void handleDetailResult(DiaryDetailModel result) {
        if (result.isState()) {
            this.view.getDiaryDetailSuccess(result);
        } else {
            this.view.getDiaryDetailFail(result);
        }
    }

    private void handleDiaryByIdError(Throwable error) {
        this.view.defaulFail(error.getMessage());
        this.view.finishAct();
    }

    @Override
    public void setDiaryPrivacy(int year, int month, int day, int access, String text) {
        // access goes to loadPrivateDiary's time parameter. text is not sent with the request.
        this.addSubscription(this.repository.loadPrivateDiary(year, month, day, access)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(model -> {
                            handlePrivateResult(text, model);
                        },
                        error -> {
                            handleSettingError(error);
                        },
                        this.view::defaultComplete));
    }

    private void handlePrivateResult(String text, DiaryPrivateModel model) {
        if (model.isState()) {
            // setFrom is applied only on success, before the view sees the model. A failed model
            // reaches getSettingPrivateResultFail without it.
            model.setFrom(text);
            this.view.getSettingPrivateResult(model);
        } else {
            this.view.getSettingPrivateResultFail(model);
        }
    }

    private void handleSettingError(Throwable e1) {
        this.view.defaulFail(e1.getMessage());
        this.view.finishAct();
    }

    /**
     * Results are delivered on the main thread through ioTransformer.
     */
    @Override
    public void shieldDiary(String diary_id, boolean access, String text) {
        // Errors are only printed; no failure callback reaches the view.
        addSubscription(repository.setShield(diary_id, access, text)
                .compose(ioTransformer())
                .subscribe(view::setShieldFinish,
                        (Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void openServiceChannel(String diary_id, String client, String type) {
        // client is passed as the channel name and type as the service type string. As with
        // shieldDiary, errors are only printed.
        addSubscription(repository.setDiaryService(diary_id, client, type)
                .compose(ioTransformer())
                .subscribe(view::setDiaryServiceFinish,
                        (Action1<Throwable>) Throwable::printStackTrace));
    }


    /**
     * A view for callers that only run diary actions (privacy, delete, shield, move) and show
     * their outcome: loading state and a toast with the answer's message.
     */
    public abstract static class ActionCallback extends DiaryViewWrapper {

        public abstract void openLogin();

        public abstract void gotoLogin();

        protected abstract void showLoading();

        protected abstract void hideLoading();

        protected abstract void showToast(String message);

        protected abstract void savedDirayFail(String message);

        protected abstract void deleteComplete(boolean isSuccess, String message);

        protected abstract void moveComplete(String message, String tid);

        @Override
        public void getSettingPrivateResult(DiaryPrivateModel model) {
            // On success, hideLoading runs and the server message is shown as a toast.
            hideLoading();
            showToast(model.getMessage());
        }

        @Override
        public void getSettingPrivateResultFail(DiaryPrivateModel model) {
            // Failed results and transport errors both go to savedDirayFail, and hideLoading is
            // not called on these paths.
            savedDirayFail(model.getMessage());
        }

        @Override
        public void defaulFail(String errorException) {
            savedDirayFail(errorException);
        }

        @Override
        public void deleteDiarySuccess(DiaryListModel model) {
            // DiaryPresenterImpl calls deleteDiarySuccess only when the state is true, so
            // isSuccess is true from that caller.
            hideLoading();
            deleteComplete(model.isState(), model.getMessage());
        }

        @Override
        public void setShieldFinish(LifeNodeData data) {
            hideLoading();
            showToast(data.getMessage());
        }

        @Override
        public void setDiaryServiceFinish(LifetimeTopicData data) {
            // A move counts only when the state is true, and then the message and the tid are
            // passed on. setShieldFinish, by contrast, toasts the message whatever the state.
            if (data.isState()) {
                moveComplete(data.getMessage(), data.getTid());
            } else {
                savedDirayFail(data.getMessage());
            }
        }
    }
}
