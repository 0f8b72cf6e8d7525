/*
 * Second step of a forced mobile binding: shows the number to be bound, lets the user request an
 * SMS code and submits that code to bind the mobile. launch packs the user ID, number, country
 * code and question token into the intent. initData reads them back and creates the presenter,
 * which reports progress through the ValidateCodeView and BindMobileView callbacks. A successful
 * bind is broadcast as BindMobileSuccessEvent over EventBus, and this activity answers that event
 * by finishing.
 */
package com.oblefen.androidclient.UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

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
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.register.activity.BaseAccountActivity;

public class ForceBindMobileValidateActivity extends BaseAccountActivity implements ValidateCodeView, BindMobileView {
    public static final String MOBILE = "mobile";
    private ProgressDialog progressDialog;
    private MobileValidatePresenter presenter;
    private String userId;
    private String questionToken;

    private String mobileNumber;
    private CountryCodes.CountryCode countryCode;

    /**
     * These extra keys must match the ones read in initData; key_code carries a parcelable
     * CountryCode that initData dereferences without a null check.
     */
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
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("user_id");
        mobileNumber = getIntent().getStringExtra(MOBILE);
        countryCode = getIntent().getParcelableExtra("key_code");
        questionToken = getIntent().getStringExtra("question_token");
        // The numeric code is used only for the displayed text; the presenter calls below send
        // countryCode.dialPrefix instead.
        mobileView.setText(formatMobile(String.valueOf(countryCode.code), mobileNumber));

        presenter = MobileValidatePresenterFactory.create(this);
    }

    @Override
    protected void submitBind() {
        // The network is checked first and then the trimmed code; either failure shows a toast and
        // returns before the presenter is called.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        String validateCode = validateCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtils.showResource(this, R.string.validate_code_input_empty, 0);
            return;
        }
        presenter.bindMobile(userId, mobileNumber, countryCode.dialPrefix, validateCode, questionToken);
    }

    @Override
    protected void resendValidateCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
            return;
        }
        // Uses the same user, number and prefix as the bind call; the last argument is passed as
        // null.
        presenter.getValidateCode(userId, mobileNumber, countryCode.dialPrefix, null);
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration made in initData and hands this view back to the
        // presenter created there.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detach(this);
    }

    @Override
    public void onGetValidateCodeNoCookieStart(String timestamp) {
        showProgress(getString(R.string.register_senging_message));
    }

    /**
     * Creates the dialog once and reuses it. The message is set only at creation, so a later call
     * keeps the first text: if the sending text was shown first, the binding text never replaces
     * it.
     */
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
        // After a code is sent the countdown starts; showInputErrorTip receives true here and
        // false in the failure callback.
        startCountdown();
        ToastUtils.showResource(this, R.string.register_getvalidatecode_succ, 0);
        showInputErrorTip(true);
    }

    @Override
    public void onGetValidateCodeNoCookieFail(SmsCodeNoCookieFailResult smsCodeNoCookieFailResult) {
        dismissProgress();
        ToastUtils.show(this, smsCodeNoCookieFailResult.message);
        showInputErrorTip(false);
    }

    @Override
    public void onBindMobileNoCookieStart(String timestamp) {
        showProgress(getString(R.string.mobile_binding_and_wait));
    }

    @Override
    public void onBindMobileNoCookieFinish(BindMobileResult bindMobileResult) {
        dismissProgress();
        ToastUtils.showResource(this, R.string.bind_mobile_succ, 0);
        // Every registered subscriber gets this event, this activity included through
        // onEventMainThread; this activity finishes there, not here.
        BindMobileSuccessEvent.post();
    }

    @Override
    public void onBindMobileNoCookieFail(BindMobileResult bindMobileResult) {
        dismissProgress();
        // The server message is shown only when the base class reports the error as not yet
        // handled.
        if (!isErrorHandled())
            ToastUtils.show(this, bindMobileResult.message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name and the
     * BindMobileSuccessEvent parameter.
     */
    public void onEventMainThread(BindMobileSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
