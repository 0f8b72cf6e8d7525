/*
 * Base for fragments that show country codes. Once the view exists, it builds a
 * CountryCodePresenter from this fragment, as the CountryCodeView, and a remote service tied to
 * the host activity. It releases that presenter when the fragment is destroyed. Subclasses start
 * loading through the presenter and override showCountryCodes to render what comes back.
 */
package com.main.partner.user.register.country.fragment;

import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.cache2.CountryCodeRemoteService;
import com.main.partner.user.presenter.CountryCodePresenter;
import com.main.partner.user.presenter.CountryCodeView;
import com.main.partner.user.presenter.LoginLifecycle;

public abstract class BaseCountryFragment extends BaseFragment
        implements CountryCodeView {

    /**
     * Replaced in onViewCreated, so a presenter given earlier through setPresenter or
     * bindPresenter does not survive view creation.
     */
    protected LoginLifecycle presenter;

    /** The loading layout, bound by BaseCountryFragment_ViewBinding; null where the layout has none. */
    View mLoading;

    @Override
    public void setPresenter(LoginLifecycle presenter) {
        bindPresenter((LoginLifecycle) presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CountryCodeRemoteService countryCodeRemoteService =
                new CountryCodeRemoteService(getActivity());
        // Created after super.onViewCreated, so anything that runs later in the lifecycle, such as
        // onActivityCreated, can call the presenter.
        presenter = new CountryCodePresenter(this, countryCodeRemoteService);
    }

    @Override
    public void onDestroy() {
        // The presenter is null if the view was never created and nothing was bound, so destroy
        // skips release then.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    public void bindPresenter(LoginLifecycle presenters) {
        this.presenter = presenters;
    }

    /**
     * Does nothing here; subclasses call super and then fill their own views.
     */
    @Override
    public void showCountryCodes(CountryCodes countryCodes) {

    }
}
