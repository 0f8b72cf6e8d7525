/*
 * Runs resume actions through CircleApi and sends each response to a ResumeDetailView. Most
 * actions subscribe to an observable with a matching callback and add that subscription to one
 * CompositeSubscription. star and join instead pass a ResultCallback, so they are not tracked
 * there. release nulls the API and unsubscribes the composite. After release every action returns
 * without a request, and the tracked callbacks ignore late results.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.partner.job.presenter.ResumeDetailContract;
import com.main.partner.job.view.ResumeDetailView;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.BlockResult;
import com.main.world.circle.model.ResumeModel;
import com.main.world.circle.post.CircleApi;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public final class ResumeDetailPresenter implements ResumeDetailContract {
    private ResumeDetailView view;
    private CircleApi circleApi;
    /**
     * Shared with the callbacks through getDisposables; its unsubscribed state tells them whether
     * to deliver.
     */
    private CompositeSubscription disposables;

    public ResumeDetailPresenter(ResumeDetailView resumeDetailView) {
        this.view = resumeDetailView;
        // The API is built from the view's activity, so the view must supply one at construction
        // time.
        this.circleApi = new CircleApi(this.view.getActivity());
        this.disposables = new CompositeSubscription();
    }

    public final ResumeDetailView getView() {
        return this.view;
    }

    public final CompositeSubscription getDisposables() {
        return this.disposables;
    }

    @Override
    public void star(String jid, String code, boolean isFavour) {
        CircleApi api = this.circleApi;
        // The api becomes null after release, which makes the call a no-op. This result callback
        // is not in the composite, so release does not cancel it.
        if (api != null) {
            api.starResume(jid, code, isFavour, new ResumeStarCallback(this));
        }
    }

    @Override
    public void join(String jid, String code, boolean visible) {
        CircleApi api = this.circleApi;
        if (api != null) {
            api.joinResume(jid, code, visible, new ResumeJoinCallback(this));
        }
    }

    @Override
    public void block(String code, String ftid, String content) {
        CompositeSubscription subscriptions = this.disposables;
        CircleApi api = this.circleApi;
        Observable<BaseResponse> observable;
        Subscription subscription;
        // Subscribes only when the API still exists and returned an observable; otherwise no
        // request is made.
        if (api != null && (observable = api.blockResume(code, ftid, content)) != null) {
            subscription = observable.subscribe(new ResumeBlockCallback(this));
        } else {
            subscription = null;
        }

        // No subscription is added when no request was made.
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void cancelBlock(String code, String ftid, String pid) {
        CompositeSubscription subscriptions = this.disposables;
        CircleApi api = this.circleApi;
        Observable<BaseResponse> observable;
        Subscription subscription;
        // Follows the same guard-subscribe-track pattern as block, with ResumeCancelBlockCallback
        // handling the result.
        if (api != null && (observable = api.cancelBlockResume(code, ftid, pid)) != null) {
            subscription = observable.subscribe(new ResumeCancelBlockCallback(this));
        } else {
            subscription = null;
        }

        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void dismiss(String jid, String code, String ftid, String pid) {
        CompositeSubscription subscriptions = this.disposables;
        CircleApi api = this.circleApi;
        Subscription subscription;
        if (api != null) {
            // pid is required only while the API exists, and a null pid throws before any request.
            // After release a null pid is ignored.
            if (pid == null) {
                throw new NullPointerException();
            }

            Observable<BaseResponse> observable = api.dismissResume(jid, code, ftid, pid);
            if (observable != null) {
                // pid doubles as the callback's action. "cancel", "invite" or "dismiss" selects
                // the view method, and any other value delivers nothing.
                subscription = observable.subscribe(new ResumeDismissCallback(this, pid));
            } else {
                subscription = null;
            }
        } else {
            subscription = null;
        }

        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void delete(String jid, String code) {
        CompositeSubscription subscriptions = this.disposables;
        CircleApi api = this.circleApi;
        Observable<BaseResponse> observable;
        Subscription subscription;
        // A null observable from the API leaves nothing to subscribe or track.
        if (api != null && (observable = api.deleteResume(jid, code)) != null) {
            subscription = observable.subscribe(new ResumeDeleteCallback(this));
        } else {
            subscription = null;
        }

        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void black(String id, String code, String ftid, String reason) {
        CompositeSubscription subscriptions = this.disposables;
        CircleApi api = this.circleApi;
        Observable<BlockResult> observable;
        Subscription subscription;
        // The API receives code and ftid before id. reason doubles as the callback's action, so
        // only "cancel" or "block" reach the view.
        if (api != null && (observable = api.blackResume(code, ftid, id, reason)) != null) {
            subscription = observable.subscribe(new ResumeBlackCallback(this, reason));
        } else {
            subscription = null;
        }

        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void loadResume(String resumeId, String jobid) {
        CompositeSubscription subscriptions = this.disposables;
        CircleApi api = this.circleApi;
        Observable<ResumeModel> observable;
        Subscription subscription;
        // A non-null ResumeModel result goes to onGetResumeModel through ResumeModelCallback.
        if (api != null && (observable = api.getResume(resumeId, jobid)) != null) {
            subscription = observable.subscribe(new ResumeModelCallback(this));
        } else {
            subscription = null;
        }

        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void release() {
        // Nulling the api stops new requests, and unsubscribing cancels the tracked ones. An
        // unsubscribed CompositeSubscription also unsubscribes anything added to it later.
        this.circleApi = null;
        this.disposables.unsubscribe();
    }
}
