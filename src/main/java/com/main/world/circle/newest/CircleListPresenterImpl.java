/*
 * Runs the two circle-list requests from TopicListApi through the shared DiaryUtils transformer
 * and reports each outcome to a CircleListView. The constructor registers itself with the view.
 * Every subscription goes into one CompositeSubscription, so detach can cancel them all together.
 * A result whose state is true goes to the matching view callback; a false state and a thrown
 * error both end in onError.
 */
package com.main.world.circle.newest;

import androidx.annotation.NonNull;

import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.model.PostListResult;
import com.main.world.circle.request.TopicListApi;
import com.oblefen.androidclient.R;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CircleListPresenterImpl implements CircleListPresenter {
    CircleListView view;
    CompositeSubscription subscriptions;
    TopicListApi model;

    public CircleListPresenterImpl(@NonNull CircleListView view, @NonNull TopicListApi model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);

        // Once detach unsubscribes this composite, RxJava unsubscribes anything added afterwards
        // at once, so a detached instance delivers no further results.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    @Override
    public void loadCircleList(String uid, int page, int pageSize) {
        // The view's activity serves as the request context, so the view must still be attached
        // when this is called.
        Observable<PostListResult> requestUnit = model.getUserTopicList(view.getActivity(),
                uid, page, pageSize);
        Subscription subscription = requestUnit
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(data -> handleCircleList(data),
                        throwable -> handleCircleListError(throwable));
        subscriptions.add(subscription);
    }

    private void handleCircleList(PostListResult result) {
        // Drops a result that arrives after detach, so a torn-down view is not updated.
        if (subscriptions.isUnsubscribed()) return;
        if (result.getState())
            view.getCircleList(result);
        else
            view.onError(result.getCode2(), result.getMessage());
    }

    private void handleCircleListError(Throwable throwable) {
        // Every throwable, whatever its cause, becomes code 0 with the localized network error
        // text.
        view.onError(0, view.getActivity().getString(R.string.network_exception));
    }

    @Override
    public void loadRecentVisits(String uid, int count) {
        Observable<PostListResult> requestUnit = model.getRecentVisitTopicList(view.getActivity(),
                uid, count);
        Subscription subscription = requestUnit
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(data -> handleRecentVisits(data),
                        throwable -> handleRecentVisitsError(throwable));
        subscriptions.add(subscription);
    }

    private void handleRecentVisits(PostListResult result) {
        if (subscriptions.isUnsubscribed()) return;
        if (result.getState())
            view.getRecentVisitData(result);
        else
            view.onError(result.getCode2(), result.getMessage());
    }

    private void handleRecentVisitsError(Throwable throwable) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));
    }

}
