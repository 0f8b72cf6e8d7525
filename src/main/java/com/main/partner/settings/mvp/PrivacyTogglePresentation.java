/*
 * Presenter for a privacy toggle screen: it pulls three results from a PrivacyDataSource and
 * passes each one to a PrivacyPresenterView. Only setPublicFlag drives the loading flag.
 * loadAgreeContract and loadPublicSettings print errors and leave the view unchanged. Every
 * subscription is registered through addSubscription from RxSchedulerPresenter.
 */
package com.main.partner.settings.mvp;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.settings.model.ApiResultBase;

import rx.android.schedulers.AndroidSchedulers;

public class PrivacyTogglePresentation extends RxSchedulerPresenter implements PrivacyToggleView {

    @NonNull
    private final PrivacyPresenterView view;
    @NonNull
    private final PrivacyDataSource dataSource;

    public PrivacyTogglePresentation(
            @NonNull PrivacyPresenterView view,
            @NonNull PrivacyDataSource dataSource) {
        super();
        this.view = view;
        this.dataSource = dataSource;
        // Wires the view to this presenter before any load call can be made.
        view.setPresenter(this);
    }

    @Override
    public void loadAgreeContract() {
        addSubscription(dataSource.agreeContractObservable()
                .compose(ioTransformer())
                .subscribe(view::showContractState, Throwable::printStackTrace));
    }

    @Override
    public void setPublicFlag(boolean publicFlag) {
        // On subscribe, the view's loading flag is set to publicFlag. The emitted model clears the
        // flag in doOnNext before showPrivacyModel receives it, and an error also clears it
        // through onLoadError.
        addSubscription(dataSource.privacyModelObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onPrivacyModelLoaded)
                .compose(ioTransformer())
                .doOnSubscribe(() -> this.updateLoading(publicFlag))
                .subscribe(view::showPrivacyModel, e -> this.onLoadError(e)));
    }

    private void onPrivacyModelLoaded(ApiResultBase apiResultBase) {
        this.view.setLoading(false);
    }

    private void updateLoading(boolean publicFlag) {
        this.view.setLoading(publicFlag);
    }

    private void onLoadError(Throwable e) {
        this.view.setLoading(false);
        e.printStackTrace();
    }

    @Override
    public void loadPublicSettings() {
        addSubscription(dataSource.privacyResultObservable()
                .compose(ioTransformer())
                .subscribe(view::showPrivacyResult, Throwable::printStackTrace));
    }
}
