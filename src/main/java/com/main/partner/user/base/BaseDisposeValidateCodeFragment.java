package com.main.partner.user.base;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.TokenClearEvent;
import com.main.partner.user.model.Account2;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginView;
import com.main.partner.user.presenter.LoginView2;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.main.partner.user.register.response.RegisterResult;
import com.main.partner.user.request.SmsUidCodeRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the pages where the user asks for an SMS code and types it in (the arguments come from
 * ValidateCodeArgsBuilder). It sends the code to the account's mobile (by user id, with
 * getCodeType() as the template), counts down before another can be asked for, and hands the
 * typed code to verifyCode. It also sets up the login presenter (bindPresenter) and the account
 * calls (accountModel) that subclasses verify the code with; a login that succeeds goes to
 * onAccountInfo.
 */
public abstract class BaseDisposeValidateCodeFragment extends BaseCommonFragment {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private static final String STATE_CODE = "validate_code";

    protected Context context;
    protected String mobile;
    protected String safeMobile;
    protected String userId;
    protected CountryCodes.CountryCode countryCode;
    protected int validateType;
    /** The login operations, set by the presenter that initArguments creates. */
    protected LoginView bindPresenter;
    /** The account calls. */
    protected UserApi accountModel;

    private EditText codeInput;
    private TextView getCodeBtn;
    /** The submit button; a subclass's presenter callbacks block it while a check runs. */
    public View mSubmitBtn;
    private CountDownTimer countDownTimer;
    private Subscription sendSubscription;
    private String restoredCode;

    public abstract void verifyCode(String code);

    /** The flow the code is for, as the server names it. */
    public abstract String getActionName();

    /** The template the code is sent with; the flow's name unless a page says otherwise. */
    public String getCodeType() {
        return getActionName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle arguments) {
        restoreState(savedInstanceState, arguments);
        initArguments(arguments);
    }

    protected void restoreState(Bundle savedState, Bundle arguments) {
        mobile = arguments.getString("account_mobile");
        safeMobile = arguments.getString("account_safe_mobile");
        userId = arguments.getString("account_user_id");
        countryCode = arguments.getParcelable("account_country_code_entity");
        validateType = arguments.getInt("validate_code_type");
    }

    protected void initArguments(Bundle arguments) {
        accountModel = new ForwardingUserApi(new UserApiImpl(context));
        new LoginPresenter(loginCallback, accountModel, new DelegatingAccountRepository(
                new RemoteAccountRepository(context), new LocalAccountRepository(context)));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoredCode = savedInstanceState.getString(STATE_CODE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (codeInput != null) {
            outState.putString(STATE_CODE, codeInput.getText().toString());
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_input_validate;
    }

    @Override
    protected void initView() {
        View root = getView();
        codeInput = root.findViewById(R.id.validate_code_input);
        getCodeBtn = root.findViewById(R.id.get_code_btn);
        TextView sendTip = root.findViewById(R.id.code_send_tip);
        TextView mobileTv = root.findViewById(R.id.tv_Mobile);
        mobileTv.setText(TextUtils.isEmpty(safeMobile) ? mobile : safeMobile);
        sendTip.setText(R.string.validate_code_send_success);
        sendTip.setVisibility(View.GONE);
        if (restoredCode != null) {
            codeInput.setText(restoredCode);
        }
        getCodeBtn.setOnClickListener(v -> sendCode());
        mSubmitBtn = root.findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(v -> submitCode());
    }

    /** Shows the progress dialog while the code is being checked. */
    public void showVerifyProgress() {
        showProgress();
    }

    public void hideVerifyProgress() {
        hideProgress();
    }

    @Override
    protected void initData() {
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBtn.setEnabled(false);
                getCodeBtn.setText(String.valueOf(millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText(R.string.resend_validate_code);
            }
        };
        if (shouldSendCodeOnStart()) {
            sendCode();
        }
    }

    /** Whether the code is sent as soon as the screen opens, without a tap; false here. */
    protected boolean shouldSendCodeOnStart() {
        return false;
    }

    private void sendCode() {
        Observable<RegisterResult> send = TextUtils.isEmpty(userId) ? accountModel.registerAccount(mobile, getCountryCodeNumber(), getCodeType())
                : new SmsUidCodeRequest(context, userId, getCodeType()).execute();
        sendSubscription = send.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCodeSent, e -> ToastUtils.show(context, getString(R.string.get_validate_code_fail)));
    }

    private void onCodeSent(RegisterResult result) {
        if (result.isState()) {
            getView().findViewById(R.id.code_send_tip).setVisibility(View.VISIBLE);
            countDownTimer.start();
        } else {
            ToastUtils.show(context, TextUtils.isEmpty(result.getMessage())
                    ? getString(R.string.get_validate_code_fail) : result.getMessage());
        }
    }

    private void submitCode() {
        String code = codeInput.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            verifyCode(code);
        }
    }

    /** The dialling code of the number the code goes to, "" when none came. */
    protected String getCountryCodeNumber() {
        return countryCode != null ? String.valueOf(countryCode.getCode()) : "";
    }

    /** The account may not sign in now (blocked or disabled). */
    protected void showAccountException() {
        hideLoading();
    }

    /** The login this page verified succeeded (the main screen then opens): the subclass's own step. */
    public void onAccountInfo(Account2 account) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }
        if (bindPresenter != null) {
            bindPresenter.release();
        }
    }

    private final LoginView2 loginCallback = new LoginViewWrapper() {
        @Override
        public void setPresenter(LoginView presenter) {
            bindPresenter = presenter;
        }

        @Override
        public void setProgressVisible(boolean visible) {
            if (visible) {
                BaseDisposeValidateCodeFragment.this.showLoading();
            } else {
                BaseDisposeValidateCodeFragment.this.hideLoading();
            }
        }

        @Override
        public void onVerifyInfo(Account2 account) {
            onVerifyInfoWithCode(account, 0);
        }

        @Override
        public void onVerifyInfoWithCode(Account2 account, int loginType) {
            BaseDisposeValidateCodeFragment.this.hideLoading();
            onAccountInfo(account);
            MainBossActivity.launch(context);
            TokenClearEvent.post();
            finishActivity();
        }

        @Override
        public void showResultError(int code, String message, Object result) {
            BaseDisposeValidateCodeFragment.this.hideLoading();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(context, message);
            }
        }

        @Override
        public void showError(String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(context, message);
            }
        }

        @Override
        public void onAccountBlocked() {
            showAccountException();
        }

        @Override
        public void onAccountDisabled() {
            showAccountException();
        }
    };
}
