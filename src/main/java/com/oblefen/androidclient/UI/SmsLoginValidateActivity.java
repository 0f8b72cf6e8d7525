/*
 * Second step of SMS login: checks the code texted to the number entered on the previous screen,
 * then completes the login. The mobile and country arrive as intent extras. Resend goes through
 * MobileValidatePresenter and submit goes through AccountSmsPresenter, with this activity as the
 * view for both. A successful check hands the returned account to LoginPresenter.completeLogin and
 * closes the screen. The code-request callbacks drive the countdown and the sent flag, and
 * EventBus lets an ActivityCloseEvent close the screen.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.mvp.presenter.AccountSmsPresenter;
import com.oblefen.androidclient.UI.mvp.presenter.AccountSmsPresenterFactory;
import com.oblefen.androidclient.UI.mvp.presenter.MobileValidatePresenter;
import com.oblefen.androidclient.UI.mvp.presenter.MobileValidatePresenterFactory;
import com.oblefen.androidclient.UI.mvp.view.AccountSmsValidateView;
import com.oblefen.androidclient.UI.mvp.view.AccountSmsView;
import com.oblefen.androidclient.UI.model.AccountSmsLoginResult;
import com.oblefen.androidclient.UI.model.AccountValidateCodeResult;
import com.oblefen.androidclient.event.ActivityCloseEvent;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.register.activity.BaseAccountActivity;
import com.melverel.register.util.RegisterErrorHelper;

public class SmsLoginValidateActivity extends BaseAccountActivity
        implements AccountSmsView, AccountSmsValidateView {

    private MobileValidatePresenter presenter;
    private AccountSmsPresenter accountPresenter;
    String mobile;
    /**
     * Null when the extra is missing; the tip and getCountryCodeValue both handle null.
     */
    CountryCodes.CountryCode countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        this.mobile = getIntent().getStringExtra("account_mobile");
        this.countryCode = getIntent().getParcelableExtra("account_country_code");
        // The tip shows the country's code, while the requests send its dialPrefix.
        tipText.setText(buildCountryMobileTip(countryCode != null ? String.valueOf(countryCode.code) : null, mobile));
        presenter = MobileValidatePresenterFactory.create(this);
        accountPresenter = AccountSmsPresenterFactory.create(this);
        KeyboardUtils2.showKeyboardDelayed(codeEdit, 400);
    }

    @Override
    protected void onSubmit() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this);
        } else {
            String code = codeEdit.getText().toString();
            // An invalid code sends no request.
            if (RegisterErrorHelper.validate(this, code)) {
                accountPresenter.validateCode(mobile, getCountryCodeValue(), code);
            }
        }
    }

    @Override
    protected void onResendCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this);
        } else {
            // Sends the same mobile and dial prefix that onSubmit uses.
            presenter.sendCode(mobile, getCountryCodeValue(), null, false, true);
        }
    }

    /**
     * Returns null when no country came in, so requests then go out with a null prefix.
     */
    private String getCountryCodeValue() {
        return countryCode != null ? countryCode.dialPrefix : null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These guards let onDestroy run even when a presenter was never created.
        if (presenter != null) {
            presenter.detachView(this);
        }
        if (accountPresenter != null) {
            accountPresenter.detachView(this);
        }
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onGetAccountMobileValidateCodeStart() {
        showProgressLoading();
    }

    @Override
    public void onGetAccountMobileValidateCodeEnd() {
        hideProgressLoading();
    }

    @Override
    public void onGetAccountMobileValidateCodeFinish(AccountValidateCodeResult result) {
        ToastUtils.showResource(this, R.string.get_validate_code_success, 0);
        startCountdown();
        // Marks the code as sent only after the success toast and the countdown start.
        setCodeSent(true);
    }

    @Override
    public void onGetAccountMobileValidateCodeFail(AccountValidateCodeResult result) {
        ToastUtils.show(this, result.getMessage(R.string.get_validate_code_fail));
        // A failure starts no countdown and marks the code as not sent.
        setCodeSent(false);
    }

    @Override
    public void onAccountSmsLoginStart() {
        // Submit stays unclickable until onAccountSmsLoginEnd, which blocks a second submission
        // while a request is running.
        submitButton.setClickable(false);
        showProgressLoading(false, false);
    }

    @Override
    public void onAccountSmsLoginEnd() {
        submitButton.setClickable(true);
        hideProgressLoading();
    }

    @Override
    public void onAccountSmsLoginFinish(AccountSmsLoginResult result) {
        // Hands the returned account to a new LoginPresenter to finish the login, then closes this
        // screen.
        new LoginPresenter(this).completeLogin(result.getAccount());
        finish();
    }

    @Override
    public void onAccountSmsLoginFail(AccountSmsLoginResult result) {
        // Skips the toast once the page has finished.
        if (!isPageFinished()) {
            ToastUtils.show(this, result.message);
        }
    }

    public void onEventMainThread(ActivityCloseEvent event) {
        // The isFinishing guard avoids calling finish again on a screen that is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    public static void launch(Context context, String mobile, CountryCodes.CountryCode countryCode) {
        Intent intent = new Intent(context, SmsLoginValidateActivity.class);
        intent.putExtra("account_mobile", mobile);
        intent.putExtra("account_country_code", countryCode);
        context.startActivity(intent);
    }

}
