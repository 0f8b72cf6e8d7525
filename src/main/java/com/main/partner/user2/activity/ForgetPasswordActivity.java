/*
 * First step of password recovery. The user enters a mobile number with a country code plus a new
 * password. On submit the code checks the network, the mobile number and the password in turn,
 * then asks the presenter to check the mobile number. The presenter's result arrives in
 * presenterCallback. An unregistered number offers registration in a dialog, and a registered one
 * starts FindPasswordLoginActivity with the password, mobile number and country code. The country
 * code is picked in CountryCodeSelectActivity under request code 1. The screen closes on a
 * PasswordResetEvent.
 */
package com.main.partner.user2.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.PasswordValidator;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.event.PasswordResetEvent;
import com.main.partner.user2.model.MobileCheckResult;
import com.main.partner.user2.mvp.PasswordContract;
import com.main.partner.user2.mvp.PasswordPresenter;
import com.main.partner.user.view.CountryCodeEditText;
import com.main.partner.user.view.InputPassWordView;
import com.oblefen.androidclient.R;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * The current country selection. initView sets the default, and onActivityResult replaces it.
     */
    private CountryCodes.CountryCode countryCode;
    /**
     * Created in initData; attachPresenter can replace it when the presenter reports itself
     * through setPresenter.
     */
    private PasswordContract.Presenter presenter;
    @BindView(R.id.et_country_code)
    CountryCodeEditText mCountryCodeEditText;
    @BindView(R.id.ipv_password)
    InputPassWordView ipvPassword;


    /**
     * Created with the activity. Its methods use ipvPassword and mCountryCodeEditText, so they
     * must only run after views are bound.
     */
    private PasswordContract.ViewCallback presenterCallback = new PasswordContract.SimpleViewCallback() {
        @Override
        public void setPresenter(Object presenter) {
            attachPresenter((PasswordContract.Presenter) presenter);
        }

        @Override
        public void showLoading(boolean flag) {
            // The submit button is disabled while loading so that the check cannot be fired twice,
            // and it is re-enabled when loading ends.
            if (flag) {
                ipvPassword.setBtnEnable(false);
                ForgetPasswordActivity.this.showProgress();
            } else {
                ipvPassword.setBtnEnable(true);
                ForgetPasswordActivity.this.dismissProgress();
            }
        }

        @Override
        public void onCheckMobile(MobileCheckResult result) {
            if (result.isSuccess()) {
                if (!result.isRegistered()) {
                    // 跳转注册
                    mCountryCodeEditText.hideSoftInput();
                    showRegisterDialog();
                } else {
                    // 跳转找回密码
                    new FindPasswordLoginActivity
                            .FindPasswordLoginBuilder(ForgetPasswordActivity.this)
                            .setAccountPassword(ipvPassword.getText())
                            .setMobile(getMobileNumber())
                            .setCountryCode(countryCode)
                            .setActivityClass(FindPasswordLoginActivity.class)
                            .start();
                }
            } else {
                ToastUtils.show(ForgetPasswordActivity.this, result.getMessage(), 2);
            }
        }

        @Override
        public void onCheckMobileError(int codeResId, String defStr, MobileCheckResult result) {
            // Only defStr is shown; codeResId and result are not used.
            ToastUtils.show(ForgetPasswordActivity.this, defStr, 2);
        }

        @Override
        public void attachPresenter(PasswordContract.Presenter presenter) {
            ForgetPasswordActivity.this.presenter = presenter;
        }
    };

    @Override
    protected void initParams(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitle(R.string.login_forget_password_tip);
        // The default code is set before updateCountryCodeView, which skips its work when the code
        // is null.
        countryCode = CountryCodes.CountryCode.getDefault();
        updateCountryCodeView();
        ipvPassword.setPasswordExplain(getString(R.string.hint_password_type));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isCanLock = false;
        // greenrobot EventBus finds onEventMainThread by name and calls it on the main thread. It
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        UserViewDelegate userViewDelegate = new UserViewDelegate(this);
        UserDataManager userDataManager = new UserDataManager(userViewDelegate);
        presenter = new PasswordPresenter(presenterCallback, userDataManager);
    }

    @Override
    protected void initListener() {
        ipvPassword.setClickInputPassWordViewListener(text -> {
            if (!NetworkUtils.isNetworkAvailable(ForgetPasswordActivity.this)) {
                ToastUtils.showNetworkError(ForgetPasswordActivity.this);
            } else if (validateMobile(getMobileNumber()) && validatePassword(text)) {
                // Sends the raw mobile text with the country code string of the current selection.
                presenter.checkMobile(getMobileNumber(), countryCode.getCodeString());
            }
        });

        mCountryCodeEditText.setCallback(new CountryCodeEditText.Callback() {
            @Override
            public String getRegion() {
                return countryCode.getRegion();
            }

            @Override
            public void onSelectCountry() {
                // Request code 1 matches case 1 in onActivityResult.
                CountryCodeSelectActivity.launchForResult(ForgetPasswordActivity.this,1);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @OnClick(R.id.tv_account_exception)
    public void onExceptionClick(){
        new AccountErrorActivity.AccountErrorBuilder(this)
                .setActivityClass(AccountErrorActivity.class)
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateCountryCodeView() {
        if (countryCode != null) {
            // The tip shows the numeric code with a plus sign; for example, code 86 gives "+86".
            // refresh runs after both setters.
            mCountryCodeEditText.setTipText("+" + countryCode.getCode());
            mCountryCodeEditText.setRegion(countryCode.getRegion());
            mCountryCodeEditText.refresh();
        }
    }


    private String getMobileNumber() {
        return mCountryCodeEditText.getMobileText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A cancelled pick or an intent without a parsable code leaves the previous
                    // selection. The local variable shadows the field, hence this.countryCode
                    // below.
                    CountryCodes.CountryCode countryCode = CountryCodes.CountryCode.fromIntent(data);
                    if (countryCode != null) {
                        this.countryCode = countryCode;
                        updateCountryCodeView();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 校验密码
    private boolean validatePassword(String password) {
        // The checks run in order: network, then empty, then format. The first failure shows a
        // toast and returns false; for example, "" fails at the empty check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showFormatted(this, R.string.network_exception_message);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getString(R.string.register_passwd_empty), 3);
            return false;
        }
        if (PasswordValidator.hasFormatError(password)) {
            ToastUtils.show(this, getString(R.string.safe_pwd_format_error_hint), 2);
            return false;
        }

        return true;
    }

    // 校验手机号
    private boolean validateMobile(String mobileNumber) {
        // 校验手机号码是否有效
        if (mobileNumber == null || "".equals(mobileNumber.trim())) {

            ToastUtils.show(this, getString(R.string.please_input_mobile), 3);
            return false;
        }
        // The number format is checked only for country code 86. Any other code accepts any
        // non-blank text here; for example, code 1 with "abc" passes.
        if (countryCode != null && countryCode.getCode() == 86 && !AppUtils.isMobileNumber(mobileNumber)) {
            ToastUtils.show(this, getString(R.string.register_input_username_error), 2);
            return false;
        }

        return true;
    }

    public void onEventMainThread(PasswordResetEvent event) {
        // Closes this screen once the reset is reported, so back does not return to it.
        if(event!=null){
            finish();
        }
    }

    private void showRegisterDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.regiseter_115_account_immediately_toast);
        builder.setPositiveButton(R.string.regiseter_115_account_immediately,(dialogInterface, i) -> {
            // Opens RegisterActivity prefilled with the typed mobile number and country code; this
            // screen stays open underneath.
            new BaseUserActivity.BaseIntentBuilder(this)
                    .setMobile(getMobileNumber())
                    .setCountryCode(countryCode)
                    .setActivityClass(RegisterActivity.class)
                    .start();
        });
        builder.setNegativeButton(R.string.cancel,(dialogInterface, i) -> {
                dialogInterface.dismiss();
        });
        AlertDialog dialog = builder.create();
        // A tap outside the dialog cancels it, the same as the negative button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }
}
