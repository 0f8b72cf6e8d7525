/*
 * Runs the second step of binding or changing a mobile: it shows the number carried in the intent,
 * sends verification codes on request and submits the code to bind the number. onCreate reads the
 * mobile, password, country and mode from extras written by launch, then builds a send-code
 * presenter and a bind presenter that share one PassportRequestHelper. resendCode and
 * submitBinding override the base class, and their results come back through sendCodeCallback and
 * bindCallback. A successful bind posts an AccountSafeEvent and finishes.
 */
package com.melverel.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.ToastUtils;
import com.melverel.passport.api.PassportContext;
import com.melverel.passport.api.PassportRequestHelper;
import com.melverel.passport.model.BindResult;
import com.melverel.passport.model.SendCodeResult;
import com.melverel.register.activity.MobileVerifyBaseActivity;
import com.melverel.user.event.AccountSafeEvent;
import com.melverel.user.presenter.MobileBindContract;
import com.melverel.user.presenter.MobileBindPresenterImpl;
import com.melverel.user.presenter.SendCodeContract;
import com.melverel.user.presenter.SendCodePresenterImpl;

public class AccountMobileChangeSubmitActivity extends MobileVerifyBaseActivity {

    private String accountMobile;
    private String accountPassword;
    private CountryCodes.CountryCode countryCode;

    private boolean bindMode;
    /**
     * Set and cleared only by onBindLoading, and read by submitBinding to drop taps while it is
     * true.
     */
    private boolean verified;

    private SendCodeContract.SendCodePresenter sendCodePresenter;
    private MobileBindContract.MobileBindPresenter bindPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountMobile = getIntent().getStringExtra("account_mobile");
        accountPassword = getIntent().getStringExtra("account_password");
        countryCode = getIntent().getParcelableExtra("account_country_code");
        bindMode = getIntent().getBooleanExtra("bind_or_change_mobile", false);

        showAccountInfo(countryCode, accountMobile);

        PassportRequestHelper passportHelper = new PassportRequestHelper(new PassportContext(this));
        sendCodePresenter = new SendCodePresenterImpl(sendCodeCallback, passportHelper);
        bindPresenter = new MobileBindPresenterImpl(bindCallback, passportHelper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both presenters are created in onCreate, and either may have been swapped by its
        // callback's setPresenter.
        sendCodePresenter.detach();
        bindPresenter.detach();
    }

    @Override
    protected void resendCode() {
        // Sends to the mobile and country carried in the intent, with null as the third argument.
        sendCodePresenter.sendCode(accountMobile, getCountryId(), null);
    }

    @Override
    protected void submitBinding() {
        // Ignore while a bind request is in progress
        if (verified) {
            return;
        }
        // Trimmed, so a code of only spaces counts as empty and never reaches the presenter.
        String vcode = verifyCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            // Which empty-code message shows depends on isVerifyCodeRequired from the base class.
            if (isVerifyCodeRequired()) {
                ToastUtils.showRes(this, R.string.password_find_vcode_empty_tip);
            } else {
                ToastUtils.showRes(this, R.string.password_find_vcode_empty_tip1);
            }
        } else {
            // The password from the first screen is sent along with the code and the stored mobile
            // and country.
            bindPresenter.bindMobile(accountMobile, getCountryId(), vcode, accountPassword);
        }
    }

    private String getCountryId() {
        return countryCode == null ? null : countryCode.id;
    }

    private SendCodeContract.SendCodeCallback sendCodeCallback = new SendCodeContract.SendCodeCallbackAdapter() {

        @Override
        public void onSendLoading(boolean responded) {
            if (responded) {
                // true shows a loading view, while false calls the base class's resetCountdown.
                showLoading(null, true, false);
            } else {
                resetCountdown();
            }
        }

        @Override
        public void onSendSuccess(SendCodeResult result) {
            setCodeSent(true);
            ToastUtils.showRes(AccountMobileChangeSubmitActivity.this, R.string.verify_code_has_send);
            startCountdown();
        }

        @Override
        public void onSendFail(int code, String msg, SendCodeResult result) {
            ToastUtils.show(AccountMobileChangeSubmitActivity.this, msg);
        }

        @Override
        public void setPresenter(SendCodeContract.SendCodePresenter presenter) {
            sendCodePresenter = presenter;
        }
    };

    private MobileBindContract.MobileBindCallback bindCallback = new MobileBindContract.MobileBindCallbackAdapter() {

        @Override
        public void onBindLoading(boolean responded) {
            if (responded) {
                // Setting verified here makes submitBinding ignore further taps until loading
                // ends.
                verified = true;
                showLoading(null, false, false);
            } else {
                // Clearing verified when loading ends lets the user submit again after a failure.
                verified = false;
                resetCountdown();
            }
        }

        @Override
        public void onBindSuccess(BindResult result) {
            ToastUtils.showRes(AccountMobileChangeSubmitActivity.this, bindMode ? R.string.account_safe_bind_mobile_success : R.string.account_safe_change_mobile_success);
            // The posted event is what closes AccountMobileChangeActivity, which finishes on any
            // AccountSafeEvent, before this screen finishes too.
            AccountSafeEvent.post();
            finish();
        }

        @Override
        public void onBindFail(int code, String msg, BindResult result) {
            // The message is shown only if the base class has not already handled the error.
            if (!isErrorHandled()) {
                ToastUtils.show(AccountMobileChangeSubmitActivity.this, msg);
            }
        }

        @Override
        public void setPresenter(MobileBindContract.MobileBindPresenter presenter) {
            AccountMobileChangeSubmitActivity.this.bindPresenter = presenter;
        }
    };

    /**
     * The extra keys here must match the ones onCreate reads, and vcodeRequired reaches the intent
     * only through applyBindMode.
     */
    public static void launch(Context context, String mobile, String passwd, CountryCodes.CountryCode countryCode,
                       boolean vcodeRequired, boolean isBindMode) {
        Intent intent = new Intent(context, AccountMobileChangeSubmitActivity.class);
        intent.putExtra("account_mobile", mobile);
        intent.putExtra("account_password", passwd);
        intent.putExtra("account_country_code", countryCode);
        intent.putExtra("bind_or_change_mobile", isBindMode);
        applyBindMode(intent, vcodeRequired);
        context.startActivity(intent);
    }
}
