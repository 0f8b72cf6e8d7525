/*
 * Verifies a returning user with an SMS code, then retries the interrupted sign-in with that code.
 * One launch overload passes saved LoginParams for a password login, and the other passes
 * ThirdInfo for a third-party bind. onCreate reads the chosen one back, together with the user id
 * and mobile. Resend asks MobileValidatePresenter to text a code, and the result arrives through
 * the onGetValidateCodeNoCookie callbacks. Submit passes the typed code to LoginPresenter or
 * ThirdBindHelper, and both report back through the LoginCallback methods.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.mvp.presenter.MobileValidatePresenter;
import com.oblefen.androidclient.UI.mvp.presenter.MobileValidatePresenterFactory;
import com.oblefen.androidclient.UI.mvp.view.BindMobileView;
import com.oblefen.androidclient.UI.model.SmsCodeNoCookieFailResult;
import com.oblefen.androidclient.domain.LoginParams;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.thirdapi.ThirdBindHelper;
import com.oblefen.androidclient.thirdapi.ThirdInfo;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.register.activity.BaseAccountActivity;

public class LongTimeNoLoginSmsDownActivity extends BaseAccountActivity
        implements LoginPresenter.LoginCallback, BindMobileView {

    /**
     * Created in onCreate and detached in onDestroy; it is used only to send codes.
     */
    private MobileValidatePresenter presenter;
    private String userId;
    private String mobile;
    /**
     * The launch overloads set exactly one of loginParams and thirdInfo. If both are null, there
     * is no sign-in to retry.
     */
    private LoginParams loginParams;
    private ThirdInfo thirdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("user_id");
        mobile = getIntent().getStringExtra("mobile");
        loginParams = getIntent().getParcelableExtra("login_params");
        thirdInfo = getIntent().getParcelableExtra("third_info");
        presenter = MobileValidatePresenterFactory.create(this);
        tipText.setText(buildMobileTip(null, mobile));
    }

    @Override
    protected void onSubmit() {
        // The checks run in order: network, then something to retry, then a non-empty code. For
        // example, with network and loginParams present but an empty code, only the empty-code
        // toast appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
        } else if (loginParams == null && thirdInfo == null) {
            // With nothing to retry, the screen shows a toast and closes instead of asking for the
            // code.
            ToastUtils.showResource(this, R.string.relogin_ing, 0);
            finish();
        } else {
            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showResource(this, R.string.bindphone_input_code_not_empty_msg, 0);
            } else {
                loginWithCode(code);
            }
        }
    }

    @Override
    protected void onResendCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
        } else {
            // Sends by user id only; the second argument is null.
            presenter.sendCode(userId, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
    }

    private void loginWithCode(String code) {
        // loginParams wins, so if both were set only the password login runs. That login goes
        // through ONLY_NetWork and passes the SMS code with the saved token and sign.
        if (loginParams != null) {
            LoginPresenter presenter = new LoginPresenter(this);
            presenter.setCallback(this);
            presenter.setShowLoading(true);
            presenter.login(loginParams.account, loginParams.password, loginParams.countryCode, 0, null,
                    LoginPresenter.LoginChannel.ONLY_NetWork, code, loginParams.token, loginParams.sign);
        } else if (thirdInfo != null) {
            // The third-party bind re-runs with the code and reports through this activity's
            // LoginCallback methods.
            ThirdBindHelper bindHelper = new ThirdBindHelper(this);
            bindHelper.setCallback(this);
            bindHelper.setLoading(true);
            bindHelper.bind(thirdInfo, code, false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetValidateCodeNoCookieStart(String url) {
        showProgressLoading();
    }

    @Override
    public void onGetValidateCodeNoCookieFinish(SmsCodeNoCookieFailResult result) {
        hideProgressLoading();
        // The countdown starts only on success; the failure path below marks the code as not sent
        // and starts no countdown.
        startCountdown();
        ToastUtils.showResource(this, R.string.register_getvalidatecode_succ, 0);
        setCodeSent(true);
    }

    @Override
    public void onGetValidateCodeNoCookieFail(SmsCodeNoCookieFailResult result) {
        hideProgressLoading();
        // Shows the server's message from the failed result.
        ToastUtils.show(this, result.message);
        setCodeSent(false);
    }

    @Override
    public void loginFinish(Account2 me) {

    }

    @Override
    public void loginFail(int state, String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void loginSpecialError(int errState, Account2 me) {
        // Shows the message carried on the returned account, not the errState code.
        ToastUtils.show(this, me.getMessage());
    }

    public static void launch(Context context, String userId, String mobile, LoginParams loginParams) {
        Intent intent = new Intent(context, LongTimeNoLoginSmsDownActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("mobile", mobile);
        // The cast picks the Parcelable putExtra overload, which matches the getParcelableExtra
        // read in onCreate.
        intent.putExtra("login_params", (Parcelable) loginParams);
        context.startActivity(intent);
    }

    /**
     * Adds no login_params, so onSubmit takes the ThirdBindHelper branch.
     */
    public static void launch(Context context, String userId, String mobile, ThirdInfo thirdInfo) {
        Intent intent = new Intent(context, LongTimeNoLoginSmsDownActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("mobile", mobile);
        intent.putExtra("third_info", thirdInfo);
        context.startActivity(intent);
    }

}
