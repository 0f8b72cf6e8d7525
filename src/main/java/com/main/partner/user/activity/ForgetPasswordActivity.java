/*
 * Runs the forgot-password screen, where the user enters a mobile number (with a country code) and
 * a new password. On submit, submitPassword checks the network, the mobile number and the
 * password, then asks the presenter with the mobile and country. The answer comes back through
 * viewCallback. If the number has no account, a registration dialog is offered. If it has one, the
 * user is sent on to FindPasswordLoginActivity with the typed password. Otherwise the server
 * message is shown as a toast. The presenter is created in restoreState and released in onDestroy,
 * and EventBus is registered and unregistered in the same pair.
 */
package com.main.partner.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ValidationUtils;
import com.main.disk.file.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.base.SafeMobileVerifyLauncher;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.TokenClearEvent;
import com.main.partner.user.model.UserIdResult;
import com.main.partner.user.presenter.ThirdPartyView;
import com.main.partner.user.presenter.ThirdPartyViewProxy;
import com.main.partner.user.presenter.VerificationPresenter;
import com.main.partner.user.presenter.VerifyCodeView;
import com.main.partner.user.view.CountryCodeEditText;
import com.main.partner.user.view.InputPassWordView;
import com.main.partner.user.view.PatternClickableText;
import com.main.partner.user.view.TextAction;
import com.main.world.legend.component.ClickableTextView;
import com.main.partner.user2.activity.FindPasswordLoginActivity;
import com.oblefen.androidclient.UI.RegisterActivity;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class ForgetPasswordActivity extends BaseCommonActivity {

    /**
     * Set in restoreState and replaceable through attachPresenter. Released in onDestroy only if
     * it is non-null.
     */
    VerifyCodeView presenter;
    /**
     * Taken from the intent extra, defaulted in initView when absent, and replaced by
     * onActivityResult. Its code of 86 turns on the length limit and the phone-number check.
     */
    CountryCodes.CountryCode countryCode;
    @BindView(R.id.et_country_code)
    CountryCodeEditText mCountryCodeEditText;
    @BindView(R.id.ipv_password)
    InputPassWordView ipvPassword;
    private String mobile;
    @BindView(R.id.tv_account_exception)
    ClickableTextView tvAccountException;
    /**
     * Applied by refreshCountryCode only for code 86. Any other code gets 0 instead.
     */
    private int maxMobileLength = 11;
    /**
     * Receives presenter results and loading state and turns them into UI changes on this
     * activity.
     */
    private ThirdPartyView viewCallback = new ThirdPartyViewProxy() {
        @Override
        public void setPresenter(Object presenter) {
            // The cast throws ClassCastException if the presenter given is not a VerifyCodeView.
            attachPresenter((VerifyCodeView) presenter);
        }

        @Override
        public void setLoading(boolean loading) {
            // The password view's button is disabled while loading and re-enabled afterwards, so
            // it can't be pressed again mid-request. The null checks skip the button when the view
            // isn't bound.
            if (loading) {
                if (null != ipvPassword) {
                    ipvPassword.setBtnEnable(false);
                }
                showProgress();
            } else {
                if (null != ipvPassword) {
                    ipvPassword.setBtnEnable(true);
                }
                dismissProgress();
            }
        }

        @Override
        public void showUserId(UserIdResult data) {
            // Three outcomes: a state true with no user id opens the registration dialog; a state
            // true with an id moves on to FindPasswordLoginActivity; a state false toasts the
            // result's message.
            if (data.isState()) {
                if (!data.hasUserId()) {
                    // The keyboard is hidden before the dialog appears.
                    mCountryCodeEditText.hideKeyboard();
                    showRegisterDialog();
                } else {
                    // Carries the password, the mobile as currently typed, and the current country
                    // code to the next screen.
                    new AccountPasswordBuilder(ForgetPasswordActivity.this)
                            .setAccountPassword(ipvPassword.getText())
                            .setMobile(getMobile())
                            .setCountryCode(countryCode)
                            .setTargetClass(FindPasswordLoginActivity.class)
                            .launch();
                }
            } else {
                ToastUtils.show(ForgetPasswordActivity.this, data.getMessage(), 2);
            }
        }

        @Override
        public void showUserIdError(int code, String message, UserIdResult data) {
            ToastUtils.show(ForgetPasswordActivity.this, message, 2);
        }

        @Override
        public void attachPresenter(VerifyCodeView presenter) {
            ForgetPasswordActivity.this.presenter = presenter;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // Either extra may be missing. A null or empty mobile simply leaves the field blank.
        mobile = intent.getStringExtra("account_mobile");
        countryCode = intent.getParcelableExtra("account_country_code_entity");
    }

    @Override
    protected void initView() {
        setTitle(R.string.login_forget_password_tip);
        // With no country code passed in, the default is used, so later code can read countryCode
        // without a null check.
        if (countryCode == null) {
            countryCode = CountryCodes.CountryCode.createDefault();
        }

        // Sets the prefix, length limit and country name before any prefilled number is put in the
        // field.
        refreshCountryCode();
        ipvPassword.setPasswordExplain(getString(R.string.hint_password_type));
        if (!TextUtils.isEmpty(mobile)) {
            mCountryCodeEditText.setMobileText(mobile);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy, so the TokenClearEvent handler is active only
        // for this activity's lifetime.
        EventBus.getDefault().register(this);
//        初始化presenter
        final ForwardingUserApi userApi = new ForwardingUserApi(
                new UserApiImpl(this));

        // The presenter talks to the user API through ForwardingUserApi and reports back through
        // viewCallback.
        presenter = new VerificationPresenter(viewCallback, userApi);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mCountryCodeEditText.getEditText().requestFocus();
        // Focuses the number field and opens the soft keyboard after a 200 ms delay.
        KeyboardUtils.showSoftInput(mCountryCodeEditText.getEditText(), 200L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showInput();
    }

    @Override
    protected void resetToolbarFocus() {

        // Submitting in the password view calls submitPassword with the entered password.
        ipvPassword.setClickInputPassWordViewListener(this::submitPassword);
        // The field shows the current country name. Its action opens the country picker with
        // request code 1, which onActivityResult matches.
        mCountryCodeEditText.setCallback(new TextAction() {
            @Override
            public String getText() {
                return countryCode.name;
            }

            @Override
            public void run() {
                CountryCodeSelectActivity.launchForResult(ForgetPasswordActivity.this, 1);
            }
        });

        // Tapping the appeal text goes through onAppealClick to the account-appeal screen.
        tvAccountException.setText(new PatternClickableText(getString(R.string.user_account_appeal), this::onAppealClick, getString(R.string.user_account_appeal)));
    }

    /**
     * The checks run in order and stop at the first failure, each showing its own toast. Only when
     * network, mobile and password all pass is the presenter asked.
     */
    private void submitPassword(String password) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (!checkMobile(getMobile())) {
            return;
        }

        if (!checkPassword(password)) {
            return;
        }

        // Sends the mobile as currently typed together with the selected country.
        presenter.showVerifyError(getMobile(), countryCode.country);
    }

    /**
     * The click argument is ignored.
     */
    private void onAppealClick(Integer i) {
        onExceptionClick();
    }

    public void onExceptionClick() {
        new AppealParamsBuilder(this).setTargetClass(AccountErrorActivity.class).launch();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: code 86 shows "+86" and limits input to 11 digits. Code 1 shows "+1" and passes 0
     * as the limit. The field is left alone when countryCode is null.
     */
    private void refreshCountryCode() {
        if (countryCode != null) {
            mCountryCodeEditText.setTipText("+" + countryCode.getCode());
            mCountryCodeEditText.setEtMaxLength(
                    countryCode.getCode() == 86 ? maxMobileLength : 0);
            mCountryCodeEditText.setCountryName(countryCode.name);
            mCountryCodeEditText.scheduleTipClick();
        }
    }

    /**
     * Reads the field on every call, so each caller gets whatever is typed at that moment.
     */
    final String getMobile() {
        return mCountryCodeEditText.getMobileText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 is used. A null code from the intent keeps the
        // previous selection.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CountryCodes.CountryCode code = CountryCodes.CountryCode.fromIntent(data);
            if (code != null) {
                countryCode = code;
                refreshCountryCode();
            }
        }
    }

    private boolean checkPassword(String password) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return false;
        }

        // An empty password gets one message; a non-empty one that ValidationUtils judges weak
        // gets a format hint.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getString(R.string.register_passwd_empty), 3);
            return false;
        }

        if (ValidationUtils.isWeakPassword(password)) {
            ToastUtils.show(this, getString(R.string.safe_pwd_format_error_hint), 2);
            return false;
        }
        return true;
    }


    private boolean checkMobile(String mobile) {
        // A null or whitespace-only number asks for input. Only code 86 also requires a valid
        // phone-number format; other codes accept any non-blank text.
        if (mobile == null || "".equals(mobile.trim())) {
            ToastUtils.show(this, getString(R.string.please_input_mobile), 3);
            return false;
        } else if (countryCode != null && countryCode.getCode() == 86 && !DeviceUtils.isPhoneNumber(mobile)) {
            ToastUtils.show(this, getString(R.string.register_input_username_error), 2);
            return false;
        }
        return true;
    }

    /**
     * Closes this screen when a token-clear event is posted on the main thread.
     */
    public void onEventMainThread(TokenClearEvent event) {
        if (event == null) {
            return;
        }

        finish();
    }

    /**
     * Shown when the number has no account. Confirming opens registration with the same mobile and
     * country; cancelling or touching outside closes it.
     */
    final void showRegisterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.regiseter_115_account_immediately_toast);
        builder.setPositiveButton(R.string.regiseter_115_account_immediately, this::onRegisterConfirm);
        builder.setNegativeButton(R.string.cancel, ForgetPasswordActivity::onRegisterCancel);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onRegisterConfirm(DialogInterface dialogInterface, int i) {
        new SafeMobileVerifyLauncher(this)
                .setMobile(getMobile())
                .setCountryCode(countryCode)
                .setTargetClass(RegisterActivity.class)
                .launch();
    }

    /**
     * Static because it only needs the dialog it dismisses.
     */
    private static void onRegisterCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
