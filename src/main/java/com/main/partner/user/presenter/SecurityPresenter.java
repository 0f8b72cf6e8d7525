/*
 * Runs the security screen's five requests. Each SecurityView entry point calls one UserApi
 * method, applies ioTransformer, turns on its own loading flag at subscription and passes the
 * subscription to addSubscription. The result handler clears that flag and shows the data. The
 * error handler clears it, unwraps the error and shows message and code only when the payload has
 * the type that request returns. Because every request has its own flag and handlers, requests can
 * overlap without clearing each other's indicator.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.model.LoginDevice;
import com.main.partner.user.model.LoginDeviceList;
import com.main.partner.user.model.OperationResponse;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SecurityPresenter extends RxSchedulerPresenter implements SecurityView {

    @NonNull
    private final SecurityViewContract view;
    @NonNull
    private final UserApi model;
    /**
     * Set to Schedulers.io() in the constructor and returned by ioScheduler(), the hook this class
     * overrides from RxSchedulerPresenter.
     */
    private Scheduler ioScheduler;

    public SecurityPresenter(@NonNull SecurityViewContract view, @NonNull UserApi model)
    {
        this.ioScheduler = Schedulers.io();
        this.view = view;
        this.model = model;
        // Registers with the view last, after every field is set, so the view can call straight
        // back into this presenter.
        this.view.setPresenter(this);
    }

    @Override
    protected Scheduler ioScheduler()
    {
        return ioScheduler;
    }

    private void showLoadingAccount()
    {
        view.setAccountLoading(true);
    }

    @Override
    public void onAccountLoaded(int page)
    {
        // The page number goes straight to fetchTaskResult, and the resulting LoginDeviceList is
        // shown in the account section.
        addSubscription(model.fetchTaskResult(page)
                .compose(ioTransformer())
                .doOnSubscribe(this::showLoadingAccount)
                .subscribe(this::onAccountResult, this::onAccountError));
    }

    private void onAccountResult(LoginDeviceList deviceList)
    {
        view.setAccountLoading(false);
        view.showAccount(deviceList);
    }

    private void onAccountError(Throwable cloudPan)
    {
        view.setAccountLoading(false);
        Object raw = ResultException.unwrap(cloudPan);
        // instanceof is false for null, so a missing payload needs no separate check; any other
        // payload type just leaves the flag cleared.
        if (raw instanceof LoginDeviceList)
        {
            LoginDeviceList model = (LoginDeviceList) raw;
            // Message comes before code here, the reverse of the order RegisterPresenter uses.
            view.showAccountError(model.getMessage(), model.getCode());
        }
    }

    private void showLoadingDetail()
    {
        view.setDetailLoading(true);
    }

    @Override
    public void onDetailLoaded(int id)
    {
        // fetchSetting yields a single LoginDevice, so the detail section has its own flag and
        // error path, separate from the account list.
        addSubscription(model.fetchSetting(id)
                .compose(ioTransformer())
                .doOnSubscribe(this::showLoadingDetail)
                .subscribe(this::onDetailResult, this::onDetailError));
    }

    private void onDetailResult(LoginDevice device)
    {
        view.setDetailLoading(false);
        view.showDetail(device);
    }

    private void onDetailError(Throwable cloudPan)
    {
        view.setDetailLoading(false);
        Object raw = ResultException.unwrap(cloudPan);
        if (raw instanceof LoginDevice)
        {
            LoginDevice model = (LoginDevice) raw;
            view.showDetailError(model.getMessage(), model.getCode());
        }
    }

    private void showLoadingBind()
    {
        view.setBindLoading(true);
    }

    @Override
    public void onAccountBound(int type, String keyword)
    {
        // The type and keyword go to fetchVerifyCode, and its OperationResponse is shown through
        // the bind callbacks.
        addSubscription(model.fetchVerifyCode(type, keyword)
                .compose(ioTransformer())
                .doOnSubscribe(this::showLoadingBind)
                .subscribe(this::onBindResult, this::onBindError));
    }

    private void onBindResult(OperationResponse response)
    {
        view.setBindLoading(false);
        view.showBindResult(response);
    }

    private void onBindError(Throwable cloudPan)
    {
        view.setBindLoading(false);
        Object raw = ResultException.unwrap(cloudPan);
        if (raw instanceof OperationResponse)
        {
            OperationResponse model = (OperationResponse) raw;
            view.showBindError(model.getMessage(), model.getCode());
        }
    }

    private void showLoadingUnbind()
    {
        view.setUnbindLoading(true);
    }

    @Override
    public void onStatusLoaded(int type)
    {
        // fetchCodeByType feeds the unbind section: its flag and its result and error callbacks.
        addSubscription(model.fetchCodeByType(type)
                .compose(ioTransformer())
                .doOnSubscribe(this::showLoadingUnbind)
                .subscribe(this::onUnbindResult, this::onUnbindError));
    }

    private void onUnbindResult(OperationResponse response)
    {
        view.setUnbindLoading(false);
        view.showUnbindResult(response);
    }

    private void onUnbindError(Throwable cloudPan)
    {
        view.setUnbindLoading(false);
        Object raw = ResultException.unwrap(cloudPan);
        if (raw instanceof OperationResponse)
        {
            OperationResponse model = (OperationResponse) raw;
            view.showUnbindError(model.getMessage(), model.getCode());
        }
    }

    private void showLoadingList()
    {
        view.setListLoading(true);
    }

    @Override
    public void onListLoaded()
    {
        // getLoginCode takes no argument; the list section's result and error payloads are both
        // OperationResponse, as in the bind and unbind sections.
        addSubscription(model.getLoginCode()
                .compose(ioTransformer())
                .doOnSubscribe(this::showLoadingList)
                .subscribe(this::onListResult, this::onListError));
    }

    private void onListResult(OperationResponse response)
    {
        view.setListLoading(false);
        view.showListResult(response);
    }

    private void onListError(Throwable cloudPan)
    {
        view.setListLoading(false);
        Object raw = ResultException.unwrap(cloudPan);
        if (raw instanceof OperationResponse)
        {
            OperationResponse model = (OperationResponse) raw;
            view.showListError(model.getMessage(), model.getCode());
        }
    }
}
