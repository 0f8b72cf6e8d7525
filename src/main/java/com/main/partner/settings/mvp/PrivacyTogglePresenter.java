/*
 * Implements PrivacyPresenterView with empty bodies, so every callback from
 * PrivacyTogglePresentation is accepted and ignored. setPresenter forwards to bindView, which also
 * does nothing; a subclass that overrides bindView can keep the presenter.
 */
package com.main.partner.settings.mvp;

import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.settings.model.SignStatusModel;
import com.main.partner.user.configration.settings.LoginDeviceList;

public class PrivacyTogglePresenter implements PrivacyPresenterView {
    @Override
    public void setPresenter(PrivacyToggleView presenter) {
        bindView((PrivacyToggleView) presenter);
    }

    public void bindView(PrivacyToggleView presenter) {

    }

    @Override
    public void showPrivacyModel(ApiResultBase model) {

    }

    @Override
    public void showPrivacyResult(SignStatusModel result) {

    }

    @Override
    public void showContractState(LoginDeviceList deviceList) {

    }

    @Override
    public void setLoading(boolean change) {

    }
}
