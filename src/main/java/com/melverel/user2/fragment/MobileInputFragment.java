/*
 * Collects a phone number together with a country dialling code and reports it through
 * MobileCheckEvent. Arguments written by MobileInputBuilder are read in readArguments and decide
 * the bottom tips, a prefilled number, the button label, and whether the number is checked with
 * the server first. On Next, an empty entry is rejected, numbers under the default prefix must
 * pass a format check, and then either ForgetPasswordPresenter checks the number (its result
 * posting the event) or the event is posted at once with registered set to false. The country is
 * chosen through CountryCodeSelectActivity using request code 1002.
 */
package com.melverel.user2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.XButton;
import com.oblefen.androidclient.view.XMultiSizeEditText;
import com.melverel.user2.base.UserBaseFragment;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.ContextProvider;
import com.melverel.user2.model.CheckResult;
import com.melverel.user2.presenter.ForgetPasswordPresenter;
import com.melverel.user2.presenter.PasswordContract;

public class MobileInputFragment extends UserBaseFragment {

    /**
     * Builds the arguments for MobileInputFragment; every key in putArguments must match the one
     * read in readArguments.
     */
    public static class MobileInputBuilder extends com.melverel.user2.base.ArgumentsBuilder {

        private boolean checkMobile;
        private String rightTips;
        private String leftTips;
        private String accountMobile;
        private boolean isLastStep;

        public MobileInputBuilder(FragmentActivity activity) {
            super(activity);
        }

        public MobileInputBuilder setCheckMobile(boolean checkMobile) {
            this.checkMobile = checkMobile;
            return this;
        }

        public MobileInputBuilder setRightTips(String tips) {
            this.rightTips = tips;
            return this;
        }

        public MobileInputBuilder setLeftTips(String tips) {
            this.leftTips = tips;
            return this;
        }

        @Override
        protected void putArguments(Bundle argsBundle) {
            argsBundle.putBoolean("is_check_mobile", checkMobile);
            argsBundle.putString("show_bottom_tips_right", rightTips);
            // This key mixes upper and lower case, and readArguments must use exactly the same
            // spelling.
            argsBundle.putString("SHOW_BOTTOM_TIPS_Left", leftTips);
            argsBundle.putString("account_mobile", accountMobile);
            argsBundle.putBoolean("is_last_step", isLastStep);
        }
    }

    @BindView(R.id.country_code)
    TextView mCountryCodeTv;

    @BindView(R.id.country_name)
    TextView mCountryNameTv;

    @BindView(R.id.mobile)
    XMultiSizeEditText mMobileInput;

    @BindView(R.id.next_btn)
    protected XButton mNextBtn;

    @BindView(R.id.tv_bottom_tips_right)
    TextView tvBottomTipsRight;

    @BindView(R.id.tv_bottom_tips_left)
    TextView tvBottomTipsLeft;

    private boolean checkMobile;
    private PasswordContract.Presenter presenter;
    private CountryCodes.CountryCode countryCode;
    private String rightTips;
    private String leftTips;
    private String accountMobile;
    private boolean isLastStep;

    @Override
    protected void initListeners() {
        // On the first layout pass the country name's width is frozen at its measured width;
        // removing the listener makes this run once, so later country names keep that width.
        mCountryNameTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ClickUtils.removeGlobalLayoutListener(mCountryNameTv, this);
                ViewGroup.LayoutParams params = mCountryNameTv.getLayoutParams();
                params.width = mCountryNameTv.getWidth();
                mCountryNameTv.setLayoutParams(params);
            }
        });
        mMobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the field has text; onClickNextBtn repeats the empty
                // check anyway.
                mNextBtn.setEnabled(s.length() > 0);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_mobile;
    }

    @Override
    protected void initViews() {
        updateCountryView();
        mMobileInput.requestFocus();
        KeyboardUtils2.showKeyboard(mMobileInput, 400L);
        // Each tip view is hidden when its text is null or empty and shown otherwise.
        tvBottomTipsRight.setVisibility(TextUtils.isEmpty(rightTips) ? View.GONE : View.VISIBLE);
        tvBottomTipsRight.setText(rightTips);
        tvBottomTipsLeft.setVisibility(TextUtils.isEmpty(leftTips) ? View.GONE : View.VISIBLE);
        tvBottomTipsLeft.setText(leftTips);
        if (!TextUtils.isEmpty(accountMobile)) {
            mMobileInput.setText(accountMobile);
        }
        // The last step of a flow labels the button OK instead of next step.
        mNextBtn.setText(isLastStep ? android.R.string.ok : R.string.next_step);
    }

    @OnClick(R.id.tv_bottom_tips_left)
    void clickBottomTips() {
        com.melverel.user2.event.OverseasLoginEvent.post();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter exists only when checkMobile is true, and requestCode is only reached
        // under that same flag.
        countryCode = CountryCodes.CountryCode.createDefault();
        if (checkMobile) {
            ApiClient apiClient = new ApiClient(new ContextProvider(mActivity));
            presenter = new ForgetPasswordPresenter(viewCallback, apiClient);
        }
    }

    @Override
    protected void readArguments(Bundle savedInstanceState, Bundle bundle) {
        checkMobile = bundle.getBoolean("is_check_mobile", false);
        rightTips = bundle.getString("show_bottom_tips_right");
        leftTips = bundle.getString("SHOW_BOTTOM_TIPS_Left");
        accountMobile = bundle.getString("account_mobile");
        isLastStep = bundle.getBoolean("is_last_step");
    }

    /**
     * Receives ForgetPasswordPresenter results; both setPresenter and bindPresenter replace the
     * presenter field.
     */
    private PasswordContract.MobileView viewCallback = new PasswordContract.MobileViewAdapter() {

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((PasswordContract.Presenter) presenter);
        }

        @Override
        public void onLoading(boolean loading) {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        }

        @Override
        public void onCheckResult(CheckResult result) {
            if (result.isSuccess()) {
                // The event carries the current country and text; the keyboard is hidden only when
                // the number is not yet registered.
                com.melverel.user2.event.MobileCheckEvent.post(countryCode, mMobileInput.getText().toString(), result.isRegistered());
                if (!result.isRegistered()) {
                    KeyboardUtils2.hideKeyboard(mMobileInput);
                }
            } else {
                ToastUtils.show(mActivity, result.getMessage(), 2);
            }
        }

        @Override
        public void onCheckFailed(int statusCode, String serverMessage, CheckResult response) {
            ToastUtils.show(mActivity, serverMessage, 2);
        }

        @Override
        public void bindPresenter(PasswordContract.Presenter presenter) {
            MobileInputFragment.this.presenter = presenter;
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is detached when the fragment leaves its activity, if one was created.
        if (presenter != null) {
            presenter.detach();
        }
    }

    private void updateCountryView() {
        if (countryCode != null) {
            // A country code of 44 is shown as "+44".
            mCountryCodeTv.setText("+".concat("" + countryCode.code));
            mCountryNameTv.setText(countryCode.name);
        }
    }

    // 下一步按钮
    @OnClick(R.id.next_btn)
    public void onClickNextBtn() {
        String phoneNumber = mMobileInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getActivity(), getString(R.string.register_no_phone_number_tip), 3);
            return;
        }
        // With no country selected, Next does nothing at all.
        if (countryCode != null) {
            // The format check applies only to the default prefix; other countries accept any
            // non-empty number.
            if (countryCode.isDefaultPrefix() && !NetworkUtils2.isValidMobile(phoneNumber)) {
                ToastUtils.show(getActivity(), getString(R.string.register_input_username_error), 2);
                return;
            }
            if (checkMobile) {
                requestCode(phoneNumber, countryCode.getDialPrefix());
            } else {
                // Without a server check the number is always reported as not registered.
                com.melverel.user2.event.MobileCheckEvent.post(countryCode, mMobileInput.getText().toString(), false);
            }
        }

    }

    private void requestCode(String mobile, String prefix) {
        // Offline, the presenter is not called and only a network error toast is shown.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showNetworkError(mActivity);
        } else {
            presenter.checkMobile(mobile, prefix);
        }
    }

    @OnClick(R.id.country_code_tv)
    public void onCountryCodeClick() {
        CountryCodeSelectActivity.launchForResult(this, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // A cancelled pick, missing data or an unreadable country leaves the current
                // country unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    CountryCodes.CountryCode selectedCountryCode = CountryCodes.CountryCode.fromIntent(data);
                    if (selectedCountryCode != null) {
                        countryCode = selectedCountryCode;
                        updateCountryView();
                    }
                }
                break;
        }
    }


}
