/*
 * Wraps seven callback-based HTTP requests for circle naming, renewal, brief status and
 * cancellation in RxJava 1 Observables, so results reach the view on the Android main thread and
 * can all be cancelled together. Each public method creates an Observable whose subscribe action
 * builds a request from the view's activity, sets a callback that emits one model and completes,
 * and sends it. Each subscription goes into a shared CompositeSubscription. Result handlers return
 * early once that composite is unsubscribed, then pass successful models to a view method and
 * failures to onError with the server code and message. Rx errors become onError with code 0 and
 * the network-exception string.
 */
package com.main.world.circle.mvp.presenter2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleExistModel;
import com.main.world.circle.model.CircleRenewalModel;
import com.main.world.circle.model.CircleRenewalPayModel;
import com.main.world.circle.model.CircleStateModel;
import com.main.world.circle.model.EmptyDataResponse;
import com.main.world.circle.mvp.view.CircleActionView;
import com.main.world.circle.mvp.view.CircleRenewalView;
import com.main.world.circle.request2.CancelGroupRequest;
import com.main.world.circle.request2.CheckGroupNameRequest;
import com.main.world.circle.request2.CheckRegisterNameRequest;
import com.main.world.circle.request2.CircleRenewalRequest;
import com.main.world.circle.request2.CircleStateRequest;
import com.main.world.circle.request2.RenewalPayRequest;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class CircleRenewPresenter implements CircleActionView {

    CircleRenewalView view;

    /**
     * Shared by every request. After detach unsubscribes it, RxJava unsubscribes any subscription
     * added later immediately, so the presenter is not reusable after detach.
     */
    CompositeSubscription subscriptions;

    public CircleRenewPresenter(@NonNull CircleRenewalView view) {
        this.view = view;
        // The presenter registers itself with the view during construction, so the view holds this
        // presenter from the moment it exists.
        this.view.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void checkRegisterName(String gid, String name) {
        // Observable.create runs this lambda on each subscription; with no subscribeOn, the
        // request is built and sent on the calling thread as soon as subscribe is called below.
        Observable<EmptyDataResponse> observable = Observable.create((Subscriber<? super EmptyDataResponse> subscriber) ->
                fetchRegisterName(gid, name, subscriber));

        // observeOn moves onNext and onError to the main thread for the view calls; keeping the
        // subscription in the composite lets detach cancel it.
        subscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRegisterNameChecked(response), ex -> onRegisterNameError(ex)));
    }

    private void fetchRegisterName(String gid, String name, Subscriber<? super EmptyDataResponse> subscriber) {
        CheckRegisterNameRequest request = new CheckRegisterNameRequest(view.getActivity(), gid, name);
        // The one-shot callback becomes a single-item Observable: exactly one response is emitted
        // and the stream completes.
        request.setCallback(response -> emitRegisterName(subscriber, (EmptyDataResponse) response));
        request.request(HttpMethod.Get);
    }

    private static void emitRegisterName(Subscriber<? super EmptyDataResponse> subscriber, EmptyDataResponse response) {
        // onNext must come before onCompleted; after completion the subscriber ignores further
        // items.
        subscriber.onNext(response);
        subscriber.onCompleted();
    }

    /**
     * Unlike the other result handlers, this forwards the response without testing isState, so the
     * view reads success or failure from the EmptyDataResponse itself.
     */
    private void onRegisterNameChecked(EmptyDataResponse response) {
        if (subscriptions.isUnsubscribed()) return;
        view.checkRegisterNameFinish(response);
    }

    private void onRegisterNameError(Throwable err) {
        // Any Throwable from the chain is reported the same way, as code 0 with the localized
        // network-exception text; this reads the activity through the view, so both must still be
        // non-null.
        view.onError(0, view.getActivity().getString(R.string.network_exception));
    }

    @Override
    public void checkCircleName(String groupid,String name) {
        Observable<CircleExistModel> observable = Observable.create((Subscriber<? super CircleExistModel> subscriber) ->
                fetchCircleName(groupid,name, subscriber));

        subscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(circleExistModel -> onCircleNameChecked(circleExistModel), ex -> onCircleNameError(ex)));
    }

    private void fetchCircleName(String groupid,String name, Subscriber<? super CircleExistModel> subscriber) {
        // Same single-emission pattern as the register-name check, with a CircleExistModel result.
        CheckGroupNameRequest request = new CheckGroupNameRequest(view.getActivity(), groupid,name);
        request.setCallback(circleExistModel -> emitCircleName(subscriber, (CircleExistModel) circleExistModel));
        request.request(HttpMethod.Get);
    }

    private static void emitCircleName(Subscriber<? super CircleExistModel> subscriber, CircleExistModel model) {
        subscriber.onNext(model);
        subscriber.onCompleted();
    }

    private void onCircleNameChecked(CircleExistModel model) {
        if (subscriptions.isUnsubscribed()) return;
        // A name check that the server rejects goes to onError rather than
        // checkCircleNameExistFinish.
        if (model.isState()) {
            view.checkCircleNameExistFinish(model);
        } else {
            view.onError(model.getErrorCode(), model.getMessage());
        }
    }

    private void onCircleNameError(Throwable err) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));

    }

    @Override
    public void getSqcodeCount() {
        Observable<CircleRenewalModel> observable = Observable.create((Subscriber<? super CircleRenewalModel> subscriber) ->
                fetchSqcodeCount(subscriber));

        subscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onSqcodeCount(model), ex -> onSqcodeError(ex)));

    }

    private void fetchSqcodeCount(Subscriber<? super CircleRenewalModel> subscriber) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("c", "payment");
        requestParams.put("m", "sqcode_count");

        CircleRenewalRequest request = new CircleRenewalRequest(requestParams, view.getActivity());

        request.setCallback(model ->
                emitSqcodeCount(subscriber, (CircleRenewalModel) model));
        request.request(HttpMethod.Get);
    }

    private static void emitSqcodeCount(Subscriber<? super CircleRenewalModel> subscriber, CircleRenewalModel model) {
        subscriber.onNext(model);
        subscriber.onCompleted();
    }

    private void onSqcodeCount(CircleRenewalModel model) {
        if (subscriptions.isUnsubscribed()) return;
        if (model.isState()) {
            // On success the view also receives its own activity alongside the model.
            view.getCircleCodeFinish(model, view.getActivity());
        } else {
            view.onError(model.getErrorCode(), model.getMessage());
        }
    }

    private void onSqcodeError(Throwable err) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));

    }

    @Override
    public void renewCircle(String gid, String payType, String codeType) {
        Observable<CircleRenewalPayModel> observable = Observable.create((Subscriber<? super CircleRenewalPayModel> subscriber) ->
                fetchRenew(gid, payType, codeType, subscriber));

        subscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onRenewed(model), error -> onRenewError(error)));

    }

    private void fetchRenew(String gid,  String payType,String codeType,Subscriber<? super CircleRenewalPayModel> subscriber) {
       // The parameters are gid, one payment key chosen by payType, then c=payment and m=renew.
       RequestParams params = new RequestParams();
       params.put("gid", gid);
       // payType use_stock or use_money adds that key with value 1, while code adds a code key
       // carrying codeType. Any other value adds no payment key. For example, payType "use_money"
       // sends use_money=1, and payType "code" with codeType "abc" sends code=abc. A null payType
       // throws NullPointerException at the switch.
       switch (payType) {
           case "use_stock":
           case "use_money":
               params.put(payType, 1);
               break;
           case "code":
               params.put(payType, codeType);
               break;
       }
       params.put("c", "payment");
       params.put("m", "renew");

        RenewalPayRequest request = new RenewalPayRequest(params, view.getActivity());
        request.setCallback(model -> emitRenew(subscriber, (CircleRenewalPayModel) model));
        // Renewal is sent as POST, while the name checks, code count and brief info use GET.
        request.request(HttpMethod.Post);
    }

    private static void emitRenew(Subscriber<? super CircleRenewalPayModel> subscriber, CircleRenewalPayModel model) {
        subscriber.onNext(model);
        subscriber.onCompleted();
    }

    private void onRenewed(CircleRenewalPayModel model) {
        if (subscriptions.isUnsubscribed()) return;
        if (model.isState()) {
            // makeCircleCodeSuccess is also the success target of renewCircleWithName, so the view
            // gets the same call from either renew path.
            view.makeCircleCodeSuccess(model);
        } else {
            view.onError(model.getErrorCode(), model.getMessage());
        }
    }

    private void onRenewError(Throwable err) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));

    }

    @Override
    public void renewCircleWithName(String gid, String payType, String codeType, String newName) {
        Observable<CircleRenewalPayModel> observable = Observable.create((Subscriber<? super CircleRenewalPayModel> subscriber) ->
                fetchRenewWithName(gid, payType,codeType, newName, subscriber));

        subscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onRenewWithNameDone(model), error -> onRenewWithNameError(error)));

    }

    private void fetchRenewWithName( String gid, String payType,String codeType, String newName,Subscriber<? super CircleRenewalPayModel> subscriber) {

        // Builds the same parameters as fetchRenew, so the payType rules and the null case carry
        // over unchanged.
        RequestParams params = new RequestParams();
        params.put("gid", gid);
        switch (payType) {
            case "use_stock":
            case "use_money":
                params.put(payType, 1);
                break;
            case "code":
                params.put(payType, codeType);
                break;
        }
        params.put("c", "payment");
        params.put("m", "renew");
        // new_group_name is added only for a non-empty name, so a null or empty newName produces
        // exactly the request renewCircle sends.
        if (!TextUtils.isEmpty(newName)) {
            params.put("new_group_name", newName);
        }
        RenewalPayRequest request = new RenewalPayRequest(params, view.getActivity());
        request.setCallback(model -> emitRenewWithName(subscriber, (CircleRenewalPayModel) model));
        request.request(HttpMethod.Post);
    }

    private static void emitRenewWithName(Subscriber<? super CircleRenewalPayModel> subscriber, CircleRenewalPayModel model) {
        subscriber.onNext(model);
        subscriber.onCompleted();
    }

    private void onRenewWithNameDone(CircleRenewalPayModel model) {
        if (subscriptions.isUnsubscribed()) return;
        if (model.isState()) {
            view.makeCircleCodeSuccess(model);
        } else {
            view.onError(model.getErrorCode(), model.getMessage());
        }
    }

    private void onRenewWithNameError(Throwable err) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));

    }

    @Override
    public void getGroupBriefInfo(String gid) {
        Observable<CircleStateModel> observable = Observable.create((Subscriber<? super CircleStateModel> subscriber) ->
                fetchGroupBrief(gid, subscriber));

        subscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onGroupBrief(model), error -> onGroupBriefError(error)));

    }

    private void fetchGroupBrief(String gid,Subscriber<? super CircleStateModel> subscriber) {
        // Asks with c=group and m=get_brief_info for the given gid.
        RequestParams requestParams = new RequestParams();
        requestParams.put("c", "group");
        requestParams.put("m", "get_brief_info");
        requestParams.put("gid", gid);
        CircleStateRequest request = new CircleStateRequest(requestParams, view.getActivity());
        request.setCallback(model -> emitGroupBrief(subscriber, (CircleStateModel) model));
        request.request(HttpMethod.Get);
    }

    private static void emitGroupBrief(Subscriber<? super CircleStateModel> subscriber, CircleStateModel model) {
        subscriber.onNext(model);
        subscriber.onCompleted();
    }

    private void onGroupBrief(CircleStateModel model) {
        if (subscriptions.isUnsubscribed()) return;
        if (model.isState()) {
            // A successful brief-info result goes to checkDestroyStateSuccess.
            view.checkDestroyStateSuccess(model);
        } else {
            view.onError(model.getErrorCode(), model.getMessage());
        }
    }

    private void onGroupBriefError(Throwable err) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));
    }

    @Override
    public void destroyCircle(String groupId) {
        Observable<EmptyDataResponse> observable = Observable.create((Subscriber<? super EmptyDataResponse> subscriber) ->
                fetchDestroy(groupId, subscriber));

        subscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDestroyed(response), error -> onDestroyError(error)));
    }

    private void fetchDestroy(String groupId, Subscriber<? super EmptyDataResponse> subscriber) {
        // Cancelling the circle goes through CancelGroupRequest, built from the activity and group
        // id and sent as POST.
        CancelGroupRequest request = new CancelGroupRequest(view.getActivity(), groupId);
        request.setCallback(response -> emitDestroy(subscriber, (EmptyDataResponse) response));
        request.request(HttpMethod.Post);
    }

    private static void emitDestroy(Subscriber<? super EmptyDataResponse> subscriber, EmptyDataResponse response) {
        subscriber.onNext(response);
        subscriber.onCompleted();
    }

    private void onDestroyed(EmptyDataResponse response) {
        if (subscriptions.isUnsubscribed()) return;
        if (response.isState()) {
            view.destroyCircleFinish(response);
        } else {
            view.onError(response.getErrorCode(), response.getMessage());
        }
    }

    private void onDestroyError(Throwable err) {
        view.onError(0, view.getActivity().getString(R.string.network_exception));
    }

    @Override
    public void detach() {
        // unsubscribe cancels every pending request subscription and marks the composite, which is
        // what the result handlers test; clear then removes whatever the composite still holds.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }
}
