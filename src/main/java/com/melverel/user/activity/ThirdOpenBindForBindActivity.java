/*
 * Verifies a mobile number with a code and then binds a third-party account to it. onCreate reads
 * the number, country code, auth info and third-party user info from the extras that launch
 * writes, and builds two presenters: PasswordModifier sends codes and reports back through the
 * handler, and the bind presenter reports through bindView. A code-send result can start the
 * countdown, open a captcha dialog or show an error. The captcha dialog's callback sends the code
 * again with the captcha data. Submitting a non-empty code calls bind, and on success a
 * ThirdBindEvent is posted and the screen finishes.
 */
package com.melverel.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CaptchaDialog;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.utils.DensityUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.passport.client.PassportActivityContext;
import com.melverel.passport.client.PassportClient;
import com.melverel.passport.model.ThirdAuthInfo;
import com.melverel.passport.model.ThirdBindResult;
import com.main.partner.user.model.ThirdUserInfo;
import com.melverel.register.activity.BaseVerifyCodeActivity;
import com.melverel.register.model.SendCodeResult;
import com.melverel.register.request.PasswordModifier;
import com.melverel.register.util.CaptchaHelper;
import com.melverel.user.event.ThirdBindEvent;
import com.melverel.user.presenter.ThirdAuthContract;
import com.melverel.user.presenter.ThirdAuthPresenterImpl;

public class ThirdOpenBindForBindActivity extends BaseVerifyCodeActivity {

    private String mobile;
    private CountryCodes.CountryCode countryCode;
    private ThirdAuthInfo authInfo;
    private ThirdUserInfo thirdUserInfo;

    private PasswordModifier codePresenter;
    private ThirdAuthContract.ThirdAuthPresenter bindPresenter;

    private CaptchaDialog loadingDialog;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys must match the ones launch writes. A missing extra leaves its field null, and
        // a null country code reaches both presenters as a null code value.
        mobile = getIntent().getStringExtra("account_mobile");
        countryCode = getIntent().getParcelableExtra("account_country_code");
        authInfo = getIntent().getParcelableExtra("account_auth_info");
        thirdUserInfo = getIntent().getParcelableExtra("account_third_user_info");

        // The handler is created before codePresenter because PasswordModifier is built with it.
        // Messages it receives reach handleMessage(Message) through ActivityMessageHandler.
        handler = new ActivityMessageHandler(this);

        codePresenter = new PasswordModifier(this, handler);
        bindPresenter = new ThirdAuthPresenterImpl(bindView, new PassportClient(new PassportActivityContext(this)));

        showMobileTip(formatMobileTip((String) null, mobile));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // loadingDialog is non-null only while a captcha dialog from handleMessage(Message) is
        // pending, so it follows the activity's resume and pause.
        if (loadingDialog != null) {
            loadingDialog.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (loadingDialog != null) {
            loadingDialog.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        bindPresenter.detach();
    }

    @Override
    protected void handleMessage() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            if (isSmsCodeMode()) {
                ToastUtils.show(this, R.string.password_find_vcode_empty_tip);
            } else {
                ToastUtils.show(this, R.string.password_find_vcode_empty_tip1);
            }
        } else {
            bindPresenter.bind(mobile, getCountryCodeValue(), code, authInfo, thirdUserInfo);
        }
    }

    @Override
    protected void onResendClick() {
        // A plain resend carries no captcha data, so reason and token are both null.
        sendVerifyCode(null, null);
    }

    private String getCountryCodeValue() {
        return countryCode == null ? null : countryCode.code;
    }

    /**
     * Being a static nested class, it holds no implicit reference to the activity. The activity
     * passed to BaseHandler comes back as context and is cast back before dispatch.
     */
    private static class ActivityMessageHandler extends BaseHandler {

        public ActivityMessageHandler(ThirdOpenBindForBindActivity context) {
            super(context);
        }

        @Override
        public void handleMessageProcess(Message message, Object context) {
            dispatchMessage(message, (ThirdOpenBindForBindActivity) context);
        }

        public void dispatchMessage(Message message, ThirdOpenBindForBindActivity context) {
            context.handleMessage(message);
        }

    }

    /**
     * The field is cleared even when the dialog was not showing, so the lifecycle methods stop
     * touching a stale dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * With no network it returns before showProgress, so no progress indicator is left showing.
     * reason and token carry the captcha callback's data, or null for a plain resend.
     */
    private void sendVerifyCode(String reason, String token) {
        if (!DensityUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        showProgress(null, false, false);

        boolean send_sms = true;
        codePresenter.sendCode(mobile, getCountryCodeValue(), reason, token, send_sms);
    }

    private void handleMessage(Message message) {
        switch (message.what) {
            // result of sending the verification code
            case 7:
                SendCodeResult result = (SendCodeResult) message.obj;

                hideProgress();

                if (result.isState()) {
                    startCountdown();
                    ToastUtils.show(this, R.string.register_getvalidatecode_succ);
                    dismissLoadingDialog();
                    setCodeSent(true);
                } else if (CaptchaHelper.needsCaptcha(result.getErrorCode())) {
                    hideInput();
                    dismissLoadingDialog();
                    // The dialog's callback passes its data and error to postVerifyCode, which
                    // ends in sendVerifyCode(data, error).
                    loadingDialog = CaptchaHelper.showCaptchaDialog(this, this::postVerifyCode);

                    setCodeSent(false);
                } else {
                    ToastUtils.showText(this, result.getMessage());
                    setCodeSent(false);
                }
                break;
        }
    }

    final void postVerifyCode(final String data, final String error) {
        // Posting to the handler runs the resend as a separate queued message, not inside the
        // dialog's callback.
        handler.post(new Runnable() {

            @Override
            public void run() {
                resendVerifyCode(data, error);
            }
        });
    }

    final void resendVerifyCode(final String data, final String error) {
        sendVerifyCode(data, error);
    }

    /**
     * This is an instance initializer, so bindView already exists when onCreate passes it to
     * ThirdAuthPresenterImpl. If setPresenter is called, it replaces bindPresenter.
     */
    private ThirdAuthContract.ThirdAuthView bindView = new ThirdAuthContract.ThirdAuthViewBase() {
        @Override
        public void showBindLoading(boolean show) {
            if (show) {
                ThirdOpenBindForBindActivity.this.showProgressRes(R.string.bind_loading, false, false);
            } else {
                ThirdOpenBindForBindActivity.this.hideProgress();
            }
        }

        @Override
        public void onBindSuccess(ThirdBindResult result) {
            ToastUtils.show(ThirdOpenBindForBindActivity.this, R.string.bind_mobile_succ);
            ThirdBindEvent.post(true, thirdUserInfo);
            finish();
        }

        @Override
        public void onBindFail(int errorCode, String error, ThirdBindResult result) {
            // The toast is skipped when the page is already closed.
            if (!ThirdOpenBindForBindActivity.this.isPageClosed()) {
                ToastUtils.showText(ThirdOpenBindForBindActivity.this, error);
            }
        }

        @Override
        public void setPresenter(ThirdAuthContract.ThirdAuthPresenter presenter) {
            bindPresenter = presenter;
        }
    };

    /**
     * The extra keys written here are the ones onCreate reads back.
     */
    public static void launch(Context context, String mobile, CountryCodes.CountryCode countryCode,
                              ThirdAuthInfo authInfo, ThirdUserInfo thirdUserInfo) {
        Intent intent = new Intent(context, ThirdOpenBindForBindActivity.class);
        intent.putExtra("account_mobile", mobile);
        intent.putExtra("account_country_code", countryCode);
        intent.putExtra("account_auth_info", authInfo);
        intent.putExtra("account_third_user_info", thirdUserInfo);
        context.startActivity(intent);
    }
}
