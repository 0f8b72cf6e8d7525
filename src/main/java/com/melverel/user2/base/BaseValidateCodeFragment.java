/*
 * Base fragment for entering an SMS verification code. It shows the target phone number and fills
 * the code input automatically from an SMS receiver. It runs a countdown that keeps the get-code
 * button disabled between requests, and enables submit once the input has text. onInit creates the
 * receiver and the timer, so it must run before startCountDown or onDestroy touch countDownTimer;
 * onDestroy unregisters the receiver and cancels the timer. Subclasses supply requestValidateCode
 * and onSubmitCode, and nothing in this class calls startCountDown itself.
 */
package com.melverel.user2.base;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.receiver.SmsCodeReceiver;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.view.XButton;

public abstract class BaseValidateCodeFragment extends UserBaseFragment {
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

    /**
     * Created and registered once in initSmsReceiver and set back to null on release, so the null
     * check there prevents a double registration.
     */
    private SmsCodeReceiver smsReceiver;
    /**
     * Built in onInit from the validate_code_interval_time resource; it is reused for every
     * countdown, and start restarts it from the full interval.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onReady() {
        showInputKeyboard();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        if (mContext == null) {
            getActivity().finish();
        }
        initSmsReceiver();
        initCountDownTimer();
    }

    @Override
    protected void initListeners() {
        // Submit follows the input: any non-empty text, even spaces only, enables it, while
        // onNextClick passes the trimmed text, so onSubmitCode can receive an empty string.
        mValidateCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSubmitBtn.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_input_validate;
    }

    protected void startCountDown() {
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSmsReceiver();
        // Cancelling stops onTick and onFinish calls that would otherwise update mGetCodeBtn after
        // the fragment is gone.
        countDownTimer.cancel();
    }

    @OnClick(R.id.get_code_btn)
    public void onClickGetValidateCode() {
        // Without a network the request is skipped and only a toast is shown, so the countdown
        // state stays as it was.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showNetworkError(mContext);
            return;
        }
        requestValidateCode();
    }

    /**
     * A null country, a default prefix or code 0 shows only the formatted or masked number.
     * Otherwise the country code and the part of rawMobile after a dash fill
     * mobile_with_country_code_format, for example code 1 with "1-5550100" gives "5550100".
     */
    protected void setMobileText(CountryCodes.CountryCode country, String rawMobile, boolean hideMiddle) {
        if (country == null || country.isDefaultPrefix() || country.code == 0) {
            mMobileTv.setText(formatMobile(rawMobile, hideMiddle));
        } else {
            mMobileTv.setText(getString(R.string.mobile_with_country_code_format, country.code, country.isDefaultPrefix() ? formatMobile(rawMobile, hideMiddle) : getMobileNumber(rawMobile)));
        }
    }

    /**
     * Returns the text unchanged when it has no dash, otherwise the second dash-separated piece;
     * "a-b-c" gives "b", and anything after a second dash is dropped.
     */
    private String getMobileNumber(String mobile) {
        if (!mobile.contains("-")) {
            return mobile;
        }

        return mobile.split("-")[1];
    }

    protected void showInputKeyboard() {
        // Opens the keyboard on the code input after a 200 ms delay; onReady calls this so the
        // user can type straight away.
        KeyboardUtils2.showKeyboard(mValidateCodeInput, 200L);
    }

    protected String formatMobile(String rawMobile, boolean hideMiddle) {
        return hideMiddle ? NetworkUtils2.hideMobileMiddle(rawMobile) : NetworkUtils2.formatMobileNumber(rawMobile);
    }

    protected abstract void requestValidateCode();

    @OnClick(R.id.submit_btn)
    public void onNextClick() {
        onSubmitCode(mValidateCodeInput.getText().toString().trim());
    }

    protected abstract void onSubmitCode(String smsCode);

    private void initSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = new SmsCodeReceiver(getActivity());
            // A code read from an incoming SMS replaces the input text, which also fires the
            // TextWatcher and enables submit.
            smsReceiver.setCodeListener(s -> mValidateCodeInput.setText(s));
            smsReceiver.register();
        }
    }

    private void releaseSmsReceiver() {
        if (smsReceiver != null) {
            smsReceiver.unregister();
            smsReceiver = null;
        }
    }

    private void initCountDownTimer() {
        int intervalTime = getResources().getInteger(R.integer.validate_code_interval_time);
        // The interval resource is in milliseconds with a tick each second; integer division
        // truncates, so 59,400 ms remaining shows 59.
        countDownTimer = new CountDownTimer(intervalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateGetCodeButton((int) (millisUntilFinished / 1000), false);
            }

            @Override
            public void onFinish() {
                updateGetCodeButton(0, true);
            }
        };
    }

    /**
     * With enable true the button shows the send label and accepts clicks; with enable false it
     * shows the seconds left and is disabled.
     */
    public void updateGetCodeButton(int time, boolean enable) {
        if (enable) {
            mGetCodeBtn.setText(getString(R.string.verify_code_send));
            mGetCodeBtn.setEnabled(true);
        } else {
            mGetCodeBtn.setText(getString(R.string.receive_validate_code_tip, time));
            mGetCodeBtn.setEnabled(false);
        }
        // Pin a wrap_content width to the measured width after the next layout
        if (mGetCodeBtn.getLayoutParams().width < 0) {
            mGetCodeBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs only once. After the width is
                    // pinned it is no longer negative, so later calls skip this block and the
                    // button keeps its width as the countdown text changes.
                    ClickUtils.removeGlobalLayoutListener(mGetCodeBtn, this);
                    mGetCodeBtn.getLayoutParams().width = mGetCodeBtn.getWidth();
                }
            });
        }
    }
}
