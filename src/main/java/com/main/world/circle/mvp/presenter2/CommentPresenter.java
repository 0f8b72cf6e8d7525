/*
 * Posts a comment through CircleApi and routes the outcome to a CommentView. The constructor
 * builds the API from the view's activity, so the view must already supply an activity. Each
 * submission's subscription joins one CompositeSubscription, and CommentCallback reads that
 * composite's state before touching the view.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.partner.job.presenter.CommentPresenterContract;
import com.main.partner.job.view.CommentView;
import com.main.world.circle.post.CircleApi;

import rx.subscriptions.CompositeSubscription;

/**
 * 添加评论
 */

public final class CommentPresenter implements CommentPresenterContract {


    public CircleApi circleApi;
    private CommentView view;

    private CompositeSubscription disposables;

    public CommentPresenter(CommentView commentView) {
        this.view = commentView;
        // The composite is created before any submission, so getDisposables never returns null to
        // the callback.
        this.disposables = new CompositeSubscription();
        this.circleApi = new CircleApi(this.view.getActivity());
    }

    public final CommentView getView() {
        return this.view;
    }

    public final CompositeSubscription getDisposables() {
        return this.disposables;
    }

    @Override
    public void submitComment(String tid, String pid, String content, String userId, String anonymous) {
        CompositeSubscription subscriptions = this.disposables;
        CircleApi api = this.circleApi;

        // The subscription is kept in the composite so that unsubscribing it cancels every
        // outstanding post together.
        subscriptions.add(api.postComment(tid, pid, content, userId, anonymous).subscribe(new CommentCallback(this)));
    }

}
