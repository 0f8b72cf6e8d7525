/*
 * Confirms turning two-step login on or off with an emailed or texted verification code. The
 * target state, mobile and numeric country code come from the launch intent; the number is only
 * displayed. A code request goes out for the current account, tagged with an action string chosen
 * by the target state. Submitting sends that state with the typed code. Both loading callbacks
 * disable the submit button while a request runs. On success the screen toasts by the server's
 * result, posts a PhoneBindEvent that also closes AccountVerifySwitchActivity, and finishes.
 */
package com.melverel.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserUtils;
import com.melverel.passport.api.PassportActivityContext;
import com.melverel.passport.api.PassportClient;
import com.melverel.passport.model.SwitchResult;
import com.melverel.register.activity.BaseRegisterActivity;
import com.melverel.register.model.ValidateCodeResult;
import com.melverel.user.event.PhoneBindEvent;
import com.melverel.user.presenter.SendCodeContract;
import com.melverel.user.presenter.SendCodePresenterImpl;
import com.melverel.user.presenter.VerifySwitchContract;
import com.melverel.user.presenter.VerifySwitchPresenterImpl;

public class AccountVerifySwitchSubmitActivity extends BaseRegisterActivity {

    private static final String KEY_SWITCH = "account_two_step_open";
    private static final String KEY_MOBILE = "account_mobile";
    private static final String KEY_COUNTRYCODE = "account_country_code";

    private SendCodeContract.SendCodePresenter sendCodePresenter;
    private VerifySwitchContract.VerifySwitchPresenter switchPresenter;

    /**
     * The state being requested, which is the opposite of the current one.
     */
    boolean twoStepOpen;
    String mobile;
    int countryCode;

    private SendCodeContract.SendCodeView sendCodeListener = new SendCodeContract.SendCodeViewAdapter() {
        @Override
        public void showSendCodeLoading(boolean request) {
            if (request) {
                // Disabling the submit button is the only guard against a second submission here;
                // there is no separate submitting flag.
                submitButton.setClickable(false);
                showProgress(null, false, false);
            } else {
                submitButton.setClickable(true);
                hideProgress();
            }
        }

        @Override
        public void onSendCodeSuccess(ValidateCodeResult validateCodeResult) {
            ToastUtils.showRes(AccountVerifySwitchSubmitActivity.this, R.string.verify_code_has_send, new Object[0]);
            startCountdown();
        }

        @Override
        public void onSendCodeFail(int state, String message, ValidateCodeResult validateCodeResult) {
            ToastUtils.show(AccountVerifySwitchSubmitActivity.this, message);
        }

        @Override
        public void attachPresenter(SendCodeContract.SendCodePresenter sendCodePresenter) {
            AccountVerifySwitchSubmitActivity.this.sendCodePresenter = sendCodePresenter;
        }

        @Override
        public void setPresenter(Object o) {
            attachPresenter((SendCodeContract.SendCodePresenter) o);
        }
    };
    private VerifySwitchContract.VerifySwitchView switchListener = new VerifySwitchContract.VerifySwitchViewAdapter() {
        @Override
        public void showSwitchLoading(boolean request) {
            if (request) {
                submitButton.setClickable(false);
                showProgress(null, false, false);
            } else {
                submitButton.setClickable(true);
                hideProgress();
            }
        }

        @Override
        public void onSwitchSuccess(SwitchResult switchResult) {
            // The message follows switchResult.isOpen() from the server, not the requested
            // twoStepOpen.
            ToastUtils.showRes(AccountVerifySwitchSubmitActivity.this, switchResult.isOpen() ? R.string.account_safe_two_step_verify_open_success
                    : R.string.account_safe_two_step_verify_close_success, new Object[0]);
            // AccountVerifySwitchActivity finishes on any such event, so both screens close after
            // success.
            PhoneBindEvent.post(switchResult.isOpen());
            finish();
        }

        @Override
        public void onSwitchFail(int state, String message, SwitchResult switchResult) {
            // The server message is toasted only when isErrorHandled() returns false.
            if (!isErrorHandled()) {
                ToastUtils.show(AccountVerifySwitchSubmitActivity.this, message);
            }
        }

        @Override
        public void attachPresenter(VerifySwitchContract.VerifySwitchPresenter verifySwitchPresenter) {
            // Replaces the presenter built in onCreate, so onDestroy destroys the one attached
            // last.
            AccountVerifySwitchSubmitActivity.this.switchPresenter = verifySwitchPresenter;
        }

        @Override
        public void setPresenter(Object o) {
            attachPresenter((VerifySwitchContract.VerifySwitchPresenter) o);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twoStepOpen = getIntent().getBooleanExtra(KEY_SWITCH, false);
        mobile = getIntent().getStringExtra(KEY_MOBILE);
        // 0 when the extra is absent, which then falls into the no-prefix case below.
        countryCode = getIntent().getIntExtra(KEY_COUNTRYCODE, 0);
        // Country codes 0 and 86 are shown without a prefix
        String countryCodeValue;
        // For example, 44 becomes "44" and is passed as the prefix, while 86 and 0 pass null.
        if (countryCode == 0 || countryCode == 86) {
            countryCodeValue = null;
        } else {
            countryCodeValue = String.valueOf(countryCode);
        }
        showMobileNumber(countryCodeValue, mobile);
        PassportClient passportClient = new PassportClient(new PassportActivityContext(this));
        sendCodePresenter = new SendCodePresenterImpl(sendCodeListener, passportClient);
        switchPresenter = new VerifySwitchPresenterImpl(switchListener, passportClient);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes onCreate ran to completion; a null presenter field would throw here.
        sendCodePresenter.destroy();
        switchPresenter.destroy();
    }

    @Override
    protected void requestValidateCode() {
        // The code goes to the current account from UserUtils, not to the mobile field. The action
        // string is "set_two_step_login" when enabling and "unset_two_step_login" when disabling.
        sendCodePresenter.sendCodeForAction(UserUtils.getCurrentAccount(), twoStepOpen ? "set_two_step_login" : "unset_two_step_login");
    }

    @Override
    protected void onSubmit() {
        // Trimmed, so whitespace-only input shows the empty-code tip and sends nothing.
        String validcode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(validcode)) {
            ToastUtils.showRes(AccountVerifySwitchSubmitActivity.this, R.string.password_find_vcode_empty_tip, new Object[0]);
        } else {
            switchPresenter.switchTwoStep(twoStepOpen, validcode);
        }
    }

    /**
     * The extras written here are the same keys AccountVerifySwitchActivity uses, so values pass
     * through unchanged.
     */
    public static void launch(Context context, boolean isOpen, String mobile, int countryCode) {
        Intent i = new Intent(context, AccountVerifySwitchSubmitActivity.class);
        i.putExtra(KEY_SWITCH, isOpen);
        i.putExtra(KEY_MOBILE, mobile);
        i.putExtra(KEY_COUNTRYCODE, countryCode);
        context.startActivity(i);
    }
}
