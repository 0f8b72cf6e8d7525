/*
 * Takes ThirdBindPresenterImpl callbacks for AccountSecurityManager. It stores the bound
 * ThirdAuthView in the manager, forwards loading changes to the manager's progress indicator, and
 * shows toasts for refresh results and errors. After a successful third-party authorization it
 * opens ThirdOpenBindActivity with the mobile number and country from the manager's cached
 * security info.
 */
package com.main.partner.settings.helper;

import com.main.common.utils.ToastUtils;
import com.main.partner.user.activity.ThirdBindBuilder;
import com.main.partner.user2.activity.ThirdOpenBindActivity;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.ThirdUserInfo;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.presenter.StubThirdAuthPresenter;
import com.main.partner.user.presenter.ThirdAuthView;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

class ThirdAuthListener extends StubThirdAuthPresenter {
    final AccountSecurityManager manager;

    ThirdAuthListener(AccountSecurityManager accountSecurityManager) {
        this.manager = accountSecurityManager;
    }

    @Override
    public void setPresenter(ThirdAuthView obj) {
        attachView((ThirdAuthView) obj);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (loading) {
            manager.showLoading();
        } else {
            manager.hideLoading();
        }
    }

    @Override
    public void onRefresh(ThirdKeyResult thirdKeyResult) {
        // Every refresh result is reported as an already-bound account; the ThirdKeyResult itself
        // is not read.
        ToastUtils.showResource(DiskApplication.getInstance(), R.string.has_bind_third_account, 2);
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.show(DiskApplication.getInstance(), message);
    }

    /**
     * Needs manager.securityInfo to be loaded, because the country and mobile number come from it.
     */
    @Override
    public void onAuthSuccess(ThirdAuthInfo thirdAuthInfo, ThirdUserInfo thirdUserInfo) {
        CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
        // The cached country value goes into the ios2 field, the only field set on this code.
        countryCode.ios2 = manager.securityInfo.getCountry();
        ThirdBindParameters parameters = new ThirdBindParameters(thirdAuthInfo, thirdUserInfo, false);
        // Launched from the application context rather than from the manager's activity.
        new ThirdBindBuilder(DiskApplication.getInstance())
                .setThirdBindParameters(parameters)
                .setMobile(manager.securityInfo.getMobile())
                .setCountryCode(countryCode)
                .setBindFlag(true)
                .setTargetClass(ThirdOpenBindActivity.class)
                .launch();
    }

    @Override
    public void attachView(ThirdAuthView thirdAuthView) {
        manager.thirdAuthPresenter = thirdAuthView;
    }
}
