/*
 * Loads country codes and hands them to a CountryCodeView. The constructor registers this
 * presenter on the view. prepare then subscribes to CountryCodeService.getCountryCodes through
 * ioTransformer and tracks the subscription with addSubscription. A successful load passes the
 * codes to the view, and any error passes null instead.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.cache2.CountryCodeService;

public class CountryCodePresenter extends RxSchedulerPresenter implements LoginLifecycle {

    @NonNull private final CountryCodeView view;
    @NonNull private final CountryCodeService repository;

    public CountryCodePresenter(@NonNull CountryCodeView view, @NonNull CountryCodeService repository) {
        this.view = view;
        this.repository = repository;
        // The view gets its presenter during construction, before prepare can be called through
        // it.
        view.setPresenter(this);
    }

    @Override
    public void prepare() {
        addSubscription(repository.getCountryCodes()
                .compose(this.<CountryCodes>ioTransformer())
                .subscribe((CountryCodes countryCodes) -> {
                    view.showCountryCodes(countryCodes);
                }, this::onError));
    }

    /**
     * The Throwable is dropped, so the view gets null and must treat it as the failure case.
     */
    private void onError(Throwable e) {
        view.showCountryCodes(null);
    }
}
