/*
 * Loads a group's newest posts and follows or unfollows a group, reporting loading state, results
 * and errors to a NewestView on the main thread. Both requests are Observables whose subscriptions
 * collect in one CompositeSubscription, which detach clears. The list request shows loading when
 * subscribed and ends it on completion or error. The follow request wraps a callback-based
 * ModelDataRequest in Observable.create; it emits one response and then completes, which also ends
 * loading.
 */
package com.main.world.circle.newest;

import androidx.annotation.NonNull;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.PostListResult;
import com.main.world.circle.request.NewTopicsFetcher;
import com.main.world.circle.request2.ModelDataRequest;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class NewestPresenterImpl implements NewestPresenter {
    NewestView view;
    CompositeSubscription subscriptions;

    public NewestPresenterImpl(@NonNull NewestView view) {
        this.view = view;
        this.view.setPresenter(this);

        // Once detach unsubscribes this composite, later add calls unsubscribe their subscription
        // immediately, and the isUnsubscribed checks drop any late result.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadNewestList(String gid, boolean refresh) {
        Observable<PostListResult> requestUnit = NewTopicsFetcher.fetchNewTopics(view.getActivity(), gid);
        // Loading is shown when the request starts. Results
        // are delivered on the main thread.
        Subscription subscribe = requestUnit
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoading(null))
                .subscribe(data -> handleNewestList(data), throwable -> handleNewestError(throwable),
                        () -> finishLoadRequest());
        subscriptions.add(subscribe);
    }

    private void showLoading(PostListResult data) {
        view.onRequestLoading();
    }

    private void handleNewestList(PostListResult result) {
        if (subscriptions.isUnsubscribed()) return;
        if (result.getState())
            view.onGetNewestList(result);
        else
            view.onError(result.getCode2(), result.getMessage());
    }

    /**
     * RxJava does not call onCompleted after onError, so the error path must end loading itself.
     */
    private void handleNewestError(Throwable throwable) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));
        view.onRequestFinished();
    }

    private void finishLoadRequest() {
        view.onRequestFinished();
    }


    @Override
    public void followGroup(String gid, boolean follow) {
        // No subscribeOn is applied, so the request starts on the calling thread when subscribe
        // runs; observeOn only moves result delivery to the main thread.
        Observable<BaseResponse> requestUnit = Observable.create(subscriber -> requestFollow(follow, gid, subscriber));
        Subscription subscribe = requestUnit
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleFollowResult(follow, data), throwable -> handleFollowError(throwable),
                        () -> finishFollowRequest());
        subscriptions.add(subscribe);
    }

    private void requestFollow(boolean follow, String gid, Subscriber<? super BaseResponse> subscriber) {

        RequestParams params = new RequestParams();
        params.put("c", "misc");
        // The flag only picks the m value, follow or unfollow; c and gid are the same either way.
        if (follow) {//关注
            params.put("m", "follow");
        } else {//取关
            params.put("m", "unfollow");
        }
        params.put("gid", gid);
        ModelDataRequest request = new ModelDataRequest(view.getActivity(), params);
        // The listener bridges the request's callback into the Observable; execute sends it as a
        // POST.
        request.setListener(result -> emitFollowResult(subscriber, result));
        request.execute(HttpMethod.Post);
    }


    private static void emitFollowResult(Subscriber<? super BaseResponse> subscriber,
                                         BaseResponse result) {
        // One value, then completion, so finishFollowRequest always runs after handleFollowResult.
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    private void handleFollowResult(boolean follow, BaseResponse result) {
        if (subscriptions.isUnsubscribed()) return;
        // A successful follow goes to onFollowFinish. A successful unfollow and any false state
        // both go to onError with the response code and message.
        if (result.getState()) {
            if (follow) {//加入
                view.onFollowFinish(result);
            } else {//退出
                view.onError(result.getCode(), result.getMessage());
            }

        } else {
            view.onError(result.getCode(), result.getMessage());
        }
    }


    private void handleFollowError(Throwable throwable) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));
        view.onRequestFinished();
    }

    private void finishFollowRequest() {
        view.onRequestFinished();
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
        subscriptions.clear();
    }
}
