/*
 * First step of updating the password: it shows the masked old mobile number, lets the user
 * request a verification code and hands the entered code to the host for the next step. The
 * fragment sends no request itself. Both button actions go to the host when it implements
 * OnFirstStepListener. The host then drives the rest through the public methods:
 * updateGetCodeButton for the retry countdown, setValidateCode to fill in a code, and
 * onValidateCodeSent or onValidateCodeError for the result.
 */
package com.melverel.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.a.a.c.g_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.KeyboardUtils;
import com.oblefen.androidclient.utils.LayoutUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.MobileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.XButton;
import com.melverel.passport.model.SecurityInfo;
import com.melverel.register.model.ValidateCodeResult;
import com.melverel.user.view.MultiInputSizeEditText;

public class UpdatePasswordFirstStepFragment extends AccountBaseFragment {

    /**
     * Both values are stored under the keys that onActivityCreated reads back.
     */
    public static UpdatePasswordFirstStepFragment newInstance(SecurityInfo securityInfo, CountryCodes.CountryCode countryCode) {
        UpdatePasswordFirstStepFragment fragment = new UpdatePasswordFirstStepFragment();
        Bundle args = new Bundle();
        args.putParcelable("security_info", securityInfo);
        args.putParcelable("account_country_code", countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.old_mobile_tv)
    TextView mOldMobileTv;
    @InjectView(R.id.validate_code_input)
    MultiInputSizeEditText mValidateCodeInput;
    @InjectView(R.id.get_code_btn)
    XButton mGetCodeBtn;
    @InjectView(R.id.next_btn)
    XButton mNextBtn;

    /**
     * Null when the host does not implement the interface, or after onDetach; each use checks for
     * null.
     */
    private OnFirstStepListener listener;

    SecurityInfo securityInfo;
    private CountryCodes.CountryCode countryCode;

    /**
     * Implemented by the host activity: one call asks for a code to be sent, the other passes on
     * the entered code.
     */
    public interface OnFirstStepListener {

        void onValidateButtonClick();

        void onNextButtonClick(String code);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_password_firststep;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFirstStepListener) {
            listener = (OnFirstStepListener) context;
        } else {
            LogUtils.warn("you need implement OnGetValidateCodeListener !");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // securityInfo must be present, because getMobile is called on it below without a null
            // check.
            securityInfo = getArguments().getParcelable("security_info");
            countryCode = getArguments().getParcelable("account_country_code");
        }
        // Next starts disabled; the watcher enables it once the field has text.
        setNextEnabled(false);
        updateOldMobileText(countryCode, securityInfo.getMobile());
        // setMaxEms(4) caps the field's width at four ems; it does not limit the number of
        // characters.
        mValidateCodeInput.getEditText().setMaxEms(4);
        KeyboardUtils.showKeyboard(mValidateCodeInput.getEditText(), 200L);
        watchValidateCodeInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void updateOldMobileText(CountryCodes.CountryCode code, String oldMobile) {

        // Null, domestic or zero phone codes show only the masked number. A foreign code such as
        // 44 shows 44 followed by the number unmasked.
        if (code == null || code.isDomestic() || code.phoneCode == 0) {
            mOldMobileTv.setText(MobileUtils.maskMobile(oldMobile));
        } else {
            mOldMobileTv.setText(getString(R.string.mobile_with_country_code_format, String.valueOf(code.phoneCode),
                    code.isDomestic() ? MobileUtils.maskMobile(oldMobile) : oldMobile));
        }
    }

    // Enables the next button only while a code has been entered
    private void watchValidateCodeInput() {
        g_2.a(mValidateCodeInput.getEditText()).d(charSequence -> updateNextState(charSequence));
    }

    private void updateNextState(CharSequence charSequence) {
        setNextEnabled(!TextUtils.isEmpty(charSequence));
    }

    protected void setNextEnabled(boolean enabled) {
        mNextBtn.setEnabled(enabled);
    }

    @OnClick(R.id.get_code_btn)
    public void onClickGetValidateCode() {
        // Without a network only an error toast is shown. With one, the host is asked for a code
        // and the keyboard is hidden; nothing happens when no listener is set.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else if (listener != null) {
            listener.onValidateButtonClick();
            KeyboardUtils.hideKeyboard(mValidateCodeInput.getEditText());
        }
    }

    @OnClick(R.id.next_btn)
    public void onClickNextBtn() {
        String validateCode = mValidateCodeInput.getText().toString();
        // An empty code is refused with a prompt instead of being passed to the host.
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtils.show(getActivity(), R.string.please_input_code);
        } else {
            notifyNextStep(validateCode);
        }
    }

    public void notifyNextStep(String validateCode) {
        // The code is dropped silently when no listener is attached.
        if (listener != null) {
            listener.onNextButtonClick(validateCode);
        }
    }

    public void updateGetCodeButton(int mSecondsLeft, boolean retryEnabled) {

        // Ticks after the fragment has left its activity are ignored, since getString would throw
        // then.
        if (!isAdded()) {
            return;
        }

        // When retry is allowed, the button reads the get-code label again and is enabled.
        // Otherwise the seconds left, for example 59, are formatted into the timer text and the
        // button stays disabled.
        if (retryEnabled) {
            mGetCodeBtn.setText(getString(R.string.password_update_get_code));
            mGetCodeBtn.setEnabled(true);
        } else {
            mGetCodeBtn.setText(getString(R.string.validate_code_retry_timer_down, mSecondsLeft));
            mGetCodeBtn.setEnabled(false);
        }

        // Fix the button width once it is laid out so the countdown text does not resize it
        if (mGetCodeBtn.getLayoutParams().width < 0) {
            // Only wrap or match sizes are negative; the one-shot listener stores the laid-out
            // pixel width, so this block runs only once.
            mGetCodeBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LayoutUtils.removeGlobalLayoutListener(mGetCodeBtn, this);
                    mGetCodeBtn.getLayoutParams().width = mGetCodeBtn.getWidth();
                }
            });
        }
    }

    public void setValidateCode(String code) {
        mValidateCodeInput.setText(code);
        // Puts the cursor after the last character of the filled-in code.
        mValidateCodeInput.setSelection(mValidateCodeInput.getTextLength());
    }

    public void onValidateCodeSent(ValidateCodeResult result) {
        ToastUtils.show(getActivity(), R.string.validate_code_send_success);
        // Reopens the keyboard that onClickGetValidateCode hid, so the received code can be typed.
        KeyboardUtils.showKeyboard(mValidateCodeInput.getEditText(), 200L);
    }

    public void onValidateCodeError(int state, String message, ValidateCodeResult result) {
        // Shows the message as given; the state and result are not read.
        ToastUtils.show(getActivity(), message);
    }

}
