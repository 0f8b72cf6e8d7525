/*
 * Runs the second step of changing the bound mobile: the user picks a country and enters a new
 * number, which is checked locally and then through a ChangeMobileSecondPresenterImpl. The host
 * AccountChangeBindMobileActivity is stored on attach. onActivityCreated builds the presenter
 * around a PassportClient, starts from the default country and focuses the input. The country
 * picker is launched for a result, and its choice replaces the shown code. A successful check
 * hands the number and country to the activity's third step, and onDetach releases the presenter.
 */
package com.melverel.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melverel.passport.model.MobileCheckResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.KeyboardUtils;
import com.oblefen.androidclient.utils.MobileUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.LayoutUtils;
import com.oblefen.androidclient.view.XMultiSizeEditText;
import com.melverel.passport.api.PassportActivityContext;
import com.melverel.passport.api.PassportClient;
import com.melverel.user.activity.AccountChangeBindMobileActivity;
import com.melverel.user.presenter.ChangeMobileSecondContract;
import com.melverel.user.presenter.ChangeMobileSecondPresenterImpl;

public class AccountChangeBindMobileSecondFragment extends AccountBaseFragment {

    public static AccountChangeBindMobileSecondFragment newInstance() {
        return new AccountChangeBindMobileSecondFragment();
    }

    private ChangeMobileSecondContract.ChangeMobileSecondPresenter presenter;
    private AccountChangeBindMobileActivity activity;

    @InjectView(R.id.mobile)
    XMultiSizeEditText mMobileInput;


    @InjectView(R.id.country_code)
    TextView mCountryCodeTv;

    @InjectView(R.id.country_name)
    TextView mCountryNameTv;

    private CountryCodes.CountryCode countryCode;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_change_bind_mobile_second;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // Any host other than AccountChangeBindMobileActivity fails this cast.
            this.activity = (AccountChangeBindMobileActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the first layout, the country name's width is fixed to its measured size, so names
        // chosen later from the picker do not change its width. The listener removes itself so
        // this happens only once.
        mCountryNameTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LayoutUtils.removeOnGlobalLayoutListener(mCountryNameTv, this);
                ViewGroup.LayoutParams textLayoutParams = mCountryNameTv.getLayoutParams();
                textLayoutParams.width = mCountryNameTv.getWidth();
                mCountryNameTv.setLayoutParams(textLayoutParams);
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PassportClient client = new PassportClient(new PassportActivityContext(activity));

        this.presenter = new ChangeMobileSecondPresenterImpl(this.viewCallback, client);

        // Each activity creation resets to the default country, dropping any selection made
        // earlier.
        this.countryCode = CountryCodes.CountryCode.getDefault();
        showCountryCode();

        mMobileInput.requestFocus();
        KeyboardUtils.showKeyboardDelayed(mMobileInput, 400);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.presenter.release();
        this.activity = null;
    }

    private void showCountryCode() {
        if (this.countryCode != null) {
            // For example, a code of 44 shows "+44" beside the country name; with no country,
            // neither view is updated.
            mCountryCodeTv.setText("+" + this.countryCode.code);
            mCountryNameTv.setText(this.countryCode.name);
        }
    }

    private ChangeMobileSecondContract.ChangeMobileSecondView viewCallback = new ChangeMobileSecondContract.ChangeMobileSecondViewAdapter() {
        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((ChangeMobileSecondContract.ChangeMobileSecondPresenter) presenter);
        }

        @Override
        public void setLoading(boolean loading) {
            if (loading) {
                AccountChangeBindMobileSecondFragment.this.showLoading();
            } else {
                AccountChangeBindMobileSecondFragment.this.hideLoading();
            }
        }

        @Override
        public void onMobileChecked(MobileCheckResult data) {
            KeyboardUtils.hideKeyboard(mMobileInput);
            // The number is read from the input again at success time and passed on together with
            // the current country.
            activity.enterThirdFragment(mMobileInput.getText().toString(),countryCode);
        }

        @Override
        public void onMobileCheckError(int code, String message, MobileCheckResult result) {
            ToastUtils.show(activity, message);
        }

        @Override
        public void bindPresenter(ChangeMobileSecondContract.ChangeMobileSecondPresenter presenter) {
            AccountChangeBindMobileSecondFragment.this.presenter = presenter;
        }
    };


    @OnClick(R.id.next_btn)
    public void onClickNextBtn() {
        // Empty input shows a tip. A domestic number must also pass MobileUtils.isValidMobile,
        // while foreign numbers and a null country skip that check and go straight to the
        // presenter.
        String mobile = mMobileInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getActivity(), R.string.register_no_phone_number_tip);
            return;
        }
        if (countryCode != null && countryCode.isDomestic() && !MobileUtils.isValidMobile(mobile)) {
            ToastUtils.show(getActivity(), R.string.register_input_username_error);
            return;
        }
        submitMobile(mobile, countryCode);
    }

    private void submitMobile(String mobile, CountryCodes.CountryCode code) {
        // Sends the region code rather than the numeric code, null when no country is set, and an
        // empty third argument.
        presenter.checkMobile(mobile, code == null ? null : code.regionCode, "");
    }

    @OnClick(R.id.country_layout)
    public void onCountryCodeClick() {
        // Request code 1002 is the one matched in onActivityResult.
        CountryCodeSelectActivity.launchForResult(this, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // A cancelled pick, missing data or a code that fromIntent cannot read leaves the
                // current country unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }

                    CountryCodes.CountryCode code = CountryCodes.CountryCode.fromIntent(data);

                    if (code != null) {
                        this.countryCode = code;
                        showCountryCode();
                    }
                }
                break;
        }
    }

}
