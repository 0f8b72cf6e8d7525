/*
 * Loads a user's public-profile privacy settings and saves one field at a time, forwarding the
 * results to a PrivacyPresenterContract view. Each call adds an Rx subscription through
 * RxSchedulerPresenter and applies its ioTransformer. Each call also drives the view's loading
 * indicator: it is shown when the item is emitted and hidden on completion. Errors are only
 * logged, so hideRequestLoading is not called on that path.
 */
package com.main.partner.settings.mvp;

import com.common.log.Logger;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.settings.model.UserPublicProfile;
import com.main.world.circle.model.BaseResponse;

public class PrivacyPresenter extends RxSchedulerPresenter implements PrivacyView {
    PrivacyPresenterContract view;
    PrivacyRepository repository;

    public PrivacyPresenter(PrivacyPresenterContract view, PrivacyRepository repository) {
        super();
        this.view = view;
        // Registers this presenter with the view during construction, so the view holds it before
        // any load starts.
        this.view.setPresenter(this);
        this.repository = repository;
    }

    public void loadPrivacySettings() {
        addSubscription(repository.fetchPrivacySettings()
                .compose(ioTransformer())
                .doOnNext(this::showLoading)
                .subscribe(this::onPrivacyLoaded, PrivacyPresenter::logLoadError, this::hideLoading));
    }

    /**
     * Runs for each emitted item before onPrivacyLoaded, so the indicator appears only once data
     * has arrived; setPrivacyField uses showSaving the same way.
     */
    private void showLoading(UserPublicProfile userPublicProfile) {
        this.view.showRequestLoading();
    }

    private void onPrivacyLoaded(UserPublicProfile userPublicProfile) {
        this.view.onGetPrivacySettings(userPublicProfile);
    }

    private static void logLoadError(Throwable e) {
        Logger.e(e.getMessage());
    }

    private void hideLoading() {
        this.view.hideRequestLoading();
    }

    public void setPrivacyField(UserPublicProfile profile, String field) {
        addSubscription(repository.savePrivacyField(profile, field)
                .compose(ioTransformer())
                .doOnNext(this::showSaving)
                .subscribe(this::onFieldSaved, PrivacyPresenter::logSaveError, this::hideSaving));
    }

    private void showSaving(BaseResponse baseResponse) {
        this.view.showRequestLoading();
    }

    private void onFieldSaved(BaseResponse response) {
        this.view.onSetPrivacyFinished(response);
    }

    private static void logSaveError(Throwable e) {
        Logger.e(e.getMessage());
    }

    private void hideSaving() {
        this.view.hideRequestLoading();
    }
}
