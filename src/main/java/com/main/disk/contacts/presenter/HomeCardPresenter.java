/*
 * Runs home card loads and saves for a screen. Each action asks HomeCardRepository for a stream,
 * composes it with the base ioTransformer and registers the subscription through addSubscription.
 * The emitted item then goes to the matching show method, or the throwable's message goes to the
 * matching error method. The constructor links the view back to this presenter.
 */
package com.main.disk.contacts.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.disk.contacts.contract.HomeCardPresenterContract;
import com.main.disk.contacts.contract.HomeCardView;

public class HomeCardPresenter extends RxSchedulerPresenter implements HomeCardView {
    @NonNull
    private final HomeCardPresenterContract view;
    @NonNull
    private final HomeCardRepository repository;

    public HomeCardPresenter(@NonNull HomeCardPresenterContract view,
                             @NonNull HomeCardRepository repository) {
        // Both fields are set before setPresenter, so a view that starts a load from inside that
        // callback finds them ready.
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void loadMyCardInfo() {
        addSubscription(
            repository.fetchMyCardInfo()
                .compose(ioTransformer())
                .subscribe(view::showMyCardInfo, this::onCardInfoError));
    }

    /**
     * Only the message crosses to the view; getMessage may return null, and the view then receives
     * null.
     */
    private void onCardInfoError(Throwable throwable) {
        view.showCardInfoError(throwable.getMessage());
    }

    @Override
    public void loadCardGroups() {
        addSubscription(
            repository.fetchCardGroups()
                .compose(ioTransformer())
                .subscribe(view::showCardGroups, this::onCardGroupsError));
    }

    private void onCardGroupsError(Throwable throwable) {
        view.showCardGroupsError(throwable.getMessage());
    }

    @Override
    public void saveCard(String model) {
        addSubscription(
            repository.saveCardRequest(model)
                .compose(ioTransformer())
                .subscribe(view::showSaveResult, this::onSaveError));
    }

    private void onSaveError(Throwable throwable) {
        view.showSaveError(throwable.getMessage());
    }
}
