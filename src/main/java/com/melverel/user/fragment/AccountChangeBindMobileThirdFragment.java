/*
 * Third step of changing the bound mobile number: it shows the new number, asks the host activity
 * for a verification code as soon as the screen opens, and submits the typed code to a presenter
 * that binds the number. onActivityCreated reads the arguments written by newInstance, builds the
 * PassportClient-backed presenter and registers this fragment as the activity's callback. The
 * activity then reaches the fragment through the AccountChangeCallback methods at the end.
 * Presenter results come back through viewCallback. A successful bind clears account state and
 * finishes the activity once the dialog is confirmed.
 */
package com.melverel.user.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.a.a.c.g_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.KeyboardUtils;
import com.oblefen.androidclient.utils.LayoutUtils;
import com.oblefen.androidclient.utils.MobileUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.XButton;
import com.melverel.passport.client.PassportActivityContext;
import com.melverel.passport.client.PassportClient;
import com.melverel.passport.model.BindResult;
import com.melverel.register.model.ValidateCodeResult;
import com.melverel.user.event.AccountStateManager;
import com.melverel.user.activity.AccountChangeBindMobileActivity;
import com.melverel.user.presenter.ChangeMobileSecondContract;
import com.melverel.user.presenter.ChangeMobileSecondPresenterImpl;

public class AccountChangeBindMobileThirdFragment extends AccountBaseFragment implements AccountChangeBindMobileActivity.AccountChangeCallback {

    @InjectView(R.id.new_mobile_tv)
    TextView mNewMobileTv;
    @InjectView(R.id.validate_code_input)
    EditText mValidateCodeInput;
    @InjectView(R.id.get_code_btn)
    XButton mGetCodeBtn;

    @InjectView(R.id.submit_btn)
    XButton mSubmitBtn;
    /**
     * Read from the arguments in onActivityCreated; it stays null when no arguments were given.
     */
    private String newMobile;
    /**
     * May be null; updateMobileText and bindMobileWithCode both handle a null code.
     */
    private CountryCodes.CountryCode countryCode;
    /**
     * Created in onActivityCreated and also replaced through viewCallback's onPresenterReady;
     * onDetach calls detach on it without a null check, so it must be set by then.
     */
    ChangeMobileSecondContract.ChangeMobileSecondPresenter presenter;
    /**
     * Host activity, set in onAttach and cleared in onDetach; every toast, the success dialog and
     * each code request here go through it.
     */
    AccountChangeBindMobileActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_change_bind_mobile_third;
    }

    /**
     * The keys "account_new_mobile" and "code" must match the reads in onActivityCreated.
     */
    public static AccountChangeBindMobileThirdFragment newInstance(String newMobile, CountryCodes.CountryCode countryCode) {
        AccountChangeBindMobileThirdFragment fragment = new AccountChangeBindMobileThirdFragment();
        Bundle args = new Bundle();
        args.putString("account_new_mobile", newMobile);
        args.putParcelable("code", countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            if (this instanceof AccountChangeBindMobileActivity.AccountChangeCallback) {
                // The cast assumes the host is an AccountChangeBindMobileActivity; any other host
                // makes it throw a ClassCastException.
                activity = (AccountChangeBindMobileActivity) context;
            } else {
                throw new RuntimeException(context.toString() + " must implement AccountChangeBindMobileCallback");
            }
        }
    }

    /**
     * Presenter-facing view; it extends the adapter and overrides only the callbacks this screen
     * reacts to.
     */
    private ChangeMobileSecondContract.ChangeMobileSecondView viewCallback = new ChangeMobileSecondContract.ChangeMobileSecondViewAdapter() {

        @Override
        public void setPresenter(Object presenter) {
            // setPresenter funnels into onPresenterReady, so both paths store the presenter in the
            // same fragment field.
            onPresenterReady((ChangeMobileSecondContract.ChangeMobileSecondPresenter) presenter);
        }

        @Override
        public void onPresenterReady(ChangeMobileSecondContract.ChangeMobileSecondPresenter presenter) {
            AccountChangeBindMobileThirdFragment.this.presenter = presenter;
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        }

        @Override
        public void onBindSuccess(BindResult result) {
            // The keyboard is hidden first. The dialog that follows cannot be cancelled or
            // dismissed by an outside touch, so its positive button is the only way out and leads
            // to onSuccessDialogDismiss.
            KeyboardUtils.hideKeyboard(mValidateCodeInput);
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.account_change_mobile_success_tip).setPositiveButton(
                    R.string.ok, (dialogInterface, whichButton) -> onSuccessDialogDismiss(dialogInterface, whichButton)).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        final void onSuccessDialogDismiss(DialogInterface dialogInterface, int whichButton) {
            // Account state is cleared before the activity is finished.
            AccountStateManager.clear();
            activity.finish();
        }

        @Override
        public void onBindError(int state, String message, BindResult result) {
            // Shows the presenter's message as given; the state and result are not read.
            ToastUtils.show(activity, message);
        }

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (activity == null) {
            getActivity().finish();
        }

        if (getArguments() != null) {
            newMobile = getArguments().getString("account_new_mobile");
            countryCode = getArguments().getParcelable("code");
        }

        // The passport client is built on the host activity, so activity must be attached at this
        // point.
        PassportActivityContext passportActivityContext = new PassportActivityContext(activity);
        PassportClient passportClient = new PassportClient(passportActivityContext);
        presenter = new ChangeMobileSecondPresenterImpl(viewCallback, passportClient);

        updateMobileText(countryCode, newMobile);
        // Registering this fragment lets the activity reach it through the AccountChangeCallback
        // methods implemented below.
        activity.setAccountChangeBindMobileCallback(this);

        // Runs the get-code click listener at once, so the first code request goes out when the
        // screen opens, without a tap.
        mGetCodeBtn.performClick();
        KeyboardUtils.showKeyboard(mValidateCodeInput, 200L);

        // Submit starts disabled; the watcher below enables it once the input is non-empty.
        setSubmitEnabled(false);
        watchValidateCodeInput();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
        activity = null;
    }

    protected void updateMobileText(CountryCodes.CountryCode code, String mobile) {

        // With no code, or a phone code of 0, only the formatted number is shown. Otherwise the
        // phone code is put into the country format, and the number is formatted only for domestic
        // codes. For example, a non-domestic code 44 shows the number as given after 44.
        if (code == null || code.phoneCode == 0) {
            mNewMobileTv.setText(MobileUtils.formatMobile(mobile));
        } else {
            mNewMobileTv.setText(getString(R.string.mobile_with_country_code_format, String.valueOf(code.phoneCode),
                    code.isDomestic() ? MobileUtils.formatMobile(mobile) : mobile));
        }
    }

    // Enables the submit button only while a code has been entered
    private void watchValidateCodeInput() {
        g_2.a(mValidateCodeInput).d(charSequence -> updateSubmitState(charSequence));
    }

    private void updateSubmitState(CharSequence charSequence) {
        // TextUtils.isEmpty treats null and "" alike, so either disables submit and any character
        // enables it.
        setSubmitEnabled(!TextUtils.isEmpty(charSequence));
    }

    protected void setSubmitEnabled(boolean enabled) {
        mSubmitBtn.setEnabled(enabled);
    }

    @OnClick(R.id.get_code_btn)
    public void onClickGetValidateCode() {
        // The fragment sends nothing itself; the activity performs the request for newMobile and
        // countryCode.
        activity.getValidateCodeWithMobile(newMobile, countryCode);
    }

    @OnClick(R.id.submit_btn)
    public void onClickSubmitBtn() {
        String validateCode = mValidateCodeInput.getText().toString();
        // An empty code is refused with a toast instead of reaching the presenter.
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtils.show(activity, R.string.password_find_vcode_empty_tip);
        } else {
            bindMobileWithCode(validateCode);
        }
    }

    private void bindMobileWithCode(String validateCode) {

        // Without a country code a null country id is passed on; the last argument is always an
        // empty string.
        String countryId = countryCode == null ? null : countryCode.countryId;

        presenter.bindMobile(newMobile, countryId, validateCode, "");

    }

    @Override
    public void onStepChanged(int mSecondsLeft, boolean retryEnabled) {

        // Ticks can arrive after the fragment has left its activity, when getString would throw,
        // so they are dropped.
        if (!isAdded()) {
            return;
        }

        // When retry is allowed, the button shows the send label and is clickable. Otherwise the
        // seconds left, for example 30, are formatted into the countdown string and the button
        // stays disabled.
        if (retryEnabled) {
            mGetCodeBtn.setText(getString(R.string.verify_code_send));
            mGetCodeBtn.setEnabled(true);
        } else {
            mGetCodeBtn.setText(getString(R.string.register_receive_validate_code_tip2, mSecondsLeft));
            mGetCodeBtn.setEnabled(false);
        }

        // Fix the button width once it is laid out so the countdown text does not resize it
        if (mGetCodeBtn.getLayoutParams().width < 0) {
            // A negative width is a wrap or match size constant. Once the button is laid out, the
            // listener removes itself and stores the measured pixel width, so later ticks skip
            // this block.
            mGetCodeBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LayoutUtils.removeGlobalLayoutListener(mGetCodeBtn, this);
                    mGetCodeBtn.getLayoutParams().width = mGetCodeBtn.getWidth();
                }
            });
        }
    }

    @Override
    public void onMessage(String message) {
        // Puts the received text into the code field and moves the cursor to its end.
        mValidateCodeInput.setText(message);
        mValidateCodeInput.setSelection(mValidateCodeInput.length());
    }

    @Override
    public void onCodeSent(ValidateCodeResult result) {
        // The result itself is not read.
        ToastUtils.show(activity, R.string.get_validate_code_success);
    }

    @Override
    public void onError(int state, String message, ValidateCodeResult result) {
        ToastUtils.show(activity, message);
    }

}
