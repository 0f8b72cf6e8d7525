/*
 * Runs the first step of changing the bound mobile: it shows the current number, lets the user
 * request a code through the host AccountChangeBindMobileActivity, and verifies the typed code
 * through a ChangeMobileFirstPresenterImpl. The activity is stored on attach. In onActivityCreated
 * the fragment reads its arguments, builds the presenter around a PassportClient, and registers
 * itself as the activity's AccountChangeCallback, so the activity can report countdown steps, sent
 * codes, errors and messages back. Presenter results arrive through viewCallback, which toggles a
 * loading dialog and, on success, asks the activity for the second fragment. onDetach releases the
 * presenter and drops the activity.
 */
package com.melverel.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.KeyboardUtils;
import com.oblefen.androidclient.utils.MobileUtils;
import com.oblefen.androidclient.utils.LayoutUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.XButton;
import com.melverel.passport.api.PassportActivityContext;
import com.melverel.passport.api.PassportClient;
import com.melverel.passport.model.VerifyCodeResult;
import com.melverel.register.entity.ValidateCodeResult;
import com.melverel.user.activity.AccountChangeBindMobileActivity;
import com.melverel.user.presenter.ChangeMobileFirstContract;
import com.melverel.user.presenter.ChangeMobileFirstPresenterImpl;

public class AccountChangeBindMobileFirstFragment extends AccountBaseFragment implements AccountChangeBindMobileActivity.AccountChangeCallback {

    /**
     * safeMobile is the value displayed. The raw mobile is stored separately under
     * account_old_mobile, and the country code travels as a Parcelable under "code".
     */
    public static AccountChangeBindMobileFirstFragment newInstance(String safeMobile, String mobile,

                                                                   CountryCodes.CountryCode code) {
        AccountChangeBindMobileFirstFragment accountChangeBindMobileFirstFragment = new AccountChangeBindMobileFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_safe_mobile", safeMobile);
        bundle.putString("account_old_mobile", mobile);
        bundle.putParcelable("code", code);
        accountChangeBindMobileFirstFragment.setArguments(bundle);
        return accountChangeBindMobileFirstFragment;
    }

    /**
     * Created in onActivityCreated; bindPresenter replaces it whenever the presenter calls
     * setPresenter on viewCallback.
     */
    private ChangeMobileFirstContract.ChangeMobileFirstPresenter presenter;
    /**
     * Set in onAttach and cleared in onDetach; every method that uses it assumes the fragment is
     * attached.
     */
    private AccountChangeBindMobileActivity activity;

    private String safeMobile;

    private String oldMobile;

    private CountryCodes.CountryCode countryCode;

    @InjectView(R.id.old_mobile_tv)
    TextView mOldMobileTv;

    @InjectView(R.id.validate_code_input)
    EditText mValidateCodeInput;
    @InjectView(R.id.get_code_btn)
    XButton mGetCodeBtn;
    @InjectView(R.id.next_btn)
    XButton mNextBtn;


    /**
     * Receives the presenter's reports; only these methods are overridden, and the rest of the
     * view contract is inherited from the adapter.
     */
    private ChangeMobileFirstContract.ChangeMobileFirstView viewCallback = new ChangeMobileFirstContract.ChangeMobileFirstViewAdapter() {
        @Override
        public void setPresenter(Object presenter) {
            // The presenter hands itself over as Object, so it is cast to the first-step presenter
            // type before being stored.
            bindPresenter((ChangeMobileFirstContract.ChangeMobileFirstPresenter) presenter);
        }

        @Override
        public void setLoading(boolean loading) {
            if (loading) {
                AccountChangeBindMobileFirstFragment.this.showLoading2(getString(R.string.processed));
            } else {
                AccountChangeBindMobileFirstFragment.this.hideLoading();
            }
        }

        @Override
        public void onVerifySuccess(VerifyCodeResult data) {
            // The keyboard is hidden before the activity swaps fragments, so it does not remain
            // open over the next step.
            KeyboardUtils.hideKeyboard(mValidateCodeInput);
            activity.enterSecondFragment();

        }

        @Override
        public void onVerifyError(int code, String message, VerifyCodeResult data) {
            // Shows the server message and also dismisses the loading dialog directly.
            ToastUtils.show(activity, message);
            AccountChangeBindMobileFirstFragment.this.hideLoading();
        }

        @Override
        public void bindPresenter(ChangeMobileFirstContract.ChangeMobileFirstPresenter presenter) {
            AccountChangeBindMobileFirstFragment.this.presenter = presenter;
        }


    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_change_bind_mobile_first;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to AccountChangeBindMobileActivity, so any other host raises a
        // ClassCastException here.
        if (context != null) {
            if (this instanceof AccountChangeBindMobileActivity.AccountChangeCallback) {
                this.activity = (AccountChangeBindMobileActivity) context;
            } else {
                throw new RuntimeException(context.toString() + " must implement AccountChangeBindMobileCallback");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.activity == null) {
            getActivity().finish();
        }
        // Arguments come from newInstance. Without them, safeMobile and countryCode stay null and
        // the old-number display runs with those null values.
        if (getArguments() != null) {
            this.safeMobile = getArguments().getString("account_safe_mobile");
            this.oldMobile = getArguments().getString("account_old_mobile");
            this.countryCode = getArguments().getParcelable("code");
        }

        // A new client and presenter tied to the host activity are built each time the activity is
        // created.
        PassportClient client = new PassportClient(new PassportActivityContext(activity));

        this.presenter = new ChangeMobileFirstPresenterImpl(this.viewCallback, client);

        // Next starts disabled; the text observer enables it once the input is non-empty.
        setNextButtonEnabled(false);
        showOldMobile(this.countryCode, this.safeMobile);

        // Registering lets the activity call onStepChanged, onMessage, onCodeSent and onError on
        // this fragment.
        this.activity.setAccountChangeBindMobileCallback(this);
        KeyboardUtils.showKeyboardDelayed(mValidateCodeInput, 200);
        observeValidateCodeInput();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.presenter.release();
        this.activity = null;
    }

    /**
     * For a non-null, non-domestic code with a nonzero number, the text combines the number and
     * the mobile through a format string; for example, code 44 fills it with "44" and the raw
     * mobile. A null code, a domestic code or code 0 shows only MobileUtils.formatMobile of the
     * mobile.
     */
    protected void showOldMobile(CountryCodes.CountryCode code, String mobile) {
        if (code != null && !code.isDomestic() && code.code != 0) {
            String countryCodeText = String.valueOf(code.code);
            if (code.isDomestic()) {
                mobile = MobileUtils.formatMobile(mobile);
            }
            mOldMobileTv.setText(getString(R.string.mobile_with_country_code_format, countryCodeText, mobile));
        } else {
            mOldMobileTv.setText(MobileUtils.formatMobile(mobile));
        }
    }


    /**
     * RxTextView emits the current text on subscription and then every change, so Next is updated
     * immediately and on each edit.
     */
    private void observeValidateCodeInput() {
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mValidateCodeInput)
                .subscribe(charSequence -> updateNextButton(charSequence));
    }

    /**
     * Empty or null text disables Next; any single character enables it.
     */
    private void updateNextButton(CharSequence charSequence) {
        setNextButtonEnabled(!TextUtils.isEmpty(charSequence));
    }

    protected void setNextButtonEnabled(boolean enabled) {
        mNextBtn.setEnabled(enabled);
    }

    @OnClick(R.id.get_code_btn)
    public void onClickGetValidateCode() {
        // Without a network it only shows the network toast and never asks the activity for a
        // code.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // The request goes through the activity, which holds this fragment as its callback for the
        // countdown and the result.
        this.activity.getValidateCodeWithUId(UserUtils.getUserId());

    }


    @OnClick(R.id.useless_tv)
    public void onClickUselessTv() {

    }

    @OnClick(R.id.next_btn)
    public void onClickNextBtn() {
        String vcode = mValidateCodeInput.getText().toString();
        // This guards the click even though Next is disabled for empty input, showing a tip
        // instead of submitting.
        if (TextUtils.isEmpty(vcode)) {
            ToastUtils.show(activity, activity.getString(R.string.password_find_vcode_empty_tip));
            return;
        }
        submitValidateCode(vcode);
    }


    public void submitValidateCode(String vcode) {
        // Verifies the code for the current user id with the fixed purpose "change_mobile"; the
        // outcome arrives in viewCallback.
        presenter.verifyCode(UserUtils.getUserId(), vcode, "change_mobile");
    }

    @Override
    public void onStepChanged(int step, boolean enabled) {
        // Step updates can arrive when the fragment is not added; they are ignored then, so
        // getString and the views are not touched.
        if (!isAdded()) {
            return;
        }
        // When enabled, the button shows the send label again. Otherwise it is disabled and shows
        // the step in its text, for example step 30 is filled into the countdown format.
        if (enabled) {
            mGetCodeBtn.setText(getString(R.string.verify_code_send));
            mGetCodeBtn.setEnabled(true);
        } else {
            mGetCodeBtn.setText(getString(R.string.register_receive_validate_code_tip2, step));
            mGetCodeBtn.setEnabled(false);
        }
        // Fix the button width once laid out so the changing text does not resize it
        if (mGetCodeBtn.getLayoutParams().width < 0) {
            // A negative width means wrap_content or match_parent. The listener runs once, removes
            // itself and pins the measured pixel width.
            mGetCodeBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LayoutUtils.removeOnGlobalLayoutListener(mGetCodeBtn, this);
                    mGetCodeBtn.getLayoutParams().width = mGetCodeBtn.getWidth();
                }
            });
        }
    }

    @Override
    public void onMessage(String message) {
        // Setting the text fires the text observer, so Next becomes enabled whenever the message
        // is non-empty. The cursor is then moved to the end.
        mValidateCodeInput.setText(message);
        mValidateCodeInput.setSelection(mValidateCodeInput.length());
    }

    @Override
    public void onCodeSent(ValidateCodeResult data) {
        ToastUtils.show(activity, R.string.get_validate_code_success);
    }

    @Override
    public void onError(int code, String message, ValidateCodeResult data) {
        ToastUtils.show(activity, message);
    }

    LoadingDialog loadingDialog;

    /**
     * The dialog is built once and reused. If it is already showing, the new message is not
     * applied.
     */
    public void showLoading2(String message) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setStyle(2)
                    .setCancelable(true).setCanceledOnTouchOutside(false).setShowMessage(true).setDimBackground(false).setFullScreen(false).build();
        }
        if (!loadingDialog.isShowing(this)) {
            loadingDialog.setMessage(message);
            loadingDialog.show(this);
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses only when a dialog exists and is showing, so calls before any showLoading2 do
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing(this)) {
            loadingDialog.dismiss();

        }
    }

}
