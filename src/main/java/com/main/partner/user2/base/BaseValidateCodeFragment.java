/*
 * Handles the screen where the user types a received verification code. initData registers an SMS
 * receiver that writes any code it receives into the input field, and it builds the resend
 * countdown. The input's text watcher then enables or disables the submit button. A get-code click
 * first checks the network and then hands off to onSendCodeRequested. A submit click hands the
 * trimmed input to onSubmitCode. Subclasses supply both callbacks and call startCountDown, which
 * relies on initData having already created the timer. onDestroy unregisters the receiver and
 * cancels the timer.
 */
package com.main.partner.user2.base;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.fragment.BaseCommonFragment;
import com.main.common.receiver.SmsCodeReceiver;
import com.main.common.utils.MusicDownloadConfig;
import com.main.common.utils.InputUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.XButton;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user2.activity.AccountErrorActivity;
import com.main.partner.user2.view.ClickableTipText;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

/**
 * 验证码相关的基页面封装，包括：
 * 1.监听短信，尝试自动获取验证码；
 * 2.获取验证码按钮倒计时；
 * 3.输入框验证码及提交按钮联动效果，使得只要输入框有内容，提交按钮就可以点击。
 */
public abstract class BaseValidateCodeFragment extends BaseCommonFragment {

    @BindView(R.id.code_send_tip)
    protected TextView mValidateCodeSendTipTv;

    @BindView(R.id.tv_Mobile)
    TextView mMobileTv;

    @BindView(R.id.validate_code_input)
    protected EditText mValidateCodeInput;

    @BindView(R.id.get_code_btn)
    XButton mGetCodeBtn;

    @BindView(R.id.submit_btn)
    protected XButton mSubmitBtn;

    @BindView(R.id.tv_bottom_tips)
    ClickableTextView tvBottomTips;

    private SmsCodeReceiver smsCodeReceiver;

    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_validate;
    }

    @Override
    protected void initView() {
        requestInputFocus();
        setupBottomTips();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mContext == null) {
            getActivity().finish();
        }
        initSmsReceiver();
        initCountDownTimer();
    }

    @Override
    protected void initListener() {
        mValidateCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length check counts whitespace, so spaces alone enable the button.
                // onNextClick trims the text before it is submitted.
                mSubmitBtn.setEnabled(s.length() > 0);
            }
        });
    }

    private void setupBottomTips() {
        // The tip text is always set, even when the view is hidden. Clicking it runs
        // openAppealPage.
        boolean isShow = shouldShowBottomTips();
        tvBottomTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvBottomTips.setText(new ClickableTipText(getString(R.string.account_unbind_mobile_useless_tip), integer ->
                openAppealPage(), getString(R.string.account_unbind_mobile_useless_tip)));
    }

    private void openAppealPage() {
        // 打开申诉页
        new AccountErrorActivity.Builder(mContext)
                .setFlag(MusicDownloadConfig.getFlag())
                .setUrl("http://appeal.example/appeal?is_app=1")
                .setType(2)
                .setTargetClass(AccountErrorActivity.class)
                .start();
    }

    /**
     * By default the bottom tips stay hidden. A subclass must override this method to show them.
     */
    protected boolean shouldShowBottomTips() {
        return false;
    }

    protected void startCountDown() {
        // countDownTimer is created only in initData. Calling this earlier throws a
        // NullPointerException.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSmsReceiver();
        // This call also assumes initData created the timer.
        countDownTimer.cancel();
    }

    @OnClick(R.id.get_code_btn)
    public void onClickGetValidateCode() {
        // Without a network connection the user gets a toast and onSendCodeRequested is not
        // called.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showNetworkError(mContext);
            return;
        }
        onSendCodeRequested();
    }

    protected abstract void onSendCodeRequested();

    protected void showMobileNumber(CountryCodes.CountryCode countryCode, String mobile, boolean isNeedCountryCode) {
        // Null, local, code 0 and code 86 all show only the formatted number, without a country
        // prefix. For example, code 86 with "86-13800000000" shows the formatted "13800000000".
        boolean skipCountryCode = countryCode == null || countryCode.isLocal() || countryCode.getCode() == 0 || countryCode.getCode() == 86;
        if (skipCountryCode) {
            mMobileTv.setText(formatMobileNumber(extractMobileNumber(mobile), isNeedCountryCode));
        } else {
            // For a non-local code such as 1 with mobile "1-5550100", the format string receives 1
            // and the unformatted "5550100".
            mMobileTv.setText(getString(R.string.mobile_with_country_code_format, countryCode.code, countryCode.isLocal() ? formatMobileNumber(mobile, isNeedCountryCode) : extractMobileNumber(mobile)));
        }
    }

    private String extractMobileNumber(String mobile) {
        // Only the segment after the first hyphen is kept, so "86-138" gives "138". Null, empty
        // and hyphen-free values are returned unchanged.
        return !TextUtils.isEmpty(mobile) && mobile.contains("-") ? mobile.split("-")[1] : mobile;
    }

    protected void requestInputFocus() {
        // The input is focused with a 200 ms delay.
        InputUtils.showInputDelayed(mValidateCodeInput, 200L);
    }

    private void initSmsReceiver() {
        // The null guard stops a second registration if initData runs again. A received code is
        // written into the input, and that fires the text watcher, which enables submit.
        if (smsCodeReceiver == null) {
            smsCodeReceiver = new SmsCodeReceiver(getActivity());
            smsCodeReceiver.setOnCodeReceivedListener(code -> mValidateCodeInput.setText(code));
            smsCodeReceiver.register();
        }
    }

    private void releaseSmsReceiver() {
        if (smsCodeReceiver != null) {
            smsCodeReceiver.unregister();
            // Clearing the reference lets initSmsReceiver register a fresh receiver later.
            smsCodeReceiver = null;
        }
    }

    protected String formatMobileNumber(String mobile, boolean completely) {
        return completely ? AppUtils.formatMobileCompletely(mobile) : AppUtils.formatMobilePartly(mobile);
    }

    @OnClick(R.id.submit_btn)
    public void onNextClick() {
        onSubmitCode(mValidateCodeInput.getText().toString().trim());
    }

    protected abstract void onSubmitCode(String code);

    private void initCountDownTimer() {
        // The resource value is passed directly as the total duration, so it is read as
        // milliseconds. With 60000, ticks arrive about every second, and the label shows 59, 58
        // and so on, because integer division drops the partial second. onFinish then restores the
        // send label.
        int resendInterval = getResources().getInteger(R.integer.validate_code_interval_time);
        countDownTimer = new CountDownTimer(resendInterval, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateGetCodeButton((int) (millisUntilFinished / 1000L), false);
            }

            @Override
            public void onFinish() {
                updateGetCodeButton(0, true);
            }
        };
    }

    public void updateGetCodeButton(int remainTime, boolean isFinished) {
        if (isFinished) {
            mGetCodeBtn.setText(getString(R.string.verify_code_send));
            mGetCodeBtn.setEnabled(true);
        } else {
            mGetCodeBtn.setText(getString(R.string.receive_validate_code_tip, remainTime));
            mGetCodeBtn.setEnabled(false);
        }
        //按钮宽度为自适应时，布局完成后将宽度固定为实际宽度
        if (mGetCodeBtn.getLayoutParams().width < 0) {
            ViewTreeObserver vto = mGetCodeBtn.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs for one layout pass only.
                    AppUtils.removeGlobalLayoutListener(mGetCodeBtn, this);
                    mGetCodeBtn.getLayoutParams().width = mGetCodeBtn.getWidth();
                }
            });
        }
    }
}
