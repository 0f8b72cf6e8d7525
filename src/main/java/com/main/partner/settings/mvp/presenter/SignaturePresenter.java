/*
 * Saves signature text by wrapping a callback-based POST request in an Observable and reports the
 * outcome to a DeviceListView. saveSign subscribes to that Observable and keeps the subscription
 * in a CompositeSubscription, which detachView unsubscribes and sets to null. The request callback
 * turns the server reply into onNext plus onCompleted on success, or onError otherwise, which
 * reaches showSignResult or showSaveError.
 */
package com.main.partner.settings.mvp.presenter;

import android.accounts.NetworkErrorException;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.base.MVP.PresenterContextOwner;
import com.main.partner.settings.model.PlaceholderModel;
import com.main.partner.settings.mvp.contract.SignatureContract;
import com.main.partner.settings.devices.DeviceListView;
import com.main.partner.settings.request2.SignatureStatusRequest;
import com.melverel.net.model.RequestParams;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class SignaturePresenter extends Presenter implements SignatureContract {
    /**
     * This is null after detachView, so saveSign must run only while a view is attached.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public SignaturePresenter(DeviceListView view) {
        attachView(view);
    }

    public void attachContextOwner(PresenterContextOwner owner) {
        attachView((MvpView) owner);
    }

    @Override
    public void detachView(MvpView view) {
        super.detach(view);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions.clear();
            subscriptions = null;
        }
    }

    @Override
    public void saveSign(String content) {
        // The work starts only on subscription, and no scheduler is applied, so the request is
        // issued from the subscribing thread.
        subscriptions.add(Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
         doSaveSign(content,subscriber);
        }).subscribe(result -> showSignResult((PlaceholderModel) result), error -> showSaveError(error)));
    }

    private void doSaveSign(final String content, final Subscriber subscriber) {
        if (getPresenterAs() == null) {
            subscriber.onCompleted();
        }
        try {
            // Besides the content, the body sets c to misc and m to save_sign, and these params
            // name the server action.
            RequestParams params = new RequestParams();
            params.put("content", content);
            params.put("c", "misc");
            params.put("m", "save_sign");
            SignatureStatusRequest request = new SignatureStatusRequest(params, getAppContext());

            request.setCallback(result -> handleSaveResult(subscriber, result));
            request.request(HttpMethod.Post);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * 处理保存签名的请求结果
     *
     * @param subscriber 订阅者
     * @param result     请求结果
     */
    private static void handleSaveResult(final Subscriber subscriber, final PlaceholderModel result) {
        // A false state becomes a NetworkErrorException carrying the server message, so
        // showSaveError shows that message to the view.
        if (result.isState()) {
            subscriber.onNext(result);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new NetworkErrorException(result.getMessage()));
        }
    }

    private void showSignResult(PlaceholderModel result) {
        final DeviceListView view = (DeviceListView) getPresenterAs();
        view.showDevice(result);
    }

    private void showSaveError(Throwable throwable) {
        final DeviceListView view = (DeviceListView) getPresenterAs();
        view.showDeviceError(throwable.getMessage());
    }
}
