package com.main.partner.user2.presenter;

import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.presenter.contract.BaseView;
import com.main.partner.user2.presenter.contract.DeviceLoginView;
import com.main.partner.user2.presenter.contract.LoginPresenterContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Ends the session and fetches login log pages on the io scheduler, reporting to the view on the
 * main thread.
 */
public class DeviceLoginPresenter implements LoginPresenterContract {

    private DeviceLoginView view;
    private final UserDataManager dataManager;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public DeviceLoginPresenter(BaseView view, UserDataManager dataManager) {
        this.view = (DeviceLoginView) view;
        this.dataManager = dataManager;
        view.setPresenter(this);
    }

    /**
     * An ended session and a refused one both leave the session invalid for the view.
     */
    @Override
    public void logout() {
        if (view == null) {
            return;
        }
        view.onExitStateChanged(true);
        subscriptions.add(dataManager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view == null) {
                        return;
                    }
                    view.onExitStateChanged(false);
                    if (result.isSuccess()) {
                        view.onSessionInvalid(result);
                    } else {
                        view.onError(result.getCode(), result.getMessage(), result);
                        view.onSessionInvalid(result);
                    }
                }, error -> {
                    if (view != null) {
                        view.onExitStateChanged(false);
                        view.onError(0, error.getMessage(), null);
                    }
                }));
    }

    @Override
    public void loadLoginLogs(int start, int limit) {
        subscriptions.add(dataManager.loadLoginLogs(start, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        view.onLoginLogs(result);
                    }
                }, error -> {
                    if (view != null) {
                        view.onLoginLogs(new com.main.partner.device.model.LoginLogList(false, 0, error.getMessage()));
                    }
                }));
    }

    @Override
    public void detach() {
        subscriptions.clear();
        view = null;
    }
}
