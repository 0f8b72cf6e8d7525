/*
 * Collects a mobile number, a country code and the account password, then asks the presenter to
 * check them. On success it opens `AccountMobileBindSubmitActivity` with the returned mobile and
 * token. `isBindMode`, read from the intent, chooses bind or change wording and is passed on to
 * that screen. The country comes from `CountryCodeSelectActivity` under request code 1001. Any
 * `AccountStateManager` event posted on EventBus closes this screen.
 */
package com.melverel.user.activity;

import de.greenrobot.event.EventBus;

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

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.LayoutUtils;
import com.oblefen.androidclient.view.XMultiSizeEditText;
import com.melverel.passport.client.PassportActivityContext;
import com.melverel.passport.client.PassportClient;
import com.melverel.passport.model.MobileCheckResult;
import com.melverel.user.event.AccountStateManager;
import com.melverel.user.contract.ChangeMobileSecondContract;
import com.melverel.user.contract.ChangeMobileSecondPresenterImpl;

public class AccountMobileBindActivity extends BaseActivity2 {


    @InjectView(R.id.message)
    TextView mTipTv;
    @InjectView(R.id.mobile)
    XMultiSizeEditText mMobileInput;
    @InjectView(R.id.password)
    XMultiSizeEditText mPasswordInput;
    @InjectView(R.id.country_code)
    TextView mCountryCodeTv;
    @InjectView(R.id.country_name)
    TextView mCountryNameTv;
    @InjectView(R.id.okButton)
    View mOkButton;

    /**
     * Both fields are package-private, and the anonymous `viewCallback` reads them when it
     * launches the next screen.
     */
    boolean isBindMode;
    CountryCodes.CountryCode countryCode;
    private ChangeMobileSecondContract.ChangeMobileSecondPresenter presenter;
    private ChangeMobileSecondContract.ChangeMobileSecondView viewCallback = new ChangeMobileSecondContract.ChangeMobileSecondViewAdapter() {


        @Override
        public void setPresenter(ChangeMobileSecondContract.ChangeMobileSecondPresenter presenter) {
            AccountMobileBindActivity.this.presenter = presenter;
        }

        @Override
        public void onLoading(boolean isLoading) {
            if (isLoading) {
                mOkButton.setClickable(false);
                showProgressLoading(null, false, false);
            } else {
                mOkButton.setClickable(true);
                hideProgressLoading();
            }
        }

        @Override
        public void onCheckMobileSuccess(MobileCheckResult data) {
            // The trailing `false` is fixed here; the bind or change mode is forwarded unchanged.
            AccountMobileBindSubmitActivity.launch(AccountMobileBindActivity.this, data.getMobile(), data.getToken(), countryCode, false, isBindMode);
        }

        @Override
        public void onCheckMobileFail(int state, String message, MobileCheckResult data) {
            // Failure only shows the message, so the form stays open for another try.
            ToastUtils.show(AccountMobileBindActivity.this, message);
        }
    };

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing extra gives false, which selects the change-mobile wording.
        isBindMode = intent.getBooleanExtra("bind_or_change_mobile", false);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.layout_mobile_change;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Relies on `isBindMode` already being set when `super.onCreate` returns.
        setTitle(isBindMode ? R.string.account_safe_bind_mobile : R.string.account_safe_change_mobile);
        mTipTv.setText(isBindMode ? R.string.account_safe_bind_mobile_message : R.string.account_safe_change_mobile_message);
        mCountryNameTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Fix the country name width once it has been measured
                LayoutUtils.removeOnGlobalLayoutListener(mCountryNameTv, this);
                ViewGroup.LayoutParams countryNameLayoutParams = mCountryNameTv.getLayoutParams();
                countryNameLayoutParams.width = mCountryNameTv.getWidth();
                mCountryNameTv.setLayoutParams(countryNameLayoutParams);
            }
        });
        // Starts from the default country, which is replaced only by a successful pick in
        // `onActivityResult`.
        countryCode = CountryCodes.CountryCode.getDefault();
        updateCountryView();
        // Opens the keyboard on the mobile field after a 400 ms delay.
        KeyboardUtils.showSoftInput(mMobileInput, 400L);
        // The presenter is created last, so it exists before any click can reach `submit`.
        this.presenter = new ChangeMobileSecondPresenterImpl(viewCallback, new PassportClient(new PassportActivityContext(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 is the request code used by `onCountryCodeClick`; a cancel, missing data or an
            // unreadable code leaves the current country unchanged.
            case 1001:
                if (resultCode == RESULT_OK && data != null) {
                    CountryCodes.CountryCode countryCode = CountryCodes.CountryCode.fromIntent(data);
                    if (countryCode != null) {
                        this.countryCode = countryCode;
                        updateCountryView();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and detaches so neither events nor presenter results reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        presenter.detach();
    }

    @OnClick(R.id.okButton)
    public void onOkBtnClick() {
        submit();
    }


    @OnClick(R.id.country_layout)
    public void onCountryCodeClick() {
        CountryCodeSelectActivity.launchForResult(this, 1001);
    }


    private void submit() {
        // Checks run in a fixed order and the first failure stops with a toast. For example, with
        // the network up and an empty mobile field, only the missing-phone tip shows and the
        // password is never read.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            String mobile = mMobileInput.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.show(this, R.string.register_no_phone_number_tip);
            } else {
                String passwordStr = mPasswordInput.getText().toString();
                if (TextUtils.isEmpty(passwordStr)) {
                    ToastUtils.show(this, R.string.register_passwd_empty);
                } else {
                    // The country is sent by its `code`, which may be null, not by its phone
                    // prefix.
                    presenter.checkMobile(mobile, getCountryCode(), passwordStr);
                }
            }
        }
    }

    private void updateCountryView() {
        if (countryCode != null) {
            // Shows the dialling prefix, e.g. a `phoneCode` of 86 is displayed as "+86".
            mCountryCodeTv.setText("+" + countryCode.phoneCode);
            mCountryNameTv.setText(countryCode.name);
        }
    }

    private String getCountryCode() {
        // Null when no country is set, which is passed through to the presenter unchanged.
        return countryCode == null ? null : countryCode.code;
    }


    public void onEventMainThread(AccountStateManager event) {
        // Any event of this type finishes the screen regardless of its contents.
        finish();
    }


    /**
     * The only launch variant that lets the caller choose change mode.
     */
    public static void launch(Context context, boolean isBindMode) {
        Intent intent = new Intent(context, AccountMobileBindActivity.class);
        intent.putExtra("bind_or_change_mobile", isBindMode);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        // Always opens in bind mode.
        Intent intent = new Intent(context, AccountMobileBindActivity.class);
        intent.putExtra("bind_or_change_mobile", true);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, int requestCode) {
        // Bind mode, started for a result under the caller's request code.
        Intent intent = new Intent(activity, AccountMobileBindActivity.class);
        intent.putExtra("bind_or_change_mobile", true);
        activity.startActivityForResult(intent, requestCode);
    }


}
