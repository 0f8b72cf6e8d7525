/*
 * Turns each callback-based request into a one-shot Observable: a loader class (OnSubscribe)
 * builds the params and fires the request when subscribed, then emits the reply and completes. A
 * matching Action1 class passes that reply to the CircleModelView only while the presenter's
 * CompositeSubscription is still subscribed. The nested classes are static and reach the view and
 * subscriptions through the two getters. cancel unsubscribes that composite for good, so later
 * calls on the same instance still send requests but their replies are dropped by that check.
 */
package com.main.world.circle.mvp.presenter2;

import android.app.Activity;
import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.mvp.presenter.CircleSwitchPresenter;
import com.main.world.circle.mvp.view.CircleModelView;
import com.main.world.circle.request.ResultListener;
import com.main.world.circle.request2.CircleMappRequest;
import com.main.world.circle.request2.CircleModelRequest;
import com.main.world.circle.request2.ResultCallback;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;

public final class SwitchPresenterImpl implements CircleSwitchPresenter {
    private CircleModelView view;
    /**
     * Created in the constructor and shared by every call; its isUnsubscribed state is the cancel
     * flag all three subscriber classes read.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    public void setAllowCommend(String gid, boolean allowCommend) {
        // Raw OnSubscribe and Action1 types drop generics, so reply types are enforced only by the
        // casts inside the loader and subscriber classes.
        rx.Observable observable = rx.Observable.create((rx.Observable.OnSubscribe) new AllowCommendLoader(
                this, gid, allowCommend));


        // The subscriber checks subscriptions.isUnsubscribed() before updating the view, so replies that arrive
        // after cancel() are dropped.
        subscriptions.add(observable.subscribe((rx.functions.Action1) (new AllowCommendSubscriber<BaseResponse>(
                this, allowCommend))));

    }

    @Override
    public void setAllowTopic(String gid, boolean allowTopic) {
        // Same flow as setAllowCommend, sending form[allow_topic]; the reply reaches the view
        // through onCircleUpdated.
        rx.Observable observable = rx.Observable.create((rx.Observable.OnSubscribe) new AllowTopicLoader(
                this, gid, allowTopic));
        subscriptions.add(observable.subscribe((rx.functions.Action1) (new AllowTopicSubscriber<BaseResponse>(
                this, allowTopic))));
    }

    @Override
    public void loadCircle(String gid) {
        // CircleInfoFetcher does not hold the presenter, so sending this request does not read the
        // view; only delivery of the model does.
        rx.Observable observable = rx.Observable.create((rx.Observable.OnSubscribe) new CircleInfoFetcher(gid));
        subscriptions.add(observable.subscribe((rx.functions.Action1) (new CircleModelSubscriber<CircleModel>(
                this))));
    }

    @Override
    public void cancel() {
        // After this, the shared subscriptions report isUnsubscribed() as true, so any reply still pending is
        // ignored.
        subscriptions.unsubscribe();
    }

    public SwitchPresenterImpl(CircleModelView onSetSwitchView) {
        this.view = onSetSwitchView;
        // An unsubscribed CompositeSubscription cannot be reused, so a new presenter instance is
        // needed after cancel.
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    public final CircleModelView getView() {
        return this.view;
    }

    /**
     * Nested classes read isUnsubscribed through this getter to tell whether cancel has run.
     */
    public final rx.subscriptions.CompositeSubscription getSubscriptions() {
        return this.subscriptions;
    }

    /**
     * Runs on each subscription: sends q_setting for one gid with form[allow_commend] and emits
     * the BaseResponse.
     */
    static final class AllowCommendLoader<T> implements rx.Observable.OnSubscribe {
        @Override
        public void call(Object value) {
            // The raw interface hands the Subscriber over as Object; the cast restores it.
            this.requestSetting((rx.Subscriber) value);
        }


        public final void requestSetting(rx.Subscriber<? super BaseResponse> subscriber) {
            RequestParams params = new RequestParams();
            params.put("c", "misc");
            params.put("m", "q_setting");
            params.put("gid", this.gid);
            // The boolean goes out as 1 for true and 0 for false.
            params.put("form[allow_commend]", allowCommend ? 1 : 0);
            // The activity comes from the view at subscribe time, so the view must still be set;
            // it also serves as the request's context.
            Activity activity = this.presenter.getView().getActivity2();
            Context context = (Context) activity;
            CircleMappRequest request = new CircleMappRequest(context, params);
            request.setCallback((ResultCallback) (new ResultCallback() {
                @Override
                public void onFinish(Object result) {
                    // The reply must be a BaseResponse or this cast throws. It is emitted once and
                    // the stream completes; nothing here calls onError.
                    BaseResponse response = (BaseResponse) result;
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            }));
            request.request(HttpMethod.Post);
        }

        AllowCommendLoader(SwitchPresenterImpl presenter, String gid, boolean allowCommend) {
            this.presenter = presenter;
            this.gid = gid;
            this.allowCommend = allowCommend;
        }

        final SwitchPresenterImpl presenter;
        final String gid;
        final boolean allowCommend;
    }

    /**
     * Handles onNext only. Because subscribe received just this Action1, an error reaching the
     * subscription is raised by RxJava as OnErrorNotImplementedException.
     */
    static final class AllowCommendSubscriber<T> implements rx.functions.Action1 {
        @Override
        public void call(Object value) {
            this.onSwitchResult((BaseResponse) value);
        }

        public final void onSwitchResult(BaseResponse response) {
            if (!this.presenter.getSubscriptions().isUnsubscribed()) {
                // The view gets the value that was requested, not one read back from the response,
                // together with the response itself.
                this.presenter.getView().onCircleChanged(allowCommend, response);
            }

        }

        AllowCommendSubscriber(SwitchPresenterImpl presenter, boolean allowCommend) {
            this.presenter = presenter;
            this.allowCommend = allowCommend;
        }

        final SwitchPresenterImpl presenter;
        final boolean allowCommend;
    }

    /**
     * Twin of AllowCommendLoader for the topic switch; only the form key differs.
     */
    static final class AllowTopicLoader<T> implements rx.Observable.OnSubscribe {
        final SwitchPresenterImpl presenter;
        final String gid;
        final boolean allowTopic;

        @Override
        public void call(Object value) {
            this.requestSetting((rx.Subscriber) value);
        }

        public final void requestSetting(rx.Subscriber<? super BaseResponse> subscriber) {
            RequestParams params = new RequestParams();
            params.put("c", "misc");
            params.put("m", "q_setting");
            params.put("gid", this.gid);
            params.put("form[allow_topic]", this.allowTopic ? 1 : 0);
            // Needs the view at subscribe time, as in AllowCommendLoader.
            Activity activity = this.presenter.getView().getActivity2();
            Context context = (Context) activity;
            CircleMappRequest request = new CircleMappRequest(context, params);
            request.setCallback((ResultCallback) (new ResultCallback() {
                @Override
                public void onFinish(Object result) {
                    BaseResponse response = (BaseResponse) result;
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            }));
            request.request(HttpMethod.Post);
        }

        AllowTopicLoader(SwitchPresenterImpl presenter, String gid, boolean allowTopic) {
            this.presenter = presenter;
            this.gid = gid;
            this.allowTopic = allowTopic;
        }
    }

    /**
     * Twin of AllowCommendSubscriber; the reply goes to onCircleUpdated with the requested
     * allowTopic value.
     */
    static final class AllowTopicSubscriber<T> implements rx.functions.Action1 {
        final SwitchPresenterImpl presenter;
        final boolean allowTopic;

        @Override
        public void call(Object value) {
            this.onSwitchResult((BaseResponse) value);
        }

        public final void onSwitchResult(BaseResponse response) {
            if (!this.presenter.getSubscriptions().isUnsubscribed()) {
                this.presenter.getView().onCircleUpdated(allowTopic, response);
            }

        }

        AllowTopicSubscriber(SwitchPresenterImpl presenter, boolean allowTopic) {
            this.presenter = presenter;
            this.allowTopic = allowTopic;
        }
    }

    /**
     * Delivers a loaded CircleModel to onCircleLoaded unless cancel has already run.
     */
    static final class CircleModelSubscriber<T> implements rx.functions.Action1 {
        final SwitchPresenterImpl presenter;

        @Override
        public void call(Object value) {
            this.onModelLoaded((CircleModel) value);
        }

        public final void onModelLoaded(CircleModel model) {
            if (!this.presenter.getSubscriptions().isUnsubscribed()) {
                this.presenter.getView().onCircleLoaded(model);
            }

        }

        CircleModelSubscriber(SwitchPresenterImpl presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Fetches circle info with a GET of m=get_info and gid; it uses the application instance as
     * context and holds no presenter, so it does not depend on an attached view.
     */
    static final class CircleInfoFetcher<T> implements rx.Observable.OnSubscribe {
        final String circleId;

        @Override
        public void call(Object value) {
            this.fetchCircle((rx.Subscriber) value);
        }

        public final void fetchCircle(rx.Subscriber<? super CircleModel> subscriber) {
            RequestParams params = new RequestParams();
            params.put("m", "get_info");
            params.put("c", "group ");
            params.put("gid", this.circleId);
            (new CircleModelRequest(params, (Context) DiskApplication.getInstance(), (ResultListener) (new ResultListener() {
                @Override
                public void onSuccess(CircleModel model) {
                    subscriber.onNext(model);
                    subscriber.onCompleted();
                }
            }))).request(HttpMethod.Get);
        }

        CircleInfoFetcher(String circleId) {
            this.circleId = circleId;
        }
    }
}
