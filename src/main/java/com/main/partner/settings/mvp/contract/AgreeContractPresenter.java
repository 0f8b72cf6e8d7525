/*
 * Runs the agreement request for an AgreeContractEntry and reports loading, success and failure to
 * the view. The constructor registers this presenter with the view. showAgreeContract then
 * converts the entry to request params and fetches through the repository on the schedulers
 * supplied by ioTransformer, and addSubscription tracks the subscription. Loading is shown on
 * subscribe and hidden on both outcomes before the result is routed.
 */
package com.main.partner.settings.mvp.contract;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.component.base.ResultException;
import com.main.partner.settings.mvp.AgreeContractPresenterView;
import com.main.partner.settings.mvp.AgreeContractView;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.user.cache2.ForwardingUserApi;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 协议处理类
 */
public class AgreeContractPresenter extends RxSchedulerPresenter implements AgreeContractView {

    @NonNull
    private final AgreeContractPresenterView view;
    @NonNull
    private ForwardingUserApi repository;

    public AgreeContractPresenter(@NonNull AgreeContractPresenterView view, @NonNull ForwardingUserApi repository) {
        this.view = view;
        this.view.setPresenter(this);
        this.repository = repository;
    }


    @Override
    public void showAgreeContract(AgreeContractEntry agreeContractEntry) {
        Observable observableFactory = repository.fetchAgreement(agreeContractEntry.toRequestParams());
        Action0 doOnSubscribe = this::showLoading;
        Action1<AgreeContractEntry> onSuccess = this::handleAgreeResult;
        Action1<Throwable> onError = this::handleAgreeError;
        addSubscription(observableFactory
                .compose(ioTransformer())
                .doOnSubscribe(doOnSubscribe)
                .subscribe(onSuccess, onError));
    }

    private void showLoading() {
        view.showAgreeContractLoading(true);
    }

    /**
     * A reply whose state is false is still a normal emission, so this method, not
     * handleAgreeError, reports that failure with its message and error code.
     */
    private void handleAgreeResult(AgreeContractEntry entry) {
        view.showAgreeContractLoading(false);
        if (entry.isState()) {
            view.agreeContractSuccess();
        } else {
            view.agreeContractFail(entry.getMessage(),entry.getErrorCode());
        }
    }

    /**
     * Errors that unwrap to null, or to anything other than an AgreeContractEntry, only hide the
     * loading indicator and send no failure to the view.
     */
    private void handleAgreeError(Throwable e) {
        view.showAgreeContractLoading(false);
        Object unwraps = ResultException.unwrap(e);
        if (unwraps == null) {
            return;
        }
        if (unwraps instanceof AgreeContractEntry) {
            AgreeContractEntry entry = (AgreeContractEntry) unwraps;
            view.agreeContractFail(entry.getMessage(),entry.getErrorCode());
        }
    }
}
