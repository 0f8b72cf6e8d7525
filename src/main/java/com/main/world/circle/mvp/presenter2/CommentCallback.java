/*
 * Receives the result of a comment post and hands it to the owning CommentPresenter's view: a
 * successful PostReplyResult goes to onCommentFinish and a failed one goes to onCommentError. The
 * result is dropped once the presenter's composite subscription has been unsubscribed.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.PostReplyResult;

import rx.functions.Action1;

final class CommentCallback<T> implements Action1 {
    final CommentPresenter presenter;

    @Override
    public void call(Object result) {
        // The raw Action1 value is cast to PostReplyResult, so the observable it subscribes to
        // must emit that type.
        this.handleResult((PostReplyResult) result);
    }

    public final void handleResult(PostReplyResult model) {
        // After the presenter's CompositeSubscription is unsubscribed, a late result is ignored
        // instead of reaching the view.
        if (!this.presenter.getDisposables().isUnsubscribed()) {
            if (model.isSuccess()) {
                this.presenter.getView().onCommentFinish(model);
            } else {
                this.presenter.getView().onCommentError((BaseResponse) model);
            }
        }

    }

    CommentCallback(CommentPresenter presenter) {
        this.presenter = presenter;
    }
}
