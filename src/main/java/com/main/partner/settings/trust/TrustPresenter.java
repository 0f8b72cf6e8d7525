/*
 * Connects a TrustStatusView to a TrustRepository: the constructor hands this presenter to the
 * view, and both refresh and setTrusted subscribe to a repository call through ioTransformer. Each
 * call pushes the returned TrustedModel to the view and only prints errors.
 */
package com.main.partner.settings.trust;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;

public class TrustPresenter extends RxSchedulerPresenter implements TrustView {
    @NonNull
    private final TrustStatusView view;
    @NonNull
    private final TrustRepository repository;

    public TrustPresenter(@NonNull TrustStatusView view, @NonNull TrustRepository trustRepository) {
        this.view = view;
        this.repository = trustRepository;
        view.setPresenter(this);
    }

    @Override
    public void refresh() {
        // The cast gives the method reference one target type, so the subscribe overload with an
        // error handler is chosen; addSubscription tracks the subscription.
        addSubscription(repository.fetchTrustStatus().compose(ioTransformer()).subscribe(view::showTrustStatus, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void setTrusted(boolean trusted) {
        // The view is updated from the model the repository returns, not from the requested value.
        addSubscription(repository.updateTrustStatus(trusted).compose(ioTransformer()).subscribe(view::showTrustStatus, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }
}
