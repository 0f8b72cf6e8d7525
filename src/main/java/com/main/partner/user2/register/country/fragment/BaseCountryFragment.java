/*
 * Shared base for the country-code fragments. When the view is created, it hides the loading view
 * and builds a CountryModel on the hosting activity plus a CountryPresenter tied to this fragment.
 * In onDestroy it destroys that presenter. Subclasses start loads through presenter and override
 * onCountryCodesLoaded, calling super, to receive the result.
 */
package com.main.partner.user2.register.country.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user2.register.country.b.CountryContract;
import com.main.partner.user2.register.country.b.CountryModel;
import com.main.partner.user2.register.country.b.CountryPresenter;
import com.oblefen.androidclient.R;

/**
 * 国家区号基础Fragment
 */
public abstract class BaseCountryFragment extends BaseFragment implements CountryContract.View2 {

    @BindView(R.id.loading_layout)
    protected View mLoading;

    protected CountryContract.Presenter presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoading();
        CountryModel model =new CountryModel(getActivity());
        presenter =new CountryPresenter(this,model);
    }

    @Override
    public void onCountryCodesLoaded(CountryCodes countryCodes) {

    }

    @Override
    public void onDestroy() {
        // presenter stays null if the view was never created, so the guard skips destroy in that
        // case.
        if(presenter!=null){
            presenter.destroy();
        }
        super.onDestroy();
    }

    protected void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(CountryContract.Presenter presenter) {
        this.presenter =presenter;
    }
}
