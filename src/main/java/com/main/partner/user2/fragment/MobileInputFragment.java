/*
 * Collects a mobile number plus country code, validates it, and then either checks it with a
 * presenter or moves straight to the next step. The Builder writes arguments under fixed keys, and
 * parseArguments reads them back under the same keys. restoreState supplies a default country
 * code, and it builds the presenter only when checking is enabled. The next button's handler
 * validates the input and branches on checkMobile. The presenter reports back through
 * presenterCallback, which toggles the button and loading state and decides where to go next.
 * Picking a country launches a selector whose result comes back in onActivityResult.
 */
package com.main.partner.user2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.component.base.FragmentBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.XButton;
import com.main.disk.file.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.helper.MobileInputHelper;
import com.main.partner.user2.helper.TipsClickHelper;
import com.main.partner.user2.model.MobileCheckResult;
import com.main.partner.user2.presenter.MobileCheckContract;
import com.main.partner.user2.presenter.MobileCheckPresenter;
import com.main.partner.user.view.CountryCodeEditText;
import com.main.partner.user.view.TextAction;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.partner.user2.view.HighlightSpannable;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class MobileInputFragment extends BaseCommonFragment {

    @BindView(R.id.et_country_code)
    CountryCodeEditText mCountryCodeEditText;
    @BindView(R.id.tv_bottom_tips)
    ClickableTextView tvBottomTips;
    @BindView(R.id.next_btn)
    protected XButton mNextBtn;

    /**
     * When true, the next tap sends the number to the presenter for a registration check. When
     * false, it calls goNext directly and treats the number as unregistered.
     */
    private boolean checkMobile;
    private String bottomSource;
    /**
     * Patterns that HighlightSpannable uses to mark tappable spans in bottomSource. A tap's
     * position is forwarded to TipsClickHelper.
     */
    private String[] highlightRegex;
    private String accountMobile;
    /**
     * Chooses the button label: the platform OK string when true, otherwise the next-step string.
     */
    private boolean lastStep;

    /**
     * Starts from the arguments, falls back to the default in restoreState, and is replaced when
     * the country picker returns a result.
     */
    private CountryCodes.CountryCode countryCode;

    /**
     * Non-null only when checkMobile is true. submitMobile, which calls it without a null check,
     * is reached only in that mode.
     */
    private MobileCheckContract.Presenter presenter;

    /**
     * Serves as the presenter's view. setPresenter and bindPresenter both store the presenter into
     * the fragment's field.
     */
    private MobileCheckContract.CheckView presenterCallback = new MobileCheckContract.CheckViewAdapter() {

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((MobileCheckContract.Presenter) presenter);
        }

        @Override
        public void onLoading(boolean loading) {
            // Uses setClickable rather than setEnabled so repeated taps can't start a second check
            // while one is loading. The enabled state, which the text watcher drives, stays
            // untouched.
            if (loading) {
                setNextClickable(false);
                showLoading();
            } else {
                setNextClickable(true);
                hideLoading();
            }
        }

        @Override
        public void onCheckMobileFinished(MobileCheckResult result) {
            // On success the number goes to goNext together with the server's registered flag.
            // When the number is not registered, the field is also cleared.
            if (result.isSuccess()) {
                MobileInputHelper.goNext(countryCode, mCountryCodeEditText.getMobileText(),
                        result.isRegistered(), getActivity());

                if (!result.isRegistered()) {
                    mCountryCodeEditText.setMobileText("");
                }
            } else {
                ToastUtils.show(mContext, result.getMessage(), 2);
            }
        }

        @Override
        public void onCheckMobileFailed(int errorCode, String errorMessage, MobileCheckResult data) {
            // A failed request shows only the message; the error code and data are not inspected
            // here.
            ToastUtils.show(mContext, errorMessage, 2);
        }

        @Override
        public void bindPresenter(MobileCheckContract.Presenter presenter) {
            MobileInputFragment.this.presenter = presenter;
        }
    };

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_input_mobile;
    }

    @Override
    protected void initView() {
        refreshCountryCode();
        // A pre-filled number enables the button directly, because the text watcher is not what
        // sets this initial state.
        if (!TextUtils.isEmpty(accountMobile)) {
            mCountryCodeEditText.setMobileText(accountMobile);
            setNextEnabled(true);
        }

        mNextBtn.setText(lastStep ? android.R.string.ok : R.string.next_step);
        // The tips line is shown only when a source string was passed; otherwise it takes no
        // space.
        if (!TextUtils.isEmpty(bottomSource)) {
            tvBottomTips.setVisibility(View.VISIBLE);
            tvBottomTips.setText(new HighlightSpannable(bottomSource,
                    position -> TipsClickHelper.onTipClick(position.intValue(), getActivity()),
                    highlightRegex));
        } else {
            tvBottomTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        initListeners();
    }

    private void initListeners() {
        mCountryCodeEditText.setCallback(new TextAction() {
            @Override
            public String getText() {
                // Relies on countryCode being non-null; restoreState fills in the default when
                // the arguments carried none.
                return countryCode.name;
            }

            @Override
            public void run() {
                // Request code 1 is the one that onActivityResult matches to read back the picked
                // country.
                CountryCodeSelectActivity.launchForResult(MobileInputFragment.this, 1);
            }
        });
        mCountryCodeEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled whenever there is any text; format checks wait until the
                // tap.
                setNextEnabled(s.length() > 0);
            }
        });
    }

    private void setNextEnabled(boolean enable) {
        mNextBtn.setEnabled(enable);
    }

    private void setNextClickable(boolean clickable) {
        mNextBtn.setClickable(clickable);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Guarantees a non-null country code whenever none arrived in the arguments or from a
        // picker result.
        if (countryCode == null) {
            countryCode = CountryCodes.CountryCode.createDefault();
        }
        // Builds the presenter only in check mode, which is why presenter stays null otherwise.
        if (checkMobile) {
            UserDataManager dataManager = new UserDataManager(new UserViewDelegate(mContext));
            presenter = new MobileCheckPresenter(presenterCallback, dataManager);
        }
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle arguments) {
        checkMobile = arguments.getBoolean("is_check_mobile", false);
        bottomSource = arguments.getString("show_bottom_source");
        highlightRegex = arguments.getStringArray("show_highlight_regex");
        accountMobile = arguments.getString("account_mobile");
        lastStep = arguments.getBoolean("is_last_step");
        // May be null if the Builder never had setCountryCode called.
        countryCode = arguments.getParcelable("account_country_code_entity");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when check mode is off, so detach is skipped.
        if (null != presenter) {
            presenter.detach();
        }
    }

    private void refreshCountryCode() {
        if (countryCode != null) {
            // For example, a code of 86 shows as "+86" next to the country name.
            mCountryCodeEditText.setTipText("+" + countryCode.getCode());
            mCountryCodeEditText.setCountryName(countryCode.name);
        }
    }

    @OnClick(R.id.next_btn)
    public void onClickNextBtn() {
        String mobile = mCountryCodeEditText.getMobileText();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_mobile), 3);
            return;
        }
        // Returns silently with no message when there is no country code.
        if (countryCode == null) {
            return;
        }

        // Format validation applies only to mainland numbers (country code 86); others pass any
        // non-empty text.
        if (countryCode.getCode() == 86 && !NetworkUtils2.isValidMobile(mobile)) {
            ToastUtils.show(getActivity(), getString(R.string.register_input_username_error), 2);
            return;
        }

        if (checkMobile) {
            // The numeric code is sent as text, so 86 becomes "86".
            submitMobile(mobile, String.valueOf(countryCode.getCode()));
        } else {
            MobileInputHelper.goNext(countryCode, mobile, false, getActivity());
        }
    }

    private void submitMobile(String mobile, String mobileCode) {
        // Checks connectivity before calling the presenter, so no request starts while offline.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showNetworkError(mContext);
            return;
        }
        presenter.checkMobile(mobile, mobileCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Ignores cancelled results and results without data. A null parse also leaves the
                // current country unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    CountryCodes.CountryCode result = CountryCodes.CountryCode.fromIntent(data);
                    if (result != null) {
                        this.countryCode = result;
                        refreshCountryCode();
                    }
                }
                break;
        }
    }

    /**
     * Collects options and writes them into the fragment's arguments. checkMobile defaults to
     * true, so the server check runs unless it is switched off.
     */
    public static class Builder extends FragmentBuilder {

        private boolean checkMobile = true;
        private String bottomSource;
        private String[] highlightRegex;
        private String accountMobile;
        private boolean lastStep;
        private CountryCodes.CountryCode countryCode;

        public Builder(FragmentActivity activity) {
            super(activity);
        }

        public Builder setCheckMobile(boolean checkMobile) {
            this.checkMobile = checkMobile;
            return this;
        }

        public Builder setBottomSource(String bottomSource) {
            this.bottomSource = bottomSource;
            return this;
        }

        public Builder setHighlightRegex(String... regex) {
            this.highlightRegex = regex;
            return this;
        }

        public Builder setAccountMobile(String accountMobile) {
            this.accountMobile = accountMobile;
            return this;
        }

        public Builder setCountryCode(CountryCodes.CountryCode countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Each key must match the one read in parseArguments. Unset fields are written as null or
         * false.
         */
        @Override
        protected void putArguments(Bundle arguments) {
            arguments.putBoolean("is_check_mobile", checkMobile);
            arguments.putString("show_bottom_source", bottomSource);
            arguments.putStringArray("show_highlight_regex", highlightRegex);
            arguments.putString("account_mobile", accountMobile);
            arguments.putBoolean("is_last_step", lastStep);
            arguments.putParcelable("account_country_code_entity", countryCode);
        }
    }
}
