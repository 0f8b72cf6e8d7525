package com.oblefen.androidclient.UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import c.a.a.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.BindMobileSuccessEvent;
import com.oblefen.androidclient.UI.model.BindMobileResult;
import com.oblefen.androidclient.UI.model.SmsCodeNoCookieFailResult;
import com.oblefen.androidclient.UI.mvp.presenter.MobileValidatePresenter;
import com.oblefen.androidclient.UI.mvp.presenter.MobileValidatePresenterFactory;
import com.oblefen.androidclient.UI.mvp.view.BindMobileView;
import com.oblefen.androidclient.UI.mvp.view.ValidateCodeView;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.uidisk.view.LoadingProgressDialog;
import com.oblefen.androidclient.utils.NetworkUtils;
import com.oblefen.androidclient.utils.ToastUtils;
import com.melverel.register.activity.BaseAccountActivity;

public class ForceBindMobileValidateActivity extends BaseAccountActivity implements ValidateCodeView, BindMobileView {
    public static final String MOBILE = "mobile";
    private ProgressDialog progressDialog;
    private MobileValidatePresenter presenter;
    private String userId;
    private String questionToken;

    private String mobileNumber;
    private CountryCodes.CountryCode countryCode;

    public static void launch(Context context, String userId, String mobile, CountryCodes.CountryCode countryCode, String questionToken) {
        Intent intent = new Intent(context, ForceBindMobileValidateActivity.class);
        intent.putExtra(MOBILE, mobile);
        intent.putExtra("key_code", countryCode);
        intent.putExtra("user_id", userId);
        intent.putExtra("question_token", questionToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected void initData() {
        EventBus.a().a(this);
        userId = getIntent().getStringExtra("user_id");
        mobileNumber = getIntent().getStringExtra(MOBILE);
        countryCode = getIntent().getParcelableExtra("key_code");
        questionToken = getIntent().getStringExtra("question_token");
        mobileView.setText(formatMobile(String.valueOf(countryCode.code), mobileNumber));

        presenter = MobileValidatePresenterFactory.create(this);
    }

    @Override
    protected void submitBind() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        String validateCode = validateCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtils.show(this, R.string.validate_code_input_empty);
            return;
        }
        presenter.bindMobile(userId, mobileNumber, countryCode.dialPrefix, validateCode, questionToken);
    }

    @Override
    protected void resendValidateCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.network_exception_message);
            return;
        }
        presenter.getValidateCode(userId, mobileNumber, countryCode.dialPrefix, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.a().d(this);
        presenter.detach(this);
    }

    @Override
    public void onGetValidateCodeNoCookieStart(String timestamp) {
        showProgress(getString(R.string.register_senging_message));
    }

    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onGetValidateCodeNoCookieFinish(SmsCodeNoCookieFailResult smsCodeNoCookieFailResult) {
        dismissProgress();
        startCountdown();
        ToastUtils.show(this, R.string.register_getvalidatecode_succ);
        showInputErrorTip(true);
    }

    @Override
    public void onGetValidateCodeNoCookieFail(SmsCodeNoCookieFailResult smsCodeNoCookieFailResult) {
        dismissProgress();
        ToastUtils.showMessage(this, smsCodeNoCookieFailResult.message);
        showInputErrorTip(false);
    }

    @Override
    public void onBindMobileNoCookieStart(String timestamp) {
        showProgress(getString(R.string.mobile_binding_and_wait));
    }

    @Override
    public void onBindMobileNoCookieFinish(BindMobileResult bindMobileResult) {
        dismissProgress();
        ToastUtils.show(this, R.string.bind_mobile_succ);
        BindMobileSuccessEvent.post();
    }

    @Override
    public void onBindMobileNoCookieFail(BindMobileResult bindMobileResult) {
        dismissProgress();
        if (!isErrorHandled())
            ToastUtils.showMessage(this, bindMobileResult.message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void onEventMainThread(BindMobileSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
