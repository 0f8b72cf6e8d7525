package com.main.partner.user.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.parameters.AlipayLoginParameters;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.parameters.QQLoginParameters;
import com.main.partner.user.parameters.RegisterParameters;
import com.main.partner.user.parameters.ResetPasswordParameters;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user.parameters.TokenParameters;
import com.main.partner.user.parameters.VerifyTwoStepParameters;
import com.main.partner.user.parameters.WeiboLoginParameters;

/**
 * A login view for a screen without a login form (the main screen): of the view calls it takes
 * the presenter (setPresenter(LoginPresenter)) and the session check and notice callbacks, which
 * a subclass overrides; the login operations are passed on to that presenter.
 */
public class LoginViewAdapter extends LoginViewWrapper implements LoginView {

    private LoginPresenter presenter;

    @Override
    public void setPresenter(LoginView presenter) {
        if (presenter instanceof LoginPresenter) {
            this.presenter = (LoginPresenter) presenter;
            setPresenter((LoginPresenter) presenter);
        }
    }

    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loginNormal(@NonNull NormalLoginParameters parameters) {
        presenter.loginNormal(parameters);
    }

    @Override
    public void retryNormalLogin(@NonNull NormalLoginParameters parameters) {
        presenter.retryNormalLogin(parameters);
    }

    @Override
    public void loginWithParameters(@NonNull TokenParameters parameters) {
        presenter.loginWithParameters(parameters);
    }

    @Override
    public void loginWithQQ(@NonNull QQLoginParameters parameters) {
        presenter.loginWithQQ(parameters);
    }

    @Override
    public void loginWithWeibo(@NonNull WeiboLoginParameters parameters) {
        presenter.loginWithWeibo(parameters);
    }

    @Override
    public void loginWithAlipay(@NonNull AlipayLoginParameters parameters) {
        presenter.loginWithAlipay(parameters);
    }

    @Override
    public void verifyTwoStep(VerifyTwoStepParameters parameters) {
        presenter.verifyTwoStep(parameters);
    }

    @Override
    public void bindThird(@NonNull ThirdBindParameters parameters) {
        presenter.bindThird(parameters);
    }

    @Override
    public void bindThirdAndLogin(@NonNull ThirdBindParameters bindParameters, @NonNull ThirdLoginParameters loginParameters) {
        presenter.bindThirdAndLogin(bindParameters, loginParameters);
    }

    @Override
    public void loginThird(@NonNull ThirdLoginParameters parameters) {
        presenter.loginThird(parameters);
    }

    @Override
    public void bindMobile(BindMobileParameters parameters) {
        presenter.bindMobile(parameters);
    }

    @Override
    public void rebindMobile(BindMobileParameters parameters) {
        presenter.rebindMobile(parameters);
    }

    @Override
    public void startLogin(Activity activity, String data) {
        presenter.startLogin(activity, data);
    }

    @Override
    public void sendMobileCode(String mobile, CountryCodes.CountryCode countryCode, String type) {
        presenter.sendMobileCode(mobile, countryCode, type);
    }

    @Override
    public void onRangeSelected(int verifyRange, int maxVerify) {
        presenter.onRangeSelected(verifyRange, maxVerify);
    }

    @Override
    public void setAccount(String account) {
        presenter.setAccount(account);
    }

    @Override
    public void resetPassword(boolean check, ResetPasswordParameters parameters) {
        presenter.resetPassword(check, parameters);
    }

    @Override
    public void register(boolean checkRegistered, RegisterParameters parameters) {
        presenter.register(checkRegistered, parameters);
    }

    @Override
    public void showLoginProgress() {
        presenter.showLoginProgress();
    }

    @Override
    public void hideLoginProgress() {
        presenter.hideLoginProgress();
    }

    @Override
    public void release() {
        if (presenter != null) {
            presenter.release();
        }
    }
}
