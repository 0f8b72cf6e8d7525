/*
 * Loads diary lists for the list screen. It asks the repository for a page of diaries or for one
 * day's diaries, applies DiaryUtils.ioToMainTransformer and reports to DiaryEditView. loadDiaries
 * subscribes by itself and registers the subscription with the base presenter. loadDiaryByDay
 * instead returns an Observable that reports to the view only once the caller subscribes. Both
 * show nothing for a failed result whose error code is 42607001.
 */
package com.main.life.diary.listpresenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.listcontract.DiaryEditPresenter;
import com.main.life.diary.listcontract.DiaryEditView;
import com.main.life.diary.data.remote.DiaryRepository;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.util.DiaryUtils;

import rx.Observable;

/**
 * des: 加载脉络珠子页面P
 */
public class DiaryListPresenter extends RxSchedulerPresenter implements DiaryEditPresenter {
    @NonNull
    private final DiaryEditView view;

    @NonNull
    private final DiaryRepository repository;

    public DiaryListPresenter(@NonNull DiaryEditView view, @NonNull DiaryRepository repository) {
        this.view = view;
        this.repository = repository;
        // The presenter registers itself with the view as soon as it is constructed.
        this.view.setPresenter(this);
    }

    public void loadDiaries(String type, int page, boolean isRefresh) {
        // showLoading7 runs on subscribe. hideLoading7 is the onCompleted action, so it does not
        // run when onError fires.
        addSubscription(repository.loadDiaryList(type, page, isRefresh)
                .compose(DiaryUtils.ioToMainTransformer())
                .doOnSubscribe(view::showLoading7)
                .subscribe(result -> {
                            showDiaryList(result);
                        },
                        error -> {
                            showError(error);
                        },
                        view::hideLoading7));
    }

    private void showDiaryList(DiaryListModel result) {
        // A successful page goes to onDiaryAdded. A failure with any other code reports the
        // message and also passes the model to onDiaryEdited.
        if (result.isState()) {
            view.onDiaryAdded(result);
        } else {
            if (result.getErrorCode() != 42607001) {
                view.onDiaryError(result.getMessage());
                view.onDiaryEdited(result);
            }
        }
    }

    private void showError(Throwable error) {
        view.onDiaryError(error.getMessage());
    }

    public Observable<DiaryListModel> loadDiaryByDay(CalendarDay day) {
        // Uses repository.deleteDiary with the day's date string and empty info as the query for
        // that day. This chain is not added to the presenter's subscriptions, so subscribing to it
        // and releasing it is up to the caller.
        return repository.deleteDiary(day.getDateString(), "")
                .compose(DiaryUtils.ioToMainTransformer())
                .doOnSubscribe(view::showLoading7)
                .doOnNext(result -> {
                    showDayDiaries(result);
                });
    }

    private void showDayDiaries(DiaryListModel result) {
        // Success goes to onDiaryDeleted. Unlike showDiaryList, a failure here reports no message
        // and only calls onDiaryEdited.
        if (result.isState()) {
            view.onDiaryDeleted(result);
        } else {
            if (result.getErrorCode() != 42607001) {
                view.onDiaryEdited(result);
            }
        }
    }

}
