/*
 * Base for the country-code fragments: it binds a loading view, hides it once the view exists, and
 * builds a CountryPresenter tied to this fragment and to a CountryDataSource made from the host
 * activity. The presenter can also be swapped through setPresenter or bindPresenter, and onDestroy
 * detaches whichever one is held. showCountryCodes is an empty hook for subclasses to override.
 */
package com.melverel.register.country.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.melverel.register.country.mvp.CountryContract;
import com.melverel.register.country.mvp.CountryDataSource;
import com.melverel.register.country.mvp.CountryPresenter;

public abstract class BaseCountryFragment extends BaseFragment implements CountryContract.View2 {
    protected CountryContract.Presenter presenter;

    @BindView(R.id.loading_layout)
    protected View mLoading;

    @Override
    public void setPresenter(CountryContract.Presenter presenter2) {
        bindPresenter(presenter2);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoading();
        CountryDataSource countryDataSource = new CountryDataSource(getActivity());
        // Any presenter set through setPresenter before this point is replaced here.
        presenter = new CountryPresenter(this, countryDataSource);
    }

    @Override
    public void onDestroy() {
        // Null when the view was never created, since the presenter is first built in
        // onViewCreated.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    protected void hideLoading() {
        // Null when the layout has no loading_layout view or the bindings were already cleared.
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    public void bindPresenter(CountryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCountryCodes(CountryCodes countryCodes) {

    }
}
