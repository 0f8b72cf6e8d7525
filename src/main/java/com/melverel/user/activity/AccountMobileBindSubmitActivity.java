/*
 * Completes binding a new mobile number or changing the existing one. Its inputs (mobile,
 * password, country code and a bind-or-change flag) come from the launch intent. A code request
 * goes through the send-code presenter, and the typed code is submitted through the bind
 * presenter. Both presenters share one PassportClient and report back through the two listener
 * objects. The bind listener's loading callback keeps the submitting flag that onSubmit checks. A
 * successful bind shows a bind or change toast, chosen by bindMode, then notifies
 * AccountStateManager and finishes. Presenters are built in onCreate and destroyed in onDestroy.
 */
package com.melverel.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.ToastUtils;
import com.melverel.passport.api.PassportActivityContext;
import com.melverel.passport.api.PassportClient;
import com.melverel.passport.model.BindResult;
import com.melverel.register.activity.BaseRegisterActivity;
import com.melverel.register.model.ValidateCodeResult;
import com.melverel.user.event.AccountStateManager;
import com.melverel.user.presenter.ChangeMobileSecondContract;
import com.melverel.user.presenter.ChangeMobileSecondPresenterImpl;
import com.melverel.user.presenter.SendCodeContract;
import com.melverel.user.presenter.SendCodePresenterImpl;

public class AccountMobileBindSubmitActivity extends BaseRegisterActivity {

    /**
     * These extra keys must match between launch, which writes them, and onCreate, which reads
     * them back.
     */
    private static final String KEY_MOBILE = "account_mobile";
    private static final String KEY_PASSWORD = "account_password";
    private static final String KEY_COUNTRYCODE = "account_country_code";
    private static final String KEY_BIND_OR_CHANGE = "bind_or_change_mobile";
    private String mobile;
    private CountryCodes.CountryCode countryCode;
    private SendCodeContract.SendCodePresenter sendCodePresenter;
    /**
     * True from the bind listener's loading-start callback until its loading-end callback, so a
     * second tap on submit while a bind request is pending does nothing.
     */
    private boolean submitting;
    private String password;
    private ChangeMobileSecondContract.ChangeMobileSecondPresenter bindPresenter;
    /**
     * False (the intent default) selects the change-mobile success message; true selects the
     * bind-mobile one.
     */
    private boolean bindMode;
    /**
     * Reacts to the code request: it shows progress while the request runs, and on success calls
     * setCodeSent(true) before starting the countdown.
     */
    private SendCodeContract.SendCodeView sendCodeListener = new SendCodeContract.SendCodeViewAdapter() {
        @Override
        public void showSendCodeLoading(boolean request) {
            if (request) {
                showProgress(null, true, false);
            } else {
                hideProgress();
            }
        }

        @Override
        public void onSendCodeSuccess(ValidateCodeResult validateCodeResult) {
            setCodeSent(true);
            ToastUtils.showRes(AccountMobileBindSubmitActivity.this, R.string.verify_code_has_send, new Object[0]);
            startCountdown();
        }

        @Override
        public void onSendCodeFail(int state, String message, ValidateCodeResult validateCodeResult) {
            ToastUtils.show(AccountMobileBindSubmitActivity.this, message);
        }

        @Override
        public void attachPresenter(SendCodeContract.SendCodePresenter sendCodePresenter) {
            // Replaces the presenter built in onCreate with whichever one the presenter hands
            // back, so onDestroy destroys that one.
            AccountMobileBindSubmitActivity.this.sendCodePresenter = sendCodePresenter;
        }

        @Override
        public void setPresenter(Object o) {
            // The cast throws ClassCastException if anything other than a SendCodePresenter is
            // passed.
            attachPresenter((SendCodeContract.SendCodePresenter) o);
        }
    };
    /**
     * Drives the bind request's progress, the submitting flag and the outcome on success or
     * failure.
     */
    private ChangeMobileSecondContract.ChangeMobileSecondView bindListener = new ChangeMobileSecondContract.ChangeMobileSecondViewAdapter() {
        @Override
        public void showBindLoading(boolean request) {
            if (request) {
                submitting = true;
                showProgress(null, false, false);
            } else {
                submitting = false;
                hideProgress();
            }
        }

        @Override
        public void onBindSuccess(BindResult bindResult) {
            ToastUtils.showRes(AccountMobileBindSubmitActivity.this, bindMode?R.string.account_safe_bind_mobile_success:R.string.account_safe_change_mobile_success, new Object[0]);
            AccountStateManager.notifyChanged();
            finish();
        }

        @Override
        public void onBindFail(int state, String message, BindResult bindResult) {
            // The server message is toasted only when isErrorHandled() returns false.
            if (!isErrorHandled()) {
                ToastUtils.show(AccountMobileBindSubmitActivity.this, message);
            }
        }

        @Override
        public void attachPresenter(ChangeMobileSecondContract.ChangeMobileSecondPresenter changeMobileSecondPresenter) {
            AccountMobileBindSubmitActivity.this.bindPresenter = changeMobileSecondPresenter;
        }

        @Override
        public void setPresenter(Object o) {
            attachPresenter((ChangeMobileSecondContract.ChangeMobileSecondPresenter) o);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = getIntent().getStringExtra(KEY_MOBILE);
        password = getIntent().getStringExtra(KEY_PASSWORD);
        // Null when the launcher passed no country code; getCountryCodeValue then yields null for
        // both requests.
        countryCode = getIntent().getParcelableExtra(KEY_COUNTRYCODE);
        bindMode = getIntent().getBooleanExtra(KEY_BIND_OR_CHANGE, false);
        showMobile(countryCode,mobile);
        // A single client is shared by both presenters, both tied to this activity.
        PassportClient passportClient = new PassportClient(new PassportActivityContext(this));
        sendCodePresenter = new SendCodePresenterImpl(sendCodeListener, passportClient);
        bindPresenter = new ChangeMobileSecondPresenterImpl(bindListener, passportClient);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having set both presenter fields; a null field here would throw.
        sendCodePresenter.destroy();
        bindPresenter.destroy();
    }

    @Override
    protected void requestValidateCode() {
        sendCodePresenter.sendCode(mobile, getCountryCodeValue(), null);
    }

    @Override
    protected void onSubmit() {
        if (submitting) {
            return;
        }
        // Trimmed, so input of only spaces counts as empty and no request is sent.
        String validcode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(validcode)) {
            // The empty-code tip differs depending on whether isCodeRequested() reports that a
            // code has been asked for yet.
            if (isCodeRequested()) {
                ToastUtils.showRes(AccountMobileBindSubmitActivity.this, R.string.password_find_vcode_empty_tip, new Object[0]);
            } else {
                ToastUtils.showRes(AccountMobileBindSubmitActivity.this, R.string.password_find_vcode_empty_tip1, new Object[0]);
            }
        } else {
            // The password from the launch intent goes along with the mobile, country code and
            // code.
            bindPresenter.bindMobile(mobile, getCountryCodeValue(), validcode, password);
        }
    }

    /**
     * Maps a missing CountryCode object to null instead of reading its code field.
     */
    private String getCountryCodeValue() {
        return null == countryCode ? null : countryCode.code;
    }

    /**
     * isBack is not stored under this activity's keys; it is handed to putBackExtra.
     */
    public static void launch(Context context, String mobile, String password, CountryCodes.CountryCode countryCode, boolean isBack, boolean bindOrChange) {
        Intent intent = new Intent(context, AccountMobileBindSubmitActivity.class);
        intent.putExtra(KEY_MOBILE, mobile);
        intent.putExtra(KEY_PASSWORD, password);
        intent.putExtra(KEY_COUNTRYCODE, countryCode);
        intent.putExtra(KEY_BIND_OR_CHANGE, bindOrChange);
        putBackExtra(intent, isBack);
        context.startActivity(intent);
    }
}
