/*
 * Loads pages of new topics for a CircleView. onPageChanged builds the TopicListApi observable
 * from the view's activity context, runs it through DiaryUtils.ioToMainTransformer and keeps its
 * subscription in the inherited subscriptions; the handlers switch loading off first, then show
 * the page or the error. detach just calls detachView on the base class.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.common.component.base.ResultException;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.model.PostListResult;
import com.main.world.circle.request.TopicListApi;

public class CircleListPresenter extends PresenterBase implements CircleCallback {
    private CircleView view;

    public CircleListPresenter(CircleView view) {
        this.attachView(view);

        // Kept in its own field as well; the handlers use this field, while onPageChanged reads
        // the context through getView().
        this.view = view;
    }

    @Override
    public void onPageChanged(int page, int limit) {
        TopicListApi topicListApi = new TopicListApi();
        rx.Observable<PostListResult> observable = topicListApi.getNewTopicList(getView().getActivityContext(),
                page, limit);

        subscriptions.add(observable.compose(DiaryUtils.ioToMainTransformer())
                .doOnSubscribe(() -> {
                    onLoadStart();
                })
                .subscribe((listResult) -> {
                            onLoadSuccess(listResult);
                        }
                        , e -> onLoadError(e)));

    }

    private void onLoadStart() {
        view.setLoading(true);
    }

    private void onLoadSuccess(PostListResult result) {
        view.setLoading(false);
        // A reply with getState false is a failed page: its getCode2 and message go to
        // onErrorResult.
        if (result.getState()) {
            view.showResult(result);
        } else {
            view.onErrorResult(result.getCode2(), result.getMessage());
        }
    }

    private void onLoadError(Throwable e) {
        view.setLoading(false);
        // Only errors that unwrap to a PostListResult reach the view; any other throwable, or one
        // that unwraps to null, just ends loading.
        Object errorResponse = ResultException.unwrap(e);
        if (errorResponse == null) {
            return;
        }
        if (errorResponse instanceof PostListResult) {
            PostListResult handledErrorResponse = (PostListResult) errorResponse;
            view.onErrorResult(handledErrorResponse.getCode2(), handledErrorResponse.getMessage());
        }
    }

    @Override
    public void detach() {
        this.detachView();
    }
}
